/*
 * Holds one Gson-read link whose bundleId, from JSON package_name, buildUrl puts into a Play Store
 * details address.
 */
package lorlatra.vistoenforocoches.datamodel

import com.google.gson.annotations.SerializedName

data class Link(
        @SerializedName("package_name") val bundleId: String,
        val title: String,
        @SerializedName("url_img") val urlImage: String
) {
    fun buildUrl() = """https://play.google.com/store/apps/details?id=$bundleId"""
}
