/*
 * Shows a text entry handed over in the launching intent. onCreate inflates the view binding,
 * reads a title and a body from intent extras (using an empty string when either is missing), and
 * wraps them in an Item whose other fields are placeholders. It then puts the title on the toolbar
 * and the body in the content view. Back and the toolbar's up arrow both close the screen with the
 * shared slide transition.
 */
package lorlatra.vistoenforocoches.presentation.text

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import lorlatra.vistoenforocoches.databinding.ActivityTextBinding
import lorlatra.vistoenforocoches.datamodel.Item
import lorlatra.vistoenforocoches.util.view.BaseActivity

class TextActivity : BaseActivity() {

    private var _binding: ActivityTextBinding? = null
    /**
     * Throws if read before onCreate sets the backing field or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    private var textData : Item? = null

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onBackPressed() {
        finish()
        overrideTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is enabled in onCreate, so its press arrives here with this id.
        if (item.itemId == android.R.id.home) {
            finish()
            overrideTransition()
        }
        // The press is still passed to the superclass, and its result is returned even after
        // finish().
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val textTitle = intent.getStringExtra(Item.EXTRA_TEXT_TITLE) ?: ""
        val textInfo= intent.getStringExtra(Item.EXTRA_TEXT_INFO) ?: ""

        textData = Item(
            identifier="n/a",
            type="n/a",
            title=textTitle,
            urlImage = "n/a",
            urlVideo= "n/a",
            info=textInfo
        )

        setSupportActionBar(binding.toolbar)

        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        title = textData?.title ?: ""

        binding.itemContent.text = textData?.info ?: ""

    }


}
