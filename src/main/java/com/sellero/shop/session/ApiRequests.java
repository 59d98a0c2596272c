package com.sellero.shop.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sellero.shop.api.HttpManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Blocking requests for worker threads: form posts with the signed-in user and the app's common
 * fields, and image downloads.
 */
public class ApiRequests {

    /**
     * Posts {@code params} with the user's uid and ticket added when the caller did not give
     * them; the answer's text, or null when the request failed.
     */
    public String postWithCommonParams(String url, List<NameValuePair> params, Context context) {
        List<NameValuePair> all = params == null ? new ArrayList<NameValuePair>() : new ArrayList<>(params);
        if (!contains(all, "uid") && UserSession.getUid() != null) {
            all.add(new BasicNameValuePair("uid", UserSession.getUid()));
        }
        if (!contains(all, "ticket") && UserSession.getTicket() != null) {
            all.add(new BasicNameValuePair("ticket", UserSession.getTicket()));
        }
        try {
            return HttpManager.getInstance().post(url, null, all);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads the image through the app's HTTP client; null when it fails.
     */
    public Bitmap fetchBitmap(String url) {
        try {
            InputStream in = HttpManager.getInstance().getStream(url, null, null);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads the image over a plain connection; null when it fails.
     */
    public Bitmap fetchBitmapAlternate(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean contains(List<NameValuePair> params, String name) {
        for (NameValuePair param : params) {
            if (name.equals(param.getName())) {
                return true;
            }
        }
        return false;
    }
}
