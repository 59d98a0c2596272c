/*
 * Stand-in for the shop's HTTP server: trade actions (cart, addresses, confirm and create orders, pay,
 * order lists and detail, logistics, refunds, order comments, code pay, cashier centre and points).
 * Payment by the payment SDKs is not done here: orderPay and the charges answer a charge and the order
 * stays unpaid; only the wallet or gold points (Pay/ErpPay) or a test's own call (Store.pay) pay it.
 */
package com.sellero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sellero.stubserver.Store.CartItem;
import com.sellero.stubserver.Store.Order;
import com.sellero.stubserver.Store.User;
import com.sellero.stubserver.StubServer.Fail;
import com.sellero.stubserver.StubServer.Req;

import static com.sellero.stubserver.StubServer.obj;

final class TradeHandlers {

    private static final BigDecimal FREE_FREIGHT = new BigDecimal("99");
    private static final BigDecimal FREIGHT = new BigDecimal("10.00");
    /** Points worth one yuan, and the share of a total that points may pay. */
    private static final int POINTS_PER_YUAN = 100;
    private static final BigDecimal POINTS_SHARE = new BigDecimal("0.10");

    private TradeHandlers() {
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static CartItem cartItem(User u, int id) {
        for (CartItem c : u.cart) {
            if (c.id == id) {
                return c;
            }
        }
        throw new Fail("cart item " + id + " does not exist");
    }

    private static List<CartItem> cartItems(User u, String ids) {
        if (ids == null) {
            throw new Fail("please choose the goods to buy");
        }
        List<CartItem> out = new ArrayList<CartItem>();
        for (String id : ids.replaceAll("[\\[\\]\"]", "").split("[,_]")) {
            if (!id.trim().isEmpty()) {
                out.add(cartItem(u, (int) Double.parseDouble(id.trim())));
            }
        }
        if (out.isEmpty()) {
            throw new Fail("please choose the goods to buy");
        }
        return out;
    }

    private static int cartCount(User u) {
        int n = 0;
        for (CartItem c : u.cart) {
            n += c.direct ? 0 : c.quantity;
        }
        return n;
    }

    private static CartItem addToCart(Store st, User u, Req r, boolean direct) {
        JsonObject g = st.goods(r.need("goods_id", "goods"));
        int quantity = r.num("quantity", 1);
        String spec = r.get("specs_goods");
        if (st.spec(g, spec) == null) {
            spec = null;
        }
        if (spec == null && g.getAsJsonArray("specs").size() > 0) {
            throw new Fail("please choose a specification");
        }
        if (quantity < 1) {
            throw new Fail("the quantity must be at least 1");
        }
        CartItem item = null;
        for (CartItem c : u.cart) {
            if (!direct && !c.direct && c.goodsId == g.get("id").getAsInt() && String.valueOf(c.specId).equals(String.valueOf(spec))) {
                item = c;
            }
        }
        int have = item == null ? 0 : item.quantity;
        if (have + quantity > st.stock(g, spec)) {
            throw new Fail("not enough stock (" + st.stock(g, spec) + " left)");
        }
        if (item == null) {
            item = new CartItem();
            item.id = st.nextId();
            item.goodsId = g.get("id").getAsInt();
            item.specId = spec;
            item.direct = direct;
            u.cart.add(item);
        }
        item.quantity = have + quantity;
        return item;
    }

    /** A cart row as the cart screen reads it (GouwucheBean.ListBean). */
    private static JsonObject cartRow(Store st, CartItem c) {
        JsonObject g = st.goods(c.goodsId);
        JsonObject shop = st.shop(g.get("shop").getAsInt());
        JsonObject spec = st.spec(g, c.specId);
        JsonArray attr = new JsonArray();
        if (spec != null) {
            attr.add(spec.get("title").getAsString());
        }
        String img = st.image(g.getAsJsonArray("images").get(0).getAsString());
        int stock = st.stock(g, c.specId);
        return obj("cart_id", c.id, "goods_id", c.goodsId, "seller_id", shop.get("id").getAsString(),
                "store_name", shop.get("name").getAsString(), "quantity", c.quantity, "is_checked", c.checked ? 1 : 0,
                "spec_id", c.specId == null ? 0 : Integer.parseInt(c.specId), "bindGoodsID", 0,
                "is_shortage", stock < c.quantity ? 1 : 0,
                "product_info", obj("goods_name", g.get("name").getAsString(), "default_image", img,
                        "price", money(st.price(g, c.specId)), "goodsNowStock", stock),
                "spec_attr", obj("spec_Attr", attr), "specs", g.getAsJsonArray("specs"),
                "spec_selected", obj("thumb", img, "productprice", money(st.price(g, c.specId)), "stock", stock));
    }

    /** Prices a checkout: goods by shop, freight, shop and platform coupons, points. */
    private static final class Checkout {
        final Map<Integer, List<CartItem>> byShop = new LinkedHashMap<Integer, List<CartItem>>();
        final Map<Integer, BigDecimal> goodsMoney = new LinkedHashMap<Integer, BigDecimal>();
        final Map<Integer, Integer> shopCoupon = new LinkedHashMap<Integer, Integer>();
        int platformCoupon;
        BigDecimal total = BigDecimal.ZERO;
        int pointsUsable;
        BigDecimal pointsMoney = BigDecimal.ZERO;
        boolean usePoints;

        BigDecimal freight(int shop) {
            return goodsMoney.get(shop).compareTo(FREE_FREIGHT) >= 0 ? BigDecimal.ZERO : FREIGHT;
        }

        BigDecimal shopDiscount(Store st, int shop) {
            Integer c = shopCoupon.get(shop);
            return c == null ? BigDecimal.ZERO : new BigDecimal(st.coupons.get(c).get("jian").getAsString());
        }

        BigDecimal shopTotal(Store st, int shop) {
            return goodsMoney.get(shop).subtract(shopDiscount(st, shop)).add(freight(shop));
        }

        BigDecimal platformDiscount(Store st) {
            return platformCoupon == 0 ? BigDecimal.ZERO : new BigDecimal(st.coupons.get(platformCoupon).get("jian").getAsString());
        }
    }

    private static Checkout checkout(Store st, User u, List<CartItem> items, String sellerCoupons, String platformCoupon,
            boolean usePoints) {
        Checkout c = new Checkout();
        for (CartItem i : items) {
            JsonObject g = st.goods(i.goodsId);
            int shop = g.get("shop").getAsInt();
            if (i.quantity > st.stock(g, i.specId)) {
                throw new Fail(g.get("name").getAsString() + " has not enough stock");
            }
            c.byShop.computeIfAbsent(shop, k -> new ArrayList<CartItem>()).add(i);
            BigDecimal line = st.price(g, i.specId).multiply(new BigDecimal(i.quantity));
            c.goodsMoney.put(shop, c.goodsMoney.getOrDefault(shop, BigDecimal.ZERO).add(line));
        }
        if (sellerCoupons != null) {
            for (String pair : sellerCoupons.split(",")) {
                String[] p = pair.split("_");
                if (p.length == 2) {
                    int shop = Integer.parseInt(p[0].trim());
                    int id = Integer.parseInt(p[1].trim());
                    checkCoupon(st, u, id, shop, c.goodsMoney.get(shop));
                    c.shopCoupon.put(shop, id);
                }
            }
        }
        for (int shop : c.byShop.keySet()) {
            c.total = c.total.add(c.shopTotal(st, shop));
        }
        if (platformCoupon != null && !platformCoupon.equals("0")) {
            int id = Integer.parseInt(platformCoupon.replaceAll(".*_", "").trim());
            checkCoupon(st, u, id, 0, c.total);
            c.platformCoupon = id;
            c.total = c.total.subtract(c.platformDiscount(st));
        }
        BigDecimal maxByPoints = c.total.multiply(POINTS_SHARE).setScale(0, RoundingMode.DOWN);
        c.pointsUsable = Math.min(u.points, maxByPoints.intValue() * POINTS_PER_YUAN);
        c.usePoints = usePoints;
        if (usePoints) {
            c.pointsMoney = new BigDecimal(c.pointsUsable / POINTS_PER_YUAN);
            c.total = c.total.subtract(c.pointsMoney);
        }
        return c;
    }

    private static void checkCoupon(Store st, User u, int id, int shop, BigDecimal money) {
        JsonObject c = st.coupons.get(id);
        if (c == null || !u.coupons.contains(id) || u.usedCoupons.contains(id)) {
            throw new Fail("coupon " + id + " cannot be used");
        }
        if (c.get("shop").getAsInt() != shop || money == null) {
            throw new Fail("coupon " + id + " is not for this shop");
        }
        if (money.compareTo(new BigDecimal(c.get("man").getAsString())) < 0) {
            throw new Fail("the order does not reach " + c.get("man").getAsString() + " for this coupon");
        }
    }

    /** A coupon as the confirm-order coupon chooser reads it (UseBean). */
    private static JsonObject useBean(Store st, int id, boolean selected) {
        JsonObject c = st.coupons.get(id);
        return obj("id", String.valueOf(id), "code", id, "seller_id", c.get("shop").getAsString(),
                "cash", c.get("jian").getAsString(), "man", c.get("man").getAsString(), "jian", c.get("jian").getAsString(),
                "desc", c.get("desc").getAsString(), "coupondesc", c.get("title").getAsString(), "type", 1,
                "is_select", selected ? 1 : 0, "latest_start_time", 1767225600, "latest_closing_time", 1830297600);
    }

    private static JsonObject couponChoice(Store st, User u, int shop, BigDecimal money, Integer chosen) {
        JsonArray use = new JsonArray();
        JsonArray noneUse = new JsonArray();
        for (int id : u.coupons) {
            JsonObject c = st.coupons.get(id);
            if (u.usedCoupons.contains(id) || c.get("shop").getAsInt() != shop) {
                continue;
            }
            boolean ok = money.compareTo(new BigDecimal(c.get("man").getAsString())) >= 0;
            (ok ? use : noneUse).add(useBean(st, id, chosen != null && chosen == id));
        }
        return obj("use", use, "none_use", noneUse);
    }

    /** One usable coupon of each shop ("shop_coupon,..."), which the confirm page starts with chosen; or null. */
    private static String shopCoupons(Store st, User u, Checkout c) {
        StringBuilder chosen = new StringBuilder();
        for (int shop : c.byShop.keySet()) {
            JsonArray use = couponChoice(st, u, shop, c.goodsMoney.get(shop), null).getAsJsonArray("use");
            if (use.size() > 0) {
                chosen.append(shop).append('_').append(use.get(0).getAsJsonObject().get("id").getAsString()).append(',');
            }
        }
        return chosen.length() == 0 ? null : chosen.toString();
    }

    private static JsonObject addressOf(User u, String sid) {
        // The confirm page asks with sid 0 until the user picks an address: the default one.
        if ("0".equals(sid)) {
            sid = null;
        }
        for (JsonObject a : u.addresses) {
            if (sid == null ? a.get("is_on").getAsString().equals("1") : a.get("id").getAsString().equals(sid)) {
                return a;
            }
        }
        if (sid != null) {
            throw new Fail("address " + sid + " does not exist");
        }
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    private static JsonObject settlement(Store st, User u, Checkout c, JsonObject address) {
        JsonArray list = new JsonArray();
        int totalNum = 0;
        for (Map.Entry<Integer, List<CartItem>> e : c.byShop.entrySet()) {
            int shopId = e.getKey();
            JsonObject shop = st.shop(shopId);
            JsonArray goodsList = new JsonArray();
            int num = 0;
            for (CartItem i : e.getValue()) {
                JsonObject g = st.goods(i.goodsId);
                JsonObject spec = st.spec(g, i.specId);
                JsonArray attr = new JsonArray();
                if (spec != null) {
                    attr.add(spec.get("title").getAsString());
                }
                num += i.quantity;
                goodsList.add(obj("cart_id", i.id, "price", money(st.price(g, i.specId)), "quantity", String.valueOf(i.quantity),
                        "goods_info", obj("goods_name", g.get("name").getAsString(),
                                "default_image", st.image(g.getAsJsonArray("images").get(0).getAsString())),
                        "spec_info", obj("bindGoodsID", 0, "spec_Attr", attr)));
            }
            totalNum += num;
            list.add(obj("goods_list", goodsList, "money_info", obj("store_name", shop.get("name").getAsString(),
                    "seller_id", shopId, "num", String.valueOf(num), "freight", money(c.freight(shopId)),
                    "couponMoney", money(c.shopDiscount(st, shopId)), "totalMoney", c.shopTotal(st, shopId).doubleValue(),
                    "shopList", couponChoice(st, u, shopId, c.goodsMoney.get(shopId), c.shopCoupon.get(shopId)))));
        }
        BigDecimal beforePlatform = c.total.add(c.pointsMoney).add(c.platformDiscount(st));
        return obj("currentAddress", obj("address", address), "list", list,
                "ptList", couponChoice(st, u, 0, beforePlatform, c.platformCoupon == 0 ? null : c.platformCoupon),
                "totalMoney", money(c.total), "totalNum", totalNum, "couponMoney", money(c.platformDiscount(st)),
                "cash", money(u.cash), "lurpak", u.lurpak.toPlainString(), "consume", "0.00",
                "score", String.valueOf(c.total.intValue()), "noscore", String.valueOf(c.total.add(c.pointsMoney).intValue()),
                "last_integral_all", String.valueOf(c.pointsUsable),
                "last_integral_cost_money_all", money(new BigDecimal(c.pointsUsable / POINTS_PER_YUAN)),
                "is_allow", c.usePoints ? 1 : 0, "is_can_use", c.pointsUsable > 0 ? 1 : 0,
                "none_can_msg", c.pointsUsable > 0 ? "" : "no points to use");
    }

    private static Order order(Store st, User u, String sn) {
        Order o = st.orders.get(sn == null ? "" : sn);
        if (o == null || !o.uid.equals(u.uid) || o.deleted) {
            throw new Fail("order " + sn + " does not exist");
        }
        return o;
    }

    /** The orders a number names: one order, or all orders made together under a parent number. */
    private static List<Order> orders(Store st, User u, String sn) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : st.ordersNamed(sn)) {
            if (o.uid.equals(u.uid) && !o.deleted) {
                out.add(o);
            }
        }
        if (out.isEmpty()) {
            throw new Fail("order " + sn + " does not exist");
        }
        return out;
    }

