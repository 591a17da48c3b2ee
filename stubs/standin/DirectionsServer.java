/*
 * Stand-in for the directions web service, which can't be had here. An HTTP server on 127.0.0.1
 * that answers GET /maps/api/directions/json?origin=LAT,LNG&destination=LAT,LNG with a walking
 * route computed from the two points: along the origin's latitude to the destination's longitude,
 * then along that longitude to the destination, each leg a step with an encoded polyline.
 * Run it with: java -cp target/classes standin.DirectionsServer [port]; the app's system property
 * com.ralroren.directionsServer=http://127.0.0.1:port points the car finder at it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;

public final class DirectionsServer {
    private final HttpServer server;

    public DirectionsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/maps/api/directions/json", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = ReportServer.query(exchange.getRequestURI().getRawQuery());
        String answer;
        try {
            double[] from = point(q.get("origin")), to = point(q.get("destination"));
            // The route is an L of two straight legs built from the points alone, unlike the real
            // service, which follows roads and also returns distances and durations.
            double[] corner = {from[0], to[1]};
            answer = "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"steps\":["
                    + "{\"polyline\":{\"points\":\"" + escape(encode(from, corner)) + "\"}},"
                    + "{\"polyline\":{\"points\":\"" + escape(encode(corner, to)) + "\"}}]}]}]}";
        } catch (RuntimeException e) {
            answer = "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        }
        ReportServer.answer(exchange, answer);
    }

    private static double[] point(String text) throws RuntimeException {
        try {
            String[] parts = URLDecoder.decode(text, "UTF-8").split(",");
            return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Encodes the points as an encoded polyline (1e-5 degree steps, zigzag, 5-bit groups). */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\");
    }

    public static void main(String[] args) throws IOException {
        DirectionsServer server = new DirectionsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("directions server at " + server.address());
    }
}
