/*
 * Acts as the common parent for the app's screens. Every subclass gets the slide transition when
 * it is created, and overrideTransition is public so that subclasses can call it after finish() to
 * animate leaving. loadBannerAd either hides the banner container or adds an AdMob banner sized as
 * an anchored adaptive banner for the container's width. If that ad fails to load, the container
 * is cleared and an AppBrain banner is placed there instead.
 */
package lorlatra.vistoenforocoches.util.view

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.appbrain.AppBrainBanner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import lorlatra.vistoenforocoches.R

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition is applied right after the superclass onCreate, before the subclass
        // inflates its own layout.
        overrideTransition()
    }

    fun overrideTransition() {
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    fun loadBannerAd(isBannerAdEnabled : Boolean, bannerLayout: LinearLayout) {
        // When banners are disabled, the container is set to GONE so it takes up no space.
        if (isBannerAdEnabled) {
            val adView = AdView(this).apply {
                // The size has to be set before loadAd is called.
                setAdSize( getBannerSize(bannerLayout) )
                adUnitId = getString(R.string.id_ad_banner)

                adListener = object : AdListener() {
                    override fun onAdClicked() { }
                    override fun onAdClosed() { }
                    // Fall back to an AppBrain banner when the ad can't be loaded
                    override fun onAdFailedToLoad(adError : LoadAdError) {
                        // The failed AdView is removed so that only the fallback banner stays in
                        // the container.
                        bannerLayout.removeAllViews()
                        loadBannerAdAppbrain(bannerLayout)
                    }
                    override fun onAdLoaded() { }
                    override fun onAdOpened() { }
                }
            }
            bannerLayout.addView(adView)

            val adRequest = AdRequest.Builder().build()

            adView.loadAd(adRequest)

        } else bannerLayout.visibility = View.GONE
    }

    fun loadBannerAdAppbrain(bannerLayout: LinearLayout) {
        val banner = AppBrainBanner(this)
        bannerLayout.addView(banner)
    }

    private fun getBannerSize(bannerLayout: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // Use the screen width if the layout hasn't been measured yet
        var adWidthPixels = bannerLayout.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // The adaptive size takes its width in dp. For example, an unmeasured layout on a 1080 px
        // screen with density 2.75 gives 1080 / 2.75 = 392.7, which is truncated to 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
}
