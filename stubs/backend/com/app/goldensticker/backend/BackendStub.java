/*
 * Stand-in for the app's backend (its server can't be had here). An HTTP server on this machine that
 * answers the form POSTs the app makes under /Api/Home/ from the data file stubs/backend-data.json,
 * filtered by the fields the app sends, and serves the images and videos that the data names under
 * /files/ (drawn or written here, not fetched). As an HTTP proxy (Java's http.proxyHost setting), it
 * also answers for the app's picture hosts: /share.jpg on those, drawn like the other files. It
 * prints each request's path and fields.
 */
package com.app.goldensticker.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendStub {
    public static final String SUCCESS = "1", ERROR = "0";
    private static final int LIMIT = 10;
    /** The hosts that the app fetches its share picture from. */
    private static final List<String> PICTURE_HOSTS = Arrays.asList("admin.app-host.example", "media-host.example");

    private final HttpServer server;
    private final String base;
    private final String dataText;
    private final JsonObject data;
    /** The fields of the last request to each endpoint, by endpoint name. */
    public final Map<String, Map<String, String>> lastFields = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    /** A list named here is answered as nothing found, as when the backend holds none. */
    public volatile String emptyList;
    /** While true, every request is dropped without an answer, as an unreachable server. */
    public volatile boolean down;

    public BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        dataText = new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")), StandardCharsets.UTF_8)
                .replace("{base}", base);
        data = new JsonParser().parse(dataText).getAsJsonObject();
        server.createContext("/Api/Home/", this::api);
        server.createContext("/files/", this::file);
        server.createContext("/", this::sharePicture);
        server.start();
    }

    /** The address the app's API setting takes. */
    public String apiUrl() {
        return base + "/Api/Home/";
    }

    public String fileUrl(String name) {
        return base + "/files/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        String endpoint = exchange.getRequestURI().getPath().substring("/Api/Home/".length());
        Map<String, String> fields = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        lastFields.put(endpoint, fields);
        System.out.println("backend: POST /Api/Home/" + endpoint + " " + fields);
        JsonObject answer = answer(endpoint, fields);
        send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    JsonObject answer(String endpoint, Map<String, String> fields) {
        switch (endpoint) {
            case "home":
                return home();
            case "category_list":
                return list("CategoryList", filter("CategoryList", fields, "Main_Category_Id"));
            case "sub_category_list":
                return list("SubCategoryList", filter("SubCategoryList", fields, "Category_Id"));
            case "source_list":
                return list("SourceList", filter("SourceList", fields, "Main_Category_Id", "Language_Id", "Sub_Category_Id", "Category_Id"));
            case "main_sticker_list":
                return list("StickerList", data.getAsJsonArray("StickerList"));
            case "sticker_details_list":
                return list("StickerDetailsList", filter("StickerDetailsList", fields, "Stricker_Id"));
            case "notification_list":
                return list("NotificationList", data.getAsJsonArray("NotificationList"));
            default:
                return status(ERROR, "Unknown request: " + endpoint);
        }
    }

    private JsonObject home() {
        JsonObject home = new JsonObject();
        home.add("SliderList", data.getAsJsonArray("SliderList"));
        home.add("LimitedImageList", limit(filter("SourceList", Collections.singletonMap("Main_Category_Id", "1"), "Main_Category_Id")));
        home.add("LimitedVideoList", limit(filter("SourceList", Collections.singletonMap("Main_Category_Id", "2"), "Main_Category_Id")));
        home.add("LimitedQuotesList", limit(filter("SourceList", Collections.singletonMap("Main_Category_Id", "4"), "Main_Category_Id")));
        home.add("LimitedPictoSpecialList", limit(filter("SourceList", Collections.singletonMap("Main_Category_Id", "5"), "Main_Category_Id")));
        home.add("LimitedStickerList", limit(data.getAsJsonArray("StickerList")));
        home.addProperty("CountNotiList", String.valueOf(data.getAsJsonArray("NotificationList").size()));
        JsonObject answer = status(SUCCESS, "Success");
        answer.add("HomeList", home);
        return answer;
    }

    /** An item matches when each named field is empty in the request (or a Sub_Category_Id of "0"), or equal. */
    private JsonArray filter(String listName, Map<String, String> fields, String... keys) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(listName)) {
            JsonObject item = element.getAsJsonObject();
            boolean matches = true;
            for (String key : keys) {
                String wanted = fields.get(key);
                if (wanted == null || wanted.isEmpty() || (key.equals("Sub_Category_Id") && wanted.equals("0"))) continue;
                matches &= item.has(key) && item.get(key).getAsString().equals(wanted);
            }
            if (matches) found.add(item);
        }
        return found;
    }

    private static JsonArray limit(JsonArray items) {
        JsonArray limited = new JsonArray();
        for (int i = 0; i < Math.min(LIMIT, items.size()); i++) limited.add(items.get(i));
        return limited;
    }

    private JsonObject list(String listName, JsonArray items) {
        if (items.size() == 0 || listName.equals(emptyList)) return status(ERROR, "No data found");
        JsonObject answer = status(SUCCESS, "Success");
        answer.add(listName, items);
        return answer;
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /**
     * Serves only the files the data names: images drawn in a colour of their own name (a frame is a
     * border around a clear middle), and videos as the header box of an MP4 file.
     */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        System.out.println("backend: GET /files/" + name);
        if (down || exchange.getRequestURI().getHost() != null || !dataText.contains("/files/" + name + "\"")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (name.endsWith(".mp4")) {
            byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            send(exchange, 200, "video/mp4", ftyp);
            return;
        }
        send(exchange, 200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", image(name));
    }

    /** Answers a proxied request for /share.jpg on one of the app's picture hosts; anything else is not found. */
    private void sharePicture(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        System.out.println("backend: GET " + uri);
        if (down || !uri.getPath().equals("/share.jpg") || !PICTURE_HOSTS.contains(uri.getHost())) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/jpeg", image("share.jpg"));
    }

    private static byte[] image(String name) throws IOException {
        boolean jpg = name.endsWith(".jpg");
        BufferedImage image = new BufferedImage(64, 64, jpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.7f, 0.9f)));
        if (name.startsWith("frame")) {
            g.fillRect(0, 0, 64, 8);
            g.fillRect(0, 56, 64, 8);
            g.fillRect(0, 0, 8, 64);
            g.fillRect(56, 0, 8, 64);
        } else {
            g.fillRect(0, 0, 64, 64);
        }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, jpg ? "jpg" : "png", bytes);
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
