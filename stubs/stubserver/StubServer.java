// Stand-in for the app's backend: a small working server for every TApiModel endpoint, the file server and the web pages.
package stubserver;

/*
 * Start (from the repository root):  java -cp <classes>:<gson-2.8.6.jar> stubserver.StubServer [port]
 *   port default 8731 (127.0.0.1); data file stubs/stubserver/data.json, or -Dstubserver.data=<file>.
 *   Tests: StubServer s = StubServer.start(0); ... s.port() ... s.stop();   (fresh state from the data file each time)
 *
 * Envelope: HTTP 200, JSON {code, message, <data fields named as the app's Response classes>}; success code 200,
 * refusal 400 + NN. Token in header "Authorization"; every endpoint except those marked (no token) needs it: 490 without.
 * Mail is printed on stdout:  MAIL to=<email> type=<EMAIL|TEMP_PASSWORD> value=<code or password>
 *
 * Refusal codes (NN) per endpoint:
 *   POST   /api/user/login (no token)        01 no such user, 02 wrong password, 03 too many devices (+userDeviceList), 04 withdrawn/blocked
 *   POST   /api/user/join/check/id (no token) 01 id already joined (= not free), 02 no id
 *   POST   /api/user/join/check/email (no t.) 01 e-mail already joined, 02 malformed e-mail
 *   POST   /api/user/join (no token)         01 e-mail not verified, 02 already joined, 03 SNS id/token missing,
 *                                            05 no user with recommendEmail, 06 e-mail missing/malformed, 07 password missing
 *   POST   /api/user/auth (no token)         01 authType is not EMAIL, 02 cannot send to this address, 03 already a user (USER_JOIN)
 *   POST   /api/user/auth_check (no token)   01 no valid code (none/expired after config.authCodeSeconds), 02 code does not match
 *   PUT    /api/user/pw/temp (no token)      01 no such user, 02 SNS user
 *   DELETE /api/user/device (token, or right after a login refused with 03 from myDeviceId)  01 no such device, 90 neither
 *   POST   /api/user/device                  01 no device id, 03 too many devices (+userDeviceList)
 *   PUT    /api/user/pw                      01 current password wrong, 02 SNS user, 03 new password missing
 *   PUT    /api/user/intro                   01 name missing
 *   PUT    /api/user/push                    01 unknown setting / mask out of 0..7
 *   POST   /api/main/contents/list           01 no such contentsSeq
 *   GET    /api/contents/detail/{seq}        01 no such episode, 92 needs a subscription, 93 needs a purchase (must-purchase contents)
 *   GET    /api/contents/test/{seq}          01 no such episode, 92, 93 (seq 0 = level test, no gate)
 *   POST   /api/contents/test                01 no such episode / no test, 02 answerData not [{test_seq, answer}], 03 test not in episode, 92, 93
 *   PUT    /api/contents/view                01 no such episode
 *   POST   /api/contents/second/test         01 no such episode
 *   POST   /api/user/sentence                01 no such subtitle
 *   DELETE /api/user/sentence                01 nothing stored matched
 *   POST   /api/user/bookmark                01 no such episode
 *   DELETE /api/user/bookmark                01 nothing bookmarked matched
 *   POST   /api/user/favorite                01 no such contents
 *   DELETE /api/user/favorite                01 nothing matched
 *   POST   /api/user/point/list, /api/user/purchase/contents/list   01 dates not yyyy-MM-dd
 *   DELETE /api/user/point/list, /api/user/purchase/episode/list    01 no such rows
 *   POST   /api/purchase/contents            02 no such contents, 03 not enough points, 04 already purchased, 05 not sold (price 0)
 *   PUT    /api/purchase/contents/refund     01 no such purchase, 02 already refunded, 03 watched since purchase, 04 refund period over
 *   POST   /api/purchase                     01 receipt failed verification (orderId, productId, purchaseToken, purchaseTime,
 *                                               purchaseState 0, packageName if configured), 02 receipt already used,
 *                                               03 not JSON / osType not AOD|ANDROID / unknown product
 *   POST   /api/purchase/subscribe/renewal   03 never subscribed, 12 subscription ended (200 while subscribed)
 *   POST   /file/upload                      01 no file part, 02 not your own profile;  DELETE /file/target  02 not your own profile
 *   any token endpoint                       90 no session (missing, replaced by a newer login, logged out, withdrawn)
 *
 * Field names emitted for these data models:
 *   CommentDataModel:            comment_seq, episode_seq, start_time, end_time (ms), comment, writer, reg_date
 *   SubscribeDataModel:          subscribe_seq, user_id, product_id, order_id, start_date, expire_date, status (1 active, 0 ended), is_auto_renewing
 *   UserDeviceDataModel:         device_seq, device_id, device_title, os_type, os_version, app_version, reg_date, last_login_date
 *   VersionDataModel:            version_seq, version_type ("android"/"ios"), version_name ("1.0.5"), is_force, store_url, reg_date
 *   ContentsTestAnswerDataModel: answer_seq, test_seq, answer, is_correct, order_num, type (= test_type), user_answer ("" if none)
 *   UserTestDataModel:           user_test_seq, user_id, episode_seq, correct_cnt, total_cnt, score (percent), result_level, reg_date
 *   PopupData (Room entity):     popup_seq, type (NORMAL/LINK/EVENT), title, url, target_seq, contents, status, start_date, end_date, reg_date, file_path, file_name
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    final Backend backend;

    private StubServer(HttpServer server, ExecutorService pool, Backend backend) {
        this.server = server;
        this.pool = pool;
        this.backend = backend;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8731);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port());
        System.out.flush();
    }

    /** A running server on 127.0.0.1:port (0: any free port) with fresh state from the data file. */
    public static StubServer start(int port) {
        try {
            Path file = Path.of(System.getProperty("stubserver.data", "stubs/stubserver/data.json"));
            Backend.Data data;
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                data = GSON.fromJson(JsonParser.parseReader(in), Backend.Data.class);   // lenient: the data file starts with a // comment
            }
            Backend backend = new Backend(data, System.out);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(8);
            StubServer s = new StubServer(server, pool, backend);
            server.createContext("/", s::serve);
            server.setExecutor(pool);
            server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Backend.Req r = read(ex);
            try {
                reply = backend.handle(r);
            } catch (Backend.Refusal f) {
                Map<String, Object> m = Backend.ok();
                m.put("code", 400 + f.nn);
                m.put("message", f.getMessage());
                m.putAll(f.extra);
                reply = m;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Backend.Raw(500, "application/json; charset=UTF-8", ("{\"code\":500,\"message\":" + GSON.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        }
        Backend.Raw raw = reply instanceof Backend.Raw ? (Backend.Raw) reply
                : new Backend.Raw(200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(raw.body);
        }
    }

    /** Method, path, token, and the fields of the query string and of an url-encoded or multipart body (any method). */
    static Backend.Req read(HttpExchange ex) throws IOException {
        Backend.Req r = new Backend.Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth == null || auth.isBlank() ? null : auth.replaceFirst("(?i)^Bearer\\s+", "").trim();
        parseForm(ex.getRequestURI().getRawQuery(), r.form);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct, r);
        else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        return r;
    }

    static void parseForm(String s, Map<String, String> form) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            form.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Minimal multipart/form-data: parts with a filename go to files, the others to form. */
    static void parseMultipart(byte[] body, String contentType, Backend.Req r) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    r.files.put(name, value);
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) r.fileTypes.put(name, line.substring(13).trim());
                    }
                } else {
                    r.form.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
