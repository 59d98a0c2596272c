/*
 * Stand-in for the shop's HTTP server: its in-memory state (users, goods, carts, addresses, coupons,
 * orders, comments, messages; friends, group chats, red packets, live streams, same-city shops and
 * customer-service chats), seeded from seed.json beside it.
 */
package com.sellero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.sellero.stubserver.StubServer.obj;

/** The server's state; every handler runs while holding this object's lock. */
public final class Store {

    static JsonObject seed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user account. */
    static final class User {
        String uid;
        String tel;
        String password;
        String payPassword;
        String nickname;
        int sex;
        String birthday;
        String img;
        String ticket;
        String token;
        BigDecimal cash;
        /** Gold points, spent like money (4 decimals). */
        BigDecimal lurpak = BigDecimal.ZERO;
        int points;
        String addtime;
        String ylhTel;
        /** The user who brought this one in. */
        String rcmd;
        boolean pushOn = true;
        final List<Integer> coupons = new ArrayList<Integer>();
        final List<Integer> usedCoupons = new ArrayList<Integer>();
        final List<JsonObject> addresses = new ArrayList<JsonObject>();
        final List<CartItem> cart = new ArrayList<CartItem>();
        final List<String> favourites = new ArrayList<String>();
        final List<JsonObject> messages = new ArrayList<JsonObject>();
        final List<JsonObject> feedback = new ArrayList<JsonObject>();
        /** Friends: uid -> remark. */
        final Map<String, String> friends = new LinkedHashMap<String, String>();
        /** The friend group each friend is in (uid -> group id; absent = the default group "0"). */
        final Map<String, String> friendGroupOf = new LinkedHashMap<String, String>();
        /** Friend groups of this user beside the default one: id -> name, in the user's order. */
        final Map<String, String> friendGroups = new LinkedHashMap<String, String>();
        /** Friend requests to this user, newest first: uid, remark, time (ms), is_agree. */
        final List<JsonObject> applies = new ArrayList<JsonObject>();
        /** Anchors this user follows, and the lives this user watched (newest first). */
        final Set<String> follows = new LinkedHashSet<String>();
        final List<String> watched = new ArrayList<String>();
        /** Anchor's self-description; the live area this user manages (null = none). */
        String anchorDes = "";
        boolean anchor;
        String manages;
        /** Whether the user had the new-user points; the day (yyyy-MM-dd) the user last opened the daily red packet. */
        boolean newUserPoints;
        String packetDay;
    }

    /** A group chat; members map uid -> the member's nickname in the group (empty = none), creator first. */
    static final class GroupChat {
        String id;
        String name;
        String img;
        String introduce = "";
        String announcement = "";
        String creator;
        String createTime;
        final Map<String, String> members = new LinkedHashMap<String, String>();
    }

    /** A points red packet: to a friend (type 1, one share) or to a group chat (type 2, num shares). */
    static final class RedPacket {
        String id;
        String from;
        String target;
        String type;
        int points;
        String remark;
        String sendTime;
        /** Shares not yet taken, taken in order. */
        final List<Integer> shares = new ArrayList<Integer>();
        /** uid -> {points, get_time}. */
        final Map<String, JsonObject> taken = new LinkedHashMap<String, JsonObject>();
    }

    /** A live stream of an anchor. */
    static final class Live {
        String id;
        String anchor;
        String title;
        String des;
        String cate;
        String cover;
        String area;
        /** 1 live now, 0 ended. */
        int status;
        long start;
        long end;
        int jifen;
        int quan;
        /** Who watches now, and everyone who joined. */
        final Set<String> online = new LinkedHashSet<String>();
        final Set<String> visitors = new LinkedHashSet<String>();
        final Set<String> thumbs = new LinkedHashSet<String>();
        /** Goods on the live's list (goods ids) and the one recommended now. */
        final List<String> goods = new ArrayList<String>();
        String recommended = "";
    }

    /** A line in a cart (or a "buy now" line, kept apart from the cart). */
    static final class CartItem {
        int id;
        int goodsId;
        String specId;
        int quantity;
        boolean checked = true;
        boolean direct;
    }

