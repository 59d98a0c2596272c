/*
 * Stand-in for the shop's HTTP server: the customer-service chat on the chat host. A visitor opens a chat
 * with a business (admin/event/notice; the business id of a seller from interface?action=business), an agent
 * is assigned and greets; each message the visitor posts (api/v1/message) is kept in the history
 * (api/v1/history) and answered by the agent, whose reply is kept too and pushed as a Chatbean JSON text frame
 * on the WebSocket ws://chat host/socket?channel=cu + hex(uid/business id), as the app's ChatConnection
 * listens. Agents can be changed (api/v1/changeKefu), messages left (index/message/keep), images uploaded.
 * The chat host answers code 0 for success, as the app checks. The 53kf page stays unserved.
 */
package com.sellero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.sellero.stubserver.Store.User;
import com.sellero.stubserver.StubServer.Fail;
import com.sellero.stubserver.StubServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.sellero.stubserver.StubServer.obj;

/**
 * Runs a customer-service chat on one StubServer, keeping its state in the Store's maps. The key
 * "visitor id/business id" ties together the agent assignment in serviceAgents, the history in
 * serviceChats and the push channel that channel() derives from the same pair. admin/event/notice
 * must come first, because it assigns the agent, and api/v1/message fails with "open the chat
 * first" until then. Each posted message adds the visitor's line and the agent's reply from
 * reply() to the history. It then sends the reply as a text frame to every socket registered for
 * that channel and returns how many received it.
 */
final class ServiceChatHandlers {

    /** Messages of the chat host's own types: text, goods, image, voice. */
    private static final int TEXT = 0;
    private static final int GOODS = 1;
    private static final int IMAGE = 2;

    private static final int AGENTS = 2;
    private static final int PER_PAGE = 10;

    private ServiceChatHandlers() {
    }

    /** The channel the app listens on for a visitor's chat with a business. */
    static String channel(String uid, String business) {
        byte[] bytes = (uid + "/" + business).getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder("cu");
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String agentName(int agent) {
        return "Agent " + agent;
    }

    private static String agentAvatar(int agent) {
        return "/assets/images/admin/avatar-agent" + agent + ".png";
    }

    /** The agent's answer to a visitor's message. */
    private static String reply(Store st, int agent, int type, String content) {
        if (type == GOODS) {
            String about = agentName(agent) + ": you are asking about ";
            try {
                JsonObject g = st.goods(content);
                int stock = g.get("stock").getAsInt();
                return about + g.get("name").getAsString()
                        + (stock > 0 ? ". It is in stock (" + stock + " left) and ships within 48 hours." : ". It is out of stock now.");
            } catch (Fail e) {
                // not a goods id: what the visitor sent
                return about + content + ".";
            }
        }
        if (type == IMAGE) {
            return agentName(agent) + ": thank you for the picture, we are looking at it.";
        }
        String t = content.toLowerCase();
        if (t.contains("refund") || t.contains("return")) {
            return agentName(agent) + ": refunds are made from the order's page: open the order and choose Refund.";
        }
        if (t.contains("ship") || t.contains("deliver") || t.contains("express")) {
            return agentName(agent) + ": paid orders ship within 48 hours; the order's page shows the tracking number.";
        }
        return agentName(agent) + ": we got your message \"" + content + "\" and will answer it here shortly.";
    }

    private static List<JsonObject> history(Store st, String key) {
        List<JsonObject> h = st.serviceChats.get(key);
        if (h == null) {
            h = new ArrayList<JsonObject>();
            st.serviceChats.put(key, h);
        }
        return h;
    }

    private static String visitor(Store st, Req r) {
        String v = r.get("visiter_id");
        if (v == null) {
            throw new Fail(-1, "visiter_id must not be empty");
        }
        if (!st.users.containsKey(v)) {
            throw new Fail(-1, "unknown visitor " + v);
        }
        return v;
    }

    private static String business(Req r) {
        String b = r.get("business_id");
        if (b == null) {
            throw new Fail(-1, "business_id must not be empty");
        }
        return b;
    }

    /** The open WebSockets of each channel. */
    private static final class Sockets {
        final Map<String, List<OutputStream>> open = new HashMap<String, List<OutputStream>>();

        synchronized void add(String channel, OutputStream out) {
            open.computeIfAbsent(channel, k -> new ArrayList<OutputStream>()).add(out);
        }

        synchronized void remove(String channel, OutputStream out) {
            List<OutputStream> list = open.get(channel);
            if (list != null) {
                list.remove(out);
            }
        }

        synchronized int send(String channel, String text) {
            List<OutputStream> list = open.get(channel);
            int n = 0;
            if (list == null) {
                return 0;
            }
            for (OutputStream out : new ArrayList<OutputStream>(list)) {
                try {
                    frame(out, 0x1, text.getBytes(StandardCharsets.UTF_8));
                    n++;
                } catch (IOException e) {
                    list.remove(out);
                }
            }
            return n;
        }
    }

    /** Writes one unmasked WebSocket frame (server to client). */
    static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write(i > 3 ? 0 : (payload.length >> (8 * i)) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("socket closed");
        }
        return b;
    }

