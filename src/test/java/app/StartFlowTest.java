package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.AdController;

/**
 * The start flow: start screen, the ad page before the main screen, the main screen's exit.
 */
public class StartFlowTest {
    @Test
    public void firstLaunchShowsStartScreenThenAdPageLaterLaunchesSkipIt() throws Exception {
        String server = startServer("stubs/ads.txt");
        launch(server, new String[0]);
        assertEquals("StartScreen", current().getClass().getSimpleName());
        // The start screen is passed only after the ad controller has initialized, so an ad is
        // ready and the ad page appears.
        waitFor(AdController::isInitialized);
        passStartScreen();
        assertEquals("AdCanvas", current().getClass().getSimpleName());
        keys(-7);
        assertTrue(current() instanceof MainScreen);

        // The same server is used again, but this launch skips the ad page.
        startMiddlet second = launch(server, new String[0]);
        assertSame(second.navigator.screen, current());
        second.navigator.screen.setSelectedIndex(1, true);
        command(List.SELECT_COMMAND);
        assertNotSame(second, MIDletBridge.getCurrentMIDlet());
    }
}
