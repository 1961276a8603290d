/*
 * Robolectric tests of GridActivity, opened directly with a serialized QueryResponse extra. The
 * file also holds helpers that the other test files use. openGrid builds the activity from the
 * fixed ITEMS list, pages and recycler reach the pager's fragments, and tap clicks a trending card
 * and returns the intent it started. The tests cover the tabs and cards, the banner switch, where
 * each card type leads, the rate menu item and the item view bindings. Each test resets the
 * preferences singleton first so an earlier app instance's context is not reused.
 */
package lorlatra.vistoenforocoches.presentation.list

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.appbrain.AppBrainBanner
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import lorlatra.vistoenforocoches.R
import lorlatra.vistoenforocoches.databinding.TextItemBinding
import lorlatra.vistoenforocoches.databinding.VideoItemBinding
import lorlatra.vistoenforocoches.datamodel.Item
import lorlatra.vistoenforocoches.datamodel.QueryResponse
import lorlatra.vistoenforocoches.idleUntil
import lorlatra.vistoenforocoches.newPicasso
import lorlatra.vistoenforocoches.presentation.image.ImageActivity
import lorlatra.vistoenforocoches.presentation.text.TextActivity
import lorlatra.vistoenforocoches.presentation.video.VideoActivity
import lorlatra.vistoenforocoches.resetPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the grid's page at this position holds. */
internal fun GridPagerAdapter.items(position: Int): List<Item> = getItem(position).list

/**
 * Six items, one per card kind: a video, a link, an image whose file is missing, a text, an image
 * with no URL and a quote. The tests rely on this order; positions 3 and 5 are the full-width text
 * cards and position 4 shows the error drawable.
 */
internal val ITEMS = arrayListOf(
    Item("v1", "you", "Video", "", "https://www.youtube.com/watch?v=v1"),
    Item("n/a", "link", "Link", "", "https://play.google.com/store/apps/details?id=other.app&referrer=utm_source%3Dgrid"),
    Item("i1", "img", "Image", "file:///missing.jpg", ""),
    Item("t1", "text", "Text", "", "", "Body"),
    Item("i2", "img", "No image", "", ""),
    Item("q1", "quote", "Quote", "", "", "Said")
)

/** GridActivity as LoadingActivity opens it, with its cards laid out. */
internal fun openGrid(bannerAd: Int = 1): GridActivity {
    newPicasso()
    // The trending list is ITEMS and the recent list its reverse. bannerAd sits in the fourth
    // argument so noBannerWhenTheBackendSaysSo can pass 0.
    val response = QueryResponse(ITEMS, emptyList(), 1, bannerAd, 1, 0, ITEMS.reversed())
    // The response travels as Gson JSON under EXTRA_APP_DATA, the same form
    // enterOpensTheGridWithTheResponse reads from LoadingActivity's intent.
    val intent = Intent().putExtra(QueryResponse.EXTRA_APP_DATA, Gson().toJson(response))
    val grid = Robolectric.buildActivity(GridActivity::class.java, intent).setup().get()
    // Advances the main looper clock a second so the pager can create its fragments before polling
    // starts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // Waits for the last card (position 5) to get a view holder, so tests can look up every card
    // by position without nulls.
    idleUntil { grid.recycler(0).findViewHolderForAdapterPosition(ITEMS.size - 1) != null }
    return grid
}

internal fun Activity.pages() = findViewById<ViewPager>(R.id.viewpager).adapter as GridPagerAdapter

/**
 * getItem returns the page's fragment; requireView throws if that fragment has no view yet, which
 * is why openGrid waits first.
 */
internal fun Activity.recycler(page: Int): RecyclerView = pages().getItem(page).requireView().findViewById(R.id.recycler)

