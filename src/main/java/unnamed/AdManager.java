package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.xml.rpc.JAXRPCException;

import app.MainScreen;
import app.startMiddlet;

/**
 * Core of the ad component behind AdController. It reads the ad settings from the application's
 * attributes, fetches the first and fourth ads (the top and bottom banners) off the UI thread,
 * draws the banners, and shows the full-screen ad page (AdCanvas) and the start flow's screens.
 */
final class AdManager {
    static String appId, appKey, deviceModel, platformName, topAdCode, bottomAdCode, defaultAdLink;
    static Image defaultBannerImage, defaultAdImage;
    /** How many times the ad page has started loading its ads. */
    static int adScreenCount = 0;
    /** True while the start flow runs, until the main screen is reached. */
    static boolean inAdFlow = false;
    private static AdManager instance;

    AdCanvas adCanvas;
    AdService adService;
    Image topAdImage, bottomAdImage;
    String topAdText = "Click Here", bottomAdText = "Click Here";
    /** Null until the ad server has given that banner; a banner without a link is not offered. */
    String topAdLink, bottomAdLink;
    String refreshInterval;
    /** Set once the banners' fetch is over, whether or not the ad server answered. */
    boolean ready = false;
    MainScreen mainScreen;
    StartScreen startScreen;
    SavedState savedState;
    String moreAppsLink, removeAdsLink;

    private final startMiddlet midlet;
    private String moreAppsText;
    private boolean topAdShown, bottomAdShown, bottomAdHidden, adsClosed;
    private int width, topY, bottomY;

