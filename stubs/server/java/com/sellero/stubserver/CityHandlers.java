/*
 * Stand-in for the shop's HTTP server: the same-city life API (/v1/...: home, categories, areas, banners,
 * shop lists, the map, search, order codes) and the city-wide actions of interface?action= (cities, hot cities,
 * city-wide index and map, shops of a category), the provinces of shipping/, and AMap's geocoding of a city.
 */
package com.sellero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sellero.stubserver.Store.User;
import com.sellero.stubserver.StubServer.Fail;
import com.sellero.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.sellero.stubserver.StubServer.obj;

final class CityHandlers {

    private CityHandlers() {
    }

    private static JsonObject life(Store st) {
        return st.seed.getAsJsonObject("life");
    }

    private static double num(Req r, String a, String b, double fallback) {
        String v = r.get(a, r.get(b));
        try {
            return v == null ? fallback : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Kilometres from the request's place (lat/lng or userLat/userLng) to a shop; -1 when the request names none. */
    private static double km(Req r, JsonObject shop) {
        double lat = num(r, "lat", "userLat", Double.NaN);
        double lng = num(r, "lng", "userLng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
            return -1;
        }
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(shop.get("lat").getAsDouble());
        double dp = p2 - p1;
        double dl = Math.toRadians(shop.get("lng").getAsDouble() - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distance(Req r, JsonObject shop) {
        double km = km(r, shop);
        return km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    /** The top category of a (sub)category id, or null. */
    private static JsonObject topCat(Store st, String id) {
        for (JsonElement e : life(st).getAsJsonArray("cats")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
            for (JsonElement s : c.getAsJsonArray("subs")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static JsonObject catItem(JsonObject c, String type) {
        return obj("id", c.get("id").getAsString(), "name", c.get("name").getAsString(), "is_open", "1",
                "image_id", "cat-" + c.get("id").getAsString(), "app_template", type, "type", 1, "shop_name", "");
    }

    private static JsonObject product(Store st, Req r, JsonObject shop, JsonObject p) {
        return obj("type", "product", "title", p.get("title").getAsString(), "id", p.get("id").getAsString(),
                "price", p.get("price").getAsString(), "market_price", p.get("market_price").getAsString(),
                "sales", p.get("sales").getAsString(), "shop_name", shop.get("name").getAsString(),
                "image_id", st.image("life-product-" + p.get("id").getAsString() + ".png"), "distance", distance(r, shop),
                "gift_ratio", "0.1", "gift_model", "points", "seller_id", shop.get("id").getAsString());
    }

    /** A same-city shop as the shop lists read it. */
    private static JsonObject shopItem(Store st, Req r, JsonObject shop) {
        JsonArray products = new JsonArray();
        for (JsonElement p : shop.getAsJsonArray("products")) {
            products.add(product(st, r, shop, p.getAsJsonObject()));
        }
        JsonObject top = topCat(st, shop.get("cat").getAsString());
        String img = st.image(shop.get("img").getAsString());
        return obj("id", shop.get("id").getAsString(), "shop_name", shop.get("name").getAsString(), "name", shop.get("name").getAsString(),
                "shop_image", img, "score", shop.get("score").getAsFloat(), "is_open", 1, "average_cost", shop.get("cost").getAsString(),
                "shop_desc", shop.get("desc").getAsString(), "distance", distance(r, shop), "products", products, "type", 0,
                "types", top == null ? "" : top.get("type").getAsString(),
                // the city-wide lists' (and the map's) names for the same shop
                "seller_id", shop.get("id").getAsLong(), "store_name", shop.get("name").getAsString(), "shop_logo", img,
                "address", shop.get("address").getAsString(), "full_address", shop.get("address").getAsString(),
                "location_x", shop.get("lng").getAsString(), "location_y", shop.get("lat").getAsString(),
                "lat", shop.get("lat").getAsDouble(), "lng", shop.get("lng").getAsDouble(),
                "shop_business_name", top == null ? "" : top.get("name").getAsString(), "time", System.currentTimeMillis() / 1000);
    }

    /** The shops of the request's city (area), category (cid: top or sub) and district (current-area), nearest first. */
    private static List<JsonObject> shops(Store st, Req r) {
        String city = r.get("area");
        String cid = r.get("cid", r.get("category_id"));
        String district = r.get("current-area");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : st.lifeShops.values()) {
            JsonObject top = topCat(st, s.get("cat").getAsString());
            boolean inCat = cid == null || "0".equals(cid) || s.get("cat").getAsString().equals(cid)
                    || (top != null && top.get("id").getAsString().equals(cid));
            boolean inCity = city == null || !city.matches("\\d{6}") || s.get("city").getAsString().equals(city);
            // the app sends its city's id as current-area until a district is chosen; one outside the
            // requested city (ids share the city's first four digits) is where the user was, not a filter
            boolean inDistrict = district == null || !district.matches("\\d{6}") || s.get("area").getAsString().equals(district)
                    || s.get("city").getAsString().equals(district) || city != null && city.matches("\\d{6}")
                    && !district.startsWith(city.substring(0, 4));
            if (inCat && inCity && inDistrict) {
                out.add(s);
            }
        }
        out.sort((a, b) -> Double.compare(km(r, a), km(r, b)));
        if ("average_cost".equals(r.get("orderName")) || "price".equals(r.get("orderName"))) {
            final boolean desc = "desc".equals(r.get("orderType"));
            out.sort((a, b) -> (desc ? -1 : 1) * Double.compare(a.get("cost").getAsDouble(), b.get("cost").getAsDouble()));
        } else if ("score".equals(r.get("orderName"))) {
            out.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        }
        return out;
    }

    private static List<JsonObject> search(Store st, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        String k = key == null ? "" : key.toLowerCase();
        for (JsonObject s : st.lifeShops.values()) {
            boolean hit = s.get("name").getAsString().toLowerCase().contains(k) || s.get("desc").getAsString().toLowerCase().contains(k);
            for (JsonElement p : s.getAsJsonArray("products")) {
                hit |= p.getAsJsonObject().get("title").getAsString().toLowerCase().contains(k);
            }
            if (hit) {
                out.add(s);
            }
        }
        return out;
    }

    private static JsonArray items(Store st, Req r, List<JsonObject> shops) {
        JsonArray a = new JsonArray();
        for (JsonObject s : shops) {
            a.add(shopItem(st, r, s));
        }
        return a;
    }

    private static JsonArray cities(Store st, boolean hotOnly) {
        JsonArray a = new JsonArray();
        for (JsonElement e : life(st).getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (!hotOnly || c.get("hot").getAsBoolean()) {
                // a city row names no area (district): picking it chooses the whole city
                a.add(obj("cid", c.get("cid").getAsString(), "name", c.get("name").getAsString(), "area", "",
                        "pid", c.get("pid").getAsString(), "lat", c.get("lat").getAsString(), "lng", c.get("lng").getAsString(),
                        "pageUrl", "", "products", new JsonArray()));
            }
        }
        return a;
    }

    private static JsonArray cats(Store st, boolean subs) {
        JsonArray a = new JsonArray();
        for (JsonElement e : life(st).getAsJsonArray("cats")) {
            JsonObject c = e.getAsJsonObject();
            if (!subs) {
                a.add(catItem(c, c.get("type").getAsString()));
                continue;
            }
            for (JsonElement s : c.getAsJsonArray("subs")) {
                a.add(catItem(s.getAsJsonObject(), c.get("type").getAsString()));
            }
        }
        return a;
    }

    private static JsonArray banners(Store st, String cid) {
        JsonArray a = new JsonArray();
        for (JsonObject s : st.lifeShops.values()) {
            JsonObject top = topCat(st, s.get("cat").getAsString());
            if (cid == null || s.get("cat").getAsString().equals(cid) || (top != null && top.get("id").getAsString().equals(cid))) {
                a.add(obj("imagea", st.image("life-banner-" + s.get("id").getAsString() + ".png"), "object_type", "shop",
                        "object_id", s.get("id").getAsString(), "title", s.get("name").getAsString()));
            }
        }
        return a;
    }

    static void register(StubServer s, final Store st) {
        s.on(r -> {
            String cid = r.get("cid");
            if (cid == null) {
                return obj("data", cities(st, false));
            }
            // the districts of a city
            JsonArray a = new JsonArray();
            for (JsonElement e : life(st).getAsJsonArray("areas")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("city").getAsString().equals(cid)) {
                    a.add(obj("cid", d.get("id").getAsString(), "name", d.get("name").getAsString(), "area", d.get("id").getAsString()));
                }
            }
            if (a.size() == 0) {
                throw new Fail("city " + cid + " has no districts here");
            }
            return obj("data", a);
        }, "interface?cityList");
        s.on(r -> obj("data", cities(st, true)), "interface?hotCity");
        s.on(r -> {
            String name = r.get("store_name");
            List<JsonObject> list = name == null ? shops(st, r) : search(st, name);
            int page = Math.max(1, r.num("page", 1));
            return obj("data", obj("seller_list", items(st, r, Store.page(list, page, 10)), "pageCount",
                    Store.pageCount(list.size(), 10)));
        }, "interface?cityWideIndex");
        s.on(r -> obj("data", items(st, r, shops(st, r))), "interface?cityWideMap");
        s.on(r -> {
            List<JsonObject> list = shops(st, r);
            int page = Math.max(1, r.num("page", 1));
            return obj("data", items(st, r, Store.page(list, page, 10)), "currentPage", page,
                    "pageCount", Store.pageCount(list.size(), 10), "totalRows", list.size(),
                    "proxy", obj("type", "proxy", "title", "Become a city partner", "subTitle", "Open the shops of your city",
                            "name", "City partner", "phone", "400-000-0600", "showClose", 1));
        }, "interface?sellerCategory");

        s.on(r -> obj("data", obj("pageUrl", obj("shopDetail", "http://life.shop.example/shop", "productDetail",
                "http://life.shop.example/product", "couponDetail", "http://life.shop.example/coupon", "allCategory",
                "http://life.shop.example/category", "lifeOrder", "http://life.shop.example/order"))), "v1/commons/app-config");
        s.on(r -> {
            JsonArray products = new JsonArray();
            for (JsonObject shop : shops(st, r)) {
                for (JsonElement p : shop.getAsJsonArray("products")) {
                    products.add(product(st, r, shop, p.getAsJsonObject()));
                }
            }
            return obj("data", obj("cats", cats(st, false), "subcats", cats(st, true), "products", products));
        }, "v1/commons");
        s.on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : life(st).getAsJsonArray("cats")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray params = new JsonArray();
                for (JsonElement sub : c.getAsJsonArray("subs")) {
                    params.add(obj("id", sub.getAsJsonObject().get("id").getAsString(), "name", sub.getAsJsonObject().get("name").getAsString(),
                            "params", new JsonArray()));
                }
                a.add(obj("id", c.get("id").getAsString(), "name", c.get("name").getAsString(), "params", params));
            }
            return obj("data", a);
        }, "v1/categories");
        s.on(r -> {
            // the districts of the city (area) as a filter list
            String city = r.get("area", "330100");
            JsonArray params = new JsonArray();
            for (JsonElement e : life(st).getAsJsonArray("areas")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("city").getAsString().equals(city)) {
                    params.add(obj("id", d.get("id").getAsString(), "name", d.get("name").getAsString(), "searchType", "area",
                            "params", new JsonArray()));
                }
            }
            JsonArray list = new JsonArray();
            list.add(obj("id", city, "name", "Districts", "searchType", "area", "params", params));
            return obj("data", obj("list", list, "is_open", 1));
        }, "v1/addresses/search-list");
        s.on(r -> obj("data", banners(st, null)), "v1/positions/1");
        s.on(r -> {
            if (!r.path.startsWith("v1/positions/cat/")) {
                throw new Fail("unknown action: " + r.path);
            }
            return obj("data", banners(st, r.path.substring("v1/positions/cat/".length())));
        }, "v1/*");
        s.on(r -> {
            List<JsonObject> list = shops(st, r);
            if (r.get("page") == null) {
                // the map: every shop with its place
                return obj("data", items(st, r, list));
            }
            int page = Math.max(1, r.num("page", 1));
            JsonArray pageItems = items(st, r, Store.page(list, page, 10));
            if ("2".equals(r.get("v"))) {
                // the shop list of a category: its sub-categories and their shops
                String cid = r.get("cid");
                JsonObject top = cid == null ? null : topCat(st, cid);
                JsonArray cats = new JsonArray();
                if (top != null) {
                    for (JsonElement sub : top.getAsJsonArray("subs")) {
                        JsonObject c = catItem(sub.getAsJsonObject(), top.get("type").getAsString());
                        JsonArray shop = new JsonArray();
                        for (JsonObject sh : list) {
                            if (sh.get("cat").getAsString().equals(c.get("id").getAsString())) {
                                shop.add(shopItem(st, r, sh));
                            }
                        }
                        c.add("shop", shop);
                        cats.add(c);
                    }
                }
                return obj("data", obj("cat", top == null ? null : catItem(top, top.get("type").getAsString()), "cats", cats,
                        "headerCats", top == null ? cats(st, false) : cats, "functionCats", new JsonArray()));
            }
            return obj("data", obj("is_open", 1, "list", pageItems, "pageCount", Store.pageCount(list.size(), 10)));
        }, "v1/shops");
        s.on(r -> {
            String type = r.get("type", "search");
            if (type.equals("before")) {
                List<Map.Entry<String, Integer>> words = new ArrayList<Map.Entry<String, Integer>>(st.lifeSearches.entrySet());
                words.sort((a, b) -> b.getValue() - a.getValue());
                JsonArray hot = new JsonArray();
                for (Map.Entry<String, Integer> w : words) {
                    hot.add(obj("shop_name", w.getKey()));
                }
                for (JsonObject sh : st.lifeShops.values()) {
                    if (hot.size() < 8) {
                        hot.add(obj("shop_name", sh.get("name").getAsString()));
                    }
                }
                return obj("data", obj("search_hot", hot));
            }
            String content = r.get("content");
            if (type.equals("complement")) {
                JsonArray a = new JsonArray();
                for (JsonObject sh : search(st, content)) {
                    a.add(obj("shop_name", sh.get("name").getAsString()));
                }
                return obj("data", a);
            }
            if (content == null) {
                throw new Fail("search text must not be empty");
            }
            st.lifeSearches.merge(content, 1, Integer::sum);
            List<JsonObject> list = search(st, content);
            int page = Math.max(1, r.num("page", 1));
            return obj("data", obj("perPageData", items(st, r, Store.page(list, page, 10)), "pageCount", Store.pageCount(list.size(), 10)));
        }, "v1/searches");
        s.on(r -> {
            // a shop checks a customer's order code: each code is good once; the app sends its authuser key
            String token = r.need("access-token", "access token");
            User seller = null;
            for (User u : st.users.values()) {
                if (token.equals(u.ticket) || token.equals(u.token)) {
                    seller = u;
                }
            }
            if (seller == null) {
                throw new Fail("please log in first");
            }
            String code = r.need("id", "order code");
            if (!st.lifeCodes.containsKey(code)) {
                throw new Fail("order code " + code + " does not exist");
            }
            if (!st.usedLifeCodes.add(code)) {
                throw new Fail("order code " + code + " was used already");
            }
            return obj("msg", "order code used");
        }, "v1/order-codes/use");
        s.on(r -> {
            // AMap's geocoding web service (restapi.amap.com/v3/geocode/geo), which GeocodeSearch asks: the
            // cities of the city table that the address starts with, in the service's JSON answer
            String address = r.need("address", "address");
            // AMap's service requires a key parameter and geocodes the whole address. This stub
            // ignores any key and only checks whether the address begins with a city name from the
            // seed table. A match gets that city's centre as location, level "city", and empty
            // province, district and township. An address that names no listed city gives count
            // "0", with status still "1".
            JsonArray geocodes = new JsonArray();
            for (JsonElement e : life(st).getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (address.startsWith(c.get("name").getAsString())) {
                    geocodes.add(obj("formatted_address", address, "province", "", "city", c.get("name").getAsString(),
                            "district", "", "township", "", "adcode", c.get("area").getAsString(), "level", "city",
                            "location", c.get("lng").getAsString() + "," + c.get("lat").getAsString()));
                }
            }
            return obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(geocodes.size()),
                    "geocodes", geocodes);
        }, "v3/geocode/geo");

        s.on(r -> {
            // the provinces (shipping/0) and the cities of a province (shipping/<province id>) of the address picker
            String pid = r.path.indexOf('/') < 0 ? "0" : r.path.substring(r.path.indexOf('/') + 1);
            Map<String, String> rows = new java.util.LinkedHashMap<String, String>();
            for (JsonElement e : life(st).getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                String province = c.get("pid").getAsString();
                if (pid.equals("0")) {
                    rows.put(province, province.equals("33") ? "Zhejiang" : "Shanghai");
                } else if (pid.equals(province)) {
                    rows.put(c.get("cid").getAsString(), c.get("name").getAsString());
                }
            }
            if (rows.isEmpty()) {
                throw new Fail("province " + pid + " does not exist");
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> row : rows.entrySet()) {
                list.add(obj("id", row.getKey(), "name", row.getValue()));
            }
            return obj("list", list);
        }, "shipping/*", "shipping");
    }
}
