package unnamed;

import static app.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import app.MainScreen;
import app.SlideShowCanvas;

/**
 * Ad server replies that are malformed or have too few fields, and an unreadable refresh interval.
 */
public class AdErrorsTest {
    @Test
    public void malformedRepliesLeaveTheSlotsEmptyAndTheAppGoesOn() throws Exception {
        launch(startServer("src/test/resources/bad-ads.txt"), new String[0], "Ad-Refresh-Seconds: abc");
        waitFor(AdController::isInitialized);
        // An unreadable Ad-Refresh-Seconds falls back to 30, and ads stay enabled.
        assertEquals(30, AdController.getRefreshSeconds());
        assertTrue(AdController.isAdsEnabled());
        assertFalse(AdController.isBannerReady() || AdController.isAdReady());
        passStartScreen();   // no ad loaded: no ad page
        assertTrue(current() instanceof MainScreen);

        SlideShowCanvas slideshow = openSlideShow();
        keys(-3);   // no banner to focus: left goes to the last item
        // 6 is "Exit", the last of the seven menu items, numbered 0 to 6.
        assertEquals(6, intField(slideshow, "selectedOption"));
    }
}
