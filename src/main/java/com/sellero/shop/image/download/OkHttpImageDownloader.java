package com.sellero.shop.image.download;

import android.net.Uri;

import com.f.a.j;
import com.f.a.s;

import e.ab;
import e.ad;
import e.ae;
import e.c_2;
import e.d_2;
import e.y;

import java.io.IOException;

/**
 * Loads an image URI through the client passed to the constructor. The cache header for the
 * request is chosen only from the networkPolicy bits.
 */
public class OkHttpImageDownloader implements j {
    y client = null;

    public OkHttpImageDownloader(y HttpClient) {
        this.client = HttpClient;
    }

    @Override
    public j.a_2 a(Uri uri, int networkPolicy) throws IOException {
        d_2 cacheControl = null;
        // A policy of 0 adds no cache header, so the request goes out as the client would send it
        // by default.
        if (networkPolicy != 0) {
            if (s.c(networkPolicy)) {
                cacheControl = d_2.b;
            } else {
                d_2.a_2 builder = new d_2.a_2();
                if (!s.a(networkPolicy)) {
                    builder.a();
                }
                if (!s.b(networkPolicy)) {
                    builder.b();
                }
                cacheControl = builder.e();
            }
        }
        ab.a_2 builder2 = new ab.a_2();
        builder2 = builder2.a(uri.toString());
        if (cacheControl != null) {
            builder2.a(cacheControl);
        }
        ad response = client.a(builder2.d()).b();
        int responseCode = response.c();
        // Any status of 300 or more is treated as an error. The response is closed before throwing
        // so it is not left open.
        if (responseCode >= 300) {
            response.h().close();
            throw new j.b_2(responseCode + " " + response.e(), networkPolicy, responseCode);
        }

        // the image counts as cached when the response carries a cached response
        boolean fromCache = response.l() != null;
        ae responseBody = response.h();
        return new j.a_2(responseBody.d(), fromCache, responseBody.b());
    }

    @Override
    public void a() {
        // There is nothing to close when the client has no cache. A failure while closing is
        // ignored.
        c_2 cache = client.g();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
