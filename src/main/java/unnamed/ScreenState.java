package unnamed;

/**
 * Which screen the app is on: 1 once the main screen is reached.
 */
final class ScreenState {
    /**
     * 0 until the main screen is reached.
     */
    static int current = 0;
}
