// The project's stand-in for the shop backend and the image/page hosts, for tests and the start run.
// A JDK HttpServer on a free loopback port. useProxy() points the JVM's http.proxyHost/http.proxyPort at it,
// so the app keeps its own host names and every http request it makes lands here; hosts are told apart
// by the absolute request URI a proxy request carries, or by the Host header.
// - app.shop.example/<api> (buyer) answers stubs/backend/buyer/<api>.json,
//   app.seller-api.example/<api> (seller) answers stubs/backend/seller/<api>.json; no stored file: 404.
//   A variant <api>@<name>=<value>.json answers instead when the request's parameter <name> has exactly
//   that value; a reply a test gives with reply(api, json) answers before both, for that test's run.
// - device_init.do answers a fresh token signed (SHA256withRSA) with stubs/backend/keys/device_init_private.pk8.b64,
//   the private half of the key whose public half security.Algorithm holds.
// - live hosts (live.example, live.shop.example, live.store.example): index.php/<C>/<a>/... answers
//   stubs/backend/live/<C>/<a>.json, where {name} becomes the url value after path segment name and
//   {socket_port} the port of the socket stand-in (LiveSocketStandIn, started and stopped with this server);
//   Show/list_rooms with a searchgoodname keeps the rooms whose nickname or curroomnum contains it;
//   any other path there answers the placeholder PNG.
// - image hosts answer a plain placeholder PNG, any other host a minimal HTML page.
// Each request is printed to System.out and kept in requests().
package com.solratia.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {
    public static final String BUYER_HOST = "app.shop.example";
    public static final String SELLER_HOST = "app.seller-api.example";
    private static final String DEVICE_INIT_API = "device_init.do";
    private static final List<String> LIVE_HOSTS = Arrays.asList("live.example", "live.shop.example", "live.store.example");
    private static final List<String> IMAGE_HOST_PREFIXES =
            Arrays.asList("img.", "images.", "pig.", "pic.", "photo.", "static.", "img-server.");
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final HttpServer server;
    private final ExecutorService executor;
    private final File backendDir;
    private final PrivateKey deviceInitKey;
    private final byte[] placeholderPng;
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean deviceInitSignatureValid = true;
    private final AtomicInteger active = new AtomicInteger();
    private final Map<String, String> given = new ConcurrentHashMap<String, String>();
    private final LiveSocketStandIn socket;

    private StandInServer() throws IOException {
        backendDir = new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/backend");
        deviceInitKey = loadPrivateKey(new File(backendDir, "keys/device_init_private.pk8.b64"));
        placeholderPng = placeholderPng();
        socket = new LiveSocketStandIn(backendDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                active.incrementAndGet();
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                    active.decrementAndGet();
                }
            }
        });
    }

    /** Starts the server on a free loopback port. */
    public static StandInServer start() {
        try {
            StandInServer standIn = new StandInServer();
            standIn.server.start();
            System.out.println("[stand-in] listening on 127.0.0.1:" + standIn.getPort());
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The plain placeholder PNG that image hosts answer. */
    public static byte[] placeholderPng() {
        return solidPng(64, 64, 0xCC, 0xCC, 0xCC);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The live room's socket.io stand-in. */
    public LiveSocketStandIn socket() {
        return socket;
    }

    public void stop() {
        socket.stop();
        server.stop(0);
        executor.shutdownNow();
    }

    /** Sends every http request of this JVM (HttpURLConnection, OkHttp, image loading) to this server. */
    public void useProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.clearProperty("http.nonProxyHosts");
    }

    /** The requests received so far, oldest first, each as "host /api param=value&...". */
    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    /** Whether a request is being answered right now. */
    public boolean busy() {
        return active.get() > 0 || socket.busy();
    }

    /** Answers api (buyer or seller) with this JSON from now on, before any stored reply. */
    public void reply(String api, String json) {
        given.put(api, json);
    }

    /** When false, device_init.do answers a token whose signature does not verify. */
    public void setDeviceInitSignatureValid(boolean valid) {
        deviceInitSignatureValid = valid;
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = hostOf(exchange);
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        String api = URLDecoder.decode(path, "UTF-8").replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        List<String> paramList = params(uri.getRawQuery(), exchange.getRequestHeaders(), body);
        String params = join(paramList);
        String line = host + " /" + api + (params.isEmpty() ? "" : " " + params);
        requests.add(line);
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + line);

        if (BUYER_HOST.equals(host) || SELLER_HOST.equals(host)) {
            if (DEVICE_INIT_API.equals(api)) {
                send(exchange, 200, "application/json;charset=UTF-8", deviceInitReply().getBytes(UTF8));
                return;
            }
            if (given.containsKey(api)) {
                send(exchange, 200, "application/json;charset=UTF-8", given.get(api).getBytes(UTF8));
                return;
            }
            File dir = new File(backendDir, BUYER_HOST.equals(host) ? "buyer" : "seller");
            File reply = new File(dir, api + ".json");
            for (String param : paramList) {
                File variant = new File(dir, api + "@" + param + ".json");
                if (param.indexOf('/') < 0 && variant.isFile()) {
                    reply = variant;
                    break;
                }
            }
            if (api.isEmpty() || api.contains("..") || !reply.isFile()) {
                System.out.println("[stand-in] NO REPLY STORED for " + host + " /" + api);
                send(exchange, 404, "text/plain;charset=UTF-8", ("no reply stored for " + api).getBytes(UTF8));
                return;
            }
            send(exchange, 200, "application/json;charset=UTF-8", Files.readAllBytes(reply.toPath()));
        } else if (LIVE_HOSTS.contains(host)) {
            String live = liveReply(api, paramList);
            if (live != null) {
                if (api.startsWith("index.php/Show/index/")) {
                    socket.clientDue();
                }
                send(exchange, 200, "application/json;charset=UTF-8", live.getBytes(UTF8));
            } else {
                send(exchange, 200, "image/png", placeholderPng);
            }
        } else if (isImage(host, api)) {
            send(exchange, 200, "image/png", placeholderPng);
        } else {
            String html = "<html><head><meta charset=\"UTF-8\"><title>" + host + "</title></head>"
                    + "<body><p>" + host + " /" + api + "</p></body></html>";
            send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(UTF8));
        }
    }

    /** The stored live reply for index.php/<C>/<a>/..., its placeholders filled; null when none is stored. */
    private String liveReply(String api, List<String> paramList) throws IOException {
        String[] seg = api.split("/");
        File reply = new File(backendDir, "live/" + (seg.length > 2 ? seg[1] + "/" + seg[2] : "-") + ".json");
        if (!"index.php".equals(seg[0]) || api.contains("..") || !reply.isFile()) {
            return null;
        }
        String json = new String(Files.readAllBytes(reply.toPath()), UTF8)
                .replace("{socket_port}", String.valueOf(socket.getPort()));
        for (int i = 3; i + 1 < seg.length; i++) {
            json = json.replace("{" + seg[i] + "}", seg[i + 1]);
        }
        for (String param : paramList) {
            if (api.startsWith("index.php/Show/list_rooms") && param.startsWith("searchgoodname=")) {
                String word = param.substring("searchgoodname=".length());
                ObjectMapper mapper = new ObjectMapper();
                ObjectNode rooms = (ObjectNode) mapper.readTree(json);
                ArrayNode kept = rooms.putArray("Array");
                for (JsonNode room : mapper.readTree(json).path("Array")) {
                    if (room.path("nickname").asText().contains(word) || room.path("curroomnum").asText().contains(word)) {
                        kept.add(room);
                    }
                }
                json = mapper.writeValueAsString(rooms);
            }
        }
        return json;
    }

    private String deviceInitReply() {
        byte[] tokenBytes = new byte[16];
        random.nextBytes(tokenBytes);
        String token = hex(tokenBytes);
        // A failing reply signs other content, so the signature is well-formed but does not match the token.
        String signed = deviceInitSignatureValid ? token : token + "-not-this-token";
        String sign = hex(sign(signed.getBytes(UTF8)));
        return "{\"returnCode\":\"1\",\"token\":\"" + token + "\",\"sign\":\"" + sign + "\"}";
    }

    private byte[] sign(byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(deviceInitKey);
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PrivateKey loadPrivateKey(File file) throws IOException {
        byte[] encoded = Base64.getMimeDecoder().decode(Files.readAllBytes(file.toPath()));
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (GeneralSecurityException e) {
            throw new IOException("bad private key in " + file, e);
        }
    }

    /** The target host: from the absolute URI of a proxy request, else from the Host header; no port. */
    private static String hostOf(HttpExchange exchange) {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
        }
        if (host == null) {
            return "";
        }
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) {
            host = host.substring(0, colon);
        }
        return host.toLowerCase(Locale.US);
    }

    private static boolean isImage(String host, String api) {
        for (String prefix : IMAGE_HOST_PREFIXES) {
            if (host.startsWith(prefix)) {
                return true;
            }
        }
        String lower = api.toLowerCase(Locale.US);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** Query and url-encoded body parameters as "name=value", and the part names of a multipart body. */
    private static List<String> params(String rawQuery, Headers headers, byte[] body)
            throws UnsupportedEncodingException {
        List<String> params = new ArrayList<String>();
        addEncodedParams(params, rawQuery);
        String contentType = headers.getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase(Locale.US).startsWith("multipart/")) {
            String text = new String(body, Charset.forName("ISO-8859-1"));
            for (String partHeaderLine : text.split("\r\n")) {
                if (partHeaderLine.toLowerCase(Locale.US).startsWith("content-disposition:")) {
                    Matcher matcher = PART_NAME.matcher(partHeaderLine);
                    if (matcher.find()) {
                        params.add(matcher.group(1));
                    }
                }
            }
        } else if (body.length > 0) {
            addEncodedParams(params, new String(body, UTF8));
        }
        return params;
    }

    private static String join(List<String> params) {
        StringBuilder sb = new StringBuilder();
        for (String param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(param);
        }
        return sb.toString();
    }

    private static void addEncodedParams(List<String> params, String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.add(URLDecoder.decode(pair, "UTF-8"));
            } else {
                params.add(URLDecoder.decode(pair.substring(0, eq), "UTF-8") + "="
                        + URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** A solid-colour RGB PNG built by hand (signature, IHDR, IDAT, IEND). */
    private static byte[] solidPng(int width, int height, int red, int green, int blue) {
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) red;
                raw[i++] = (byte) green;
                raw[i++] = (byte) blue;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type: RGB
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        writeChunk(png, "IHDR", ihdr);
        writeChunk(png, "IDAT", idat.toByteArray());
        writeChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void writeChunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] header = new byte[8];
        putInt(header, 0, data.length);
        byte[] typeBytes = type.getBytes(Charset.forName("US-ASCII"));
        System.arraycopy(typeBytes, 0, header, 4, 4);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        putInt(crcBytes, 0, (int) crc.getValue());
        png.write(header, 0, 8);
        png.write(data, 0, data.length);
        png.write(crcBytes, 0, 4);
    }

    private static void putInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