    /** Serves a WebSocket on /socket: pushes the channel's messages until the client closes it. */
    private static void serveSocket(Sockets sockets, Req req, Map<String, String> headers, InputStream in, OutputStream out)
            throws IOException {
        String channel = req.get("channel");
        String key = headers.get("sec-websocket-key");
        if (channel == null || key == null) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        sockets.add(channel, out);
        try {
            while (true) {
                int b0 = read(in);
                int b1 = read(in);
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = (read(in) << 8) | read(in);
                } else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) {
                        len = (len << 8) | read(in);
                    }
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    for (int i = 0; i < 4; i++) {
                        mask[i] = (byte) read(in);
                    }
                }
                ByteArrayOutputStream payload = new ByteArrayOutputStream();
                for (long i = 0; i < len; i++) {
                    payload.write(read(in) ^ mask[(int) (i % 4)]);
                }
                int opcode = b0 & 0x0f;
                if (opcode == 0x8) {
                    frame(out, 0x8, payload.toByteArray());
                    return;
                }
                if (opcode == 0x9) {
                    frame(out, 0xA, payload.toByteArray());
                }
                // text frames from the app are not part of its protocol: its messages go by api/v1/message
            }
        } finally {
            sockets.remove(channel, out);
        }
    }

    static void register(StubServer s, final Store st) {
        final Sockets sockets = new Sockets();
        s.onUpgrade((req, headers, in, out) -> serveSocket(sockets, req, headers, in, out), "socket");

        s.on(r -> {
            // the customer service of a seller: the seller's id, the platform's (1) for none
            String seller = r.get("seller_id", "0");
            if (!seller.equals("0") && (!seller.matches("\\d+") || st.shop(Integer.parseInt(seller)) == null)) {
                throw new Fail("seller " + seller + " does not exist");
            }
            return obj("data", obj("bid", seller.equals("0") ? "1" : seller));
        }, "interface?business");
        s.on(r -> {
            String v = visitor(st, r);
            String b = business(r);
            String key = v + "/" + b;
            Integer agent = st.serviceAgents.get(key);
            if (agent == null) {
                agent = 1 + Math.abs(key.hashCode()) % AGENTS;
                st.serviceAgents.put(key, agent);
            }
            User u = st.users.get(v);
            String name = r.get("visiter_name", u.nickname);
            return obj("code", 0, "msg", agentName(agent) + " is serving you",
                    "data", obj("service_id", agent, "content", "Hello " + name + ", " + agentName(agent) + " here. How can I help?"));
        }, "admin/event/notice");
        s.on(r -> {
            String v = visitor(st, r);
            String b = business(r);
            String key = v + "/" + b;
            int agent = st.serviceAgents.getOrDefault(key, 1) % AGENTS + 1;
            st.serviceAgents.put(key, agent);
            return obj("code", 0, "msg", "you are now served by " + agentName(agent));
        }, "api/v1/changeKefu");
        s.on(r -> {
            String v = visitor(st, r);
            String b = business(r);
            String content = r.get("content");
            if (content == null) {
                throw new Fail(-1, "the message must not be empty");
            }
            int type = r.num("type", TEXT);
            String key = v + "/" + b;
            Integer agent = st.serviceAgents.get(key);
            if (agent == null) {
                throw new Fail(-1, "open the chat first");
            }
            List<JsonObject> h = history(st, key);
            h.add(obj("content", content, "direction", "to_service", "time", Store.now(), "type", type));
            String answer = reply(st, agent, type, content);
            String time = Store.now();
            h.add(obj("content", answer, "direction", "to_visiter", "time", time, "type", TEXT));
            int pushed = sockets.send(channel(v, b), obj("message", obj("content", answer, "avatar", agentAvatar(agent),
                    "time", time, "type", TEXT, "business_id", b, "service_id", agent)).toString());
            return obj("code", 0, "msg", "sent", "pushed", pushed);
        }, "api/v1/message");
        s.on(r -> {
            // the app may name the visitor as vid or as service_id: the one with a chat with the business
            String b = business(r);
            String v = null;
            for (String k : new String[] {"vid", "service_id", "visiter_id"}) {
                String c = r.get(k);
                if (c != null && (st.serviceChats.containsKey(c + "/" + b) || (v == null && st.users.containsKey(c)))) {
                    v = c;
                }
            }
            if (v == null) {
                throw new Fail(-1, "unknown visitor");
            }
            List<JsonObject> h = history(st, v + "/" + b);
            int page = Math.max(1, r.num("page", 1));
            // page 1 holds the latest messages; each page in time order
            int to = Math.max(0, h.size() - (page - 1) * PER_PAGE);
            int from = Math.max(0, to - PER_PAGE);
            JsonArray data = new JsonArray();
            for (JsonObject m : h.subList(from, to)) {
                data.add(m);
            }
            Integer agent = st.serviceAgents.getOrDefault(v + "/" + b, 1);
            return obj("code", 0, "msg", "ok", "data", obj("has_more", from > 0, "current_page", page, "per_page", PER_PAGE,
                    "avatar", agentAvatar(agent), "service_id", agent, "data", data));
        }, "api/v1/history");
        s.on(r -> {
            String b = business(r);
            String content = r.get("content");
            String mobile = r.get("moblie", r.get("mobile"));
            if (content == null) {
                throw new Fail(-1, "the message must not be empty");
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Fail(-1, "please enter a valid mobile number");
            }
            st.leftMessages.add(obj("business_id", b, "name", r.get("name", ""), "mobile", mobile, "email", r.get("email", ""),
                    "content", content, "time", Store.now()));
            return obj("code", 0, "msg", "your message is left; we will call you back");
        }, "index/message/keep");
        s.on(r -> {
            if (r.body.length == 0) {
                throw new Fail("the image must not be empty");
            }
            JsonObject up = st.upload(Base64.getEncoder().encodeToString(r.body));
            return obj("data", up.get("url").getAsString());
        }, "api/v1/uploadImage");
    }
}
