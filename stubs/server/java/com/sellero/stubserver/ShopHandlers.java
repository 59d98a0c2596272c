/*
 * Stand-in for the shop's HTTP server: shop actions (app config, splash, home page blocks, categories,
 * goods lists, search, goods detail and comments, favourites, coupons, share URLs, pop-ups, headlines,
 * professors).
 */
package com.sellero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.sellero.stubserver.Store.User;
import com.sellero.stubserver.StubServer.Fail;
import com.sellero.stubserver.StubServer.Req;

import static com.sellero.stubserver.StubServer.obj;

/**
 * Registers the shop's read and write actions on one StubServer, building each JSON answer from
 * the Store's seed data and its mutable maps of goods, shops, coupons, users, videos and comments.
 * Goods lists from the category, tag and search actions go through goodsPage, which sorts, cuts
 * pages of 10 and fills in the various paging field names the app reads. Write actions change User
 * state directly: favourites, received coupons, points, the red packet day and video praises. Each
 * points reward has its own guard: the newUserPoints flag for the new-user points, a stored
 * "invite" message for the invite reward, and packetDay matching today for the daily packet.
 */
final class ShopHandlers {

    private ShopHandlers() {
    }

    /** A banner or icon as the home blocks read it (HomeBannerItemsBean, HomeCategoryBean, SplashBean). */
    static JsonObject banner(Store st, String title, String img, String type, String data) {
        String url = st.image(img);
        return obj("title", title, "subtitle", title, "name", title, "image", url, "img", url, "imagea", url,
                "type", type, "data", data, "tid", data, "url", "");
    }

