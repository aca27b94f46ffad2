// Stand-in for the app's backend HTTP server: its state (seeded from backend/seed.json) and the rules behind every endpoint.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * State and rules: handle(path, params) answers one endpoint with its data, or throws Fail (a code other than "0"
 * and the message). me is the requesting user (null when logged out), set by BackendServer. Callers hold the
 * lock of this object while they read or change it.
 */
public class Backend {
    public static final int PAGE_SIZE = 10;
    public static final String BUCKET = "xiaozhu";
    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static class User {
        public String id = "", nick = "", mobile = "", passwd = "", short_id = "", sex = "", birthday = "", address = "",
                desc = "", avatar = "", chat_name = "", create_time = "", last_time = "", device_id = "";
    }

    public static class Video {
        // status: 1 private, 50 friends, 100 public, 0 deleted; cover and video are paths under the server's URL
        public String id = "", user_id = "", desc = "", cover = "", video = "", width = "", height = "", status = "100",
                address = "", create_time = "";
        public int plays, downloads, shares;
    }

    public static class Comment {
        public String id = "", video_id = "", user_id = "", to_user_id = "", desc = "", create_time = "";
    }

    public static class Poi {
        public String id, name, district, adcode, citycode, location, address, typecode;
    }

    public static class Release {
        // apk: a path under the server's URL
        public String version = "", msg = "", apk = "";
    }

    static class Seed {
        List<User> users;
        List<Video> videos;
        List<Comment> comments;
        List<List<String>> likes, follows, friends, chats;
        List<Poi> pois;
        List<Release> releases;
    }

    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Poi> pois;
    public final List<Release> releases;
    // "a b" pairs in the order made: likes (user, video), follows (a follows b), friends (both ways), blacklist (a blocked b)
    public final Set<String> likes = new LinkedHashSet<>(), follows = new LinkedHashSet<>(), friends = new LinkedHashSet<>(),
            blacklist = new LinkedHashSet<>(), pushDevices = new LinkedHashSet<>();
    public final Map<String, Long> chats = new HashMap<>();           // "a b" (both ways) -> last chat time, seconds
    public final Map<String, String> smsCodes = new HashMap<>();      // mobile -> latest code
    public final Map<String, String> sessions = new HashMap<>();      // session cookie -> user id
    public final Map<String, String> playPositions = new HashMap<>(); // "user video" -> ds
    public final List<String[]> reports = new ArrayList<>();          // {user, type, obj_id, content}
    public final Map<String, byte[]> files = new HashMap<>();         // uploads by key
    public String base = "http://127.0.0.1/"; // this request's server URL: media URLs point there
    public String appVersion = "";            // this request's app_version header
    public User me;
    public String cookie;                    // a session made by this request's login
    public final SecureRandom random = new SecureRandom();
    final byte[] secret = new byte[16];
    int nextId = 40001;

