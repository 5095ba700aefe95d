package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.xml.rpc.JAXRPCException;

/**
 * Client of the ad service over HTTP: each call is a GET on the server's base URL, and an ad's
 * reply is the encoded text that ResponseDecoder undoes. A transport failure is a
 * JAXRPCException.
 */
final class AdService {
    private final String baseUrl;

    AdService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    String getSecondAds(String appKey, String appId, String width, String height, String model,
            String platform, String version, String build) {
        return getAds("second", appKey, appId, width, height, model, platform, version, build);
    }

    String getThirdAds(String appKey, String appId, String width, String height, String model,
            String platform, String version, String build) {
        return getAds("third", appKey, appId, width, height, model, platform, version, build);
    }

    /** The ad for one slot: "first", "second", "third" or "fourth". */
    String getAds(String slot, String appKey, String appId, String width, String height, String model,
            String platform, String version, String build) {
        // Width and height are numbers and go unencoded; the rest is percent-encoded, and a null
        // value makes encode throw NullPointerException.
        return call("/ads?slot=" + slot + "&appKey=" + encode(appKey) + "&appId=" + encode(appId)
                + "&width=" + width + "&height=" + height + "&model=" + encode(model)
                + "&platform=" + encode(platform) + "&version=" + encode(version) + "&build=" + encode(build));
    }

    void reportClick(String code, String appId, String appKey) {
        call("/click?code=" + encode(code) + "&appId=" + encode(appId) + "&appKey=" + encode(appKey));
    }

    private String call(String path) {
        try {
            // Read as UTF-8; every IOException, a non-200 answer included, becomes a
            // JAXRPCException.
            return new String(read(baseUrl + path), "UTF-8");
        } catch (IOException e) {
            throw new JAXRPCException(e);
        }
    }

    /** The body of a GET on url; any answer but 200 OK is an IOException. */
    static byte[] read(String url) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        try {
            // The status is checked before reading, so an error page is never taken for an ad.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read gives -1 at the end of the stream; a read of 0 also ends the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // The connection is closed even when the status check throws.
            connection.close();
        }
    }

    /** Percent-encodes all but letters, digits, '-' and '.'. */
    private static String encode(String s) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '.') {
                b.append(c);
            } else {
                // OR-ing in 0x100 keeps two hex digits: a space, 0x20, gives "120", cut to "20".
                // Only the char's low byte is used.
                b.append('%').append(Integer.toHexString(0x100 | (c & 0xFF)).substring(1));
            }
        }
        return b.toString();
    }
}
