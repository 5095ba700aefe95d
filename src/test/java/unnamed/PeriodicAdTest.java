/*
 * With a 2-second refresh interval, the ad page replaces the open slideshow no sooner than 1.5 s
 * after it opens. The ad page keeps the slideshow as its previous display.
 */
package unnamed;

import static app.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import app.SlideShowCanvas;

/**
 * The full-screen ad page that comes over the slideshow every refresh interval.
 */
public class PeriodicAdTest {
    @Test
    public void adPageComesOverTheSlideshowAfterTheRefreshSeconds() throws Exception {
        launch(startServer("stubs/ads.txt"), new String[0], "Ad-Refresh-Seconds: 2");
        waitFor(AdController::isInitialized);
        toMainScreen();
        SlideShowCanvas slideshow = openSlideShow();
        long shown = System.currentTimeMillis();
        waitFor(() -> current() instanceof AdCanvas);
        assertTrue(System.currentTimeMillis() - shown >= 1500);
        assertSame(slideshow, field(current(), "previousDisplay"));
    }
}
