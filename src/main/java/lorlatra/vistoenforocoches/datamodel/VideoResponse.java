/*
 * Holds a list of Video items together with four integer ad settings. Only items carries @Expose,
 * so a Gson instance set to exclude fields without that annotation would read or write just the
 * list.
 */
package lorlatra.vistoenforocoches.datamodel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class VideoResponse {
	@Expose
	private List<Video> items;

	/**
	 * These four counts are plain ints, so any of them left unset stays 0 rather than null.
	 */
	private int first_ad;
	private int ad_video;
	private int finish_ad;
	private int banner_ad;

	public List<Video> getItems() {
		return items;
	}

	public void setItems(List<Video> items) {
		this.items = items;
	}

	public int getFirst_ad() {
		return first_ad;
	}

	public void setFirst_ad(int first_ad) {
		this.first_ad = first_ad;
	}

	public int getAd_video() {
		return ad_video;
	}

	public void setAd_video(int ad_video) {
		this.ad_video = ad_video;
	}

	public int getFinish_ad() {
		return finish_ad;
	}

	public void setFinish_ad(int finish_ad) {
		this.finish_ad = finish_ad;
	}

	public int getBanner_ad() {
		return banner_ad;
	}

	public void setBanner_ad(int banner_ad) {
		this.banner_ad = banner_ad;
	}
}
