package com.fenremex.deepware.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.fenremex.deepware.App
import com.fenremex.deepware.core.FileType
import java.io.File
import java.io.FileOutputStream
import org.jcodec.api.android.AndroidSequenceEncoder

object MediaUtils {

    const val MIN_ALLOWED_VIDEO_DURATION_IN_MILLIS = 1000L
    const val MAX_ALLOWED_VIDEO_DURATION_IN_MILLIS = 10 * 60 * 1000L

    // An image is uploaded as a still video of IMAGE_VIDEO_FRAMES frames at IMAGE_VIDEO_FPS.
    private const val IMAGE_VIDEO_FPS = 10
    private const val IMAGE_VIDEO_FRAMES = 20

    // Longest side of an image thumbnail, before the power-of-two sampling rounds it.
    private const val THUMBNAIL_SIZE = 512

    /**
     * A video's duration from its metadata, 0 if unreadable. An image gets the duration of the
     * video createVideoFromBitmap makes from it.
     */
    fun getDurationOfFile(context: Context, uri: Uri): Long {
        if (context.contentResolver.getType(uri)?.startsWith("image") == true)
            return IMAGE_VIDEO_FRAMES * 1000L / IMAGE_VIDEO_FPS
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
    }

    /**
     * Encodes the image as a short H.264 mp4 in the cache dir. The encoder needs even sizes, so an
     * odd side is scaled down by one pixel.
     */
    fun createVideoFromBitmap(bitmap: Bitmap): File {
        val width = bitmap.width / 2 * 2
        val height = bitmap.height / 2 * 2
        val frame = if (width == bitmap.width && height == bitmap.height) bitmap
        else Bitmap.createScaledBitmap(bitmap, width, height, true)
        val file = File.createTempFile("image", ".mp4", App.context.cacheDir)
        val encoder = AndroidSequenceEncoder.createSequenceEncoder(file, IMAGE_VIDEO_FPS)
        repeat(IMAGE_VIDEO_FRAMES) { encoder.encodeImage(frame) }
        encoder.finish()
        return file
    }

    fun getRealFileNameFromUri(uri: Uri): String? =
        App.context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    @Suppress("DEPRECATION")
    fun getThumbnail(path: String, fileType: FileType): Bitmap? = when (fileType) {
        FileType.IMAGE -> BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)
            inSampleSize = maxOf(1, maxOf(outWidth, outHeight) / THUMBNAIL_SIZE)
            inJustDecodeBounds = false
            BitmapFactory.decodeFile(path, this)
        }
        FileType.VIDEO -> ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
        else -> null
    }

    /**
     * Writes the bitmap as JPEG into the files dir and returns the file's absolute path.
     */
    fun saveThumbnailToInternalStorage(bitmap: Bitmap, name: String): String {
        val file = File(App.context.filesDir, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    fun deleteFile(path: String?) {
        path?.let { File(it).delete() }
    }

    fun copyToClipboard(context: Context, label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
