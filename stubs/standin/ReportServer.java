/*
 * Stand-in for the live police report server, which can't be had here. An HTTP server on
 * 127.0.0.1 that answers GET /ReportGET as the app's reporter expects: it checks the parameters
 * the reporter sends (the 32-hex-digit id, the GMT time, the coordinates and the report fields)
 * and records each report. It answers {"error":[code,"message"]} to a malformed report, false to
 * a second report from the same id within a minute, and true otherwise.
 * Run it with: java -cp target/classes standin.ReportServer [port]; the app's system property
 * com.ralroren.reportServer=http://127.0.0.1:port points the reporter at it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class ReportServer {
    /** One accepted report. */
    public static final class Report {
        public final String id;
        public final long time;
        public final double latitude, longitude;

        Report(String id, long time, double latitude, double longitude) {
            this.id = id;
            this.time = time;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public final List<Report> reports = new ArrayList<Report>();
    private final HttpServer server;

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ReportGET", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = report(query(exchange.getRequestURI().getRawQuery()));
        } catch (IllegalArgumentException e) {
            answer = "{\"error\":[1,\"" + e.getMessage() + "\"]}";
        }
        answer(exchange, answer);
    }

    static void answer(HttpExchange exchange, String answer) throws IOException {
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String report(Map<String, String> q) {
        String id = q.get("aid");
        if (id == null || !id.matches("[0-9a-f]{32}"))
            throw new IllegalArgumentException("bad aid");
        long time;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss");
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            time = format.parse(String.valueOf(q.get("ti"))).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad ti");
        }
        double latitude = coordinate(q, "lats", 90), longitude = coordinate(q, "lons", 180);
        coordinate(q, "late", 90);
        coordinate(q, "lone", 180);
        for (String field : new String[] {"p", "h", "s", "tp", "q1", "q2"}) {
            try {
                Integer.parseInt(String.valueOf(q.get(field)));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad " + field);
            }
        }
        for (Report earlier : reports)
            if (earlier.id.equals(id) && Math.abs(time - earlier.time) < 60000)
                return "false";
        reports.add(new Report(id, time, latitude, longitude));
        return "true";
    }

    private static double coordinate(Map<String, String> q, String name, double limit) {
        try {
            double value = Double.parseDouble(q.get(name));
            if (value != 0 && Math.abs(value) <= limit)
                return value;
        } catch (RuntimeException ignored) {
        }
        throw new IllegalArgumentException("bad " + name);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        return q;
    }

    public static void main(String[] args) throws IOException {
        ReportServer server = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("report server at " + server.address());
    }
}
