package unnamed;

import static app.Emulator.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import app.Emulator;
import app.MainScreen;
import app.SlideShowCanvas;

/**
 * The ads with the ad server stand-in serving stubs/ads.txt: an image ad first and third, a text
 * ad second and fourth. The menu: "Previous Image", "Slide Show", "Next Image", "More Apps",
 * "Remove Ads", "About", "Exit"; 7 is the bottom ad's focus, 8 the top banner's.
 */
public class AdsTest {
    private static String server;

    @BeforeClass
    public static void start() throws Exception {
        server = startServer("stubs/ads.txt");
        // A 600 s refresh keeps the periodic ad page from coming over the slideshow while these
        // tests run.
        launch(server, new String[0], "Ad-Refresh-Seconds: 600");
        waitFor(AdController::isInitialized);
        // All tests share this one launch, so each one starts by opening the slideshow instead of
        // relaunching.
        toMainScreen();
    }

    private static void assertClicked(String code, String link) throws Exception {
        waitFor(() -> Emulator.server.contains("click code=" + code + " appId=1001 appKey=slide-show-key"));
        waitFor(() -> opened.contains(server + link));
    }

    @Test
    public void bannersShowTheServersAdsTakeFocusAndReportClicks() throws Exception {
        SlideShowCanvas slideshow = openSlideShow();
        // The private core holds the loaded ads, so it is read by reflection.
        AdManager core = (AdManager) field(AdController.class, "core");
        assertNotNull(core.topAdImage);
        assertEquals("Free Ringtones Today", core.bottomAdText);
        assertTrue(AdController.isTopAdShown());
        // The top banner has focus, so -5 clicks it: the server logs the code and the app opens
        // its link.
        keys(-5);
        assertClicked("TOP-101", "/go/first");

        // Only one banner shows at a time. Down moves focus to the bottom ad, and up brings the
        // top one back.
        keys(-2);
        assertTrue(AdController.isBottomAdShown() && !AdController.isTopAdShown());
        keys(-1);
        assertTrue(AdController.isTopAdShown() && !AdController.isBottomAdShown());
        keys(-4, -3, -3);   // right onto the first item, left onto the top banner, the bottom ad
        assertEquals(7, intField(slideshow, "selectedOption"));
        keys(-5);
        assertClicked("BOT-404", "/go/fourth");
        assertFalse(AdController.isAdReady());
    }

    @Test
    public void adPageShowsFourAdsMovesSelectionAndOpensTheSelected() throws Exception {
        SlideShowCanvas slideshow = openSlideShow();
        keys(-4, -4, -5);   // "Slide Show": the ad page comes first
        AdCanvas page = (AdCanvas) current();
        // The second ad's text and the third image arrive after the page shows, so the test waits
        // for both before painting.
        waitFor(() -> "Play Free Chess".equals(field(page, "secondText")) && field(page, "thirdImage") != null);
        Image shot = Image.createImage(page.getWidth(), page.getHeight());
        page.paint(shot.getGraphics());
        // A 40 x 6 strip, centred, from 8 to 3 px above lastAdY. The low byte is blue, and any
        // value under 0x33 means dark text was drawn on the gray.
        int[] fourthText = new int[40 * 6];   // inside the fourth (text) ad: dark text on gray
        shot.getRGB(fourthText, 0, 40, page.getWidth() / 2 - 20, intField(page, "lastAdY") - 8, 40, 6);
        assertTrue(Arrays.stream(fourthText).anyMatch(pixel -> (pixel & 0xFF) < 0x33));
        keys(-2, 56);
        assertEquals(2, AdCanvas.selected);
        keys(50, -5);
        assertClicked("MID-202", "/go/second");
        keys(-1, -1, -5);
        assertClicked("BOT-404", "/go/fourth");
        keys(-7);
        assertSame(slideshow, current());
        // -7 returns to the same slideshow with its overlay still visible.
        assertTrue((Boolean) field(slideshow, "overlayVisible"));
    }

    @Test
    public void moreAppsAndRemoveAdsOpenTheirLinksAndAdsStay() throws Exception {
        SlideShowCanvas slideshow = openSlideShow();
        assertEquals("More Apps", ((String[]) field(slideshow, "menuLabels"))[3]);   // More-Apps-Text
        // Focus starts before the first item, so four rights reach index 3, "More Apps"; one more
        // reaches "Remove Ads".
        keys(-4, -4, -4, -4, -5);
        waitFor(() -> opened.contains(server + "/go/more-apps"));
        keys(-4, -5);   // "Remove Ads"
        waitFor(() -> opened.contains(server + "/go/remove-ads"));
        assertTrue(AdController.isAdsEnabled());
    }

    @Test
    public void exitGoesThroughTheAdPageToTheMainScreen() throws Exception {
        openSlideShow();
        keys(-4, -4, -4, -4, -4, -4, -4, -5);   // "Exit"
        // Exit from the slideshow shows the ad page first, and -7 from there goes to the main
        // screen.
        assertTrue(current() instanceof AdCanvas);
        keys(-7);
        assertTrue(current() instanceof MainScreen);
    }
}
