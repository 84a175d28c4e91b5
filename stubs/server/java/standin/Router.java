// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps request paths to handlers. POST paths are the exact strings of the app's Retrofit
 * interfaces (no leading "/", e.g. "access/v1/calculation/emi"); a handler's return value is
 * written as JSON with status 200. GET prefixes serve plain pages and images.
 */
public final class Router {

    /** Answers one POST call; the returned object (map, list, JSON element...) becomes the JSON body. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Answers one GET request; {@code rest} is the path after the registered prefix. */
    public interface GetHandler {
        Content handle(Bank bank, String rest) throws Exception;
    }

    /** A non-JSON answer body. */
    public static final class Content {
        public final String type;
        public final byte[] bytes;

        public Content(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        public static Content html(String html) {
            return new Content("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The session-bound paths that answer a JSON list although their names hold no "list". */
    private static final Set<String> LISTS_BY_OTHER_NAMES = Set.of("access/v1/notification/messages",
            "access/v1/menu/dashboard-menu", "v1/visa/ivac-visa-type", "v1/visa/ivac-center",
            "access/v1/cheque/cheque-inquery-types", "access/v1/cheque/cheque-leave-reason");

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Bank bank;
    private final Map<String, Handler> posts = new LinkedHashMap<>();
    private final Map<String, GetHandler> gets = new LinkedHashMap<>();

    Router(Bank bank) {
        this.bank = bank;
    }

    public Bank bank() {
        return bank;
    }

    /** Registers the handler of a POST path; a path registered twice is a mistake. */
    public void post(String path, Handler handler) {
        String key = strip(path);
        if (posts.putIfAbsent(key, handler) != null) {
            throw new IllegalStateException("POST " + key + " registered twice");
        }
    }

    /** Registers a GET handler for every path that starts with the prefix. */
    public void get(String prefix, GetHandler handler) {
        gets.put(strip(prefix), handler);
    }

    /** The registered POST paths, for the start message. */
    public java.util.Set<String> postPaths() {
        return posts.keySet();
    }

    private static String strip(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    void dispatch(HttpExchange exchange) throws IOException {
        String path = strip(exchange.getRequestURI().getPath());
        try {
            String method = exchange.getRequestMethod();
            if ("GET".equalsIgnoreCase(method)) {
                for (Map.Entry<String, GetHandler> e : gets.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        Content content = e.getValue().handle(bank, path.substring(e.getKey().length()));
                        send(exchange, 200, content.type, content.bytes);
                        return;
                    }
                }
                throw ApiError.notFound("No such page: " + path);
            }
            Handler handler = posts.get(path);
            if (handler == null) {
                throw ApiError.notFound("No such service: " + path);
            }
            if (!"POST".equalsIgnoreCase(method)) {
                throw new ApiError(405, "Use POST for " + path);
            }
            Call call = new Call(bank, path, exchange.getRequestHeaders(), readBody(exchange));
            Object answer;
            synchronized (bank) {
                answer = handler.handle(call);
            }
            sendJson(exchange, 200, answer == null ? new JsonObject() : answer);
        } catch (ApiError e) {
            if (e.status != 200) {
                sendJson(exchange, e.status, Reply.errorBody(e.errorCode, e.getMessage()));
            } else if (path.contains("list") || LISTS_BY_OTHER_NAMES.contains(path)) {
                // A list answer has no outCode to carry the ended session: HTTP 401 with its message.
                sendJson(exchange, 401, Reply.errorBody(401, e.getMessage()));
            } else {
                sendJson(exchange, 200, Reply.out(String.valueOf(e.errorCode), e.getMessage()));
            }
        } catch (BankException e) {
            sendJson(exchange, 400, Reply.errorBody(400, e.getMessage()));
        } catch (Exception e) {
            System.out.println("[stand-in] " + path + " failed: " + e);
            e.printStackTrace(System.out);
            sendJson(exchange, 500, Reply.errorBody(500, "The service is not available now. Please try again later."));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            return Multipart.parse(type, bytes);
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw ApiError.badRequest("The request body is not JSON.");
        }
        if (!parsed.isJsonObject()) {
            throw ApiError.badRequest("The request body is not a JSON object.");
        }
        return parsed.getAsJsonObject();
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
