/*
 * Shows a full-screen ad menu with four ad slots stacked down the screen and, on tall screens,
 * three image buttons below them. The top and last slots are read from the shared AdManager. The
 * second and third slots are filled by fetchSecondAds and fetchThirdAds, which run on threads
 * started by startAdLoading and split a '~'-separated response into image or text, link and click
 * code. The static selected index (0 to 3 for ads, 4 to 6 for buttons, -1 for nothing) is shared
 * by paint, the pointer handlers and keyPressed. performAction turns that index into a click
 * report and a URL open, or a navigation step. The right softkey restores whatever screen was last
 * passed to setReturnScreen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.xml.rpc.JAXRPCException;

/**
 * All layout positions are recomputed on every paint, so the pointer handlers hit-test against the
 * geometry of the most recently painted frame.
 */
final class AdCanvas extends Canvas
{
    /**
     * Supplies the top and last ads, the ad service used for fetches and click reports, and URL
     * opening.
     */
    private AdManager core;
    private Font normalFont, boldFont;
    private Image secondImage, thirdImage;
    /**
     * Shown in the second slot while secondImage is null, and replaced by the first response field
     * when that field is not an http: URL.
     */
    private String secondText = "Click Here";
    private String thirdText = "Click Here";
    private Displayable previousDisplay;
    private String secondLink, thirdLink;
    private String secondCode, thirdCode;

    /**
     * Static, so the selection is shared across instances; setReturnScreen and
     * AdController.showAdScreen reset it to 0, and paint outlines whichever slot or button it
     * names.
     */
    protected static int selected = 0;

    
    private static int grayColor = 0x666666;
    private static int whiteColor = 0xFFFFFF;
    private static int blackColor = 0x000000;
    private String headerText = "ADS on Free App";
    private Image buttonImage, selectedButtonImage;
    public static boolean adsEnabled = true;
    public static boolean adsShown = true;
    /**
     * secondAdsOk and thirdAdsOk are set true at the start of each fetch and become false only
     * when that fetch's service call throws JAXRPCException.
     */
    public static boolean secondAdsOk = true;
    public static boolean thirdAdsOk = true;
    /**
     * Top edges of the three buttons; paint sets them and pointerPressed reads them.
     */
    private int continueY = 0, moreAppsY = 0, removeAdsY = 0;
    /**
     * Baselines of the four ad slots; images and text are anchored at BOTTOM, so each slot extends
     * upward from its value.
     */
    private int topAdY=0, middleAdY = 0, bottomAdY = 0, lastAdY = 0;
    private String []menuItems = {"Continue", "More Apps", "Remove ADS"};

    /**
     * True when the canvas is taller than 600 pixels; it decides between buttons and the softkey
     * footer, and it enables either the button hit tests or the footer tap zones.
     */
    private boolean largeScreen = false;
    /**
     * Set by the fire and left softkey path just before performAction and cleared on pointer
     * release; with no selection it makes performAction open the second ad.
     */
    private boolean pointerHeld = false;

