/*
 * Fetches images for Picasso with an OkHttp client, turning Picasso's network policy flags into
 * OkHttp cache directives. load runs the request synchronously and hands back the body stream, its
 * length and whether it came from the cache. shutdown closes the client's disk cache.
 */
package com.sellero.shop.image.download;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.io.IOException;

public class OkHttpImageDownloader implements Downloader {
    OkHttpClient client = null;

    public OkHttpImageDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sets no directive, leaving caching to OkHttp's defaults and the response
        // headers.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // Offline only: the answer comes from the cache, never from the network.
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // Each cleared flag maps to one directive: no cache read gives noCache, and no
                // cache write gives noStore.
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder = requestBuilder.url(uri.toString());
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
        int responseCode = response.code();
        // Codes of 300 and above close the body and throw. For example, a 404 with message Not
        // Found throws "404 Not Found", carrying the policy and 404.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        // the image counts as cached when the response carries a cached response
        boolean fromCache = response.cacheResponse() != null;
        ResponseBody responseBody = response.body();
        // The stream stays open for the caller to read; contentLength is -1 when the server gives
        // no length.
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        Cache cache = client.cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
