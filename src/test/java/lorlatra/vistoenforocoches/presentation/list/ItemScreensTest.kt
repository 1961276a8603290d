/*
 * Opens the image, text and video screens with intents produced by tapping real grid cards, so the
 * extras are the ones GridActivity sends. Each test checks the title and content the screen shows.
 * assertUpAndBackClose then builds two fresh instances, one to check that Up finishes the screen
 * and one for Back. The preferences singleton is reset before each test.
 */
package lorlatra.vistoenforocoches.presentation.list

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import lorlatra.vistoenforocoches.R
import lorlatra.vistoenforocoches.descendants
import lorlatra.vistoenforocoches.idleUntil
import lorlatra.vistoenforocoches.presentation.image.ImageActivity
import lorlatra.vistoenforocoches.presentation.text.TextActivity
import lorlatra.vistoenforocoches.presentation.video.VideoActivity
import lorlatra.vistoenforocoches.resetPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The screens opened by tapping a card of the grid, with the extras that GridActivity puts in. */
@RunWith(RobolectricTestRunner::class)
class ItemScreensTest {

    @Before
    fun setUp() = resetPreferences()

    /**
     * setup() drives create, start and resume, so the returned activity is visible and its options
     * menu exists.
     */
    private fun <T : Activity> open(activityClass: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(activityClass, intent).setup().get()

    /** Up closes one screen and Back another. */
    private fun <T : Activity> assertUpAndBackClose(activityClass: Class<T>, intent: Intent) {
        val up = open(activityClass, intent)
        // android.R.id.home is the ID the action bar's Up button delivers to
        // onOptionsItemSelected.
        up.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(up.isFinishing)
        val back = open(activityClass, intent)
        back.onBackPressed()
        assertTrue(back.isFinishing)
    }

    /**
     * Null while the ImageView has no drawable; otherwise the resource ID the drawable was created
     * from, which tells the error image from other images.
     */
    private fun Activity.shownImage() = findViewById<ImageView>(R.id.item_content).drawable?.let { shadowOf(it).createdFromResId }

    @Test
    fun imageScreen() {
        val intent = openGrid().tap(2)
        val image = open(ImageActivity::class.java, intent)
        assertEquals("Image", image.title)
        idleUntil { image.shownImage() == R.drawable.ic_error } // the file is missing: the load fails
        // With no imageUrl extra at all, the error drawable is already set when setup returns, so
        // no polling is needed.
        assertEquals(R.drawable.ic_error, open(ImageActivity::class.java, Intent().putExtra("imageTitle", "No URL")).shownImage())
        assertUpAndBackClose(ImageActivity::class.java, intent)
    }

    @Test
    fun textScreen() {
        val intent = openGrid().tap(3)
        val text = open(TextActivity::class.java, intent)
        assertEquals("Text", text.title)
        assertEquals("Body", text.findViewById<TextView>(R.id.item_content).text.toString())
        assertUpAndBackClose(TextActivity::class.java, intent)
    }

    @Test
    fun videoScreen() {
        val intent = openGrid().tap(0)
        val video = open(VideoActivity::class.java, intent)
        assertEquals("Video", video.title)
        // The player view builds its WebView internally; single() fails unless there is exactly
        // one.
        val player = video.findViewById<View>(R.id.video_player_layout).descendants().filterIsInstance<WebView>().single()
        // the player waits for the device to report a network, then loads its page
        val connectivity = video.getSystemService(ConnectivityManager::class.java)
        // Robolectric fires no network callbacks by itself, so each registered callback is told
        // the active network is available.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        idleUntil { shadowOf(player).lastLoadDataWithBaseURL != null }

        video.findViewById<View>(R.id.share_button).performClick()
        val chooser = shadowOf(video).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT; its text joins the title, the
        // video URL and the app's own store page with " - ".
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(
            "Video - https://www.youtube.com/watch?v=v1 - https://play.google.com/store/apps/details?id=lorlatra.vistoenforocoches",
            share.getStringExtra(Intent.EXTRA_TEXT))
        assertUpAndBackClose(VideoActivity::class.java, intent)
    }
}
