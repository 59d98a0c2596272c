package com.sellero.shop;

import com.sellero.stubserver.StubServer;
import com.sellero.stubserver.Store;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The shop's server stand-in, started once per test run, with the app's HTTP clients pointed at it
 * through the JVM's proxy settings; and a wait that runs the main looper while the app's background
 * requests come back.
 */
public final class ShopServer {

    private static StubServer server;

    private ShopServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = new StubServer(new Store());
                StubServer.useAsProxy(server.start(0));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The targets of the requests the server took after the first {@code from} (see StubServer.targets). */
    public static List<String> targetsSince(int from) {
        List<String> targets = start().targets;
        synchronized (targets) {
            return new ArrayList<String>(targets.subList(from, targets.size()));
        }
    }

    /**
     * Waits for a request after the first {@code from} whose target has {@code part}, and fails if any
     * such request came in the clear (its target an absolute {@code http://} URL).
     */
    public static void assertSentOverTls(int from, String part) {
        waitFor(() -> targetsSince(from).stream().anyMatch(t -> t.contains(part)));
        for (String target : targetsSince(from)) {
            if (target.contains(part) && target.startsWith("http://")) {
                throw new AssertionError("sent in the clear: " + target);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most thirty seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
