package com.fenremex.deepware

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.util.LinkUtils
import com.fenremex.deepware.util.MediaUtils
import java.io.File
import kotlin.math.roundToLong
import org.jcodec.common.io.NIOUtils
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class UtilTest {
    private val app = TestSupport.app

    private val image = Uri.parse("content://t/image/jpeg/holiday.jpg")

    @Before
    fun provider() {
        Robolectric.setupContentProvider(Documents::class.java, "t")
    }

    @Test
    fun linkRules() {
        // An empty platform means a link that no rule supports; twitter.com/youtube.com counts
        // only as twitter, and notyoutube.com matches no platform.
        val platforms = mapOf(
            "https://www.facebook.com/page/videos/1" to "facebook", "fb.watch/abc" to "facebook",
            "https://twitter.com/user/status/1" to "twitter", "https://twitter.com/youtube.com" to "twitter",
            "https://m.youtube.com/watch?v=abc" to "youtube", "youtu.be/abc" to "youtube",
            "https://example.com/video.mp4" to "", "notyoutube.com/watch" to ""
        )
        for ((link, platform) in platforms) {
            // Every entry counts as a link, supported or not; only plain text fails isLink.
            assertTrue(link, LinkUtils.isLink(link))
            assertEquals(
                link, listOf(platform == "facebook", platform == "twitter", platform == "youtube", platform != ""),
                listOf(LinkUtils.isFacebookLink(link), LinkUtils.isTwitterLink(link), LinkUtils.isYouTubeLink(link),
                    LinkUtils.isLinkSupported(link))
            )
        }
        assertFalse(LinkUtils.isLink("not a link"))
    }

    @Test
    fun videoDurationComesFromItsMetadataAndIsZeroWithout() {
        val video = Uri.parse("content://t/video/mp4/1")
        // The shadow's metadata is keyed by the data source, so uri /1 reports 4200 ms while uri
        // /2 has none and yields 0.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(app, video), MediaMetadataRetriever.METADATA_KEY_DURATION, "4200"
        )
        assertEquals(4200L, MediaUtils.getDurationOfFile(app, video))
        assertEquals(0L, MediaUtils.getDurationOfFile(app, Uri.parse("content://t/video/mp4/2")))
    }

    @Test
    fun imageBecomesAVideoAsLongAsItsDurationSays() {
        val video = MediaUtils.createVideoFromBitmap(Bitmap.createBitmap(33, 21, Bitmap.Config.ARGB_8888))
        val meta = NIOUtils.readableChannel(video).use { MP4Demuxer.createMP4Demuxer(it).videoTrack.meta }
        val size = meta.videoCodecMeta.size
        // A 33×21 bitmap gives 32×20 frames: each odd side is rounded down to the even size below
        // it.
        assertEquals(listOf(32, 20), listOf(size.width, size.height))
        // totalDuration is in seconds; the value is turned into whole milliseconds to compare.
        val millis = (meta.totalDuration * 1000).roundToLong()
        // An image's duration equals the length of the video made from a bitmap.
        assertEquals(millis, MediaUtils.getDurationOfFile(app, image))
        // That length lies strictly above the minimum and below the maximum allowed video
        // duration.
        assertTrue(millis in MediaUtils.MIN_ALLOWED_VIDEO_DURATION_IN_MILLIS + 1 until MediaUtils.MAX_ALLOWED_VIDEO_DURATION_IN_MILLIS)
    }

    @Test
    fun imageThumbnailIsSampledDownAndContentHasItsDisplayName() {
        val file = File(app.cacheDir, "big.png")
        file.outputStream().use { Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val thumbnail = MediaUtils.getThumbnail(file.path, FileType.IMAGE)!!
        // The 1200×800 picture is sampled down by half to a 600×400 thumbnail.
        assertEquals(listOf(600, 400), listOf(thumbnail.width, thumbnail.height))
        // The display name comes from the Documents provider's DISPLAY_NAME column, that is, the
        // uri's last segment.
        assertEquals("holiday.jpg", MediaUtils.getRealFileNameFromUri(image))
    }
}
