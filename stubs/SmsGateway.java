/*
 * Stand-in for the SMS gateway device on the data server's host (not part of this project).
 * It listens on 127.0.0.1 (port: first argument, 8099 by default) for what main.SMSService sends
 * (POST /send with the form fields to and text) and prints each text with its number.
 */
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class SmsGateway {

    /** Each text received, as "number: text". */
    public static final List<String> received = new ArrayList<>();

    public static void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/send", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String sms = form.get("to") + ": " + form.get("text");
            synchronized (received) {
                received.add(sms);
            }
            System.out.println("SMS to " + sms);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        start(port);
        System.out.println("SMS gateway stand-in on 127.0.0.1:" + port);
    }
}
