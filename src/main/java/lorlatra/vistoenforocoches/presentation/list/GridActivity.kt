/*
 * Main tabbed screen that lists items from a QueryResponse passed in as JSON, opens each item in
 * the matching viewer and shows interstitial ads between views. onCreate parses the data, starts
 * an AdMob preload and builds the tab pager; onResume later pushes the items into the pager,
 * taking them from PreferencesManager when the intent brought none. Returns from a viewer go
 * through itemLauncher, which calls onAdmobAdShow; that shows the preloaded AdMob ad or falls back
 * to AppBrain, and requests a new AdMob ad after each use. The rate menu tries the in-app review
 * flow before the store page.
 */
package lorlatra.vistoenforocoches.presentation.list

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem

import androidx.activity.result.contract.ActivityResultContracts
import com.appbrain.InterstitialBuilder
import com.appbrain.InterstitialListener
import com.appbrain.InterstitialListener.InterstitialError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson

import lorlatra.vistoenforocoches.R
import lorlatra.vistoenforocoches.databinding.ActivityGridBinding
import lorlatra.vistoenforocoches.datamodel.Item
import lorlatra.vistoenforocoches.datamodel.QueryResponse
import lorlatra.vistoenforocoches.presentation.image.ImageActivity
import lorlatra.vistoenforocoches.presentation.text.TextActivity
import lorlatra.vistoenforocoches.presentation.video.VideoActivity
import lorlatra.vistoenforocoches.util.PreferencesManager
import lorlatra.vistoenforocoches.util.view.BaseActivity

/** Pantalla principal de la aplicación con pestañas */
class GridActivity : BaseActivity() {

    private var _binding: ActivityGridBinding? = null
    private val binding get() = _binding!!

    /**
     * Null when the extra is absent, since Gson returns null for null input; the null-safe reads
     * below cover that case.
     */
    private var appData: QueryResponse? = null
    private lateinit var pagerAdapter: GridPagerAdapter

    private var interstitialAd: InterstitialAd? = null
    private var interstitialBuilder: InterstitialBuilder? = null
    private var viewsCounter = 0

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onBackPressed() {
        finish()
        overrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityGridBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appData = Gson().fromJson(
            intent.getStringExtra(QueryResponse.EXTRA_APP_DATA),
            QueryResponse::class.java
        )

        // A null appData makes the comparison null != 0 true, so the ad is still preloaded; only
        // an explicit 0 turns interstitials off.
        if (appData?.navigationsAd != 0) onAdmobAdLoadRequested()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.app_name)

        // The banner is shown only when bannerAd is exactly 1.
        loadBannerAd(appData?.bannerAd == 1, binding.bannerAd)