    protected AdCanvas(AdManager core)
    {
        this.core = core;

        // Full screen lets paint draw its own header and footer bars across the whole display.
        setFullScreenMode(true);
        normalFont = Font.getFont(Font.FACE_MONOSPACE,
                                  Font.STYLE_PLAIN,
                                  Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_MONOSPACE,
                                Font.STYLE_BOLD,
                                Font.SIZE_SMALL);
        // A load failure is only printed, and any image that failed stays null.
        try
        {
            selectedButtonImage = Image.createImage("/newMigitalEngine/registration/menu1.png");
            buttonImage = Image.createImage("/newMigitalEngine/registration/menu2.png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Counts one more ad screen and fetches the second and third ads on two separate threads.
     * These threads write secondImage, thirdImage and the link fields while paint may be reading
     * them.
     */
    public final void startAdLoading()
    {
        // The count grows on every call, including the call made when the right softkey closes the
        // screen.
        AdManager.adScreenCount = AdManager.adScreenCount+1;
        
        // Each loader has its own try, so a failure to start one thread does not stop the other.
        try
        {
            Thread loadSecondAds = new Thread(new SecondAdLoader(this));
            loadSecondAds.start();
        }
        catch (Exception e)
        {
            System.out.println("Tinvokeapp: Exception Found = " + e);
            e.printStackTrace();
        }

        try
        {
            Thread loadThirdAds = new Thread(new ThirdAdLoader(this));
            loadThirdAds.start();
        }
        catch (Exception e)
        {
            System.out.println("Tinvokeapp: Exception Found = " + e);
            e.printStackTrace();
        }
    }

    /*
     * Sets the screen to display when this canvas is closed
     *
     * @param display The screen to display when this canvas is closed
     */
    protected final void setReturnScreen(Displayable display)
    {
        previousDisplay = display;
        // The highlight goes back to the top ad each time a return screen is set.
        selected = 0;
    }

    /*
     * Paints this canvas (the ads and either the menu buttons or the softkey labels).
     *
     * @param g The canvas's graphics object
     */
    protected final void paint(Graphics g)
    {
        // Layout is rebuilt from scratch each frame, so a size change takes effect on the next
        // paint.
        lastAdY=0;
        bottomAdY=0;
        middleAdY=0;
        topAdY=0;
        if(this.getHeight() > 600){
            largeScreen = true;
        }else{
            largeScreen = false;
        }
        // Space is a quarter of the height left after two banner heights. Example: height 320 and
        // banner height 50 give (320 - 100) / 4 = 55, so the baselines fall at 55, 110, 165 and
        // 220 unless the header clamp below raises the first.
        int space = (this.getHeight() - (AdManager.defaultBannerImage.getHeight() << 1)) / 4;
        topAdY = space;
        // Keeps the first baseline below the header bar, which is one bold line tall; the later
        // slots move down with it because each one adds space to the previous baseline.
        if(topAdY < boldFont.getHeight() + 4)
            topAdY = boldFont.getHeight() + 4;
        middleAdY = topAdY + space;
        bottomAdY = middleAdY + space;
        lastAdY = bottomAdY + space;
        // Each button row starts five pixels below an ad baseline plus the top ad height from
        // AdController.getTopAdHeight.
        continueY = topAdY+AdController.getTopAdHeight() + 5;
        moreAppsY = middleAdY+AdController.getTopAdHeight() + 5;
        removeAdsY = bottomAdY+AdController.getTopAdHeight() + 5;
        
        try{
            // On screens under 250 pixels, fetched ads taller than a sixth of the height are
            // scaled down (height 240 limits them to 40). Above 400 pixels, ads shorter than 40
            // are scaled up to 40 and widened by 5. The results overwrite the fields, so later
            // paints find them already in range.
            if(this.getHeight() < 250){
                int adLimit = this.getHeight()/6;
                if((secondImage != null) && (secondImage.getHeight() > adLimit))
                    secondImage = AdManager.scaleImage(secondImage, secondImage.getWidth(), adLimit);
                
                if ( (thirdImage != null) && (thirdImage.getHeight() > adLimit) )
                    thirdImage = AdManager.scaleImage(thirdImage, thirdImage.getWidth(), adLimit);
                
            }else if(this.getHeight() > 400){
                if((secondImage != null) && (secondImage.getHeight() < 40)){
                    secondImage = AdManager.scaleImage(secondImage, secondImage.getWidth()+5, 40);
                }
                if ( (thirdImage != null) && (thirdImage.getHeight() < 40) ){
                    thirdImage = AdManager.scaleImage(thirdImage, thirdImage.getWidth()+5, 40);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        g.setFont(normalFont);
        
        //background
        g.setColor(grayColor);
        // Resets any clip left over from an earlier frame so the gray background covers the whole
        // canvas.
        g.setClip(0, 0, getWidth(), getHeight());
        
        g.fillRect(0,0, getWidth(), getHeight());
        
        
        drawHeader(g, headerText);
        // drawHeader leaves the bold font set, so the normal font is restored for the ad text and
        // the width of its outline.
        g.setFont(normalFont);
        //Draw Top Ads here
        if(core.topAdImage != null){
            g.drawImage(core.topAdImage, getWidth() / 2, topAdY, Graphics.BOTTOM | Graphics.HCENTER);
        }else{
            g.setColor(blackColor);
            g.drawString(core.topAdText, getWidth() / 2, topAdY, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(whiteColor);
        if (selected == 0)
        {
            if(core.topAdImage != null){
                g.drawRect(getWidth() / 2 -
                           (core.topAdImage.getWidth() / 2),
                        topAdY-core.topAdImage.getHeight(),
                        core.topAdImage.getWidth(),
                        core.topAdImage.getHeight());
            }else{
                g.drawRect(getWidth() / 2 - (normalFont.stringWidth(core.topAdText) / 2) - 1,
                        topAdY - normalFont.getHeight() - 1,
                        normalFont.stringWidth(core.topAdText) + 2,
                        normalFont.getHeight() + 2);
            }
        }
        
        //Draw second ad here
        g.setColor(grayColor);
        
        if(secondImage != null){
            g.drawImage(secondImage, getWidth() / 2, middleAdY, Graphics.BOTTOM | Graphics.HCENTER);
        }else{
            g.setColor(blackColor);
            g.drawString(secondText, getWidth() / 2, middleAdY, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(whiteColor);
        if (selected == 1)
        {
            
            if(secondImage != null){
                g.drawRect(getWidth() / 2 -
                        (secondImage.getWidth() / 2),
                        middleAdY-secondImage.getHeight(),
                        secondImage.getWidth(),
                        secondImage.getHeight());
            }else{
                g.drawRect(getWidth() / 2 - (normalFont.stringWidth(secondText) / 2) - 1,
                        middleAdY - normalFont.getHeight() - 1,
                        normalFont.stringWidth(secondText) + 2,
                        normalFont.getHeight() + 2);
            }
        }
        
        //Draw third ad here
        g.setColor(grayColor);
        
        if(thirdImage != null ){
            g.drawImage(thirdImage, getWidth() / 2, bottomAdY, Graphics.BOTTOM | Graphics.HCENTER);
        }else{
            g.setColor(blackColor);
            g.drawString(thirdText, getWidth() / 2, bottomAdY, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(whiteColor);
        if (selected == 2)
        {
            if(thirdImage != null){
                g.drawRect(getWidth() / 2 -
                        (thirdImage.getWidth() / 2),
                        bottomAdY-thirdImage.getHeight(),
                        thirdImage.getWidth(), thirdImage.getHeight());
            }else{
                g.drawRect(getWidth() / 2 - (normalFont.stringWidth(thirdText) / 2) - 1,
                        bottomAdY - normalFont.getHeight() - 1,
                        normalFont.stringWidth(thirdText) + 2, normalFont.getHeight() + 2);
            }
            
        }
        
        //Draw last ad here
        g.setColor(grayColor);
        if(core.bottomAdImage != null)
            g.drawImage(core.bottomAdImage ,getWidth() / 2, lastAdY,Graphics.BOTTOM | Graphics.HCENTER);
        else{
            g.setColor(blackColor);
            g.drawString(core.bottomAdText, getWidth() / 2, lastAdY, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(whiteColor);
        if (selected == 3)
        {
            if(core.bottomAdImage != null){
                g.drawRect(getWidth() / 2 - (core.bottomAdImage.getWidth() / 2),
                        lastAdY-core.bottomAdImage.getHeight(), core.bottomAdImage.getWidth(), core.bottomAdImage.getHeight());
            }else{
                // This text outline has no one-pixel margin, unlike the other three text outlines.
                g.drawRect(getWidth() / 2 - (normalFont.stringWidth(core.bottomAdText) / 2),
                        lastAdY - normalFont.getHeight(), normalFont.stringWidth(core.bottomAdText), normalFont.getHeight());
            }
            
        }
        
        g.setColor(grayColor);
        
        
        
        g.setColor(whiteColor);
        g.setFont(boldFont);
        // The selected button uses the highlighted image. Each label is centered vertically by
        // moving it down half the button height minus half the font height.
        if(largeScreen){
            if (selected == 4) {
                g.drawImage(selectedButtonImage, getWidth()/2, continueY, Graphics.TOP|Graphics.HCENTER);
            }else{
                g.drawImage(buttonImage, getWidth()/2, continueY, Graphics.TOP|Graphics.HCENTER);
            }
            g.drawString(menuItems[0], getWidth()/2, continueY+(buttonImage.getHeight()/2-boldFont.getHeight()/2), Graphics.TOP|Graphics.HCENTER);

            if (selected == 5) {
                g.drawImage(selectedButtonImage, getWidth()/2, moreAppsY, Graphics.TOP|Graphics.HCENTER);
            }else{
                g.drawImage(buttonImage, getWidth()/2, moreAppsY, Graphics.TOP|Graphics.HCENTER);
            }
            g.drawString(menuItems[1], getWidth()/2, moreAppsY+(buttonImage.getHeight()/2-boldFont.getHeight()/2), Graphics.TOP|Graphics.HCENTER);
            
            if (selected == 6) {
                g.drawImage(selectedButtonImage, getWidth()/2, removeAdsY, Graphics.TOP|Graphics.HCENTER);
            }else{
                g.drawImage(buttonImage, getWidth()/2, removeAdsY, Graphics.TOP|Graphics.HCENTER);
            }
            g.drawString(menuItems[2], getWidth()/2, removeAdsY+(buttonImage.getHeight()/2-boldFont.getHeight()/2), Graphics.TOP|Graphics.HCENTER);

        }else{
            // Shorter screens show softkey labels in a footer instead; pointerReleased maps taps
            // on the footer's left and right halves to the softkey codes.
            String leftString = " Go";
            String rightString = "Skip";
            
            drawFooter(g, leftString, rightString);
        }
    }

    /**
     * Fills a white bar one bold line tall across the top and centers the title on it in black;
     * the bold font and black color stay set afterwards.
     */
    private void drawHeader(Graphics g, String title)
    {
        g.setFont(boldFont);
        g.setColor(whiteColor);
        g.fillRect(0, 0, getWidth(), boldFont.getHeight());
        
        
        g.setColor(blackColor);
        
        g.drawString(title, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Fills a white bar one bold line tall at the bottom and aligns the labels to its left and
     * right edges. An empty label is skipped, and the normal font is restored at the end.
     */
    private void drawFooter(Graphics g, String leftString, String rightString)
    {
        g.setFont(boldFont);
        g.setColor(whiteColor);
        g.fillRect(0, getHeight() - boldFont.getHeight(), getWidth(), boldFont.getHeight());
        
        g.setColor(blackColor);
        
        if (leftString.length() > 0) {
            g.drawString(leftString, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        }

        if (rightString.length() > 0) {
            g.drawString(rightString, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        }
        g.setFont(normalFont);
    }

    /*
     * Selects the ad or button under the pointer
     */
    protected final void pointerPressed(int x, int y) {
        // Starting from -1 means a tap on empty space selects nothing. The ad checks run after the
        // button checks, and a later match overwrites an earlier one, so where regions overlap the
        // lowest matching ad wins. Ad rows span the full width. An image row reaches 2 pixels past
        // the image. A text row spans from the bold font height plus 5 above the baseline to 5
        // below it.
        selected = -1;

        if (largeScreen) {
            // Button hit boxes are open intervals around the centered button image, starting at
            // each button's top edge.
            if (x > getWidth()/2-buttonImage.getWidth()/2 && x < getWidth()/2+buttonImage.getWidth()/2 && y > continueY && y < continueY+buttonImage.getHeight()) {
                selected = 4;
            } else if (x > getWidth()/2-buttonImage.getWidth()/2 && x < getWidth()/2+buttonImage.getWidth()/2 && y > moreAppsY && y < moreAppsY+buttonImage.getHeight()) {
                selected = 5;
            } else if (x > getWidth()/2-buttonImage.getWidth()/2 && x < getWidth()/2+buttonImage.getWidth()/2 && y > removeAdsY && y < removeAdsY+buttonImage.getHeight()) {
                selected = 6;
            }
        }
        if(core.topAdImage != null){
            if (x > 0 && x < getWidth() && y > topAdY-core.topAdImage.getHeight()-2 && y < topAdY+2) {
                selected = 0;
            }
        }else{
            if (x > 0 && x < getWidth() && y > topAdY-boldFont.getHeight()-5 && y < topAdY+5){
                selected = 0;
            }

        }
        if(secondImage != null){
            if (x > 0 && x < getWidth() && y > middleAdY-secondImage.getHeight()-2 && y < middleAdY+2) {
                selected = 1;
            }
        }else{
            if (x > 0 && x < getWidth() && y > middleAdY-boldFont.getHeight()-5 && y < middleAdY+5){
                selected = 1;
            }
        }
        if(thirdImage != null){
            if (x > 0 && x < getWidth() && y > bottomAdY-thirdImage.getHeight()-2 && y < bottomAdY+2) {
                selected = 2;
            }
        }else{
            if (x > 0 && x < getWidth() && y > bottomAdY-boldFont.getHeight()-5 && y < bottomAdY+5){
                selected = 2;
            }
        }
        if(core.bottomAdImage != null){
            if (x > 0 && x < getWidth() && y > lastAdY-core.bottomAdImage.getHeight()-2 && y < lastAdY+2) {
                selected = 3;
            }
        }else{
            if (x > 0 && x < getWidth() && y > lastAdY-boldFont.getHeight()-5 && y < lastAdY+5){
                selected = 3;
            }
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        // Clearing pointerHeld before acting means the no-selection branch of performAction never
        // runs from a touch. On shorter screens, releases in the footer's left or right half are
        // forwarded as -6 or -7; any other release acts on the selection made by pointerPressed.
        pointerHeld = false;
        if(!largeScreen && x > 0 && x < getWidth()/2 && y > getHeight()-boldFont.getHeight() && y < getHeight()) {
            keyPressed(-6);
        }else if(!largeScreen && x > getWidth()/2 && x < getWidth() && y > getHeight()-boldFont.getHeight() && y < getHeight()) {
            keyPressed(-7);
        }else{
            performAction(selected);
        }
        repaint();
    }

    /**
     * Indices 0 to 3 report a click with that slot's code plus the trimmed app id and app key. The
     * slot's link is opened in finally, so it opens even when the report throws. 4 acts like key
     * -7, and 5 and 6 open more apps and remove ads.
     */
    private void performAction(int selected) {
        if (selected == 0) {
            try {

                core.adService.reportClick(AdManager.topAdCode, AdManager.appId.trim(), AdManager.appKey.trim());
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                core.openUrl(core.topAdLink);
            }
        } else if (selected == 1) {
            try {
                core.adService.reportClick(secondCode, AdManager.appId.trim(), AdManager.appKey.trim());
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                core.openUrl(secondLink);

            }
        } else if (selected == 2) {
            try {
                core.adService.reportClick(thirdCode, AdManager.appId.trim(), AdManager.appKey.trim());
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                core.openUrl(thirdLink);
            }
        } else if (selected == 3) {
            try {
                core.adService.reportClick(AdManager.bottomAdCode, AdManager.appId.trim(), AdManager.appKey.trim());
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                core.openUrl(core.bottomAdLink);
            }
        } else if (selected == 4) {
            keyPressed(-7);
        } else if (selected == 5) {
            AdController.openMoreApps();
        } else if (selected == 6) {
            AdController.openRemoveAds();
        } else {
            // With no selection, a fire or left softkey press falls back to reporting and opening
            // the second ad.
            if(pointerHeld){
                try {
                    core.adService.reportClick(secondCode, AdManager.appId.trim(), AdManager.appKey.trim());
                }
                catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    core.openUrl(secondLink);
                }
                pointerHeld = false;
            }
        }
    }

    /*
     * Moves the selection, opens the selected ad or leaves this
     * canvas depending on the key pressed
     */
    protected final void keyPressed(int keyCode) {
        // Up (-1 or key 2) and down (-2 or key 8) cycle only through the ad slots 0 to 3,
        // wrapping at each end. Fire and the left softkey act on the selection. The right softkey
        // returns to the previous screen and starts a new ad fetch.
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2: {
                selected--;
                if (selected < 0)
                    selected = 3;
            }
            break;

            case -2:
            case Canvas.KEY_NUM8: {
                selected++;
                if (selected > 3)
                    selected = 0;
            }
            break;

            case -5:
            case -6:
                // Marks the press as key-driven so that performAction's no-selection branch can
                // run.
                pointerHeld = true;
                performAction(selected);
                break;

            case -7:
                // Restores the return screen, then fetches fresh second and third ads for the next
                // showing.
                AdManager.setCurrent(previousDisplay);
                startAdLoading();
                break;
        }
        repaint();
    }
    /**
     * Runs on a loader thread and sends the app key, app id, canvas size, device and app details.
     * A JAXRPCException only clears secondAdsOk and keeps the current ad; any other error installs
     * the default banner and link. The decoded response is split only if it is longer than 5
     * characters and contains '~'. With three or more fields, field 0 is an image URL if it starts
     * with http: and text otherwise, field 1 is the link and field 2 the click code. Example:
     * "Sale~u~c7" shows Sale as text, links to u and reports c7.
     */
    static void fetchSecondAds(final AdCanvas adc)
    {
        String response="", wsResult="", ads[]=null;
        
        try {

            secondAdsOk = true;
            wsResult = adc.core.adService.getSecondAds(AdManager.appKey,AdManager.appId, String.valueOf(adc.getWidth()), String.valueOf(adc.getHeight()), AdManager.deviceModel, AdManager.platformName, ClientInfo.appVersion, ClientInfo.appBuild);
            response = ResponseDecoder.decode(wsResult);
        } catch(JAXRPCException jes){
            secondAdsOk = false;
            System.out.println("In Testing Piyush getSecondADS WS: " + jes);

        }catch (Exception e) {
            adc.secondImage = AdManager.defaultBannerImage;
            adc.secondLink = AdManager.defaultAdLink;
            System.out.println("In getSecondADS WS: " + e);

        }
        if ((response != null) && (response.length() > 5) && (response.indexOf('~') != -1)) {
            ads = AdManager.split(response, "~");

        }
        try {
            if((ads != null) && (ads.length > 2))
            {
                if((ads[0] != null) && (ads[0].startsWith("http:")))
                {
                    try {
                        // A failed image load is rethrown to the outer catch, which falls back to
                        // the default banner and link.
                        adc.secondImage = adc.core.loadImage(ads[0].trim());
                    } catch (Exception e) {
                        System.out.println("getTopAds() 00 :: "  + e);
                        throw e;
                    }
                }else if(ads[0] != null){
                    // Clearing the image makes paint switch this slot to text.
                    adc.secondImage = null;
                    adc.secondText = ads[0];
                }
                // Link and code are set only after field 0 succeeds, so a failed image load leaves
                // the previous click code in place.
                adc.secondLink = ads[1].trim();

                adc.secondCode = ads[2].trim();
            }
        } catch (Exception e) {
            adc.secondImage = AdManager.defaultBannerImage;
            adc.secondLink = AdManager.defaultAdLink;
            System.out.println("In getSecondADS WS: " + e);
        }
    }
    /**
     * Same as fetchSecondAds, but for the third slot. It uses thirdAdsOk, and on failure it falls
     * back to defaultAdImage rather than the banner.
     */
    static void fetchThirdAds(final AdCanvas adc)
    {
        String response="", wsResult="", ads[]=null;
        
        try {

            thirdAdsOk = true;
            wsResult = adc.core.adService.getThirdAds(AdManager.appKey,AdManager.appId, String.valueOf(adc.getWidth()), String.valueOf(adc.getHeight()), AdManager.deviceModel, AdManager.platformName, ClientInfo.appVersion, ClientInfo.appBuild);
            response = ResponseDecoder.decode(wsResult);
        }catch(JAXRPCException jes){
            thirdAdsOk = false;
            System.out.println("In Testing getThirdADS WS: " + jes);

        } catch (Exception e) {
            adc.thirdImage = AdManager.defaultAdImage;
            adc.thirdLink = AdManager.defaultAdLink;
            System.out.println("In getThirdADS WS: " + e);

        }
        if ((response != null) && (response.length() > 5) && (response.indexOf('~') != -1)) {
            ads = AdManager.split(response, "~");

        }
        try {
            if((ads != null) && (ads.length > 2))
            {
                if((ads[0] != null) && (ads[0].startsWith("http:")))
                {
                    try {
                        // A failed load here also skips the link and code updates and falls to the
                        // outer catch.
                        adc.thirdImage = adc.core.loadImage(ads[0].trim());
                    } catch (Exception e) {
                        System.out.println("getBottomAds 00 :: "  + e);
                        throw e;
                    }
                }else if(ads[0] != null){
                    adc.thirdImage = null;
                    adc.thirdText = ads[0];
                }
                adc.thirdLink = ads[1].trim();
                adc.thirdCode = ads[2].trim();
            }
        } catch (Exception e) {
            adc.thirdImage = AdManager.defaultAdImage;
            adc.thirdLink = AdManager.defaultAdLink;
            System.out.println("In getThirdADS WS: " + e);
        }
    }

}
