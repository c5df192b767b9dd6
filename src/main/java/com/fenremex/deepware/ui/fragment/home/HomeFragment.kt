/*
 * Home screen where the user picks an image or video with the system document picker, or types or
 * shares a link, and hands it to the injected Scanner before switching to scan history.
 * onCreateView binds the layout to a fragment-scoped HomeViewModel, wires all listeners and reads
 * data shared through the activity intent; onResume reapplies the visible-layout preference and
 * reads the intent again. The chosen file URI and scan type live in the view model, and startScan
 * reads both, so a caller must set them before calling it. Intent extras are removed once handled
 * so that a later onResume does not apply them twice.
 */
package com.fenremex.deepware.ui.fragment.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.snackbar.Snackbar
import com.fenremex.deepware.R
import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.ScanType
import com.fenremex.deepware.core.Scanner
import com.fenremex.deepware.databinding.FragmentHomeBinding
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.fenremex.deepware.util.LinkUtils
import com.fenremex.deepware.util.MediaUtils
import com.fenremex.deepware.util.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    /**
     * Both lateinit fields are assigned in onCreateView; touching them before that throws.
     */
    private lateinit var binding: FragmentHomeBinding
    private lateinit var homeViewModel: HomeViewModel

    @Inject
    lateinit var scanner: Scanner

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the selected file and link text survive configuration
        // changes.
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        val root = inflater.inflate(R.layout.fragment_home, container, false)
        // If the inflated root cannot be bound, the method returns null before any listener is
        // wired.
        binding = DataBindingUtil.bind(root) ?: return null
        binding.viewmodel = homeViewModel
        // Lets LiveData used in binding expressions push updates into the views.
        binding.lifecycleOwner = this

        setListeners()
        controlIntentData()

        return root
    }

    override fun onResume() {
        super.onResume()
        setVisibleLayouts()
        controlIntentData()
    }

    /**
     * Hides every layout named in scan_layout_values, then shows only the names in the
     * "visible_layouts" set, which defaults to all of them. For example, with values {a, b, c} and
     * a stored set {b}, a and c end hidden and b shown; an empty stored set hides all and shows
     * the empty-list warning.
     */
    private fun setVisibleLayouts() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val layouts = resources.getStringArray(R.array.scan_layout_values).toMutableSet()

        for (id in layouts) {
            binding.root
                .findViewById<View>(resources.getIdentifier(id, "id", context?.packageName))
                .visibility = GONE
        }

        // The elvis fallback also covers a null return from getStringSet.
        val visible = sharedPref.getStringSet("visible_layouts", layouts) ?: layouts
        for (id in visible) {
            binding.root
                .findViewById<View>(resources.getIdentifier(id, "id", context?.packageName))
                .visibility = VISIBLE
        }
        binding.root.findViewById<TextView>(R.id.empty_list_warning_text).visibility =
            if (visible.isEmpty()) VISIBLE else GONE
    }

    private fun controlIntentData() {
        // Guards the requireActivity calls below, which throw when the fragment is detached.
        if (activity == null) return

        val activityIntent = requireActivity().intent ?: return
        if (activityIntent.extras == null) return

        // A shared text extra takes priority; a stream extra is only looked at when no text is
        // present.
        if (requireActivity().intent.hasExtra(Intent.EXTRA_TEXT)) { // text data
            val sharedContent = requireActivity().intent.extras!![Intent.EXTRA_TEXT].toString()
            binding.scanLinkField.text.clear()
            // Clearing then inserting replaces the field content, and the text watcher forwards
            // the new text to the view model.
            binding.scanLinkField.text.insert(0, sharedContent)
            // Removed so the next onResume does not paste the same text again.
            requireActivity().intent.removeExtra(Intent.EXTRA_TEXT)
        } else if (requireActivity().intent.hasExtra(Intent.EXTRA_STREAM)) { // file data
            val extra = requireActivity().intent.extras!![Intent.EXTRA_STREAM]
            when (extra) {
                is Uri -> {
                    // An unknown MIME type returns early, leaving the extra in place.
                    val mime =
                        requireActivity().contentResolver.getType(extra) ?: return
                    // Prefix match, so "image/png" maps to IMAGE and "video/mp4" to VIDEO.
                    if (mime.startsWith("image")) {
                        homeViewModel.setFile(extra, FileType.IMAGE)
                    } else if (mime.startsWith("video")) {
                        homeViewModel.setFile(extra, FileType.VIDEO)
                    } else
                        return
                }
                is List<*> -> {
                    activityIntent.getParcelableArrayListExtra<Parcelable>(
                        Intent.EXTRA_STREAM
                    ) ?: return
                }
            }
            requireActivity().intent.removeExtra(Intent.EXTRA_STREAM)
        }
    }

    private fun setListeners() {
        // Without storage permission the first tap only requests it; the user must tap again to
        // open the picker.
        binding.videoSelector.setOnClickListener {
            if (!PermissionUtils.isStoragePermissionGranted(requireContext()))
                permissionAsk.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            else
                fileChooser.launch(arrayOf("video/*"))
        }

        binding.imageSelector.setOnClickListener {
            if (!PermissionUtils.isStoragePermissionGranted(requireContext()))
                permissionAsk.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            else
                fileChooser.launch(arrayOf("image/*"))
        }

        // Checks run in order (empty, not a link, unsupported link) and the first failure shows
        // its snackbar and stops.
        binding.linkScanButton.setOnClickListener {
            val link = homeViewModel.linkToScan.value

            if (link.isNullOrEmpty())
                Snackbar.make(binding.root, getString(R.string.link_needed), Snackbar.LENGTH_SHORT)
                    .show()
            else if (!LinkUtils.isLink(link))
                Snackbar.make(
                    binding.root,
                    getString(R.string.valid_link_needed),
                    Snackbar.LENGTH_SHORT
                ).show()
            else if (!LinkUtils.isLinkSupported(link))
                Snackbar.make(
                    binding.root,
                    getString(R.string.supported_link_needed),
                    Snackbar.LENGTH_SHORT
                ).show()
            else {
                // Clearing the field also sends an empty string to the view model through the text
                // watcher.
                binding.scanLinkField.setText("")
                scanner.scan(link)
                navigateToScanFragment()
                hideKeyboard(this)
            }
        }

        binding.imageScanButton.setOnClickListener(scanClickListener)
        binding.videoScanButton.setOnClickListener(scanClickListener)
        binding.videoRemoveButton.setOnClickListener {
            homeViewModel.removeFile()
        }
        binding.imageRemoveButton.setOnClickListener {
            homeViewModel.removeFile()
        }

        binding.playVideo.setOnClickListener { binding.videoView.start() }
        // canPause guards against pausing a video that does not support it.
        binding.pauseVideo.setOnClickListener { if (binding.videoView.canPause()) binding.videoView.pause() }

        binding.scanLinkField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole current text on every change, not just the edited range.
                homeViewModel.textChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing
            }
        })
    }

    private fun showScanTypeDialog() {
        homeViewModel.setScanType(ScanType.OFFLINE)
        val scanTypes = listOf(ScanType.OFFLINE, ScanType.ONLINE)
        val messages = listOf(R.string.offline_scan_desc, R.string.online_scan_desc)
        MaterialDialog(requireActivity()).show {
            title(R.string.choose_scan_type_title)
            negativeButton(R.string.cancel) {
                homeViewModel.setScanType(ScanType.NONE)
                dismiss()
            }
            listItemsSingleChoice(
                items = scanTypes.map { it.name },
                initialSelection = 0,
                waitForPositiveButton = false
            ) { thisDialog, index, _ ->
                homeViewModel.setScanType(scanTypes[index])
                thisDialog.message(messages[index])
            }
            positiveButton(R.string.scan) {
                startScan()
                homeViewModel.removeFile()
                dismiss()
            }
            message(messages[0])
        }
    }

    /**
     * Reads the file and scan type from the view model; a NONE scan type is rejected the same way
     * as a missing one.
     */
    private fun startScan() {
        val fileUri = homeViewModel.fileUri.value
        val scanType = homeViewModel.scanType.value
        if (fileUri == null)
            Snackbar.make(binding.root, getString(R.string.file_needed), Snackbar.LENGTH_SHORT)
                .show()
        else if (scanType == null || scanType == ScanType.NONE)
            Snackbar.make(
                binding.root,
                getString(R.string.scan_type_needed),
                Snackbar.LENGTH_SHORT
            ).show()
        else {
            hideKeyboard(this)
            scanner.scan(fileUri, scanType)
            navigateToScanFragment()
        }
    }

    /**
     * Requires the host activity to be MainActivity; any other host makes the cast throw.
     */
    private fun navigateToScanFragment() {
        (activity as MainActivity).navigateToScanHistory()
    }

    /**
     * Both duration bounds are exclusive. With a duration equal to
     * MIN_ALLOWED_VIDEO_DURATION_IN_MILLIS the user is warned it is too short, and with one equal
     * to MAX_ALLOWED_VIDEO_DURATION_IN_MILLIS it is too long; only values strictly between them
     * start a scan.
     */
    private val scanClickListener = View.OnClickListener {
        val fileUri = homeViewModel.fileUri.value
        if (fileUri == null)
            Snackbar.make(binding.root, getString(R.string.file_needed), Snackbar.LENGTH_SHORT)
                .show()
        else {
            val duration = MediaUtils.getDurationOfFile(
                requireContext(),
                fileUri
            )
            when {
                duration <= MediaUtils.MIN_ALLOWED_VIDEO_DURATION_IN_MILLIS -> {
                    Snackbar.make(
                        binding.root, getString(R.string.warn_short_video), Snackbar.LENGTH_SHORT
                    ).show()
                }
                duration >= MediaUtils.MAX_ALLOWED_VIDEO_DURATION_IN_MILLIS -> {
                    Snackbar.make(
                        binding.root, getString(R.string.warn_long_video), Snackbar.LENGTH_SHORT
                    ).show()
                }
                else -> {
                    // Setting ONLINE first keeps startScan from rejecting a null or NONE scan
                    // type.
                    homeViewModel.setScanType(ScanType.ONLINE)
                    startScan()
                    // Clearing the file afterwards is fine, because startScan has already read the
                    // URI and passed it to the scanner.
                    homeViewModel.removeFile()
                }
            }
        }
    }

    /*
        ActivityResultHandlers
     */
    private val fileChooser =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri == null) return@registerForActivityResult
            // A null context or unresolvable type ignores the pick; only image and video MIME
            // prefixes are stored, with their matching FileType.
            val mimeType = context?.contentResolver?.getType(uri) ?: return@registerForActivityResult
            if (mimeType.startsWith("image")) {
                homeViewModel.setFile(uri, FileType.IMAGE)
            } else if (mimeType.startsWith("video")) {
                homeViewModel.setFile(uri, FileType.VIDEO)
            } else return@registerForActivityResult
        }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires. The callback ignores
     * the granted flag and rechecks with PermissionUtils, showing an explanation dialog if the
     * permission is still missing; it does not open the picker itself.
     */
    private val permissionAsk =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (!PermissionUtils.isStoragePermissionGranted(requireContext())) MaterialDialog(
                requireActivity()
            ).show {
                title(R.string.permission_needed)
                positiveButton(R.string.ok) { dismiss() }
                message(R.string.permission_needed_storage_desc)
            }
        }

    /**
     * Returns without effect when the fragment has no view or is detached from its activity.
     */
    private fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: return
        val activity = fragment.activity ?: return
        hideKeyboard(activity, view)
    }

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment view's window token; flag 0 hides the keyboard whether or not it was
        // shown explicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
