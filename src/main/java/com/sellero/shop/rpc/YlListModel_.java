/*
 * Fetches the ylList data over HTTP into instances of YlListModel and converts them to and from
 * JSON. getModel_ and getModelList_ either return fresh empty instances or call requestToServer,
 * which removes markers from its strings, asks getRequest for a URL and runs the call on one
 * shared OkHttp client. getServerModel or getServerModels then parse the body with Gson and attach
 * the caller's Context through rebind. All Gson instances come from getGsonBuilder with a
 * ModelExclusionStrategy, so writing and reading skip the same fields.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YlListModel_
    extends YlListModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Built once in the static block; every request made through this class goes through this
     * single client.
     */
    private final static OkHttpClient okHttpClient;
    /**
     * Skipped by ModelExclusionStrategy because its declaring class name ends in "_", so it is
     * null after parsing until rebind runs.
     */
    private Context context_;

    static {
        okHttpClient = new OkHttpClient();
    }

    private YlListModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson can create instances through this no-argument constructor; context_ stays null until
     * rebind.
     */
    public YlListModel_() {
        super();
    }

    public static YlListModel_ getInstance_(Context context) {
        return new YlListModel_(context);
    }

    private void init_() {
    }

    /**
     * Gives an instance created without a Context, for example by fromJson, the Context it needs.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * Applies one filter to both serialization and deserialization, excludes final, static and
     * transient fields, and keeps null fields in the output as JSON null.
     */
    private static GsonBuilder getGsonBuilder(YlListModel_ inst, String filter) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, filter)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, filter)).excludeFieldsWithModifiers(new int[]{java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT}).serializeNulls();
    }

    /**
     * The only recognized model is "ylList", and only when inst is null. For key "page=2" the URL
     * becomes "...action=ylList&page=2" followed by fixed client parameters and
     * ConstantConfig.BASE_QUERY. Every other case returns null.
     */
    private static Request getRequest(String key, String model, String defaultValue, YlListModel_ inst) {
        Request request = null;
        if (model.equals("ylList")&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            builder.url(("http://preapi.shop.example/interface?action=ylList&"+key)+"&appver=3.5.06&devicetype=android&platform=android"+ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * The body is returned as is, so requestToServer's result is the raw server text.
     */
    private static String processResponse(String responseBody, String key, String model, String defaultValue, YlListModel_ inst) {
        return responseBody;
    }

    /**
     * UseModel in classList short-circuits to a new empty instance with no network call. Otherwise
     * the server result is used, or a new empty instance if it is null, so callers never receive
     * null.
     */
    public static YlListModel_ getModel_(Context context, String key, String model, String defaultValue, List<Class<? extends Annotation>> classList) {
        YlListModel_ result;
        if (classList.contains(UseModel.class)) {
            result = new YlListModel_(context);
        } else {
            if (classList.contains(ServerModel.class)) {
                result = getServerModel(context, key, model, defaultValue);
                if (result == null) {
                    result = new YlListModel_(context);
                }
            } else {
                result = getServerModel(context, key, model, defaultValue);
                if (result == null) {
                    result = new YlListModel_(context);
                }
            }
        }
        return result;
    }

    public static List<YlListModel_> getModelList_(Context context, String key, String model, String defaultValue, List<Class<? extends Annotation>> classList) {
        List results = null;
        if (classList.contains(UseModel.class)) {
            results = new ArrayList();
            // The key is read as "$"-separated name=value pairs, and every pair must contain "=";
            // an empty key leaves the list empty.
            if (!key.equals("")) {
                String[] paramsArray = key.split("\\$");
                String[] params = paramsArray;
                for (String param : params) {
                    String parts = param.substring(0, param.indexOf("="));
                    String paramVal = param.substring((param.indexOf("=")+1));
                    // Only the "count" pair has an effect: "count=2$sort=new" creates two empty
                    // instances.
                    if (parts.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(paramVal); i++) {
                            results.add(new YlListModel_(context));
                        }
                    }
                }
            }
        } else {
            if (classList.contains(ServerModel.class)) {
                results = getServerModels(context, key, model, defaultValue);
            } else {
                // Here a null or empty result from the server becomes a new empty list.
                results = getServerModels(context, key, model, defaultValue);
                if (results == null || results.isEmpty()) {
                    results = new ArrayList();
                }
            }
        }
        return results;
    }

    public void modelInit_(String key, String model, String defaultValue) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A filter such as "a, b" restricts output to those names among the fields declared in
     * YlListModel; null or blank means no restriction beyond the standard exclusion rules.
     */
    public String toJson(String filter) {
        return getGson(this, filter).toJson(this);
    }

    /**
     * The result has no Context; rebind supplies one.
     */
    public static YlListModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, YlListModel_ .class);
    }

    public static YlListModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, YlListModel_ .class);
    }

    public static List<YlListModel_> listFromJson(String jsonString) {
        // Anonymous TypeToken subclass so Gson sees List<YlListModel_> and builds typed items.
        Type listType = new TypeToken<List<YlListModel_>>() {
        }.getType();
        return getGson().fromJson(jsonString, listType);
    }

    public static List<YlListModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<YlListModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(YlListModel_ inst, String filter) {
        return getGsonBuilder(inst, filter).create();
    }

    private static String requestToServer(String key, String model, String defaultValue, YlListModel_ inst) {
        Response response = null;
        String responseBody = null;
        // Each "@name(value)" marker in key, and then in model, is handled: "server" markers are
        // replaced by their value and all other markers are removed, so "q=1@server(&p=3)@x(y)"
        // becomes "q=1&p=3".
        Pattern propPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher propMatcher = propPattern.matcher(key);
        while (propMatcher.find()) {
            if (propMatcher.group(1).equals("server")) {
                key = key.replace(propMatcher.group(0), propMatcher.group(2));
            } else {
                key = key.replace(propMatcher.group(0), "");
            }
        }
        propPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        propMatcher = propPattern.matcher(model);
        while (propMatcher.find()) {
            if (propMatcher.group(1).equals("server")) {
                model = model.replace(propMatcher.group(0), propMatcher.group(2));
            } else {
                model = model.replace(propMatcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(key, model, defaultValue, inst);
            // Without a request the result is "" when the cleaned model is empty, and null
            // otherwise.
            if (request == null) {
                if (model.equals("")) {
                    responseBody = "";
                }
            } else {
                // Runs synchronously on the calling thread; a non-success status raises
                // ServerResponseException and I/O errors surface as RuntimeException.
                response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                } else {
                    responseBody = processResponse(response.body().string(), key, model, defaultValue, inst);
                }
            }
            return responseBody;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * An empty array, a non-object element or a missing body gives null. An array contributes only
     * its first element, and a parsed object is rebound to the Context. Unparseable text raises
     * ServerJsonParseException carrying that text.
     */
    private static YlListModel_ getServerModel(Context context, String key, String model, String defaultValue) {
        YlListModel_ result = null;
        String temp = requestToServer(key, model, defaultValue, null);
        if (temp != null) {
            try {
                JsonElement jelement = new JsonParser().parse(temp);
                if (jelement.isJsonArray()) {
                    if (jelement.getAsJsonArray().size() == 0) {
                        return result;
                    }
                    jelement = jelement.getAsJsonArray().get(0);
                }
                if (jelement.isJsonObject()) {
                    result = fromJson(jelement);
                    if (result != null) {
                        result.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(temp, e);
            }
        }
        return result;
    }

    /**
     * "server-ignore" as key returns this without any request; otherwise a request is made with
     * this instance as inst and null is returned when no body comes back.
     */
    private YlListModel_ putServerModel(String key, String model, String defaultValue) {
        if ((!key.equals("server-ignore"))&&(requestToServer(key, model, defaultValue, this) == null)) {
            return null;
        }
        return this;
    }

    /**
     * An object body gives a list of one, and an array body gives one rebound item per element, so
     * "[{...},{...},{...}]" yields three. Any other body, or none, gives an empty list.
     */
    private static List<YlListModel_> getServerModels(Context context, String key, String model, String defaultValue) {
        List results;
        String temp = requestToServer(key, model, defaultValue, null);
        if (temp == null) {
            results = new ArrayList();
        } else {
            try {
                JsonElement jelement = new JsonParser().parse(temp);
                if (jelement.isJsonObject()) {
                    results = new ArrayList();
                    YlListModel_ object = fromJson(jelement);
                    if (object != null) {
                        object.rebind(context);
                    }
                    results.add(object);
                } else {
                    if (jelement.isJsonArray()) {
                        Type listType = new TypeToken<List<YlListModel_>>() {
                        }.getType();
                        results = getGson().fromJson(jelement, listType);
                        Iterator i = results.iterator();
                        while (i.hasNext()) {
                            YlListModel_ item = ((YlListModel_) i.next());
                            item.rebind(context);
                        }
                    } else {
                        results = new ArrayList();
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(temp, e);
            }
        }
        return results;
    }

    /**
     * Turns the filtered JSON tree into a map of field name to text. Quoted strings are unwrapped,
     * so "x" becomes x, while numbers, null and nested structures keep their JSON form, such as 3
     * or {"a":1}. Any exception, including a non-object tree, is wrapped in RuntimeException.
     */
    private Map<String, String> getAllFields(String filter) {
        Map<String, String>fields = new HashMap<String, String>();
        {
            try {
                JsonObject jobject = getGson(this, filter).toJsonTree(this).getAsJsonObject();
                Iterator i = (jobject).entrySet().iterator();
                while (i.hasNext()) {
                    java.util.Map.Entry<String, JsonElement> entry = ((java.util.Map.Entry) i.next());
                    String key = entry.getValue().toString();
                    if (key.startsWith("\"")) {
                        key = key.substring(1, (key.length()-1));
                    }
                    fields.put(entry.getKey(), key);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return fields;
    }

    /**
     * Field filter that getGsonBuilder registers for both directions, so parsing skips exactly
     * what writing skips.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private YlListModel_ inst;
        /**
         * Filterless instance created on the first call to nullExclussion and reused afterwards.
         */
        private static com.sellero.shop.rpc.YlListModel_.ModelExclusionStrategy nullExclussionInstance;
        /**
         * Null when no filter was given; otherwise the permitted names among YlListModel's own
         * fields.
         */
        private List<String> fields;

        public static com.sellero.shop.rpc.YlListModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new com.sellero.shop.rpc.YlListModel_.ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(YlListModel_ inst, String filter) {
            super();
            this.inst = inst;
            if ((filter == null)||filter.trim().equals("")) {
                fields = null;
            } else {
                // Splitting on commas with optional surrounding whitespace turns "a, b ,c" into
                // "a", "b" and "c"; whitespace at the outer ends of the string is not trimmed.
                String[] fieldsArray = filter.split("\\s*[,]\\s*");
                fields = Arrays.asList(fieldsArray);
            }
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The filter is tested first and affects only fields declared in YlListModel itself.
            // Fields declared in any class whose name ends in "_", fields of the ActiveAndroid
            // Model class, and final, static, abstract or transient fields are excluded whatever
            // the filter says.
            if ((fields != null)&&f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.YlListModel")&&!fields.contains(f.getName())) {
                return true;
            } else {
                if (f.getDeclaringClass().getName().endsWith("_")) {
                    return true;
                } else {
                    if (f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) {
                        return true;
                    } else {
                        if (f.hasModifier(java.lang.reflect.Modifier.FINAL)) {
                            return true;
                        } else {
                            if (f.hasModifier(java.lang.reflect.Modifier.STATIC)) {
                                return true;
                            } else {
                                if (f.hasModifier(java.lang.reflect.Modifier.ABSTRACT)) {
                                    return true;
                                } else {
                                    if (f.hasModifier(java.lang.reflect.Modifier.TRANSIENT)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Classes are never excluded as a whole; only individual fields are.
            return false;
        }

    }

}
