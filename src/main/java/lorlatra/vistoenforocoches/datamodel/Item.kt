/*
 * Holds one entry read from JSON with Gson, where the keys type__type, url_img and url fill type,
 * urlImage and urlVideo.
 */
package lorlatra.vistoenforocoches.datamodel

import com.google.gson.annotations.SerializedName

data class Item(
    val identifier: String,
    @SerializedName("type__type") val type: String,
    val title: String,
    @SerializedName("url_img") var urlImage: String,
    @SerializedName("url") var urlVideo: String,
    val info: String? = null
) {
    /**
     * Both built URLs come from identifier alone, so urlVideo and urlImage play no part in them.
     */
    fun buildVideoUrl() = """https://www.youtube.com/watch?v=$identifier"""

    fun buildVideoImgUrl() = """https://i.ytimg.com/vi/$identifier/1.jpg"""

    companion object {
        const val EXTRA_TEXT_INFO = "textInfo"
        const val EXTRA_TEXT_TITLE = "textTitle"
        const val EXTRA_IMAGE_TITLE = "imageTitle"
        const val EXTRA_IMAGE_URL = "imageUrl"
        const val EXTRA_VIDEO_TITLE = "videoTitle"
        const val EXTRA_VIDEO_URL = "videoUrl"
        const val EXTRA_VIDEO_ID = "videoID"
    }
}
