// Stand-in for the outside form service that the feedback screen posts to, which this machine
// can't reach. It takes the form at POST /formResponse, prints each submission's entry.… fields
// on one line and answers 200; anything else gets 404.
// Run: java stubs/FormReceiver.java [port]   (port 8765 if none is given)

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class FormReceiver {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int status = 404;
            if ("POST".equals(exchange.getRequestMethod())
                    && "/formResponse".equals(exchange.getRequestURI().getPath())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                StringBuilder line = new StringBuilder("submission:");
                for (String field : body.split("&")) {
                    int eq = field.indexOf('=');
                    if (field.startsWith("entry.") && eq > 0) {
                        String value = URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8);
                        line.append(' ').append(field, 0, eq).append("=\"")
                                .append(value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
                    }
                }
                System.out.println(line);
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Form receiver at http://127.0.0.1:" + port + "/formResponse");
    }
}