    /** The user's shipped order with the waybill number. */
    private static Order byWaybill(Store st, User u, String deliverNo) {
        for (Order o : st.orders.values()) {
            if (o.uid.equals(u.uid) && !o.deleted && o.deliverNo.equals(deliverNo)) {
                return o;
            }
        }
        throw new Fail("no order with waybill " + deliverNo);
    }

    /**
     * The goods an order number names (its first order's goods), or the id itself when it names no
     * order: the pay result page asks for recommendations with the order it paid.
     */
    static String orderedGoods(Store st, String id) {
        for (Order o : st.orders.values()) {
            if (o.sn.equals(id) || o.parentSn.equals(id)) {
                return o.lines.get(0).get("goods_id").getAsString();
            }
        }
        return id;
    }

    private static BigDecimal total(List<Order> list) {
        BigDecimal t = BigDecimal.ZERO;
        for (Order o : list) {
            t = t.add(o.total());
        }
        return t;
    }

    /** Marks orders paid (wallet, gold points, or a test's own call). */
    static void pay(Store st, List<Order> list, String method) {
        for (Order o : list) {
            if (o.payStatus == 1) {
                throw new Fail("order " + o.sn + " is already paid");
            }
        }
        for (Order o : list) {
            o.payStatus = 1;
            o.paytime = Store.now();
            o.payMethod = method;
            User u = st.users.get(o.uid);
            u.points += o.total().intValue();
            st.message(u, "order", "Order " + o.sn + " is paid");
        }
    }

