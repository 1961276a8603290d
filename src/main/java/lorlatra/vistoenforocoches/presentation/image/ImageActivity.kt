/*
 * Shows one remote image full screen under a toolbar titled with the image's name. onCreate reads
 * the title and URL from the intent extras into an Item and sets up the toolbar with an Up arrow.
 * It then has Picasso load the URL into the image view, and shows the ic_error drawable instead
 * when the URL is empty or the load fails. Back and Up both finish the screen with the shared
 * transition.
 */
package lorlatra.vistoenforocoches.presentation.image

import android.os.Bundle
import android.view.MenuItem

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import lorlatra.vistoenforocoches.R
import lorlatra.vistoenforocoches.databinding.ActivityImageBinding
import lorlatra.vistoenforocoches.datamodel.Item
import lorlatra.vistoenforocoches.util.view.BaseActivity

/** Muestra una imagen a partir de su título y su URL */
class ImageActivity : BaseActivity() {

    private var _binding: ActivityImageBinding? = null
    /**
     * Valid only between onCreate and onDestroy; reading it after onDestroy has set _binding to
     * null throws.
     */
    private val binding get() = _binding!!

    private var imageData: Item? = null

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onBackPressed() {
        finish()
        overrideTransition()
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
        _binding = ActivityImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty string, which then takes the error-drawable branch
        // below.
        imageData = Item(
            "n/a",
            "n/a",
            intent.getStringExtra(Item.EXTRA_IMAGE_TITLE) ?: "",
            intent.getStringExtra(Item.EXTRA_IMAGE_URL) ?: "",
            "n/a"
        )

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = imageData?.title ?: ""

        if (!imageData?.urlImage.isNullOrEmpty()) {
            Picasso.get().load(imageData?.urlImage)
                .into(binding.itemContent, object : Callback {
                    override fun onSuccess() {}
                    override fun onError(e: Exception?) {
                        binding.itemContent.setImageResource(R.drawable.ic_error)
                    }
                })
        } else {
            binding.itemContent.setImageResource(R.drawable.ic_error)
        }
    }
}
