/*
 * Stand-in for the shop's HTTP server: the IM and social actions (interfaceChat?action=...): friends and
 * friend requests, friend groups, contacts, group chats, user search, the payment code and points red packets;
 * and the IM guest token. The IM token of a user is the uid, which the IM stand-in takes as the user id.
 */
package com.sellero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import com.sellero.stubserver.Store.GroupChat;
import com.sellero.stubserver.Store.RedPacket;
import com.sellero.stubserver.Store.User;
import com.sellero.stubserver.StubServer.Fail;
import com.sellero.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellero.stubserver.StubServer.obj;

final class ImHandlers {

    /** Requests of the last three days count as recent (apply_list_lately). */
    private static final long RECENT_MS = 3L * 24 * 3600 * 1000;

    private ImHandlers() {
    }

    /** A user as the friend and member lists read it. */
    private static JsonObject person(User u, String remark) {
        return obj("uid", u.uid, "data", u.uid, "id", u.uid, "f_id", u.uid, "nickname", u.nickname, "img", u.img,
                "remark", remark == null ? "" : remark, "selected", false);
    }

    /** The uids a JSON list names: ["1","2"] or [{"uid":"1"}, ...]; a plain value names one uid. */
    static List<String> uids(String raw) {
        List<String> out = new ArrayList<String>();
        if (raw == null) {
            return out;
        }
        try {
            JsonElement e = new JsonParser().parse(raw);
            if (e.isJsonArray()) {
                for (JsonElement i : e.getAsJsonArray()) {
                    String uid = i.isJsonObject() ? (i.getAsJsonObject().has("uid") ? i.getAsJsonObject().get("uid").getAsString() : null)
                            : i.getAsString();
                    if (uid != null && !out.contains(uid)) {
                        out.add(uid);
                    }
                }
                return out;
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            // a plain value
        }
        for (String s : raw.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** One page (p, 10 a page) of a list in the IM answers' form. */
    private static JsonObject paged(List<JsonObject> all, Req r) {
        int p = Math.max(1, r.num("p", 1));
        JsonArray data = new JsonArray();
        for (JsonObject o : Store.page(all, p, 10)) {
            data.add(o);
        }
        return obj("data", data, "currentPage", p, "pageCount", Store.pageCount(all.size(), 10));
    }

    /** How a user stands to me in the referral tree: 1 referred by me, 2 by one of mine, -1 my referrer, 0 none. */
    private static int relation(Store st, User me, User other) {
        if (me.uid.equals(other.rcmd)) {
            return 1;
        }
        if (other.rcmd != null && st.users.containsKey(other.rcmd) && me.uid.equals(st.users.get(other.rcmd).rcmd)) {
            return 2;
        }
        if (other.uid.equals(me.rcmd)) {
            return -1;
        }
        return 0;
    }

    private static List<User> related(Store st, User me, int relation) {
        List<User> out = new ArrayList<User>();
        for (User u : st.users.values()) {
            if (u != me && relation(st, me, u) == relation) {
                out.add(u);
            }
        }
        return out;
    }

    private static boolean matches(User u, String remark, String key) {
        if (key == null) {
            return true;
        }
        String k = key.toLowerCase();
        return u.nickname.toLowerCase().contains(k) || u.tel.contains(k) || u.uid.equals(k)
                || (remark != null && remark.toLowerCase().contains(k));
    }

    /** The search result rows of one kind: 0 headhunting (my referrer), 1 gold, 2 silver, 3 friends, 4 group chats. */
    private static List<JsonObject> searchRows(Store st, User me, String key, int kind) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (kind == 4) {
            for (GroupChat g : st.groupChats.values()) {
                if (g.members.containsKey(me.uid) && (key == null || g.name.toLowerCase().contains(key.toLowerCase()))) {
                    rows.add(obj("id", Integer.parseInt(g.id), "chat_id", Integer.parseInt(g.id), "chat_name", g.name,
                            "chat_img", g.img, "chat_nickname", g.members.get(me.uid), "nickname", g.name, "type", 4,
                            "body", g.introduce, "moreType", "4", "img", g.img, "remark", ""));
                }
            }
            return rows;
        }
        List<User> people = new ArrayList<User>();
        if (kind == 3) {
            for (String f : me.friends.keySet()) {
                people.add(st.users.get(f));
            }
        } else {
            people = related(st, me, kind == 0 ? -1 : kind);
        }
        for (User u : people) {
            String remark = me.friends.get(u.uid);
            if (matches(u, remark, key)) {
                rows.add(obj("id", Integer.parseInt(u.uid), "uid", u.uid, "nickname", u.nickname, "remark", remark == null ? "" : remark,
                        "img", u.img, "body", u.tel, "chat_name", "", "type", 0, "moreType", String.valueOf(kind)));
            }
        }
        return rows;
    }

    private static JsonObject searchUser(Store st, User me, User u) {
        String remark = me.friends.get(u.uid);
        int rel = relation(st, me, u);
        return obj("data", obj("f_id", u.uid, "uid", u.uid, "nickname", u.nickname, "img", u.img, "name", u.nickname,
                "remark", remark == null ? "" : remark, "is_friend", remark != null ? 1 : 0, "tel", u.tel,
                "birthday", u.birthday, "addtime", u.addtime, "source", "app", "is_app", 1, "is_wechat",
                st.wechat.containsValue(u.uid) ? 1 : 0, "connection_relationship", String.valueOf(rel),
                "friend_relationship", remark != null ? "1" : "0",
                "group_id", remark != null ? me.friendGroupOf.getOrDefault(u.uid, "0") : ""));
    }

    /** A friend group's members. */
    private static List<User> groupMembers(Store st, User me, String groupId) {
        List<User> out = new ArrayList<User>();
        for (String f : me.friends.keySet()) {
            if (me.friendGroupOf.getOrDefault(f, "0").equals(groupId)) {
                out.add(st.users.get(f));
            }
        }
        return out;
    }

    private static GroupChat memberOf(Store st, User me, Req r) {
        GroupChat g = st.groupChat(r.need("chat_id", "group chat"));
        if (!g.members.containsKey(me.uid)) {
            throw new Fail("you are not a member of this group chat");
        }
        return g;
    }

    private static GroupChat ownedBy(Store st, User me, Req r) {
        GroupChat g = memberOf(st, me, r);
        if (!g.creator.equals(me.uid)) {
            throw new Fail("only the group's creator can do that");
        }
        return g;
    }

    private static void checkPayCode(User me, String code) {
        if (me.payPassword.isEmpty()) {
            throw new Fail(2, "please set a payment code first");
        }
        if (!me.payPassword.equals(code)) {
            throw new Fail("wrong payment code");
        }
    }

    private static String newPayCode(Req r) {
        String code = r.need("payment_code", "payment code");
        if (!code.matches("\\d{6}")) {
            throw new Fail("the payment code has 6 digits");
        }
        return code;
    }

    /** The red packet as the open dialog and detail page read it (status 1 shares left, 2 all taken). */
    private static JsonObject packetInfo(Store st, RedPacket p) {
        User from = st.users.get(p.from);
        return obj("red_id", p.id, "uid", p.from, "nickname", from.nickname, "img", from.img, "points", String.valueOf(p.points),
                "red_remark", p.remark, "send_time", p.sendTime, "type", p.type, "status", p.shares.isEmpty() ? "2" : "1",
                "content", p.remark, "num", p.taken.size() + p.shares.size(), "taken", p.taken.size());
    }

    static void register(StubServer s, final Store st) {
        // ---- users and friends ----
        s.on(r -> {
            User me = st.user(r);
            String name = r.need("name", "name");
            for (User u : st.users.values()) {
                if (u.tel.equals(name) || u.uid.equals(name) || u.nickname.equalsIgnoreCase(name)) {
                    return searchUser(st, me, u);
                }
            }
            throw new Fail("no user found");
        }, "interfaceChat?search_user");
        s.on(r -> {
            User me = st.user(r);
            return searchUser(st, me, st.userById(r.need("s_id", "user id")));
        }, "interfaceChat?search_user_by_id");
        s.on(r -> {
            User me = st.user(r);
            User to = st.userById(r.need("object_id", "user"));
            if (to == me) {
                throw new Fail("you cannot add yourself");
            }
            if (me.friends.containsKey(to.uid)) {
                throw new Fail("you are friends already");
            }
            for (Iterator<JsonObject> it = to.applies.iterator(); it.hasNext(); ) {
                if (it.next().get("uid").getAsString().equals(me.uid)) {
                    it.remove();
                }
            }
            to.applies.add(0, obj("uid", me.uid, "remark", r.get("apply_for_remark", ""), "time", System.currentTimeMillis(),
                    "is_agree", 0));
            return obj("msg", "request sent");
        }, "interfaceChat?apply_for_friends");
        s.on(r -> {
            User me = st.user(r);
            String from = r.need("object_id", "user");
            for (JsonObject a : me.applies) {
                if (a.get("uid").getAsString().equals(from)) {
                    if (a.get("is_agree").getAsInt() == 1) {
                        throw new Fail("you are friends already");
                    }
                    a.addProperty("is_agree", 1);
                    st.befriend(me, st.userById(from));
                    return obj("msg", "friend added");
                }
            }
            throw new Fail("no friend request from this user");
        }, "interfaceChat?agree_apply");
        s.on(r -> {
            User me = st.user(r);
            boolean lately = "apply_list_lately".equals(r.query.get("action"));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject a : me.applies) {
                // apply_list answers the older requests (三天前), apply_list_lately the recent ones
                if (lately != System.currentTimeMillis() - a.get("time").getAsLong() <= RECENT_MS) {
                    continue;
                }
                User u = st.users.get(a.get("uid").getAsString());
                JsonObject row = person(u, a.get("remark").getAsString());
                row.addProperty("is_agree", a.get("is_agree").getAsInt());
                row.addProperty("type", me.friends.containsKey(u.uid) ? 1 : 0);
                rows.add(row);
            }
            return paged(rows, r);
        }, "interfaceChat?apply_list", "interfaceChat?apply_list_lately");
        s.on(r -> {
            User me = st.user(r);
            int count = 0;
            JsonArray img = new JsonArray();
            for (JsonObject a : me.applies) {
                if (a.get("is_agree").getAsInt() == 0) {
                    count++;
                    if (img.size() < 3) {
                        img.add(obj("img", st.users.get(a.get("uid").getAsString()).img));
                    }
                }
            }
            return obj("data", obj("count", count, "img", img));
        }, "interfaceChat?apply_list_count");
        s.on(r -> {
            // befriends the user's referrer and the users the user referred
            User me = st.user(r);
            int added = 0;
            for (User u : st.users.values()) {
                int rel = relation(st, me, u);
                if (u != me && (rel == 1 || rel == -1) && !me.friends.containsKey(u.uid)) {
                    st.befriend(me, u);
                    added++;
                }
            }
            return obj("msg", added + " friends added", "count", added);
        }, "interfaceChat?auto_add_friends");
        s.on(r -> {
            User me = st.user(r);
            JsonArray data = new JsonArray();
            for (String f : me.friends.keySet()) {
                data.add(person(st.users.get(f), me.friends.get(f)));
            }
            return obj("data", data);
        }, "interfaceChat?get_friends_list");
        s.on(r -> {
            User me = st.user(r);
            String f = r.need("f_id", "friend");
            if (!me.friends.containsKey(f)) {
                throw new Fail("not your friend");
            }
            String remark = r.get("remark", "");
            if (remark.length() > 20) {
                throw new Fail("the remark is too long");
            }
            me.friends.put(f, remark);
            return null;
        }, "interfaceChat?update_friends_remark");
        s.on(r -> {
            User me = st.user(r);
            JsonArray data = new JsonArray();
            data.add(obj("g_id", "0", "name", "My friends", "count", groupMembers(st, me, "0").size()));
            for (Map.Entry<String, String> g : me.friendGroups.entrySet()) {
                data.add(obj("g_id", g.getKey(), "name", g.getValue(), "count", groupMembers(st, me, g.getKey()).size()));
            }
            return obj("data", data);
        }, "interfaceChat?friends_group");
        s.on(r -> {
            User me = st.user(r);
            String id = r.get("list_id", "0");
            if (!id.equals("0") && !me.friendGroups.containsKey(id)) {
                throw new Fail("friend group " + id + " does not exist");
            }
            JsonArray data = new JsonArray();
            for (User u : groupMembers(st, me, id)) {
                data.add(person(u, me.friends.get(u.uid)));
            }
            return obj("data", data);
        }, "interfaceChat?friends_group_info");
        s.on(r -> {
            User me = st.user(r);
            String f = r.need("f_id", "friend");
            String id = r.get("list_id", "0");
            if (!me.friends.containsKey(f)) {
                throw new Fail("not your friend");
            }
            if (!id.equals("0") && !me.friendGroups.containsKey(id)) {
                throw new Fail("friend group " + id + " does not exist");
            }
            me.friendGroupOf.put(f, id);
            return null;
        }, "interfaceChat?update_friends_group");
        s.on(r -> {
            // the edited list of friend groups: 1 add (name), 2 keep or rename (g_id, name), 3 delete (g_id)
            User me = st.user(r);
            JsonArray ops;
            try {
                ops = new JsonParser().parse(r.need("data", "groups")).getAsJsonArray();
            } catch (JsonSyntaxException | IllegalStateException e) {
                throw new Fail("groups must be a JSON list");
            }
            Map<String, String> groups = new LinkedHashMap<String, String>();
            List<String> deleted = new ArrayList<String>();
            for (JsonElement e : ops) {
                JsonObject op = e.getAsJsonObject();
                int operation = op.has("operation") ? op.get("operation").getAsInt() : 2;
                String id = op.has("g_id") && !op.get("g_id").isJsonNull() ? op.get("g_id").getAsString() : "";
                String name = op.has("name") && !op.get("name").isJsonNull() ? op.get("name").getAsString().trim() : "";
                if (operation == 3) {
                    deleted.add(id);
                    continue;
                }
                if (id.equals("0")) {
                    continue;
                }
                if (name.isEmpty()) {
                    throw new Fail("a group's name must not be empty");
                }
                if (operation == 1 || id.isEmpty()) {
                    id = String.valueOf(st.nextId());
                } else if (!me.friendGroups.containsKey(id)) {
                    throw new Fail("friend group " + id + " does not exist");
                }
                groups.put(id, name);
            }
            for (String id : deleted) {
                groups.remove(id);
            }
            me.friendGroups.clear();
            me.friendGroups.putAll(groups);
            me.friendGroupOf.values().removeIf(g -> !groups.containsKey(g));
            return obj("msg", "groups saved");
        }, "interfaceChat?friends_group_operate");
        s.on(r -> {
            // contacts by referral: 1 the users I referred, 2 the users they referred, 3 my referrer
            User me = st.user(r);
            JsonArray data = new JsonArray();
            data.add(obj("g_id", "1", "name", "Referred by me", "count", related(st, me, 1).size()));
            data.add(obj("g_id", "2", "name", "Referred by my referrals", "count", related(st, me, 2).size()));
            data.add(obj("g_id", "3", "name", "My referrer", "count", related(st, me, -1).size()));
            return obj("data", data);
        }, "interfaceChat?connection_group");
        s.on(r -> {
            User me = st.user(r);
            String id = r.get("list_id", "1");
            if (!id.matches("[123]")) {
                throw new Fail("contact group " + id + " does not exist");
            }
            JsonArray data = new JsonArray();
            for (User u : related(st, me, id.equals("3") ? -1 : Integer.parseInt(id))) {
                data.add(person(u, me.friends.get(u.uid)));
            }
            return obj("data", data);
        }, "interfaceChat?connection_group_info");
        s.on(r -> {
            // the phone's contacts that have an account
            User me = st.user(r);
            JsonArray data = new JsonArray();
            try {
                for (JsonElement e : new JsonParser().parse(r.need("mobiles", "contacts")).getAsJsonArray()) {
                    String tel = e.isJsonObject() ? e.getAsJsonObject().get("mobile").getAsString() : e.getAsString();
                    User u = st.byTel(tel.replaceAll("[^0-9]", ""));
                    if (u != null && u != me) {
                        data.add(obj("id", u.uid, "uid", u.uid, "nickname", u.nickname, "img", u.img, "tel", u.tel,
                                "is_friend", me.friends.containsKey(u.uid) ? 1 : 0));
                    }
                }
            } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                throw new Fail("contacts must be a JSON list");
            }
            return obj("data", data);
        }, "interfaceChat?get_user_info");
        s.on(r -> {
            User me = st.user(r);
            String key = r.need("search_name", "search text");
            return obj("data", obj("headhunting", list(searchRows(st, me, key, 0)), "gold_medal", list(searchRows(st, me, key, 1)),
                    "silver_medal", list(searchRows(st, me, key, 2)), "friends", list(searchRows(st, me, key, 3)),
                    "group_chat", list(searchRows(st, me, key, 4))));
        }, "interfaceChat?index_search");
        s.on(r -> {
            User me = st.user(r);
            int kind = r.num("type", 3);
            JsonObject out = paged(searchRows(st, me, r.get("search_name"), kind), r);
            out.addProperty("type_des", new String[] {"Headhunting", "Gold contacts", "Silver contacts", "Friends", "Group chats"}[
                    Math.max(0, Math.min(4, kind))]);
            return out;
        }, "interfaceChat?more_connection");

        // ---- group chats ----
        s.on(r -> {
            User me = st.user(r);
            List<String> members = uids(r.need("chat_uid", "members"));
            members.remove(me.uid);
            if (members.isEmpty()) {
                throw new Fail("choose the group's members");
            }
            GroupChat g = new GroupChat();
            g.id = String.valueOf(st.nextId());
            g.creator = me.uid;
            g.createTime = Store.now();
            g.img = st.image("group-" + g.id + ".png");
            g.members.put(me.uid, "");
            StringBuilder name = new StringBuilder(me.nickname);
            for (String uid : members) {
                User u = st.userById(uid);
                g.members.put(u.uid, "");
                if (name.length() < 30) {
                    name.append(", ").append(u.nickname);
                }
            }
            g.name = name.toString();
            st.groupChats.put(g.id, g);
            return obj("msg", "group chat created", "data", obj("chat_id", g.id, "chat_name", g.name, "chat_img", g.img));
        }, "interfaceChat?create_group_chat");
        s.on(r -> {
            User me = st.user(r);
            GroupChat g = st.groupChat(r.need("chat_id", "group chat"));
            User creator = st.users.get(g.creator);
            JsonArray users = new JsonArray();
            for (Map.Entry<String, String> m : g.members.entrySet()) {
                User u = st.users.get(m.getKey());
                JsonObject row = person(u, me.friends.get(u.uid));
                row.addProperty("chat_nickname", m.getValue());
                row.addProperty("is_friend", me.friends.containsKey(u.uid) ? 1 : 0);
                row.addProperty("connection_relationship", String.valueOf(relation(st, me, u)));
                // type is the tile kind: 0 a member (1 and 2 are the add and remove tiles)
                row.addProperty("type", 0);
                users.add(row);
            }
            boolean in = g.members.containsKey(me.uid);
            return obj("data", obj("group_chat_info", obj("data", Integer.parseInt(g.id), "chat_id", g.id, "chat_name", g.name,
                    "chat_img", g.img, "introduce", g.introduce, "announcement", g.announcement, "creator_id", g.creator,
                    "create_time", g.createTime, "chat_nickname", in ? g.members.get(me.uid) : "", "isJoin", in ? 1 : 0,
                    "creator_nickname", creator.nickname), "user", users));
        }, "interfaceChat?group_chat_info");
        s.on(r -> {
            User me = st.user(r);
            JsonArray data = new JsonArray();
            for (GroupChat g : st.groupChats.values()) {
                if (g.members.containsKey(me.uid)) {
                    data.add(obj("chat_id", g.id, "chat_name", g.name, "chat_img", g.img));
                }
            }
            return obj("data", obj("my_group_chat", data));
        }, "interfaceChat?get_my_group_chat");
        s.on(r -> {
            // a member invites users (chat_uid list or object_id); a user may also join by invite of himself
            User me = st.user(r);
            GroupChat g = st.groupChat(r.need("chat_id", "group chat"));
            List<String> add = uids(r.get("chat_uid"));
            if (r.get("object_id") != null) {
                add.addAll(uids(r.get("object_id")));
            }
            if (add.isEmpty()) {
                throw new Fail("choose the users to add");
            }
            if (!g.members.containsKey(me.uid) && !(add.size() == 1 && add.get(0).equals(me.uid))) {
                throw new Fail("you are not a member of this group chat");
            }
            int n = 0;
            for (String uid : add) {
                if (!g.members.containsKey(st.userById(uid).uid)) {
                    g.members.put(uid, "");
                    n++;
                }
            }
            return obj("msg", n + " members added");
        }, "interfaceChat?invite_user");
        s.on(r -> {
            User me = st.user(r);
            GroupChat g = ownedBy(st, me, r);
            List<String> out = uids(r.need("chat_uid", "members"));
            for (String uid : out) {
                if (uid.equals(g.creator)) {
                    throw new Fail("the creator cannot be removed");
                }
                if (g.members.remove(uid) == null) {
                    throw new Fail("user " + uid + " is not in this group chat");
                }
            }
            return obj("msg", out.size() + " members removed");
        }, "interfaceChat?kick_out_group_chat");
        s.on(r -> {
            User me = st.user(r);
            GroupChat g = memberOf(st, me, r);
            if (g.creator.equals(me.uid)) {
                throw new Fail("the creator dissolves the group chat instead");
            }
            g.members.remove(me.uid);
            return null;
        }, "interfaceChat?exit_group_chat");
        s.on(r -> {
            User me = st.user(r);
            st.groupChats.remove(ownedBy(st, me, r).id);
            return null;
        }, "interfaceChat?dissolve_group_chat");
        s.on(r -> {
            User me = st.user(r);
            ownedBy(st, me, r).announcement = r.get("announcement", "");
            return null;
        }, "interfaceChat?update_announcement");
        s.on(r -> {
            User me = st.user(r);
            GroupChat g = memberOf(st, me, r);
            String name = r.need("chat_name", "group name");
            if (name.length() > 30) {
                throw new Fail("the group name is too long");
            }
            g.name = name;
            return null;
        }, "interfaceChat?update_group_chat_name");
        s.on(r -> {
            User me = st.user(r);
            memberOf(st, me, r).members.put(me.uid, r.get("chat_nickname", ""));
            return null;
        }, "interfaceChat?update_my_chat_name");

        // ---- payment code and points red packets ----
        s.on(r -> {
            User me = st.user(r);
            return obj("data", obj("is_set", me.payPassword.isEmpty() ? "0" : "1", "redpoint", String.valueOf(me.points)));
        }, "interfaceChat?is_set_payment");
        s.on(r -> {
            User me = st.user(r);
            String mobile = r.need("mobile", "mobile number");
            if (!mobile.equals(me.tel)) {
                throw new Fail("this is not your mobile number");
            }
            st.peekSms(mobile, r.smsCode());
            return obj("msg", "verified");
        }, "interfaceChat?set_payment_verify", "interfaceChat?update_payment_verify");
        s.on(r -> {
            User me = st.user(r);
            String mobile = r.need("mobile", "mobile number");
            if (!mobile.equals(me.tel)) {
                throw new Fail("this is not your mobile number");
            }
            String code = newPayCode(r);
            String again = r.get("re_payment_code");
            if (again != null && !again.equals(code)) {
                throw new Fail("the two payment codes differ");
            }
            st.checkSms(mobile, r.get("mobile_code"));
            me.payPassword = code;
            return obj("msg", "payment code saved");
        }, "interfaceChat?set_payment_code", "interfaceChat?update_payment_code");
        s.on(r -> {
            // checks the payment code and sends a points red packet to a friend or a group chat
            User me = st.user(r);
            checkPayCode(me, r.need("payment_code", "payment code"));
            int points = r.num("points", 0);
            int num = Math.max(1, r.num("num", 1));
            String target = r.need("object_id", "receiver");
            if (points <= 0) {
                throw new Fail("enter the points to send");
            }
            if (points > me.points) {
                throw new Fail("not enough points (" + me.points + " left)");
            }
            RedPacket p = new RedPacket();
            if (st.groupChats.containsKey(target) && !st.users.containsKey(target)) {
                if (!st.groupChats.get(target).members.containsKey(me.uid)) {
                    throw new Fail("you are not a member of this group chat");
                }
                p.type = "2";
            } else {
                st.userById(target);
                if (!me.friends.containsKey(target)) {
                    throw new Fail("red packets go to friends only");
                }
                p.type = "1";
                num = 1;
            }
            if (num > points) {
                throw new Fail("each share needs at least one point");
            }
            p.id = String.valueOf(st.nextId());
            p.from = me.uid;
            p.target = target;
            p.points = points;
            p.remark = r.get("red_remark", "Best wishes");
            p.sendTime = Store.now();
            for (int i = 0; i < num; i++) {
                p.shares.add(points / num + (i < points % num ? 1 : 0));
            }
            me.points -= points;
            st.redPackets.put(p.id, p);
            return obj("data", obj("red_id", p.id, "type", p.type));
        }, "interfaceChat?verify_payment_code");
        s.on(r -> {
            User me = st.user(r);
            RedPacket p = st.redPackets.get(r.need("red_id", "red packet"));
            if (p == null) {
                throw new Fail("this red packet does not exist");
            }
            if (p.type.equals("1") ? !me.uid.equals(p.target) : !st.groupChats.containsKey(p.target)
                    || !st.groupChats.get(p.target).members.containsKey(me.uid)) {
                throw new Fail("this red packet is not for you");
            }
            if (p.taken.containsKey(me.uid)) {
                throw new Fail(2, "you have opened this red packet already");
            }
            if (p.shares.isEmpty()) {
                throw new Fail(3, "all shares of this red packet are taken");
            }
            int got = p.shares.remove(0);
            me.points += got;
            p.taken.put(me.uid, obj("points", got, "get_time", Store.now()));
            User from = st.users.get(p.from);
            return obj("data", obj("img", from.img, "nickname", from.nickname, "points", String.valueOf(got), "red_remark", p.remark));
        }, "interfaceChat?get_red_packet");
        s.on(r -> {
            RedPacket p = st.redPackets.get(r.need("red_id", "red packet"));
            if (p == null) {
                throw new Fail("this red packet does not exist");
            }
            return obj("data", packetInfo(st, p));
        }, "interfaceChat?query_red");
        s.on(r -> {
            // condition 2: packets I received (the received tab asks so); 1: packets I sent
            User me = st.user(r);
            boolean sent = "1".equals(r.get("condition"));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            int sum = 0;
            List<RedPacket> all = new ArrayList<RedPacket>(st.redPackets.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                RedPacket p = all.get(i);
                if (sent && p.from.equals(me.uid)) {
                    sum += p.points;
                    String to = p.type.equals("1") ? st.userById(p.target).nickname : st.groupChat(p.target).name;
                    rows.add(obj("red_id", p.id, "nickname", to, "points", String.valueOf(p.points), "send_time", p.sendTime,
                            "get_time", p.taken.isEmpty() ? "" : p.taken.values().iterator().next().get("get_time").getAsString()));
                } else if (!sent && p.taken.containsKey(me.uid)) {
                    JsonObject t = p.taken.get(me.uid);
                    sum += t.get("points").getAsInt();
                    rows.add(obj("red_id", p.id, "nickname", st.users.get(p.from).nickname, "points", t.get("points").getAsString(),
                            "send_time", p.sendTime, "get_time", t.get("get_time").getAsString()));
                }
            }
            JsonObject out = paged(rows, r);
            out.addProperty("nickname", me.nickname);
            out.addProperty("img", me.img);
            out.addProperty("sum_points", String.valueOf(sum));
            out.addProperty("count", String.valueOf(rows.size()));
            return out;
        }, "interfaceChat?red_records");

        // ---- the IM token of a visitor who has not logged in (joins a live's chat room) ----
        s.on(r -> {
            String guest = "guest" + st.nextId();
            return obj("uid", guest, "token", guest, "img_s", st.image("avatar-guest.png"));
        }, "interface?tempRcToken");
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }
}
