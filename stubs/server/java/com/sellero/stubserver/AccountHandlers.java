/*
 * Stand-in for the shop's HTTP server: account actions (register, log in by password, SMS code or
 * WeChat, reset password, profile and settings, messages, feedback).
 */
package com.sellero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import com.sellero.stubserver.Store.Order;
import com.sellero.stubserver.Store.User;
import com.sellero.stubserver.StubServer.Fail;
import com.sellero.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.sellero.stubserver.StubServer.obj;

final class AccountHandlers {

    private AccountHandlers() {
    }


    /** A user as the login, profile and Me screens read it (UserLoginBean and HomeUserBean). */
    static JsonObject userJson(Store st, User u) {
        int nopay = 0;
        int noship = 0;
        int norecv = 0;
        int nocomment = 0;
        int refund = 0;
        int all = 0;
        for (Order o : st.orders.values()) {
            if (!o.uid.equals(u.uid) || o.deleted) {
                continue;
            }
            all++;
            if (!o.refund.isEmpty()) {
                refund++;
            } else if (o.payStatus == 0) {
                nopay++;
            } else if (o.goodsStatus == 0) {
                noship++;
            } else if (o.goodsStatus == 1) {
                norecv++;
            } else if (o.commentId.isEmpty()) {
                nocomment++;
            }
        }
        return obj("uid", u.uid, "id", u.uid, "ticket", u.ticket, "token", u.token, "tel", u.tel, "name", u.tel,
                "nickname", u.nickname, "sex", u.sex, "birthday", u.birthday, "img", u.img, "img_s", u.img,
                "img_m", u.img, "img_b", u.img, "headimgurl", u.img, "addtime", u.addtime, "updatetime", Store.now(),
                "user_money", u.cash.doubleValue(), "all_money", u.cash.doubleValue(), "user_jifen", u.points,
                "user_score", u.points, "user_quan", u.coupons.size() - u.usedCoupons.size(), "user_lgq", 0,
                "subscribe", 0, "membership", 0, "level", 1, "is_on", 1, "is_mb", 1, "is_pwd", u.password.isEmpty() ? 0 : 1,
                "cash", u.cash.toPlainString(), "consume", "0.00", "lurpak", u.lurpak.toPlainString(), "integration", String.valueOf(u.points),
                "order_num", all, "nopay_num", nopay, "noship_num", noship, "norecv_num", norecv,
                "nocomment_num", nocomment, "refund_num", refund, "ylh_mobile", u.ylhTel == null ? "" : u.ylhTel, "ylh_token", u.ticket,
                "ylh_login", u.ylhTel == null ? "0" : "1", "bindwx", st.wechat.containsValue(u.uid) ? "1" : "0",
                "is_seller", "0", "is_life_seller", "0", "level_name", "Member", "is_signed", "0");
    }

    /** The answer of the account/* calls: SignUpBean under data. */
    private static JsonObject signUpAnswer(Store st, User u) {
        st.login(u);
        JsonObject user = userJson(st, u);
        return obj("data", obj("user", user, "uid", u.uid, "authuser", u.token, "bindwx",
                st.wechat.containsValue(u.uid) ? 1 : 0, "confirm", 0, "subtoken", ""));
    }

    private static User checkPassword(Store st, Req r) {
        String tel = r.need("tel", "mobile number");
        String password = r.need("password", "password");
        User u = st.byTel(tel);
        if (u == null) {
            throw new Fail("this mobile number is not registered");
        }
        if (!u.password.equals(password)) {
            throw new Fail("wrong password");
        }
        return u;
    }

    private static String password(Req r) {
        String p = r.need("password", "password");
        if (p.length() < 6) {
            throw new Fail("the password needs at least 6 characters");
        }
        return p;
    }

