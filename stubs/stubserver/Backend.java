// Stand-in for the app's backend: the stored state and the work behind every TApiModel endpoint (see StubServer.java).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Keeps every account, session, code, purchase, point row and uploaded file only in memory, so
 * everything but the seed data is gone when the process ends; handle is synchronized, so requests
 * are served one at a time.
 */
final class Backend {

    // ------------------------------------------------------------------ data file (seeds)

    static final class Config {
        int itemCountPerPage = 10, pageCountPerPaging = 5, maxDevices = 2, authCodeSeconds = 180, refundDays = 7, subscriptionDays = 30;
        String subscriptionProductId = "subscribe_test01", subscriptionTitle = "Monthly subscription", packageName;
    }
    static final class Contents { int contents_seq, contents_point, must_purchase; String contents_type, arabic_title, korean_title, contents_explain, level, reg_date, thumb_path; }
    static final class Episode { int episode_seq, contents_seq, start_time, end_time, view_cnt, order_num; String arabic_title, korean_title, episode_explain, external_url, reg_date, thumb_path; }
    static final class Subtitle { int subtitle_seq, episode_seq, start_time, end_time, key_point; String korean, arabic; }
    static final class Comment { int comment_seq, episode_seq, start_time, end_time; String comment, writer, reg_date; }
    static final class Answer { int answer_seq, order_num, is_correct; String answer; }
    static final class Test { int test_seq, episode_seq, order_num, start_time, end_time; String test_type, question, file_path, external_url, reg_date, mod_date; List<Answer> answers = new ArrayList<>(); }
    static final class Popup { int popup_seq, target_seq, status; String type, title, url, contents, start_date, end_date, reg_date, file_path, file_name; }
    static final class Version { int version_seq, is_force; String version_type, version_name, store_url, reg_date; }
    static final class Pack { String product_id, title; int points; }
    static final class LevelRule { int min; String level; }
    static final class Asset { String name, kind; }
    static final class Faq { String question, answer; }
    static final class SeedUser { String email, name, password, intro, user_level; int user_point; }
    static final class Data {
        Config config = new Config();
        String terms = "";
        List<LevelRule> levelRules = new ArrayList<>();
        List<Pack> pointPacks = new ArrayList<>();
        List<Version> versions = new ArrayList<>();
        List<Popup> popups = new ArrayList<>();
        List<Contents> contents = new ArrayList<>();
        List<Episode> episodes = new ArrayList<>();
        List<Subtitle> subtitles = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Test> tests = new ArrayList<>();
        List<Asset> assets = new ArrayList<>();
        List<Faq> faq = new ArrayList<>();
        List<SeedUser> users = new ArrayList<>();
    }

    // ------------------------------------------------------------------ runtime state

    static final class Device { int device_seq; String device_id, device_title, os_type, os_version, app_version, reg_date, last_login_date; transient String push_key; }
    static final class View { int percent, complete, watch; long last; }
    static final class UserTest { int user_test_seq, episode_seq, correct_cnt, total_cnt, score; String user_id, result_level, reg_date; transient Map<Integer, String> answers = new HashMap<>(); }
    static final class Subscription { int subscribe_seq, status, is_auto_renewing; String user_id, product_id, order_id, start_date, expire_date; transient long expire; }
    static final class Purchase { int purchase_seq, contents_seq, contents_point, refunded, status; String user_id, reg_date, mod_date; long time; boolean hidden; }
    static final class PointLog { int point_seq, charge_key, charge_amount, balance, status, purchase_seq; String user_id, charge_type, reg_date, charge_title; long time; boolean hidden; }
    static final class AuthCode { String code; long time; boolean verified; }
    static final class User {
        String user_id, login_id, email, join_type, name, intro = "", pw_hash, user_level = "", profile_path, reg_date, token, token_device;
        int user_point, status = 1, push_set = 7, agree_adv;
        final List<Device> devices = new ArrayList<>();
        final LinkedHashMap<Integer, Long> bookmarks = new LinkedHashMap<>(), favorites = new LinkedHashMap<>(), sentences = new LinkedHashMap<>();
        final Map<Integer, View> views = new HashMap<>();
        final Map<Integer, UserTest> tests = new HashMap<>();
        final Set<Integer> secondTests = new HashSet<>();
        final List<long[]> watches = new ArrayList<>(); // {episode_seq, time}
        Subscription sub;
        Device device(String id) { return devices.stream().filter(d -> d.device_id.equals(id)).findFirst().orElse(null); }
    }

    /** A refusal: code 400 + nn, extra fields beside code/message. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int nn; final Map<String, Object> extra = new LinkedHashMap<>();
        Refusal(int nn, String message) { super(message, null, false, false); this.nn = nn; }
        Refusal with(String k, Object v) { extra.put(k, v); return this; }
    }

    /** A non-JSON reply (files, web pages). */
    static final class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** One request: method, path, form fields (query + url-encoded or multipart body), uploaded files, token. */
    static final class Req {
        String method, path, token;
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();
        String s(String k) { String v = form.get(k); return v == null ? "" : v; }
    }

    static final DateTimeFormatter DTF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long DAY = 86_400_000L;

    final Data data;
    final Config cfg;
    final PrintStream out;
    final Map<Integer, Contents> contents = new LinkedHashMap<>();
    final Map<Integer, Episode> episodes = new LinkedHashMap<>();
    final Map<Integer, Subtitle> subtitles = new LinkedHashMap<>();
    final Map<Integer, List<Subtitle>> subsByEp = new HashMap<>();
    final Map<Integer, List<Comment>> commentsByEp = new HashMap<>();
    final Map<Integer, List<Test>> testsByEp = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();        // token -> user_id
    final Map<String, AuthCode> authCodes = new HashMap<>();     // lower-case e-mail -> code
    final Map<String, String> pendingDevice = new HashMap<>();   // device id refused for the device limit -> user_id
    final List<Purchase> purchases = new ArrayList<>();
    final List<PointLog> pointLogs = new ArrayList<>();
    final Set<String> receiptKeys = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int seq = 10_000;

