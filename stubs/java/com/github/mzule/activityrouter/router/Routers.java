/*
 * Stand-in for ActivityRouter (com.github.mzule.activityrouter): opens route URLs
 * ("scheme://name?key=value&...") as the activities and fragments the app registers with
 * @Router. The registry is built on first use from the app's classes that carry @Router.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.github.mzule.activityrouter.annotation.Router;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Opens route URLs. An activity route starts the activity with the query values as extras. A
 * fragment route is started in the fragment stack of the caller (a fragment, or a SupportActivity
 * that already shows fragments); from any other context it opens in the activity routed as
 * "container", which receives the encoded route in its "url" extra. Query values are handed over
 * as written (not decoded), typed by the @Router params lists (String otherwise).
 */
public class Routers {
    private static final String TAG = "Routers";
    /** The activity route that hosts a fragment route given in its "url" extra. */
    private static final String CONTAINER_ROUTE = "container";
    private static final String ROUTER_DESCRIPTOR = "Lcom/github/mzule/activityrouter/annotation/Router;";

    private static Map<String, Class<?>> routes;

    private Routers() {
    }

    public static boolean open(Context context, String url) {
        return open(context, url, ISupportFragment.STANDARD);
    }

    /**
     * Opens the route from a context; a fragment route started in a SupportActivity's stack uses
     * the launch mode (ISupportFragment.STANDARD / SINGLETOP / SINGLETASK).
     */
    public static boolean open(Context context, String url, int launchMode) {
        Class<?> target = resolve(context, url);
        if (target == null) {
            return false;
        }
        if (Activity.class.isAssignableFrom(target)) {
            Intent intent = activityIntent(context, target, url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        if (context instanceof SupportActivity && ((SupportActivity) context).getTopFragment() != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Callers open routes from any thread, as they may start activities; the fragment
                // is made and started on the main thread.
                final Context from = context;
                final String route = url;
                final int mode = launchMode;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        open(from, route, mode);
                    }
                });
                return true;
            }
            ISupportFragment fragment = newFragment(target, url);
            if (fragment == null) {
                return false;
            }
            ((SupportActivity) context).start(fragment, launchMode);
            return true;
        }
        Intent intent = containerIntent(context, url, -1);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the route for a result delivered to the activity's onActivityResult; a fragment
     * route opens in the container activity, or, from a SupportActivity that shows fragments,
     * above its top fragment, whose onFragmentResult receives the result.
     */
    public static boolean openForResult(Activity activity, String url, int requestCode) {
        Class<?> target = resolve(activity, url);
        if (target == null) {
            return false;
        }
        if (!Activity.class.isAssignableFrom(target) && activity instanceof SupportActivity
                && ((SupportActivity) activity).getTopFragment() instanceof SupportFragment) {
            return openForResult((SupportFragment) ((SupportActivity) activity).getTopFragment(), url, requestCode);
        }
        Intent intent = Activity.class.isAssignableFrom(target)
                ? activityIntent(activity, target, url)
                : containerIntent(activity, url, requestCode);
        if (intent == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public static boolean open(SupportFragment fragment, String url) {
        return open(fragment, url, ISupportFragment.STANDARD);
    }

    /**
     * Starts a fragment route above the fragment (with the launch mode), or an activity route.
     */
    public static boolean open(SupportFragment fragment, String url, int launchMode) {
        Context context = fragment.getActivity();
        Class<?> target = resolve(context, url);
        if (target == null) {
            return false;
        }
        if (Activity.class.isAssignableFrom(target)) {
            fragment.startActivity(activityIntent(context, target, url));
            return true;
        }
        ISupportFragment toFragment = newFragment(target, url);
        if (toFragment == null) {
            return false;
        }
        fragment.start(toFragment, launchMode);
        return true;
    }

    /**
     * Starts the route for a result: a fragment receives it in onFragmentResult, an activity in
     * the fragment's onActivityResult.
     */
    public static boolean openForResult(SupportFragment fragment, String url, int requestCode) {
        Context context = fragment.getActivity();
        Class<?> target = resolve(context, url);
        if (target == null) {
            return false;
        }
        if (Activity.class.isAssignableFrom(target)) {
            fragment.startActivityForResult(activityIntent(context, target, url), requestCode);
            return true;
        }
        ISupportFragment toFragment = newFragment(target, url);
        if (toFragment == null) {
            return false;
        }
        fragment.startForResult(toFragment, requestCode);
        return true;
    }

    /**
     * Opens the route in place of the fragment, which leaves the stack.
     */
    public static boolean openWithPop(SupportFragment fragment, String url) {
        Context context = fragment.getActivity();
        Class<?> target = resolve(context, url);
        if (target == null) {
            return false;
        }
        if (Activity.class.isAssignableFrom(target)) {
            fragment.startActivity(activityIntent(context, target, url));
            fragment.pop();
            return true;
        }
        ISupportFragment toFragment = newFragment(target, url);
        if (toFragment == null) {
            return false;
        }
        fragment.startWithPop(toFragment);
        return true;
    }

    /**
     * Loads a fragment route as the root fragment of the activity's container.
     */
    public static boolean load(Activity activity, String url, int containerId) {
        Class<?> target = resolve(activity, url);
        if (target == null || !(activity instanceof SupportActivity)) {
            Log.w(TAG, "cannot load " + url + " into " + activity);
            return false;
        }
        ISupportFragment fragment = newFragment(target, url);
        if (fragment == null) {
            return false;
        }
        ((SupportActivity) activity).loadRootFragment(containerId, fragment);
        return true;
    }

    // ---- route resolution ----

    private static Class<?> resolve(Context context, String url) {
        if (context == null || url == null) {
            return null;
        }
        String name = routeName(url);
        Class<?> target = routes(context).get(name);
        if (target == null) {
            Log.w(TAG, "no route for " + url);
        }
        return target;
    }

    /**
     * The route name of a URL: its host, with its path if it has one.
     */
    private static String routeName(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath();
        if (path != null && path.length() > 1) {
            name = name + (path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
        }
        return name;
    }

    /**
     * The query of the URL, keys and values as written.
     */
    private static Map<String, String> query(String url) {
        Map<String, String> values = new LinkedHashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return values;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                values.put(pair, "");
            } else {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return values;
    }

    /**
     * The URL's query values typed as the class's @Router asks. A fragment's values are decoded (the
     * app encodes them); an activity's stay as written (the container decodes its url itself).
     */
    private static Bundle arguments(Class<?> target, String url) {
        Router router = routerOf(target);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : query(url).entrySet()) {
            String key = entry.getKey();
            String value = ISupportFragment.class.isAssignableFrom(target) ? Uri.decode(entry.getValue()) : entry.getValue();
            try {
                if (router != null && contains(router.intParams(), key)) {
                    bundle.putInt(key, Integer.parseInt(value.trim()));
                } else if (router != null && contains(router.booleanParams(), key)) {
                    bundle.putBoolean(key, Boolean.parseBoolean(value.trim()));
                } else if (router != null && contains(router.doubleParams(), key)) {
                    bundle.putDouble(key, Double.parseDouble(value.trim()));
                } else {
                    bundle.putString(key, value);
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "route value " + key + "=" + value + " is not a number");
            }
        }
        return bundle;
    }

    private static Router routerOf(Class<?> target) {
        for (Class<?> type = target; type != null; type = type.getSuperclass()) {
            Router router = type.getAnnotation(Router.class);
            if (router != null) {
                return router;
            }
        }
        return null;
    }

    private static boolean contains(String[] names, String key) {
        for (String name : names) {
            if (name.equals(key)) {
                return true;
            }
        }
        return false;
    }

    private static Intent activityIntent(Context context, Class<?> target, String url) {
        Intent intent = new Intent(context, target);
        intent.putExtras(arguments(target, url));
        return intent;
    }

    /**
     * Intent of the container activity hosting the fragment route (encoded in "url").
     */
    private static Intent containerIntent(Context context, String url, int requestCode) {
        Class<?> container = routes(context).get(CONTAINER_ROUTE);
        if (container == null || !Activity.class.isAssignableFrom(container)) {
            Log.w(TAG, "no container activity to open " + url);
            return null;
        }
        Intent intent = new Intent(context, container);
        intent.putExtra("url", Uri.encode(url));
        if (requestCode != -1) {
            intent.putExtra("requestCode", requestCode);
        }
        return intent;
    }

    private static ISupportFragment newFragment(Class<?> target, String url) {
        try {
            Object instance = target.newInstance();
            if (!(instance instanceof ISupportFragment)) {
                Log.w(TAG, target.getName() + " is neither an activity nor an ISupportFragment");
                return null;
            }
            Fragment fragment = (Fragment) instance;
            Bundle args = fragment.getArguments();
            if (args == null) {
                fragment.setArguments(arguments(target, url));
            } else {
                args.putAll(arguments(target, url));
            }
            return (ISupportFragment) instance;
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "cannot create " + target.getName(), e);
            return null;
        }
    }

    // ---- registry ----

    /**
     * Route name to class, from the @Router classes under the application's package. Where
     * several classes carry one name, the most derived concrete one is used, and of unrelated ones
     * the first by name; a class X with a generated subclass X_ is opened as X_.
     */
    static synchronized Map<String, Class<?>> routes(Context context) {
        if (routes != null) {
            return routes;
        }
        ClassLoader loader = Routers.class.getClassLoader();
        Map<String, List<Class<?>>> candidates = new HashMap<>();
        for (String className : annotatedClassNames(loader, context.getPackageName())) {
            try {
                Class<?> type = Class.forName(className, false, loader);
                Router router = type.getAnnotation(Router.class);
                if (router == null || Modifier.isAbstract(type.getModifiers())) {
                    continue;
                }
                for (String name : router.value()) {
                    List<Class<?>> list = candidates.get(name);
                    if (list == null) {
                        list = new ArrayList<>();
                        candidates.put(name, list);
                    }
                    list.add(type);
                }
            } catch (Throwable e) {
                Log.w(TAG, "cannot load route class " + className + ": " + e);
            }
        }
        Map<String, Class<?>> result = new HashMap<>();
        for (Map.Entry<String, List<Class<?>>> entry : candidates.entrySet()) {
            result.put(entry.getKey(), generated(mostDerived(entry.getValue()), loader));
        }
        routes = result;
        return routes;
    }

    private static Class<?> mostDerived(List<Class<?>> types) {
        Class<?> best = types.get(0);
        for (Class<?> type : types) {
            if (best.isAssignableFrom(type)) {
                best = type;
            } else if (!type.isAssignableFrom(best) && sourceName(type).compareTo(sourceName(best)) < 0) {
                best = type;
            }
        }
        return best;
    }

    /**
     * The class's name, a generated X_ counting as X, so that of two unrelated screens carrying
     * one name the choice doesn't turn on the generated classes' names.
     */
    private static String sourceName(Class<?> type) {
        String name = type.getName();
        return name.endsWith("_") ? name.substring(0, name.length() - 1) : name;
    }

    private static Class<?> generated(Class<?> type, ClassLoader loader) {
        try {
            Class<?> sub = Class.forName(type.getName() + "_", false, loader);
            if (type.isAssignableFrom(sub) && !Modifier.isAbstract(sub.getModifiers())) {
                return sub;
            }
        } catch (Throwable ignored) {
            // no generated subclass
        }
        return type;
    }

    /**
     * Names of the classes under the package whose class files mention @Router.
     */
    private static List<String> annotatedClassNames(ClassLoader loader, String packageName) {
        List<String> names = new ArrayList<>();
        String base = packageName.replace('.', '/');
        try {
            Enumeration<URL> roots = loader.getResources(base);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File dir = new File(URLDecoder.decode(root.getPath(), "UTF-8"));
                    scanDirectory(dir, packageName, names);
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        String name = entry.getName();
                        if (name.startsWith(base + "/") && name.endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                if (mentionsRouter(in)) {
                                    names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot list route classes", e);
        }
        return names;
    }

    private static void scanDirectory(File dir, String packageName, List<String> names) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, packageName + "." + name, names);
            } else if (name.endsWith(".class")) {
                try (InputStream in = new java.io.FileInputStream(file)) {
                    if (mentionsRouter(in)) {
                        names.add(packageName + "." + name.substring(0, name.length() - 6));
                    }
                }
            }
        }
    }

    private static boolean mentionsRouter(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1).contains(ROUTER_DESCRIPTOR);
    }
}