    private static String status(Order o) {
        if (!o.refund.isEmpty()) {
            return "refund";
        }
        if (o.payStatus == 0) {
            return "nopay";
        }
        return o.goodsStatus == 0 ? "noship" : o.goodsStatus == 1 ? "noreceive" : o.commentId.isEmpty() ? "rcvandnotcmt" : "done";
    }

    /** An order row as the order lists and the order detail read it. */
    private static JsonObject orderJson(Store st, Order o) {
        JsonObject line = o.lines.get(0);
        JsonObject shop = st.shop(o.shop);
        JsonObject a = o.address;
        return obj("order_sn", o.sn, "parent_order_sn", o.parentSn, "g_id", line.get("goods_id").getAsString(),
                "p_id", line.get("goods_id").getAsString(),
                "goods_name", line.get("goods_name").getAsString(), "img", line.get("img").getAsString(),
                "spec_des", line.get("spec_des").getAsString(), "price", line.get("price").getAsString(),
                "quantity", line.get("quantity").getAsString(), "freight", money(o.freight), "wlprice", money(o.freight),
                "pywlPrice", 0, "yhqPrice", o.couponMoney.intValue(), "coupon_money", money(o.couponMoney),
                "money", money(o.total()), "total_money", money(o.total()), "integral_cost", "0",
                "pay_status", o.refund.isEmpty() ? o.payStatus : 2, "goods_status", o.goodsStatus, "status", status(o), "order_type", "0",
                "paytime", o.paytime, "addtime", Store.time(o.addtime), "confirm_time", o.confirmTime,
                "deliver_name", o.deliverName, "deliver_no", o.deliverNo, "remind", o.reminded ? "1" : "0",
                "comment_id", o.commentId, "reply_comment_id", "", "event_id", o.refund, "hiddenRefund", o.payStatus == 1 ? 0 : 1,
                "store_name", shop.get("name").getAsString(), "shop_logo", st.image(shop.get("logo").getAsString()),
                "telphone", shop.get("phone").getAsString(), "stags", "", "goods_resource", 0, "from", o.payMethod,
                "auto_cancel", Store.time(o.addtime + 86400), "score_multi_back", "1",
                "shipname", a.get("name").getAsString(), "tel", a.get("tel").getAsString(),
                "province", a.get("province").getAsString(), "city", a.get("city").getAsString(),
                "area", a.get("area").getAsString(), "address", a.get("address").getAsString(), "remark", o.remark);
    }

    /** Unpaid orders grouped by checkout (OrderReadyToPayBean) and by shop inside it. */
    private static JsonArray unpaidGroups(Store st, List<Order> unpaid) {
        Map<String, List<Order>> byParent = new LinkedHashMap<String, List<Order>>();
        for (Order o : unpaid) {
            byParent.computeIfAbsent(o.parentSn, k -> new ArrayList<Order>()).add(o);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<Order>> e : byParent.entrySet()) {
            Map<Integer, JsonArray> byShop = new LinkedHashMap<Integer, JsonArray>();
            int count = 0;
            for (Order o : e.getValue()) {
                JsonObject line = o.lines.get(0);
                byShop.computeIfAbsent(o.shop, k -> new JsonArray()).add(obj("good_id", line.get("goods_id").getAsString(),
                        "good_name", line.get("goods_name").getAsString(), "good_img", line.get("img").getAsString(),
                        "good_quantity", line.get("quantity").getAsString(), "good_total_money", money(o.goodsMoney),
                        "spec_des", line.get("spec_des").getAsString(), "stags", ""));
                count += o.lines.get(0).get("quantity").getAsInt();
            }
            JsonArray subs = new JsonArray();
            for (Map.Entry<Integer, JsonArray> s : byShop.entrySet()) {
                JsonObject shop = st.shop(s.getKey());
                subs.add(obj("store_name", shop.get("name").getAsString(), "shop_logo", st.image(shop.get("logo").getAsString()),
                        "sub_order_item", s.getValue()));
            }
            Order first = e.getValue().get(0);
            out.add(obj("parent_order_sn", e.getKey(), "orderAddTime", Store.time(first.addtime), "payMethod", first.payMethod,
                    "ship_name", first.address.get("name").getAsString(),
                    "ship_address", first.address.get("province").getAsString() + first.address.get("city").getAsString()
                            + first.address.get("address").getAsString(),
                    "parent_total_money", total(e.getValue()).doubleValue(), "parent_total_count", count, "sub_orders", subs));
        }
        return out;
    }