    Backend(Data data, PrintStream out) {
        this.data = data;
        this.cfg = data.config == null ? new Config() : data.config;
        this.out = out;
        data.contents.forEach(c -> contents.put(c.contents_seq, c));
        data.episodes.forEach(e -> episodes.put(e.episode_seq, e));
        data.subtitles.stream().sorted(Comparator.comparingInt(s -> s.start_time)).forEach(s -> {
            subtitles.put(s.subtitle_seq, s);
            subsByEp.computeIfAbsent(s.episode_seq, k -> new ArrayList<>()).add(s);
        });
        data.comments.stream().sorted(Comparator.comparingInt(c -> c.start_time)).forEach(c -> commentsByEp.computeIfAbsent(c.episode_seq, k -> new ArrayList<>()).add(c));
        data.tests.stream().sorted(Comparator.comparingInt(t -> t.order_num)).forEach(t -> testsByEp.computeIfAbsent(t.episode_seq, k -> new ArrayList<>()).add(t));
        for (SeedUser s : data.users) {
            User u = newUser(s.email, s.email, "NORMAL", s.name, sha256(s.password));
            u.intro = s.intro == null ? "" : s.intro;
            u.user_level = s.user_level == null ? "" : s.user_level;
            u.user_point = s.user_point;
        }
        // assets: the listed ones plus every file the data names
        for (Asset a : data.assets) addAsset(a.name, a.kind);
        data.contents.forEach(c -> addAsset(c.thumb_path, "png"));
        data.episodes.forEach(e -> addAsset(e.thumb_path, "png"));
        data.popups.forEach(p -> addAsset(p.file_path, "png"));
        data.tests.forEach(t -> addAsset(t.file_path, "wav"));
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Object handle(Req r) {
        String k = r.method + " " + r.path;
        switch (k) {  // endpoints the app calls without a token
            case "GET /api/etc/appdata": return appData();
            case "POST /api/user/login": return login(r);
            case "POST /api/user/join/check/id": return checkId(r);
            case "POST /api/user/join/check/email": return checkEmail(r);
            case "POST /api/user/join": return join(r);
            case "PUT /api/user/pw/temp": return tempPw(r);
            case "POST /api/user/auth": return authRequest(r);
            case "POST /api/user/auth_check": return authCheck(r);
            case "DELETE /api/user/device": return deleteDevice(r);
            case "GET /m/terms_private": return termsPage();
            case "GET /m/event_list": return eventPage();
            case "GET /m/faq_list": return faqPage();
        }
        if (r.method.equals("GET") && r.path.startsWith("/file/")) return fileGet(r.path.substring(6));
        User u = sessionUser(r);
        if (u == null) throw new Refusal(90, "no session: log in again");
        switch (k) {
            case "POST /api/user/session/validate": return ok();
            case "POST /api/user/logout": return logout(u);
            case "POST /api/main/contents/list": return contentsList(r, u);
            case "GET /api/main/my": return recent(u);
            case "GET /api/main/my/recommend": return recommend(u);
            case "POST /api/main/search": return search(r, u);
            case "POST /api/user/favorite/list": return favoriteList(r, u);
            case "POST /api/user/favorite": return favoriteAdd(r, u);
            case "DELETE /api/user/favorite": return favoriteDelete(r, u);
            case "POST /api/user/sentence/list": return sentenceList(r, u);
            case "POST /api/user/sentence": return sentenceAdd(r, u);
            case "DELETE /api/user/sentence": return sentenceDelete(r, u);
            case "POST /api/user/bookmark/list": return bookmarkList(r, u);
            case "POST /api/user/bookmark": return bookmarkAdd(r, u);
            case "DELETE /api/user/bookmark": return bookmarkDelete(r, u);
            case "POST /api/user/point/list": return pointList(r, u);
            case "DELETE /api/user/point/list": return pointDelete(r, u);
            case "POST /api/user/purchase/contents/list": return purchaseList(r, u);
            case "DELETE /api/user/purchase/episode/list": return purchaseDelete(r, u);
            case "POST /api/purchase/contents": return buyContents(r, u);
            case "POST /api/purchase/subscribe/renewal": return checkSubscribe(u);
            case "PUT /api/purchase/contents/refund": return refund(r, u);
            case "POST /api/purchase": return receipt(r, u);
            case "PUT /api/contents/view": return setView(r, u);
            case "POST /api/contents/second/test": return secondTest(r, u);
            case "POST /api/contents/test": return saveTest(r, u);
            case "GET /api/user/profile": return profile(u);
            case "PUT /api/user/pw": return changePw(r, u);
            case "PUT /api/user/intro": return changeIntro(r, u);
            case "PUT /api/user/push": return push(r, u);
            case "POST /api/user/device": return registerDevice(r, u);
            case "DELETE /api/user/withdraw": return withdraw(u);
            case "DELETE /api/setup/reset": return reset(u);
            case "POST /api/setup/marketing": u.agree_adv = 1; return ok();
            case "DELETE /api/setup/marketing": u.agree_adv = 0; return ok();
            case "POST /file/upload": return upload(r, u);
            case "DELETE /file/target": return deleteFile(r, u);
        }
        if (r.method.equals("GET") && r.path.startsWith("/api/contents/detail/")) return detail(u, pathNum(r.path));
        if (r.method.equals("GET") && r.path.startsWith("/api/contents/test/")) return testList(u, pathNum(r.path));
        return new Raw(404, "application/json; charset=UTF-8", "{\"code\":404,\"message\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
    }

    User sessionUser(Req r) {
        String id = r.token == null ? null : sessions.get(r.token);
        User u = id == null ? null : users.get(id);
        return u != null && u.status == 1 ? u : null;
    }

    // ------------------------------------------------------------------ app data, login, session, devices

    Object appData() {
        String today = LocalDate.now().toString();
        Map<String, Object> m = ok();
        m.put("popupList", data.popups.stream().filter(p -> p.status == 1
                && (p.start_date == null || p.start_date.substring(0, 10).compareTo(today) <= 0)
                && (p.end_date == null || p.end_date.substring(0, 10).compareTo(today) >= 0)).collect(Collectors.toList()));
        m.put("versionData", data.versions);
        return m;
    }

    Object login(Req r) {
        String joinType = upper(r.s("joinType"), "NORMAL");
        User u = findLogin(joinType, r.s("loginId").trim());
        if (u == null) throw new Refusal(1, "no such user");
        if (u.status != 1) throw new Refusal(4, "withdrawn or blocked user");
        String pw = r.s("password");
        // For SNS join types any non-empty password is taken as the token. Kakao and Naver let a
        // server check such a token against their user APIs, but this stub never calls them, so
        // any SNS id that has joined can log in with any text.
        if (joinType.equals("NORMAL") ? !pw.equalsIgnoreCase(u.pw_hash) : pw.isEmpty()) throw new Refusal(2, "wrong password");
        String deviceId = r.s("deviceId").isEmpty() ? "unknown-device" : r.s("deviceId");
        Device d = useDevice(u, deviceId, r.s("deviceTitle"), r.s("osType"));
        d.os_version = r.s("osVersion");
        d.app_version = r.s("appVersion");
        d.push_key = r.s("pushKey");
        d.last_login_date = now();
        pendingDevice.remove(deviceId);
        if (u.token != null) sessions.remove(u.token);   // a new login ends the older session
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.token_device = deviceId;
        sessions.put(u.token, u.user_id);
        Map<String, Object> m = ok();
        m.put("userInfoData", userInfo(u));
        m.put("token", u.token);
        m.put("pushSet", u.push_set);
        m.put("isSubscribe", subscribed(u) ? 1 : 0);
        m.put("userDeviceList", u.devices);
        return m;
    }

    /** The user's device with this id, registered now if the limit allows; else refusal 03 with the device list. */
    Device useDevice(User u, String deviceId, String title, String osType) {
        Device d = u.device(deviceId);
        if (d == null) {
            if (u.devices.size() >= cfg.maxDevices) {
                pendingDevice.put(deviceId, u.user_id);
                throw new Refusal(3, "too many devices: remove one").with("userDeviceList", new ArrayList<>(u.devices));
            }
            d = new Device();
            d.device_seq = ++seq;
            d.device_id = deviceId;
            d.reg_date = now();
            u.devices.add(d);
        }
        if (!title.isEmpty()) d.device_title = title;
        if (!osType.isEmpty()) d.os_type = osType;
        return d;
    }

    Object registerDevice(Req r, User u) {
        if (r.s("myDeviceId").isEmpty()) throw new Refusal(1, "no device id");
        useDevice(u, r.s("myDeviceId"), r.s("deviceTitle"), r.s("osType"));
        return ok("userDeviceList", u.devices);
    }

    /** With a session, or right after a login refused for the device limit from myDeviceId. */
    Object deleteDevice(Req r) {
        User u = sessionUser(r);
        if (u == null) {
            String id = pendingDevice.get(r.s("myDeviceId"));
            u = id == null ? null : users.get(id);
        }
        if (u == null) throw new Refusal(90, "no session and no refused login from this device");
        Device d = u.device(r.s("deviceId"));
        if (d == null) throw new Refusal(1, "no such device");
        u.devices.remove(d);
        if (d.device_id.equals(u.token_device) && u.token != null) { sessions.remove(u.token); u.token = null; }
        return ok("userDeviceList", u.devices);
    }

    Object logout(User u) {
        sessions.remove(u.token);
        u.token = null;
        return ok();
    }

    Object withdraw(User u) {
        logout(u);
        u.status = 9;
        u.devices.clear();
        return ok();
    }

    // ------------------------------------------------------------------ join, e-mail codes, passwords

    Object checkId(Req r) {
        if (r.s("loginId").trim().isEmpty()) throw new Refusal(2, "no id");
        if (findLogin(upper(r.s("joinType"), "NORMAL"), r.s("loginId").trim()) != null) throw new Refusal(1, "this id has already joined");
        return ok();
    }

    Object checkEmail(Req r) {
        String email = r.s("email").trim();
        if (!validEmail(email)) throw new Refusal(2, "malformed e-mail");
        if (findByEmail(email) != null) throw new Refusal(1, "this e-mail has already joined");
        return ok();
    }

    Object authRequest(Req r) {
        String type = r.s("authType").trim().toUpperCase(), email = r.s("authKey").trim();
        if (!type.equals("EMAIL")) throw new Refusal(1, "only EMAIL codes can be sent");
        if (!validEmail(email)) throw new Refusal(2, "cannot send a code to this address");
        if (r.s("position").equalsIgnoreCase("USER_JOIN") && findByEmail(email) != null) throw new Refusal(3, "already a user");
        AuthCode a = new AuthCode();
        a.code = String.format("%06d", random.nextInt(1_000_000));
        a.time = System.currentTimeMillis();
        authCodes.put(email.toLowerCase(), a);
        mail(email, type, a.code);
        return ok();
    }

    Object authCheck(Req r) {
        AuthCode a = authCodes.get(r.s("authKey").trim().toLowerCase());
        if (a == null || (!a.verified && System.currentTimeMillis() - a.time > cfg.authCodeSeconds * 1000L)) throw new Refusal(1, "no valid code: request a new one");
        if (!a.code.equals(r.s("authCode").trim())) throw new Refusal(2, "the code does not match");
        a.verified = true;
        return ok();
    }

    Object join(Req r) {
        String joinType = upper(r.s("joinType"), "NORMAL"), email = r.s("email").trim(), loginId = r.s("loginId").trim(), pw = r.s("password");
        boolean normal = joinType.equals("NORMAL");
        if (!validEmail(email)) throw new Refusal(6, "e-mail missing or malformed");
        AuthCode a = authCodes.get(email.toLowerCase());
        if (a == null || !a.verified) throw new Refusal(1, "verify the e-mail first");
        if (!normal && (loginId.isEmpty() || pw.isEmpty())) throw new Refusal(3, "SNS id or token missing");
        if (normal && pw.isEmpty()) throw new Refusal(7, "password missing");
        String id = normal && loginId.isEmpty() ? email : loginId;
        if (users.containsKey(id) || findByEmail(email) != null || findLogin(joinType, id) != null) throw new Refusal(2, "already joined");
        String rec = r.s("recommendEmail").trim();
        if (!rec.isEmpty() && findByEmail(rec) == null) throw new Refusal(5, "no user with the recommending e-mail");
        String name = r.s("name").trim().isEmpty() ? email.substring(0, email.indexOf('@')) : r.s("name").trim();
        User u = newUser(id, email, joinType, name, normal ? pw.toLowerCase() : "");
        u.intro = r.s("intro");
        u.agree_adv = "1".equals(r.s("agreeAdv").trim()) ? 1 : 0;
        authCodes.remove(email.toLowerCase());
        return ok("userInfoData", userInfo(u));
    }

    Object tempPw(Req r) {
        String id = r.s("loginId").trim();
        User u = findByEmail(id);
        if (u == null) u = findLogin("NORMAL", id);
        if (u == null || u.status != 1) throw new Refusal(1, "no such user");
        if (!u.join_type.equals("NORMAL")) throw new Refusal(2, "SNS users have no password here");
        String pw;
        do {
            StringBuilder b = new StringBuilder();
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789!@#$%^*";
            for (int i = 0; i < 10; i++) b.append(chars.charAt(random.nextInt(chars.length())));
            pw = b.toString();
        } while (!pwdPattern(pw));
        u.pw_hash = sha256(pw);
        mail(u.email, "TEMP_PASSWORD", pw);
        return ok();
    }

    Object changePw(Req r, User u) {
        if (!u.join_type.equals("NORMAL")) throw new Refusal(2, "SNS users have no password here");
        if (!r.s("beforePw").equalsIgnoreCase(u.pw_hash)) throw new Refusal(1, "the current password is wrong");
        if (r.s("afterPw").isEmpty()) throw new Refusal(3, "new password missing");
        u.pw_hash = r.s("afterPw").toLowerCase();
        return ok();
    }

    /** The app's PatternCheck.isPwdPattern: 8-16 chars of letters, digits and ASCII specials, one of each at least. */
    static boolean pwdPattern(String p) {
        if (p.length() < 8 || p.length() > 16) return false;
        boolean alpha = false, special = false, num = false;
        for (char c : p.toCharArray()) {
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) alpha = true;
            else if (c >= '0' && c <= '9') num = true;
            else if ((c >= 0x21 && c <= 0x2f) || (c >= 0x3a && c <= 0x40) || (c >= 0x5b && c <= 0x60) || (c >= 0x7b && c <= 0x7e)) special = true;
            else return false;
        }
        return alpha && special && num;
    }

    User newUser(String id, String email, String joinType, String name, String pwHash) {
        User u = new User();
        u.user_id = id; u.login_id = id; u.email = email; u.join_type = joinType; u.name = name; u.pw_hash = pwHash; u.reg_date = now();
        users.put(id, u);
        return u;
    }

    User findLogin(String joinType, String loginId) {
        if (loginId.isEmpty()) return null;
        for (User u : users.values()) {
            if (!u.join_type.equals(joinType)) continue;
            if (u.login_id.equalsIgnoreCase(loginId) || (joinType.equals("NORMAL") && u.email.equalsIgnoreCase(loginId))) return u;
        }
        return null;
    }

    User findByEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    void mail(String to, String type, String value) {
        // Only prints the code or temporary password as one MAIL line on the output stream; no
        // e-mail is sent, so the value can be read only from that stream.
        out.println("MAIL to=" + to + " type=" + type + " value=" + value);
        out.flush();
    }

    // ------------------------------------------------------------------ profile, push, reset

    Object profile(User u) {
        Map<String, Object> m = ok();
        m.put("subscribeData", subscription(u));
        m.put("userInfoData", userInfo(u));
        return m;
    }

    Object changeIntro(Req r, User u) {
        if (r.s("newName").trim().isEmpty()) throw new Refusal(1, "name missing");
        u.name = r.s("newName").trim();
        u.intro = r.s("newIntro");
        return ok("userInfoData", userInfo(u));
    }

    /** Either a bit mask (1 new episodes, 2 events, 4 app pushes) or a list of names: EPISODE, EVENT, PTMS_PUSH ("0": none). */
    Object push(Req r, User u) {
        String v = r.s("pushSet").trim();
        int mask = 0;
        if (v.matches("\\d+")) mask = Integer.parseInt(v);
        else for (String name : v.split(",")) {
            switch (name.trim().toUpperCase()) {
                case "EPISODE": case "NEW_EPISODE": mask |= 1; break;
                case "EVENT": mask |= 2; break;
                case "PTMS_PUSH": mask |= 4; break;
                default: throw new Refusal(1, "unknown push setting " + name);
            }
        }
        if (mask > 7) throw new Refusal(1, "push mask out of range");
        // Only the mask is stored; nothing here sends a push, whatever the mask says.
        u.push_set = mask;
        return ok("pushSet", mask);
    }

    /** Clears the activity record: progress, tests, bookmarks, stored sentences, favourites. Purchases and points stay. */
    Object reset(User u) {
        u.views.clear(); u.watches.clear(); u.tests.clear(); u.secondTests.clear();
        u.bookmarks.clear(); u.sentences.clear(); u.favorites.clear();
        return ok();
    }

    // ------------------------------------------------------------------ contents

    Object contentsList(Req r, User u) {
        String type = r.s("contentsType").trim().toUpperCase(), level = r.s("level"), cs = r.s("contentsSeq").trim();
        boolean must = "1".equals(r.s("isMustPurchase").trim());
        int page = page(r);
        List<Contents> match = contents.values().stream().filter(c -> typeMatch(u, c, type) && levelMatch(c.level, level) && (!must || c.must_purchase == 1)).collect(Collectors.toList());
        Map<String, Object> m = ok();
        m.put("contentsSeqList", match.stream().map(c -> String.valueOf(c.contents_seq)).collect(Collectors.toList()));
        if (cs.isEmpty() || cs.equals("0")) {
            paging(m, page, match.size());
            m.put("episodeList", new ArrayList<>());
            return m;
        }
        Contents c = contents.get(toInt(cs, -1));
        if (c == null) throw new Refusal(1, "no such contents");
        List<Episode> eps = episodesOf(c.contents_seq);
        m.put("contentsData", contentsJson(u, c));
        m.put("episodeList", pageOf(eps, page).stream().map(e -> episodeJson(u, e)).collect(Collectors.toList()));
        m.put("recentViewSeq", eps.stream().filter(e -> u.views.containsKey(e.episode_seq))
                .max(Comparator.comparingLong(e -> u.views.get(e.episode_seq).last)).map(e -> e.episode_seq).orElse(0));
        paging(m, page, eps.size());
        return m;
    }

    boolean typeMatch(User u, Contents c, String type) {
        if (type.isEmpty()) return true;
        if (type.equals("MYLEC")) return c.contents_type.equals("LECTURE") && activePurchase(u, c.contents_seq) != null;
        return c.contents_type.equalsIgnoreCase(type);
    }

    /** A level filter matches a content's comma list of levels by name or by the digit it carries; one without a digit ("All") matches all. */
    static boolean levelMatch(String levels, String want) {
        want = want == null ? "" : want.trim();
        String d = want.replaceAll("\\D", "");
        if (d.isEmpty()) return true;
        for (String l : (levels == null ? "" : levels).split(",")) {
            if (l.trim().equalsIgnoreCase(want) || l.replaceAll("\\D", "").equals(d)) return true;
        }
        return false;
    }

    Object recent(User u) {
        Map<String, Object> m = ok();
        m.put("recentView", u.views.entrySet().stream().filter(en -> episodes.containsKey(en.getKey()))
                .sorted((a, b) -> Long.compare(b.getValue().last, a.getValue().last)).limit(20)
                .map(en -> episodeJson(u, episodes.get(en.getKey()))).collect(Collectors.toList()));
        m.put("subscribeData", subscription(u));
        m.put("userInfoData", userInfo(u));
        return m;
    }

    /** Episodes the user has not completed, those of the user's level first, then the most viewed. */
    Object recommend(User u) {
        String lv = u.user_level;
        return ok("recommendList", episodes.values().stream()
                .filter(e -> { View v = u.views.get(e.episode_seq); return v == null || v.complete == 0; })
                .sorted(Comparator.<Episode>comparingInt(e -> !lv.isEmpty() && levelMatch(contents.get(e.contents_seq).level, lv) ? 0 : 1)
                        .thenComparing(Comparator.<Episode>comparingInt(e -> e.view_cnt).reversed())
                        .thenComparingInt(e -> e.episode_seq))
                .limit(cfg.itemCountPerPage).map(e -> episodeJson(u, e)).collect(Collectors.toList()));
    }

    Object search(Req r, User u) {
        String kw = r.s("keyword").trim().toLowerCase();
        List<Episode> found = kw.isEmpty() ? new ArrayList<>() : episodes.values().stream().filter(e -> {
            Contents c = contents.get(e.contents_seq);
            return has(e.korean_title, kw) || has(e.arabic_title, kw) || has(e.episode_explain, kw) || has(c.korean_title, kw) || has(c.arabic_title, kw);
        }).collect(Collectors.toList());
        int page = page(r);
        Map<String, Object> m = ok();
        m.put("isSubscribe", subscribed(u) ? 1 : 0);
        m.put("searchList", pageOf(found, page).stream().map(e -> episodeJson(u, e)).collect(Collectors.toList()));
        return m;
    }

    Object detail(User u, int seq) {
        Episode e = episodes.get(seq);
        if (e == null) throw new Refusal(1, "no such episode");
        gate(u, e);
        e.view_cnt++;
        Map<String, Object> m = ok();
        m.put("episodeData", episodeJson(u, e));   // watch_cnt: the watches before this one (0 on a first watch)
        View v = u.views.computeIfAbsent(seq, k -> new View());
        v.watch++;
        v.last = System.currentTimeMillis();
        u.watches.add(new long[]{seq, v.last});
        m.put("subtitleList", subsByEp.getOrDefault(seq, List.of()).stream().map(s -> subtitleJson(u, s)).collect(Collectors.toList()));
        m.put("commentList", commentsByEp.getOrDefault(seq, List.of()));
        m.put("referEpisodeList", episodesOf(e.contents_seq).stream().filter(x -> x != e).map(x -> episodeJson(u, x)).collect(Collectors.toList()));
        Map<String, Object> done = new LinkedHashMap<>();
        done.put("complete_episode", u.tests.containsKey(seq) ? 1 : 0);
        done.put("complete_test", u.secondTests.contains(seq) ? 1 : 0);
        m.put("completeData", done);
        return m;
    }

    /** AdapterKlContentsBig's gate: must-purchase contents need a purchase (93); others a subscription, a purchase or order_num 1 (92). */
    void gate(User u, Episode e) {
        Contents c = contents.get(e.contents_seq);
        boolean bought = activePurchase(u, c.contents_seq) != null;
        if (c.must_purchase == 1) {
            if (!bought) throw new Refusal(93, "purchase this contents first");
        } else if (!subscribed(u) && !bought && e.order_num != 1) {
            throw new Refusal(92, "a subscription is needed for this episode");
        }
    }

    Object setView(Req r, User u) {
        Episode e = episodes.get(toInt(r.s("episodeSeq"), -1));
        if (e == null) throw new Refusal(1, "no such episode");
        View v = u.views.computeIfAbsent(e.episode_seq, k -> new View());
        v.percent = Math.max(0, Math.min(100, toInt(r.s("viewPercent"), 0)));
        if (toInt(r.s("isComplete"), 0) == 1) v.complete = 1;
        v.last = System.currentTimeMillis();
        return ok("episodeData", episodeJson(u, e));
    }

    // ------------------------------------------------------------------ tests

    Object testList(User u, int seq) {
        if (seq != 0) {
            Episode e = episodes.get(seq);
            if (e == null) throw new Refusal(1, "no such episode");
            gate(u, e);
        }
        List<Test> ts = testsByEp.getOrDefault(seq, List.of());
        UserTest ut = u.tests.get(seq);
        Map<String, Object> m = ok();
        m.put("userTest", ut);
        m.put("testList", ts.stream().map(this::testJson).collect(Collectors.toList()));
        m.put("answerList", ts.stream().map(t -> t.answers.stream().map(a -> answerJson(t, a, ut)).collect(Collectors.toList())).collect(Collectors.toList()));
        return m;
    }

    /** Grades answerData ([{test_seq, answer}]) against the stored answers; the level test (episode 0) sets the user's level. */
    Object saveTest(Req r, User u) {
        int ep = toInt(r.s("episodeSeq"), -1);
        if (ep != 0) {
            Episode e = episodes.get(ep);
            if (e == null) throw new Refusal(1, "no such episode");
            gate(u, e);
        }
        List<Test> ts = testsByEp.getOrDefault(ep, List.of());
        if (ts.isEmpty()) throw new Refusal(1, "this episode has no test");
        Map<Integer, String> given = new HashMap<>();
        try {
            for (JsonElement el : JsonParser.parseString(r.s("answerData")).getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                given.put(o.get("test_seq").getAsInt(), o.has("answer") && !o.get("answer").isJsonNull() ? o.get("answer").getAsString() : "");
            }
        } catch (RuntimeException ex) {
            throw new Refusal(2, "answerData is not a list of {test_seq, answer}");
        }
        for (Integer t : given.keySet()) if (ts.stream().noneMatch(x -> x.test_seq == t)) throw new Refusal(3, "test " + t + " is not in this episode");
        UserTest ut = new UserTest();
        ut.user_test_seq = ++seq; ut.user_id = u.user_id; ut.episode_seq = ep; ut.total_cnt = ts.size(); ut.reg_date = now();
        for (Test t : ts) {
            String a = given.getOrDefault(t.test_seq, "");
            ut.answers.put(t.test_seq, a);
            if (correct(t, a)) ut.correct_cnt++;
        }
        ut.score = ut.correct_cnt * 100 / ut.total_cnt;
        if (ep == 0) {
            String level = "";
            for (LevelRule lr : data.levelRules) if (ut.score >= lr.min) level = lr.level;
            u.user_level = level;
        }
        ut.result_level = u.user_level;
        u.tests.put(ep, ut);
        Map<String, Object> m = ok();
        m.put("resultLevel", u.user_level);
        m.put("userTest", ut);
        return m;
    }

    static boolean correct(Test t, String given) {
        boolean choice = t.test_type.endsWith("SHORT");
        String g = given == null ? "" : given.replaceAll("\\s", "");
        for (Answer a : t.answers) {
            if (a.is_correct != 1) continue;
            if (choice ? g.equals(String.valueOf(a.answer_seq)) : g.equalsIgnoreCase(a.answer.replaceAll("\\s", ""))) return true;
        }
        return false;
    }

    Object secondTest(Req r, User u) {
        Episode e = episodes.get(toInt(r.s("episodeSeq"), -1));
        if (e == null) throw new Refusal(1, "no such episode");
        u.secondTests.add(e.episode_seq);
        return ok();
    }

    // ------------------------------------------------------------------ favourites, bookmarks, sentences

    Object favoriteList(Req r, User u) {
        Map<String, Object> m = ok();
        m.put("isFavorite", u.favorites.containsKey(toInt(r.s("contentsSeq"), -1)) ? 1 : 0);
        m.put("favoriteList", u.favorites.keySet().stream().map(contents::get).filter(Objects::nonNull).map(c -> contentsJson(u, c)).collect(Collectors.toList()));
        return m;
    }

    Object favoriteAdd(Req r, User u) {
        Contents c = contents.get(toInt(r.s("contentsSeq"), -1));
        if (c == null) throw new Refusal(1, "no such contents");
        u.favorites.putIfAbsent(c.contents_seq, System.currentTimeMillis());
        return ok("contentsData", contentsJson(u, c));
    }

    Object favoriteDelete(Req r, User u) {
        if (removeAll(u.favorites, ints(r.s("contentsSeqs"))) == 0) throw new Refusal(1, "none of these is a favourite");
        return ok();
    }

    Object bookmarkAdd(Req r, User u) {
        Episode e = episodes.get(toInt(r.s("episodeSeq"), -1));
        if (e == null) throw new Refusal(1, "no such episode");
        u.bookmarks.putIfAbsent(e.episode_seq, System.currentTimeMillis());
        Req all = new Req();
        return bookmarkList(all, u);
    }

    Object bookmarkDelete(Req r, User u) {
        if (removeAll(u.bookmarks, ints(r.s("episodeSeqs"))) == 0) throw new Refusal(1, "none of these is bookmarked");
        return ok();
    }

    /** The user's bookmarks of a contents type, newest first, by category (contents) and keyword; categoryList: the contents they belong to. */
    Object bookmarkList(Req r, User u) {
        String type = r.s("contentsType").trim().toUpperCase(), kw = r.s("keyword").trim().toLowerCase();
        int cat = toInt(r.s("categorySeq"), 0);
        List<Episode> marked = new ArrayList<>();
        u.bookmarks.keySet().forEach(s -> { if (episodes.containsKey(s)) marked.add(0, episodes.get(s)); });
        marked.removeIf(e -> !typeMatch(u, contents.get(e.contents_seq), type));
        List<Episode> shown = marked.stream().filter(e -> (cat == 0 || e.contents_seq == cat) && (kw.isEmpty() || matches(e, kw))).collect(Collectors.toList());
        int page = page(r);
        Map<String, Object> m = ok();
        m.put("categoryList", marked.stream().map(e -> e.contents_seq).distinct().sorted().map(c -> contentsJson(u, contents.get(c))).collect(Collectors.toList()));
        m.put("bookmarkList", pageOf(shown, page).stream().map(e -> episodeJson(u, e)).collect(Collectors.toList()));
        paging(m, page, shown.size());
        return m;
    }

    Object sentenceAdd(Req r, User u) {
        Subtitle s = subtitles.get(toInt(r.s("subtitleSeq"), -1));
        if (s == null) throw new Refusal(1, "no such subtitle");
        u.sentences.putIfAbsent(s.subtitle_seq, System.currentTimeMillis());
        return ok("subtitle", subtitleJson(u, s));
    }

    /** Removes the given subtitle(s) and/or every stored sentence of the given episodes. */
    Object sentenceDelete(Req r, User u) {
        List<Integer> subs = ints(r.s("subtitleSeq")), eps = ints(r.s("episodeSeqs"));
        int before = u.sentences.size();
        u.sentences.keySet().removeIf(s -> subs.contains(s) || (subtitles.containsKey(s) && eps.contains(subtitles.get(s).episode_seq)));
        if (u.sentences.size() == before) throw new Refusal(1, "none of these is stored");
        return ok();
    }

    /** Stored sentences grouped by episode (newest first), paged by episode; episodeList and subtitleList are parallel. */
    Object sentenceList(Req r, User u) {
        int cat = toInt(r.s("categorySeq"), 0);
        String kw = r.s("keyword").trim().toLowerCase();
        List<Subtitle> stored = new ArrayList<>();
        u.sentences.keySet().forEach(s -> { if (subtitles.containsKey(s)) stored.add(0, subtitles.get(s)); });
        LinkedHashMap<Integer, List<Subtitle>> byEp = new LinkedHashMap<>();
        for (Subtitle s : stored) {
            Episode e = episodes.get(s.episode_seq);
            if (e == null || (cat != 0 && e.contents_seq != cat)) continue;
            if (!kw.isEmpty() && !has(s.korean == null ? null : s.korean.replace("##", ""), kw) && !has(s.arabic, kw)) continue;
            byEp.computeIfAbsent(s.episode_seq, k -> new ArrayList<>()).add(s);
        }
        List<Integer> epSeqs = new ArrayList<>(byEp.keySet());
        int page = page(r);
        List<Integer> shown = pageOf(epSeqs, page);
        Map<String, Object> m = ok();
        m.put("categoryList", stored.stream().map(s -> episodes.get(s.episode_seq)).filter(Objects::nonNull).map(e -> e.contents_seq).distinct().sorted()
                .map(c -> contentsJson(u, contents.get(c))).collect(Collectors.toList()));
        m.put("episodeList", shown.stream().map(e -> episodeJson(u, episodes.get(e))).collect(Collectors.toList()));
        m.put("subtitleList", shown.stream().map(e -> byEp.get(e).stream().sorted(Comparator.comparingInt(s -> s.start_time))
                .map(s -> subtitleJson(u, s)).collect(Collectors.toList())).collect(Collectors.toList()));
        paging(m, page, epSeqs.size());
        return m;
    }

    // ------------------------------------------------------------------ points, purchases, refunds, receipts, subscriptions

    Object buyContents(Req r, User u) {
        Contents c = contents.get(toInt(r.s("contentsSeqs").split(",")[0].trim(), -1));
        if (c == null) throw new Refusal(2, "no such contents");
        if (c.contents_point <= 0) throw new Refusal(5, "this contents is not sold for points");
        if (activePurchase(u, c.contents_seq) != null) throw new Refusal(4, "already purchased");
        if (u.user_point < c.contents_point) throw new Refusal(3, "not enough points");
        Purchase p = new Purchase();
        p.purchase_seq = ++seq; p.user_id = u.user_id; p.contents_seq = c.contents_seq; p.contents_point = c.contents_point;
        p.status = 1; p.time = System.currentTimeMillis(); p.reg_date = now(); p.mod_date = p.reg_date;
        purchases.add(p);
        u.user_point -= c.contents_point;
        log(u, "SPEND", 0, -c.contents_point, "Purchase: " + c.arabic_title + " / " + c.korean_title, p.purchase_seq);
        Map<String, Object> m = ok();
        m.put("purchase_seq", p.purchase_seq);
        m.put("contentsData", contentsJson(u, c));
        m.put("userInfoData", userInfo(u));
        return m;
    }

    Object refund(Req r, User u) {
        List<Integer> seqs = ints(r.s("purchaseSeqs"));
        if (seqs.isEmpty()) throw new Refusal(1, "no such purchase");
        List<Purchase> ps = new ArrayList<>();
        for (int s : seqs) {
            Purchase p = purchases.stream().filter(x -> x.purchase_seq == s && x.user_id.equals(u.user_id)).findFirst().orElse(null);
            if (p == null) throw new Refusal(1, "no such purchase");
            int st = refundState(u, p);
            if (st == 1) throw new Refusal(2, "already refunded");
            if (st == 2) throw new Refusal(3, "an episode was watched since the purchase");
            if (st == 3) throw new Refusal(4, "the refund period (" + cfg.refundDays + " days) is over");
            ps.add(p);
        }
        for (Purchase p : ps) {
            p.refunded = 1; p.status = 0; p.mod_date = now();
            u.user_point += p.contents_point;
            Contents c = contents.get(p.contents_seq);
            log(u, "REFUND", 1, p.contents_point, "Refund: " + c.arabic_title + " / " + c.korean_title, p.purchase_seq);
        }
        return ok("userInfoData", userInfo(u));
    }

    /** 0 refundable, 1 refunded, 2 watched since the purchase, 3 refund period over. */
    int refundState(User u, Purchase p) {
        if (p.refunded == 1) return 1;
        if (watchCount(u, p) > 0) return 2;
        if (System.currentTimeMillis() - p.time > cfg.refundDays * DAY) return 3;
        return 0;
    }

    long watchCount(User u, Purchase p) {
        return u.watches.stream().filter(w -> w[1] >= p.time && episodes.get((int) w[0]).contents_seq == p.contents_seq).count();
    }

    /** A Google Play receipt ({data: originalJson, signature} or originalJson itself): credits a point pack or starts the subscription, once. */
    Object receipt(Req r, User u) {
        String os = r.s("osType").trim();
        if (!os.equalsIgnoreCase("AOD") && !os.equalsIgnoreCase("ANDROID")) throw new Refusal(3, "receipts are taken from Android only");
        JsonObject o;
        try {
            // The signature is never read: any receipt whose fields pass the checks below is
            // accepted. Google Play signs each purchase's original JSON with the app's key so that
            // its origin can be checked.
            JsonObject top = JsonParser.parseString(r.s("receipt")).getAsJsonObject();
            JsonElement d = top.has("data") ? top.get("data") : top;
            o = d.isJsonPrimitive() ? JsonParser.parseString(d.getAsString()).getAsJsonObject() : d.getAsJsonObject();
        } catch (RuntimeException ex) {
            throw new Refusal(3, "the receipt is not JSON");
        }
        String orderId = str(o, "orderId"), productId = str(o, "productId"), token = str(o, "purchaseToken");
        if (productId.isEmpty() && o.has("productIds") && o.get("productIds").isJsonArray() && o.getAsJsonArray("productIds").size() > 0) productId = o.getAsJsonArray("productIds").get(0).getAsString();
        long time = toLong(str(o, "purchaseTime"));
        int state = (int) toLong(o.has("purchaseState") ? str(o, "purchaseState") : "-1");
        if (orderId.isEmpty() || productId.isEmpty() || token.isEmpty() || time <= 0 || state != 0) throw new Refusal(1, "the receipt failed verification (orderId, productId, purchaseToken, purchaseTime, purchaseState 0)");
        if (cfg.packageName != null && !cfg.packageName.isEmpty() && !cfg.packageName.equals(str(o, "packageName"))) throw new Refusal(1, "the receipt is for another app");
        // Reuse is caught only by the orderId and purchaseToken kept in memory here; nothing asks
        // Google Play whether the token is valid, refunded or already consumed.
        if (receiptKeys.contains("order:" + orderId) || receiptKeys.contains("token:" + token)) throw new Refusal(2, "this receipt was already used");
        String pid = productId;
        Pack pack = data.pointPacks.stream().filter(p -> p.product_id.equals(pid)).findFirst().orElse(null);
        if (pack == null && !pid.equals(cfg.subscriptionProductId)) throw new Refusal(3, "unknown product " + pid);
        receiptKeys.add("order:" + orderId);
        receiptKeys.add("token:" + token);
        if (pack != null) {
            u.user_point += pack.points;
            log(u, "RECHARGE", 1, pack.points, pack.title, 0);
        } else {
            long now = System.currentTimeMillis();
            Subscription s = u.sub == null ? new Subscription() : u.sub;
            if (u.sub == null || s.expire < now) { s.subscribe_seq = ++seq; s.start_date = now(); s.expire = now; }
            s.user_id = u.user_id; s.product_id = pid; s.order_id = orderId; s.status = 1;
            s.is_auto_renewing = o.has("autoRenewing") && o.get("autoRenewing").getAsBoolean() ? 1 : 0;
            // The subscription ends subscriptionDays after the last receipt; autoRenewing is only
            // stored, and no renewal or cancellation is learned from Google Play, so access lapses
            // unless another receipt is posted. For example, with 30 days, a second receipt on day
            // 10 of an active subscription moves the end from day 30 to day 60.
            s.expire += cfg.subscriptionDays * DAY;
            s.expire_date = fmt(s.expire);
            u.sub = s;
        }
        Map<String, Object> m = ok();
        m.put("userInfoData", userInfo(u));
        m.put("subscribeData", subscription(u));
        return m;
    }

    /** 200 while subscribed; 03 never subscribed; 12 the subscription has ended. */
    Object checkSubscribe(User u) {
        if (u.sub == null) throw new Refusal(3, "no subscription");
        if (!subscribed(u)) throw new Refusal(12, "the subscription ended on " + u.sub.expire_date);
        return ok("subscribeData", subscription(u));
    }

    boolean subscribed(User u) { return u.sub != null && u.sub.expire > System.currentTimeMillis(); }

    Subscription subscription(User u) {
        if (u.sub != null) u.sub.status = subscribed(u) ? 1 : 0;
        return u.sub;
    }

    Purchase activePurchase(User u, int contentsSeq) {
        return purchases.stream().filter(p -> p.user_id.equals(u.user_id) && p.contents_seq == contentsSeq && p.refunded == 0).findFirst().orElse(null);
    }

    void log(User u, String type, int status, int amount, String title, int purchaseSeq) {
        PointLog l = new PointLog();
        l.point_seq = ++seq; l.user_id = u.user_id; l.charge_type = type; l.status = status; l.charge_amount = amount; l.balance = u.user_point;
        l.charge_title = title; l.purchase_seq = purchaseSeq; l.charge_key = purchaseSeq; l.time = System.currentTimeMillis(); l.reg_date = now();
        pointLogs.add(l);
    }

    Object pointList(Req r, User u) {
        Predicate<Long> in = dateRange(r);
        List<PointLog> rows = pointLogs.stream().filter(l -> l.user_id.equals(u.user_id) && !l.hidden && in.test(l.time))
                .sorted((a, b) -> b.point_seq - a.point_seq).collect(Collectors.toList());
        int page = page(r);
        Map<String, Object> m = ok();
        m.put("logList", pageOf(rows, page).stream().map(l -> {
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("point_seq", l.point_seq); j.put("user_id", l.user_id); j.put("charge_type", l.charge_type); j.put("charge_key", l.charge_key);
            j.put("charge_amount", l.charge_amount); j.put("balance", l.balance); j.put("status", l.status); j.put("reg_date", l.reg_date);
            j.put("charge_title", l.charge_title); j.put("purchase_seq", l.purchase_seq);
            Purchase p = l.charge_type.equals("SPEND") ? purchases.stream().filter(x -> x.purchase_seq == l.purchase_seq).findFirst().orElse(null) : null;
            j.put("is_refund", p == null ? 0 : refundState(u, p));
            return j;
        }).collect(Collectors.toList()));
        paging(m, page, rows.size());
        return m;
    }

    Object purchaseList(Req r, User u) {
        Predicate<Long> in = dateRange(r);
        List<Purchase> rows = purchases.stream().filter(p -> p.user_id.equals(u.user_id) && !p.hidden && in.test(p.time))
                .sorted((a, b) -> b.purchase_seq - a.purchase_seq).collect(Collectors.toList());
        int page = page(r);
        Map<String, Object> m = ok();
        m.put("purchaseContentsList", pageOf(rows, page).stream().map(p -> {
            Contents c = contents.get(p.contents_seq);
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("purchase_seq", p.purchase_seq); j.put("user_id", p.user_id); j.put("contents_seq", p.contents_seq); j.put("contents_point", p.contents_point);
            j.put("refunded", p.refunded); j.put("status", p.status); j.put("reg_date", p.reg_date); j.put("mod_date", p.mod_date);
            j.put("contents_type", c.contents_type); j.put("contents_arabic_title", c.arabic_title); j.put("contents_korean_title", c.korean_title);
            j.put("contents_explain", c.contents_explain); j.put("contents_level", c.level);
            j.put("is_refund", refundState(u, p)); j.put("watch_cnt", watchCount(u, p));
            return j;
        }).collect(Collectors.toList()));
        paging(m, page, rows.size());
        return m;
    }

    Object pointDelete(Req r, User u) {
        List<Integer> seqs = ints(r.s("pointSeqs"));
        List<PointLog> rows = pointLogs.stream().filter(l -> l.user_id.equals(u.user_id) && !l.hidden && seqs.contains(l.point_seq)).collect(Collectors.toList());
        if (rows.isEmpty()) throw new Refusal(1, "no such point history rows");
        rows.forEach(l -> l.hidden = true);
        return ok();
    }

    Object purchaseDelete(Req r, User u) {
        List<Integer> seqs = ints(r.s("purchaseSeqs"));
        List<Purchase> rows = purchases.stream().filter(p -> p.user_id.equals(u.user_id) && !p.hidden && seqs.contains(p.purchase_seq)).collect(Collectors.toList());
        if (rows.isEmpty()) throw new Refusal(1, "no such purchase rows");
        rows.forEach(p -> p.hidden = true);
        return ok();
    }

    /** startDate / endDate (yyyy-MM-dd, inclusive, either may be blank). */
    Predicate<Long> dateRange(Req r) {
        LocalDate from, to;
        try {
            from = r.s("startDate").isBlank() ? LocalDate.MIN : LocalDate.parse(r.s("startDate").trim());
            to = r.s("endDate").isBlank() ? LocalDate.MAX : LocalDate.parse(r.s("endDate").trim());
        } catch (RuntimeException ex) {
            throw new Refusal(1, "dates are yyyy-MM-dd");
        }
        return t -> { LocalDate d = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate(); return !d.isBefore(from) && !d.isAfter(to); };
    }

    // ------------------------------------------------------------------ file server and web pages

    Object upload(Req r, User u) {
        byte[] file = r.files.get("file");
        if (file == null && !r.files.isEmpty()) file = r.files.values().iterator().next();
        if (file == null || file.length == 0) throw new Refusal(1, "no file part");
        String type = upper(r.s("targetType"), "USER"), key = target(r, u);
        String path = type.equals("USER") ? "profile/" + key : type.toLowerCase() + "/" + key;
        String ct = r.fileTypes.getOrDefault("file", "application/octet-stream");
        files.put(path, file);
        fileTypes.put(path, ct);
        if (type.equals("USER")) u.profile_path = path;
        Map<String, Object> m = ok("fullPath", path);
        m.put("userInfoData", userInfo(u));
        return m;
    }

    Object deleteFile(Req r, User u) {
        String type = upper(r.s("targetType"), "USER"), key = target(r, u);
        String path = type.equals("USER") ? "profile/" + key : type.toLowerCase() + "/" + key;
        files.remove(path);
        fileTypes.remove(path);
        if (type.equals("USER")) u.profile_path = null;
        return ok();
    }

    /** targetKey / targetSeq; for USER only the user's own id. */
    String target(Req r, User u) {
        String key = !r.s("targetKey").isEmpty() ? r.s("targetKey") : r.s("targetSeq");
        if (key.isEmpty()) key = u.user_id;
        if (upper(r.s("targetType"), "USER").equals("USER") && !key.equals(u.user_id)) throw new Refusal(2, "only your own profile image");
        return key;
    }

    Object fileGet(String rel) {
        rel = java.net.URLDecoder.decode(rel, StandardCharsets.UTF_8);
        if (rel.startsWith("download/")) rel = rel.substring(9);
        byte[] b = files.get(rel);
        if (b == null) return new Raw(404, "text/plain; charset=UTF-8", ("no file " + rel).getBytes(StandardCharsets.UTF_8));
        return new Raw(200, fileTypes.getOrDefault(rel, "application/octet-stream"), b);
    }

    void addAsset(String name, String kind) {
        if (name == null || name.isEmpty() || files.containsKey(name)) return;
        // Files the seed data names get no real contents: each is a generated half-second tone for
        // kind wav or a name ending in .wav, else a one-colour 64x64 PNG, both chosen by the
        // name's hash.
        boolean wav = "wav".equals(kind) || name.endsWith(".wav");
        files.put(name, wav ? wav(name.hashCode()) : png(name.hashCode()));
        fileTypes.put(name, wav ? "audio/wav" : "image/png");
    }

    Object termsPage() {
        return page("Terms and privacy", "<pre>" + esc(data.terms) + "</pre>");
    }

    Object eventPage() {
        StringBuilder b = new StringBuilder("<ul>");
        data.popups.stream().filter(p -> "EVENT".equals(p.type)).forEach(p -> b.append("<li><h3>").append(esc(p.title)).append("</h3><p>")
                .append(esc(p.start_date)).append(" ~ ").append(esc(p.end_date)).append("</p><div>").append(p.contents).append("</div></li>"));
        return page("Events", b.append("</ul>").toString());
    }

    Object faqPage() {
        StringBuilder b = new StringBuilder("<dl>");
        data.faq.forEach(f -> b.append("<dt>").append(esc(f.question)).append("</dt><dd>").append(esc(f.answer)).append("</dd>"));
        return page("FAQ", b.append("</dl>").toString());
    }

    static Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ JSON shapes (Java field names of the app's models)

    Map<String, Object> userInfo(User u) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("user_id", u.user_id); j.put("user_name", u.name); j.put("intro", u.intro); j.put("user_level", u.user_level);
        j.put("user_point", u.user_point); j.put("profile_path", u.profile_path); j.put("status", u.status); j.put("is_subscribe", subscribed(u) ? 1 : 0);
        return j;
    }

    Map<String, Object> contentsJson(User u, Contents c) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("contents_seq", c.contents_seq); j.put("contents_type", c.contents_type); j.put("arabic_title", c.arabic_title); j.put("korean_title", c.korean_title);
        j.put("contents_explain", c.contents_explain); j.put("level", c.level); j.put("reg_date", c.reg_date); j.put("thumb_path", c.thumb_path);
        j.put("contents_point", c.contents_point); j.put("must_purchase", c.must_purchase);
        Purchase p = activePurchase(u, c.contents_seq);
        j.put("purchase_date", p == null ? null : p.reg_date);
        j.put("is_favorite", u.favorites.containsKey(c.contents_seq) ? 1 : 0);
        return j;
    }

