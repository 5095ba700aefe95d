/*
 * Shows a full-screen slide viewer: one image from /c1/<index>.png centred on black, with either a
 * two-row icon menu or, in slideshow mode, back and speed icons, plus ad banners handled through
 * AdController. buildMenu picks one of four menu layouts from the AdController flags, and both
 * paint and keyPressed index into that layout, so menuIcons, activeMenuIcons and the option
 * numbers decoded in keyPressed must stay in step. Key presses move selectedOption across the menu
 * items and two extra slots for the bottom and top ads, then run the chosen action, reload the
 * current slide and repaint. A java.util.Timer runs AdTimerTask instances built with this canvas,
 * and onTimerTick advances the slide while the overlay is up and counts toward a full-screen ad.
 * The static startMiddlet.overlayActive flag links these parts: showOverlay sets it, keyPressed
 * clears it, and paint uses it to reset the selection.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdController;

public final class SlideShowCanvas extends Canvas {
    /**
     * Set together with hasRemoveAds by buildMenu to record which layout is active; keyPressed
     * decodes option numbers from this pair and does not ask AdController again.
     */
    private boolean hasMoreApps;
      private boolean hasRemoveAds;
    private Navigator navigator;
    /**
     * Null until startTimer runs and again after stopTimer; in fast mode it carries two scheduled
     * tasks.
     */
    private Timer timer;
    /**
     * Overlay highlight state: -1 draws nothing extra, 0 draws the pressed back icon and closes
     * the overlay during that paint, and 1 draws the highlighted speed icon.
     */
    private int overlayAction = -1;

    /**
     * Index of the slide on screen, kept in 0..slideCount-1 by nextSlide, previousSlide and
     * onTimerTick.
     */
    private int slideIndex = 0;
    /**
     * Captured once in the constructor after switching to full screen; sizeChanged does not update
     * them, and only the background fill and slide centring use them, while icon placement calls
     * getWidth and getHeight directly.
     */
    private int screenWidth;
    private int screenHeight;

    private Image currentSlide; 
    private Image backIcon2;
    private Image backIcon;
    /**
     * Number of slide images, so valid names run from /c1/0.png to /c1/8.png.
     */
    private int slideCount = 9;
    private boolean overlayVisible = false;
    private Font font;
    /**
     * Focus encoding: -1 means nothing is focused, 0 to menuLabels.length-1 a menu item,
     * menuLabels.length the bottom ad and menuLabels.length+1 the top ad; with five items that
     * gives 0-4, 5 and 6.
     */
    private int selectedOption;
    /**
     * One icon per item of the current layout; items 0-2 form the top row and the rest the bottom
     * row.
     */
    private Image[] menuIcons;
    /**
     * Focused icons for the bottom row only, so activeMenuIcons[i-3] pairs with menuIcons[i]; each
     * layout makes its length menuIcons.length - 3.
     */
    private Image[] activeMenuIcons;
    /**
     * All seven menu icons loaded by the constructor; buildMenu copies them in order into
     * menuIcons, taking 3 only with the more-apps item, 4 only with Remove Ads, and the others
     * always.
     */
    private Image[] menuItemImages;
    /**
     * Focused icons for the three top-row items, indexed by the same option number 0-2.
     */
    private Image[] highlightIcons;
    private Image[] playIcons;
    private String[] menuItems;
    /**
     * Focused icons for bottom-row items: 0 pairs with the more-apps item, 1 with Remove Ads, 2
     * with About and 3 with Exit.
     */
    private Image[] adIcons;
    /**
     * Same array as menuItems; its length fixes where the two ad slots sit in selectedOption.
     */
    private String[] menuLabels;
    /**
     * True while the slideshow runs at normal speed; select in the overlay flips it and changes
     * the timer set-up.
     */
    private boolean autoMode = true;
    /**
     * Cleared by the first ad confirmation in keyReleased and never set back in this class.
     */
    private boolean canConfirm = true;
    /**
     * Either 1000 or 500; at 500 onTimerTick counts only every second tick toward the ad refresh,
     * matching the second task added in fast mode.
     */
    private int adUpdateInterval = 1000;
    private Image speedIcon;
    private Image speedIcon2;
    private startMiddlet midlet;
    /**
     * Counted ticks toward AdController.getRefreshSeconds(); reset to 0 when the full ad is shown.
     */
    private int adCounter;
    /**
     * Raw tick total, used only for the even/odd test in fast mode and never reset.
     */
    private int tickCount;
    /**
     * Overlay-only focus state for codes -1 and -2: true while focus may move onto an ad, false
     * once focus has left the ads for the speed icon.
     */
    private boolean selectionActive = true;
    
    /**
     * Picks the layout from isMoreAppsEnabled and isRemoveAdsEnabled: five items with neither, six
     * with Remove Ads at 3, six with the ad text at 3, or seven with the ad text at 3 and Remove
     * Ads at 4. The ads-enabled and ads-disabled branches build identical layouts; isAdsEnabled
     * only decides whether the top ad is shown and focus cleared at the end. It needs the
     * constructor's menuItemImages and adIcons, and must run before paint draws the menu, since
     * paint reads menuIcons.length.
     */
    public final void buildMenu() {
        try {
              if (AdController.isAdsEnabled()) {
            if (!AdController.isMoreAppsEnabled()) {
                if (AdController.isRemoveAdsEnabled()) {
                    hasMoreApps = false;
                    hasRemoveAds = true;
                    // Remove Ads takes option 3, so menuItemImages[3] is skipped and image 4 fills
                    // index 3.
                    String menuItems[]={"Previous Image", "Slide Show", "Next Image", "Remove Ads", "About", "Exit"};
                  this.menuItems=menuItems;
                  menuLabels=menuItems;
                  menuIcons=new Image[menuItems.length];
                  // One focused icon per bottom-row item: Remove Ads, About and Exit.
                  activeMenuIcons=new Image[3];
                  activeMenuIcons[0]=adIcons[1];
                  activeMenuIcons[1]=adIcons[2];
                  activeMenuIcons[2]=adIcons[3];
                  
                  menuIcons[0]=menuItemImages[0];
                  menuIcons[1]=menuItemImages[1];
                  menuIcons[2]=menuItemImages[2];
                  menuIcons[3]=menuItemImages[4];
                  menuIcons[4]=menuItemImages[5];
                  menuIcons[5]=menuItemImages[6];
                 
                } else if (!AdController.isRemoveAdsEnabled()) {
                  hasMoreApps = false;
                  hasRemoveAds = false;
                    // Five items: the bottom row holds only About and Exit, at options 3 and 4.
                    String menuItems[]={"Previous Image", "Slide Show", "Next Image", "About", "Exit"};
                  this.menuItems=menuItems;
                  menuLabels=menuItems;
                  activeMenuIcons=new Image[2];
                  activeMenuIcons[0]=adIcons[2];
                  activeMenuIcons[1]=adIcons[3];
                  
                 menuIcons=new Image[menuItems.length];
                 menuIcons[0]=menuItemImages[0];
                 menuIcons[1]=menuItemImages[1];
                 menuIcons[2]=menuItemImages[2];
                 menuIcons[3]=menuItemImages[5];
                 menuIcons[4]=menuItemImages[6];
                }

            } else if (AdController.isMoreAppsEnabled()) {
                if (AdController.isRemoveAdsEnabled()) {
                    hasMoreApps = true;
                    hasRemoveAds = true;
                     // The label at index 3 comes from AdController.getAdText() and is read afresh
                     // each time the menu is built.
                     String menuItems[]={"Previous Image", "Slide Show", "Next Image", 
                                        AdController.getAdText(),"Remove Ads", "About", "Exit"};
                  this.menuItems=menuItems;
                  menuLabels=menuItems;
                  activeMenuIcons=new Image[4];
                  activeMenuIcons[0]=adIcons[0];
                  activeMenuIcons[1]=adIcons[1];
                  activeMenuIcons[2]=adIcons[2];
                  activeMenuIcons[3]=adIcons[3];
                  
                 menuIcons=new Image[menuItems.length];
                 menuIcons[0]=menuItemImages[0];
                 menuIcons[1]=menuItemImages[1];
                 menuIcons[2]=menuItemImages[2];
                 menuIcons[3]=menuItemImages[3];
                 menuIcons[4]=menuItemImages[4];
                 menuIcons[5]=menuItemImages[5];
                 menuIcons[6]=menuItemImages[6];
                } else if (!AdController.isRemoveAdsEnabled()) {
                  hasMoreApps = true;
                  hasRemoveAds = false;
                  String menuItems[]={"Previous Image", "Slide Show", "Next Image", 
                                          AdController.getAdText(),"About", "Exit"};
                this.menuItems=menuItems;
                menuLabels=menuItems;
                  
                activeMenuIcons=new Image[3];
                activeMenuIcons[0]=adIcons[0];
                activeMenuIcons[1]=adIcons[2];
                activeMenuIcons[2]=adIcons[3];
                
               menuIcons=new Image[menuItems.length];
               menuIcons[0]=menuItemImages[0];
               menuIcons[1]=menuItemImages[1];
               menuIcons[2]=menuItemImages[2];
               menuIcons[3]=menuItemImages[3];
               menuIcons[4]=menuItemImages[5];
               menuIcons[5]=menuItemImages[6];
                }
            }
        } else if (!AdController.isAdsEnabled()) {
            // Same four layouts with the same indices as the ads-enabled branch, so keyPressed
            // decodes options identically in both modes.
            if (!AdController.isMoreAppsEnabled()) {
                if (AdController.isRemoveAdsEnabled()) {
                	hasMoreApps = false;
              	  hasRemoveAds = true;
                  String menuItems[]={"Previous Image", "Slide Show", "Next Image",
                                     "Remove Ads", "About", "Exit"};
                  this.menuItems=menuItems;
                  menuLabels=menuItems;
                  activeMenuIcons=new Image[3];
                  activeMenuIcons[0]=adIcons[1];
                  activeMenuIcons[1]=adIcons[2];
                  activeMenuIcons[2]=adIcons[3];
                  
                 menuIcons=new Image[menuItems.length];
                 menuIcons[0]=menuItemImages[0];
                 menuIcons[1]=menuItemImages[1];
                 menuIcons[2]=menuItemImages[2];
                 menuIcons[3]=menuItemImages[4];
                 menuIcons[4]=menuItemImages[5];
                 menuIcons[5]=menuItemImages[6];
                } else if (!AdController.isRemoveAdsEnabled()) {
                  hasMoreApps = false;
            	  hasRemoveAds = false;
                  String menuItems[]={"Previous Image", "Slide Show", "Next Image", 
                                          "About", "Exit"};
                this.menuItems=menuItems;
                menuLabels=menuItems;
                activeMenuIcons=new Image[2];
                activeMenuIcons[0]=adIcons[2];
                activeMenuIcons[1]=adIcons[3];
                
               menuIcons=new Image[menuItems.length];
               menuIcons[0]=menuItemImages[0];
               menuIcons[1]=menuItemImages[1];
               menuIcons[2]=menuItemImages[2];
               menuIcons[3]=menuItemImages[5];
               menuIcons[4]=menuItemImages[6];
                }

            } else if (AdController.isMoreAppsEnabled()) {
                if (AdController.isRemoveAdsEnabled()) {
                    hasMoreApps = true;
                    hasRemoveAds = true;
                   String menuItems[]={"Previous Image", "Slide Show", "Next Image", 
                                      AdController.getAdText(),"Remove Ads", "About", "Exit"};
                this.menuItems=menuItems;
                menuLabels=menuItems;
                activeMenuIcons=new Image[4];
                activeMenuIcons[0]=adIcons[0];
                activeMenuIcons[1]=adIcons[1];
                activeMenuIcons[2]=adIcons[2];
                activeMenuIcons[3]=adIcons[3];
            
               menuIcons=new Image[menuItems.length];
               menuIcons[0]=menuItemImages[0];
               menuIcons[1]=menuItemImages[1];
               menuIcons[2]=menuItemImages[2];
               menuIcons[3]=menuItemImages[3];
               menuIcons[4]=menuItemImages[4];
               menuIcons[5]=menuItemImages[5];
               menuIcons[6]=menuItemImages[6];
                } else if (!AdController.isRemoveAdsEnabled()) {
                    hasMoreApps = true;
            	  hasRemoveAds = false;
                    String menuItems[]={"Previous Image", "Slide Show", "Next Image", 
                                           AdController.getAdText(), "About", "Exit"};
                  this.menuItems=menuItems;
                  menuLabels=menuItems;
                  activeMenuIcons=new Image[3];
                  activeMenuIcons[0]=adIcons[0];
                  activeMenuIcons[1]=adIcons[2];
                  activeMenuIcons[2]=adIcons[3];
                  
                 menuIcons=new Image[menuItems.length];
                 menuIcons[0]=menuItemImages[0];
                 menuIcons[1]=menuItemImages[1];
                 menuIcons[2]=menuItemImages[2];
                 menuIcons[3]=menuItemImages[3];
                 menuIcons[4]=menuItemImages[5];
                 menuIcons[5]=menuItemImages[6];
                }
            }
        }
        // Without ads the focus keeps its previous value; with ads the top ad is shown and nothing
        // is focused.
        if (!AdController.isAdsEnabled()) {
            return;
        }
        AdController.setTopAdVisible(true);
       selectedOption=-1;
         } catch (Exception e) {
          e.printStackTrace();
      }
    }
    
    
    /**
     * Called by the ad component when ads have loaded or were switched off.
     */
    public void refresh() {
        // The rebuild comes first so the repaint sees the new layout and ad flags.
        buildMenu();
        repaint();
    }

    /**
     * Only logs; screenWidth and screenHeight keep their constructor values.
     */
    protected void sizeChanged(int width, int height) {
          System.out.println("HI I M IN SIZE CHANGED");
    }
    /**
     * Switches to full screen before reading the size so the stored dimensions cover the whole
     * display, loads slide 0, then loads every icon. An exception from any Image.createImage stops
     * the loading at that point and is printed, leaving that image and every later one null.
     * buildMenu is not called here, so it has to run before the menu is first painted.
     */
    public SlideShowCanvas(startMiddlet midlet, Navigator navigator) {
        super();
        getWidth();
        this.midlet = midlet;
        setFullScreenMode(true);
        this.navigator = navigator;
        screenWidth = getWidth();
        screenHeight = getHeight();
        loadSlide(0);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        
         	// Sizes match the fixed indices used by buildMenu and paint: seven menu icons, three
         	// top-row highlights and four bottom-row focused icons.
         	menuItemImages=new Image[7];
         	 highlightIcons=new Image[3];
             playIcons=new Image[1];
             adIcons=new Image[4];
             
		 try {
        	menuItemImages[0] = Image.createImage("/0.png");
        	menuItemImages[1] = Image.createImage("/s.png");
        	menuItemImages[2] = Image.createImage("/1.png");
        	menuItemImages[3] = Image.createImage("/3.png");
        	menuItemImages[4] = Image.createImage("/4.png");
        	menuItemImages[5] = Image.createImage("/5.png");
        	menuItemImages[6] = Image.createImage("/6.png");
             
        	highlightIcons[0] = Image.createImage("/letArrow.png");  // Previous
        	highlightIcons[1] = Image.createImage("/play.png");          // Play
        	highlightIcons[2] = Image.createImage("/rightArrow.png");        // Next
        	speedIcon = Image.createImage("/speed.png");
        	speedIcon2 = Image.createImage("/speed2.png");
        	 
                playIcons[0]=menuItemImages[1];
            backIcon = Image.createImage("/back.png");
            backIcon2 = Image.createImage("/back2.png");
            
                  adIcons[0] = Image.createImage("/free-app.png");
                  adIcons[1] = Image.createImage("/buy-app.png");
                  adIcons[2] = Image.createImage("/about-us.png");
                  adIcons[3] = Image.createImage("/close.png");
          } catch (Exception e) {
        	  e.printStackTrace();
          }
    }

    /**
     * Draws in layers: black background, centred slide, then either the overlay icons or the menu,
     * then the ads when enabled, and finally caps both ad heights at 40. Drawing the back icon in
     * state 0 also sets overlayVisible to false, so painting itself ends the overlay and the next
     * paint shows the menu.
     */
    public void paint(Graphics g) {
    	// While overlayActive is set, each paint resets focus to -1 with ads or 0 without; the
    	// next key press clears the flag.
    	if(startMiddlet.overlayActive){
    		if (AdController.isAdsEnabled()) {
				selectedOption=-1;
			}else{
				selectedOption=0;
			}
    	}
    	g.setFont(font);
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (currentSlide != null) {
            g.drawImage(currentSlide, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }

        // The resting back icon sits at the right edge above the bottom ad, and speedIcon2 sits 7
        // px from the left and 4 px below the top ad.
        if (overlayVisible) {
            g.setColor(0xFFFFFF);
            if (AdController.isAdsEnabled()) {
                // Draw back icon at bottom when ads are enabled
                g.drawImage(backIcon2, getWidth() - backIcon2.getWidth() / 2, 
                           getHeight() - AdController.getBottomAdHeight() - backIcon2.getHeight() / 2, 
                           Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(speedIcon2, speedIcon2.getWidth() / 2 + 7, 
                		AdController.getTopAdHeight() + speedIcon2.getHeight() / 2 + 4, 
                          Graphics.VCENTER | Graphics.HCENTER);
                // State 0 comes from the back key: the pressed icon is drawn over the resting one
                // once and the overlay is closed for later paints.
                if(overlayAction==0){
                g.drawImage(backIcon, getWidth() - backIcon.getWidth() / 2, 
                        getHeight() - AdController.getBottomAdHeight() - backIcon.getHeight() / 2, 
                        Graphics.VCENTER | Graphics.HCENTER);
                overlayVisible=false;
          }else if(overlayAction==1){
       	   // State 1 draws the highlighted speed icon at the same offsets as speedIcon2.
       	   g.drawImage(speedIcon, speedIcon.getWidth() / 2 + 7, 
                		AdController.getTopAdHeight() + speedIcon.getHeight() / 2 + 4, 
                          Graphics.VCENTER | Graphics.HCENTER);
          }


            } else {
                // Draw back icon at bottom right corner when ads are disabled
                g.drawImage(backIcon2, getWidth() -backIcon2.getWidth() / 2, 
                           getHeight()- backIcon2.getHeight() / 2, 
                           Graphics.VCENTER | Graphics.HCENTER);
                // Same closing step as the ads branch, placed at the bottom-right corner with no
                // ad height to skip.
                if(overlayAction==0){
                g.drawImage(backIcon, getWidth() - backIcon.getWidth() / 2, 
                        getHeight() - backIcon.getHeight() / 2, 
                        Graphics.VCENTER | Graphics.HCENTER);
                overlayVisible=false;
          }else if(overlayAction==1){
       	   // Without ads speedIcon2 is never drawn, so a speed icon appears only in state 1, at
       	   // the top edge with no 4 px gap.
       	   g.drawImage(speedIcon, speedIcon.getWidth() / 2 + 7, 
                		 speedIcon.getHeight() / 2, 
                          Graphics.VCENTER | Graphics.HCENTER);
          }


            }
        } else if (!overlayVisible) {
            // Draw menu icons
            int itemSpacing;
            // Bottom-row spacing splits the width over menuIcons.length - 4: on a 240 px screen
            // that is 240, 120 or 80 for five, six or seven items. Each layout has at least five
            // items, so the divisor is at least 1.
            itemSpacing = getWidth() / (menuIcons.length - 4);
           
            int itemCount = menuIcons.length;
            // Both rows start half an icon in from the left edge because icons are anchored by
            // their centre.
            int bottomRowX=menuIcons[4].getWidth()/2;
            int topRowX=menuIcons[0].getWidth()/2;
            for (int i = 0; i < itemCount; i++) {
            	 if(menuIcons[i]!=null){
                 
            	 // With ads both rows are pushed inward by the ad heights: the top row is centred
            	 // half an icon below the top ad, the bottom row half an icon above the bottom ad.
            	 if (AdController.isAdsEnabled()) {
            		 if(i<=2){
            			 // Top-row focus swaps in highlightIcons[i] and bottom-row focus swaps in
            			 // activeMenuIcons[i-3]; the ad slots and -1 match no index, so then no
            			 // menu icon is highlighted.
            			 if(selectedOption==i){
            			 g.drawImage(highlightIcons[i], topRowX, AdController.getTopAdHeight() + menuIcons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            			 }else{
            				 g.drawImage(menuIcons[i], topRowX, AdController.getTopAdHeight() + menuIcons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);  
            			 }
                    }else{
                    	 if(selectedOption==i){
                    	 g.drawImage(activeMenuIcons[i-3], bottomRowX, getHeight() - AdController.getBottomAdHeight() - menuIcons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                    	 }else{
                    		 g.drawImage(menuIcons[i], bottomRowX, getHeight() - AdController.getBottomAdHeight() - menuIcons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);  
                    	 }
                    }
                    
                    }else{
                    	if(i<=2){
                   		 if(selectedOption==i){
                   			 g.drawImage(highlightIcons[i], topRowX, menuIcons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                   		 }else{
                   			 g.drawImage(menuIcons[i], topRowX, menuIcons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);  
                   		 }
                       }else{
                       	 if(selectedOption==i){
                       		 g.drawImage(activeMenuIcons[i-3], bottomRowX, getHeight() - menuIcons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                       	 }else{
                       		 g.drawImage(menuIcons[i], bottomRowX, getHeight() - menuIcons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);  
                       	 }
                       }
                    }
            	 }
            		 // bottomRowX moves by itemSpacing minus half of icon 0's width. For example,
            		 // 120 - 20 = 100 for a 40 px icon.
            		 if(i>2){
            			 // With seven items on a 240 px screen and 40 px icons the step is 80 - 20
            			 // = 60, giving bottom centres 20, 80, 140 and 200.
            			 bottomRowX=bottomRowX+(itemSpacing-menuIcons[0].getWidth()/2);
            		 }	
                     // topRowX advances for every i, but only i <= 2 draws with it. Each step is
                     // half the screen width minus half of the current icon's width.
                     topRowX=topRowX+(getWidth()/2-menuIcons[i].getWidth()/2);
               
            }
        }

        // Ads are positioned and drawn after the menu and overlay so they sit on top of them.
        if (AdController.isAdsEnabled()) {
            AdController.setBounds(getWidth(), getHeight(), 0, getHeight());
            AdController.drawBanner(g);
        	AdController.drawAds(g);
        	
        	// Keeps the top ad shown while overlayActive is set, matching the -1 focus chosen at
        	// the start of paint.
        	if(startMiddlet.overlayActive){
        		AdController.setTopAdVisible(true);
        	}
        	
        }
        
        // Heights of 40 or more are cut to 40 with the width kept; this runs whether or not ads
        // are enabled.
        if (AdController.getTopAdHeight()>=40) {
        	AdController.resizeTopAd(AdController.getTopAdWidth(), 40);
		}
        
        if (AdController.getBottomAdHeight()>=40) {
        	AdController.resizeBottomAd(AdController.getBottomAdWidth(), 40);
		}
    }

    /**
     * Counts ticks toward a full-screen ad and, while the overlay is up, moves to the next slide,
     * then repaints. At adUpdateInterval 1000 each tick adds one to adCounter; at 500 only even
     * tickCount values do. When adCounter equals AdController.getRefreshSeconds() the full ad is
     * shown and the count restarts; with a value of 30 it fires on the 30th counted tick.
     */
    public void onTimerTick() {
    	System.out.println("value of ads update time----------------------" + adCounter);
        tickCount++;
    	System.out.println("value of temp update time----------------------" + tickCount);
    	if(adUpdateInterval==500){
    		if(tickCount%2==0){
          		  adCounter++;
    		  }
    	}else if(adUpdateInterval==1000){
    		 adCounter++;
    	}
        
              
              if (adCounter == AdController.getRefreshSeconds()) {
            	  System.out.println("ads updated----------------------------------");
                  AdController.showFullAd();
                  adCounter = 0;
              }
      
  // The slide advances only in slideshow mode, wrapping 8 to 0 with nine slides; in menu mode the
  // slide changes only through key presses.
  if(overlayVisible){
   slideIndex++;
   if (slideIndex > slideCount - 1) {
            slideIndex = 0;
        }

        if(slideIndex<slideCount){
        if(slideIndex>=0){
         loadSlide(slideIndex);
        }
        }
}
        repaint();
    }

    /**
     * Clears currentSlide first, so a failed load leaves a plain black screen instead of the
     * previous slide, and paint skips the null image.
     */
    private void loadSlide(int index) {
        currentSlide = null;
        try {
            currentSlide = Image.createImage("/c1/" + index + ".png");
        } catch (Exception e) {
            // In case of any exception
            System.out.println("Problem int ImageLoading");
        }
    }

    /**
     * Handles one key by updating ad visibility, focus or overlay state, then loads slideIndex's
     * image and repaints for every key. Previous and Next only change slideIndex; the loadSlide
     * call at the end makes the change visible.
     */
    public void keyPressed(int keyCode) {
// Any key ends the overlayActive period, so paint stops forcing the focus back.
startMiddlet.overlayActive=false;
if(!overlayVisible){
// In menu mode every key except KEY_NUM5 and codes -5, -6, -1 and -2 hides both ads here; those
// keys leave ad visibility to their own cases.
if(keyCode!=Canvas.KEY_NUM5 && keyCode!=-5 && keyCode!=-6 && keyCode!=-1 && keyCode!=-2){
	AdController.setTopAdVisible(false);
	AdController.setBottomAdVisible(false);
}
}
        switch (keyCode) {
        
        case -7://this key code is of back key
        	
      	  // Back in the overlay bumps overlayAction from -1 to 0, so the next paint draws the
      	  // pressed back icon and closes the overlay; with ads focus is cleared and the top ad
      	  // shown, without ads focus lands on option 1, Slide Show. In menu mode only the reset to
      	  // -1 happens.
      	  overlayAction=-1;
      	  if (overlayVisible) {
					if (AdController.isAdsEnabled()) {
						AdController.setTopAdVisible(true);
						AdController.setBottomAdVisible(false);
						overlayAction++;
						selectedOption = -1;
					} else {
						AdController.setTopAdVisible(false);
						AdController.setBottomAdVisible(false);
						overlayAction++;
						selectedOption = 1;
					}
				}
       	   break;
           case -6:
           case -5:
        	   // With ads, select first acts on a shown ad: updateInterval for a ready top ad,
        	   // hideAds for a ready bottom ad; both ads are then hidden before the overlay or
        	   // menu action runs.
        	   if (AdController.isAdsEnabled()) {
              if (AdController.isTopAdShown()) {
                  if (AdController.isBannerReady()) {
          	          AdController.updateInterval();
                  }
              } else if (AdController.isBottomAdShown() && AdController.isAdReady()) {
                  AdController.hideAds();
              }
               AdController.setTopAdVisible(false);
               AdController.setBottomAdVisible(false);
          }
        	   if (overlayVisible) {
        		   // Select in the overlay toggles speed. Going fast adds a second AdTimerTask to
        		   // the existing timer, starting at 800 ms, and sets adUpdateInterval to 500 so
        		   // the ad count only advances every other tick; this branch needs the timer
        		   // created by showNotify. Going back cancels the timer with all its tasks and
        		   // starts a fresh one with a single task.
        		   if (autoMode) {
       				autoMode=false;
       				timer.schedule(new AdTimerTask(this), 800, 1000);
       				adUpdateInterval=500;
       				System.out.println("Inside 500,500");
       			}else
       			if (!autoMode) {
       				autoMode=true;
       				stopTimer();
       				startTimer();
       				adUpdateInterval=1000;
       			}
				 }else{
        	// Option numbers follow the layout chosen in buildMenu. hasMoreApps and
        	// hasRemoveAds pick which index means which action, so a change to the menu order
        	// there needs the same change here.
        	int option=selectedOption;
        	// With ads, Slide Show passes this canvas to AdController.showAdScreen, shows the top
        	// ad and opens the overlay with no highlight, and Exit reaches the main screen through
        	// showAdScreen as well.
        	if (AdController.isAdsEnabled()) {
                if (!hasMoreApps) {
                    if (hasRemoveAds) {
                        if (option == 0) {
                            // Previous Image
                        	 previousSlide();
                        } else if (option == 2) {
                            // Next Image
                        	nextSlide();
                        } else if (option == 1) {
                            // Slide Show
                        	 AdController.showAdScreen(this);
                             if (AdController.isAdsEnabled()) {
                                                           AdController.setTopAdVisible(true);
                                                       }
                                      overlayAction=-1;
                                      showOverlay();
                        } else if (option == 3) {
                           // Remove Ads is option 3 when there is no more-apps item and option 4
                           // when there is.
                           AdController.openRemoveAds();
                        } else if (option == 4) {
                        	
                        	System.out.println("-------11111------------"+ navigator.screen);
                        	navigator.screen.showAbout();
                        } else if (option == 5) {
                            if (AdController.isAdsEnabled()) {
                            	AdController.showAdScreen(AdController.getMainScreen());
                            } else {
                            	navigator.screen.showScreen(AdController.getMainScreen());
                            }
                        }
                    } else if (!hasRemoveAds) {
                        // Five-item layout: About moves to 3 and Exit to 4.
                        if (option == 0) {
                            // Previous Image
                        	 previousSlide();
                        } else if (option == 2) {
                            // Next Image
                        	nextSlide();
                        } else if (option == 1) {
                            // Slide Show
                        	AdController.showAdScreen(this);
                            if (AdController.isAdsEnabled()) {
                                                          AdController.setTopAdVisible(true);
                                                      }
                                     overlayAction=-1;
                                     showOverlay();
                        } else if (option == 3) {
                        	System.out.println("-------22222------------");
                        	navigator.screen.showAbout();
                        } else if (option == 4) {
                            if (AdController.isAdsEnabled()){
                                AdController.showAdScreen(AdController.getMainScreen());
                            } else{
                            	navigator.screen.showScreen(AdController.getMainScreen());
                            }
                        }
                    }
                } else if (hasMoreApps) {
                    // Seven-item layout: more apps 3, Remove Ads 4, About 5 and Exit 6.
                    if (hasRemoveAds) {
                        if (option == 0) {
                            // Previous Image
                        	 previousSlide();
                        } else if (option == 2) {
                            // Next Image
                        	nextSlide();
                        } else if (option == 1) {
                            // Slide Show
                        	 AdController.showAdScreen(this);
                             if (AdController.isAdsEnabled()) {
                                                           AdController.setTopAdVisible(true);
                                                       }
                                      overlayAction=-1;
                                      showOverlay();
                        } else if (option == 3) {
                        AdController.openMoreApps();
                        } else if (option == 4) {
                        	 AdController.openRemoveAds();
                        } else if (option == 5) {
                           // About
                        	navigator.screen.showAbout();
                        } else if (option == 6) {
                            if (AdController.isAdsEnabled()) {
                            	AdController.showAdScreen(AdController.getMainScreen());
                            } else {
                            	navigator.screen.showScreen(AdController.getMainScreen());
                            }
                        }
                    } else if (!hasRemoveAds) {
                    	 if (option == 0) {
                             // Previous Image
                         	 previousSlide();
                         } else if (option == 2) {
                             // Next Image
                         	nextSlide();
                         } else if (option == 1) {
                             // Slide Show
                        	 AdController.showAdScreen(this);
                             if (AdController.isAdsEnabled()) {
                                                           AdController.setTopAdVisible(true);
                             }
                                      overlayAction=-1;
                                      showOverlay();
                         }else if (option == 3) {
                         AdController.openMoreApps();
                         } 
                         else if (option == 4) {
                        	 System.out.println("-------4444444------------");
                        navigator.screen.showAbout();
                        } else if (option == 5) {
                            if (AdController.isAdsEnabled()) { 
                            	AdController.showAdScreen(AdController.getMainScreen());
                            } else {
				            	navigator.screen.showScreen(AdController.getMainScreen());
			            	}
                        }
                    }
                }
            } else if (!AdController.isAdsEnabled()){
            
              // Without ads, Slide Show opens the overlay with overlayAction 1, so the highlighted
              // speed icon is drawn beside the back icon from the first paint.
              if (!hasMoreApps) {
                 if (hasRemoveAds) {
                     if (option == 0) {
                         // Previous Image
                     	 previousSlide();
                     } else if (option == 1) {
                 
                         // Slide Show
                    	 overlayAction=1;
                         showOverlay();
                     } else if (option == 2) {
                         // Next Image
                      nextSlide();
                     } else if (option == 3) {
                        AdController.openRemoveAds();
                     } else if (option == 4) {
                     	System.out.println("-------55555-----------");
                     	navigator.screen.showAbout();
                     } else if (option == 5) {
                         // Exit
                    	 midlet.display.setCurrent(AdController.getMainScreen());
                     }
                 } else if (!hasRemoveAds) {
                     // Exit here goes through navigator.screen.showScreen, while the six-item
                     // Remove Ads layout above sets the midlet's display directly; both show
                     // AdController.getMainScreen().
                     if (option == 0) {
                         // Previous Image
                     	 previousSlide();
	                 } else if (option == 1) {
	                     // Slide Show
	                	 overlayAction=1;
	                     showOverlay();
	                 } else if (option == 2) {
	                     // Next Image
	                 	nextSlide();
	                 } else if (option == 3) {
	                	 System.out.println("-------666666-----------");
	                	 navigator.screen.showAbout();
                     	} else if (option == 4) {
                     		if (AdController.isAdsEnabled()) {
				            	AdController.showAdScreen(AdController.getMainScreen());
				            } else {
				            	navigator.screen.showScreen(AdController.getMainScreen());
			            	}
                         }
                     }
                 } else if (hasMoreApps) {
                     if (hasRemoveAds) {
                         if (option == 0) {
                             // Previous Image
                         	 previousSlide();
                         } else if (option == 1) {
                             // Slide Show
                         	 overlayAction=1;
                             showOverlay();
                         } else if (option == 2) {
                             // Next Image
                         	nextSlide();
                         } else if (option == 3) {
                        AdController.openMoreApps();
                        } else if (option == 4) {
                        	 AdController.openRemoveAds();

                         } else if (option == 5) {
                         	System.out.println("-------77777------------");
                         	navigator.screen.showAbout();
                         } else if (option == 6) {
			              if (AdController.isAdsEnabled()) {
			            	  AdController.showAdScreen(AdController.getMainScreen());
			              } else {
			            	  navigator.screen.showScreen(AdController.getMainScreen());
				              }
                          }
                      } else if (!hasRemoveAds) {
                          if (option == 0) {
                              // Previous Image
                          	 previousSlide();
                     } else if (option == 1) {
	                         // Slide Show
	                     	 overlayAction=1;
	                         showOverlay();
	                     } else if (option == 2) {
	                         // Next Image
	                     	nextSlide();
	                     } else if (option == 3) {
	                     AdController.openMoreApps();
	                     } else if (option == 4) {
	                     	System.out.println("-------8888888------------");
	                     navigator.screen.showAbout();
	                     } else if (option == 5) {
	                         if (AdController.isAdsEnabled()) {
	                         	AdController.showAdScreen(AdController.getMainScreen());
	                         } else {
	                         	navigator.screen.showScreen(AdController.getMainScreen());
		              }
                   }
                }
            }
            
          }
           
      }
       break;
          case -4:
          case Canvas.KEY_NUM6:
         	 
        	 // This key walks forward through the items, then to the bottom ad slot if an ad is
        	 // ready, then to the top ad slot if a banner is ready, then back to 0; with five
        	 // items, 4 goes to 5, else 6, else 0. From -1 the increment gives 0.
        	 if(!overlayVisible){
             	             
             		  if(selectedOption==(menuLabels.length - 1)){
                    		  if(AdController.isAdReady()){
                    			  AdController.setBottomAdVisible(true);
                    			  selectedOption=menuLabels.length;
                    		  }else if(AdController.isBannerReady()){
                    			  AdController.setTopAdVisible(true);
                    			  selectedOption=menuLabels.length+1;
                    		  }else{
                    			  selectedOption=0;
                    		  }
                    	  }else if(selectedOption==menuLabels.length){
                    		  if(AdController.isBannerReady()){
                    			 AdController.setTopAdVisible(true);
                    			  selectedOption=menuLabels.length+1;
                    		  }else{
                    			  selectedOption=0;
                    		  }
                    	  }else if(selectedOption==menuLabels.length+1){
                    		  selectedOption=0;
                    	  }else{
                    		  selectedOption++;
                    	  }
       }
        break;
           case -3:
            case Canvas.KEY_NUM4:
            // The reverse walk: from 0 or -1 to the top ad slot, else the bottom ad slot, else the
            // last item; from the top slot to the bottom slot or the last item; from the bottom
            // slot to the last item.
            if(!overlayVisible){
        		
           	  if(selectedOption<=0){
           		  if(AdController.isBannerReady()){
           			AdController.setTopAdVisible(true);
           			 selectedOption=menuLabels.length+1;
           		  }else if(AdController.isAdReady()){
           			  AdController.setBottomAdVisible(true);
           			  selectedOption=menuLabels.length;
           		  }else{
           			  selectedOption=menuLabels.length-1;
           		  }
           	  }else if(selectedOption==menuLabels.length+1){
           		  if(AdController.isAdReady()){
          			  AdController.setBottomAdVisible(true);
          			  selectedOption=menuLabels.length;
          		  }else{
          			  selectedOption=menuLabels.length-1;
          		  }
           	 		 
           	  }else if(selectedOption==menuLabels.length){
           		  
           		 selectedOption=menuLabels.length-1;
           	  }else{
           		  selectedOption--;
           	  }

        }
        break;
        case -2:
        	// Code -2 in the overlay cycles focus through selectionActive: from a shown top ad to
        	// the speed icon (overlayAction 1, top ad hidden), then to the bottom ad if ready,
        	// then to the top ad if a banner is ready. Each branch depends on the state the
        	// previous one leaves, so changing one condition can break the cycle.
        	if (overlayVisible) {
    			System.out.println("--------------//////////////-----11111111-----------------");
        	if (AdController.isTopAdShown() && !AdController.isBottomAdShown() 
        			&& selectionActive && overlayVisible) {
    			overlayAction=1;
    			selectionActive=false;
    			AdController.setTopAdVisible(false);
    		}else if (AdController.isAdReady()
    				&& !AdController.isBottomAdShown() && !selectionActive) {
    			AdController.setTopAdVisible(false);
    			AdController.setBottomAdVisible(true);
    			System.out.println("--------------//////////////---222222-------------------");
    			            selectionActive=true;
    			
    			            overlayAction=-1;
    			// Only a focus from 0 to 5 moves onto the ad slot; anything else, such as -1, an
    			// ad slot or option 6 in the seven-item layout, becomes -1.
    			if (selectedOption >= 0 && selectedOption <= 5) {
    				selectedOption = menuLabels.length;
    			} else {
    				selectedOption = -1;
    			}
    		}else if (AdController.isBannerReady() && !AdController.isTopAdShown()
    				&& selectionActive) {
    			AdController.setTopAdVisible(true);
    			System.out.println("--------------//////////////--33333--------------------");
    			AdController.setBottomAdVisible(false);
    			selectionActive=true;
    			
    			           overlayAction=-1;
    			if (selectedOption >= 0 && selectedOption <= 5) {
    				selectedOption = menuLabels.length+1;
    			} else {
    				selectedOption = -1;
    			}
    		}
        	}else{
        // In menu mode the bottom ad is chosen when ready and not shown, otherwise the top ad; if
        // neither applies nothing changes.
        if (AdController.isAdReady()
    				&& !AdController.isBottomAdShown()) {
    			AdController.setTopAdVisible(false);
    			AdController.setBottomAdVisible(true);
    			if (selectedOption >= 0 && selectedOption <= 5) {
    				selectedOption = menuLabels.length;
    			} else {
    				selectedOption = -1;
    			}
    		}else if (AdController.isBannerReady() && !AdController.isTopAdShown()) {
    			AdController.setTopAdVisible(true);
    			AdController.setBottomAdVisible(false);
    			if (selectedOption >= 0 && selectedOption <= 5) {
    				selectedOption = menuLabels.length+1;
    			} else {
    				selectedOption = -1;
    			}
    		}
          
        }
            break;
          case -1:
        	// Code -1 in the overlay runs the cycle in reverse: from the speed icon to the top ad,
        	// from the top ad to the bottom ad, and from a shown bottom ad back to the speed icon.
        	if (overlayVisible) {
        		if (AdController.isBannerReady() && !AdController.isTopAdShown() && !selectionActive) {
        			System.out.println("Top ads selected----------"+!AdController.isTopAdShown());
        			AdController.setTopAdVisible(true);
        			AdController.setBottomAdVisible(false);
        			selectionActive=true;
        			overlayAction=-1;
        				if (selectedOption >= 0 && selectedOption <= 5) {
        					selectedOption = menuLabels.length+1;
        				} else {
        					selectedOption = -1;
        				}
        		}else if (!AdController.isTopAdShown() && AdController.isBottomAdShown() && selectionActive 
        				&& overlayVisible) {
        			overlayAction=1;
        			selectionActive=false;
        			AdController.setBottomAdVisible(false);
        		}
        		else if (AdController.isAdReady() && !AdController.isBottomAdShown() 
        			&& selectionActive) {
        			System.out.println("Bottom ads selected");
        			AdController.setTopAdVisible(false);
        			AdController.setBottomAdVisible(true);
        			selectionActive=true;
        			
        			overlayAction=-1;
        			if (selectedOption >= 0 && selectedOption <= 5) {
        				selectedOption = menuLabels.length;
        			} else {
        				selectedOption = -1;
        			}
        		}
        	}else{
        		// Menu mode prefers the top ad here, the opposite order to code -2.
        		if (AdController.isBannerReady() && !AdController.isTopAdShown()) {
        			System.out.println("Top ads selected----------"+!AdController.isTopAdShown());
        			AdController.setTopAdVisible(true);
        			AdController.setBottomAdVisible(false);
        				if (selectedOption >= 0 && selectedOption <= 5) {
        					selectedOption = menuLabels.length+1;
        				} else {
        					selectedOption = -1;
        				}
        		}else if (AdController.isAdReady() && !AdController.isBottomAdShown()) {
        			System.out.println("Bottom ads selected");
        			AdController.setTopAdVisible(false);
        			AdController.setBottomAdVisible(true);
        			if (selectedOption >= 0 && selectedOption <= 5) {
        				selectedOption = menuLabels.length;
        			} else {
        				selectedOption = -1;
        			}
        		}
        	}
             break;
            default:
                break;
        }
        // Reloads the image on every key press, even when slideIndex did not change.
        if(slideIndex<slideCount){
        if(slideIndex>=0){
      loadSlide(slideIndex);
        }
        }
        repaint();
    }

    /**
     * Confirms a focused ad when its key is released: a shown top ad focused at length+1 gets
     * updateInterval and is hidden, a shown bottom ad focused at length gets hideAds and is
     * hidden. Either branch clears canConfirm, and nothing in this class sets it back, so at most
     * one confirmation runs per canvas.
     */
    public void keyReleased(int keyCode) {
    	                   int option=selectedOption;
                          System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>KEY RLEASED<<<selectedOption<<<"+option);
                          if (AdController.isTopAdShown() && canConfirm && option == (menuLabels.length + 1)) {
                              System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>KEY RLEASED111111111<<<<<<");
                              canConfirm = false;
                              AdController.updateInterval();
                              AdController.setTopAdVisible(false);
                          } else if (AdController.isBottomAdShown() && canConfirm && option == (menuLabels.length)) {
                              System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>KEY RLEASED222222222<<<<<<");
                              canConfirm = false;
                              AdController.hideAds();
                              AdController.setBottomAdVisible(false);
                          }
          
 
    }
    
    /**
     * Wraps past the last slide to 0, for example 8 to 0 with nine slides; the image is loaded
     * later by keyPressed.
     */
    private void nextSlide() {
       slideIndex++;
       if (slideIndex > slideCount - 1) {
                slideIndex = 0;
            }
        System.out.println(slideIndex);
    }

    /**
     * Wraps below 0 to slideCount-1, for example 0 to 8.
     */
    private void previousSlide() {
       slideIndex--;
       if (slideIndex < 0) {
                slideIndex = slideCount - 1;
            }
    }

    /**
     * Does nothing when the overlay is already up; closing happens in paint once overlayAction is
     * 0.
     */
    private void showOverlay() {
        
        if (!overlayVisible) {
            overlayVisible = true;
            startMiddlet.overlayActive=true;
        }
    }

    /**
     * The timer starts each time the canvas is shown; startTimer ignores the call when a timer
     * already exists.
     */
    protected void showNotify() {
        startTimer();
    }

    /**
     * Once AdController reports it is initialized, the timer keeps running while the canvas is
     * hidden.
     */
    protected void hideNotify() {
        if (!AdController.isInitialized()) {
            stopTimer();
        }
    }

    /**
     * One task with a 1000 ms delay and period; the null check keeps repeated showNotify calls
     * from stacking timers.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            AdTimerTask timerTask = new AdTimerTask(this);
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * cancel stops every task on the timer, including the extra fast-mode task, and clearing the
     * field lets startTimer build a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    static {
        String[] items = {
	    	  "Landscape view is not supported.",
		      " Please switch back to Portrait view." 
        };
    }
}
