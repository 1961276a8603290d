/*
 * Robolectric tests of the splash screen, LoadingActivity, mostly against a test backend process
 * that Backend.start runs on the api.url port. splashReady marks the cookies dialog as agreed,
 * launches the app and waits for the enter button. enter taps that button and returns the intent
 * of the next screen. The tests cover the launcher target, how loaded items are rewritten, load
 * errors and retry, an empty item list, the first-open dialog, handing the response to
 * GridActivity, recreation while loading and during the wait, and the grid's fallback to the
 * stored response.
 */
package lorlatra.vistoenforocoches.presentation.loading

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import lorlatra.vistoenforocoches.Backend
import lorlatra.vistoenforocoches.R
import lorlatra.vistoenforocoches.datamodel.QueryResponse
import lorlatra.vistoenforocoches.idleUntil
import lorlatra.vistoenforocoches.newPicasso
import lorlatra.vistoenforocoches.launchApp
import lorlatra.vistoenforocoches.presentation.list.GridActivity
import lorlatra.vistoenforocoches.presentation.list.items
import lorlatra.vistoenforocoches.presentation.list.pages
import lorlatra.vistoenforocoches.resetPreferences
import lorlatra.vistoenforocoches.shows
import lorlatra.vistoenforocoches.util.PreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.ServerSocket
import java.net.URI
import java.nio.file.Files
import java.time.Duration
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {

    /**
     * Set only by tests that start the backend; tearDown skips it while null.
     */
    private var backend: Process? = null

    @Before
    fun setUp() = resetPreferences()

    @After
    fun tearDown() {
        backend?.destroy()
        // Waiting for the process to exit matters because every test reuses the single port from
        // Backend.url.
        backend?.waitFor()
    }

    /**
     * Fetched anew on each use, after resetPreferences in setUp, so it belongs to the current
     * test's application.
     */
    private val preferences get() = PreferencesManager.getInstance(RuntimeEnvironment.getApplication())

    /** The splash with the cookies dialog already agreed to, once the enter button shows. */
    private fun splashReady(): Activity {
        backend = Backend.start()
        preferences.setIsFirstOpen(false) // agreed to on an earlier start
        val activity = launchApp()
        idleUntil { activity.window.decorView.shows(R.id.enter_button) }
        return activity
    }

    private fun enter(activity: Activity): Intent {
        activity.findViewById<View>(R.id.enter_button).performClick()
        // During the wait for the next screen the button is disabled and the progress bar shown.
        assertFalse(activity.findViewById<View>(R.id.enter_button).isEnabled)
        assertTrue(activity.window.decorView.shows(R.id.loading_layout))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun launcherOpensTheSplash() {
        // No backend runs here; only the launcher target and its layout are checked, not loading.
        val activity = launchApp()
        assertTrue(activity is LoadingActivity)
        assertTrue(activity.findViewById<View>(R.id.enter_button) != null)
    }

    @Test
    fun contentIsLoadedAndRewritten() {
        val activity = splashReady()
        // appData is private and read by reflection; it holds the response after LoadingActivity
        // has rewritten it.
        val appData = LoadingActivity::class.java.getDeclaredField("appData").apply { isAccessible = true }.get(activity) as QueryResponse
        // links at the front, the last one first
        assertEquals(listOf("link", "link", "you"), appData.items.take(3).map { it.type })
        // The video item's URL and thumbnail are expected as full YouTube addresses for its ID,
        // and the next item's image as a full address.
        assertEquals("https://play.google.com/store/apps/details?id=lorlatra.thirdapp", appData.items[0].urlVideo)
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", appData.items[2].urlVideo)
        assertEquals("https://i.ytimg.com/vi/aqz-KE-bpKQ/1.jpg", appData.items[2].urlImage)
        assertEquals("https://service.example/img/car.jpg", appData.items[3].urlImage)
        // The shuffled list is a separate object with the same items; sorting both by title
        // compares contents regardless of shuffle order.
        assertNotSame(appData.items, appData.shuffledList)
        assertEquals(appData.items.sortedBy { it.title }, appData.shuffledList.sortedBy { it.title })
    }

    @Test
    fun loadErrorStaysUntilRetrySucceeds() {
        preferences.setIsFirstOpen(false) // agreed to on an earlier start
        // No backend runs yet, so the first request fails and the error snackbar appears.
        val activity = launchApp()
        val screen = activity.window.decorView
        idleUntil { screen.shows(MaterialR.id.snackbar_text) }
        assertEquals(activity.getString(R.string.snackbar_error), screen.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
        // The backend starts only after the error shows; the snackbar action retries, and this
        // time the enter button appears.
        backend = Backend.start()
        screen.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        idleUntil { screen.shows(R.id.enter_button) }
    }

    /** A turn of the screen recreates the splash while the first request is still unanswered. */
    @Test
    fun turningTheScreenWhileLoadingStartsAgain() {
        preferences.setIsFirstOpen(false) // agreed to on an earlier start
        // A bare socket on the backend's port accepts the first request and never answers, so the
        // splash is still loading when it is recreated.
        val splash = ServerSocket(URI(Backend.url).port).use { server ->
            server.soTimeout = 10000
            val splash = Robolectric.buildActivity(LoadingActivity::class.java).setup()
            // recreate runs while the accepted connection is open; closing it and the server
            // afterwards leaves both the old and the new request to fail.
            server.accept().use { splash.recreate() }
            splash
        }
        Thread.sleep(1000) // both requests fail now that the server is gone
        idleUntil { splash.get().window.decorView.shows(MaterialR.id.snackbar_text) }
    }

    @Test
    fun noItemsIsALoadError() {
        val data = Files.createTempDirectory("backend")
        // The backend serves this file; an empty items array must give the error snackbar rather
        // than the enter button.
        Files.writeString(data.resolve("lorlatra.json"), """{"items":[],"link":[],"is_link":0,"banner_ad":0,"ad_video":0,"first_ad":0}""")
        backend = Backend.start(data.toString())
        preferences.setIsFirstOpen(false) // agreed to on an earlier start
        val activity = launchApp()
        idleUntil { activity.window.decorView.shows(MaterialR.id.snackbar_text) }
        assertFalse(activity.window.decorView.shows(R.id.enter_button))
    }

    @Test
    fun cookiesDialogOnFirstOpenOnly() {
        backend = Backend.start()
        val activity = launchApp()
        // The dialog appears only because isFirstOpen was not set to false beforehand, unlike the
        // other tests.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog cannot be dismissed except through its buttons, and its message carries
        // exactly one clickable link.
        assertFalse(shadowOf(dialog).isCancelable)
        val message = shadowOf(dialog).view as TextView
        assertEquals(activity.getText(R.string.pp_title).toString(), message.text.toString())
        assertTrue(message.movementMethod is LinkMovementMethod)
        assertEquals(1, (message.text as android.text.Spanned).getSpans(0, message.length(), URLSpan::class.java).size)
        // The enter button stays hidden until the dialog is agreed to.
        assertFalse(activity.window.decorView.shows(R.id.enter_button))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.window.decorView.shows(R.id.enter_button) }
        // Agreeing stores the choice, so showEuDialog now reports false.
        assertFalse(preferences.showEuDialog())

        val next = launchApp()
        idleUntil { next.window.decorView.shows(R.id.enter_button) }
        // A second launch shows no new dialog: the latest one is still the first.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun enterOpensTheGridWithTheResponse() {
        val activity = splashReady()
        val intent = enter(activity)
        assertEquals(GridActivity::class.java.name, intent.component!!.className)
        val passed = Gson().fromJson(intent.getStringExtra(QueryResponse.EXTRA_APP_DATA), QueryResponse::class.java)
        // The backend's default data yields eight items.
        assertEquals(8, passed.items.size)
        // The response is also stored in preferences; gridWithoutTheExtraShowsTheStoredResponse
        // relies on that copy.
        assertEquals(passed, preferences.queryResponse)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun turningTheScreenDuringTheWaitStartsAgain() {
        backend = Backend.start()
        preferences.setIsFirstOpen(false) // agreed to on an earlier start
        val splash = Robolectric.buildActivity(LoadingActivity::class.java).setup()
        idleUntil { splash.get().window.decorView.shows(R.id.enter_button) }
        // Tapping enter and then recreating drops the pending navigation: the new splash loads
        // again, and even after seven more seconds of looper time its button is enabled and
        // nothing has started.
        splash.get().findViewById<View>(R.id.enter_button).performClick()
        splash.recreate()
        idleUntil { splash.get().window.decorView.shows(R.id.enter_button) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(splash.get().findViewById<View>(R.id.enter_button).isEnabled)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun gridWithoutTheExtraShowsTheStoredResponse() {
        val stored = Gson().fromJson(enter(splashReady()).getStringExtra(QueryResponse.EXTRA_APP_DATA), QueryResponse::class.java)
        // A new Picasso is set up because this grid belongs to the same test as the splash before
        // it.
        newPicasso()
        // Started with no extra, so the grid has to read the response that enter stored.
        val grid = Robolectric.buildActivity(GridActivity::class.java).setup().get()
        val pages = grid.pages()
        // Waits for the first page's view and its recycler before the lists are compared.
        idleUntil { pages.getItem(0).view != null && grid.findViewById<View>(R.id.recycler) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(stored.items, pages.items(0))
        assertEquals(stored.shuffledList, pages.items(1))
    }
}
