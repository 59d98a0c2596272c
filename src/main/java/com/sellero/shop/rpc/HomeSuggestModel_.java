/*
 * Loads HomeSuggestModel data over HTTP and converts it between objects and JSON with Gson.
 * getModel_ and getModelList_ are the entry points: they either return blank instances or go
 * through getServerModel or getServerModels to requestToServer. requestToServer strips or resolves
 * @tag markers, asks getRequest for one of three fixed requests, runs it on a shared OkHttp client
 * and returns the body. Parsing uses a Gson built per call with ModelExclusionStrategy, which
 * keeps the Context and Model's fields out of JSON. Every parsed instance is then given a Context
 * through rebind.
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
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HomeSuggestModel_ extends HomeSuggestModel implements java.io.Serializable {
    @SuppressWarnings("all")
	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * A single client is shared by every call in this class, reusing its connections across
	 * requests.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

    //--- The internal context --------------------------//
    private Context context_;

    //--- Constructors --------------------------//
    private HomeSuggestModel_(Context context_) {
        // getInstance_, getModel_ and getModelList_ create instances through here; the Context is
        // set before init_, as in rebind.
        this.context_ = context_;
        init_();
    }

    /**
     * context_ stays null here. Gson prefers a no-argument constructor, so fromJson and
     * listFromJson results need rebind before their Context is used.
     */
    public HomeSuggestModel_() {
    }

    //--- The instance getter --------------------------//
    public static HomeSuggestModel_ getInstance_(Context context) {
        // Every call builds a fresh blank instance and makes no request.
        return new HomeSuggestModel_(context);
    }

    private void init_() {
    }

    //--- Rebind --------------------------//
    public void rebind(Context context_) {
        // ModelExclusionStrategy skips every field of this class, so a parsed instance always
        // arrives without a Context. getServerModel and getServerModels call this to supply one.
        this.context_ = context_;
        init_();
    }

    //--- Writing / Reading object ------//
    private void writeObject(java.io.ObjectOutputStream stream)
            throws IOException {
    }

    private void readObject(java.io.ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    //--- GSON Utils --------------------------//

    private static GsonBuilder getGsonBuilder(HomeSuggestModel_ inst, String generateOnlyServerJson) {
        // Reading and writing get identical strategy settings. Naming FINAL, STATIC and TRANSIENT
        // overrides Gson's default modifier set, so final fields are also excluded, and
        // serializeNulls keeps null fields in the output as JSON null.
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, generateOnlyServerJson))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, generateOnlyServerJson))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    private static Request getRequest(String url, String name, String action, HomeSuggestModel_ instance) {
        Request request = null;

        // Each of the three names matches only when no instance is passed. Any unknown name, or
        // any call with an instance as from putServerModel, gets null.
        if (name.equals("lgzb") && instance == null) {
            final Request.Builder requestBuilder = new Request.Builder();
            // Every address is fixed with ConstantConfig.BASE_QUERY appended; url and action play
            // no part in it.
            requestBuilder.url("http://api.store.example/interface?action=home_live&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = requestBuilder.build();
        } else if (name.equals("llqtj") && instance == null) {
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://api.store.example/interface?action=home_llqtj&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = requestBuilder.build();
        } else if (name.equals("yymg") && instance == null) {
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://api.store.example/interface?action=home_yymg&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = requestBuilder.build();
        }

        return request;
    }

    private static String processResponse(String response, String url, String name, String action, HomeSuggestModel_ instance) {

        // The body is handed back as received, so parsing works on the raw text.
        return response;
    }

    @SuppressWarnings("unchecked")
	public static HomeSuggestModel_ getModel_(Context context, String url, String name, String action, List<Class<? extends Annotation>> modelAnnotations) {


        // A UseModel entry short-circuits to a blank instance with no request.
        if (modelAnnotations.contains(UseModel.class))
            return new HomeSuggestModel_(context);

        // Both branches call getServerModel and fall back to a blank instance on null. Null means
        // no request was built, the array was empty, or the value was not a JSON object.
        if (modelAnnotations.contains(ServerModel.class)) {

            HomeSuggestModel_ model = getServerModel(context, url, name, action);
            if (model == null) {
                return new HomeSuggestModel_(context);
            } else return model;

        } else {
            HomeSuggestModel_ model = getServerModel(context, url, name, action);
            if (model == null) {
                return new HomeSuggestModel_(context);
            } else return model;
        }
    }

    @SuppressWarnings("unchecked")
	public static List<HomeSuggestModel_> getModelList_(Context context, String url, String name, String action, List<Class<? extends Annotation>> modelAnnotations) {


        // Under UseModel, url holds "$"-separated key=value pairs and only "count" is used. For
        // example, "count=2" gives two blank instances, "x=5$count=4" gives four, and "" gives
        // none.
        if (modelAnnotations.contains(UseModel.class)) {

            List<HomeSuggestModel_> models = new ArrayList<HomeSuggestModel_>();

            if (!url.equals("")) {
                String[] customKeys = url.split("\\$");

                for (String customKey : customKeys) {
                    // A segment lacking "=" makes indexOf return -1, and substring(0, -1) then
                    // throws.
                    String key = customKey.substring(0, customKey.indexOf("="));
                    String value = customKey.substring(customKey.indexOf("=") + 1);

                    if (key.equals("count")) {
                        // The count is read as a decimal int. A count of 0 or below adds nothing,
                        // and text that is not a number throws NumberFormatException.
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            models.add(new HomeSuggestModel_(context));
                        }
                    }
                }
            }

            return models;

        } else if (modelAnnotations.contains(ServerModel.class)) {

            // The list from getServerModels is returned directly; it is empty rather than null
            // when no request matched a non-empty name.
            return getServerModels(context, url, name, action);

        } else {

            List<HomeSuggestModel_> models = getServerModels(context, url, name, action);

            if (models == null || models.isEmpty()) {
                models = new ArrayList<HomeSuggestModel_>();
            }

            return models;
        }
    }
    //--- Model Init --------------------------//

    public void modelInit_(String url, String name, String action) {
    }

    //--- Utils --------------------------//
    public String toJson() {
        return toJson(null);
    }

    public String toJson(String generateOnlyServerJson) {
        // generateOnlyServerJson lists field names separated by commas; "list" writes only that
        // field among those declared directly by HomeSuggestModel. The list does not filter fields
        // inherited from BaseModel.
        return getGson(this, generateOnlyServerJson).toJson(this);
    }

    public static HomeSuggestModel_ fromJson(String json) {
        // No field list is used while reading, and context_ stays null until rebind.
        return getGson().fromJson(json, HomeSuggestModel_.class);
    }

    public static HomeSuggestModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, HomeSuggestModel_.class);
    }

    public static List<HomeSuggestModel_> listFromJson(String json) {
        // The TypeToken subclass preserves the List element type through erasure, so elements come
        // back as HomeSuggestModel_ rather than maps.
        Type type = new TypeToken<List<HomeSuggestModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    public static List<HomeSuggestModel_> listFromJson(JsonElement json) {
        Type type = new TypeToken<List<HomeSuggestModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomeSuggestModel_ inst, String generateOnlyServerJson) {
        // Gson is not cached, since each strategy carries its own field list.
        return getGsonBuilder(inst, generateOnlyServerJson).create();
    }

    //--- ServerModel Methods --------------------------//

    private static String requestToServer(String url, String name, String action, HomeSuggestModel_ instance) {
        Response okHttpResponse = null;

        try {
            // Rewrites "@tag(value)" markers. "@server(lgzb)" becomes "lgzb", and any other tag is
            // removed, so "@local(y)/a" becomes "/a". Every marker in url and name is handled.
            Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");

            Matcher matcher = pattern.matcher(url);
            while (matcher.find()) {
                if (matcher.group(1).equals("server"))
                    url = url.replace(matcher.group(0), matcher.group(2));
                else
                    url = url.replace(matcher.group(0), "");
            }

            matcher = pattern.matcher(name);
            while (matcher.find()) {
                if (matcher.group(1).equals("server"))
                    name = name.replace(matcher.group(0), matcher.group(2));
                else
                    name = name.replace(matcher.group(0), "");
            }

            // getRequest gives null for an unknown name or a non-null instance. An empty name then
            // yields "", which callers go on to parse, and any other name yields null, meaning
            // nothing loaded.
            Request request = getRequest(url, name, action, instance);
            if (request == null) {
                if (name.equals(""))
                    return "";
                else
                    return null;
            }

            // This blocks the current thread until the server answers or an IOException occurs.
            okHttpResponse = okHttpClient.newCall(request).execute();

            if (!okHttpResponse.isSuccessful()) {
                // Any status outside 200 to 299 raises ServerResponseException with the response,
                // leaving the body unread.
                throw new ServerResponseException(okHttpResponse);
            } else {
                // string() buffers the entire body and closes it.
                return processResponse(okHttpResponse.body().string(), url, name, action, instance);
            }

        } catch (IOException e) {
            // IOException is wrapped unchecked, so a network failure propagates out of getModel_
            // and getModelList_ instead of producing a blank model.
            throw new RuntimeException(e);

        } catch (JsonParseException e) {
            throw new ServerJsonParseException(okHttpResponse);
        }
    }

    @SuppressWarnings("unchecked")
	private static HomeSuggestModel_ getServerModel(Context context, String url, String name, String action) {
        HomeSuggestModel_ modelInstance = null;

        String response = requestToServer(url, name, action, null);

        if (response != null) {

            try {

                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);

                // Only the first element of an array is used: "[{a},{b}]" gives the model for {a},
                // while "[]" returns null.
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0)
                        return modelInstance;

                    element = element.getAsJsonArray().get(0);
                }

                // A JSON value that is not an object, such as a bare number, leaves the result
                // null.
                if (element.isJsonObject()) {
                    modelInstance = fromJson(element);
                    if (modelInstance != null)
                        modelInstance.rebind(context);
                }

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);

            }
        }

        return modelInstance;
    }

    /**
     * getRequest never matches when an instance is passed, so no request is ever sent from here.
     * The result is this for url "server-ignore" or an empty name after rewriting, and null
     * otherwise.
     */
    private HomeSuggestModel_ putServerModel(String url, String name, String action) {
        if (url.equals("server-ignore"))
            return this;

        if (requestToServer(url, name, action, this) == null)
            return null;

        return this;
    }

    @SuppressWarnings("unchecked")
	private static List<HomeSuggestModel_> getServerModels(Context context, String url, String name, String action) {
        List<HomeSuggestModel_> modelInstanceList = null;

        String response = requestToServer(url, name, action, null);

        // A null response gives an empty list instead of null.
        if (response == null) {
            modelInstanceList = new ArrayList<HomeSuggestModel_>();

        } else {

            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);

                // A single object is wrapped in a one-element list.
                if (element.isJsonObject()) {

                    modelInstanceList = new ArrayList<HomeSuggestModel_>();

                    HomeSuggestModel_ modelInstance = fromJson(element);
                    if (modelInstance != null)
                        modelInstance.rebind(context);

                    modelInstanceList.add(modelInstance);

                } else if (element.isJsonArray()) {

                    Type type = new TypeToken<List<HomeSuggestModel_>>() {
                    }.getType();
                    // Elements are parsed with the same rules as fromJson, and each then receives
                    // the caller's Context.
                    modelInstanceList = getGson().fromJson(element, type);

                    for (HomeSuggestModel_ modelInstance : modelInstanceList) {
                        modelInstance.rebind(context);
                    }

                } else {
                    // Any other JSON value gives an empty list.
                    modelInstanceList = new ArrayList<HomeSuggestModel_>();
                }

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }

        return modelInstanceList;
    }

    /**
     * Builds a field-name-to-text map from this instance's JSON tree, using the same rules as
     * toJson(generateOnlyServerJson). Any exception, including a tree that is not an object, is
     * rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String generateOnlyServerJson) {
        Map<String, String> map = new HashMap<String, String>();

        try {
            JsonObject jestJsonObject = getGson(this, generateOnlyServerJson).toJsonTree(this).getAsJsonObject();
            for (Entry<String, JsonElement> entry : jestJsonObject.entrySet()) {

                String value;
                JsonElement element = entry.getValue();

                value = element.toString();
                // Only strings lose their surrounding quotes, so a string written as "abc" becomes
                // abc. The list field stays as array text like [{...}], null stays as null, and
                // escapes inside strings are kept.
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }

                map.put(entry.getKey(), value);
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return map;
    }


    /**
     * Gson consults this for each field on both read and write. A given field list restricts
     * fields declared by HomeSuggestModel, and the rules below apply regardless.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private List<String> fields;
        private HomeSuggestModel_ inst;

        public ModelExclusionStrategy(HomeSuggestModel_ inst, String generateOnlyServerJson) {
            this.inst = inst;

            // A null, empty or blank argument turns name filtering off.
            if (generateOnlyServerJson == null || generateOnlyServerJson.trim().equals("")) {
                this.fields = null;

            } else {
                // Commas and the whitespace beside them separate names, so "list , id" becomes
                // [list, id]. Leading or trailing spaces on the whole string survive, and matching
                // is exact.
                this.fields = Arrays.asList(generateOnlyServerJson.split("\\s*[,]\\s*"));
            }
        }

        public boolean shouldSkipField(FieldAttributes f) {
            if (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HomeSuggestModel") && !fields.contains(f.getName()))
                return true;

            // Drops every field of this generated class, including the context, and every field
            // declared by Model.
            if (f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))
                return true;

            // Final, static and transient fields are dropped here as well, mirroring the builder's
            // setting.
            return f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT);
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is excluded as a whole; every decision is made per field.
            return false;
        }

        public void clearExclusion() {
        }

        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * One strategy with no instance and no field list is created on the first call and
         * returned on every later call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }
    }
}
