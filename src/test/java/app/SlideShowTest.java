package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.AdController;

/**
 * The slideshow with the ad server stopped: ads off. Without a more-apps link the menu is
 * "Previous Image", "Slide Show", "Next Image", "Remove Ads", "About", "Exit".
 */
public class SlideShowTest {
    /**
     * Launched once for all tests: each test opens a fresh canvas, but the ad state is shared.
     */
    @BeforeClass
    public static void start() throws Exception {
        // With no server the banner fetch fails and ads are switched off. "More-Apps-URL:" alone
        // removes that attribute, which gives the six-item menu.
        launch(noServer(), new String[0], "More-Apps-URL:");
        // Waits for the ad component before passing the start flow.
        waitFor(AdController::isInitialized);
        toMainScreen();
    }

    @Test
    public void withoutAdServerTheMenuIsTheAdsOffOne() throws Exception {
        SlideShowCanvas slideshow = openSlideShow();
        assertFalse(AdController.isAdsEnabled());
        assertEquals(0, intField(slideshow, "selectedOption"));
        keys(-3);   // left from the first item: no banner to go to, the last item
        assertEquals(5, intField(slideshow, "selectedOption"));
    }

    @Test
    public void removeAdsOpensThePurchaseLink() throws Exception {
        openSlideShow();
        keys(-4, -4, -4, -5);
        // The opened URL is seen through MicroEmulator's message, which may come after the key is
        // handled, so it is waited for.
        waitFor(() -> opened.contains(MIDletBridge.getAppProperty("Remove-Ads-URL")));
        assertTrue(current() instanceof SlideShowCanvas);
    }

    @Test
    public void selectOnFirstAndThirdItemChangesTheSlide() throws Exception {
        SlideShowCanvas slideshow = openSlideShow();
        keys(-5);   // "Previous Image" from the first slide wraps to the last
        assertEquals(8, intField(slideshow, "slideIndex"));
        keys(-4, -4, -5, -5);   // "Next Image" twice
        assertEquals(1, intField(slideshow, "slideIndex"));
        keys(-3);
        assertEquals(1, intField(slideshow, "selectedOption"));
    }

    @Test
    public void automaticSlideShowTicksSwitchesSpeedAndCloses() throws Exception {
        SlideShowCanvas slideshow = openSlideShow();
        keys(-4, -5);
        assertTrue((Boolean) field(slideshow, "overlayVisible"));
        // The timer ticks on its own thread, so the slide change is waited for, not settled.
        waitFor(() -> intField(slideshow, "slideIndex") == 1);
        keys(-5);
        assertEquals(500, intField(slideshow, "adUpdateInterval"));
        keys(-5);
        assertEquals(1000, intField(slideshow, "adUpdateInterval"));
        keys(-7);
        assertFalse((Boolean) field(slideshow, "overlayVisible"));
        assertEquals(1, intField(slideshow, "selectedOption"));
    }

    @Test
    public void aboutReturnsToTheSlideshowAndExitToTheMainScreen() throws Exception {
        SlideShowCanvas slideshow = openSlideShow();
        keys(-3, -3, -5);   // "About"
        assertTrue(current() instanceof Alert);
        command(Alert.DISMISS_COMMAND);
        assertSame(slideshow, current());
        keys(-4, -5);   // "Exit"
        assertTrue(current() instanceof MainScreen);
    }
}
