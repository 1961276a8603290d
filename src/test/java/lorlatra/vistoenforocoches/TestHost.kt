package lorlatra.vistoenforocoches

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import lorlatra.vistoenforocoches.util.PreferencesManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.time.Duration

/** The host's part: what a device does for the app, done here under Robolectric. */

/** Starts the activity that the manifest names for the launcher intent, as a device's launcher does. */
fun launchApp(): Activity {
    Backend.url // RequestClient reads the endpoint setting once
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/** Runs the main looper, its clock included, until the condition holds (counted in real time: the clock is Robolectric's). */
fun idleUntil(seconds: Int = 30, condition: () -> Boolean) {
    repeat(seconds * 50) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    check(condition()) { "timed out" }
}

fun View.shows(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE

fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

/** The singleton keeps the first context that it is given; a new app in the same JVM needs a new one. */
fun resetPreferences() =
    PreferencesManager::class.java.getDeclaredField("instancia").apply { isAccessible = true }.set(null, null)

/**
 * A device starts each test in a new process; here Picasso's singleton outlives a test, and Robolectric empties its
 * dispatcher's queue between tests, which can strand a request that later ones for the same URL wait on. So each test
 * gets a new Picasso, from the content provider that a device's manifest starts. The old one is only dropped: its
 * shutdown would unregister a receiver from the earlier test's app.
 */
fun newPicasso() {
    Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(PicassoProvider::class.java)
}

/** The backend stand-in of stubs/backend, started as the README says; the app points at it through api.url. */
object Backend {
    val url: String = System.getProperty("api.url")
        ?: "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api".also { System.setProperty("api.url", it) }

    fun start(vararg dataFolder: String): Process {
        val port = URI(url).port
        val process = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/backend/Backend.java", "$port", *dataFolder)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        repeat(400) {
            try {
                Socket("127.0.0.1", port).close()
                return process
            } catch (e: IOException) {
                Thread.sleep(50)
            }
        }
        process.destroy()
        error("the backend stand-in did not start")
    }
}
