/*
 * Plays one YouTube video whose id, title and link arrive as intent extras, and lets the user
 * share it. onCreate fixes the screen to portrait, wires up the toolbar and share button, and
 * registers a fullscreen listener that swaps the inline player for a separate container shown in
 * landscape. Only then does it initialize the player. The ready callback stores the player and
 * cues the video, and videoPlayerFullScreen, kept by the fullscreen callbacks, decides whether
 * back leaves fullscreen or closes the screen. The player view observes the activity lifecycle and
 * is released in onDestroy.
 */
package lorlatra.vistoenforocoches.presentation.video

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import lorlatra.vistoenforocoches.R
import lorlatra.vistoenforocoches.databinding.ActivityVideoBinding
import lorlatra.vistoenforocoches.datamodel.Item
import lorlatra.vistoenforocoches.util.view.BaseActivity

class VideoActivity : BaseActivity() {

    private var _binding: ActivityVideoBinding? = null
    private val binding get() = _binding!!

    private var videoData : Item? = null
    private var videoPlayerFullScreen: Boolean = false
    /**
     * Assigned only in the player's onReady callback, so it must not be read before the player is
     * ready.
     */
    private lateinit var youTubePlayer : YouTubePlayer

    override fun onDestroy() {
        super.onDestroy()
        // Release runs before the binding is cleared, because the binding getter throws once
        // _binding is null.
        binding.videoPlayerLayout.release()
        _binding = null
    }

    override fun onBackPressed() {
        if (videoPlayerFullScreen) {
            // Fullscreen can only be entered through the ready player, so the player is set
            // whenever this flag is true.
            youTubePlayer.toggleFullscreen()
            videoPlayerFullScreen=false
        }else{
            finish()
            overrideTransition()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            overrideTransition()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The screen stays portrait by default and is switched to landscape only while the player
        // is fullscreen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val videoID = intent.getStringExtra(Item.EXTRA_VIDEO_ID) ?: ""
        val videoTitle = intent.getStringExtra(Item.EXTRA_VIDEO_TITLE) ?: ""
        val videoUrl = intent.getStringExtra(Item.EXTRA_VIDEO_URL) ?: ""

        videoData = Item(
            identifier=videoID,
            type="n/a",
            title=videoTitle,
            urlImage = "n/a",
            urlVideo= videoUrl
        )

        setSupportActionBar(binding.toolbar)

        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        title = videoData?.title ?: ""

        binding.shareButton.setOnClickListener { onShareRequested() }

        binding.videoPlayerLayout.addFullscreenListener(object : FullscreenListener {
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                videoPlayerFullScreen=true
                // The inline player is hidden rather than removed, so it keeps its place in the
                // layout for the return from fullscreen.
                binding.videoPlayerLayout.visibility = View.INVISIBLE
                binding.shareButton.visibility = View.INVISIBLE
                binding.appBarLayout.visibility = View.INVISIBLE
                binding.videoPlayerFullLayout.visibility = View.VISIBLE
                // The library supplies the fullscreen view. onExitFullscreen empties this
                // container, so each entry adds the view fresh.
                binding.videoPlayerFullLayout.addView(fullscreenView)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onExitFullscreen() {
                videoPlayerFullScreen=false
                binding.videoPlayerLayout.visibility = View.VISIBLE
                binding.shareButton.visibility = View.VISIBLE
                binding.appBarLayout.visibility = View.VISIBLE
                binding.videoPlayerFullLayout.visibility = View.GONE
                binding.videoPlayerFullLayout.removeAllViews()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        })

        // Value 1 shows the player controls and its fullscreen button, and that button is what
        // triggers the listener above.
        val options = IFramePlayerOptions.Builder().controls(1).fullscreen(1).build()

        val youTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                this@VideoActivity.youTubePlayer = youTubePlayer
                // Cueing loads the video at 0 seconds without starting it. The identifier is the
                // EXTRA_VIDEO_ID value, or an empty string if that extra was missing.
                videoData?.let { youTubePlayer.cueVideo(it.identifier, 0f) }
            }
        }
        binding.videoPlayerLayout.initialize(youTubePlayerListener, options)
        // As an observer, the player view follows the activity's lifecycle events.
        lifecycle.addObserver(binding.videoPlayerLayout)
    }

    private fun onShareRequested() {
        try {
            // The player is only set once it is ready
            if (::youTubePlayer.isInitialized) youTubePlayer.pause()
        }
        catch (e: NullPointerException) {
            e.printStackTrace()
        }
        val playStoreUrl = "https://play.google.com/store/apps/details?id=$packageName"
        // For a title "Foo" and a link "u", the text reads "Foo - u - " followed by the store link
        // built from packageName.
        val sharedVideo = "${videoData?.title} - ${videoData?.urlVideo} - $playStoreUrl"

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, sharedVideo)
        // The subject is the app name followed by the same store link.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" $playStoreUrl")
        // The chooser lets the user pick which app receives the plain-text share.
        startActivity(Intent.createChooser(intent, "Share via"))
    }
}
