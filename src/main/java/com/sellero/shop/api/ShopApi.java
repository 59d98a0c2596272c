/*
 * Runs the shop's HTTP calls on a shared pool of background threads and reports each outcome
 * through a callback's onResult with an integer code. Code 0 comes with the payload, 10001 means
 * the call threw IllegalArgumentException, and 10000 means any other exception. Each request
 * method builds or receives its parameters, hands a Runnable to the shared executor and returns at
 * once, so callbacks arrive on a pool thread rather than the caller's. Some methods parse the body
 * with Gson into response beans first. requestAndCache also saves the raw body under a key and
 * falls back to the cached copy on failure.
 */
package com.sellero.shop.api;

import com.sellero.shop.bean.Type;
import com.sellero.shop.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopApi {

	/**
	 * Upper bound on concurrent requests; tasks submitted while all five threads are busy wait in
	 * the fixed pool's queue.
	 */
	private static final int POOL_SIZE = 5;
    /**
     * Shared by every request method and created once in the static initializer when the class
     * loads.
     */
    private static ExecutorService executor;

    static {
        executor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r);
                // One step below normal priority, so network work competes less with threads
                // running at normal priority.
                t.setPriority(Thread.NORM_PRIORITY - 1);
				return t;
			}
		});
    }

    /**
     * Passes the version number and the platform "android" as pairs to the update URL with no
     * domain, then calls back with the body parsed into a ResponseBeans.Section.
     */
    public static void checkVersion(final int version, final ResultCallback callback) {
        // Concatenating with the empty string turns the int into its decimal text, e.g. 12 becomes
        // "12".
        BasicNameValuePair versionPair = new BasicNameValuePair("version", "" + version);
        BasicNameValuePair typePair = new BasicNameValuePair("type", "android");
        final List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(versionPair);
        pairs.add(typePair);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpManager.getInstance().getString(ApiUrls.updateUrl, null, pairs);

                    Gson gson = new Gson();
					// Gson returns null for a null or empty body, so in that case the callback can
					// get code 0 with a null section.
					ResponseBeans.Section section = gson.fromJson(result, new TypeToken<ResponseBeans.Section>(){}.getType());
                    callback.onResult(0, section);
                } catch (Exception e) {
                    // IllegalArgumentException gets its own code, 10001, so callers can tell it
                    // apart from every other failure, which gets 10000.
                    if(e instanceof IllegalArgumentException){
                        e.printStackTrace();
                        callback.onResult(10001, null);
                    } else {
                        e.printStackTrace();
                        callback.onResult(10000, null);
                    }
                }
            }
        });
    }

    /**
     * Posts the pairs to url under domain and passes the raw response text to the callback with
     * code 0.
     */
    public static void postRequest(String url, final String domain, final List<NameValuePair> pairs, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpManager.getInstance().post(url, domain, pairs);
                    callback.onResult(0, result);
                } catch (Exception e) {
                    if(e instanceof IllegalArgumentException){
                        e.printStackTrace();
                        callback.onResult(10001, null);
                    } else {
                        e.printStackTrace();
                        callback.onResult(10000, null);
                    }
                }
            }
        });
    }

    /**
     * Fetches the text and, when cachedKey is non-null, stores its bytes in NetworkCache before
     * calling back. On any failure it reads the cache under the same key and passes that text
     * along with the error code, so callers can receive stale data together with 10000 or 10001.
     */
    public static void requestAndCache(final String url, final String domain, final List<NameValuePair> pairs, final ResultCallback callback, final String cachedKey) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpManager.getInstance().getString(url, domain, pairs);
                    if(cachedKey != null){
                        // The text is encoded with the platform default charset before it is
                        // saved.
                        java.io.InputStream is = new ByteArrayInputStream(result.getBytes());
                        NetworkCache.getInstance().save(cachedKey, is);
                        Logger.logDebug(url, "save successfully!");
                    }
                    // Runs only after the save, so a save that throws becomes an error callback
                    // carrying the cached text instead of a code-0 result.
                    callback.onResult(0, result);
                } catch (Exception e) {
                    // The cached copy is read once, before either error code is chosen, so both
                    // error branches pass the same text.
                    String result = HttpManager.getInstance().readCachedString(cachedKey);
                    if(e instanceof IllegalArgumentException){
                        e.printStackTrace();
                        // With nothing cached under the key, an error callback carries null.
                        callback.onResult(10001, result);
                    } else {
                        e.printStackTrace();
                        callback.onResult(10000, result);
                    }
                }
            }
        });
    }

    /**
     * Fetches url with the given pairs and hands the raw text to the callback with code 0; it uses
     * the same error codes as the other methods.
     */
    public static void getRequest(final String url, final String domain, final List<NameValuePair> pairs, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpManager.getInstance().getString(url, domain, pairs);
                    callback.onResult(0, result);
                } catch (Exception e) {
                    if(e instanceof IllegalArgumentException){
                        e.printStackTrace();
                        callback.onResult(10001, null);
                    } else {
                        e.printStackTrace();
                        callback.onResult(10000, null);
                    }
                }
            }
        });
    }

    /**
     * Same steps as getRequest: a getString call whose raw text goes to the callback with code 0.
     */
    public static void fetchRequest(final String url, final String domain, final List<NameValuePair> pairs, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpManager.getInstance().getString(url, domain, pairs);
                    callback.onResult(0, result);
                } catch (Exception e) {
                    if(e instanceof IllegalArgumentException){
                        e.printStackTrace();
                        callback.onResult(10001, null);
                    } else {
                        e.printStackTrace();
                        callback.onResult(10000, null);
                    }
                }
            }
        });
    }

    /**
     * Fetches url with no parameters, parses the body as a ResponseBeans.CategoryGroup, wraps each
     * subcategory in a Type and calls back with that list.
     */
    public static void loadTypes(final String url, final String domain, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty list, not null, is passed as the parameters.
                    List<NameValuePair> pairs = new ArrayList<>();
                    String result = HttpManager.getInstance().getString(url, domain, pairs);

                    Gson gson = new Gson();
                    // If the body parses to null, reading group.subCategories throws
                    // NullPointerException, which falls into the 10000 branch.
                    ResponseBeans.CategoryGroup group = gson.fromJson(result, new TypeToken<ResponseBeans.CategoryGroup>(){}.getType());

                    List<Type> types = new ArrayList<>();
                    // A missing or empty subCategories array yields an empty list with code 0; two
                    // categories yield two Types in the same order.
                    if(group.subCategories != null && group.subCategories.length > 0){
                        for(ResponseBeans.Category category : group.subCategories){
                            types.add(new Type(category));
                        }
                    }
                    callback.onResult(0, types);
                } catch (Exception e) {
                    if(e instanceof IllegalArgumentException){
                        e.printStackTrace();
                        callback.onResult(10001, null);
                    } else {
                        e.printStackTrace();
                        callback.onResult(10000, null);
                    }
                }
            }
        });
    }

    /**
     * Prefixes each double quote, backslash, forward slash and single quote with a backslash and
     * copies every other character unchanged, including control characters. For example, a/"b
     * becomes a\/\"b. A null input returns null.
     */
    public static String escapeJson(String s) {
        if (s == null) return null;

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }

        return sb.toString();
    }
}