    Map<String, Object> episodeJson(User u, Episode e) {
        Contents c = contents.get(e.contents_seq);
        View v = u.views.get(e.episode_seq);
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("episode_seq", e.episode_seq); j.put("contents_seq", e.contents_seq); j.put("arabic_title", e.arabic_title); j.put("korean_title", e.korean_title);
        j.put("episode_explain", e.episode_explain); j.put("external_url", e.external_url); j.put("start_time", e.start_time); j.put("end_time", e.end_time);
        j.put("view_cnt", e.view_cnt); j.put("order_num", e.order_num); j.put("reg_date", e.reg_date); j.put("thumb_path", e.thumb_path);
        j.put("is_bookmark", u.bookmarks.containsKey(e.episode_seq) ? 1 : 0); j.put("must_purchase", c.must_purchase);
        j.put("view_percent", v == null ? 0 : v.percent); j.put("is_complete", v == null ? 0 : v.complete);
        j.put("is_test", testsByEp.containsKey(e.episode_seq) ? 1 : 0); j.put("is_purchase", activePurchase(u, c.contents_seq) != null ? 1 : 0);
        j.put("contents_type", c.contents_type); j.put("contents_arabic_title", c.arabic_title); j.put("contents_korean_title", c.korean_title);
        j.put("contents_explain", c.contents_explain); j.put("contents_level", c.level); j.put("contents_point", c.contents_point);
        j.put("contents_thumb_path", c.thumb_path); j.put("watch_cnt", v == null ? 0 : v.watch);
        return j;
    }

