/*
 * Adds server loading and JSON conversion to HomeGoodsModel. A static getModel_ or getModelList_
 * call chooses by the annotation options it receives: with UseModel it only builds empty
 * instances, otherwise it goes through getServerModel or getServerModels, which call
 * requestToServer. That method strips @name(value) markers, maps the request name to a full
 * address in getRequest, runs a blocking OkHttp call and returns the body text, which the callers
 * parse with Gson and rebind to the Context. Every Gson comes from getGsonBuilder, whose
 * ModelExclusionStrategy decides which fields are read and written.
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
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HomeGoodsModel_ extends HomeGoodsModel implements Serializable {

    /**
     * Set only by the Context constructor and rebind; objects built by Gson through the no-arg
     * constructor keep null here until rebind is called.
     */
    private Context context_;
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client shared by every instance and static call, so requests reuse its connection pool;
     * being static, it is also excluded from JSON.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private HomeGoodsModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson uses this no-arg constructor when parsing, which is why getServerModel and
     * getServerModels call rebind on each parsed result afterwards.
     */
    public HomeGoodsModel_() {
        super();
    }

    /**
     * The static factory method to get a new instance.
     */
    public static HomeGoodsModel_ getInstance_(Context context) {
        return new HomeGoodsModel_(context);
    }

    private void init_() {
    }

    /**
     * Lets an object parsed from JSON, whose context_ is null, take a Context afterwards.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * The same strategy is used for reading and writing, so a field list limits both what toJson
     * writes and what is read back. serializeNulls makes a null banner or list appear as null in
     * the output instead of being left out.
     */
    private static GsonBuilder getGsonBuilder(HomeGoodsModel_ inst,
                                              String fields) {

        return new GsonBuilder().addSerializationExclusionStrategy(
                new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(
                        new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL,
                        Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();

    }

    /**
     * Builds the full address from the base address, the fixed path and ConstantConfig.BASE_QUERY.
     * Every branch also requires inst to be null, which holds on the static load paths; an
     * unmatched name, or any non-null inst, yields null.
     */
    private static Request getRequest(String query, String url, String finalType,
                               HomeGoodsModel_ inst) {
        Request r = null;

        if (url.equals("jdstj") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(
                    "http://api.shop.example/" +
                            "site/indexlike?type=jdstj&appver=3.5.06&devicetype=android&platform=android" +
                            ConstantConfig.BASE_QUERY
            );
            r = builder.build();
        } else if (url.equals("jpys") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(
                    "http://api.shop.example/" +
                            "site/indexlike?type=jpys&appver=3.5.06&devicetype=android&platform=android" +
                            ConstantConfig.BASE_QUERY
            );
            r = builder.build();
        } else if (url.equals("qcsm") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(
                    "http://api.shop.example/" +
                            "site/indexlike?type=qcsm&appver=3.5.06&devicetype=android&platform=android" +
                            ConstantConfig.BASE_QUERY
            );
            r = builder.build();
        } else if (url.equals("mrxp") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(
                    "http://api.shop.example/" +
                            "site/indexlike?type=mrxp&appver=3.5.06&devicetype=android&platform=android" +
                            ConstantConfig.BASE_QUERY
            );
            r = builder.build();
        } else if (url.equals("sbjf") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(
                    "http://api.shop.example/" +
                            "interface?action=home_sbjf&appver=3.5.06&devicetype=android&platform=android" +
                            ConstantConfig.BASE_QUERY
            );
            r = builder.build();
        } else if (url.equals("yymg") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(
                    "http://api.shop.example/" +
                            "interface?action=home_yymg&appver=3.5.06&devicetype=android&platform=android" +
                            ConstantConfig.BASE_QUERY
            );
            r = builder.build();
        } else if (url.equals("liveProduct") && inst == null) {
            // Only this request uses query: for query page=2 the action becomes
            // action=liveGoodslist&page=2 followed by the fixed parameters.
            Request.Builder builder = new Request.Builder();
            builder.url(
                    "http://api.shop.example/" +
                            "interface?action=liveGoodslist&" + query +
                            "&appver=3.5.06&devicetype=android&platform=android" +
                            ConstantConfig.BASE_QUERY
            );
            r = builder.build();
        }

        return r;
    }

    /**
     * Returns the body unchanged; it sits between the raw HTTP body and the JSON parsing done by
     * the callers.
     */
    private static String processResponse(String response, String query, String url, String finalType, HomeGoodsModel_ inst) {
        return response;
    }

    /**
     * The UseModel check comes first, so when it is present no request is made even if ServerModel
     * is also present. On the server path, a response that yields no object (null content, an
     * empty array, a non-object element) is replaced by an empty instance bound to context, so the
     * returned value is never null.
     */
    public static HomeGoodsModel_ getModel_(Context context, String query, String url,
                                            String finalType, List<Class<? extends Annotation>> baseModelOptions) {
        HomeGoodsModel_ result;
        if (baseModelOptions.contains(UseModel.class)) {
            result = new HomeGoodsModel_(context);
        } else if (baseModelOptions.contains(ServerModel.class)) {
            result = getServerModel(context, query, url, finalType);
            if (result == null) result = new HomeGoodsModel_(context);
        } else {
            result = getServerModel(context, query, url, finalType);
            if (result == null) result = new HomeGoodsModel_(context);
        }
        return result;
    }

    /**
     * With UseModel nothing is fetched: the query is read as name=value pairs split on $, and only
     * count pairs act, so count=3 gives three empty instances, count=2$count=1 also gives three,
     * and an empty query gives an empty list. A pair without = makes substring throw, and a
     * non-numeric count throws NumberFormatException.
     */
    public static List<HomeGoodsModel_> getModelList_(Context context,
                                                      String query, String url, String finalType,
                                                      List<Class<? extends Annotation>> baseModelOptions) {
        List<HomeGoodsModel_> result;
        if (baseModelOptions.contains(UseModel.class)) {
            result = new ArrayList<HomeGoodsModel_>();

            if (!query.equals("")) {
                String[] pairs = query.split("\\$");
                String propName;
                String propValue;
                for (String pair : pairs) {
                    propName = pair.substring(0, pair.indexOf("="));
                    propValue = pair.substring(pair.indexOf("=") + 1);

                    if (propName.equals("count")) {
                        int count = Integer.valueOf(propValue);
                        for (int i = 0; i < count; i++)
                            result.add(new HomeGoodsModel_(context));
                    }
                }
            }

        } else if (baseModelOptions.contains(ServerModel.class)) {
            result = getServerModels(context, query, url, finalType);
        } else {
            result = getServerModels(context, query, url, finalType);
            if (result == null || result.isEmpty())
                result = new ArrayList<HomeGoodsModel_>();
        }
        return result;
    }

    public void modelInit_(String query, String url, String finalType) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of names, for example "count, list", which writes only
     * those two; the filter covers only fields declared in HomeGoodsModel, and null or blank
     * writes them all.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses a strategy with no field list, so every HomeGoodsModel field present in the JSON is
     * read; the result has no Context until rebind.
     */
    public static HomeGoodsModel_ fromJson(String modelJson) {
        return getGson().fromJson(modelJson, HomeGoodsModel_.class);
    }

    public static HomeGoodsModel_ fromJson(JsonElement modelJson) {
        return getGson().fromJson(modelJson, HomeGoodsModel_.class);
    }

    public static List<HomeGoodsModel_> listFromJson(String modelJson) {
        // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
        // builds HomeGoodsModel_ elements rather than plain maps.
        Type listType = new TypeToken<List<HomeGoodsModel_>>() {
        }.getType();
        return getGson().fromJson(modelJson, listType);
    }

    public static List<HomeGoodsModel_> listFromJson(JsonElement modelJson) {
        Type listType = new TypeToken<List<HomeGoodsModel_>>() {
        }.getType();
        return getGson().fromJson(modelJson, listType);
    }

    /**
     * A new Gson is built on each call; nothing is cached.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomeGoodsModel_ inst,
                                String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * Returns the processed body, an empty string when the request name is empty, or null when a
     * non-empty name matches no request.
     */
    private static String requestToServer(String query, String urlComplete, String finalType,
                                          HomeGoodsModel_ inst) {
        Response response = null;

        String url = urlComplete;

        String result = null;

        // Resolve @name(value) markers: @server keeps its value, any other marker is removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // The matcher keeps scanning the original string while query is rebuilt, and replace
        // removes every copy of a matched marker at once. Example: @cache(1)page=2 becomes page=2,
        // and @server(abc) becomes abc.
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                query = query.replace(matcher.group(0), matcher.group(2));
            else
                query = query.replace(matcher.group(0), "");
        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // Same rule on the request name, so @x(y)jdstj still resolves to jdstj in getRequest.
        matcher = pattern.matcher(urlComplete);
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                url = url.replace(matcher.group(0), matcher.group(2));
            else
                url = url.replace(matcher.group(0), "");
        }

        try {

            Request req = getRequest(query, url, finalType, inst);
            if (req == null) {
                if (url.equals("")) {
                    result = "";
                }
            } else {
                // execute blocks the calling thread until the response arrives, so these loaders
                // need a background thread; Android rejects network calls on the main thread.
                response = okHttpClient.newCall(req).execute();

                if (response.isSuccessful()) {
                    result = processResponse(response.body().string(), query, url, finalType, inst);
                } else {
                    // Any status outside 200 to 299 is raised as ServerResponseException carrying
                    // the response.
                    throw new ServerResponseException(response);
                }

            }
        } catch (IOException e) {
            // Network failures surface as an unchecked RuntimeException wrapping the IOException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

        return result;
    }

    /**
     * Accepts an object or an array; for an array only the first element is used, so [{...},{...}]
     * yields the first object, while [] or a non-object first element yields null.
     */
    private static HomeGoodsModel_ getServerModel(Context context,
                                                  String query, String url, String finalType) {
        String content = requestToServer(query, url, finalType, null);
        HomeGoodsModel_ result = null;

        if (content != null) {
            try {

                JsonElement element = (new JsonParser()).parse(content);

                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0)
                        return result;
                    element = element.getAsJsonArray().get(0);
                }

                if (element.isJsonObject()) {

                    result = fromJson(element);

                    if (result != null)
                        result.rebind(context);
                }
            } catch (JsonParseException e) {
                // Malformed text is rethrown carrying the raw content.
                throw new ServerJsonParseException(content, e);
            }
        }

        return result;
    }

    private HomeGoodsModel_ putServerModel(String query, String urlComplete,
                                           String finalType) {
        if (query.equals("server-ignore")) {
            return this;
        }
        String content = requestToServer(query, urlComplete, finalType, this);
        if (content == null) return null;

        return this;
    }

    /**
     * Turns any response into a list: null content or a primitive or null element gives an empty
     * list, a single object a one-item list, and an array is mapped element by element with each
     * item rebound to context.
     */
    private static List<HomeGoodsModel_> getServerModels(Context context,
                                                         String query, String urlComplete, String finalType) {
        String content = requestToServer(query, urlComplete, finalType, null);

        List<HomeGoodsModel_> response;

        if (content == null)
            response = new ArrayList<>();
        else {
            try {
                JsonElement element = (new JsonParser()).parse(content);

                if (element.isJsonObject()) {
                    response = new ArrayList<>();
                    HomeGoodsModel_ obj = fromJson(element);

                    if (obj != null)
                        obj.rebind(context);

                    response.add(obj);
                } else if (element.isJsonArray()) {   // If it is an array

                    Type listType = new TypeToken<List<HomeGoodsModel_>>() {
                    }.getType();
                    response = getGson().fromJson(element, listType);

                    for (HomeGoodsModel_ item : response) {
                        item.rebind(context);
                    }
                } else {
                    response = new ArrayList<>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(content, e);
            }
        }

        return response;

    }

    private Map<String, String> getAllFields(String fields) {
        Map<String, String> tmpfields = new HashMap<String, String>();
        try {
            for (Map.Entry<String, JsonElement> entry : getGson(this, fields)
                    .toJsonTree(this).getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                tmpfields.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return tmpfields;
    }

    // Skips fields outside the requested list, fields of generated classes, and final, static, abstract or transient fields
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        /**
         * Null means no filtering by name; otherwise holds the names split from the caller's
         * string.
         */
        private List<String> fields;
        private HomeGoodsModel_ inst;

        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Lazily creates and then reuses one strategy with no instance and no field list, which
         * filters only by declaring class and modifiers.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(
                        null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Splits on commas with any surrounding whitespace, so "count , list" gives count and
         * list; null or blank input leaves fields null, meaning no name filter.
         */
        public ModelExclusionStrategy(HomeGoodsModel_ inst,
                                      String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals(""))
                this.fields = null;
            else
                this.fields = Arrays.asList(fields
                        .split("\\s*[,]\\s*"));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole, and Gson applies this same strategy to nested
            // objects, so every rule in shouldSkipField also covers the item beans inside list.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes attributes) {
            // Since HomeGoodsModel_ ends with an underscore, its own fields such as context_ are
            // never read or written; the name filter applies only to fields declared exactly in
            // HomeGoodsModel, so fields of other superclasses pass it.
            return (fields != null && attributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HomeGoodsModel") && !fields.contains(attributes
                    .getName())) || attributes.getDeclaringClass().getName().endsWith("_") || attributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || attributes.hasModifier(Modifier.FINAL) || attributes.hasModifier(Modifier.STATIC) || attributes.hasModifier(Modifier.ABSTRACT) || attributes.hasModifier(Modifier.TRANSIENT);
        }

    }

}
