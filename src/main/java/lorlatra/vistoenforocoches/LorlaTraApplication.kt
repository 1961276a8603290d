/*
 * Application class on MultiDexApplication for multidex support; onCreate only calls super.
 */
package lorlatra.vistoenforocoches

import androidx.multidex.MultiDexApplication

class LorlaTraApplication: MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
    }
}