    Map<String, Object> subtitleJson(User u, Subtitle s) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("subtitle_seq", s.subtitle_seq); j.put("episode_seq", s.episode_seq); j.put("contents_seq", episodes.get(s.episode_seq).contents_seq);
        j.put("start_time", s.start_time); j.put("end_time", s.end_time); j.put("korean", s.korean); j.put("arabic", s.arabic);
        j.put("is_stored", u.sentences.containsKey(s.subtitle_seq) ? 1 : 0); j.put("key_point", s.key_point);
        return j;
    }

    Map<String, Object> testJson(Test t) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("test_seq", t.test_seq); j.put("episode_seq", t.episode_seq); j.put("test_type", t.test_type); j.put("question", t.question);
        j.put("order_num", t.order_num); j.put("mod_date", t.mod_date); j.put("reg_date", t.reg_date); j.put("file_path", t.file_path);
        j.put("external_url", t.external_url); j.put("start_time", t.start_time); j.put("end_time", t.end_time);
        return j;
    }

    Map<String, Object> answerJson(Test t, Answer a, UserTest ut) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("answer_seq", a.answer_seq); j.put("test_seq", t.test_seq); j.put("answer", a.answer); j.put("is_correct", a.is_correct);
        j.put("order_num", a.order_num); j.put("type", t.test_type); j.put("user_answer", ut == null ? "" : ut.answers.getOrDefault(t.test_seq, ""));
        return j;
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "success");
        return m;
    }

    static Map<String, Object> ok(String k, Object v) { Map<String, Object> m = ok(); m.put(k, v); return m; }

    void paging(Map<String, Object> m, int page, int count) {
        m.put("page", page); m.put("count", count); m.put("itemCountPerPage", cfg.itemCountPerPage); m.put("pageCountPerPaging", cfg.pageCountPerPaging);
    }

    <T> List<T> pageOf(List<T> all, int page) {
        int from = (page - 1) * cfg.itemCountPerPage;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + cfg.itemCountPerPage)));
    }

    static int page(Req r) { return Math.max(1, toInt(r.s("page"), 1)); }

    List<Episode> episodesOf(int contentsSeq) {
        return episodes.values().stream().filter(e -> e.contents_seq == contentsSeq).sorted(Comparator.comparingInt(e -> e.order_num)).collect(Collectors.toList());
    }

    boolean matches(Episode e, String kw) {
        Contents c = contents.get(e.contents_seq);
        return has(e.korean_title, kw) || has(e.arabic_title, kw) || has(c.korean_title, kw) || has(c.arabic_title, kw);
    }

    static int removeAll(Map<Integer, Long> m, List<Integer> keys) {
        int n = 0;
        for (Integer k : keys) if (m.remove(k) != null) n++;
        return n;
    }

    static List<Integer> ints(String csv) {
        List<Integer> l = new ArrayList<>();
        for (String s : csv.split(",")) { int v = toInt(s.trim(), Integer.MIN_VALUE); if (v != Integer.MIN_VALUE) l.add(v); }
        return l;
    }

    static int pathNum(String path) { return toInt(path.substring(path.lastIndexOf('/') + 1), -1); }
    static int toInt(String s, int def) { try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; } }
    static long toLong(String s) { try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return 0; } }
    static String str(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString().trim() : ""; }
    static String upper(String s, String def) { return s == null || s.isBlank() ? def : s.trim().toUpperCase(); }
    static boolean has(String text, String kw) { return text != null && text.toLowerCase().contains(kw); }
    static boolean validEmail(String e) { return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }
    static String now() { return LocalDateTime.now().format(DTF); }
    static String fmt(long t) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()).format(DTF); }
    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 64x64 PNG in one colour (chosen by the seed). */
    static byte[] png(int seed) {
        int w = 64, h = 64, rgb = seed & 0xFFFFFF | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(o, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    static void chunk(ByteArrayOutputStream o, String type, byte[] d) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeBytes(be(d.length));
        o.writeBytes(t);
        o.writeBytes(d);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        o.writeBytes(be((int) crc.getValue()));
    }

    static byte[] be(int v) { return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }
    static byte[] le(int v, int n) { byte[] b = new byte[n]; for (int i = 0; i < n; i++) b[i] = (byte) (v >> (8 * i)); return b; }

    /** Half a second of a tone (8 kHz, 8-bit mono WAV). */
    static byte[] wav(int seed) {
        int n = 4000;
        double hz = 300 + Math.abs(seed % 500);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII)); o.writeBytes(le(36 + n, 4));
        o.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)); o.writeBytes(le(16, 4)); o.writeBytes(le(1, 2)); o.writeBytes(le(1, 2));
        o.writeBytes(le(8000, 4)); o.writeBytes(le(8000, 4)); o.writeBytes(le(1, 2)); o.writeBytes(le(8, 2));
        o.writeBytes("data".getBytes(StandardCharsets.US_ASCII)); o.writeBytes(le(n, 4));
        for (int i = 0; i < n; i++) o.write(128 + (int) (60 * Math.sin(2 * Math.PI * hz * i / 8000)));
        return o.toByteArray();
    }
}
