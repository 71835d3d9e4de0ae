/*
 * Stand-in for the app's web API, which can't be had here: a small HTTP server on
 * localhost:8080 over the videos in stubs/videos.json. It answers
 *   POST /videos?page=N with body {"category":C}: that category's page N, 10 a page, in file order;
 *   GET /search?key=K: the videos whose title holds K, ignoring case, in file order;
 *   GET /thumb.png: the placeholder thumbnail that the data names.
 * Tests and the start run it in their own JVM.
 */
package com.valberex.hd.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ApiStandIn {

    private static final int PAGE_SIZE = 10;
    private static HttpServer server;

    private ApiStandIn() {
    }

    /** Starts the server unless it is running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        List<JsonObject> videos = new ArrayList<>();
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/videos.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                videos.add(element.getAsJsonObject());
            }
        }
        byte[] thumb = Files.readAllBytes(Paths.get("stubs/thumb.png"));
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/videos", exchange -> {
            int page = Integer.parseInt(query(exchange).get("page"));
            JsonObject body;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = new JsonParser().parse(reader).getAsJsonObject();
            }
            int category = body.get("category").getAsInt();
            JsonArray result = new JsonArray();
            int index = 0;
            for (JsonObject video : videos) {
                if (video.get("category").getAsInt() == category) {
                    if (index / PAGE_SIZE == page - 1) {
                        result.add(video);
                    }
                    index++;
                }
            }
            send(exchange, "application/json", new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/search", exchange -> {
            String key = query(exchange).get("key").toLowerCase(Locale.ROOT);
            JsonArray result = new JsonArray();
            for (JsonObject video : videos) {
                if (video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                    result.add(video);
                }
            }
            send(exchange, "application/json", new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/thumb.png", exchange -> send(exchange, "image/png", thumb));
        server.start();
    }

    /** Stops the server, so that nothing listens on its port. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
