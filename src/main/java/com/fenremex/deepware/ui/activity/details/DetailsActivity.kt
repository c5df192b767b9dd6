/*
 * Shows the details of one stored scan, identified by the "scanId" intent extra, and offers
 * actions on it. The layout is bound to DetailsViewModel, which supplies the scan as LiveData for
 * display. The activity also loads its own copy of the same row into the scan field on an IO
 * coroutine, and most click handlers read that copy. Those handlers do nothing, or use empty text,
 * until the load has finished. The actions copy fields to the clipboard, show the raw record,
 * delete the row, email support, open the web report, or open the scanned media or link.
 */
package com.fenremex.deepware.ui.activity.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.fenremex.deepware.R
import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanDb
import com.fenremex.deepware.databinding.ActivityDetailsBinding
import com.fenremex.deepware.util.MediaUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DetailsActivity : Hilt_DetailsActivity(), CoroutineScope {

    /**
     * The layout is inflated and set as the content view on first access, which is the
     * setSupportActionBar call in onCreate, after super.onCreate.
     */
    private val binding: ActivityDetailsBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_details)
    }

    @Inject
    lateinit var db: ScanDb

    /**
     * Every launch in this activity runs on the IO dispatcher, so database reads and deletes
     * happen off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val viewModel: DetailsViewModel by lazy {
        ViewModelProvider(this).get(DetailsViewModel::class.java)
    }

    /**
     * This is a one-time snapshot from getScanById, used by the click handlers. It is null until
     * the coroutine started in onCreate completes.
     */
    var scan: Scan? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra and the -1 sentinel are both treated as having no scan to show.
        if (intent.hasExtra("scanId").not()) finish()
        val scanId = intent.extras?.getLong("scanId")
        if (scanId == null || scanId == -1L) finish()
        binding.apply {
            lifecycleOwner = this@DetailsActivity
            viewmodel = viewModel
        }
        // The scan id must be set before the layout observes viewModel.scan, because setScanId is
        // what creates that LiveData.
        viewModel.run {
            setScanId(scanId = scanId!!)
        }
        launch {
            scan = db.getScanById(scanId!!)
        }

        setListeners()

    }

    private fun setListeners() {
        binding.apply {
            scanFileName.setOnClickListener {
                copy(getString(R.string.file_name), scan?.filePath ?: "")
            }
            scanMessage.setOnClickListener {
                copy(getString(R.string.message), scan?.message ?: "")
            }
            // A long press shows the whole Scan record's toString in a dialog. Returning true
            // consumes the press, so the short-click copy does not also fire.
            scanMessage.setOnLongClickListener {
                MaterialDialog(this@DetailsActivity)
                    .title(text = "Database Skimmer")
                    .message(text = scan?.toString()).show()
                return@setOnLongClickListener true
            }
            detailsFabDelete.setOnClickListener {
                launch {
                    finish()
                    scan?.let { db.delete(it) }
                }
            }
            // The email body is built from the view model's LiveData value rather than the scan
            // field, so any field that has not loaded yet appears as "null".
            detailsSendToDeepware.setOnClickListener {
                val body = "<html><body><small>${viewModel.scan?.value?.getScanTypeString()}<br/>" +
                        "ScanMessage: ${viewModel.scan?.value?.message}<br/>" +
                        "ReportId: ${viewModel.scan?.value?.reportId}<br/>" +
                        "FileType: ${viewModel.scan?.value?.fileType?.name}<br/>" +
                        "Message: ${getString(R.string.type_message_below)}</small><br/></body></html>"

                // Because the HTML body is URL-encoded, its tags and spaces survive inside the
                // mailto query string alongside the fixed subject.
                val emailIntent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse(
                        "mailto:${getString(R.string.support_mail_address)}" +
                                "?subject=Deepware for Android&body=${Uri.encode(body)}"
                    )
                )
                // If no installed app handles the intent, a snackbar is shown instead, which
                // avoids starting an unresolvable activity.
                if (emailIntent.resolveActivity(packageManager) != null) {
                    startActivity(emailIntent)
                } else {
                    Snackbar.make(root, getString(R.string.no_email_apps), Snackbar.LENGTH_SHORT).show()
                }
            }
            detailsViewOnWeb.setOnClickListener {
                val targetScan = scan ?: return@setOnClickListener
                if (targetScan.reportId == null) {
                    Snackbar.make(root, "There is no report to show", Snackbar.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The reportId is substituted into the report_on_web_link format string to build
                // the report page URL.
                val url =
                    String.format(getString(R.string.report_on_web_link), targetScan.reportId)
                val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (viewIntent.resolveActivity(packageManager) != null) {
                    startActivity(viewIntent)
                } else {
                    Snackbar.make(root, getString(R.string.no_browsers), Snackbar.LENGTH_SHORT).show()
                }
            }
            detailsOpenMedia.setOnClickListener {
                val targetScan = scan ?: return@setOnClickListener
                when (targetScan.fileType) {
                    FileType.IMAGE,
                    FileType.VIDEO -> {
                        // The read-URI grant lets the external viewer open the stored content URI
                        // for images and videos.
                        targetScan.fileUri.also { uri ->
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                .apply {
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                            } else {
                                Snackbar.make(root, getString(R.string.no_media), Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }
                    FileType.LINK -> {
                        val link = targetScan.filePath.run {
                            if (this == null || indexOf("http") != 0) {
                                "https://$this"
                            } else {
                                this
                            }
                        }
                        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        if (viewIntent.resolveActivity(packageManager) != null) {
                            startActivity(viewIntent)
                        } else {
                            Snackbar.make(root, getString(R.string.no_browsers), Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    else ->
                        Snackbar.make(root, getString(R.string.no_media), Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Finishing here makes the toolbar's up arrow close this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }


    /**
     * Copies the text under the given label, then confirms it with a snackbar built from the
     * copied format string and that label.
     */
    private fun copy(label: String, text: String = "") {
        MediaUtils.copyToClipboard(this, label, text)
        Snackbar.make(
            binding.root,
            String.format(getString(R.string.copied), label),
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