/** Taps the card of the trending page at this position; the intent of the screen that it starts. */
internal fun GridActivity.tap(position: Int): Intent {
    // Cards may start their screen for a result or plainly; reading the for-result queue first and
    // falling back covers both. The text card's intent is later fed to receiveResult.
    recycler(0).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    return shadowOf(this).nextStartedActivityForResult?.intent ?: shadowOf(this).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class GridActivityTest {

    @Before
    fun setUp() = resetPreferences()

    @Test
    fun twoTabsOfCards() {
        val grid = openGrid()
        assertEquals(grid.getString(R.string.app_name), grid.findViewById<Toolbar>(R.id.toolbar).title)
        val tabs = grid.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Trending", "Recent"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(ITEMS, grid.pages().items(0))
        assertEquals(ITEMS.reversed(), grid.pages().items(1))

        val recycler = grid.recycler(0)
        // Two columns; the isFullSpan check below shows the text cards at 3 and 5 span both while
        // the others take one.
        assertEquals(2, (recycler.layoutManager as StaggeredGridLayoutManager).spanCount)
        val cards = ITEMS.indices.map { recycler.findViewHolderForAdapterPosition(it)!! }
        assertEquals(ITEMS.map { it.title }, cards.map { it.itemView.findViewById<TextView>(R.id.list_item_title).text.toString() })
        assertEquals(
            listOf("VideoHolder", "VideoHolder", "ImageHolder", "TextHolder", "ImageHolder", "TextHolder"),
            cards.map { it.javaClass.simpleName })
        // Position 4 has an empty image URL, so its preview shows ic_error.
        assertEquals(R.drawable.ic_error, shadowOf(cards[4].itemView.findViewById<ImageView>(R.id.list_item_preview).drawable).createdFromResId)
        assertEquals(listOf(false, false, false, true, false, true), cards.map { (it.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan })
        assertEquals(View.GONE, cards[0].itemView.findViewById<View>(R.id.list_item_play).visibility)

        val banner = grid.findViewById<LinearLayout>(R.id.banner_ad)
        assertEquals(View.VISIBLE, banner.visibility)
        // With bannerAd 1 the container is visible and holds exactly one AppBrainBanner.
        assertTrue(banner.getChildAt(0) is AppBrainBanner)
        assertEquals(1, banner.childCount)
    }

    @Test
    fun noBannerWhenTheBackendSaysSo() {
        assertEquals(View.GONE, openGrid(bannerAd = 0).findViewById<View>(R.id.banner_ad).visibility)
    }

    @Test
    fun eachCardOpensItsScreen() {
        val grid = openGrid()
        grid.tap(0).let {
            assertEquals(VideoActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("v1", "Video", "https://www.youtube.com/watch?v=v1"), listOf("videoID", "videoTitle", "videoUrl").map(it::getStringExtra))
        }
        // The link card opens no screen of the app: it starts ACTION_VIEW on its URL, query string
        // unchanged.
        grid.tap(1).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://play.google.com/store/apps/details?id=other.app&referrer=utm_source%3Dgrid", it.dataString)
        }
        grid.tap(2).let {
            assertEquals(ImageActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("Image", "file:///missing.jpg"), listOf("imageTitle", "imageUrl").map(it::getStringExtra))
        }
        // The quote card at position 5 opens with the same title and body extras as the text card.
        assertEquals(listOf("Quote", "Said"), listOf("textTitle", "textInfo").map(grid.tap(5)::getStringExtra))
        val text = grid.tap(3)
        assertEquals(TextActivity::class.java.name, text.component!!.className)
        assertEquals(listOf("Text", "Body"), listOf("textTitle", "textInfo").map(text::getStringExtra))

        // Feeding RESULT_OK back for the text screen raises the private viewsCounter to 1, read by
        // reflection.
        shadowOf(grid).receiveResult(text, Activity.RESULT_OK, null)
        assertEquals(1, GridActivity::class.java.getDeclaredField("viewsCounter").apply { isAccessible = true }.get(grid))
    }

    @Test
    fun rateFallsBackToTheMarketPage() {
        val grid = openGrid()
        shadowOf(grid).clickMenuItem(R.id.action_rate)
        idleUntil { shadowOf(grid).peekNextStartedActivity() != null }
        val intent = shadowOf(grid).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=lorlatra.vistoenforocoches", intent.dataString)
    }

    @Test
    fun itemBindingsBindTheirLayouts() {
        // Any context with the app theme can inflate the item layouts; the grid is just a ready
        // one.
        val inflater = LayoutInflater.from(openGrid())
        val text = TextItemBinding.inflate(inflater)
        // Each item layout's root is also its list_item_layout view.
        assertSame(text.root, text.listItemLayout)
        assertEquals(
            listOf(R.id.bottom_margin, R.id.list_item_content, R.id.list_item_more, R.id.list_item_title),
            listOf(text.bottomMargin, text.listItemContent, text.listItemMore, text.listItemTitle).map { it.id })
        val video = VideoItemBinding.inflate(inflater)
        assertSame(video.root, video.listItemLayout)
        assertEquals(
            listOf(R.id.bottom_margin, R.id.list_item_play, R.id.list_item_preview, R.id.list_item_title),
            listOf(video.bottomMargin, video.listItemPlay, video.listItemPreview, video.listItemTitle).map { it.id })
        // The exception names list_item_content, which the text layout needs and the video layout
        // lacks.
        val missing = assertThrows(NullPointerException::class.java) { TextItemBinding.bind(video.root) }
        assertTrue(missing.message!!.endsWith("id/list_item_content"))
    }
}
