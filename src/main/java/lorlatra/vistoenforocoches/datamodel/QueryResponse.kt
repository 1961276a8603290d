/*
 * Holds a Gson-read reply: items, links from JSON key link, Int fields from is_link, banner_ad,
 * ad_video and first_ad, and shuffledList, empty unless set.
 */
package lorlatra.vistoenforocoches.datamodel

import com.google.gson.annotations.SerializedName

data class QueryResponse(
    val items: ArrayList<Item>,
    @SerializedName("link") val links: List<Link>,
    @SerializedName("is_link") val isLink: Int,
    @SerializedName("banner_ad") val bannerAd: Int,
    @SerializedName("ad_video") val navigationsAd: Int,
    @SerializedName("first_ad") val firstAd: Int,
    var shuffledList: List<Item> = emptyList()
) {
    companion object {
        const val EXTRA_APP_DATA = "appData"
    }
}
