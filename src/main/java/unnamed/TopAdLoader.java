package unnamed;

/**
 * Fetches the ad page's second ad on its own thread, then shows it.
 */
final class TopAdLoader implements Runnable {
    private final AdCanvas adCanvas;

    TopAdLoader(AdCanvas adCanvas) {
        this.adCanvas = adCanvas;
    }

    public void run() {
        AdCanvas.fetchTopAds(adCanvas);
        adCanvas.repaint();
    }
}
