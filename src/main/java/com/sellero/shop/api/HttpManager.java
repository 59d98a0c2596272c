/*
 * Singleton that wraps one OkHttpClient, whose cookie jar keeps cookies in memory per host for
 * every request it sends. Callers obtain it through getInstance. The build methods turn a URL, an
 * optional token and name/value pairs into a POST form or a GET query, both carrying fixed version
 * parameters. The post, get and download methods then run those requests synchronously through
 * execute and return text, a stream or a file when the status is 200. readCachedString does not
 * touch the network; it reads a stored response through NetworkCache.
 */
package com.sellero.shop.api;

import android.net.Uri;
import android.text.TextUtils;

import com.sellero.shop.AppConstants;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;

public class HttpManager {

    /**
     * buildCookieRequest prefixes a session id with this value to form a header like
     * "JSESSIONID=abc".
     */
    public static final String SESSION_COOKIE_PREFIX = "JSESSIONID=";
    public static final String COOKIE_HEADER = "Cookie";

    private static HttpManager instance = null;

    private final OkHttpClient client;

    /**
     * Maps host name to its cookies. Both jar callbacks lock on this map. Contents last only as
     * long as the process.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    private HttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Cookies are kept in memory per host
        builder.cookieJar(new CookieJar() {

            // Example: with a=1 and b=2 stored, a response setting b=3 leaves a=1 followed by b=3,
            // with old survivors first and new cookies after.
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Each save merges with the cookies stored under this key; a new cookie replaces
                // an earlier one of the same name.
                synchronized (cookieStore) {
                    List<Cookie> merged = new ArrayList<>();
                    List<Cookie> old = cookieStore.get(url.host());
                    if (old != null) {
                        for (Cookie c : old) {
                            boolean replaced = false;
                            for (Cookie n : cookies) {
                                if (n.name().equals(c.name())) {
                                    replaced = true;
                                    break;
                                }
                            }
                            if (!replaced) {
                                merged.add(c);
                            }
                        }
                    }
                    merged.addAll(cookies);
                    cookieStore.put(url.host(), merged);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies;
                synchronized (cookieStore) {
                    cookies = cookieStore.get(url.host());
                }
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }
        });
        client = builder.build();

    }


    /**
     * Creates the single instance on first call, and every later call returns that same object.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks until the response arrives and returns the whole body as text. Any status other than
     * 200, including other 2xx codes, ends in an exception.
     */
    public String post(String url, String token, List<NameValuePair> params) throws Exception {
        Request request = buildPostRequest(url, token, params);
        Response response = execute(request);
        switch (response.code()) {
            case HttpURLConnection.HTTP_OK:
                return response.body().string();
            default:
                response.body().close();
                throw new Exception(response.body().toString());
        }
    }

    /**
     * The returned stream stays tied to the open response, so the caller owns it and must close it
     * to release the connection.
     */
    public InputStream postStream(String url, String token, List<NameValuePair> params) throws Exception {
        Request request = buildPostRequest(url, token, params);
        Response response = execute(request);
        switch (response.code()) {
            case HttpURLConnection.HTTP_OK:
                return response.body().byteStream();
            default:
                response.body().close();
                throw new Exception(response.body().toString());
        }
    }

    /**
     * Sends a plain GET with no session header, although jar cookies for the host are still
     * attached. Returns true once all bytes are copied.
     */
    public boolean downloadFile(String url, String dir) throws Exception {
        FileOutputStream fout = null;
        InputStream in = null;
        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        Request request = buildCookieRequest(url, null);
        Response response = execute(request);
        switch (response.code()) {
            case HttpURLConnection.HTTP_OK:
                try {
                    in = response.body().byteStream();
                    fout = new FileOutputStream(new File(dir + fileName));
                    byte[] bytes = new byte[1024];
                    int c;
                    while ((c = in.read(bytes)) != -1) {
                        fout.write(bytes, 0, c);
                    }
                    return true;
                } catch (ParseException pe) {
                    throw new Exception(pe.getMessage());
                } catch (Exception ex) {
                    return false;
                } finally {
                    if (fout != null) {
                        try {
                            fout.flush();
                        } catch (Exception ee) {
                            // Do nothing
                        }
                        try {
                            fout.close();
                        } catch (Exception ee) {
                            // Do nothing
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ee) {
                            // Do nothing
                        }
                    }
                }
            default:
                response.body().close();
                throw new Exception(response.body().toString());
        }
    }