    AdManager(AdController controller) {
        // The static availability checks read this, so they see the last manager constructed.
        instance = this;
        midlet = AdController.midlet;
        // The controller's current screen must be a MainScreen, or the cast throws
        // ClassCastException.
        mainScreen = (MainScreen) controller.currentDisplay;
        appId = midlet.getAppProperty("Ad-App-Id");
        appKey = midlet.getAppProperty("Ad-App-Key");
        defaultAdLink = midlet.getAppProperty("Ad-Default-Link");
        refreshInterval = midlet.getAppProperty("Ad-Refresh-Seconds");
        moreAppsText = midlet.getAppProperty("More-Apps-Text");
        moreAppsLink = midlet.getAppProperty("More-Apps-URL");
        removeAdsLink = midlet.getAppProperty("Remove-Ads-URL");
        try {
            // A missing attribute makes trim throw NullPointerException and a non-number
            // NumberFormatException; both keep the earlier value, 1 unless set before.
            Settings.adFrequency = Integer.parseInt(midlet.getAppProperty("Ad-Frequency").trim());
        } catch (RuntimeException e) {
            System.out.println("Ad-Frequency unreadable, kept at " + Settings.adFrequency);
        }
        deviceModel = System.getProperty("microedition.platform");
        platformName = "J2ME";
        // If /banner.png fails, /ad.png is not tried; an image not loaded stays null.
        try {
            defaultBannerImage = Image.createImage("/banner.png");
            defaultAdImage = Image.createImage("/ad.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        adService = new AdService(midlet.getAppProperty("Ad-Server-URL"));
        adCanvas = new AdCanvas(this);
        savedState = new SavedState("startScreen");
        startScreen = new StartScreen(midlet.getAppProperty("MIDlet-Name"), savedState);
        // The HTTP calls block, so they run on their own thread; ready stays false until they end.
        new Thread(new Runnable() {
            public void run() {
                fetchBanners();
            }
        }).start();
    }

    /**
     * Fetches the first and fourth ads. When the ad server can't be reached, ads are switched
     * off for this run. Either way the slideshow's menu is rebuilt.
     */
    private void fetchBanners() {
        // The top banner comes first; a transport failure there skips the bottom one as well.
        try {
            fetchBanner(true);
            fetchBanner(false);
        } catch (JAXRPCException e) {
            System.out.println("Ad server not reached, ads off: " + e);
            AdCanvas.adsEnabled = false;
        }
        // Set after a failure too, so isAdPending always ends once the fetch is over.
        ready = true;
        // With no slideshow opened yet there is nothing to refresh.
        if (midlet.navigator.adView != null) {
            AdController.refreshAds();
        }
    }

    /**
     * Fills the top (first ad) or bottom (fourth ad) banner by the rules of
     * AdCanvas.fetchSecondAds: a reply that is too short, has no '~' or fewer than three fields
     * leaves the banner as it was; any failure but the transport's gives the default image and
     * link.
     */
    private void fetchBanner(boolean top) {
        Image image = null;
        String text = null, link, code = null;
        try {
            String response = ResponseDecoder.decode(adService.getAds(top ? "first" : "fourth", appKey, appId,
                    String.valueOf(adCanvas.getWidth()), String.valueOf(adCanvas.getHeight()), deviceModel,
                    platformName, ClientInfo.appVersion, ClientInfo.appBuild));
            // Returning here skips the assignments below, so the banner keeps its image, text,
            // link and code.
            if ((response.length() <= 5) || (response.indexOf('~') == -1)) {
                return;
            }
            String ads[] = split(response, "~");
            if (ads.length < 3) {
                return;
            }
            // Only an "http:" prefix is taken as an image URL; anything else is shown as text.
            if (ads[0].startsWith("http:")) {
                image = loadImage(ads[0].trim());
            } else {
                text = ads[0];
            }
            link = ads[1].trim();
            code = ads[2].trim();
        } catch (JAXRPCException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("In banner ads WS: " + e);
            image = top ? defaultAdImage : defaultBannerImage;
            link = defaultAdLink;
        }
        // A text reply leaves the image null, so draw shows the text; a reply without text keeps
        // the earlier one.
        if (top) {
            topAdImage = image;
            topAdText = text != null ? text : topAdText;
            topAdLink = link;
            topAdCode = code;
        } else {
            bottomAdImage = image;
            bottomAdText = text != null ? text : bottomAdText;
            bottomAdLink = link;
            bottomAdCode = code;
        }
    }

    /** The slideshow's area: the top banner hangs from topY, the bottom ad stands on bottomY. */
    void setBounds(int w, int h, int topY, int bottomY) {
        width = w;
        this.topY = topY;
        this.bottomY = bottomY;
    }

    void drawBanner(Graphics g) {
        if (isBannerAvailable()) {
            draw(g, topAdImage, topAdText, topY, false, topAdShown);
        }
    }

    void drawAds(Graphics g) {
        if (isAdAvailable()) {
            draw(g, bottomAdImage, bottomAdText, bottomY, true, bottomAdShown);
        }
    }

    /**
     * Draws an ad centred, hanging from y or standing on it, its text when it has no image, and
     * framed while focused.
     */
    private void draw(Graphics g, Image image, String text, int y, boolean standing, boolean focused) {
        Font font = g.getFont();
        // Without an image the frame fits the text: its width in the current font and the font's
        // height.
        int w = image != null ? image.getWidth() : font.stringWidth(text);
        int h = image != null ? image.getHeight() : font.getHeight();
        // A standing ad ends at y: an image 50 high on y 300 starts at 250.
        int top = standing ? y - h : y;
        g.setColor(0xFFFFFF);
        if (image != null) {
            g.drawImage(image, width / 2, top, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString(text, width / 2, top, Graphics.TOP | Graphics.HCENTER);
        }
        if (focused) {
            // The frame lies one pixel outside the ad: drawRect with width w+1 covers columns x-1
            // to x+w.
            g.drawRect(width / 2 - w / 2 - 1, top - 1, w + 1, h + 1);
        }
    }

    void setTopAdVisible(boolean b) {
        topAdShown = b;
    }

    void setBottomAdVisible(boolean b) {
        bottomAdShown = b;
    }

    boolean isTopAdShown() {
        return topAdShown;
    }

    boolean isBottomAdShown() {
        return bottomAdShown;
    }

    /** Confirms the focused top banner, as AdCanvas does for its first slot. */
    void updateInterval() {
        click(topAdCode, topAdLink);
    }

    /** Confirms the focused bottom ad, as AdCanvas does for its last slot; then it is not offered. */
    void hideAds() {
        click(bottomAdCode, bottomAdLink);
        bottomAdHidden = true;
    }

    /** Reports the click, then opens the link even when the report fails. */
    private void click(String code, String link) {
        try {
            // A missing appId or appKey makes trim throw; that is caught and the link is opened
            // all the same.
            adService.reportClick(code, appId.trim(), appKey.trim());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            openUrl(link);
        }
    }

    /** Shows the ad page over the slideshow; the slideshow's timer calls this. */
    void showFullAd() {
        Displayable current = midlet.display.getCurrent();
        // Only while ads are on and the slideshow is the screen shown; otherwise the tick does
        // nothing.
        if (isAdsActive() && current == midlet.navigator.adView) {
            AdController.showAdScreen(current);
        }
    }

    /** Shows the ad page before the main screen when an ad is loaded, and says whether it did. */
    boolean showInterstitial() {
        if (!isAdLoaded()) {
            return false;
        }
        AdController.showAdScreen(AdController.getMainScreen());
        return true;
    }

    void proceed() {
        setCurrent(AdController.getMainScreen());
    }

    void proceedWithoutAds() {
        proceed();
    }

    boolean isAdsClosed() {
        return adsClosed;
    }

    /** Ends the start flow's ads: the app is closing. */
    void stopAds() {
        adsClosed = true;
    }

    boolean isAdLoaded() {
        // Loaded means ads are on and either the top banner or the unused bottom ad has a link.
        return isAdsActive() && (isBannerAvailable() || isAdAvailable());
    }

    boolean isAdPending() {
        return !ready;
    }

    String getAdText() {
        return moreAppsText;
    }

    void openMoreApps() {
        openUrl(moreAppsLink);
    }

    /** Opens the purchase page; the purchase itself is the store's, so ads stay until it is made. */
    void openRemoveAds() {
        openUrl(removeAdsLink);
    }

    void openUrl(String url) {
        try {
            // A banner never given has a null link, and then nothing is opened.
            if (url != null) {
                midlet.platformRequest(url);
            }
        } catch (Exception e) {
            // Failures of platformRequest are printed, not passed on to the caller.
            e.printStackTrace();
        }
    }

    Image loadImage(String url) throws IOException {
        byte[] data = AdService.read(url);
        // Any answer but 200 OK is an IOException; a body that is not an image fails in
        // createImage.
        return Image.createImage(data, 0, data.length);
    }

    static void setCurrent(Displayable d) {
        AdController.midlet.display.setCurrent(d);
    }

    /** Scales by nearest neighbour, keeping the alpha channel. */
    static Image scaleImage(Image image, int w, int h) {
        int sw = image.getWidth(), sh = image.getHeight();
        int[] src = new int[sw * sh];
        image.getRGB(src, 0, sw, 0, 0, sw, sh);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Nearest source pixel: scaling 100 wide to 50 reads columns 0, 2, 4 and so on, as
                // x*100/50 = 2x.
                dst[y * w + x] = src[(y * sh / h) * sw + x * sw / w];
            }
        }
        // true keeps the alpha channel taken from the source pixels.
        return Image.createRGBImage(dst, w, h, true);
    }

    /**
     * Empty fields are kept: "a~~b" gives "a", "", "b", and "a~" gives "a", "". Without a
     * delimiter the result is one part.
     */
    static String[] split(String s, String delim) {
        int count = 1;
        // The first pass counts delimiters so the array has the exact size; the second cuts
        // between them.
        for (int i = s.indexOf(delim); i != -1; i = s.indexOf(delim, i + delim.length())) {
            count++;
        }
        String[] parts = new String[count];
        int start = 0;
        for (int n = 0; n < count - 1; n++) {
            int end = s.indexOf(delim, start);
            parts[n] = s.substring(start, end);
            start = end + delim.length();
        }
        parts[count - 1] = s.substring(start);
        return parts;
    }

    /** False once the ad server could not be reached. */
    static boolean isAdsActive() {
        return AdCanvas.adsEnabled;
    }

    static boolean isBannerAvailable() {
        // Reads the last manager constructed; called before any exists, it throws
        // NullPointerException.
        return instance.topAdLink != null;
    }

    static boolean isAdAvailable() {
        // Once clicked through hideAds, the bottom ad stays gone for the rest of the run.
        return instance.bottomAdLink != null && !instance.bottomAdHidden;
    }

    /** After the main screen failed to prepare: the start flow is over all the same. */
    static void recover() {
        inAdFlow = false;
    }
}
