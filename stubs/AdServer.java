/*
 * STAND-IN for the ad server, which is outside this program and not rebuilt here. A small HTTP
 * server on localhost that answers the MIDlet's ad client (unnamed.AdService) with the ads of a
 * data file, serves blank placeholder ad images and prints each reported click.
 *
 * Run: java stubs/AdServer.java <port, 0 for any free one> [data file, default stubs/ads.txt]
 * It prints "listening on http://localhost:<port>" once it answers.
 *
 * GET /ads?slot=first|second|third|fourth&appKey=..&appId=..  Base64 of "image URL or text~link~code"
 *     from the file's line for that slot, "{host}" replaced by this server's address; empty when
 *     the file has no line for the slot.
 * GET /click?code=..&appId=..&appKey=..  prints "click code=.. appId=.. appKey=..".
 * GET /image/<width>x<height>.png  a blank PNG of that size.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class AdServer {
    public static void main(String[] args) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/ads.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.parseInt(args[0])), 0);
        String host = "http://localhost:" + server.getAddress().getPort();

        server.createContext("/ads", exchange -> {
            String slot = query(exchange).get("slot");
            String ad = "";
            for (String line : lines) {
                if (line.startsWith(slot + "~")) {
                    ad = line.substring(slot.length() + 1).replace("{host}", host);
                    break;
                }
            }
            reply(exchange, Base64.getEncoder().encode(ad.getBytes(StandardCharsets.UTF_8)));
        });
        server.createContext("/click", exchange -> {
            Map<String, String> q = query(exchange);
            System.out.println("click code=" + q.get("code") + " appId=" + q.get("appId") + " appKey=" + q.get("appKey"));
            reply(exchange, "OK".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/image/", exchange -> {
            String[] size = exchange.getRequestURI().getPath().replaceAll(".*/|\\.png$", "").split("x");
            BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(exchange, png.toByteArray());
        });
        server.start();
        System.out.println("listening on " + host);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
