package unnamed;

import static app.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import app.Emulator;
import app.MainScreen;

/**
 * The ad page on a screen taller than 600 px: its buttons, and touch.
 */
public class AdPageTouchTest {
    @Test
    public void touchSelectsAndActsOnAdsAndButtons() throws Exception {
        String server = startServer("stubs/ads.txt");
        launch(server, new String[] {"--resizableDevice", "240", "700"});
        waitFor(AdController::isInitialized);
        passStartScreen();
        AdCanvas page = (AdCanvas) current();
        waitFor(() -> "Play Free Chess".equals(field(page, "secondText")));
        // 700 px: the ads end at y 160, 320, 480 and 640; the buttons start 5 px below each ad
        touch(120, 315);
        // y 315 lies inside the second ad (160 to 320), so selection 1 is that ad and its click is
        // reported with its code.
        assertEquals(1, AdCanvas.selected);
        waitFor(() -> opened.contains(server + "/go/second") && Emulator.server.contains(
                "click code=MID-202 appId=1001 appKey=slide-show-key"));
        // y 370 is 50 px below the second ad's end at 320, in the button under it: selection 5,
        // More Apps.
        touch(120, 370);
        assertEquals(5, AdCanvas.selected);
        waitFor(() -> opened.contains(server + "/go/more-apps"));
        touch(120, 530);
        waitFor(() -> opened.contains(server + "/go/remove-ads"));
        // y 210 falls in the button under the first ad, which starts at 165. Selection 4 leaves
        // for the main screen.
        touch(120, 210);
        assertEquals(4, AdCanvas.selected);
        assertTrue(current() instanceof MainScreen);
    }
}