    /** The WeChat user a request's auth_data names (its unionid, else openid). */
    private static String wechatId(Req r) {
        String auth = r.need("auth_data", "WeChat authorisation");
        try {
            JsonObject a = new JsonParser().parse(auth).getAsJsonObject();
            for (String k : new String[] {"unionid", "openid", "unionId", "openId"}) {
                if (a.has(k) && !a.get(k).isJsonNull()) {
                    return a.get(k).getAsString();
                }
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            // not JSON: the value itself names the WeChat user
        }
        return auth;
    }

    /** The user an accesstoken (the authuser key of the login answers) names. */
    private static User byAccessToken(Store st, Req r) {
        String token = r.need("accesstoken", "access token");
        for (User u : st.users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        throw new Fail("unknown access token");
    }

    /** The users a user brought in at a level: 1 directly, 2 through those, and so on. */
    private static List<User> invited(Store st, User u, int level) {
        List<User> found = new ArrayList<User>();
        found.add(u);
        for (int i = 0; i < level; i++) {
            List<User> next = new ArrayList<User>();
            for (User other : st.users.values()) {
                for (User f : found) {
                    if (f.uid.equals(other.rcmd)) {
                        next.add(other);
                    }
                }
            }
            found = next;
        }
        return found;
    }

    private static JsonObject referralJson(User u) {
        return obj("id", u.uid, "nickname", u.nickname, "headimgurl", u.img);
    }

    static void register(StubServer s, final Store st) {
        s.on(r -> {
            User u = checkPassword(st, r);
            st.login(u);
            return obj("user", userJson(st, u), "uid", u.uid, "ticket", u.ticket, "authuser", u.token);
        }, "interface?loginTel");
        s.on(r -> signUpAnswer(st, checkPassword(st, r)), "account/signin");
        s.on(r -> {
            User u = st.user(r);
            return obj("user", userJson(st, u), "uid", u.uid, "ticket", u.ticket, "authuser", u.token);
        }, "interface?myself");
        s.on(r -> {
            String tel = r.need("tel", "mobile number");
            st.checkSms(tel, r.smsCode());
            User u = st.byTel(tel);
            if (u == null) {
                u = st.newUser(st.newUid(), tel, "");
            }
            return signUpAnswer(st, u);
        }, "account/login");
        s.on(r -> {
            String tel = r.need("tel", "mobile number");
            String password = password(r);
            if (st.byTel(tel) != null) {
                throw new Fail(2, "this mobile number is already registered");
            }
            st.checkSms(tel, r.smsCode());
            User u = st.newUser(st.newUid(), tel, password);
            if (r.get("auth_data") != null) {
                st.wechat.put(wechatId(r), u.uid);
            }
            return signUpAnswer(st, u);
        }, "account/signup");
        s.on(r -> {
            User u = st.byTel(r.need("tel", "mobile number"));
            if (u == null) {
                return obj("msg", "this mobile number is not registered");
            }
            boolean wx = st.wechat.containsValue(u.uid);
            return obj("code", wx ? 2 : 3, "msg", wx ? "this mobile number is bound to WeChat" : "this mobile number is registered");
        }, "account/checkMobile");
        s.on(r -> {
            User u = st.byTel(r.need("tel", "mobile number"));
            String type = r.get("type", "1");
            if ("1".equals(type) && u == null) {
                throw new Fail("this mobile number is not registered");
            }
            if (!"1".equals(type) && u != null) {
                throw new Fail("this mobile number is already registered");
            }
            return obj("uid", u == null ? "" : u.uid);
        }, "interface?checkParam");
        s.on(r -> {
            st.sendSms(r.get("mobile"));
            return obj("msg", "verification code sent");
        }, "verify/smscode", "interface?getsms");
        s.on(r -> {
            String tel = r.need("tel", "mobile number");
            User u = st.byTel(tel);
            if (u == null) {
                throw new Fail("this mobile number is not registered");
            }
            String password = password(r);
            st.checkSms(tel, r.smsCode());
            u.password = password;
            return obj("msg", "password changed, please log in");
        }, "account/resetpassword", "interface?resetPwd");
        s.on(r -> {
            st.user(r).ticket = null;
            return null;
        }, "interface?login_out");
        s.on(r -> {
            User u = st.user(r);
            String name = r.need("nickname", "nickname");
            if (name.length() > 20) {
                throw new Fail("the nickname is too long");
            }
            u.nickname = name;
            return obj("nickname", name);
        }, "interface?upUsrNickName");
        s.on(r -> {
            User u = st.user(r);
            String sex = r.need("sex", "sex");
            if (!sex.matches("[012]")) {
                throw new Fail("unknown sex " + sex);
            }
            u.sex = Integer.parseInt(sex);
            return null;
        }, "interface?upUsrSex");
        s.on(r -> {
            User u = st.user(r);
            // sent as yyyyMMdd, shown and read back as yyyy-MM-dd
            String b = r.need("birthday", "birthday");
            if (!b.matches("\\d{8}")) {
                throw new Fail("the birthday must look like 19900131");
            }
            u.birthday = b.substring(0, 4) + "-" + b.substring(4, 6) + "-" + b.substring(6);
            return null;
        }, "interface?upUsrBirthday");
        s.on(r -> {
            User u = st.user(r);
            JsonObject img = st.upload(r.get("headImage"));
            u.img = img.get("img").getAsString();
            return obj("data", obj("img", u.img, "img_b", u.img), "img", u.img);
        }, "interface?upUsrHeadImg");
        s.on(r -> {
            User u = st.user(r);
            String tel = r.need("tel", "mobile number");
            u.ylhTel = tel;
            return null;
        }, "ylmgpoints/changeylhtel");
        s.on(r -> {
            st.user(r).ylhTel = null;
            return null;
        }, "interface?ylhOut");

        // WeChat: oauthLogin answers 2 while the WeChat user has no account; binding joins them.
        s.on(r -> {
            String uid = st.wechat.get(wechatId(r));
            if (uid == null) {
                return obj("code", 2, "msg", "please bind a mobile number",
                        "data", obj("subtoken", st.token(12), "bindwx", 0, "confirm", 0));
            }
            return signUpAnswer(st, st.users.get(uid));
        }, "account/oauthlogin", "interface?android_wx");
        // A bind that joins two accounts waits for the user's yes: subtoken -> {uid, WeChat user}.
        final Map<String, String[]> merges = new HashMap<String, String[]>();
        s.on(r -> {
            String subtoken = r.get("subtoken");
            if (subtoken != null && !subtoken.isEmpty()) {
                String[] merge = merges.remove(subtoken);
                if (merge == null) {
                    throw new Fail("the binding has expired, please bind again");
                }
                st.wechat.put(merge[1], merge[0]);
                return signUpAnswer(st, st.users.get(merge[0]));
            }
            String tel = r.need("tel", "mobile number");
            User u = st.byTel(tel);
            boolean own = u != null;
            if (u == null) {
                st.checkSms(tel, r.smsCode());
                String p = r.get("password");
                u = st.newUser(st.newUid(), tel, p == null ? "" : p);
            } else if (r.get("password") != null) {
                if (!u.password.equals(r.get("password"))) {
                    throw new Fail("wrong password");
                }
            } else if (r.get("auth") == null || !r.get("auth").equals(u.token)) {
                st.checkSms(tel, r.smsCode());
            }
            if (r.get("auth_data") != null) {
                String wx = wechatId(r);
                String boundTo = st.wechat.get(wx);
                // Binding a phone that has its own account (or a WeChat user that has one) joins two
                // accounts: asked first when the app sends type "confirm".
                boolean wxSide = Req.routePath(r.path).endsWith("bindwx");
                if ("confirm".equals(r.get("type")) && (wxSide ? boundTo != null && !boundTo.equals(u.uid) : own)) {
                    String token = st.token(12);
                    merges.put(token, new String[] {u.uid, wx});
                    // uid: the other account, the one the merge dialog names
                    return obj("data", obj("confirm", 1, "subtoken", token, "authuser", u.token, "bindwx", 0,
                            "uid", wxSide ? boundTo : u.uid));
                }
                st.wechat.put(wx, u.uid);
            }
            return signUpAnswer(st, u);
        }, "account/bind", "account/bindaccount", "account/bindmobile", "account/bindmobileauth", "account/bindwx",
                "interface?signUp");
        s.on(r -> {
            User u = st.user(r);
            String tel = r.need("mobile", "mobile number");
            st.checkSms(tel, r.smsCode());
            u.tel = tel;
            return null;
        }, "interface?bindMobileNo");

        // The WeChat open API the login callback calls: an authorisation code gives a token for a WeChat user.
        s.on(r -> {
            // WeChat's own endpoint also requires appid, secret and grant_type, and it refuses a
            // code that is unknown or already used. This stub reads only code and accepts any
            // value, any number of times.
            String code = r.need("code", "authorisation code");
            String token = "wxat-" + st.token(16);
            // The openid here is built from the code, so the same code always names the same
            // WeChat user. WeChat instead gives a user one fixed openid whichever code they sign
            // in with. The answer below also repeats this openid as the unionid, which WeChat
            // issues as a separate id.
            String openid = "wx-" + code;
            st.wechatTokens.put(token, openid);
            return obj("access_token", token, "expires_in", 7200, "refresh_token", st.token(16),
                    "openid", openid, "unionid", openid, "scope", "snsapi_userinfo");
        }, "sns/oauth2/access_token");
        s.on(r -> {
            // Only the access token is read here. WeChat's userinfo also takes an openid
            // parameter, which this stub ignores. WeChat fills the nickname and avatar from the
            // user's profile, while this stub makes the nickname from the last four characters of
            // the openid.
            String openid = st.wechatTokens.get(r.need("access_token", "access token"));
            if (openid == null) {
                // An unknown token gives errcode 40001 and errmsg as WeChat does. This stub also
                // adds code and msg keys, which WeChat's answer does not carry.
                return obj("errcode", 40001, "errmsg", "invalid credential", "code", 40001, "msg", "invalid credential");
            }
            return obj("openid", openid, "unionid", openid, "nickname", "WeChat " + openid.substring(openid.length() - 4),
                    "sex", 0, "headimgurl", st.image("wx-" + openid + ".png"), "city", "", "province", "", "country", "");
        }, "sns/userinfo");

        // Referrals: whom the accesstoken's user was brought in by, and whom they brought in, by level.
        s.on(r -> {
            User u = byAccessToken(st, r);
            User up = u.rcmd == null ? null : st.users.get(u.rcmd);
            JsonArray down = new JsonArray();
            List<User> level1 = invited(st, u, 1);
            for (User d : level1) {
                down.add(referralJson(d));
            }
            return obj("data", obj("up", up == null ? null : referralJson(up), "down", down,
                    "level_count1", level1.size(), "level_count2", invited(st, u, 2).size(),
                    "level_count3", invited(st, u, 3).size()));
        }, "user/recommender");
        s.on(r -> {
            JsonArray list = new JsonArray();
            List<User> level = invited(st, byAccessToken(st, r), Math.max(1, r.num("level", 1)));
            for (User d : Store.page(level, r.num("page", 1), 10)) {
                list.add(referralJson(d));
            }
            return obj("data", obj("list", list));
        }, "user/rcmd");

        // Messages, settings, feedback.
        s.on(r -> {
            User u = st.user(r);
            int unread = 0;
            for (JsonObject m : u.messages) {
                unread += m.get("read").getAsBoolean() ? 0 : 1;
            }
            return obj("data", obj("all", String.valueOf(unread), "sys", String.valueOf(unread), "yh", "0",
                    "yhtitle", u.messages.isEmpty() ? "" : u.messages.get(0).get("msg").getAsString()));
        }, "interface?getNewsNum");
        s.on(r -> {
            User u = st.user(r);
            JsonArray list = new JsonArray();
            for (JsonObject m : Store.page(u.messages, 1, r.num("num", 15))) {
                // The app reads the type as its notice code: 1 order, 21 points, 9 system.
                JsonObject item = m.deepCopy();
                String type = m.get("type").getAsString();
                item.addProperty("type", "order".equals(type) ? 1 : "newuser".equals(type) ? 21 : 9);
                list.add(item);
                m.addProperty("read", true);
            }
            return obj("list", list);
        }, "interface?getNewsLists");
        s.on(r -> {
            User u = st.user(r);
            String state = r.get("state");
            if (state != null) {
                u.pushOn = !"-1".equals(state);
            }
            return obj("state", u.pushOn ? 1 : -1, "data", obj("state", u.pushOn ? 1 : -1));
        }, "interface?pushOption", "interface?pushOptionInfo");
        s.on(r -> {
            User u = st.user(r);
            String text = r.need("context", "feedback");
            u.feedback.add(obj("context", text, "imgid", r.get("imgid", ""), "addtime", Store.now()));
            st.message(u, "sys", "Thank you for your feedback");
            // The feedback pages read status (and message), not code.
            return obj("status", "1", "message", "Thank you for your feedback");
        }, "interface?feedback");
        s.on(r -> {
            st.user(r);
            JsonObject img = st.upload(r.get("imgdata"));
            return obj("data", img, "id", img.get("id").getAsString());
        }, "interface?feedback_img");
    }
}