    public Backend() {
        random.nextBytes(secret);
        Seed seed = new Gson().fromJson(new InputStreamReader(Backend.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) users.put(u.id, u);
        for (Video v : seed.videos) videos.put(v.id, v);
        comments.addAll(seed.comments);
        for (List<String> l : seed.likes) likes.add(l.get(0) + " " + l.get(1));
        for (List<String> f : seed.follows) follows.add(f.get(0) + " " + f.get(1));
        for (List<String> f : seed.friends) friends.addAll(List.of(f.get(0) + " " + f.get(1), f.get(1) + " " + f.get(0)));
        for (List<String> c : seed.chats) chat(c.get(0), c.get(1), Long.parseLong(c.get(2)));
        pois = seed.pois;
        releases = seed.releases;
    }

    /** Records a chat between two users (for the IM stand-in or a test): the friend list's last chats. */
    public void chat(String a, String b, long timeSeconds) {
        chats.put(a + " " + b, timeSeconds);
        chats.put(b + " " + a, timeSeconds);
    }

    /** The IM signature of an IM account: the server's HMAC of it. */
    public String chatSig(String chatName) {
        return hmac("HmacSHA256", chatName);
    }

    String hmac(String alg, String text) {
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(secret, alg));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Qiniu upload token ak:sign:base64(policy), valid for an hour. */
    public String uploadToken() {
        String policy = "{\"scope\":\"" + BUCKET + "\",\"deadline\":" + (now() + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        // This token has the shape of a Qiniu upload token: access key, then the URL-safe Base64
        // HMAC-SHA1 of the encoded policy, then the encoded policy. Here the access key is the
        // fixed "backend" and the signing key is the random secret made in this Backend's
        // constructor. So only validUploadToken of this same instance accepts the token, and Qiniu
        // does not.
        return "backend:" + hmac("HmacSHA1", encoded) + ":" + encoded;
    }

    public boolean validUploadToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        // The check runs in this order: three parts, then a matching signature, then a deadline
        // still ahead, then the bucket or a "bucket:" scope. Qiniu limits a "bucket:key" token to
        // that one key. This check has no key to compare, so any "xiaozhu:" scope passes.
        if (parts.length != 3 || !parts[1].equals(hmac("HmacSHA1", parts[2]))) return false;
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        String scope = policy.get("scope").getAsString();
        return policy.get("deadline").getAsLong() > now() && (scope.equals(BUCKET) || scope.startsWith(BUCKET + ":"));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String s(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    /** Dotted versions part by part ("1.10.0" after "1.9.0"); a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    static int versionPart(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d{1,9}") ? Integer.parseInt(parts[i]) : 0;
    }

    static Fail fail(String message) {
        return new Fail("1001", message);
    }

    User needLogin() {
        if (me == null) throw new Fail("1002", "请先登录");
        return me;
    }

    User user(String id) {
        if (users.containsKey(id)) return users.get(id);
        // an IM account stands for the user it was issued to
        for (User u : users.values()) if (!id.isEmpty() && id.equals(u.chat_name)) return u;
        throw new Fail("1003", "用户不存在");
    }

    User userOrMe(Map<String, String> p) {
        return s(p, "uid").isEmpty() ? needLogin() : user(s(p, "uid"));
    }

    User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    boolean visible(Video v) {
        boolean author = me != null && me.id.equals(v.user_id);
        return v.status.equals("100") || author && List.of("1", "50").contains(v.status)
                || v.status.equals("50") && me != null && friends.contains(me.id + " " + v.user_id);
    }

    Video video(String id) {
        Video v = videos.get(id);
        if (v == null || !visible(v)) throw new Fail("1003", "视频不存在");
        return v;
    }

    /** a's relation to b: "0" not following, "1" following, "2" following each other. */
    public String relation(String a, String b) {
        return !follows.contains(a + " " + b) ? "0" : follows.contains(b + " " + a) ? "2" : "1";
    }

    /** pairs "x y" with x = first and y = second (null: any) */
    static int count(Set<String> pairs, String first, String second) {
        return (int) pairs.stream().map(pair -> pair.split(" "))
                .filter(ab -> (first == null || first.equals(ab[0])) && (second == null || second.equals(ab[1]))).count();
    }

    String url(String path) {
        return path.isEmpty() ? "" : base + path;
    }

    public Map<String, Object> userJson(User u) {
        boolean own = me == u;
        LocalDate b = birthday(u.birthday);
        int videoNum = 0, belike = 0;
        for (Video v : videos.values()) {
            if (v.user_id.equals(u.id) && visible(v)) videoNum++;
            if (v.user_id.equals(u.id)) belike += count(likes, null, v.id);
        }
        // only the user himself sees his mobile and whether he has a password (never the password)
        Map<String, Object> ext = map("desc", u.desc, "cover_url", "", "video_num", "" + videoNum, "like_num", "" + count(likes, u.id, null),
                "belike_num", "" + belike, "follow_num", "" + count(follows, u.id, null), "fans_num", "" + count(follows, null, u.id),
                "passwd", own && !u.passwd.isEmpty() ? "1" : "", "mobile", own ? u.mobile : "");
        return map("id", u.id, "chat_name", u.chat_name, "status", "0", "short_id", u.short_id, "nick", u.nick, "avatar_url", url(u.avatar),
                "sex", u.sex, "age", b == null ? "" : "" + Period.between(b, LocalDate.now()).getYears(), "birthday", u.birthday,
                "constellation", "", "zodiac", "", "lat", "", "lng", "", "gps_address", "", "address", u.address,
                "device_id", own ? u.device_id : "", "create_time", u.create_time, "last_time", u.last_time,
                "relation_follow_status", me == null ? "0" : relation(me.id, u.id), "ext_info", ext);
    }

    static LocalDate birthday(String text) {
        try {
            return LocalDate.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Map<String, Object> videoJson(Video v) {
        long replies = comments.stream().filter(c -> c.video_id.equals(v.id)).count();
        return map("id", v.id, "user_id", v.user_id, "user_info", userJson(users.get(v.user_id)), "play_url", url(v.video),
                "download_url", url(v.video), "cover_small_url", url(v.cover), "cover_big_url", url(v.cover), "width", v.width,
                "height", v.height, "status", v.status, "desc", v.desc, "create_time", v.create_time, "address", v.address,
                "belike_num", "" + count(likes, null, v.id), "reply_num", "" + replies, "share_num", "" + v.shares,
                "relation_like_status", me != null && likes.contains(me.id + " " + v.id) ? "1" : "0");
    }

    Map<String, Object> replyJson(Comment c) {
        return map("user_id", c.user_id, "user_info", userJson(users.get(c.user_id)),
                "to_user_info", c.to_user_id.isEmpty() ? null : userJson(users.get(c.to_user_id)), "desc", c.desc,
                "create_time", c.create_time, "is_author", c.user_id.equals(videos.get(c.video_id).user_id) ? "1" : "0");
    }

    static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(s(p, "page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Page p.page (from 1) of PAGE_SIZE items under key; next: a later page has items. */
    static <T> Map<String, Object> page(List<T> all, Map<String, String> p, String key, Function<T, Object> json) {
        int from = Math.min((page(p) - 1) * PAGE_SIZE, all.size()), to = Math.min(from + PAGE_SIZE, all.size());
        List<Object> items = new ArrayList<>();
        for (T t : all.subList(from, to)) items.add(json.apply(t));
        return map(key, items, "next", to < all.size());
    }

    /** The other side of the pairs that hold id first (or second), newest pair first. */
    List<User> pairUsers(Set<String> pairs, String id, boolean first) {
        List<User> list = new ArrayList<>();
        for (String pair : pairs) {
            String[] ab = pair.split(" ");
            if (ab[first ? 0 : 1].equals(id)) list.add(0, users.get(ab[first ? 1 : 0]));
        }
        return list;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public Object handle(String path, Map<String, String> p) {
        switch (path) {
            case "user/sms_code": {
                String mobile = s(p, "mobile");
                if (!MOBILE.matcher(mobile).matches()) throw fail("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[backend] SMS code for " + mobile + ": " + code);
                return map();
            }
            case "user/login": {
                String mobile = s(p, "mobile");
                User u = byMobile(mobile);
                if ("1".equals(s(p, "type"))) {
                    checkCode(mobile, s(p, "code"));
                    if (u == null) {
                        // a new mobile signs up: an account whose profile (nick, avatar) is still to be filled in
                        u = new User();
                        u.id = u.short_id = String.valueOf(nextId++);
                        u.mobile = mobile;
                        u.chat_name = "xz_" + u.id;
                        u.create_time = String.valueOf(now());
                        users.put(u.id, u);
                    }
                } else if ("2".equals(s(p, "type"))) {
                    if (u == null || u.passwd.isEmpty() || !u.passwd.equals(p.get("passwd"))) throw new Fail("1006", "手机号或密码错误");
                } else {
                    throw fail("登录方式错误");
                }
                u.last_time = String.valueOf(now());
                me = u;
                cookie = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.put(cookie, u.id);
                return map("info", userJson(u), "chat_sig", chatSig(u.chat_name));
            }
            case "user/info": {
                User u = userOrMe(p);
                return map("info", userJson(u), "chat_sig", u == me ? chatSig(u.chat_name) : null);
            }
            case "user/save":
                return save(needLogin(), p);
            case "user/follow": case "user/blacklist": case "friend/action": {
                User u = needLogin(), t = user(s(p, "uid"));
                if (u == t) throw fail("不能对自己操作");
                String ut = u.id + " " + t.id, tu = t.id + " " + u.id;
                switch (path + " " + s(p, "action")) {
                    case "user/follow follow":
                        if (blacklist.contains(tu)) throw new Fail("1004", "对方已将你拉黑");
                        follows.add(ut);
                        break;
                    case "user/follow unfollow": follows.remove(ut); break;
                    case "user/blacklist add":
                        blacklist.add(ut);
                        follows.removeAll(List.of(ut, tu));
                        friends.removeAll(List.of(ut, tu));
                        break;
                    case "user/blacklist del": blacklist.remove(ut); break;
                    case "friend/action add":
                        if (blacklist.contains(tu) || blacklist.contains(ut)) throw new Fail("1004", "对方在黑名单中");
                        friends.addAll(List.of(ut, tu));
                        break;
                    case "friend/action del": friends.removeAll(List.of(ut, tu)); break;
                    default: throw fail("操作错误");
                }
                return path.equals("user/follow") ? map("relation_follow_status", relation(u.id, t.id)) : map();
            }
            case "user/follows": case "user/fans":
                return page(pairUsers(follows, userOrMe(p).id, path.equals("user/follows")), p, "info", this::userJson);
            case "user/push_device": {
                if (s(p, "device_id").isEmpty()) throw fail("设备id为空");
                pushDevices.add(s(p, "device_id"));
                if (me != null) me.device_id = s(p, "device_id");
                return map();
            }
            case "friend/list": {
                // friends all on page 1; the people last chatted with, newest first, paged
                User u = needLogin();
                List<User> recent = new ArrayList<>();
                chats.entrySet().stream().filter(e -> e.getKey().startsWith(u.id + " ")).sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                        .forEach(e -> recent.add(users.get(e.getKey().split(" ")[1])));
                Map<String, Object> m = page(recent, p, "last_chat_info", this::userJson);
                m.put("friend_info", page(p) > 1 ? List.of() : pairUsers(friends, u.id, true).stream().map(this::userJson).collect(Collectors.toList()));
                return m;
            }
            case "video/hot": case "video/user": case "video/liked": {
                List<Video> list = new ArrayList<>();
                if (path.equals("video/liked")) {
                    String id = userOrMe(p).id;
                    for (String pair : likes) if (pair.startsWith(id + " ")) list.add(0, videos.get(pair.split(" ")[1]));
                } else {
                    String id = path.equals("video/user") ? userOrMe(p).id : null;
                    for (Video v : videos.values()) {
                        if (id == null ? v.status.equals("100") && (me == null || !blacklist.contains(me.id + " " + v.user_id)) : v.user_id.equals(id)) list.add(v);
                    }
                    list.sort(Comparator.comparing((Video v) -> Long.parseLong(v.create_time)).thenComparing(v -> v.id).reversed());
                }
                list.removeIf(v -> !visible(v));
                return page(list, p, "info", this::videoJson);
            }
            case "video/info":
                return map("info", videoJson(video(s(p, "video_id"))));
            case "video/send": {
                User u = needLogin();
                if (!files.containsKey(s(p, "key"))) throw fail("视频文件不存在");
                Video v = new Video();
                v.id = String.valueOf(nextId++);
                v.user_id = u.id;
                v.video = "files/" + s(p, "key");
                v.cover = files.containsKey(s(p, "cover_key")) ? "files/" + s(p, "cover_key") : "media/cover1.png";
                v.desc = s(p, "desc");
                v.address = s(p, "address");
                v.width = s(p, "width");
                v.height = s(p, "height");
                v.status = s(p, "status").isEmpty() ? "100" : authority(s(p, "status"));
                v.create_time = String.valueOf(now());
                videos.put(v.id, v);
                return map();
            }
            case "video/interact": {
                Video v = video(s(p, "video_id"));
                switch (s(p, "action")) {
                    case "like": likes.add(needLogin().id + " " + v.id); break;
                    case "unlike": likes.remove(needLogin().id + " " + v.id); break;
                    case "down": v.downloads++; break;
                    case "share": v.shares++; break;
                    case "del":
                        if (!v.user_id.equals(needLogin().id)) throw new Fail("1004", "只能删除自己的视频");
                        v.status = "0";
                        break;
                    default: throw fail("操作错误");
                }
                return videoJson(v);
            }
            case "video/update": {
                User u = needLogin();
                Video v = video(s(p, "video_id"));
                if (!"authority".equals(s(p, "oper"))) throw fail("操作错误");
                if (!v.user_id.equals(u.id)) throw new Fail("1004", "只能修改自己的视频");
                v.status = authority(s(p, "value"));
                return v.status.equals("1") ? "已设为私密" : v.status.equals("50") ? "已设为好友可见" : "已设为公开";
            }
            case "video/action": {
                Video v = video(s(p, "video_id"));
                if (!"play".equals(s(p, "action"))) throw fail("操作错误");
                v.plays++;
                if (me != null) playPositions.put(me.id + " " + v.id, s(p, "ds"));
                return "";
            }
            case "reply/list": {
                Video v = video(s(p, "video_id"));
                List<Comment> list = new ArrayList<>();
                for (Comment c : comments) if (c.video_id.equals(v.id)) list.add(0, c);
                Map<String, Object> m = page(list, p, "info", this::replyJson);
                m.put("total", String.valueOf(list.size()));
                return m;
            }
            case "reply/add": {
                Comment c = new Comment();
                c.user_id = needLogin().id;
                c.video_id = video(s(p, "video_id")).id;
                c.desc = s(p, "content");
                if (c.desc.isEmpty() || c.desc.length() > 200) throw fail("评论为1~200个字");
                // parent_id: the user replied to
                c.to_user_id = s(p, "parent_id").isEmpty() ? "" : user(s(p, "parent_id")).id;
                c.id = String.valueOf(nextId++);
                c.create_time = String.valueOf(now());
                comments.add(c);
                return "评论成功";
            }
            case "report/add": {
                User u = needLogin();
                String type = s(p, "type");
                if (!List.of("video", "user", "reply", "im", "intro").contains(type)) throw fail("举报类型错误");
                if (type.equals("intro") ? s(p, "content").isEmpty() : s(p, "obj_id").isEmpty()) throw fail("请填写举报内容");
                reports.add(new String[]{u.id, type, s(p, "obj_id"), s(p, "content")});
                return map();
            }
            case "config/get": {
                User u = needLogin();
                // an app older than the newest release is told of it
                Release newest = Collections.max(releases, (a, b) -> compareVersions(a.version, b.version));
                boolean old = compareVersions(appVersion, newest.version) < 0;
                return map("defaults", map("chat_name", u.chat_name, "chat_sig", chatSig(u.chat_name),
                        "limit_video_max_duration", "60", "upload_token", uploadToken(),
                        "version_update_msg", old ? newest.msg : "", "version_update_url", old ? url(newest.apk) : ""));
            }
            default:
                throw new Fail("404", "接口不存在");
        }
    }

    void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Fail("1005", "验证码错误");
        smsCodes.remove(mobile);
    }

    static String authority(String value) {
        if (!List.of("1", "50", "100").contains(value)) throw fail("权限错误");
        return value;
    }

    /** user/save: oper names the field, its value comes in the parameter of the same name. */
    Map<String, Object> save(User u, Map<String, String> p) {
        String oper = s(p, "oper"), value = s(p, oper);
        switch (oper) {
            case "nick":
                if (value.isEmpty() || value.length() > 20) throw fail("昵称为1~20个字");
                u.nick = value;
                return map("nick", value);
            case "short":
                if (value.isEmpty() || value.length() > 16) throw fail("短ID为1~16个字");
                if (users.values().stream().anyMatch(o -> o != u && o.short_id.equals(value))) throw fail("该短ID已被占用");
                u.short_id = value;
                return map();
            case "desc":
                if (value.length() > 100) throw fail("简介最多100个字");
                u.desc = value;
                return map();
            case "passwd":
                if (value.length() < 8 || value.length() > 20) throw fail("请输入8~20位的密码");
                u.passwd = p.get("passwd");
                return map();
            case "mobile":
                if (!MOBILE.matcher(value).matches()) throw fail("请输入正确的手机号");
                if (byMobile(value) != null && byMobile(value) != u) throw fail("该手机号已绑定其他账号");
                checkCode(value, s(p, "code"));
                u.mobile = value;
                return map("mobile", value);
            case "avatar":
                if (!files.containsKey(s(p, "key"))) throw fail("头像文件不存在");
                u.avatar = "files/" + s(p, "key");
                return map("avatar_url", url(u.avatar));
            case "sex":
                if (!List.of("1", "2", "0", "-1").contains(value)) throw fail("性别错误");
                u.sex = value;
                return map();
            case "birthday":
                if (birthday(value) == null || birthday(value).isAfter(LocalDate.now())) throw fail("生日格式错误");
                u.birthday = value;
                return map();
            case "address":
                if (value.isEmpty()) throw fail("请选择地址");
                u.address = value;
                return map("address", value);
            default:
                throw fail("不支持的修改项");
        }
    }

    /** Amap input tips: places whose name or address holds the keywords; with citylimit only the city's, else the city's first. */
    public Map<String, Object> tips(Map<String, String> p) {
        String keywords = s(p, "keywords"), city = s(p, "city"), type = s(p, "type");
        if (keywords.isEmpty()) return map("status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
        List<Object> inCity = new ArrayList<>(), others = new ArrayList<>();
        for (Poi poi : pois) {
            // Only the seeded places are searched, and a place matches only when its name or
            // address contains the keywords character for character. Amap's input tips instead
            // suggest places from its own nationwide data.
            if (!poi.name.contains(keywords) && !poi.address.contains(keywords)) continue;
            if (!type.isEmpty() && Arrays.stream(type.split("\\|")).noneMatch(t -> poi.typecode.startsWith(t.replaceAll("0+$", "")))) continue;
            (city.isEmpty() || inCity(poi, city) ? inCity : others).add(map("id", poi.id, "name", poi.name, "district", poi.district,
                    "adcode", poi.adcode, "location", poi.location, "address", poi.address, "typecode", poi.typecode));
        }
        if (!"true".equals(s(p, "citylimit"))) inCity.addAll(others);
        return map("status", "1", "info", "OK", "count", String.valueOf(inCity.size()), "tips", inCity);
    }

    /** city: a city name, a citycode or an adcode (a province's or city's adcode such as "110000" matches by prefix) */
    static boolean inCity(Poi poi, String city) {
        if (city.matches("\\d{6}")) return poi.adcode.startsWith(city.replaceAll("(00)+$", ""));
        return city.equals(poi.citycode) || poi.district.contains(city.replaceAll("市$", ""));
    }
}
