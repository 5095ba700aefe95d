package unnamed;

/**
 * Fetches the ad page's third ad on its own thread, then shows it.
 */
final class ThirdAdLoader implements Runnable {
    private final AdCanvas adCanvas;

    ThirdAdLoader(AdCanvas adCanvas) {
        this.adCanvas = adCanvas;
    }

    public void run() {
        AdCanvas.fetchThirdAds(adCanvas);
        // Repainted after the fetch, whether or not it brought an ad.
        adCanvas.repaint();
    }
}
