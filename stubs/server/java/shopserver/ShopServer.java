// Stand-in for the shop's backend server (not to be had here): a small working replacement on
// 127.0.0.1 for the tests and the start command. State is loaded from stubs/server/data/shop-seed.json
// and kept in memory; every reply is computed from that state and the request, with the app's
// conventions: POST with a JSON body, HTTP 200 with the declared model, HTTP 602 with an ApiError
// {errCode, errDes, attachInfo} for a business error; the caller is known by its userId and token
// headers.
package shopserver;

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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ShopServer {

    /** Items in one page of a paged list. */
    static final int PAGE_SIZE = 4;

    interface Handler {
        Reply handle(JsonObject body, JsonObject user, HttpExchange exchange);
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] data;

        Reply(int status, String contentType, byte[] data) {
            this.status = status;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final Gson gson = new Gson();
    final HttpServer http;
    final String url;
    final JsonObject state;
    final Map<String, Handler> handlers = new HashMap<>();
    /** Sent SMS codes by auth key, and WeChat codes already used ("wx:" + code). */
    final Map<String, JsonObject> codes = new HashMap<>();

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = JsonParser.parseString(readSeed().replace("{host}", url)).getAsJsonObject();
        UserEndpoints.register(this);
        GoodsEndpoints.register(this);
        GroupEndpoints.register(this);
        OrderEndpoints.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1 with a fresh copy of the seed data. */
    public static ShopServer start() {
        try {
            return new ShopServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return url;
    }

    /** The SMS code the gateway stand-in keeps for a phone (what the user would read). */
    public synchronized String smsCode(String phone) {
        for (JsonObject sms : codes.values()) {
            if (str(sms, "phone").equals(phone)) {
                return str(sms, "code");
            }
        }
        return null;
    }

    /** Renames a user, as a change made on WeChat's side would. */
    public synchronized void rename(String userId, String nickname) {
        JsonObject user = find("users", "userId", userId);
        user.addProperty("nickname", nickname);
    }

    /**
     * WeChat's word to the shop that a user paid: only a test's own call gives it. Marks the
     * user's newest unpaid order paid and answers its id.
     */
    public synchronized String payNewestOrder(String userId) {
        JsonObject newest = null;
        for (JsonElement e : array("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(userId) && "PENDING_PAYMENT".equals(str(o, "order_status"))) {
                newest = o;
            }
        }
        newest.addProperty("paid", true);
        return str(newest, "order_id");
    }

    /** An order's status, as the shop keeps it. */
    public synchronized String orderStatus(String orderId) {
        for (JsonElement e : array("orders")) {
            if (str(e.getAsJsonObject(), "order_id").equals(orderId)) {
                return str(e.getAsJsonObject(), "order_status");
            }
        }
        return null;
    }

    public void stop() {
        http.stop(0);
    }

    private static String readSeed() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Handler handler = handlers.get(path);
            if (handler == null) {
                reply = new Reply(404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JsonElement parsed = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        String[] kv = pair.split("=", 2);
                        body.addProperty(java.net.URLDecoder.decode(kv[0], "UTF-8"),
                                kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
                synchronized (this) {
                    reply = handler.handle(body, caller(exchange), exchange);
                }
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.data);
        }
    }

    /** The signed-in user whose userId and token headers match, or null. */
    JsonObject caller(HttpExchange exchange) {
        String userId = exchange.getRequestHeaders().getFirst("userId");
        String token = exchange.getRequestHeaders().getFirst("token");
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("userId").getAsString().equals(userId) && user.has("token")
                    && user.get("token").getAsString().equals(token)) {
                return user;
            }
        }
        return null;
    }

    Reply json(Object value) {
        return new Reply(200, "application/json; charset=UTF-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    Reply apiError(int errCode, String errDes, JsonObject attachInfo) {
        JsonObject error = new JsonObject();
        error.addProperty("errCode", errCode);
        error.addProperty("errDes", errDes);
        if (attachInfo != null) {
            error.add("attachInfo", attachInfo);
        }
        return new Reply(602, "application/json; charset=UTF-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    Reply tokenInvalid() {
        return apiError(581, "登录已失效", null);
    }

    /**
     * One page of items as a RespList: the request's nextPage cursor (its nextPage field is the
     * offset of the first item) picks the start; the reply's cursor points past this page, with
     * nextCount the items still left.
     */
    JsonObject page(JsonArray items, JsonObject body) {
        return page(items, body, PAGE_SIZE);
    }

    /** As page(items, body), with pages of size items. */
    JsonObject page(JsonArray items, JsonObject body, int size) {
        int start = 0;
        if (body.has("nextPage") && body.get("nextPage").isJsonObject()) {
            start = body.getAsJsonObject("nextPage").get("nextPage").getAsInt();
        }
        JsonArray lst = new JsonArray();
        for (int i = start; i < Math.min(items.size(), start + size); i++) {
            lst.add(items.get(i));
        }
        int next = start + lst.size();
        JsonObject cursor = new JsonObject();
        cursor.addProperty("nextPage", next);
        cursor.add("nextMap", new JsonObject());
        cursor.addProperty("nextCount", items.size() - next);
        JsonObject resp = new JsonObject();
        resp.addProperty("code", 0);
        resp.addProperty("page", start / size);
        resp.addProperty("count", items.size());
        resp.add("nextPage", cursor);
        resp.add("lst", lst);
        return resp;
    }

    JsonObject respData(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", 0);
        resp.addProperty("page", 0);
        resp.add("data", data);
        return resp;
    }

    JsonArray array(String name) {
        return state.getAsJsonArray(name);
    }

    /** The first record of a list whose field key holds value, or null (always null for ""). */
    JsonObject find(String list, String key, String value) {
        for (JsonElement e : array(list)) {
            if (!value.isEmpty() && str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest number under key in a list: the id of a new record. */
    int nextId(String list, String key) {
        int id = 0;
        for (JsonElement e : array(list)) {
            id = Math.max(id, num(e.getAsJsonObject(), key));
        }
        return id + 1;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A small solid PNG of a colour taken from the name, for the goods and banner pictures. */
    static byte[] png(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr, ihdr.length);
        chunk(out, "IDAT", buf, len);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int len) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(len >>> 24);
        out.write(len >>> 16);
        out.write(len >>> 8);
        out.write(len);
        out.write(t, 0, 4);
        out.write(data, 0, len);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data, 0, len);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }
}
