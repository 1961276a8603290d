package lorlatra.vistoenforocoches

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Starts the app from its manifest launcher under Robolectric, against the backend that the api.url setting names
 * (README), and prints what the screen shows once the content is in or the error shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val activity = launchApp()
        val screen = activity.window.decorView
        val shown = { screen.shows(R.id.enter_button) || screen.shows(com.google.android.material.R.id.snackbar_text) }
        idleUntil(60) { shown() || ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
        if (dialog != null) {
            print("Dialog", dialog.window!!.decorView)
            println("(tapping Agree, as a person does on the first open)")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil(60, shown)
        }
        print(activity.javaClass.simpleName, screen)
    }

    private fun print(what: String, root: View) {
        println("$what shows:")
        root.descendants().filter { it is TextView && it.isShown }.forEach { println("  [${it.javaClass.simpleName}] ${(it as TextView).text}") }
    }
}
