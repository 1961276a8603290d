/*
 * Acts as the start screen. It first settles ad consent through the User Messaging Platform, and
 * only then starts Mobile Ads and fetches the content from the backend. A good response is
 * prepared, may start an AdMob interstitial load, and then leads to either a cookies dialog or the
 * enter button. Pressing enter waits for the interstitial, falls back to AppBrain if it is
 * missing, and then saves the content and opens GridActivity. appData, interstitialAd and
 * isInterstitialAdDelayedLoaded are shared between these callbacks and decide which path the enter
 * press takes.
 */
package lorlatra.vistoenforocoches.presentation.loading

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils

import com.appbrain.InterstitialBuilder
import com.appbrain.InterstitialListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson

import java.util.Locale

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import lorlatra.vistoenforocoches.R
import lorlatra.vistoenforocoches.databinding.ActivityLoadingBinding
import lorlatra.vistoenforocoches.datamodel.Item
import lorlatra.vistoenforocoches.datamodel.QueryResponse
import lorlatra.vistoenforocoches.presentation.list.GridActivity
import lorlatra.vistoenforocoches.restclient.RequestClient
import lorlatra.vistoenforocoches.util.CookiesManager
import lorlatra.vistoenforocoches.util.PreferencesManager
import lorlatra.vistoenforocoches.util.view.BaseActivity

class LoadingActivity : BaseActivity() {

