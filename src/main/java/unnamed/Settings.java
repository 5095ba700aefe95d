package unnamed;

/**
 * The ad component's settings.
 */
final class Settings {
    /** Set only by a real purchase of the ad-free app; billing is not part of this program. */
    static boolean adsRemoved = false;
    /** From the Ad-Frequency attribute: 0 shows no ad page in the start flow. */
    static int adFrequency = 1;
}