    private static List<Order> userOrders(Store st, User u, String filter) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : st.orders.values()) {
            if (o.uid.equals(u.uid) && !o.deleted && (filter.equals("all") || status(o).equals(filter))) {
                out.add(0, o);
            }
        }
        return out;
    }

    private static JsonObject addressJson(Req r, String id, String isOn) {
        String tel = r.need("tel", "phone number");
        if (!tel.matches("[0-9+\\- ]{5,20}")) {
            throw new Fail("please enter a valid phone number");
        }
        return obj("id", id, "name", r.need("name", "name"), "tel", tel, "province", r.get("province", ""),
                "city", r.get("city", ""), "area", r.get("area", ""), "town", r.get("town", ""),
                "address", r.need("address", "address"), "zip", r.get("zip", ""), "is_on", isOn,
                "province_code", r.get("province_code", ""), "city_code", r.get("city_code", ""),
                "county_code", r.get("county_code", ""), "town_code", r.get("town_code", ""));
    }

    /** The YLH (partner points) account a cashier call's accesstoken names. */
    private static User byAccessToken(Store st, Req r) {
        String token = r.get("accesstoken");
        if (token != null) {
            for (User u : st.users.values()) {
                if (token.equals(u.ticket) || token.equals(u.token)) {
                    return u;
                }
            }
            throw new Fail("unknown access token");
        }
        return st.user(r);
    }

    static void register(StubServer s, final Store st) {
        // Cart.
        s.on(r -> obj("cart_nums", String.valueOf(cartCount(st.user(r)))), "interface?cartnums");
        s.on(r -> {
            User u = st.user(r);
            CartItem c = addToCart(st, u, r, r.query.get("action").equals("cartaddtmp"));
            return obj("cart_id", String.valueOf(c.id), "cart_nums", cartCount(u));
        }, "cart?cartadd", "cart?cartaddtmp");
        s.on(r -> {
            User u = st.user(r);
            CartItem c = cartItem(u, r.num("cart_id", 0));
            int q = r.num("quantity", c.quantity);
            JsonObject g = st.goods(c.goodsId);
            String spec = r.get("specs_goods", c.specId);
            if (st.spec(g, spec) == null && g.getAsJsonArray("specs").size() > 0) {
                throw new Fail("please choose a specification");
            }
            if (q < 1) {
                throw new Fail("the quantity must be at least 1");
            }
            if (q > st.stock(g, spec)) {
                throw new Fail("not enough stock (" + st.stock(g, spec) + " left)");
            }
            c.quantity = q;
            c.specId = st.spec(g, spec) == null ? null : spec;
            c.checked = !"0".equals(r.get("is_checked"));
            return obj("cart_nums", cartCount(u));
        }, "cart?cartedit");
        s.on(r -> {
            User u = st.user(r);
            for (CartItem c : cartItems(u, r.get("cart_id"))) {
                u.cart.remove(c);
            }
            return obj("cart_nums", cartCount(u));
        }, "cart?cartdel");
        s.on(r -> {
            User u = st.user(r);
            Map<String, JsonArray> valid = new LinkedHashMap<String, JsonArray>();
            Map<String, JsonArray> invalid = new LinkedHashMap<String, JsonArray>();
            for (CartItem c : u.cart) {
                if (c.direct) {
                    continue;
                }
                JsonObject row = cartRow(st, c);
                boolean ok = row.get("is_shortage").getAsInt() == 0;
                (ok ? valid : invalid).computeIfAbsent(row.get("seller_id").getAsString(), k -> new JsonArray()).add(row);
            }
            JsonArray list = new JsonArray();
            JsonArray bad = new JsonArray();
            valid.values().forEach(list::add);
            invalid.values().forEach(bad::add);
            return obj("list", obj("list", list, "invalid", bad));
        }, "cart?ylmgmycart_old");

        // Addresses.
        s.on(r -> {
            User u = st.user(r);
            String sid = r.get("sid");
            String isOn = "1".equals(r.get("is_on")) || u.addresses.isEmpty() ? "1" : "0";
            JsonObject a;
            if (sid != null) {
                JsonObject old = addressOf(u, sid);
                a = addressJson(r, sid, isOn.equals("1") ? "1" : old.get("is_on").getAsString());
                u.addresses.set(u.addresses.indexOf(old), a);
            } else {
                a = addressJson(r, String.valueOf(st.nextId()), isOn);
                u.addresses.add(a);
            }
            if (a.get("is_on").getAsString().equals("1")) {
                for (JsonObject o : u.addresses) {
                    if (o != a) {
                        o.addProperty("is_on", "0");
                    }
                }
            }
            return obj("sid", a.get("id").getAsString(), "data", a, "empty", false);
        }, "interface?add_address");
        s.on(r -> {
            User u = st.user(r);
            JsonArray list = new JsonArray();
            for (JsonObject a : u.addresses) {
                list.add(a);
            }
            return obj("list", list);
        }, "interface?address");
        s.on(r -> {
            User u = st.user(r);
            JsonObject a = addressOf(u, r.need("sid", "address"));
            u.addresses.remove(a);
            if (a.get("is_on").getAsString().equals("1") && !u.addresses.isEmpty()) {
                u.addresses.get(0).addProperty("is_on", "1");
            }
            return null;
        }, "interface?del_address");

        // Confirm order, coupons and points, create order.
        s.on(r -> {
            User u = st.user(r);
            JsonObject address = addressOf(u, r.get("sid"));
            if (address == null) {
                // the message the confirm page answers with the new-address page
                throw new Fail("收货地址为空,请先添加收货地址");
            }
            List<CartItem> items = cartItems(u, r.get("cart_ids"));
            Checkout c = checkout(st, u, items, shopCoupons(st, u, checkout(st, u, items, null, null, false)), null, false);
            return obj("data", settlement(st, u, c, address));
        }, "order/confirmorderpage");
        s.on(r -> {
            User u = st.user(r);
            Checkout c = checkout(st, u, cartItems(u, r.get("cart_ids")), r.get("seller_coupon_change"),
                    r.get("platform_coupon_code"), "1".equals(r.get("is_allow")));
            String sellerTotal = c.shopCoupon.isEmpty() ? money(c.total)
                    : money(c.shopTotal(st, c.shopCoupon.keySet().iterator().next()));
            return obj("data", obj("totalMoney", money(c.total), "sellerTotalMoney", sellerTotal,
                    "last_integral_all", String.valueOf(c.pointsUsable),
                    "last_integral_cost_money_all", money(new BigDecimal(c.pointsUsable / POINTS_PER_YUAN)),
                    "score", String.valueOf(c.total.intValue()), "noscore", String.valueOf(c.total.add(c.pointsMoney).intValue())));
        }, "order/frushorder");
        s.on(r -> {
            User u = st.user(r);
            List<CartItem> items = cartItems(u, r.get("cart_ids"));
            JsonObject address = addressOf(u, r.get("sid"));
            if (address == null) {
                throw new Fail("please add a delivery address");
            }
            Checkout c = checkout(st, u, items, r.get("coupons"), r.get("platform_coupon"), "1".equals(r.get("is_allow")));
            String parent = st.newOrderSn();
            BigDecimal platformLeft = c.platformDiscount(st).add(c.pointsMoney);
            List<Order> made = new ArrayList<Order>();
            for (Map.Entry<Integer, List<CartItem>> e : c.byShop.entrySet()) {
                boolean firstOfShop = true;
                for (CartItem i : e.getValue()) {
                    JsonObject g = st.goods(i.goodsId);
                    JsonObject spec = st.spec(g, i.specId);
                    Order o = new Order();
                    o.sn = made.isEmpty() && items.size() == 1 ? parent : st.newOrderSn();
                    o.parentSn = parent;
                    o.uid = u.uid;
                    o.shop = e.getKey();
                    o.address = address.deepCopy();
                    o.remark = r.get("user_remarks", "");
                    o.addtime = System.currentTimeMillis() / 1000;
                    o.goodsMoney = st.price(g, i.specId).multiply(new BigDecimal(i.quantity));
                    o.lines.add(obj("goods_id", i.goodsId, "goods_name", g.get("name").getAsString(),
                            "img", st.image(g.getAsJsonArray("images").get(0).getAsString()),
                            "spec_des", spec == null ? "" : spec.get("title").getAsString(), "spec_id", i.specId,
                            "price", money(st.price(g, i.specId)), "quantity", i.quantity, "direct", i.direct));
                    if (firstOfShop) {
                        o.freight = c.freight(e.getKey());
                        o.couponMoney = c.shopDiscount(st, e.getKey());
                        firstOfShop = false;
                    }
                    BigDecimal part = platformLeft.min(o.total());
                    o.couponMoney = o.couponMoney.add(part);
                    platformLeft = platformLeft.subtract(part);
                    JsonObject stockOwner = spec != null ? spec : g;
                    stockOwner.addProperty("stock", stockOwner.get("stock").getAsInt() - i.quantity);
                    if (spec != null) {
                        g.addProperty("stock", g.get("stock").getAsInt() - i.quantity);
                    }
                    g.addProperty("sale", g.get("sale").getAsInt() + i.quantity);
                    st.orders.put(o.sn, o);
                    made.add(o);
                    u.cart.remove(i);
                }
            }
            u.usedCoupons.addAll(c.shopCoupon.values());
            if (c.platformCoupon != 0) {
                u.usedCoupons.add(c.platformCoupon);
            }
            if (c.usePoints) {
                u.points -= c.pointsMoney.intValue() * POINTS_PER_YUAN;
            }
            return obj("data", obj("order_sn", parent, "order_money", money(total(made))));
        }, "order/create");
        s.on(r -> {
            User u = st.user(r);
            JsonObject g = st.goods(r.need("goods_id", "goods"));
            int q = r.num("quantity", 1);
            if (q < 1 || q > g.get("stock").getAsInt()) {
                throw new Fail("not enough stock (" + g.get("stock").getAsInt() + " left)");
            }
            JsonObject address = addressOf(u, null);
            if (address == null) {
                throw new Fail("please add a delivery address");
            }
            Order o = new Order();
            o.sn = st.newOrderSn();
            o.parentSn = o.sn;
            o.uid = u.uid;
            o.shop = g.get("shop").getAsInt();
            o.address = address.deepCopy();
            o.remark = "";
            o.addtime = System.currentTimeMillis() / 1000;
            o.goodsMoney = new BigDecimal(g.get("price").getAsString()).multiply(new BigDecimal(q));
            o.lines.add(obj("goods_id", g.get("id").getAsInt(), "goods_name", g.get("name").getAsString(),
                    "img", st.image(g.getAsJsonArray("images").get(0).getAsString()), "spec_des", "",
                    "price", g.get("price").getAsString(), "quantity", q, "direct", true));
            g.addProperty("stock", g.get("stock").getAsInt() - q);
            st.orders.put(o.sn, o);
            return obj("data", obj("order_sn", o.sn, "pay_amount", o.total().doubleValue()));
        }, "yymg/create");

        // Pay: the payment SDK charge (the order stays unpaid), the wallet, points.
        s.on(r -> {
            String sn = r.need("order_sn", "order number");
            List<Order> list = null;
            for (User u : st.users.values()) {
                try {
                    list = orders(st, u, sn);
                    break;
                } catch (Fail notTheirs) {
                    // look at the next user's orders
                }
            }
            if (list == null) {
                throw new Fail("order " + sn + " does not exist");
            }
            if (list.get(0).payStatus == 1) {
                throw new Fail("order " + sn + " is already paid");
            }
            String channel = r.get("payment_type", r.get("channel", "alipay"));
            JsonObject charge = obj("id", "ch_" + st.token(12), "order_no", sn, "amount", total(list).movePointRight(2).intValue(),
                    "channel", channel, "subject", "Order " + sn, "body", list.get(0).lines.get(0).get("goods_name").getAsString(),
                    "thirdUrl", "", "paid", false);
            return obj("data", charge, "charge", charge);
        }, "interface?orderPay", "yymg/charge");
        s.on(r -> {
            User u = st.user(r);
            BigDecimal due = total(orders(st, u, r.need("order_sn", "order number")));
            return obj("cash", money(u.cash), "lurpak", u.lurpak.setScale(4, RoundingMode.HALF_UP).toPlainString(),
                    "backmoney", String.valueOf(due.intValue()), "order_money", money(due));
        }, "pay/account");
        s.on(r -> {
            User u = st.user(r);
            List<Order> list = orders(st, u, r.need("order_sn", "order number"));
            String psw = r.need("safe_psw", "payment password");
            if (u.payPassword.isEmpty()) {
                throw new Fail("please set a payment password first");
            }
            if (!u.payPassword.equals(psw)) {
                throw new Fail("wrong payment password");
            }
            boolean gold = "2".equals(r.get("pay_type"));
            // gold points go 100 to the yuan (the pay page offers them for an order up to lurpak / 100)
            BigDecimal due = gold ? total(list).movePointRight(2) : total(list);
            if ((gold ? u.lurpak : u.cash).compareTo(due) < 0) {
                throw new Fail(gold ? "not enough gold points" : "not enough balance");
            }
            pay(st, list, gold ? "erpcoin" : "erpmoney");
            if (gold) {
                u.lurpak = u.lurpak.subtract(due);
            } else {
                u.cash = u.cash.subtract(due);
            }
            return obj("success", true, "result", "paid", "data", obj("cash", money(u.cash)));
        }, "pay/erppay");
        s.on(r -> {
            // the pay result page's points order, asked once a payment has gone through: the order's
            // points were credited as it was paid
            for (Order o : orders(st, st.user(r), r.need("order_sn", "order number"))) {
                if (o.payStatus != 1) {
                    throw new Fail("order " + o.sn + " is not paid");
                }
            }
            return null;
        }, "interface?jforder");
        s.on(r -> {
            st.user(r);
            // The pay modes, under the app's codes, that can be had here: Ping++ Alipay and WeChat
            // (the billing stand-in). kqPay and redSc pay on the web page of an outside payment
            // service (the charge's thirdUrl), which can't be had; the wallet has no code (the pay
            // page asks for its balance apart).
            JsonArray data = new JsonArray();
            data.add(obj("code", "pingAlipay", "name", "Alipay"));
            data.add(obj("code", "pingWx", "name", "WeChat Pay"));
            return obj("data", data);
        }, "interface?get_pay_code");
        s.on(r -> {
            User u = st.user(r);
            order(st, u, r.need("order_sn", "order number"));
            throw new Fail("this order is not a group-buy order");
        }, "interface?pintuan");
        // Order lists, detail and actions.
        s.on(r -> {
            User u = st.user(r);
            String filter = r.get("filter", "all");
            int page = r.num("page", 1);
            int size = r.num("pageSize", 10);
            List<Order> all = userOrders(st, u, filter);
            JsonArray result = new JsonArray();
            for (Order o : Store.page(all, page, size)) {
                result.add(orderJson(st, o));
            }
            // under "all" the unpaid orders' groups (paid together) go above result, on the first page
            JsonArray noPay = filter.equals("all") && page == 1 ? unpaidGroups(st, userOrders(st, u, "nopay")) : new JsonArray();
            return obj("currentPage", page, "pageCount", Store.pageCount(all.size(), size), "currentRows", result.size(),
                    "totalRows", all.size(), "result", result, "noPayResult", noPay, "empty", all.isEmpty());
        }, "interface?orderList");
        s.on(r -> {
            User u = st.user(r);
            int page = r.num("page", 1);
            JsonArray groups = unpaidGroups(st, userOrders(st, u, "nopay"));
            List<JsonElement> rows = new ArrayList<JsonElement>();
            groups.forEach(rows::add);
            JsonArray result = new JsonArray();
            Store.page(rows, page, r.num("pageSize", 10)).forEach(result::add);
            return obj("currentPage", page, "pageCount", Store.pageCount(rows.size(), 10), "result", result,
                    "empty", rows.isEmpty());
        }, "interface?noPayOrder");
        s.on(r -> {
            JsonObject o = orderJson(st, order(st, st.user(r), r.need("order_sn", "order number")));
            // The detail page reads "0", where the lists read "", as "not commented yet".
            o.addProperty("comment_id", o.get("comment_id").getAsString().isEmpty() ? "0" : o.get("comment_id").getAsString());
            return obj("data", o);
        }, "interface?orderDetail");
        s.on(r -> {
            Order o = order(st, st.user(r), r.need("order_sn", "order number"));
            if (o.goodsStatus != 1) {
                throw new Fail("the order has not been shipped");
            }
            o.goodsStatus = 2;
            o.confirmTime = Store.now();
            return null;
        }, "interface?orderReceipt");
        s.on(r -> {
            Order o = order(st, st.user(r), r.need("order_sn", "order number"));
            if (o.payStatus == 0 || o.goodsStatus != 0) {
                throw new Fail("only paid orders waiting for shipping can be reminded");
            }
            if (o.reminded) {
                throw new Fail("the seller has already been reminded");
            }
            o.reminded = true;
            return obj("msg", "the seller has been reminded");
        }, "interface?orderRemind");
        s.on(r -> {
            Order o = order(st, st.user(r), r.need("order_sn", "order number"));
            if (o.payStatus == 1 && o.goodsStatus < 2 && o.refund.isEmpty()) {
                throw new Fail("orders in progress cannot be deleted");
            }
            if (o.payStatus == 0) {
                JsonObject line = o.lines.get(0);
                JsonObject g = st.goods(line.get("goods_id").getAsInt());
                JsonObject spec = st.spec(g, line.has("spec_id") && !line.get("spec_id").isJsonNull()
                        ? line.get("spec_id").getAsString() : null);
                int q = line.get("quantity").getAsInt();
                if (spec != null) {
                    spec.addProperty("stock", spec.get("stock").getAsInt() + q);
                }
                g.addProperty("stock", g.get("stock").getAsInt() + q);
            }
            o.deleted = true;
            return null;
        }, "interface?orderdel");
        s.on(r -> {
            User u = st.user(r);
            // Some of the app's tracking pages send only the waybill (no order number).
            Order o = r.get("order_sn") != null ? order(st, u, r.get("order_sn"))
                    : byWaybill(st, u, r.need("deliver_no", "waybill number"));
            if (o.goodsStatus == 0) {
                throw new Fail("the order has not been shipped yet");
            }
            String carrier = st.seed.getAsJsonObject("carriers").has(o.deliverName)
                    ? st.seed.getAsJsonObject("carriers").get(o.deliverName).getAsString() : o.deliverName;
            JsonArray events = new JsonArray();
            if (o.goodsStatus == 2) {
                events.add(obj("time", o.confirmTime, "context", "Delivered and signed for"));
            }
            events.add(obj("time", o.paytime, "context", "Shipped by " + carrier + ", waybill " + o.deliverNo));
            return obj("data", obj("exname", carrier, "ico", st.image("carrier-" + o.deliverName + ".png"), "nu", o.deliverNo,
                    "phone", "95338", "data", events));
        }, "interface?wlExpress");
        s.on(r -> {
            Order o = order(st, st.user(r), r.need("order_sn", "order number"));
            // 1: other orders were paid together with this one, and its refund refunds them too.
            int together = 0;
            for (Order other : st.orders.values()) {
                together += other.parentSn.equals(o.parentSn) ? 1 : 0;
            }
            return obj("iscart", together > 1 ? 1 : 0);
        }, "interface?iscartOrder");
        s.on(r -> {
            Order o = order(st, st.user(r), r.need("order_sn", "order number"));
            if (o.payStatus == 0) {
                throw new Fail("unpaid orders cannot be refunded");
            }
            if (!o.refund.isEmpty()) {
                throw new Fail("a refund was already requested");
            }
            String event = String.valueOf(st.nextId());
            String reason = r.need("need_msg", "refund reason") + " " + r.get("need_des", "");
            for (Order other : st.orders.values()) {
                if (other.parentSn.equals(o.parentSn) && other.refund.isEmpty()) {
                    other.refund = event;
                    other.refundReason = reason;
                }
            }
            return obj("event_id", o.refund);
        }, "interface?orderRefound");

        // Order comments.
        s.on(r -> {
            User u = st.user(r);
            Order o = order(st, u, r.need("order_sn", "order number"));
            if (o.goodsStatus != 2) {
                throw new Fail("only received orders can be commented");
            }
            if (!o.commentId.isEmpty()) {
                throw new Fail("this order was already commented");
            }
            int star = r.num("star", 5);
            if (star < 1 || star > 5) {
                throw new Fail("the rating must be 1 to 5 stars");
            }
            JsonArray imgs = new JsonArray();
            for (String id : r.get("img_id", "").split(",")) {
                if (st.images.containsKey(id.trim())) {
                    imgs.add(id.trim());
                }
            }
            JsonObject line = o.lines.get(0);
            // the goods' tags the review picked (goodComment's ids)
            JsonArray tags = new JsonArray();
            for (String id : r.get("tags[]", "").split(",")) {
                int t = id.matches("\\d+") ? Integer.parseInt(id) : 0;
                if (t > 0 && t <= st.goods(line.get("goods_id").getAsInt()).getAsJsonArray("tags").size()) {
                    tags.add(t);
                }
            }
            o.commentId = String.valueOf(st.nextId());
            JsonObject c = obj("id", o.commentId, "uid", u.uid, "order_sn", o.sn, "goods_id", line.get("goods_id").getAsInt(),
                    "star", star, "body", r.need("body", "comment"), "addtime", Store.now(),
                    "spec_des", line.get("spec_des").getAsString(), "img_ids", imgs, "tags", tags);
            st.comments.computeIfAbsent(line.get("goods_id").getAsInt(), k -> new ArrayList<JsonObject>()).add(0, c);
            return null;
        }, "interface?saveComment");
        s.on(r -> {
            JsonObject g = st.goods(r.need("g_id", "goods"));
            JsonArray data = new JsonArray();
            for (JsonElement t : g.getAsJsonArray("tags")) {
                data.add(obj("id", String.valueOf(data.size() + 1), "tags", t.getAsString()));
            }
            return obj("data", data);
        }, "interface?goodComment");
        s.on(r -> {
            st.user(r);
            JsonObject img = st.upload(r.get("imgdata"));
            return obj("data", obj("img_id", img.get("id").getAsString(), "img", img.get("img").getAsString()));
        }, "interface?uploadCommentPic");
        s.on(r -> {
            st.user(r);
            // The app sends the image's data, not its id.
            if (st.images.remove(r.need("imgdata", "image")) == null && !st.images.values().remove(r.get("imgdata"))) {
                throw new Fail("image " + r.get("imgdata") + " does not exist");
            }
            return obj("data", obj("img_id", r.get("imgdata")));
        }, "interface?removeCommentPic");
        s.on(r -> {
            User u = st.user(r);
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (List<JsonObject> list : st.comments.values()) {
                for (JsonObject c : list) {
                    if (c.get("uid").getAsString().equals(u.uid)) {
                        mine.add(c);
                    }
                }
            }
            int page = r.num("page", 1);
            JsonArray result = new JsonArray();
            for (JsonObject c : Store.page(mine, page, 10)) {
                JsonObject g = st.goods(c.get("goods_id").getAsInt());
                JsonArray imgs = new JsonArray();
                for (JsonElement id : c.getAsJsonArray("img_ids")) {
                    String url = st.image("upload-" + id.getAsString() + ".png");
                    imgs.add(obj("thumbnail_s", url, "thumbnail_m", url, "thumbnail_b", url));
                }
                result.add(obj("comment_id", c.get("id").getAsString(), "order_sn", c.get("order_sn").getAsString(),
                        "g_id", g.get("id").getAsString(), "p_id", g.get("id").getAsString(), "goods_name", g.get("name").getAsString(),
                        "img", st.image(g.getAsJsonArray("images").get(0).getAsString()), "star", c.get("star").getAsInt(),
                        "body", c.get("body").getAsString(), "addtime", c.get("addtime").getAsString(), "imgs", imgs,
                        "replys", new JsonArray()));
            }
            return obj("currentPage", page, "pageCount", Store.pageCount(mine.size(), 10), "result", result,
                    "empty", mine.isEmpty());
        }, "interface?userComments");

        // Code pay: pay a shop by its collection code.
        // The pay page asks for the payee before it reads the user (uid=null): no login needed.
        s.on(r -> {
            JsonObject shop = st.shop(r.num("collectionid", 0));
            if (shop == null) {
                throw new Fail("unknown collection code " + r.get("collectionid"));
            }
            return obj("data", obj("name", shop.get("name").getAsString(), "head", st.image(shop.get("logo").getAsString())));
        }, "interface?sellerInfo");
        s.on(r -> {
            User u = st.user(r);
            JsonObject shop = st.shop(r.num("collectionid", 0));
            if (shop == null) {
                throw new Fail("unknown collection code " + r.get("collectionid"));
            }
            BigDecimal m;
            try {
                m = new BigDecimal(r.need("money", "amount"));
            } catch (NumberFormatException e) {
                throw new Fail("the amount must be a number");
            }
            if (m.signum() <= 0) {
                throw new Fail("the amount must be more than 0");
            }
            Order o = new Order();
            o.sn = st.newOrderSn();
            o.parentSn = o.sn;
            o.uid = u.uid;
            o.shop = shop.get("id").getAsInt();
            o.address = obj("name", u.nickname, "tel", u.tel, "province", "", "city", "", "area", "", "address", "");
            o.remark = r.get("remark", "");
            o.addtime = System.currentTimeMillis() / 1000;
            o.goodsMoney = m;
            o.goodsStatus = 2;
            o.commentId = "-";
            o.lines.add(obj("goods_id", 0, "goods_name", "Pay " + shop.get("name").getAsString(),
                    "img", st.image(shop.get("logo").getAsString()), "spec_des", "", "price", money(m), "quantity", 1,
                    "direct", true));
            st.orders.put(o.sn, o);
            return obj("data", obj("order_sn", o.sn, "order_money", money(m), "data", o.sn));
        }, "interface?collectionBycode");
        s.on(r -> {
            String sn = r.need("order_sn", "order number");
            Order o = st.orders.get(sn);
            if (o == null) {
                throw new Fail("order " + sn + " does not exist");
            }
            if (o.payStatus == 1) {
                throw new Fail("order " + sn + " is already paid");
            }
            JsonObject shop = st.shop(o.shop);
            String type = r.get("payment_type", "alipay");
            return obj("charge", obj("id", "ch_" + st.token(12), "order_no", sn, "subject", "Pay " + shop.get("name").getAsString(),
                    "body", o.remark, "thirdUrl", "", "channel", type, "amount", o.total().movePointRight(2).intValue(), "paid", false),
                    "data", obj("name", shop.get("name").getAsString(), "headerimg", st.image(shop.get("logo").getAsString()),
                            "money", money(o.total()), "pay_type", type));
        }, "interface?collectionOrderpay");

        // Cashier centre (collect money, recharge points) and YLH points.
        s.on(r -> obj("data", obj("shouquanUrl", "http://uc.partner.example/index.php/Login/login.html?uid=" + st.user(r).uid)),
                "ylhapi/ylhsellerlogin");
        s.on(r -> {
            User u = st.user(r);
            return obj("data", obj("points", String.valueOf(u.points),
                    "shouquanStatus", obj("status", u.ylhTel == null ? "0" : "1"), "ylh_token", u.ticket));
        }, "ylmgpoints/getuserpointsinfo");
        s.on(r -> {
            JsonArray types = new JsonArray();
            types.add(obj("id", "1", "value", "Points"));
            types.add(obj("id", "2", "value", "Cash"));
            return obj("data", obj("multiple", 1.0, "welcomeWords", "Welcome to the cashier", "collectMoneyType", types));
        }, "ylmgpoints/getsetting");
        s.on(r -> {
            User seller = st.user(r);
            String mobile = r.need("mobile", "payer mobile number");
            User payer = st.byTel(mobile);
            if (payer == null) {
                throw new Fail("no user with mobile number " + mobile);
            }
            int amount = r.num("money", 0);
            if (amount <= 0) {
                throw new Fail("the amount must be more than 0");
            }
            if (payer.points < amount) {
                throw new Fail("the payer has not enough points");
            }
            payer.points -= amount;
            seller.points += amount;
            String id = String.valueOf(st.nextId());
            // the details row shows the type as sent: the collect type's name, as getsetting lists it
            seller.messages.add(0, obj("id", id, "type", "cashier", "orderDetailType", "2".equals(r.get("collectType")) ? "Cash" : "Points", "mobile", mobile,
                    "money", String.valueOf(amount), "points", String.valueOf(amount), "time", Store.now(),
                    "msg", "Collected " + amount + " points from " + mobile, "addtime", Store.now(), "read", true));
            return obj("data", obj("shouquanUrl", "", "id", id));
        }, "ylmgpoints/collectmoney");
        s.on(r -> {
            User u = st.user(r);
            BigDecimal m = new BigDecimal(r.num("money", 0));
            if (m.signum() <= 0) {
                throw new Fail("the amount must be more than 0");
            }
            Order o = new Order();
            o.sn = "CZ" + st.newOrderSn();
            o.parentSn = o.sn;
            o.uid = u.uid;
            o.shop = st.shops.keySet().iterator().next();
            o.address = obj("name", u.nickname, "tel", u.tel, "province", "", "city", "", "area", "", "address", "");
            o.remark = "recharge";
            o.addtime = System.currentTimeMillis() / 1000;
            o.goodsMoney = m;
            o.deleted = true;
            o.lines.add(obj("goods_id", 0, "goods_name", "Recharge points", "img", "", "spec_des", "", "price", money(m),
                    "quantity", 1, "direct", true));
            st.orders.put(o.sn, o);
            return obj("data", obj("orderSn", o.sn, "money", money(m)));
        }, "ylmgpoints/createchargeorder");
        s.on(r -> {
            String sn = r.need("orderSn", "order number");
            Order o = st.orders.get(sn);
            if (o == null) {
                throw new Fail("order " + sn + " does not exist");
            }
            return obj("data", obj("subject", "Recharge " + money(o.total()), "body", "Recharge points", "thirdUrl", "",
                    "order_no", sn, "paid", false));
        }, "ylmgpoints/charge");
        s.on(r -> {
            User u = st.user(r);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject m : u.messages) {
                if (m.get("type").getAsString().equals("cashier")) {
                    rows.add(m);
                }
            }
            int page = r.num("page", 1);
            // the page's pageCount is the page count it was last answered, not a page size
            int size = 10;
            JsonArray results = new JsonArray();
            Store.page(rows, page, size).forEach(results::add);
            return obj("currentPage", page, "pageCount", Store.pageCount(rows.size(), size), "data", obj("results", results));
        }, "ylmgpoints/getchargesorders");
        s.on(r -> {
            st.user(r).ylhTel = null;
            return null;
        }, "ylmgpoints/destroytoken");
        s.on(r -> {
            byAccessToken(st, r);
            return obj("data", obj("rate", "1.00"));
        }, "fund/rate");
        s.on(r -> {
            User u = byAccessToken(st, r);
            return obj("data", obj("id", u.uid, "rcmdid", u.rcmd == null ? "" : u.rcmd, "stockpoint", "0",
                    "redpoint", "0", "whitepoint", String.valueOf(u.points)));
        }, "fund/user");
    }
}