    private static JsonArray banners(Store st) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            a.add(banner(st, b.get("title").getAsString(), b.get("img").getAsString(), b.get("type").getAsString(),
                    b.get("data").getAsString()));
        }
        return a;
    }

    private static JsonArray categoryIcons(Store st) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            // each icon lists its category's goods: the tag that seed.json names for the category
            a.add(banner(st, c.get("name").getAsString(), c.get("img").getAsString(), "tag",
                    tag(st, c.get("tag").getAsString()).get("id").getAsString()));
        }
        return a;
    }

    private static JsonObject category(Store st, int id) {
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        throw new Fail("category " + id + " does not exist");
    }

    /** A top category with its children (HomeIndexPlatformBean with HomeIndexCategoryBean items). */
    private static JsonObject platform(Store st, JsonObject c) {
        JsonArray children = new JsonArray();
        for (JsonElement ce : c.getAsJsonArray("children")) {
            JsonObject child = ce.getAsJsonObject();
            String img = st.image("cat-" + child.get("id").getAsString() + ".png");
            JsonArray goods = new JsonArray();
            for (JsonObject g : st.goodsOf(child.get("id").getAsInt())) {
                goods.add(obj("image", st.image(g.getAsJsonArray("images").get(0).getAsString()),
                        "title", g.get("name").getAsString(), "price", g.get("price").getAsString(),
                        "scprice", g.get("marketPrice").getAsString(), "data", g.get("id").getAsString()));
            }
            children.add(obj("id", child.get("id").getAsString(), "cat_id", child.get("id").getAsString(),
                    "p_id", c.get("id").getAsString(), "name", child.get("name").getAsString(),
                    "title", child.get("name").getAsString(), "img", img, "img_b", img, "goods", goods));
        }
        return obj("c_id", c.get("id").getAsString(), "category_name", c.get("name").getAsString(), "list", children);
    }

    /** A page of goods with the paging fields the list models read. */
    static JsonObject goodsPage(Store st, List<JsonObject> all, Req r, String listField) {
        int page = r.num("page", 1);
        List<JsonObject> sorted = Store.sort(all, r.get("sort_name", r.get("order")), r.get("sort_type"));
        int pages = Store.pageCount(sorted.size(), 10);
        List<JsonObject> rows = Store.page(sorted, page, 10);
        return obj(listField, st.goodsItems(rows), "currentPage", page, "pageCount", pages, "totalpage", pages,
                "currentRows", rows.size(), "totalRows", sorted.size(), "pageofst", (page - 1) * 10, "count", sorted.size());
    }

    private static JsonObject tag(Store st, String idOrKey) {
        for (JsonElement e : st.seed.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(idOrKey) || t.get("key").getAsString().equals(idOrKey)) {
                return t;
            }
        }
        throw new Fail("tag " + idOrKey + " does not exist");
    }

    /** The goods a search key finds in name, title or description. */
    static List<JsonObject> search(Store st, String key) {
        String k = key == null ? "" : key.toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : st.goods.values()) {
            String text = (g.get("name").getAsString() + " " + g.get("title").getAsString() + " "
                    + g.get("desc").getAsString()).toLowerCase(Locale.ROOT);
            if (text.contains(k)) {
                out.add(g);
            }
        }
        return out;
    }

    private static User optionalUser(Store st, Req r) {
        String uid = r.get("uid");
        return uid == null ? null : st.users.get(uid);
    }

    private static JsonObject commentJson(Store st, JsonObject c) {
        JsonArray imgs = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("img_ids")) {
            String url = st.image("upload-" + id.getAsString() + ".png");
            imgs.add(obj("thumbnail_b", url, "thumbnail", url));
        }
        User u = st.users.get(c.get("uid").getAsString());
        return obj("nickname", u.nickname, "headimgurl", u.img, "img_s", u.img, "star", c.get("star").getAsInt(),
                "body", c.get("body").getAsString(), "addtime", c.get("addtime").getAsString(),
                "spec_des", c.get("spec_des").getAsString(), "imgs", imgs, "replys", new JsonArray());
    }

    static void register(StubServer s, final Store st) {
        s.on(r -> obj("data", obj("sess", st.token(48), "mine_scoreBack_show", 1, "redPacketHint", "", "openRedPacket", true)),
                "interface?appConfig");
        s.on(r -> obj("list", banners(st), "opentime", 3), "interface?position");
        s.on(r -> {
            JsonObject b = banners(st).get(0).getAsJsonObject();
            b.addProperty("object_id", b.get("data").getAsString());
            b.addProperty("oid", b.get("data").getAsString());
            return b;
        }, "interface?alertimg");
        s.on(r -> obj("data", obj("time", String.valueOf(System.currentTimeMillis() / 1000))), "interface?serverTime");

        // Home page blocks.
        s.on(r -> {
            JsonArray frame = new JsonArray();
            JsonArray notice = new JsonArray();
            if (st.lives.values().stream().anyMatch(l -> l.status == 1)) {
                // the live strip (HomeHeaderLiveView), which loads the lives on air itself
                frame.add(obj("type", "lgzb", "img", "", "title", "Live now", "data", ""));
            }
            for (JsonElement e : st.seed.getAsJsonArray("tags")) {
                JsonObject t = e.getAsJsonObject();
                frame.add(obj("type", "tag", "img", st.image(t.get("banner").getAsString()), "title", t.get("title").getAsString(),
                        "data", t.get("id").getAsString()));
            }
            for (JsonObject g : Store.page(Store.sort(st.goodsTagged("new"), "id", "desc"), 1, 3)) {
                notice.add(banner(st, "New: " + g.get("name").getAsString(), g.getAsJsonArray("images").get(0).getAsString(),
                        "goods", g.get("id").getAsString()));
            }
            JsonObject activity = obj("type", "tag", "title", "Best sellers", "data", "3", "show", 0, "bg1", "", "bg2", "");
            JsonArray jds = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("professors")) {
                JsonObject p = e.getAsJsonObject();
                jds.add(obj("id", p.get("id").getAsString(), "name", p.get("name").getAsString(),
                        "headimgurl", st.users.get(p.get("uid").getAsString()).img));
            }
            JsonObject home = obj("banner", obj("ad_id", "1", "items", banners(st)), "categoryList", categoryIcons(st),
                    "icon", categoryIcons(st), "notice", notice, "frame", frame, "h618", activity, "doubleDecember", activity,
                    "xbanner", new JsonArray(), "iconBackground", new JsonArray(), "jds", jds);
            return obj("home", home);
        }, "interface?home", "interface?newhome");
        s.on(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("categories")) {
                list.add(platform(st, e.getAsJsonObject()));
            }
            return obj("list", list);
        }, "interface?category");
        s.on(r -> {
            JsonObject c = category(st, r.num("cid", 0));
            JsonArray icons = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("children")) {
                JsonObject child = e.getAsJsonObject();
                icons.add(banner(st, child.get("name").getAsString(), "cat-" + child.get("id").getAsString() + ".png", "all",
                        child.get("id").getAsString()));
            }
            return obj("banner", banners(st), "icon", icons, "list", platform(st, c));
        }, "interface?second_home");
        s.on(r -> goodsPage(st, st.goodsOf(r.num("cid", r.num("id", r.num("pid", 0)))), r, "list"),
                "interface?second_tag", "interface?n_goodslist", "interface?classify", "interface?good_list");
        s.on(r -> {
            JsonObject out = goodsPage(st, Store.sort(st.goods.values().stream().collect(java.util.stream.Collectors.toList()),
                    "sale", "desc"), r, "list");
            out.addProperty("bannerImg", st.image("banner-fruit.png"));
            return out;
        }, "interface?homerecommend", "interface?home_newbktj");
        s.on(r -> {
            String type = r.get("type", r.query.get("action"));
            List<JsonObject> list = type.contains("xp") ? st.goodsTagged("new") : type.contains("jds") || type.contains("jpys")
                    ? st.goodsTagged("tea") : st.goodsTagged("hot");
            JsonObject out = obj("count", list.size(), "banner", st.image("banner-" + type + ".png"), "list", st.goodsItems(list));
            if (type.equals("home_yymg") || type.equals("home_llqtj")) {
                // the suggestion strip (HomeSuggestModel) reads the same list as banners
                for (JsonElement e : out.getAsJsonArray("list")) {
                    JsonObject g = e.getAsJsonObject();
                    g.addProperty("image", g.get("default_image").getAsString());
                    g.addProperty("img", g.get("default_image").getAsString());
                    g.addProperty("subtitle", g.get("goods_title").getAsString());
                }
            }
            return out;
        }, "interface?home_sbjf", "interface?home_yymg", "interface?home_llqtj", "site/indexlike");
        s.on(r -> obj("classify", obj("id", 1, "starttime", System.currentTimeMillis() / 1000,
                "endtime", System.currentTimeMillis() / 1000 + 86400), "list", st.goodsItems(st.goodsTagged("hot")),
                "time", 86400), "interface?xsqg_home");
        s.on(r -> {
            JsonArray data = new JsonArray();
            for (Store.Order o : st.orders.values()) {
                if (o.payStatus == 1) {
                    User u = st.users.get(o.uid);
                    JsonObject line = o.lines.get(0);
                    data.add(obj("avatar", u.img, "content", u.nickname + " bought " + line.get("goods_name").getAsString(),
                            "type", "goods", "data", line.get("goods_id").getAsString()));
                }
            }
            return obj("data", data);
        }, "interface?msgPush");
        s.on(r -> obj("sencondshop", obj("title", "Flash sale", "starttime", String.valueOf(System.currentTimeMillis() / 1000),
                "endtime", String.valueOf(System.currentTimeMillis() / 1000 + 3600), "data", "3")), "interface?secondShop");

        // Goods lists: tag, brand (a shop), subject (a tag's page).
        s.on(r -> {
            JsonObject t = tag(st, r.need("tid", "tag"));
            JsonObject out = goodsPage(st, st.goodsTagged(t.get("key").getAsString()), r, "list");
            String img = st.image(t.get("banner").getAsString());
            out.add("tagInfo", obj("id", t.get("id").getAsInt(), "main_title", t.get("title").getAsString(),
                    "sub_title", t.get("sub").getAsString(), "img_addr", img, "banner_addr", img, "src_imgaddr", img,
                    "enable", "1", "url_link", "", "sort_indexs", 0, "area_id", ""));
            return out;
        }, "interface?tag");
        s.on(r -> {
            JsonArray brands = new JsonArray();
            List<JsonObject> recommend = new ArrayList<JsonObject>();
            for (JsonObject shop : st.shops.values()) {
                brands.add(obj("id", shop.get("id").getAsString(), "title", shop.get("name").getAsString(),
                        "imagea", st.image(shop.get("logo").getAsString())));
            }
            for (JsonObject g : st.goods.values()) {
                if (g.get("sale").getAsInt() >= 100) {
                    recommend.add(g);
                }
            }
            return obj("brand", obj("imagea", st.image("brand-a.png"), "imageb", st.image("brand-b.png")),
                    "brandList", brands, "recommendList", st.goodsItems(recommend));
        }, "interface?brandindex");
        s.on(r -> {
            JsonObject t = tag(st, r.need("sid", "subject"));
            return obj("subject", obj("title", t.get("title").getAsString(), "banner", st.image(t.get("banner").getAsString()),
                    "url", ""), "list", st.goodsItems(st.goodsTagged(t.get("key").getAsString())));
        }, "interface?nsubject");

        // Search.
        s.on(r -> {
            String key = r.need("key", "search word");
            st.searches.remove(key);
            st.searches.add(0, key);
            return goodsPage(st, search(st, key), r, "list");
        }, "interface?search");
        s.on(r -> {
            if (r.get("type") != null || r.get("key") != null) {
                JsonArray data = new JsonArray();
                for (JsonObject g : search(st, r.get("key"))) {
                    data.add(obj("goods_name", g.get("name").getAsString(), "goods_id", g.get("id").getAsString()));
                }
                return obj("data", data);
            }
            JsonArray hot = new JsonArray();
            List<String> words = new ArrayList<String>(st.searches);
            for (JsonElement e : st.seed.getAsJsonArray("hotSearch")) {
                if (!words.contains(e.getAsString())) {
                    words.add(e.getAsString());
                }
            }
            long t = System.currentTimeMillis();
            for (String w : words) {
                hot.add(obj("field", w, "time", t--));
            }
            return obj("data", obj("search_recommend", hot));
        }, "interface?search_before");

        // Goods detail, comments, favourites.
        s.on(r -> {
            JsonObject g = st.goods(r.get("id", r.get("goods_id")));
            int id = g.get("id").getAsInt();
            User u = optionalUser(st, r);
            JsonObject shop = st.shop(g.get("shop").getAsInt());
            JsonArray imgs = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("images")) {
                imgs.add(obj("thumbnail", st.image(e.getAsString()), "name", e.getAsString(), "count", String.valueOf(imgs.size() + 1)));
            }
            JsonArray stags = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("tags")) {
                stags.add(obj("title", e.getAsString(), "tags", e.getAsString()));
            }
            JsonArray couponList = new JsonArray();
            for (JsonObject c : st.coupons.values()) {
                int cs = c.get("shop").getAsInt();
                if (cs == 0 || cs == g.get("shop").getAsInt()) {
                    couponList.add(obj("desc", c.get("desc").getAsString()));
                }
            }
            List<JsonObject> cs = st.comments.containsKey(id) ? st.comments.get(id) : new ArrayList<JsonObject>();
            JsonArray commentLists = new JsonArray();
            int good = 0;
            for (JsonObject c : cs) {
                good += c.get("star").getAsInt() >= 4 ? 1 : 0;
                if (commentLists.size() < 2) {
                    commentLists.add(commentJson(st, c));
                }
            }
            JsonArray hot = new JsonArray();
            for (JsonObject h : st.goodsOf(g.get("cat").getAsInt() / 10)) {
                if (h != g) {
                    hot.add(obj("goods_id", h.get("id").getAsString(), "goods_title", h.get("name").getAsString(),
                            "price", h.get("price").getAsString(), "default_image", st.image(h.getAsJsonArray("images").get(0).getAsString())));
                }
            }
            JsonArray params = new JsonArray();
            params.add(obj("id", "1", "title", "Shop", "value", shop.get("name").getAsString()));
            params.add(obj("id", "2", "title", "Category", "value", category(st, g.get("cat").getAsInt() / 10).get("name").getAsString()));
            JsonObject detail = obj("goods_id", id, "goods_name", g.get("name").getAsString(),
                    "goods_title", g.get("title").getAsString(), "description", g.get("desc").getAsString(),
                    "goods_info", g.get("desc").getAsString(), "goods_param", params, "price", g.get("price").getAsString(),
                    "promotion_price", g.get("price").getAsString(), "scPrice", g.get("marketPrice").getAsString(),
                    "seller_id", g.get("shop").getAsString(), "default_image", imgs.get(0).getAsJsonObject().get("thumbnail").getAsString(),
                    "goodsNowStock", g.get("stock").getAsInt(), "sale", g.get("sale").getAsString(), "integral_cost", 0,
                    "silver_integral", "0", "is_onsale", g.get("stock").getAsInt() > 0 ? "1" : "0");
            return obj("goodsDetail", detail,
                    "seller", obj("seller_id", shop.get("id").getAsInt(), "store_name", shop.get("name").getAsString(),
                            "shop_logo", st.image(shop.get("logo").getAsString()), "pop_info", shop.get("info").getAsString(),
                            "headimgurl", st.image(shop.get("logo").getAsString()), "img_b", st.image(shop.get("logo").getAsString()),
                            "is_vender", 0, "sale_count", st.goodsOf(0).size()),
                    "lunBoImg", imgs, "specs", g.getAsJsonArray("specs"), "stags", stags, "coupon", couponList,
                    "commentLists", commentLists, "commentCount", cs.size(),
                    "well_rate", cs.isEmpty() ? 100 : good * 100 / cs.size(),
                    "comment_tags", new JsonArray(), "hot_goods", hot,
                    "is_collection", u != null && u.favourites.contains(String.valueOf(id)) ? 1 : 0, "d_type", "0");
        }, "interface?goodsdetail");
        s.on(r -> {
            JsonObject g = st.goods(r.need("goods_id", "goods"));
            List<JsonObject> cs = st.comments.containsKey(g.get("id").getAsInt()) ? st.comments.get(g.get("id").getAsInt())
                    : new ArrayList<JsonObject>();
            int page = r.num("page", 1);
            // the reviews' tags (the goods' tags, numbered from 1 as goodComment numbers them), counted;
            // a non-zero tag_id lists the reviews with that tag
            int tag = r.num("tag_id", 0);
            int[] counts = new int[g.getAsJsonArray("tags").size() + 1];
            List<JsonObject> shown = new ArrayList<JsonObject>();
            JsonArray rows = new JsonArray();
            int stars = 0;
            for (JsonObject c : cs) {
                stars += c.get("star").getAsInt();
                c.getAsJsonArray("tags").forEach(t -> counts[t.getAsInt()]++);
                if (tag == 0 || c.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
                    shown.add(c);
                }
            }
            JsonArray tags = new JsonArray();
            for (int i = 1; i < counts.length; i++) {
                if (counts[i] > 0) {
                    tags.add(obj("tag_id", i, "name", g.getAsJsonArray("tags").get(i - 1).getAsString(), "count", counts[i]));
                }
            }
            for (JsonObject c : Store.page(shown, page, 10)) {
                rows.add(commentJson(st, c));
            }
            return obj("commentCount", cs.size(), "commentResults", rows, "comment_tags", tags,
                    "offset", (page - 1) * 10, "pageCount", Store.pageCount(shown.size(), 10),
                    "star_rate", cs.isEmpty() ? 100 : stars * 20 / cs.size(), "empty", cs.isEmpty());
        }, "interface?comment");
        s.on(r -> {
            JsonObject g = st.goods(TradeHandlers.orderedGoods(st, r.need("goods_id", "goods")));
            List<JsonObject> same = st.goodsOf(g.get("cat").getAsInt() / 10);
            same.remove(g);
            return obj("recommend", st.goodsItems(same));
        }, "interface?purchaserecommend");
        s.on(r -> {
            User u = st.user(r);
            String id = st.goods(r.need("goods_id", "goods")).get("id").getAsString();
            if (u.favourites.remove(id)) {
                return obj("id", "", "msg", "removed from favourites");
            }
            u.favourites.add(id);
            return obj("id", id, "msg", "added to favourites");
        }, "interface?addCollection");
        s.on(r -> {
            // The favourites page's list (web/favorites.html): the goods addCollection keeps; no
            // shop is kept as a favourite, so the shops' list is empty.
            User u = st.user(r);
            List<JsonObject> goods = new ArrayList<JsonObject>();
            if ("goods".equals(r.get("type", "goods"))) {
                for (String id : u.favourites) {
                    if (id.matches("\\d+")) {
                        goods.add(st.goods(id));
                    }
                }
            }
            return obj("list", st.goodsItems(goods));
        }, "interface?collectionList");

        // Coupons.
        s.on(r -> {
            User u = st.user(r);
            JsonArray data = new JsonArray();
            boolean epoch = !r.query.get("action").equals("coupon_center");
            for (int id : st.coupons.keySet()) {
                if (!u.coupons.contains(id)) {
                    JsonObject c = st.couponJson(id, u);
                    if (epoch) {
                        // CouponModel reads the times as numbers (seconds)
                        c.addProperty("start_time", Store.epoch(c.get("start_time").getAsString()));
                        c.addProperty("end_time", Store.epoch(c.get("end_time").getAsString()));
                    }
                    data.add(c);
                }
            }
            return obj("data", data);
        }, "interface?coupon_login", "interface?coupon_app_first", "interface?coupon_center");
        s.on(r -> {
            User u = optionalUser(st, r);
            int seller = r.num("seller_id", -1);
            JsonArray data = new JsonArray();
            for (JsonObject c : st.coupons.values()) {
                int shop = c.get("shop").getAsInt();
                if (seller < 0 || shop == 0 || shop == seller) {
                    data.add(st.couponJson(c.get("id").getAsInt(), u));
                }
            }
            return obj("data", data);
        }, "interface?coupon_list");
        s.on(r -> {
            User u = st.user(r);
            int id = r.num("cpn_id", 0);
            if (!st.coupons.containsKey(id)) {
                throw new Fail("coupon " + r.get("cpn_id") + " does not exist");
            }
            if (u.coupons.contains(id)) {
                throw new Fail("you already have this coupon");
            }
            u.coupons.add(id);
            return obj("msg", "coupon received");
        }, "interface?get_coupon");
        s.on(r -> {
            User u = st.user(r);
            String state = r.get("state", "1");
            List<JsonObject> all = new ArrayList<JsonObject>();
            int available = 0;
            int used = 0;
            for (int id : u.coupons) {
                JsonObject c = st.couponJson(id, u);
                boolean isUsed = u.usedCoupons.contains(id);
                boolean expired = c.get("end_time").getAsString().compareTo(Store.now()) < 0;
                String cState = isUsed ? "2" : expired ? "3" : "1";
                available += cState.equals("1") ? 1 : 0;
                used += isUsed ? 1 : 0;
                if (cState.equals(state)) {
                    all.add(c);
                }
            }
            int page = r.num("page", 1);
            JsonArray list = new JsonArray();
            for (JsonObject c : Store.page(all, page, 10)) {
                list.add(c);
            }
            return obj("list", list, "available_count", available, "used_count", used,
                    "disabled_count", u.coupons.size() - available - used, "currentPage", page,
                    "totalPage", Store.pageCount(all.size(), 10));
        }, "interface?mycoupons");

        // Share URLs and the user's promotion code.
        s.on(r -> {
            JsonObject g = st.goods(r.need("goods_id", "goods"));
            String uid = r.get("uid", "");
            return obj("data", obj("url", "http://wap.shop.example/goods/" + g.get("id").getAsString() + "?share_uid=" + uid,
                    "goods_info", obj("goods_title", g.get("name").getAsString(), "goods_des", g.get("title").getAsString(),
                            "default_image", st.image(g.getAsJsonArray("images").get(0).getAsString()))));
        }, "interface?g_token_url", "interface?g_token_url_update");
        s.on(r -> {
            User u = st.users.get(r.need("uid", "user"));
            if (u == null) {
                throw new Fail("unknown user " + r.get("uid"));
            }
            return obj("codeUrl", st.image("qrcode-" + u.uid + ".png"));
        }, "interface?createSpreadAppByQrcode");
        s.on(r -> obj("data", obj("url", "http://prewap.shop.example/jds/index", "key", r.get("key", ""))),
                "interface?baseConfig");

        // Home pop-ups: new-user points once, the invite reward once, the daily red packet once a day.
        s.on(r -> {
            User u = st.user(r);
            if (u.newUserPoints) {
                throw new Fail("the new-user points were already given");
            }
            u.newUserPoints = true;
            u.points += NEW_USER_POINTS;
            st.message(u, "newuser", "You received " + NEW_USER_POINTS + " points as a new user");
            return obj("msg", NEW_USER_POINTS + " points received");
        }, "interface?giveNewUserPoints");
        s.on(r -> {
            User u = st.user(r);
            User by = inviter(st, u);
            if (by == null) {
                return obj("data", obj("is_invited", 0, "img_b", u.img, "points", "0", "share_user", ""));
            }
            return obj("data", obj("is_invited", 1, "img_b", by.img, "points", String.valueOf(INVITE_POINTS),
                    "share_user", by.nickname));
        }, "interface?is_invited");
        s.on(r -> {
            User u = st.user(r);
            if (inviter(st, u) == null) {
                throw new Fail(u.rcmd == null ? "you were not invited by another user" : "the invite reward was already given");
            }
            u.points += INVITE_POINTS;
            st.message(u, "invite", "You received " + INVITE_POINTS + " points for joining by invitation");
            return obj("data", obj("title", "My points", "url", POINTS_PAGE));
        }, "interface?invited_get_points");
        s.on(r -> {
            // Offered until the points are given (the app tells nothing when the user declines):
            // param1 the points offered, param2 the points the user holds with them.
            User u = st.user(r);
            return obj("isPopUp", u.newUserPoints ? 0 : 1, "ticket", u.ticket, "jumpUrl", PARTNER_URL,
                    "jumpTitle", "Cloud fans", "param1", String.valueOf(NEW_USER_POINTS), "param2", u.points + NEW_USER_POINTS,
                    "telephone", u.ylhTel == null ? u.tel : u.ylhTel);
        }, "interface?isPopUpNewUserSkip");
        s.on(r -> {
            User u = st.user(r);
            boolean opened = Store.today().equals(u.packetDay);
            return obj("data", obj("is_show", opened ? 0 : 1,
                    "msg", opened ? "today's red packet is opened, come back tomorrow" : "today's red packet is waiting"));
        }, "interface?showRedpacket");
        s.on(r -> {
            User u = st.user(r);
            String today = Store.today();
            if (today.equals(u.packetDay)) {
                throw new Fail("you already opened today's red packet, come back tomorrow");
            }
            u.packetDay = today;
            u.points += DAILY_PACKET_POINTS;
            st.message(u, "packet", "You received " + DAILY_PACKET_POINTS + " points from today's red packet");
            return obj("data", obj("title", "My points", "url", POINTS_PAGE,
                    "is_show", 0));
        }, "interface?openPacket");

        // Headlines: videos, their views, praises and comments.
        s.on(r -> {
            int page = r.num("page", 1);
            List<JsonObject> all = new ArrayList<JsonObject>(st.videos.values());
            if (r.get("order", "").contains("hot")) {
                all.sort((a, b) -> b.get("views").getAsInt() - a.get("views").getAsInt());
            } else {
                all.sort((a, b) -> b.get("add_time").getAsString().compareTo(a.get("add_time").getAsString()));
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : Store.page(all, page, 10)) {
                list.add(video(st, v, r.get("uid")));
            }
            return obj("list", obj("videoList", list, "currentPage", page, "pageCount", Store.pageCount(all.size(), 10)));
        }, "interface?ylList");
        s.on(r -> obj("list", obj("videoInfo", video(st, videoById(st, r.need("vid", "video")), r.get("uid")))),
                "interface?ylShare");
        s.on(r -> {
            JsonObject v = videoById(st, r.need("vid", "video"));
            v.addProperty("views", v.get("views").getAsInt() + 1);
            return null;
        }, "interface?videoView");
        s.on(r -> {
            User u = st.user(r);
            JsonObject v = videoById(st, r.need("vid", "video"));
            JsonArray praised = v.getAsJsonArray("praised");
            for (JsonElement e : praised) {
                if (e.getAsString().equals(u.uid)) {
                    throw new Fail("you already praised this");
                }
            }
            praised.add(u.uid);
            return obj("list", obj("praise", String.valueOf(praised.size())));
        }, "interface?clickPraise");
        s.on(r -> {
            User u = st.user(r);
            JsonObject v = videoById(st, r.need("vid", "video"));
            String text = r.need("content", "comment");
            JsonArray comments = v.getAsJsonArray("comments");
            comments.add(obj("cid", String.valueOf(st.nextId()), "uid", u.uid, "content", text, "add_time", Store.now(),
                    "praised", new JsonArray()));
            return null;
        }, "interface?videoComment");
        s.on(r -> {
            JsonObject v = videoById(st, r.need("vid", "video"));
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonElement e : v.getAsJsonArray("comments")) {
                all.add(0, e.getAsJsonObject());
            }
            int page = r.num("page", 1);
            String uid = r.get("uid", "");
            JsonArray list = new JsonArray();
            for (JsonObject c : Store.page(all, page, 10)) {
                User by = st.users.get(c.get("uid").getAsString());
                boolean mine = false;
                for (JsonElement e : c.getAsJsonArray("praised")) {
                    mine |= e.getAsString().equals(uid);
                }
                list.add(obj("vid", v.get("id").getAsString(), "cid", c.get("cid").getAsString(), "nickname", by.nickname,
                        "img_a", by.img, "add_time", c.get("add_time").getAsString(), "content", c.get("content").getAsString(),
                        "praise", String.valueOf(c.getAsJsonArray("praised").size()), "codeX", mine ? 1 : 0, "code", mine ? 1 : 0));
            }
            return obj("list", obj("commentList", list, "currentPage", page, "pageCount", Store.pageCount(all.size(), 10)));
        }, "interface?commentList");
        s.on(r -> {
            User u = st.user(r);
            JsonObject v = videoById(st, r.need("vid", "video"));
            String cid = r.need("cid", "comment");
            for (JsonElement e : v.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("cid").getAsString().equals(cid)) {
                    JsonArray praised = c.getAsJsonArray("praised");
                    for (JsonElement p : praised) {
                        if (p.getAsString().equals(u.uid)) {
                            throw new Fail("you already praised this");
                        }
                    }
                    praised.add(u.uid);
                    return obj("list", obj("praise", String.valueOf(praised.size())));
                }
            }
            throw new Fail("comment " + cid + " does not exist");
        }, "interface?commentPraise");

        // Professors (jds): appraisers who recommend goods.
        s.on(r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> goods = new ArrayList<JsonObject>();
            for (JsonElement e : st.seed.getAsJsonArray("professors")) {
                JsonObject p = e.getAsJsonObject();
                list.add(professor(st, p));
                for (JsonElement g : p.getAsJsonArray("goods")) {
                    goods.add(st.goods(g.getAsInt()));
                }
            }
            JsonArray banner = new JsonArray();
            banner.add(obj("imagea", st.image("banner-jds.png"), "type", "jds", "data", ""));
            return obj("data", obj("num", String.valueOf(list.size()), "banner_list", banner, "jds_list", list,
                    "goods_list", st.goodsItems(goods)));
        }, "jds/index");
        s.on(r -> {
            JsonObject p = professorById(st, r.need("jdsid", "professor"));
            // the shops of the goods the professor recommends, each with those goods
            JsonArray sellers = new JsonArray();
            for (int id : recommendedShops(st, p)) {
                JsonObject shop = st.shop(id);
                JsonArray goods = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("goods")) {
                    JsonObject g = st.goods(e.getAsInt());
                    if (g.get("shop").getAsInt() == id) {
                        goods.add(obj("goods_id", g.get("id").getAsString(), "price", g.get("price").getAsString(),
                                "default_image", st.image(g.getAsJsonArray("images").get(0).getAsString())));
                    }
                }
                sellers.add(obj("seller_id", String.valueOf(id), "store_name", shop.get("name").getAsString(),
                        "about", shop.get("info").getAsString(), "headimgurl", st.image(shop.get("logo").getAsString()),
                        "goods", goods));
            }
            return obj("data", obj("jds", professor(st, p), "sellers", sellers));
        }, "jds/info");
        s.on(r -> {
            User u = st.user(r);
            for (JsonElement e : st.seed.getAsJsonArray("professors")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(u.uid)) {
                    return obj("data", "1");
                }
            }
            return obj("data", "0");
        }, "jds/is");
        s.on(r -> {
            User u = st.user(r);
            JsonObject p = professorById(st, r.need("jdsid", "professor"));
            String key = "jds:" + p.get("id").getAsString();
            if ("1".equals(r.get("flag", "1"))) {
                if (!u.favourites.contains(key)) {
                    u.favourites.add(key);
                }
            } else {
                u.favourites.remove(key);
            }
            return null;
        }, "jds/favjds");
        s.on(r -> {
            String keyword = r.get("keyword", "").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("professors")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    list.add(professor(st, p));
                }
            }
            return obj("data", obj("list", list, "page", String.valueOf(r.num("page", 1)), "totalPage", "1"));
        }, "jds/*");
    }

    /** Points a user who joined by another's invitation receives once. */
    private static final int INVITE_POINTS = 20;

    /** Points a new user receives once (two digits: the new-user dialog marks them as such), and the daily red packet's. */
    private static final int NEW_USER_POINTS = 50;
    private static final int DAILY_PACKET_POINTS = 5;

    /** The user's points page, which the invite reward and the daily red packet open. */
    private static final String POINTS_PAGE = "http://u.shop.example/index.php?r=m/point/index&type=white";

    /** The partner's ('cloud fans') page the new-user dialog opens, as the 'ylh' jump opens it by default. */
    private static final String PARTNER_URL = "http://uc.partner.example/index.php/Login/login.html";

    /** The user who invited this one while the invite reward is still to be claimed, or null. */
    private static User inviter(Store st, User u) {
        if (u.rcmd == null || u.messages.stream().anyMatch(m -> m.get("type").getAsString().equals("invite"))) {
            return null;
        }
        return st.users.get(u.rcmd);
    }

    private static JsonObject videoById(Store st, String id) {
        JsonObject v = st.videos.get(id);
        if (v == null) {
            throw new Fail("video " + id + " does not exist");
        }
        return v;
    }

    /** A headline video as the headline list, detail and share read it (YlListVideoItemBean). */
    private static JsonObject video(Store st, JsonObject v, String uid) {
        boolean praised = false;
        for (JsonElement e : v.getAsJsonArray("praised")) {
            praised |= e.getAsString().equals(uid);
        }
        String img = st.image(v.get("img").getAsString());
        return obj("video_id", v.get("id").getAsString(), "video_title", v.get("title").getAsString(),
                "des", v.get("des").getAsString(), "url", v.get("url").getAsString(), "img", img, "thumb_img", img,
                "nickname", st.users.get(v.get("by").getAsString()).nickname, "add_time", v.get("add_time").getAsString(),
                "views", v.get("views").getAsString(), "zan", String.valueOf(v.getAsJsonArray("praised").size()),
                "comment_count", String.valueOf(v.getAsJsonArray("comments").size()), "code", praised ? 1 : 0);
    }

    private static JsonObject professorById(Store st, String id) {
        for (JsonElement e : st.seed.getAsJsonArray("professors")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("professor " + id + " does not exist");
    }

    private static JsonObject professor(Store st, JsonObject p) {
        return obj("id", p.get("id").getAsString(), "uid", p.get("uid").getAsString(), "name", p.get("name").getAsString(),
                "descr", p.get("descr").getAsString(), "headimgurl", st.users.get(p.get("uid").getAsString()).img,
                "num", String.valueOf(recommendedShops(st, p).size()));
    }

    /** The shops whose goods a professor recommends, in the order of those goods. */
    private static List<Integer> recommendedShops(Store st, JsonObject p) {
        List<Integer> shops = new ArrayList<Integer>();
        for (JsonElement e : p.getAsJsonArray("goods")) {
            int shop = st.goods(e.getAsInt()).get("shop").getAsInt();
            if (!shops.contains(shop)) {
                shops.add(shop);
            }
        }
        return shops;
    }
}
