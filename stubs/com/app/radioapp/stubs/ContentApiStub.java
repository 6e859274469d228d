/*
 * Routes each request by only the last segment of its path, so anything before it, including the
 * /api/ prefix from url(), is ignored. A set_mural request is answered by a new reply built from
 * its form, never from stored content, while every other endpoint gets its stored JSON back with
 * status 200.
 */
package com.app.radioapp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in of the station's content API, which can't be had here: a small HTTP server on
 * 127.0.0.1 that keeps each endpoint's JSON as its caller gives it and answers it for that
 * endpoint. set_mural adds the posted form's nome and mensagem, with the next id, to get_mural.
 * An endpoint that holds nothing answers 404.
 */
public class ContentApiStub {

    private final Map<String, String> content = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ContentApiStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for Constant.API_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void put(String endpoint, String json) {
        content.put(endpoint, json);
    }

    public String get(String endpoint) {
        return content.get(endpoint);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String answer = content.get(endpoint);
        if (endpoint.equals("set_mural")) {
            answer = setMural(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String setMural(Map<String, String> form) throws IOException {
        try {
            JSONArray mural = new JSONArray(content.getOrDefault("get_mural", "[]"));
            int id = 0;
            for (int i = 0; i < mural.length(); i++) {
                id = Math.max(id, mural.getJSONObject(i).optInt("id"));
            }
            String nome = form.getOrDefault("nome", "");
            mural.put(new JSONObject().put("id", id + 1).put("nome", nome)
                    .put("mensagem", form.getOrDefault("mensagem", "")));
            content.put("get_mural", mural.toString());
            return new JSONObject().put("resposta", "Obrigado, " + nome + "! Mensagem publicada.").toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
