/*
 * Holds three ad-visibility switches (splash, list and banner), each starting as true until a
 * setter turns it off; the getters and setters only read or write the flags and check nothing.
 */
package lorlatra.vistoenforocoches.datamodel;

public class Config {

    private boolean showSplashAd = true;
    private boolean showListAd = true;
    private boolean showBannerAd = true;

    public boolean isShowListAd() {
        return showListAd;
    }

    public void setShowListAd(boolean showListAd) {
        this.showListAd = showListAd;
    }

    public boolean isShowSplashAd() {
        return showSplashAd;
    }

    public void setShowSplashAd(boolean showSplashAd) {
        this.showSplashAd = showSplashAd;
    }

    public boolean isShowBannerAd() {
        return showBannerAd;
    }

    public void setShowBannerAd(boolean showBannerAd) {
        this.showBannerAd = showBannerAd;
    }
}
