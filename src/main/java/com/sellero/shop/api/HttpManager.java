package com.sellero.shop.api;

import android.text.TextUtils;

import com.sellero.shop.AppConstants;

import e.ab;
import e.ad;
import e.m;
import e.n;
import e.r;
import e.u;
import e.y;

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

/**
 * Process-wide singleton holding one client and an in-memory cookie map. Cookies last only as long
 * as the process.
 */
public class HttpManager {

    public static final String SESSION_COOKIE_PREFIX = "JSESSIONID=";
    public static final String COOKIE_HEADER = "Cookie";

    private static HttpManager instance = null;

    private final y client;

    private final HashMap<String, List<m>> cookieStore = new HashMap<>();

    private HttpManager() {
        y.a_2 builder = new y.a_2();
        // Cookies are kept in memory per host
        builder.a(new n() {

            @Override
            public void a(u url, List<m> cookies) {
                // Each save replaces the whole list stored under this key rather than merging with
                // earlier cookies.
                cookieStore.put(url.i(), cookies);
            }

            @Override
            public List<m> a(u url) {
                List<m> cookies = cookieStore.get(url.i());
                // Never returns null; an unknown key yields a fresh empty list.
                return cookies != null ? cookies : new ArrayList<m>();
            }
        });
        client = builder.c();

    }


    /**
     * The method already holds the class lock, so the inner check also runs under it. Only one
     * instance is ever created.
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

    public String post(String url, String token, List<NameValuePair> params) throws Exception {
        ab request = buildPostRequest(url, token, params);
        ad response = execute(request);
        // Any status other than 200, including other 2xx codes, throws. The message is the body
        // object's toString, not the body text.
        switch (response.c()) {
            case HttpURLConnection.HTTP_OK:
                return response.h().g();
            default:
                throw new Exception(response.h().toString());
        }
    }

    public InputStream postStream(String url, String token, List<NameValuePair> params) throws Exception {
        ab request = buildPostRequest(url, token, params);
        ad response = execute(request);
        switch (response.c()) {
            case HttpURLConnection.HTTP_OK:
                // The stream is returned open and the caller must close it.
                return response.h().d();
            default:
                throw new Exception(response.h().toString());
        }
    }

    public boolean downloadFile(String url, String dir) throws Exception {
        FileOutputStream fout = null;
        InputStream in = null;
        // The name keeps its leading "/" so that dir + fileName forms a path. For example,
        // ".../img/a.png" with dir "/sdcard/x" gives "/sdcard/x/a.png". A URL with no "/" throws
        // here, before any request is made.
        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        // With a null sessionId no Cookie header is added.
        ab request = buildCookieRequest(url, null);
        ad response = execute(request);
        switch (response.c()) {
            case HttpURLConnection.HTTP_OK:
                try {
                    in = response.h().d();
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
                    // Each close is guarded on its own so that a failure on the file still lets
                    // the input stream be closed.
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
            // The 200 branch always returns or throws, so it never falls through to this case.
            default:
                throw new Exception(response.h().toString());
        }
    }

    public ab buildCookieRequest(String url, String sessionId) {
        ab.a_2 builder = new ab.a_2();
        // The header value has the form "JSESSIONID=<id>" and is sent only for a non-empty id.
        if (!TextUtils.isEmpty(sessionId)) {
            String sessionQuery = SESSION_COOKIE_PREFIX + sessionId;
            builder.a(COOKIE_HEADER, sessionQuery);
        }
        return builder.a(url).d();
    }

    public ad execute(ab request) throws IOException {
        return client.a(request).b();
    }

    public ab buildPostRequest(String url, String token, List<NameValuePair> params) {
        r.a_2 formParams = new r.a_2();
        if (params != null) {
            for (NameValuePair param : params) {
                formParams.a(param.getName(), param.getValue());
            }
        }
        // If the caller passes appver, none of the three defaults are added, including devicetype
        // and iversion.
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
            formParams.a("appver", "3.5.06");
            formParams.a("devicetype", "android");
            // "3.5.06" with the dots removed gives "3506".
            formParams.a("iversion", "3.5.06".replace(".", ""));
        }
        r formBody = formParams.a();
        ab.a_2 builder = new ab.a_2();
        // The token is sent as the whole header value, with no scheme prefix.
        if (!TextUtils.isEmpty(token)) {
            builder.b("Authorization", token);
        }
        return builder.a(url).a(formBody).d();
    }

    /**
     * This builds a GET request despite its name. On error it throws with the body text.
     */
    public String postString(String url, String token, List<NameValuePair> params) throws Exception {
        ab request = buildGetRequest(url, token, params);
        ad response = execute(request);
        switch (response.c()) {
            case HttpURLConnection.HTTP_OK:
                return response.h().g();
            default:
                throw new Exception(response.h().g());
        }
    }

    public InputStream getStream(String url, String token, List<NameValuePair> params) throws Exception {
        ab request = buildGetRequest(url, token, params);
        ad response = execute(request);
        switch (response.c()) {
            case HttpURLConnection.HTTP_OK:
                return response.h().d();
            default:
                throw new Exception(response.h().g());
        }
    }

    public ab buildGetRequest(String url, String token, List<NameValuePair> params) {
        ab.a_2 builder = new ab.a_2();
        if (!TextUtils.isEmpty(token)) {
            builder.b("Authorization", token);
        }
        // Names and values are joined as given, with no encoding. For example, a=1 gives
        // "a=1&&appver=3.5.06&devicetype=android&platform=android" plus the extra params. With no
        // params the query starts with "&".
        String query = "";
        if (params != null) {
            for (NameValuePair param : params) {
                query += param.getName() + "=" + param.getValue() + "&";
            }
        }
        query += "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.EXTRA_QUERY_PARAMS;

        return builder.a(url + "?" + query).d();
    }

    /**
     * Returns null if the cache is not initialised, the file is missing, or the file is empty.
     * readLine drops line breaks, so lines are joined with no separator.
     */
    public String readCachedString(String url) {
        File cacheFile = null;
        String content = null;
        try {
            cacheFile = NetworkCache.getInstance().getFile(url);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (cacheFile != null && cacheFile.exists()) {
            InputStreamReader in = null;
            StringBuilder buf = null;
            try {
                in = new InputStreamReader(new FileInputStream(cacheFile));
                BufferedReader bin = new BufferedReader(in);
                String temp = null;
                buf = new StringBuilder();
                while ((temp = bin.readLine()) != null) {
                    buf.append(temp);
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