    /**
     * Builds a GET, the Request.Builder default. The Cookie header is added only for a non-empty
     * session id.
     */
    public Request buildCookieRequest(String url, String sessionId) {
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(sessionId)) {
            builder.header(COOKIE_HEADER, SESSION_COOKIE_PREFIX + sessionId);
        }
        return builder.url(url).build();
    }

    /**
     * Runs synchronously on the calling thread, so every request method here blocks until the
     * server answers.
     */
    public Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    /**
     * Copies every pair into the form in order, then adds version fields unless the caller already
     * supplied them.
     */
    public Request buildPostRequest(String url, String token, List<NameValuePair> params) {
        FormBody.Builder formParams = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair param : params) {
                formParams.add(param.getName(), param.getValue());
            }
        }
        // Only an "appver" name suppresses the defaults. Passing appver alone therefore also drops
        // devicetype and iversion, while null params receive all three.
        boolean appverExists = false;
        if (params != null) {
            for (NameValuePair param : params) {
                if (param.getName().equals("appver")) {
                    appverExists = true;
                    break;
                }
            }
        }
        if (!appverExists) {
            formParams.add("appver", "3.5.06");
            formParams.add("devicetype", "android");
            // Removing the dots gives "3506".
            formParams.add("iversion", "3.5.06".replace(".", ""));
        }
        FormBody formBody = formParams.build();
        Request.Builder builder = new Request.Builder();
        // The token is sent as the whole header value, with no scheme prefix added.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }
        return builder.url(url).post(formBody).build();
    }

    /**
     * Sends a GET request. On error it throws with the body text.
     */
    public String getString(String url, String token, List<NameValuePair> params) throws Exception {
        Request request = buildGetRequest(url, token, params);
        Response response = execute(request);
        switch (response.code()) {
            case HttpURLConnection.HTTP_OK:
                return response.body().string();
            default:
                throw new Exception(response.body().string());
        }
    }

    /**
     * As with postStream, the caller must close the returned stream.
     */
    public InputStream getStream(String url, String token, List<NameValuePair> params) throws Exception {
        Request request = buildGetRequest(url, token, params);
        Response response = execute(request);
        switch (response.code()) {
            case HttpURLConnection.HTTP_OK:
                return response.body().byteStream();
            default:
                throw new Exception(response.body().string());
        }
    }

    /**
     * The URL must carry no query of its own, because "?" and the query are appended directly.
     */
    public Request buildGetRequest(String url, String token, List<NameValuePair> params) {
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }
        // Names are joined as given and values are URL-encoded. For example, a=1 gives
        // "a=1&&appver=3.5.06&devicetype=android&platform=android" plus the extra params. With no
        // params the query starts with "&".
        String query = "";
        if (params != null) {
            for (NameValuePair param : params) {
                query += param.getName() + "=" + Uri.encode(param.getValue()) + "&";
            }
        }
        query += "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS;

        return builder.url(url + "?" + query).build();
    }

    /**
     * Returns null when no cached file exists or the file is empty, so callers can tell "no cache"
     * from content.
     */
    public String readCachedString(String url) {
        File cacheFile = null;
        String content = null;
        try {
            // If NetworkCache.init was never called, getInstance returns null. The resulting
            // exception is caught here and the method returns null.
            cacheFile = NetworkCache.getInstance().getFile(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cacheFile != null && cacheFile.exists()) {
            InputStreamReader in = null;
            StringBuilder buf = null;
            try {
                in = new InputStreamReader(new FileInputStream(cacheFile));
                BufferedReader bin = new BufferedReader(in);
                String line = null;
                buf = new StringBuilder();
                // readLine strips line terminators, so a file holding "a\nb" comes back as "ab".
                while ((line = bin.readLine()) != null) {
                    buf.append(line);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (buf != null && buf.length() > 0) {
                content = buf.toString();
            }
        }
        return content;

    }
}
