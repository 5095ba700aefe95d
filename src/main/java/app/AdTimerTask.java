package app;

import java.util.TimerTask;

/**
 * The slideshow's timer task: each run is one tick of the canvas.
 */
public final class AdTimerTask extends TimerTask {
    /**
     * Runs on the Timer's background thread, not the UI event thread.
     */
    private final SlideShowCanvas canvas;

    public AdTimerTask(SlideShowCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.onTimerTick();
    }
}