    private var _binding: ActivityLoadingBinding? = null
    /**
     * Valid only between onCreate and onDestroy. Read outside that window, the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until a response with at least one item arrives.
     */
    private var appData: QueryResponse? = null
    private lateinit var consentInformation: ConsentInformation
    private var interstitialAd: InterstitialAd? = null
    private var interstitialBuilder: InterstitialBuilder? = null
    /**
     * Starts true to allow a single extra wait for the AdMob ad. It is cleared when the load fails
     * or after that one extra wait has been used.
     */
    private var isInterstitialAdDelayedLoaded: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        // Every path reaches loadAppContent after MobileAds.initialize. When consent is
        // NOT_REQUIRED it goes straight there. When consent is needed, or the update itself fails,
        // it goes through onConsentRequired first.
        consentInformation.requestConsentInfoUpdate(this, params, {
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                MobileAds.initialize(this) {}
                loadAppContent()
            } else {
                onConsentRequired()
            }
        }, {
            onConsentRequired()
        })
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    private fun onConsentRequired() {
        // The callback runs once the form is closed, or at once if no form is needed. Its error
        // argument is ignored, so content loads whatever the outcome.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) {
            MobileAds.initialize(this) {}
            loadAppContent()
        }
    }

    private fun loadAppContent() {
        val service = RequestClient.getApiService()
        // The locale's language is sent as an ISO 639 code, such as "es".
        service.getContent(getString(R.string.id_backend), Locale.getDefault().language, object : Callback<QueryResponse> {
            override fun success(queryResponse: QueryResponse?, response: Response?) {
                // A screen recreated meanwhile (e.g. turned) has asked again; this one has no views.
                if (isDestroyed) return
                // A null response, null items or an empty list all count as an error and show the
                // retry snackbar.
                if (queryResponse?.items?.isNotEmpty() == true) {
                    for (item in queryResponse.items) {
                        // For "you" items, the video and thumbnail URLs are overwritten with
                        // values built by the item itself.
                        if (item.type == "you") {
                            item.urlVideo = item.buildVideoUrl()
                            item.urlImage = item.buildVideoImgUrl()
                        }
                    }
                    // Each link is inserted at index 0, so links end up first and in reverse
                    // order. For example, links A, B followed by items X, Y give B, A, X, Y.
                    if (queryResponse.isLink == 1 && queryResponse.links.isEmpty().not()) {
                        for (link in queryResponse.links) {
                            queryResponse.items.add(0, Item(
                                    "n/a", "link", link.title, link.urlImage, link.buildUrl()
                            ))
                        }
                    }
                    // shuffledList is a shuffled copy. items keeps its own order, with the links
                    // at the front.
                    queryResponse.shuffledList = queryResponse.items.toList().shuffled()
                    appData = queryResponse
                    // The AdMob load starts now so it has the time of the cookies step and the
                    // enter wait to finish.
                    if (appData?.firstAd == 1) {
                        onAdmobAdLoadRequested()
                    }
                    onAppContentSuccess()
                } else {
                    onAppContentError()
                }
            }
            override fun failure(error: RetrofitError?) {
                if (isDestroyed) return
                onAppContentError()
            }
        })
    }

    private fun onAppContentError() {
        val snackbar = Snackbar.make(binding.parentLayout, R.string.snackbar_error, Snackbar.LENGTH_LONG)
        // Set to indefinite, so the snackbar stays until retry is pressed. A retry that fails
        // again shows a new snackbar.
        snackbar.duration = Snackbar.LENGTH_INDEFINITE
        snackbar.setAction(R.string.snackbar_error_retry) {
            loadAppContent()
        }
        snackbar.setActionTextColor(resources.getColor(R.color.primary))
        snackbar.show()
    }

    private fun onAdmobAdLoadRequested() {
        // A failed load clears the delay flag, so the next enter check goes straight to AppBrain
        // instead of waiting again.
        InterstitialAd.load(this, getString(R.string.id_ad_interstitial), AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
                isInterstitialAdDelayedLoaded = false
            }
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                this@LoadingActivity.interstitialAd = interstitialAd
            }
        })
    }

    private fun onAppContentSuccess() {
        if (CookiesManager.shouldShowDialog(this, consentInformation)) {
            CookiesManager.showDialog(this)
        } else {
            onCookiesAccepted()
        }
    }

    fun onCookiesAccepted() {
        // The enter button only becomes usable here, after content has loaded and cookies are
        // settled.
        binding.enterButton.setOnClickListener {
            onEnterPressed()
        }
        val buttonInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in)
        binding.enterButton.startAnimation(buttonInAnimation)
        binding.enterButton.visibility = View.VISIBLE
    }

    private fun onEnterPressed() {
        // It is never re-enabled here, so a second press cannot start another timer.
        binding.enterButton.isEnabled = false
        binding.loadingLayout.visibility = View.VISIBLE
        // After 3 s, show the AdMob ad if it is loaded. If it is still pending, wait one more 3 s
        // round, since the flag is cleared first, so the wait is at most 6 s. After that, fall
        // back to AppBrain. With firstAd != 1, go straight on.
        // A screen recreated during the wait (e.g. turned) starts again, so this one stops here.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            if (isDestroyed) return@postDelayed
            // Example with firstAd == 1 and an ad that finishes loading at 4 s. At 3 s the ad is
            // null and the flag is true, so the flag is cleared and the check runs again. At 6 s
            // the ad is shown. If it were still null at 6 s, AppBrain would be used instead.
            if (appData != null && appData!!.firstAd == 1 && interstitialAd != null) {
                onAdmobAdShow()
            } else if ((appData != null && appData!!.firstAd == 1 && isInterstitialAdDelayedLoaded)) {
                isInterstitialAdDelayedLoaded = false
                onEnterPressed()
            } else if (appData != null && appData!!.firstAd == 1) {
                onAppbrainAdShow()
            } else {
                onAdDismissed(0)
            }
        }, 3000)
    }

    private fun onAdmobAdShow() {
        if (interstitialAd != null) {
            // The callback is set before show. A dismissed ad leads on after 300 ms, and an ad
            // that fails to show falls back to AppBrain.
            interstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    onAdDismissed(300)
                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    onAppbrainAdShow()
                }
                override fun onAdShowedFullScreenContent() {
                    // Empty override
                }
            }
            interstitialAd!!.show(this)
        } else {
            onAppbrainAdShow()
        }
    }

    private fun onAppbrainAdShow() {
        // The builder is kept in a field so onAdLoaded can show it. preload starts the load. A
        // failed load moves on with no delay, and a dismissal moves on after 300 ms.
        interstitialBuilder = InterstitialBuilder.create().setListener(object : InterstitialListener {
            override fun onAdFailedToLoad(error: InterstitialListener.InterstitialError?) {
                onAdDismissed(0)
            }
            override fun onAdLoaded() {
                interstitialBuilder?.show(this@LoadingActivity)
            }
            override fun onClick() {
                // Empty override
            }
            override fun onDismissed(clicked: Boolean) {
                onAdDismissed(300)
            }
            override fun onPresented() {
                // Empty override
            }
        }).preload(this)
    }

    private fun onAdDismissed(timeMs: Long) {
        binding.loadingLayout.visibility = View.GONE
        // The loading overlay is hidden first; navigation waits timeMs, which is 300 after an ad
        // closes and 0 otherwise. appData is stored in preferences and also passed as JSON under
        // EXTRA_APP_DATA.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            if (appData != null) {
                PreferencesManager.getInstance(this).setQueryResponse(appData)
            }
            val intent = Intent(this, GridActivity::class.java)
            intent.putExtra(QueryResponse.EXTRA_APP_DATA, Gson().toJson(appData))
            startActivity(intent)
            // Finishing removes this screen from the back stack, so going back from the grid does
            // not return here.
            finish()
            overrideTransition()
        }, timeMs)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding releases the views. The content callbacks check isDestroyed before
        // they touch it.
        _binding = null
    }

}
