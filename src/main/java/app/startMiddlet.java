package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdController;

/**
 * The MIDlet the host starts. startApp creates the display, the navigator with the main screen
 * and the ad component once, then hands over to the ad component's start flow.
 */
public final class startMiddlet extends MIDlet {
    /**
     * Kept statically so startSlideShow works without a reference to the MIDlet.
     */
    private static startMiddlet midlet;
    /** True from opening the slide show overlay until the next key press on the slideshow. */
    public static boolean overlayActive = false;
    public Display display;
    public Navigator navigator;

    protected void startApp() {
        // startApp runs again when the host resumes the MIDlet; everything is created once.
        if (display != null) {
            return;
        }
        midlet = this;
        display = Display.getDisplay(this);
        navigator = new Navigator(new MainScreen(this));
        // Constructed for its effects; the reference is not kept here.
        new AdController(this, navigator.screen);
        AdController.showNextScreen();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // Runs on Exit from the main screen as well as when the host ends the MIDlet.
        AdController.stopAds();
    }

    /**
     * Opens a new slideshow canvas, kept in the navigator so the ad component can refresh it.
     */
    public static void startSlideShow() {
        // Each opening builds a fresh canvas, so the slideshow's state starts over.
        midlet.navigator.adView = new SlideShowCanvas(midlet, midlet.navigator);
        midlet.navigator.adView.buildMenu();
        midlet.display.setCurrent(midlet.navigator.adView);
    }
}
