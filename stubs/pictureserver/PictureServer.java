// Stand-in for the picture server at FullImageActivity.IMAGE_DIR's host, which cannot be had here.
// It answers GET /sport_wall/swimming/swi_NNN.jpg for 001 to 293 with a solid-colour JPEG whose
// colour follows NNN, and 404 for anything else. start() points the JVM's http proxy setting at
// it, so the app's requests for that host come here.
package pictureserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class PictureServer {
    static final Pattern PICTURE = Pattern.compile("/sport_wall/swimming/swi_(\\d{3})\\.jpg");

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Matcher matcher = PICTURE.matcher(exchange.getRequestURI().getPath());
            int number = matcher.matches() ? Integer.parseInt(matcher.group(1)) : 0;
            if (number < 1 || number > 293) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] jpeg = picture(number);
                exchange.sendResponseHeaders(200, jpeg.length);
                exchange.getResponseBody().write(jpeg);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static byte[] picture(int number) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.getHSBColor(number / 293f, 0.8f, 0.9f));
        graphics.fillRect(0, 0, 120, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
