/*
 * Shows scans in a RecyclerView by binding each Scan to a data-bound list item. Tapping the row or
 * its details view opens DetailsActivity with the scan's sid, while tapping the image opens the
 * media or link in another app, or shows a Snackbar when no app can handle it. For link scans the
 * image is a Glide thumbnail, with an icon chosen from the link's site used as placeholder and
 * error image. Items are read by position on every bind, so whoever changes the list must notify
 * the adapter.
 */
package com.fenremex.deepware.ui.fragment.scan

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.fenremex.deepware.App
import com.fenremex.deepware.R
import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.databinding.ListItemBinding
import com.fenremex.deepware.ui.activity.details.DetailsActivity
import com.fenremex.deepware.util.LinkUtils

class ScanAdapter(private var scanList: List<Scan>?) :
    RecyclerView.Adapter<ScanAdapter.ViewHolder>() {

    inner class ViewHolder(var binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(scan: Scan) {

            binding.scan = scan
            // Applies the new scan to the views right away so a recycled row does not briefly show
            // the previous scan's data.
            binding.executePendingBindings()

            // Both listeners lead to the same details screen.
            binding.root.setOnClickListener(onClickListener(scan))
            binding.itemScanDetails.setOnClickListener(onClickListener(scan))

            binding.itemImageView.setOnClickListener {
                when (scan.fileType) {
                    FileType.IMAGE, FileType.VIDEO -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scan.fileUri))
                        // The read grant lets the viewing app open a content Uri it has no
                        // permission of its own for; NEW_TASK lets the start work from a context
                        // that is not an Activity.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // resolveActivity returns null when no installed app handles ACTION_VIEW
                        // for this Uri; calling startActivity then would throw
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(binding.root.context.packageManager) != null) {
                            binding.root.context.startActivity(intent)
                        } else {
                            Snackbar.make(
                                binding.root,
                                binding.root.context.getString(R.string.no_media),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                    FileType.LINK -> {
                        var url = scan.filePath

                        if (url == null || url.indexOf("http") != 0) {
                            url = "https://$url"
                        }

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                        if (intent.resolveActivity(binding.root.context.packageManager) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            binding.root.context.startActivity(intent)
                        } else {
                            Snackbar.make(
                                binding.root,
                                binding.root.context.getString(R.string.no_browsers),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                    else -> {
                        // Any other file type has nothing to open here.
                        Snackbar.make(
                            binding.root,
                            binding.root.context.getString(R.string.no_media),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }


            // Only link scans get their image set in this method.
            if (scan.fileType == FileType.LINK) {
                scan.filePath?.let {
                    var resId: Int
                    // Checks run in order and the first match wins, so a link matching several
                    // sites gets the Facebook icon first, then Twitter, then YouTube; anything
                    // else gets the app logo.
                    when {
                        LinkUtils.isFacebookLink(it) -> resId = R.drawable.ic_facebook
                        LinkUtils.isTwitterLink(it) -> resId = R.drawable.ic_twitter
                        LinkUtils.isYouTubeLink(it) -> resId = R.drawable.ic_youtube
                        else -> {
                            resId = R.drawable.deepware_logo // default drawable
                        }
                    }
                    // Twitter and Facebook links hide the play icon; YouTube and other links leave
                    // it as it is.
                    if (LinkUtils.isTwitterLink(it) || LinkUtils.isFacebookLink(it)) {
                        binding.itemPlayIcon.visibility = View.GONE
                    }
                    // The site icon is shown at once while Glide loads, and error(resId) puts the
                    // same icon back if thumbnailPath cannot be loaded.
                    binding.itemImageView.setImageDrawable(App.context.getDrawable(resId))
                    Glide.with(App.context)
                        .load(scan.thumbnailPath)
                        .error(resId)
                        .into(binding.itemImageView)
                }
            }
        }

        /**
         * Builds a new listener capturing this scan; the details screen receives the scan's sid
         * under the "scanId" extra.
         */
        private fun onClickListener(scan: Scan): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(binding.root.context, DetailsActivity::class.java)
                    intent.putExtra("scanId", scan.sid)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    binding.root.context.startActivity(intent)
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val binding = DataBindingUtil.inflate<ListItemBinding>(
            LayoutInflater.from(App.context),
            R.layout.list_item, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list binds nothing; getItemCount reports 0 in that case.
        if (scanList == null) {
            return
        }
        val item = scanList!![position]
        holder.bind(item)
    }


    override fun getItemCount(): Int {
        return scanList?.size ?: 0
    }


}