        pagerAdapter = GridPagerAdapter(supportFragmentManager, this)
        // Keeping every page offscreen means no tab fragment is torn down and rebuilt while
        // swiping between tabs.
        binding.viewpager.offscreenPageLimit = pagerAdapter.count
        binding.viewpager.adapter = pagerAdapter
        binding.tabs.setupWithViewPager(binding.viewpager)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.rate, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_rate) onRateRequested()
        // The toolbar's Up arrow closes this screen as Back does.
        if (item.itemId == android.R.id.home) onBackPressed()
        // Returning true for every item, including unknown ones, marks the event handled and skips
        // the superclass handling.
        return true
    }

    override fun onResume() {
        super.onResume()

        // The 500 ms delayed block runs on the main thread after onCreate has set pagerAdapter;
        // the items are re-sent to the adapter on every resume, for example after returning from a
        // viewer.
        Handler(Looper.getMainLooper()).postDelayed({
            if (appData?.items == null || appData!!.items.isEmpty()) {
                // Si no hay datos, se recuperan de las preferencias
                appData = PreferencesManager.getInstance(this).queryResponse
            }
            pagerAdapter.updateItems(appData?.items, appData?.shuffledList)
        }, 500)
    }

    fun handleItemClick(item: Item) {
        // "img" and "you" open the in-app image or video screens, and any other type, including
        // unknown ones, opens the text screen. "link" opens urlVideo in an outside app via
        // ACTION_VIEW without going through itemLauncher, so no counting or ad follows it.
        when (item.type) {
            "img" -> itemLauncher.launch(getImageIntent(item))
            "you" -> itemLauncher.launch(getVideoIntent(item))
            "link" -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.urlVideo)))
            else -> itemLauncher.launch(getTextIntent(item))
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; the callback runs on each return whatever the result code.
     */
    private val itemLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ++viewsCounter
        if (appData?.navigationsAd != 0) onAdmobAdShow()
    }

    private fun getVideoIntent(video: Item): Intent {
        return Intent(this, VideoActivity::class.java).apply {
            putExtra(Item.EXTRA_VIDEO_ID, video.identifier)
            putExtra(Item.EXTRA_VIDEO_TITLE, video.title)
            putExtra(Item.EXTRA_VIDEO_URL, video.urlVideo)
        }
    }

    private fun getImageIntent(image: Item): Intent {
        return Intent(this, ImageActivity::class.java).apply {
            putExtra(Item.EXTRA_IMAGE_TITLE, image.title)
            putExtra(Item.EXTRA_IMAGE_URL, image.urlImage)
        }
    }

    private fun getTextIntent(text: Item): Intent {
        return Intent(this, TextActivity::class.java).apply {
            putExtra(Item.EXTRA_TEXT_TITLE, text.title)
            putExtra(Item.EXTRA_TEXT_INFO, text.info)
        }
    }

    /** Métodos para mostrar anuncios intersticiales */

    private fun onAdmobAdLoadRequested() {
        // Loads one AdMob interstitial into interstitialAd; a failed load leaves it null, so the
        // next show request goes to AppBrain instead.
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            getString(R.string.id_ad_interstitial),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }
            }
        )
    }

    /**
     * An AdMob interstitial is shown once: after it is dismissed or fails to show, the field is
     * cleared and a new one requested, and a failed show also falls back to AppBrain for this
     * navigation.
     */
    private fun onAdmobAdShow() {
        if (interstitialAd != null) {
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    interstitialAd = null
                    onAdmobAdLoadRequested()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    interstitialAd = null
                    onAdmobAdLoadRequested()
                    onAppbrainAdShow()
                }

                override fun onAdShowedFullScreenContent() {}
            }

            interstitialAd?.show(this)

        } else onAppbrainAdShow()
    }

    /**
     * Builds and preloads an AppBrain interstitial and shows it from onAdLoaded; if loading fails,
     * nothing is shown.
     */
    private fun onAppbrainAdShow() {
        interstitialBuilder =
                InterstitialBuilder.create()
                        .setListener(object : InterstitialListener {
                            override fun onAdLoaded() {
                                interstitialBuilder?.show(this@GridActivity)
                            }

                            override fun onAdFailedToLoad(error: InterstitialError) {}
                            override fun onClick() {}
                            override fun onDismissed(clicked: Boolean) {}
                            override fun onPresented() {}
                        })
                        .preload(this)
    }

    /**
     * When the Play in-app review request fails, the store page is opened instead; once the flow
     * is launched, its completion is ignored.
     */
    private fun onRateRequested() {
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val flow = reviewManager.launchReviewFlow(this, task.result)
                flow.addOnCompleteListener { _ ->
                    // Completada la valoración y cerrado el cuadro de diálogo
                }
            } else {
                // No ha sido posible obtener información del diálogo de valoración
                onRateOnMarketRequested()
            }
        }
    }

    private fun onRateOnMarketRequested() {
        try {
            // market_url is a format string that gets packageName filled in; if no app can handle
            // the intent, the exception is only printed.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(String.format(getString(R.string.market_url), packageName))
                )
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
