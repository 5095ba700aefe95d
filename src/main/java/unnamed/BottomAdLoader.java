package unnamed;

/**
 * Fetches the ad page's third ad on its own thread, then shows it.
 */
final class BottomAdLoader implements Runnable {
    private final AdCanvas adCanvas;

    BottomAdLoader(AdCanvas adCanvas) {
        this.adCanvas = adCanvas;
    }

    public void run() {
        AdCanvas.fetchBottomAds(adCanvas);
        adCanvas.repaint();
    }
}
