package app;

/**
 * Holds the main screen and the slideshow canvas now open, the one the ad component refreshes.
 */
public final class Navigator {
    public final MainScreen screen;
    /**
     * Null until the slide show is first opened; each opening replaces it.
     */
    public SlideShowCanvas adView;

    Navigator(MainScreen screen) {
        this.screen = screen;
    }
}
