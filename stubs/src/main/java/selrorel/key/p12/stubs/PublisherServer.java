package selrorel.key.p12.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the publisher's library server and sign-in service, which cannot be had here: one
 * small HTTP server on localhost that answers only the endpoints the app calls, from the files of
 * a data folder (stubs/data):
 * <ul>
 * <li>GET /library/folios: the folio list, folios.json, with the file's time as Last-Modified
 * (404 while there is no such file);</li>
 * <li>POST /auth/signin with the form fields email and password: {"token": ...} for an account of
 * accounts.properties (email=password), 401 for any other pair.</li>
 * </ul>
 * The app finds it through the addresses in its settings file
 * (src/main/resources/selrorel/key/p12/configuration/settings.properties). Tests start it on
 * their own; by hand: {@code java -cp target/classes selrorel.key.p12.stubs.PublisherServer
 * [dataFolder [port]]} (defaults stubs/data and 8765, the port the settings name).
 */
public class PublisherServer {
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    private final File _dataFolder;
    private final HttpServer _server;

    public PublisherServer(File dataFolder, int port) throws IOException {
        _dataFolder = dataFolder;
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/library/folios", this::folios);
        _server.createContext("/auth/signin", this::signIn);
        _server.start();
    }

    public void stop() {
        _server.stop(0);
    }

    private void folios(HttpExchange exchange) throws IOException {
        File list = new File(_dataFolder, "folios.json");
        if (!exchange.getRequestMethod().equals("GET") || !list.isFile()) {
            answer(exchange, 404, "");
            return;
        }
        exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(Instant.ofEpochMilli(list.lastModified())));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        answer(exchange, 200, new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
    }

    private void signIn(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String field : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2) {
                    form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
                }
            }
        }
        Properties accounts = new Properties();
        try (InputStream in = new FileInputStream(new File(_dataFolder, "accounts.properties"))) {
            accounts.load(in);
        }
        String password = form.get("password");
        if (!exchange.getRequestMethod().equals("POST") || password == null
                || !password.equals(accounts.getProperty(String.valueOf(form.get("email"))))) {
            answer(exchange, 401, "{\"error\": \"unknown email or wrong password\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        answer(exchange, 200, "{\"token\": \"" + UUID.randomUUID() + "\"}");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        File dataFolder = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        new PublisherServer(dataFolder, port);
        System.out.println("Publisher stand-in on http://localhost:" + port + "/ serving " + dataFolder);
    }
}
