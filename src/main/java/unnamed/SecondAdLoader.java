package unnamed;

/**
 * Fetches the ad page's second ad on its own thread, then shows it.
 */
final class SecondAdLoader implements Runnable {
    private final AdCanvas adCanvas;

    SecondAdLoader(AdCanvas adCanvas) {
        this.adCanvas = adCanvas;
    }

    public void run() {
        AdCanvas.fetchSecondAds(adCanvas);
        // Repainted after the fetch, whether or not it brought an ad.
        adCanvas.repaint();
    }
}