    /** An order: the goods of one shop; orders made together share a parent number. */
    static final class Order {
        String sn;
        String parentSn;
        String uid;
        int shop;
        final List<JsonObject> lines = new ArrayList<JsonObject>();
        BigDecimal goodsMoney;
        BigDecimal couponMoney = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        JsonObject address;
        String remark;
        long addtime;
        int payStatus;
        String paytime = "";
        String payMethod = "";
        int goodsStatus;
        String deliverName = "";
        String deliverNo = "";
        String confirmTime = "";
        boolean reminded;
        boolean deleted;
        String commentId = "";
        String refund = "";
        String refundReason = "";

        BigDecimal total() {
            return goodsMoney.subtract(couponMoney).add(freight).max(BigDecimal.ZERO);
        }
    }

    final JsonObject seed = seed();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<Integer, JsonObject>();
    final Map<Integer, JsonObject> shops = new LinkedHashMap<Integer, JsonObject>();
    final Map<Integer, JsonObject> coupons = new LinkedHashMap<Integer, JsonObject>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final Map<Integer, List<JsonObject>> comments = new LinkedHashMap<Integer, List<JsonObject>>();
    final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    final Map<String, String> images = new LinkedHashMap<String, String>();
    /** WeChat users (unionid or openid) bound to accounts. */
    final Map<String, String> wechat = new LinkedHashMap<String, String>();
    final List<String> searches = new ArrayList<String>();
    /** Headline videos with their views, praises (uids) and comments. */
    final Map<String, JsonObject> videos = new LinkedHashMap<String, JsonObject>();
    /** WeChat authorisation codes and access tokens handed out, and the WeChat user each stands for. */
    final Map<String, String> wechatTokens = new LinkedHashMap<String, String>();
    final Map<String, GroupChat> groupChats = new LinkedHashMap<String, GroupChat>();
    final Map<String, RedPacket> redPackets = new LinkedHashMap<String, RedPacket>();
    final Map<String, Live> lives = new LinkedHashMap<String, Live>();
    /** Live page notices (type 1), banners (2) and live notices (3) of each live area: area -> type -> items. */
    final Map<String, Map<String, List<JsonObject>>> liveBoards = new LinkedHashMap<String, Map<String, List<JsonObject>>>();
    /** Same-city shops, and the keywords searched there (keyword -> count). */
    final Map<String, JsonObject> lifeShops = new LinkedHashMap<String, JsonObject>();
    final Map<String, Integer> lifeSearches = new LinkedHashMap<String, Integer>();
    /** Same-city order codes: code -> shop id, and the codes used. */
    final Map<String, String> lifeCodes = new LinkedHashMap<String, String>();
    final Set<String> usedLifeCodes = new LinkedHashSet<String>();
    /** Customer-service chats: visitor + "/" + business id -> messages {content, direction, time, type}. */
    final Map<String, List<JsonObject>> serviceChats = new LinkedHashMap<String, List<JsonObject>>();
    /** The agent serving each visitor + "/" + business id, and the messages left for a business. */
    final Map<String, Integer> serviceAgents = new LinkedHashMap<String, Integer>();
    final List<JsonObject> leftMessages = new ArrayList<JsonObject>();
    private final Random random = new SecureRandom();
    private int nextId = 1;

