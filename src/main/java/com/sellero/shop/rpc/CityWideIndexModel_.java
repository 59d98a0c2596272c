/*
 * Implements the server and JSON behaviour for CityWideIndexModel. The static factories return
 * either an empty model or one fetched over HTTP, depending on which annotation classes the caller
 * passes. A fetch runs getModel_ or getModelList_ into getServerModel(s) and then requestToServer,
 * which strips @name(...) tokens, asks getRequest for a request by name, executes it on one shared
 * OkHttp client and returns the body for Gson to parse. Every Gson instance is built fresh by
 * getGsonBuilder with a ModelExclusionStrategy that can limit fields to a comma-separated list.
 * Parsed models get their Android context only through rebind, so rebind must run after Gson
 * creates them.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.JsonParseException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CityWideIndexModel_
        extends CityWideIndexModel
        implements java.io.Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Static, so every instance and every static call of this class share one client and its
     * connection pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Gson builds instances through the public no-arg constructor, which leaves this null until
     * rebind sets it. It is never serialized, because ModelExclusionStrategy skips every field
     * declared on a class whose name ends in "_".
     */
    private android.content.Context context_;

    /**
     * Used by getInstance_ and by the factories whenever they need an empty model bound to a
     * context.
     */
    private CityWideIndexModel_(android.content.Context context) {
        context_ = context;
        init_();
    }

    public CityWideIndexModel_() {
    }

    public static CityWideIndexModel_ getInstance_(android.content.Context context) {
        return new CityWideIndexModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this on each parsed model, so returned models carry
     * the caller's context.
     */
    public void rebind(android.content.Context context) {
        this.context_ = context;
        init_();
    }

    private void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
    }

    private void readObject(java.io.ObjectInputStream stream) throws java.io.IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * The same model and field list feed both the serialization and the deserialization
     * ModelExclusionStrategy, so toJson and parsing apply identical rules. Passing an explicit
     * modifier set replaces Gson's default exclusion of static and transient fields and adds final
     * to it. serializeNulls writes null fields as JSON null instead of omitting them.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(CityWideIndexModel_ model, String fields) {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields));
        gsonBuilder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields));

        // Add Standard Field Exclusion
        gsonBuilder.excludeFieldsWithModifiers(
                java.lang.reflect.Modifier.FINAL,
                java.lang.reflect.Modifier.STATIC,
                java.lang.reflect.Modifier.TRANSIENT);
        gsonBuilder.serializeNulls();
        return gsonBuilder;
    }

    /**
     * Both cityWideIndex and cityWideSearch produce the same address with action=cityWideIndex.
     * The query string is inserted as-is after "&", and ConstantConfig.BASE_QUERY is appended. For
     * example, queryString "city=5" with name "cityWideSearch" gives
     * "...action=cityWideIndex&city=5&appver=...". An unknown name or a non-null modelObj gives
     * null.
     */
    private static Request getRequest(String queryString, String orderBy, String orderMethod, CityWideIndexModel_ modelObj) {
        Request.Builder builder;
        Request request = null;
        if (orderBy.equals("cityWideIndex") && modelObj == null) {
            builder = new Request.Builder();
            builder.url("http://api.shop.example/interface?action=cityWideIndex&" + queryString + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        } else if (orderBy.equals("cityWideSearch") && modelObj == null) {
            builder = new Request.Builder();
            builder.url("http://api.shop.example/interface?action=cityWideIndex&" + queryString + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * Returns the body unchanged; requestToServer passes every successful body through here before
     * returning it.
     */
    private static String processResponse(String response, String queryString, String orderBy, String orderMethod, CityWideIndexModel_ modelObj) {
        return response;
    }

    /* Static Methods */
    public static CityWideIndexModel_ getModel_(android.content.Context context, String queryString, String orderBy, String orderMethod, List<Class<? extends Annotation>> params) {
        // With UseModel in params, a fresh empty model is returned and nothing is sent. Otherwise
        // the model is fetched, and an empty model replaces a null result, so the caller always
        // gets an object; the ServerModel branch and the fallback branch act the same. The
        // arguments pass by position into getServerModel and requestToServer, whose parameter
        // names differ, so queryString and orderBy reach getRequest as its query string and
        // request name.
        CityWideIndexModel_ modelObj;
        if (params.contains(UseModel.class)) {
            modelObj = new CityWideIndexModel_(context);
        } else if (params.contains(ServerModel.class)) {
            modelObj = getServerModel(context, queryString, orderBy, orderMethod);
            if (modelObj == null) {
                modelObj = new CityWideIndexModel_(context);
            }
        } else {
            modelObj = getServerModel(context, queryString, orderBy, orderMethod);
            if (modelObj == null) {
                modelObj = new CityWideIndexModel_(context);
            }
        }
        return modelObj;
    }

    /**
     * With UseModel, this builds empty models from a "$"-separated condition string in which only
     * count is acted on: "count=2$city=5" yields two models and ignores city. Each condition must
     * contain "=", and count must parse as an integer. Otherwise the list comes from the server,
     * and only the fallback branch turns a null or empty result into a new list.
     */
    public static List<CityWideIndexModel_> getModelList_(android.content.Context context, String queryString, String orderBy, String orderMethod, List<Class<? extends Annotation>> params) {
        List<CityWideIndexModel_> list;
        if (params.contains(UseModel.class)) {
            list = new ArrayList<>();

            // An empty query string gives an empty list.
            if (!queryString.equals("")) {
                String[] conditions = queryString.split("\\$");

                for (String condition : conditions) {
                    String field = condition.substring(0, condition.indexOf("="));
                    String value = condition.substring(condition.indexOf("=") + 1);

                    if (field.equals("count")) {
                        for (int j = 0; j < Integer.valueOf(value); j++) {
                            list.add(new CityWideIndexModel_(context));
                        }
                    }
                }
            }

        } else if (params.contains(ServerModel.class)) {
            list = getServerModels(context, queryString, orderBy, orderMethod);
        } else {
            list = getServerModels(context, queryString, orderBy, orderMethod);

            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();
            }

        }
        return list;
    }

    public void modelInit_(String queryString, String orderBy, String orderMethod) {
    }

    /* JSON Related Methods */

    public String toJson() {
        // A null field list turns off list filtering, so every field not excluded by a modifier or
        // class rule is written.
        return toJson(null);
    }

    public String toJson(String fields) {
        // The field list is comma-separated; for example, "data" keeps only data among the fields
        // declared on CityWideIndexModel.
        return getGson(this, fields).toJson(this);
    }

    public static CityWideIndexModel_ fromJson(String json) {
        // Uses a Gson with no model and no field list, so only the fixed exclusion rules apply
        // while parsing.
        return getGson().fromJson(json, CityWideIndexModel_.class);
    }

    public static CityWideIndexModel_ fromJson(com.google.gson.JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, CityWideIndexModel_.class);
    }

    public static List<CityWideIndexModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds CityWideIndexModel_ elements rather than generic maps.
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<CityWideIndexModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<CityWideIndexModel_> listFromJson(com.google.gson.JsonElement jsonElement) {
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<CityWideIndexModel_>>() {
        }.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    /* Serialization Methods */

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(CityWideIndexModel_ model, String fields) {
        // A new Gson is created on each call, so a field list applies only to that call.
        return getGsonBuilder(model, fields).create();
    }

    /* REST Methods */
    private static String requestToServer(String orderBy, String paramsValue, String condValue, CityWideIndexModel_ modelObj) {
        // Returns the raw body after a request. If no request was built, it returns "" when
        // paramsValue is empty after stripping, and null otherwise.
        String responseStr = null;
        // Rewrites @name(value) tokens in orderBy: @server(x) becomes x and any other tag is
        // deleted, so "city=5@local(a)@server(b)" becomes "city=5b". The matcher scans the
        // original string, while replace removes every copy of a matched token.
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }
        String paramsValueSt = paramsValue;
        // Applies the same rewrite to paramsValue; paramsValueSt keeps the original text as the
        // matcher's input while paramsValue is edited.
        Matcher matcher2 = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(paramsValueSt);
        while (matcher2.find()) {
            if (matcher2.group(1).equals("server")) {
                paramsValue = paramsValue.replace(matcher2.group(0), matcher2.group(2));
            } else {
                paramsValue = paramsValue.replace(matcher2.group(0), "");
            }
        }
        Response response = null;
        try {
            // orderBy and paramsValue land in getRequest's queryString and orderBy positions, so
            // paramsValue selects the request.
            Request request = getRequest(orderBy, paramsValue, condValue, modelObj);

            if (request == null) {
                if (paramsValue.equals(""))
                    responseStr = "";
            } else {
                // execute runs the call synchronously on the calling thread.
                response = okHttpClient.newCall(request).execute();
                // Any status outside the 2xx range ends the call with ServerResponseException.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                // string() reads the whole body into memory before it is passed on.
                responseStr = processResponse(response.body().string(), orderBy, paramsValue, condValue, modelObj);

            }
            return responseStr;
        } catch (IOException e) {
            // Network and I/O failures escape as an unchecked RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Returns null for a null response or when there is no JSON object to use; getModel_ then
     * substitutes an empty model.
     */
    private static CityWideIndexModel_ getServerModel(android.content.Context context, String orderBy, String paramsValue, String condValue) {
        CityWideIndexModel_ model = null;

        String responseStr = requestToServer(orderBy, paramsValue, condValue, null);
        if (responseStr != null) {
            try {
                com.google.gson.JsonParser jsonParser = new com.google.gson.JsonParser();
                com.google.gson.JsonElement jsonElement = jsonParser.parse(responseStr);

                if (jsonElement.isJsonArray()) {
                    // Only the first element of an array is used, so [{...},{...}] gives the first
                    // object's model; an empty array leaves nothing to parse.
                    jsonElement = jsonElement.getAsJsonArray().size() == 0 ? null : jsonElement.getAsJsonArray().get(0);
                }

                // A primitive or JSON null at this point yields no model rather than an error.
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                // Malformed JSON is rethrown as ServerJsonParseException carrying the response
                // text.
                throw new ServerJsonParseException(responseStr, e);
            }
        }
        return model;
    }

    private CityWideIndexModel_ putServerModel(String orderBy, String paramsValue, String condValue) {
        return (orderBy.equals("server-ignore") || requestToServer(orderBy, paramsValue, condValue, this) != null) ? this : null;
    }

    /**
     * A null response gives an empty list, a single object becomes a one-element list, an array is
     * parsed element by element, and any other JSON value gives an empty list.
     */
    private static List<CityWideIndexModel_> getServerModels(android.content.Context context, String orderBy, String paramsValue, String condValue) {
        String responseStr = requestToServer(orderBy, paramsValue, condValue, null);
        List<CityWideIndexModel_> list;
        if (responseStr == null) {
            list = new ArrayList<>();
        } else {
            try {
                com.google.gson.JsonParser jsonParser = new com.google.gson.JsonParser();
                com.google.gson.JsonElement jsonElement = jsonParser.parse(responseStr);
                if (jsonElement.isJsonObject()) {
                    list = new ArrayList<>();
                    // Passing the JsonElement reuses the parsed tree instead of parsing the text
                    // again.
                    CityWideIndexModel_ model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                    list.add(model);
                } else if (jsonElement.isJsonArray()) {
                    java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<CityWideIndexModel_>>() {
                    }.getType();
                    // Elements are parsed through getGson(), so no field list applies; each
                    // element is then bound to the context.
                    list = getGson().fromJson(jsonElement, listType);
                    for (CityWideIndexModel_ model : list) {
                        model.rebind(context);
                    }
                } else {
                    list = new ArrayList<>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(responseStr, e);
            }
        }
        return list;
    }

    private Map<String, String> getAllFields(final String group) {
        Map<String, String> resultFields = new HashMap<String, String>();
        Map.Entry<String, com.google.gson.JsonElement> field = null;
        Iterator<Map.Entry<String, com.google.gson.JsonElement>> iterator = null;
        try {
            com.google.gson.JsonObject jsonObj = getGson(this, group).toJsonTree(this).getAsJsonObject();
            iterator = jsonObj.entrySet().iterator();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        String value = null;
        while (iterator.hasNext()) {
            field = iterator.next();
            value = (field.getValue()).toString();
            value = (value != null && value.startsWith("\"")) ? value.substring(1, value.length() - 1) : value;
            resultFields.put(field.getKey(), value);
        }

        return resultFields;
    }

    /* ExclusionStrategy for Server Models Fields and Base Model Column Fields */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {

        private CityWideIndexModel_ inst;
        /**
         * Names allowed among the fields declared on CityWideIndexModel. It is null when no list
         * was given, which turns that filter off.
         */
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(CityWideIndexModel_ inst, String fields) {
            this.inst = inst;
            if (fields != null && !fields.trim().equals("")) {
                // Splits on commas with any whitespace beside them, so "data , id" gives [data,
                // id]. A null or blank string leaves fields null.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        /**
         * No class is skipped as a whole; all filtering happens per field.
         */
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
            // The field list filters only fields declared on CityWideIndexModel. Fields of classes
            // ending in "_" or of com.activeandroid.Model are always skipped, as are final, static,
            // abstract and transient fields.
            return ((fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CityWideIndexModel") && !fields.contains(f.getName())) ||
                    f.getDeclaringClass().getName().endsWith("_") ||
                    f.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName()) ||
                    f.hasModifier(java.lang.reflect.Modifier.FINAL) ||
                    f.hasModifier(java.lang.reflect.Modifier.STATIC) ||
                    f.hasModifier(java.lang.reflect.Modifier.ABSTRACT) ||
                    f.hasModifier(java.lang.reflect.Modifier.TRANSIENT));
        }

    }
}
