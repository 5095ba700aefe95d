/*
 * Static front end over one AdManager created by the constructor, so the methods that use core
 * depend on an AdController having been built first. Most draw calls and queries do nothing or
 * return false when Settings.adsRemoved is set or AdManager reports ads inactive. It also drives
 * screen flow: showAdScreen displays the ad canvas and starts its first fetch, and showNextScreen
 * and advanceScreen choose between the start screen, an interstitial and going on without ads.
 */
package unnamed;

import app.startMiddlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class AdController {

    /**
     * Shared by every static method and replaced each time another AdController is constructed.
     */
    private static AdManager core;
    protected static  startMiddlet midlet;
    /**
     * Only the first showAdScreen starts ad loading; later fetches come from the canvas's right
     * softkey handler.
     */
    private static boolean firstAdScreen = true;
    protected Displayable currentDisplay;

    public AdController(startMiddlet midlet, Displayable previousDisplay) {
        // midlet is static, so this assignment is seen by all static methods.
        this.midlet = midlet;
        currentDisplay = previousDisplay;
        core = new AdManager(this);
    }

    protected static void refreshAds() {
        midlet.navigator.adView.refresh();
    }

    public static String getAppKey() {
        return AdManager.appKey.trim();
    }

    public static final void showAdScreen(Displayable prev){
        // The return screen is set before the canvas is shown so that the right softkey can go
        // back to prev.
        core.adCanvas.setReturnScreen(prev);
        AdCanvas.selected = 0;
        AdManager.setCurrent(core.adCanvas);
        if(firstAdScreen){
            firstAdScreen = false;
            core.adCanvas.startAdLoading();
        }
    }
    public static final void setBounds(int x, int y, int w, int h){
        core.setBounds(x, y, w, h);
    }

    public static final void drawAds(Graphics g){
        if(!Settings.adsRemoved)
            core.drawAds(g);
    }

    public static final void drawBanner(Graphics g){
        if(!Settings.adsRemoved)
            core.drawBanner(g);
    }

    public static final void updateInterval(){
        core.updateInterval();
    }
    /**
     * Falls back to the default ad image size while no top ad image is loaded; AdCanvas uses this
     * height to place its buttons.
     */
    public static final int getTopAdHeight(){
        if(core.topAdImage != null){
            return core.topAdImage.getHeight();
        }else
            return AdManager.defaultAdImage.getHeight();
    }
    public static final int getTopAdWidth(){
        if(core.topAdImage != null){
            return core.topAdImage.getWidth();
        }else
            return AdManager.defaultAdImage.getWidth();
    }
    public static final int getBottomAdHeight(){
        if(core.bottomAdImage != null){
            return core.bottomAdImage.getHeight();
        }else
            return AdManager.defaultBannerImage.getHeight();
    }
    public static final int getBottomAdWidth(){
        if(core.bottomAdImage != null){
            return core.bottomAdImage.getWidth();
        }else
            return AdManager.defaultBannerImage.getWidth();
    }
    public static final void resizeTopAd(int w, int h){
        // Only the width argument is used, and the height is always 40; the bottom ad resize works
        // the same way.
        if(core.topAdImage!=null)core.topAdImage = AdManager.scaleImage(core.topAdImage, w, 40);
    }
    public static final void resizeBottomAd(int w, int h){
        if(core.bottomAdImage!=null)core.bottomAdImage = AdManager.scaleImage(core.bottomAdImage, w, 40);
    }
    public static final void hideAds(){
        core.hideAds();
    }
    public static final boolean isBannerReady(){
        // Requires ads not removed and ads active, then defers to AdManager's availability check.
        if(!Settings.adsRemoved){
            if (AdManager.isAdsActive()) {
                return AdManager.isBannerAvailable();
            } else {
                return false;
            }
        }
        return false;
    }
    public static final boolean isAdReady(){
        if(!Settings.adsRemoved){
            if (AdManager.isAdsActive()) {
                return AdManager.isAdAvailable();
            } else {
                return false;
            }
        }
        return false;
    }
    public static final boolean isAdsEnabled(){
        if(!Settings.adsRemoved){
            return AdManager.isAdsActive();
        }
        return false;
    }
    public static final void setTopAdVisible(boolean b){
        // When ads are inactive the ad is hidden whatever b asks for.
        if (AdManager.isAdsActive()) {
            core.setTopAdVisible(b);
        } else {
            core.setTopAdVisible(false);
        }
    }

    public static final void setBottomAdVisible(boolean b){
        if (AdManager.isAdsActive()) {
            core.setBottomAdVisible(b);
        } else {
            core.setBottomAdVisible(false);
        }
    }

    public static final boolean isTopAdShown(){
        if (AdManager.isAdsActive()) {
            return core.isTopAdShown();
        } else {
            return false;
        }
    }
    public static final boolean isBottomAdShown(){
        if (AdManager.isAdsActive()) {
            return core.isBottomAdShown();
        } else {
            return false;
        }
    }

    public static final int getRefreshSeconds()
    {
        try
        {
            // Zero or an unparsable interval gives 30. Example: "0" gives 30, "45" gives 45 and
            // "x" gives 30.
            int num = Integer.parseInt(core.refreshInterval);

            if (num == 0)
                num = 30;
            return(num);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return(30);
        }
    }

    public static boolean isInitialized(){
        return core.ready;
    }

    public static final void showFullAd(){
        if(!Settings.adsRemoved){
            core.showFullAd();
        }
    }
    public static final void openMoreApps(){
        core.openMoreApps();
    }
    public static final void openRemoveAds(){
        core.openRemoveAds();
    }
    public static void stopAds(){
        core.stopAds();
    }
    public static final boolean isAdLoaded(){
        return core.isAdLoaded();
    }
    public static final boolean isAdPending(){
        if(!Settings.adsRemoved)
            return core.isAdPending();
        else
            return false;
    }

    public static final boolean isMoreAppsEnabled(){
        return core.moreAppsLink != null;
    }
    public static final boolean isRemoveAdsEnabled(){
        return core.removeAdsLink != null;
    }

    public static final String getAdText(){
        return core.getAdText();
    }
    public static final void showNextScreen()
    {
        AdManager.inAdFlow = true;
        // Goes straight to advanceScreen when a saved state exists or the start screen is done;
        // otherwise it shows the start screen first.
        if(core.savedState.get() != null || core.startScreen.isDone() )
            advanceScreen();
        else
            midlet.display.setCurrent(core.startScreen);
    }

    static final void advanceScreen()
    {
        AdManager.inAdFlow = true;
        // Nothing happens once ads are closed. With ads disabled it proceeds without ads.
        // Otherwise an adFrequency of 0 proceeds directly, and any other value tries an
        // interstitial and proceeds only if none was shown.
        boolean isAdsClosed = core.isAdsClosed();
        if(!isAdsClosed){
            if(!isAdsClosed) {
                if(!isAdsEnabled())
                {
                    if(!isAdsEnabled())
                        core.proceedWithoutAds();
                    else{
                        core.proceed();
                    }
                }
                else
                {
                    if(Settings.adFrequency==0){
                        core.proceed();
                    }else{
                        boolean adShown = core.showInterstitial();
                        if(!adShown)
                            core.proceed();
                    }
                }
            }
        }
    }

    public static final Displayable getMainScreen(){


        try
        {
            // Leaves the ad flow and sets ScreenState.current to 1 before initializing the main
            // screen.
            AdManager.inAdFlow = false;
            ScreenState.current = 1;
            core.mainScreen.init();
            
            return(core.mainScreen);
        }
        catch(Exception e)
        {
            // If init throws, AdManager.recover runs and the same main screen is still returned.
            AdManager.recover();
            return(core.mainScreen);
        }
    }
    protected static final boolean isAdVisible(){
        // Calls showInterstitial, so asking whether the ad is visible also tries to show it.
        return core.showInterstitial();
    }

    
}