    public Store() {
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            goods.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            shops.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            coupons.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("views", 0);
            v.add("praised", new JsonArray());
            v.add("comments", new JsonArray());
            videos.put(v.get("id").getAsString(), v);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(u.get("uid").getAsString(), u.get("tel").getAsString(), u.get("password").getAsString());
            user.payPassword = u.get("payPassword").getAsString();
            user.nickname = u.get("nickname").getAsString();
            user.sex = u.get("sex").getAsInt();
            user.birthday = u.get("birthday").getAsString();
            user.cash = new BigDecimal(u.get("cash").getAsString());
            user.lurpak = new BigDecimal(u.get("lurpak").getAsString());
            user.points = u.get("points").getAsInt();
            user.rcmd = u.has("rcmd") ? u.get("rcmd").getAsString() : null;
            for (JsonElement c : u.getAsJsonArray("coupons")) {
                user.coupons.add(c.getAsInt());
            }
            user.anchor = u.has("anchor");
            user.anchorDes = u.has("anchor") ? u.get("anchor").getAsString() : "";
            user.manages = u.has("manages") ? u.get("manages").getAsString() : null;
            user.newUserPoints = u.has("newUserPoints") && u.get("newUserPoints").getAsBoolean();
            // a seed user may have opened the day's red packet before the server started
            user.packetDay = u.has("packetOpenedToday") && u.get("packetOpenedToday").getAsBoolean() ? today() : null;
        }
        for (JsonElement e : seed.getAsJsonArray("friends")) {
            User a = users.get(e.getAsJsonArray().get(0).getAsString());
            User b = users.get(e.getAsJsonArray().get(1).getAsString());
            a.friends.put(b.uid, "");
            b.friends.put(a.uid, "");
        }
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            JsonObject l = e.getAsJsonObject();
            Live live = new Live();
            live.id = l.get("id").getAsString();
            live.anchor = l.get("anchor").getAsString();
            live.title = l.get("title").getAsString();
            live.des = l.get("des").getAsString();
            live.cate = l.get("cate").getAsString();
            live.cover = image(l.get("cover").getAsString());
            live.area = l.get("area").getAsString();
            live.status = l.get("status").getAsInt();
            live.start = epoch(l.get("start").getAsString()) * 1000;
            live.end = live.status == 1 ? 0 : live.start + 3600000L;
            for (JsonElement g : l.getAsJsonArray("goods")) {
                live.goods.add(g.getAsString());
            }
            lives.put(live.id, live);
        }
        for (JsonElement e : seed.getAsJsonObject("life").getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            lifeShops.put(shop.get("id").getAsString(), shop);
            lifeCodes.put("8" + shop.get("id").getAsString() + "01", shop.get("id").getAsString());
        }
    }

    /** Makes two users friends (each in the other's default group). */
    void befriend(User a, User b) {
        if (!a.friends.containsKey(b.uid)) {
            a.friends.put(b.uid, "");
        }
        if (!b.friends.containsKey(a.uid)) {
            b.friends.put(a.uid, "");
        }
    }

    User userById(String uid) {
        User u = uid == null ? null : users.get(uid);
        if (u == null) {
            throw new StubServer.Fail("user " + uid + " does not exist");
        }
        return u;
    }

    GroupChat groupChat(String id) {
        GroupChat g = id == null ? null : groupChats.get(id);
        if (g == null) {
            throw new StubServer.Fail("group chat " + id + " does not exist");
        }
        return g;
    }

    Live live(String id) {
        Live l = id == null ? null : lives.get(id);
        if (l == null) {
            throw new StubServer.Fail("live " + id + " does not exist");
        }
        return l;
    }

    /** The anchor's live now on air, else the latest, else null. */
    Live liveOf(String anchor) {
        Live best = null;
        for (Live l : lives.values()) {
            if (l.anchor.equals(anchor) && (best == null || l.status > best.status
                    || (l.status == best.status && l.start > best.start))) {
                best = l;
            }
        }
        return best;
    }

    /** A new account (not yet logged in). */
    User newUser(String uid, String tel, String password) {
        User u = new User();
        u.uid = uid;
        u.tel = tel;
        u.password = password;
        u.payPassword = "";
        u.nickname = "User" + tel.substring(Math.max(0, tel.length() - 4));
        u.birthday = "";
        u.img = image("avatar-" + uid + ".png");
        u.cash = BigDecimal.ZERO;
        u.addtime = now();
        users.put(uid, u);
        message(u, "sys", "Welcome to the shop, " + u.nickname);
        return u;
    }

    String newUid() {
        int max = 10000;
        for (String uid : users.keySet()) {
            max = Math.max(max, Integer.parseInt(uid));
        }
        return String.valueOf(max + 1);
    }

    User byTel(String tel) {
        for (User u : users.values()) {
            if (u.tel.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    /** Logs a user in: a fresh ticket (the session) and IM token. */
    void login(User u) {
        u.ticket = token(16);
        // the IM token: the IM stand-in signs in the user its token names, so it is the uid
        u.token = u.uid;
    }

    /** The logged-in user a request names by uid (and ticket, where it sends one). */
    User user(StubServer.Req req) {
        String uid = req.get("uid");
        if (uid == null) {
            throw new StubServer.Fail("please log in first");
        }
        User u = users.get(uid);
        if (u == null) {
            throw new StubServer.Fail("unknown user " + uid);
        }
        String ticket = req.get("ticket");
        if (u.ticket == null || (ticket != null && !ticket.equals(u.ticket))) {
            throw new StubServer.Fail("login expired, please log in again");
        }
        return u;
    }

    /**
     * "Sends" an SMS code to a phone: four digits, the length the app's code fields accept; the
     * code is printed and kept; the next check compares it.
     */
    String sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StubServer.Fail("please enter a valid mobile number");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks (and uses up) the code sent to a phone. */
    void checkSms(String mobile, String code) {
        if (code == null) {
            throw new StubServer.Fail("verification code must not be empty");
        }
        if (!code.equals(smsCodes.get(mobile))) {
            throw new StubServer.Fail("wrong verification code");
        }
        smsCodes.remove(mobile);
    }

    /** Checks the code sent to a phone without using it up (a step before the one that uses it). */
    void peekSms(String mobile, String code) {
        if (code == null) {
            throw new StubServer.Fail("verification code must not be empty");
        }
        if (!code.equals(smsCodes.get(mobile))) {
            throw new StubServer.Fail("wrong verification code");
        }
    }

    /** The last code sent to a phone (for tests). */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The orders a number names (one order, or those made together under it), of any user. */
    List<Order> ordersNamed(String sn) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.sn.equals(sn) || o.parentSn.equals(sn)) {
                list.add(o);
            }
        }
        if (list.isEmpty()) {
            throw new StubServer.Fail("order " + sn + " does not exist");
        }
        return list;
    }

    /** A test's own call, which no request reaches: marks the orders a number names paid. */
    public synchronized void pay(String sn) {
        TradeHandlers.pay(this, ordersNamed(sn), "test");
    }

    /** A test's own call in the seller's place: ships the paid orders a number names with a carrier and waybill. */
    public synchronized void ship(String sn, String carrier, String waybill) {
        for (Order o : ordersNamed(sn)) {
            if (o.payStatus == 0 || o.goodsStatus != 0) {
                throw new StubServer.Fail("order " + o.sn + " cannot be shipped now");
            }
            o.goodsStatus = 1;
            o.deliverName = carrier;
            o.deliverNo = waybill;
            message(users.get(o.uid), "order", "Order " + o.sn + " has been shipped");
        }
    }

    JsonObject goods(int id) {
        JsonObject g = goods.get(id);
        if (g == null) {
            throw new StubServer.Fail("goods " + id + " does not exist");
        }
        return g;
    }

    JsonObject goods(String id) {
        try {
            return goods(Integer.parseInt(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("goods id must be a number");
        }
    }

    JsonObject shop(int id) {
        return shops.get(id);
    }

    /** The spec item of a goods a cart line names, or null for the goods itself. */
    JsonObject spec(JsonObject g, String specId) {
        if (specId == null) {
            return null;
        }
        for (JsonElement s : g.getAsJsonArray("specs")) {
            for (JsonElement i : s.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(specId)) {
                    return i.getAsJsonObject();
                }
            }
        }
        return null;
    }

    BigDecimal price(JsonObject g, String specId) {
        JsonObject s = spec(g, specId);
        return new BigDecimal((s != null ? s : g).get("price").getAsString());
    }

    int stock(JsonObject g, String specId) {
        JsonObject s = spec(g, specId);
        return (s != null ? s : g).get("stock").getAsInt();
    }

    /** The list item of a goods, as every goods list of the app reads it. */
    JsonObject goodsItem(JsonObject g) {
        int shop = g.get("shop").getAsInt();
        String img = image(g.getAsJsonArray("images").get(0).getAsString());
        return obj("goods_id", g.get("id").getAsInt(), "goods_name", g.get("name").getAsString(),
                "goods_title", g.get("title").getAsString(), "goods_des", g.get("desc").getAsString(),
                "type", "goods", "data", g.get("id").getAsString(), "title", g.get("name").getAsString(),
                "default_image", img, "Price", g.get("price").getAsString(),
                "scPrice", g.get("marketPrice").getAsString(), "wlPrice", "0.00",
                "goodsNowStock", g.get("stock").getAsInt(), "sale", g.get("sale").getAsInt(),
                "real_sale", g.get("sale").getAsString(), "seller_id", shop, "spec_id", 0, "bindGoodsID", 0,
                "is_act", 0, "showType", 0, "is_vender", 0, "add_time", 1767225600, "hpl", "98",
                "score_multiple", "1", "jdsInfo", obj("jdsName", ""));
    }

    JsonArray goodsItems(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject g : list) {
            a.add(goodsItem(g));
        }
        return a;
    }

    /** Goods of a category (a top category takes its children's goods too); 0 = all. */
    List<JsonObject> goodsOf(int category) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : goods.values()) {
            int cat = g.get("cat").getAsInt();
            if (category == 0 || cat == category || cat / 10 == category) {
                out.add(g);
            }
        }
        return out;
    }

    List<JsonObject> goodsTagged(String tag) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : goods.values()) {
            for (JsonElement t : g.getAsJsonArray("tags")) {
                if (t.getAsString().equals(tag)) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    /** Sorts goods as the list screens ask: sort_name price/sale/new, sort_type asc/desc. */
    static List<JsonObject> sort(List<JsonObject> list, String name, String type) {
        List<JsonObject> out = new ArrayList<JsonObject>(list);
        if (name == null) {
            return out;
        }
        final boolean asc = !"desc".equalsIgnoreCase(type) && !"2".equals(type);
        final String field = name.contains("price") ? "price" : name.contains("sale") ? "sale" : "id";
        out.sort((a, b) -> {
            int c = new BigDecimal(a.get(field).getAsString()).compareTo(new BigDecimal(b.get(field).getAsString()));
            return asc ? c : -c;
        });
        return out;
    }

    /** One page (1-based, 10 a page) of a list. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static int pageCount(int rows, int size) {
        return Math.max(1, (rows + size - 1) / size);
    }

    JsonObject couponJson(int id, User u) {
        JsonObject c = coupons.get(id);
        boolean received = u != null && u.coupons.contains(id);
        boolean used = u != null && u.usedCoupons.contains(id);
        int shop = c.get("shop").getAsInt();
        JsonObject s = shop(shop);
        return obj("id", id, "cpn_id", id, "title", c.get("title").getAsString(), "desc", c.get("desc").getAsString(),
                "info", c.get("desc").getAsString(), "seller_id", shop, "storeName", s == null ? "Platform" : s.get("name").getAsString(),
                "pt", shop == 0 ? 1 : 0, "type", 1, "use_type", 1, "use_obj", shop == 0 ? "1" : "0",
                "man", c.get("man").getAsInt(), "jian", c.get("jian").getAsInt(), "cash", c.get("jian").getAsString(),
                "money", c.get("jian").getAsInt(), "type_cash", c.get("jian").getAsString(),
                "limit", c.get("man").getAsString(), "start_time", c.get("start").getAsString(),
                "end_time", c.get("end").getAsString(), "is_receive", received ? 1 : 0, "cpn_state", used ? 2 : received ? 1 : 0,
                "points_type", "0", "nums", 100, "use_nums", 0, "send_nums", 0, "hits", 0, "recommend", 0, "remind", c.get("desc").getAsString());
    }

    void message(User u, String type, String text) {
        u.messages.add(0, obj("id", u.messages.size() + 1, "type", type, "msg", text, "title", text, "addtime", now(),
                "read", false));
    }

    int nextId() {
        return nextId++;
    }

    String newOrderSn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + nextId());
    }

    String token(int len) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Seconds since 1970 of a yyyy-MM-dd date. */
    static long epoch(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return time(System.currentTimeMillis() / 1000);
    }

    /** A time in seconds since 1970 as the pages show it, yyyy-MM-dd HH:mm:ss. */
    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** Today's date, yyyy-MM-dd. */
    static String today() {
        return now().substring(0, 10);
    }

    /** The URL of an image the server itself serves (see image(String path)). */
    String image(String name) {
        return seed.get("imageBase").getAsString() + name;
    }

    /** Keeps an uploaded (base64) image; answers its id and URL. */
    JsonObject upload(String base64) {
        if (base64 == null) {
            throw new StubServer.Fail("image must not be empty");
        }
        String id = String.valueOf(nextId());
        images.put(id, base64);
        return obj("id", id, "img_id", id, "img", image("upload-" + id + ".png"), "url", image("upload-" + id + ".png"));
    }

    /** A placeholder picture for any image path the seed names: one solid colour taken from the name. */
    static byte[] picture(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
