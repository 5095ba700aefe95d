package unnamed;

/**
 * The version and build of this ad client, sent with every ad request.
 */
final class ClientInfo {
    /**
     * Fixed in the code, not read from the MIDlet's attributes.
     */
    static String appVersion = "1.0";
    static String appBuild = "1";
}
