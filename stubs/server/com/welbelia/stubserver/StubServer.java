package com.welbelia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend web service, which cannot be had here.
 * It listens on loopback only. A request is an HTTP POST to {@code /<anything>/<MethodName>},
 * form-encoded, usually with one field {@code JsonData}; the answer is a JSON object with
 * {@code StateCode}, {@code StateMsg} and the method's {@code Data}.
 * <p>
 * The data lives in the JSON files under {@code stubs/server/data} (one file a table, named by
 * the file). They are read at start and again on {@link #reset()}; what the calls store (new
 * records, bookings ...) is kept in memory until then. Each module registers its methods in
 * {@link #StubServer(int)}.
 */
public class StubServer {

    /** The one success code; the app defines the same in ServerResultErrorCodePreHandler. */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_NO_MORE = 2003;
    public static final int CODE_BAD_MASTER_SECRET = 20009;
    public static final int CODE_KICKED_OUT = 40004;
    public static final int CODE_FAIL = 10001;
    public static final String MASTER_SECRET = "YOUR_MASTER_SECRET";
    public static final int PAGE_SIZE = 10;
    public static final int DEFAULT_PORT = 8765;

    /** A refusal: the answer carries this code and message and no data. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the method sees it: the form fields, and JsonData parsed. */
    public static class Request {
        public final Map<String, String> form;
        public final JsonObject json;

        Request(Map<String, String> form) {
            this.form = form;
            String jsonData = form.get("JsonData");
            this.json = jsonData == null || jsonData.isEmpty() ? new JsonObject() : new JsonParser().parse(jsonData).getAsJsonObject();
        }

        public String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public long num(String key, long defaultValue) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? defaultValue : e.getAsLong();
        }
    }

    public interface Method {
        /** Returns the answer's Data (null for none), or throws {@link Fail}. */
        JsonElement call(Request request) throws Fail;
    }

    private static final Path DATA_DIR = Paths.get("stubs", "server", "data");
    private static StubServer sShared;

    private final HttpServer mServer;
    private final Map<String, Method> mMethods = new HashMap<>();
    private final Map<String, JsonElement> mTables = new HashMap<>();
    private final Map<String, Integer> mCalls = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private static final String FILES = "/files/";

    public StubServer(int port) throws IOException {
        reset();
        BasicMethods.register(this);
        AnnounceMethods.register(this);
        HoaMethods.register(this);
        AccessMethods.register(this);
        FeedbackMethods.register(this);
        MainMethods.register(this);
        StampsMethods.register(this);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.createContext(FILES, this::handleFile);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
    }

    /** The server of this process on a free loopback port, started on first use. */
    public static synchronized StubServer shared() throws IOException {
        if (sShared == null) {
            sShared = new StubServer(0);
        }
        return sShared;
    }

    /** The URL the app's requests go to, for the app's server setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/AppService";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StubServer(port);
        System.out.println("Stub server on http://127.0.0.1:" + port + "/");
    }

    public void register(String name, Method method) {
        mMethods.put(name, method);
    }

    /** Reads every table from the data files again, dropping what earlier calls stored. */
    public synchronized void reset() throws IOException {
        mTables.clear();
        mCalls.clear();
        mFiles.clear();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(DATA_DIR, "*.json")) {
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    String name = file.getFileName().toString();
                    mTables.put(name.substring(0, name.length() - 5), new JsonParser().parse(reader));
                }
            }
        }
    }

    /** A table as loaded from {@code data/<name>.json}, changed in place by the methods. */
    public synchronized JsonElement table(String name) {
        return mTables.get(name);
    }

    /** Adds or replaces a table until the next reset. */
    public synchronized void putTable(String name, JsonElement table) {
        mTables.put(name, table);
    }

    public JsonArray array(String name) {
        return table(name).getAsJsonArray();
    }

    public JsonObject object(String name) {
        return table(name).getAsJsonObject();
    }

    /** How many times a method has been called since the last reset. */
    public synchronized int calls(String method) {
        Integer n = mCalls.get(method);
        return n == null ? 0 : n;
    }

    /** The user whose UserToken the request carries; a token nobody holds is kicked out. */
    public JsonObject requireUser(Request request) throws Fail {
        String token = request.str("UserToken");
        for (JsonElement e : array("users")) {
            JsonObject user = e.getAsJsonObject();
            if (token != null && token.equals(user.get("UserToken").getAsString())) {
                return user;
            }
        }
        throw new Fail(CODE_KICKED_OUT, "Your account has signed in elsewhere, please sign in again");
    }

    /** Page {@code page} (from 1) of {@code items}, {@link #PAGE_SIZE} a page; past the end 2003. */
    public static JsonArray page(JsonArray items, long page) throws Fail {
        JsonArray result = new JsonArray();
        long from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (long i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
            result.add(items.get((int) i));
        }
        if (result.size() == 0) {
            throw new Fail(CODE_NO_MORE, "No more data");
        }
        return result;
    }

    /** Keeps a file the app sent (until the next reset) and returns the URL a GET fetches it from. */
    public synchronized String putFile(String name, byte[] bytes) {
        mFiles.put(name, bytes);
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + FILES + name;
    }

    /** The first object of {@code table} whose {@code key} equals {@code value}, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonElement e : array(table)) {
            JsonElement field = e.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject answer = new JsonObject();
        try {
            Request request = new Request(parseForm(readAll(exchange.getRequestBody())));
            Method method = mMethods.get(name);
            if (method == null) {
                throw new Fail(CODE_FAIL, "Unknown method " + name);
            }
            String secret = request.str("MasterSecret");
            if (secret != null && !MASTER_SECRET.equals(secret)) {
                throw new Fail(CODE_BAD_MASTER_SECRET, "Bad MasterSecret");
            }
            String estate = request.str("AppEstateId");
            if (estate != null && !estate.equals(object("estate").get("AppEstateId").getAsString())) {
                throw new Fail(CODE_FAIL, "This estate is not served");
            }
            JsonElement data;
            synchronized (this) {
                mCalls.merge(name, 1, Integer::sum);
                data = method.call(request);
            }
            answer.addProperty("StateCode", CODE_SUCCESS);
            answer.addProperty("StateMsg", "OK");
            answer.add("Data", data);
        } catch (Fail fail) {
            answer.addProperty("StateCode", fail.code);
            answer.addProperty("StateMsg", fail.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("StateCode", CODE_FAIL);
            answer.addProperty("StateMsg", String.valueOf(e));
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        byte[] body;
        synchronized (this) {
            body = mFiles.get(exchange.getRequestURI().getPath().substring(FILES.length()));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
