/*
 * Stand-in for the shop's HTTP server: the live actions (interface?action=live..., createStream, liveList,
 * liveStarttxt): live lists, categories, areas, banners and notices, anchors' pages, follows, thumbs, history,
 * an anchor's start and stop with the stream's settings, joining and leaving, the live's goods, gifts.
 */
package com.sellero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import com.sellero.stubserver.Store.Live;
import com.sellero.stubserver.Store.User;
import com.sellero.stubserver.StubServer.Fail;
import com.sellero.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellero.stubserver.StubServer.obj;

final class LiveHandlers {

    private static final String STREAM_HOST = "live.shop.example";

    private LiveHandlers() {
    }

    private static String cityOf(Store st, String area) {
        for (JsonElement e : st.seed.getAsJsonArray("liveAreas")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(area)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static String cateName(Store st, String cate) {
        for (JsonElement e : st.seed.getAsJsonArray("liveCategories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(cate)) {
                return e.getAsJsonObject().get("type_name").getAsString();
            }
        }
        return "";
    }

    /** A live as every live list reads it (home, all, search, history, follows). */
    static JsonObject liveItem(Store st, Live l, User me) {
        User a = st.users.get(l.anchor);
        String view = String.valueOf(l.visitors.size());
        return obj("data", l.id, "id", l.id, "uid", a.uid, "title", l.title, "live_title", l.title, "imagea", l.cover,
                "cover_pic", l.cover, "img", a.img, "thumImageUrl", l.cover, "status", l.status, "view", view, "tel", a.tel,
                "nickname", a.nickname, "city", cityOf(st, l.area), "area", cityOf(st, l.area), "live_des", l.des,
                "content", l.des, "desc", l.des, "type", "live", "flag", l.status, "webUrl", "", "shareTitle", l.title,
                "type_name", cateName(st, l.cate), "thumb_up", String.valueOf(l.thumbs.size()),
                "is_thumb", me != null && l.thumbs.contains(me.uid) ? 1 : 0, "addtime", Store.now(), "select", false);
    }

    /** The id the next live gets. */
    private static String newLiveId(Store st) {
        int max = 0;
        for (String id : st.lives.keySet()) {
            max = Math.max(max, Integer.parseInt(id));
        }
        return String.valueOf(max + 1);
    }

    private static List<Live> sorted(Store st) {
        List<Live> out = new ArrayList<Live>(st.lives.values());
        out.sort((x, y) -> x.status != y.status ? y.status - x.status : Long.compare(y.start, x.start));
        return out;
    }

    private static JsonArray items(Store st, List<Live> lives, User me) {
        JsonArray a = new JsonArray();
        for (Live l : lives) {
            a.add(liveItem(st, l, me));
        }
        return a;
    }

    /** A page (page, 10 a page) of lives with the paging fields of the live models. */
    private static JsonObject page(Store st, List<Live> lives, Req r, User me) {
        int page = Math.max(1, r.num("page", 1));
        return obj("list", items(st, Store.page(lives, page, 10), me), "currentPage", String.valueOf(page),
                "pageCount", Store.pageCount(lives.size(), 10), "totalpage", Store.pageCount(lives.size(), 10),
                "pageofst", (page - 1) * 10);
    }

    /** The user a request names, if it names a logged-in one. */
    private static User maybe(Store st, Req r) {
        User u = r.get("uid") == null ? null : st.users.get(r.get("uid"));
        return u != null && u.ticket != null ? u : null;
    }

    private static User anchor(Store st, Req r) {
        User u = st.user(r);
        if (!u.anchor) {
            throw new Fail("you are not an anchor yet; apply first");
        }
        return u;
    }

    private static Live ownLive(Store st, Req r) {
        User u = st.user(r);
        Live l = st.live(r.need("live_id", "live"));
        if (!l.anchor.equals(u.uid)) {
            throw new Fail("this is not your live");
        }
        return l;
    }

    private static Map<String, List<JsonObject>> board(Store st, String area) {
        Map<String, List<JsonObject>> b = st.liveBoards.get(area);
        if (b == null) {
            b = new LinkedHashMap<String, List<JsonObject>>();
            JsonObject seed = st.seed.getAsJsonObject("liveBoards");
            for (String type : new String[] {"1", "2", "3"}) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                if (seed.has(area) && seed.getAsJsonObject(area).has(type)) {
                    for (JsonElement e : seed.getAsJsonObject(area).getAsJsonArray(type)) {
                        JsonObject i = e.getAsJsonObject().deepCopy();
                        if (i.has("imagea")) {
                            i.addProperty("imagea", st.image(i.get("imagea").getAsString()));
                        }
                        items.add(i);
                    }
                }
                b.put(type, items);
            }
            st.liveBoards.put(area, b);
        }
        return b;
    }

    /** A board's entries as the admin pages read them: data is the entry's id, which they update and delete by. */
    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            JsonObject entry = o.deepCopy();
            entry.addProperty("data", o.get("id").getAsString());
            a.add(entry);
        }
        return a;
    }

    /** The home page's banners (img/image) and notices from a live area's board. */
    private static JsonArray banners(Store st, String area) {
        JsonArray a = new JsonArray();
        for (JsonObject b : board(st, area).get("2")) {
            a.add(obj("image", b.get("imagea").getAsString(), "img", b.get("imagea").getAsString(), "title", "", "type", "live",
                    "data", b.has("data") ? b.get("data").getAsString() : "", "url", b.has("url") ? b.get("url").getAsString() : "",
                    "subtitle", ""));
        }
        return a;
    }

    private static JsonArray notices(Store st, String area) {
        JsonArray a = new JsonArray();
        for (JsonObject n : board(st, area).get("1")) {
            a.add(obj("title", n.has("title") ? n.get("title").getAsString() : "", "type", "url",
                    "data", n.has("data") ? n.get("data").getAsString() : "", "subtitle", "", "image", "", "img", ""));
        }
        return a;
    }

    private static JsonObject join(Store st, Live l, User me) {
        User a = st.users.get(l.anchor);
        JsonArray latest = new JsonArray();
        List<String> online = new ArrayList<String>(l.online);
        for (int i = online.size() - 1; i >= 0 && latest.size() < 5; i--) {
            User u = st.users.get(online.get(i));
            if (u != null) {
                latest.add(obj("nickname", u.nickname, "img_s", u.img));
            }
        }
        long now = System.currentTimeMillis();
        // push_url is the stream the player plays: the live while on air, its replay once ended
        return obj("data", obj("push_url", l.status == 1 ? "rtmp://" + STREAM_HOST + "/live/" + l.id
                        : "http://" + STREAM_HOST + "/playback/" + l.id + ".m3u8",
                "url", "rtmp://" + STREAM_HOST + "/live/" + l.id, "state", l.status, "latest_msg", "",
                "common_msg", "Welcome to " + a.nickname + "'s live", "common_msg2", "Be kind in the chat",
                "live_time", ((l.status == 1 ? now : l.end) - l.start) / 1000, "create_time", String.valueOf(l.start / 1000),
                "online_total", l.online.size(), "share_title", l.title, "share_des", l.des,
                "share_url", "http://wap.shop.example/live/" + l.id, "is_huifang", l.status == 1 ? 0 : 1,
                "serve_time", String.valueOf(now / 1000), "left_minutes", 120, "live_title", l.title,
                "user_jifen", me == null ? 0 : me.points, "master_name", a.nickname, "master_avatar", a.img, "anchor_id", a.uid,
                "live_id", l.id, "chatroom_id", "live" + l.id, "latest_user", latest));
    }

    /** The anchor's page: anchor, the live now (or last), and a page of the anchor's lives. */
    private static JsonObject anchorPage(Store st, Req r) {
        User me = maybe(st, r);
        User a = st.userById(r.need("aid", "anchor"));
        if (!a.anchor) {
            throw new Fail("this user is not an anchor");
        }
        int fans = 0;
        for (User u : st.users.values()) {
            fans += u.follows.contains(a.uid) ? 1 : 0;
        }
        List<Live> own = new ArrayList<Live>();
        for (Live l : sorted(st)) {
            if (l.anchor.equals(a.uid)) {
                own.add(l);
            }
        }
        Live now = st.liveOf(a.uid);
        int page = Math.max(1, r.num("page", 1));
        return obj("anchor", obj("img", a.img, "nickname", a.nickname, "grade", "1", "concern_num", String.valueOf(a.follows.size()),
                "fans", String.valueOf(fans), "des", a.anchorDes, "city", now == null ? "" : cityOf(st, now.area),
                "is_concern", me != null && me.follows.contains(a.uid) ? 1 : 0, "share_img", a.img,
                "share_url", "http://wap.shop.example/anchor/" + a.uid, "share_title", a.nickname, "share_des", a.anchorDes),
                "live", now == null ? null : obj("id", Integer.parseInt(now.id), "view", String.valueOf(now.visitors.size()),
                        "is_on", now.status == 1),
                "list", items(st, Store.page(own, page, 10), me), "currentPage", page, "pageCount", Store.pageCount(own.size(), 10));
    }

    private static JsonObject liveGoods(Store st, Live l) {
        JsonArray list = new JsonArray();
        for (String id : l.goods) {
            JsonObject g = st.goodsItem(st.goods(id));
            g.addProperty("goods_id", id);
            g.addProperty("default_img", g.get("default_image").getAsString());
            g.addProperty("is_recommend", id.equals(l.recommended) ? "1" : "0");
            g.addProperty("commentCount", String.valueOf(st.comments.containsKey(Integer.parseInt(id))
                    ? st.comments.get(Integer.parseInt(id)).size() : 0));
            list.add(g);
        }
        return obj("list", list, "count", list.size(), "banner", "");
    }

    /** The goods ids a live goods request names (goods_id, goods_id[], comma-separated). */
    private static List<String> goodsIds(Req r) {
        List<String> out = new ArrayList<String>();
        for (String k : new String[] {"goods_id", "goods_id[]", "goods_ids"}) {
            String v = r.get(k);
            if (v != null) {
                for (String id : v.split(",")) {
                    if (!id.trim().isEmpty() && !out.contains(id.trim())) {
                        out.add(id.trim());
                    }
                }
            }
        }
        if (out.isEmpty()) {
            throw new Fail("choose the goods");
        }
        return out;
    }

    private static JsonObject operated(List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            a.add(id);
        }
        return obj("goods_id", ids.get(0), "goods_ids", a);
    }

    static void register(StubServer s, final Store st) {
        s.on(r -> {
            User me = maybe(st, r);
            String area = me != null && me.manages != null ? me.manages : "1";
            return obj("home", obj("banner", banners(st, area), "notice", notices(st, area), "list", items(st, sorted(st), me),
                    "live_manage", obj("is_admin", me != null && me.manages != null ? 1 : 0,
                            "area", Integer.parseInt(me != null && me.manages != null ? me.manages : "0"))));
        }, "interface?liveIndex");
        s.on(r -> {
            JsonArray list = new JsonArray();
            for (Live l : sorted(st)) {
                if (l.status == 1) {
                    JsonObject i = liveItem(st, l, null);
                    list.add(obj("img", i.get("img").getAsString(), "image", l.cover, "cover_pic", l.cover, "title", l.title,
                            "area", i.get("area").getAsString(), "nickname", i.get("nickname").getAsString(), "status", 1,
                            "data", l.id, "type", "live", "subtitle", l.des, "url", ""));
                }
            }
            return obj("list", list);
        }, "interface?home_live");
        s.on(r -> {
            JsonArray cats = st.seed.getAsJsonArray("liveCategories").deepCopy();
            String cate = r.get("cate");
            List<Live> lives = new ArrayList<Live>();
            for (Live l : sorted(st)) {
                if (cate == null || "0".equals(cate) || l.cate.equals(cate)) {
                    lives.add(l);
                }
            }
            JsonObject out = page(st, lives, r, maybe(st, r));
            out.add("category", cats);
            return out;
        }, "interface?liveAll");
        s.on(r -> obj("area", st.seed.getAsJsonArray("liveAreas").deepCopy()), "interface?liveIndexArea");
        s.on(r -> {
            String region = r.get("region", "1");
            List<Live> lives = new ArrayList<Live>();
            for (Live l : sorted(st)) {
                if (l.area.equals(region)) {
                    lives.add(l);
                }
            }
            if ("view".equals(r.get("order"))) {
                lives.sort((x, y) -> y.visitors.size() - x.visitors.size());
            }
            JsonObject out = page(st, lives, r, maybe(st, r));
            out.add("banner", banners(st, region));
            out.add("notice", notices(st, region));
            return out;
        }, "interface?liveAreaSearch");
        s.on(r -> {
            String key = r.get("key", "").toLowerCase();
            List<Live> lives = new ArrayList<Live>();
            for (Live l : sorted(st)) {
                if (l.title.toLowerCase().contains(key) || st.users.get(l.anchor).nickname.toLowerCase().contains(key)) {
                    lives.add(l);
                }
            }
            return page(st, lives, r, maybe(st, r));
        }, "interface?liveSearch");
        s.on(r -> {
            String key = r.get("key", "").toLowerCase();
            JsonArray data = new JsonArray();
            for (Live l : sorted(st)) {
                if (l.title.toLowerCase().contains(key)) {
                    data.add(obj("live_title", l.title, "time", l.start / 1000, "id", Integer.parseInt(l.id)));
                }
            }
            return obj("data", data);
        }, "interface?liveSearchBefore");
        s.on(r -> anchorPage(st, r), "interface?liveAnchor", "interface?liveAnchorList");
        s.on(r -> {
            User me = st.user(r);
            User a = st.userById(r.need("aid", "anchor"));
            if (a == me || !a.anchor) {
                throw new Fail("you can follow other anchors only");
            }
            me.follows.add(a.uid);
            return obj("msg", "followed");
        }, "interface?liveConcern");
        s.on(r -> {
            User me = st.user(r);
            if (!me.follows.remove(r.need("aid", "anchor"))) {
                throw new Fail("you do not follow this anchor");
            }
            return obj("msg", "unfollowed", "data", obj("state", "0"));
        }, "interface?liveConcernDel");
        s.on(r -> {
            User me = st.user(r);
            String aid = r.get("anchor_id", r.get("aid"));
            User a = st.userById(aid);
            if (a == me || !a.anchor) {
                throw new Fail("you can follow other anchors only");
            }
            boolean follow = !"0".equals(r.get("state", "1"));
            if (follow) {
                me.follows.add(a.uid);
            } else {
                me.follows.remove(a.uid);
            }
            return obj("data", obj("state", follow ? "1" : "0"));
        }, "interface?liveAttention");
        s.on(r -> {
            // the anchors I follow, each with the live now on air (status 1 only: those on air)
            User me = st.user(r);
            List<Live> lives = new ArrayList<Live>();
            for (String a : me.follows) {
                Live l = st.liveOf(a);
                if (l != null && (!"1".equals(r.get("status")) || l.status == 1)) {
                    lives.add(l);
                }
            }
            return page(st, lives, r, me);
        }, "interface?liveConcernList");
        s.on(r -> {
            User me = st.user(r);
            List<Live> lives = new ArrayList<Live>();
            for (String id : me.watched) {
                lives.add(st.lives.get(id));
            }
            return page(st, lives, r, me);
        }, "interface?liveHistory");
        s.on(r -> {
            User me = st.user(r);
            if (!st.live(r.need("id", "live")).thumbs.add(me.uid)) {
                throw new Fail("you liked this live already");
            }
            return null;
        }, "interface?liveThumbUp");
        s.on(r -> {
            User me = st.user(r);
            if (!st.live(r.need("id", "live")).thumbs.remove(me.uid)) {
                throw new Fail("you have not liked this live");
            }
            return null;
        }, "interface?liveThumbDel");
        // The live rooms' report page (complain.html): a viewer's report of a live, with its reason.
        s.on(r -> {
            st.user(r);
            st.live(r.need("live_id", "live"));
            r.need("reason", "reason");
            return obj("msg", "report received");
        }, "interface?liveReport");
        s.on(r -> {
            User me = st.user(r);
            return obj("is_zb", me.anchor ? 1 : 0, "user", AccountHandlers.userJson(st, me));
        }, "interface?liveIsZb");
        s.on(r -> {
            // the anchor's room: the live on air, else a new live's id, which createStream then opens
            User me = anchor(st, r);
            Live l = st.liveOf(me.uid);
            return obj("live_id", l != null && l.status == 1 ? l.id : newLiveId(st), "user", AccountHandlers.userJson(st, me),
                    "category", st.seed.getAsJsonArray("liveCategories").deepCopy());
        }, "interface?liveUser");
        s.on(r -> {
            User me = anchor(st, r);
            String des = r.need("description", "description");
            if (des.length() > 100) {
                throw new Fail("the description is too long");
            }
            me.anchorDes = des;
            return null;
        }, "interface?liveSaveDes");
        s.on(r -> {
            String txt = "Please keep the live friendly: no ads for other shops, no rude words. Goods you show must be on the shop.";
            return obj("data", obj("txt", txt), "txt", txt);
        }, "interface?liveStarttxt", "liveStarttxt");
        s.on(r -> {
            User me = maybe(st, r);
            if (me == null && r.get("ticket") != null) {
                for (User u : st.users.values()) {
                    if (r.get("ticket").equals(u.ticket)) {
                        me = u;
                    }
                }
            }
            JsonObject out = page(st, sorted(st), r, me);
            out.addProperty("isanchor", me != null && me.anchor ? 1 : 0);
            out.addProperty("empty", st.lives.isEmpty());
            return out;
        }, "liveList", "interface?liveList");
        s.on(r -> {
            // an anchor starts a live (a new one, or live_id's again) with its settings
            User me = anchor(st, r);
            String title = r.get("live_title", r.get("title"));
            if (title == null) {
                throw new Fail("the live's title must not be empty");
            }
            Live l = r.get("live_id") != null && st.lives.containsKey(r.get("live_id")) ? st.lives.get(r.get("live_id")) : null;
            if (l != null && !l.anchor.equals(me.uid)) {
                throw new Fail("this is not your live");
            }
            for (Live other : st.lives.values()) {
                if (other.anchor.equals(me.uid) && other.status == 1 && other != l) {
                    other.status = 0;
                    other.end = System.currentTimeMillis();
                    other.online.clear();
                }
            }
            if (l == null) {
                l = new Live();
                l.id = newLiveId(st);
                l.anchor = me.uid;
                l.area = me.manages != null ? me.manages : "1";
                st.lives.put(l.id, l);
            }
            l.title = title;
            l.des = r.get("live_desc", "");
            l.cate = r.get("type_id", "1");
            String cover = r.get("cover_pic");
            l.cover = cover != null && !cover.isEmpty() ? st.upload(cover).get("url").getAsString() : st.image("live-" + l.id + ".png");
            l.status = 1;
            l.start = System.currentTimeMillis();
            l.end = 0;
            String rtmp = "rtmp://" + STREAM_HOST + "/live/" + l.id;
            return obj("info_content", "Your live is on air", "data", obj("id", "z1.shop." + l.id, "title", l.title, "hub", "shop",
                    "disabledTill", 0, "disabled", false, "publishKey", st.token(12), "publishSecurity", "static",
                    "createdAt", Store.now(), "updatedAt", Store.now(),
                    "hosts", obj("live", obj("hdl", STREAM_HOST, "hls", STREAM_HOST, "http", STREAM_HOST, "rtmp", STREAM_HOST,
                            "snapshot", STREAM_HOST), "play", obj("http", STREAM_HOST, "rtmp", STREAM_HOST),
                            "publish", obj("rtmp", STREAM_HOST), "playback", obj("http", STREAM_HOST, "hls", STREAM_HOST)),
                    "url", rtmp, "push_url", rtmp, "live_id", l.id, "create_time", String.valueOf(l.start / 1000),
                    "live_title", l.title, "share_title", l.title, "chatroom_id", "live" + l.id));
        }, "interface?createStream");
        s.on(r -> {
            User me = st.user(r);
            Live l = st.live(r.need("live_id", "live"));
            // an ended live is joined as its replay (is_huifang 1), with no viewer counted
            if (!me.uid.equals(l.anchor) && l.status == 1) {
                l.online.add(me.uid);
                l.visitors.add(me.uid);
                me.watched.remove(l.id);
                me.watched.add(0, l.id);
            }
            return join(st, l, me);
        }, "interface?livejoin");
        s.on(r -> join(st, st.live(r.need("live_id", "live")), maybe(st, r)), "interface?liveinfo");
        s.on(r -> {
            User me = st.user(r);
            st.live(r.need("live_id", "live")).online.remove(me.uid);
            return null;
        }, "interface?livequit");
        s.on(r -> {
            Live l = ownLive(st, r);
            if (l.status != 1) {
                throw new Fail("this live has ended already");
            }
            l.status = 0;
            l.end = System.currentTimeMillis();
            l.online.clear();
            return obj("data", obj("total_user", l.visitors.size(), "total_jifen", l.jifen, "total_quan", l.quan));
        }, "interface?livestop");
        s.on(r -> {
            User me = maybe(st, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("gifts")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("gift_img", st.image(g.get("gift_img").getAsString()));
                g.addProperty("send_times", 1);
                list.add(g);
            }
            return obj("list", list, "user_jifen", me == null ? "0" : String.valueOf(me.points), "user_lgq", "0");
        }, "interface?liveGiftlist");
        s.on(r -> {
            // a viewer sends a gift: its points go from the viewer to the live's total
            User me = st.user(r);
            Live l = st.live(r.need("live_id", "live"));
            int points = r.num("jifen", 0);
            String gift = r.get("gift_id");
            if (gift != null) {
                for (JsonElement e : st.seed.getAsJsonArray("gifts")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(gift)) {
                        points = e.getAsJsonObject().get("points").getAsInt() * Math.max(1, r.num("num", 1));
                    }
                }
            }
            if (points <= 0) {
                throw new Fail("choose a gift");
            }
            if (points > me.points) {
                throw new Fail("not enough points (" + me.points + " left)");
            }
            me.points -= points;
            l.jifen += points;
            st.users.get(l.anchor).points += points;
            return obj("user_jifen", String.valueOf(me.points), "data", obj("user_jifen", me.points));
        }, "interface?liveReducejifen");
        s.on(r -> {
            // the live's coupons handed out (counted on the live) and the points an anchor is given back
            User me = st.user(r);
            Live l = st.live(r.need("live_id", "live"));
            int points = Math.max(0, r.num("jifen", 0));
            me.points += points;
            l.quan += r.num("quan", 0);
            return obj("user_jifen", String.valueOf(me.points));
        }, "interface?liveAddjifen");
        s.on(r -> {
            String liveId = r.get("live_id");
            if (liveId == null) {
                // the home page's live goods block: the goods of the lives on air
                List<JsonObject> goods = new ArrayList<JsonObject>();
                for (Live l : sorted(st)) {
                    for (String id : l.goods) {
                        if (l.status == 1 && !goods.contains(st.goods(id))) {
                            goods.add(st.goods(id));
                        }
                    }
                }
                return obj("list", st.goodsItems(goods), "count", goods.size(), "banner", "");
            }
            return liveGoods(st, st.live(liveId));
        }, "interface?liveGoodslist");
        s.on(r -> {
            Live l = ownLive(st, r);
            List<String> ids = goodsIds(r);
            for (String id : ids) {
                st.goods(id);
                if (!l.goods.contains(id)) {
                    l.goods.add(id);
                }
            }
            return operated(ids);
        }, "interface?liveGoodsadd");
        s.on(r -> {
            Live l = ownLive(st, r);
            List<String> ids = goodsIds(r);
            for (String id : ids) {
                if (!l.goods.remove(id)) {
                    throw new Fail("goods " + id + " is not on this live");
                }
                if (id.equals(l.recommended)) {
                    l.recommended = "";
                }
            }
            return operated(ids);
        }, "interface?liveGoodsdel");
        s.on(r -> {
            Live l = ownLive(st, r);
            List<String> ids = goodsIds(r);
            if (!l.goods.contains(ids.get(0))) {
                throw new Fail("goods " + ids.get(0) + " is not on this live");
            }
            l.recommended = ids.get(0).equals(l.recommended) ? "" : ids.get(0);
            return operated(ids);
        }, "interface?liveGoodsrec");
        s.on(r -> {
            String area = r.get("area_id", "1");
            Map<String, List<JsonObject>> b = board(st, area);
            return obj("banners", array(b.get("2")), "notices", array(b.get("1")), "livenotice", array(b.get("3")));
        }, "interface?liveBannersAndNoticesByArea");
        s.on(r -> {
            // an area's manager saves its notices (type 1), banners (2) or live notices (3), as the pages number them
            User me = st.user(r);
            if (me.manages == null) {
                throw new Fail("you do not manage a live area");
            }
            String type = r.need("type", "type");
            List<JsonObject> items = board(st, me.manages).get(type);
            if (items == null) {
                throw new Fail("unknown type " + type);
            }
            JsonArray arr;
            try {
                arr = new JsonParser().parse(r.need("udp_arr", "items")).getAsJsonArray();
            } catch (JsonSyntaxException | IllegalStateException e) {
                throw new Fail("items must be a JSON list");
            }
            for (JsonElement e : arr) {
                JsonObject item = e.getAsJsonObject();
                String id = item.has("id") && !item.get("id").isJsonNull() ? item.get("id").getAsString() : "";
                if (item.has("imagea") && !item.get("imagea").getAsString().startsWith("http")) {
                    item.addProperty("imagea", st.upload(item.get("imagea").getAsString()).get("url").getAsString());
                }
                JsonObject old = null;
                for (JsonObject o : items) {
                    if (o.get("id").getAsString().equals(id)) {
                        old = o;
                    }
                }
                if (old == null) {
                    item.addProperty("id", String.valueOf(st.nextId()));
                    if (!item.has("data")) {
                        item.addProperty("data", "");
                    }
                    items.add(item);
                } else {
                    for (Map.Entry<String, JsonElement> f : item.entrySet()) {
                        old.add(f.getKey(), f.getValue());
                    }
                }
            }
            return obj("msg", "saved");
        }, "interface?updateLiveBannerOrNoticeByArea");
        s.on(r -> {
            User me = st.user(r);
            if (me.manages == null) {
                throw new Fail("you do not manage a live area");
            }
            List<JsonObject> items = board(st, me.manages).get(r.need("type", "type"));
            String id = r.need("positionid", "item");
            if (items == null || !items.removeIf(o -> o.get("id").getAsString().equals(id))) {
                throw new Fail("item " + id + " does not exist");
            }
            return obj("msg", "deleted");
        }, "interface?rmLiveBannerOrNoticeByArea");
    }
}
