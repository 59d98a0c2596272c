/*
 * Gives CityWideMapModel its server and JSON behaviour. The static factories return empty models
 * when the UseModel annotation class is in params, and otherwise fetch over HTTP. A fetch goes
 * from getModel_ or getModelList_ through getServerModel(s) to requestToServer, which strips
 * @name(...) tokens, gets a GET request for the name cityWideMap from getRequest and runs it on a
 * single shared OkHttp client. Response bodies are parsed with Gson instances that getGsonBuilder
 * creates per call, each with a ModelExclusionStrategy. Models that Gson creates have no Android
 * context until rebind attaches one, which the fetch methods do before returning them.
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

public final class CityWideMapModel_
        extends CityWideMapModel
        implements java.io.Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Static, so every instance and every static fetch of this class share one client and its
     * connection pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Null on instances Gson builds through the public constructor until rebind runs. It is never
     * written to JSON, since fields of classes whose names end in "_" are skipped.
     */
    private android.content.Context context_;

    /**
     * Binds the context at construction; getInstance_ and the factories use it when they need an
     * empty model.
     */
    private CityWideMapModel_(android.content.Context context) {
        context_ = context;
        init_();
    }

    public CityWideMapModel_() {
    }

    public static CityWideMapModel_ getInstance_(android.content.Context context) {
        return new CityWideMapModel_(context);
    }

    private void init_() {
    }

    /**
     * Called on every model parsed by getServerModel and getServerModels, so each one carries the
     * caller's context.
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
     * The serialization and deserialization strategies share the same model and field list, so
     * writing and reading follow one rule set. The explicit modifier list replaces Gson's default
     * static and transient exclusion and adds final. serializeNulls keeps null fields as JSON null
     * in the output.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(CityWideMapModel_ model, String fields) {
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
     * Builds a GET request only for the name cityWideMap and only when modelObj is null; in any
     * other case it returns null. The query string goes in unescaped after "action=cityWideMap&",
     * followed by the fixed parameters and ConstantConfig.BASE_QUERY, so "lat=1&lng=2" becomes
     * "...cityWideMap&lat=1&lng=2&appver=...".
     */
    private static Request getRequest(String queryString, String orderBy, String orderMethod, CityWideMapModel_ modelObj) {
        Request.Builder builder;
        Request request = null;
        if (orderBy.equals("cityWideMap") && modelObj == null) {
            builder = new Request.Builder();
            builder.url("http://api.shop.example/interface?action=cityWideMap&" + queryString + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * Hands the body back untouched; requestToServer passes every successful body through here.
     */
    private static String processResponse(String response, String queryString, String orderBy, String orderMethod, CityWideMapModel_ modelObj) {
        return response;
    }

    /* Static Methods */
    public static CityWideMapModel_ getModel_(android.content.Context context, String queryString, String orderBy, String orderMethod, List<Class<? extends Annotation>> params) {
        // UseModel in params gives a new empty model and makes no network call. The other two
        // branches act the same: fetch, then fall back to an empty model when nothing usable came
        // back, so null is never returned. Because the arguments pass by position into
        // getServerModel, queryString and orderBy end up as getRequest's query string and request
        // name.
        CityWideMapModel_ modelObj;
        if (params.contains(UseModel.class)) {
            modelObj = new CityWideMapModel_(context);
        } else if (params.contains(ServerModel.class)) {
            modelObj = getServerModel(context, queryString, orderBy, orderMethod);
            if (modelObj == null) {
                modelObj = new CityWideMapModel_(context);
            }
        } else {
            modelObj = getServerModel(context, queryString, orderBy, orderMethod);
            if (modelObj == null) {
                modelObj = new CityWideMapModel_(context);
            }
        }
        return modelObj;
    }

    /**
     * The source of the list depends on params. With ServerModel, the server list is returned as
     * is, while the fallback branch swaps a null or empty result for a new ArrayList.
     */
    public static List<CityWideMapModel_> getModelList_(android.content.Context context, String queryString, String orderBy, String orderMethod, List<Class<? extends Annotation>> params) {
        List<CityWideMapModel_> list;
        if (params.contains(UseModel.class)) {
            list = new ArrayList<>();

            if (!queryString.equals("")) {
                // UseModel conditions are "$"-separated field=value pairs, and only count is acted
                // on, so "count=3$x=1" adds three empty models. Every pair must contain "=", and
                // count must be an integer string; an empty query string yields an empty list.
                String[] conditions = queryString.split("\\$");

                for (String condition : conditions) {
                    String field = condition.substring(0, condition.indexOf("="));
                    String value = condition.substring(condition.indexOf("=") + 1);

                    if (field.equals("count")) {
                        for (int j = 0; j < Integer.valueOf(value); j++) {
                            list.add(new CityWideMapModel_(context));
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

    /* JSON Related Methods */

    public String toJson() {
        // With no field list, every field that survives the fixed exclusion rules is written,
        // nulls included.
        return toJson(null);
    }

    public String toJson(String fields) {
        // fields is a comma-separated list of names declared on CityWideMapModel; with "data",
        // only that field is kept from that class.
        return getGson(this, fields).toJson(this);
    }

    public static CityWideMapModel_ fromJson(String json) {
        // Parses without any field list, so all non-excluded fields are read.
        return getGson().fromJson(json, CityWideMapModel_.class);
    }

    public static CityWideMapModel_ fromJson(com.google.gson.JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, CityWideMapModel_.class);
    }

    public static List<CityWideMapModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass preserves List<CityWideMapModel_> at runtime, so Gson
        // creates model objects instead of generic maps.
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<CityWideMapModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<CityWideMapModel_> listFromJson(com.google.gson.JsonElement jsonElement) {
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<CityWideMapModel_>>() {
        }.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    /* Serialization Methods */

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(CityWideMapModel_ model, String fields) {
        // Each call builds a new Gson, so field lists never carry over between calls.
        return getGsonBuilder(model, fields).create();
    }

    /* REST Methods */
    private static String requestToServer(String orderBy, String paramsValue, String condValue, CityWideMapModel_ modelObj) {
        // Returns the raw body after a request. If no request was built, it returns "" when
        // paramsValue is empty after stripping, and null otherwise.
        String responseStr = null;
        // Each @tag(value) token in orderBy is rewritten: @server(v) keeps v, and any other tag
        // disappears, so "lat=1@server(&z=2)@cache(x)" turns into "lat=1&z=2". The matcher walks
        // the unmodified input, while replace edits every copy of the token in orderBy.
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }
        // The original text stays in paramsValueSt as the matcher's input, so edits to paramsValue
        // do not disturb the scan.
        String paramsValueSt = paramsValue;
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
            // Positional passing puts orderBy in getRequest's queryString and paramsValue in its
            // orderBy, so paramsValue picks the request name.
            Request request = getRequest(orderBy, paramsValue, condValue, modelObj);

            if (request == null) {
                if (paramsValue.equals(""))
                    responseStr = "";
            } else {
                // Runs the call synchronously, blocking the caller until the response arrives.
                response = okHttpClient.newCall(request).execute();
                // Non-2xx statuses throw ServerResponseException with the response.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                responseStr = processResponse(response.body().string(), orderBy, paramsValue, condValue, modelObj);

            }
            return responseStr;
        } catch (IOException e) {
            // I/O errors are wrapped in an unchecked RuntimeException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Returns one parsed model, or null when the response is null or holds no usable JSON object.
     */
    private static CityWideMapModel_ getServerModel(android.content.Context context, String orderBy, String paramsValue, String condValue) {
        CityWideMapModel_ model = null;

        String responseStr = requestToServer(orderBy, paramsValue, condValue, null);
        if (responseStr != null) {
            try {
                com.google.gson.JsonParser jsonParser = new com.google.gson.JsonParser();
                com.google.gson.JsonElement jsonElement = jsonParser.parse(responseStr);

                // An array contributes only its first element; an empty array yields null.
                if (jsonElement.isJsonArray()) {
                    jsonElement = jsonElement.getAsJsonArray().size() == 0 ? null : jsonElement.getAsJsonArray().get(0);
                }

                // Only a JSON object is turned into a model; primitives and JSON null are ignored.
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                // Bad JSON surfaces as ServerJsonParseException with the text that failed.
                throw new ServerJsonParseException(responseStr, e);
            }
        }
        return model;
    }

    private CityWideMapModel_ putServerModel(String orderBy, String paramsValue, String condValue) {
        return (orderBy.equals("server-ignore") || requestToServer(orderBy, paramsValue, condValue, this) != null) ? this : null;
    }

    /**
     * A null response gives an empty list, an object becomes a one-item list, and an array becomes
     * one model per element, each rebound. Anything else gives an empty list.
     */
    private static List<CityWideMapModel_> getServerModels(android.content.Context context, String orderBy, String paramsValue, String condValue) {
        String responseStr = requestToServer(orderBy, paramsValue, condValue, null);
        List<CityWideMapModel_> list;
        if (responseStr == null) {
            list = new ArrayList<>();
        } else {
            try {
                com.google.gson.JsonParser jsonParser = new com.google.gson.JsonParser();
                com.google.gson.JsonElement jsonElement = jsonParser.parse(responseStr);
                if (jsonElement.isJsonObject()) {
                    list = new ArrayList<>();
                    CityWideMapModel_ model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                    list.add(model);
                } else if (jsonElement.isJsonArray()) {
                    java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<CityWideMapModel_>>() {
                    }.getType();
                    // Parsed with getGson(), which has no field list.
                    list = getGson().fromJson(jsonElement, listType);
                    for (CityWideMapModel_ model : list) {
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

        private CityWideMapModel_ inst;
        /**
         * Allowed names for CityWideMapModel's own fields; null means no list filter.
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

        /**
         * The field string is split on commas with any surrounding whitespace, so "data ,id" gives
         * [data, id]. A null or blank string leaves fields null and turns list filtering off.
         */
        public ModelExclusionStrategy(CityWideMapModel_ inst, String fields) {
            this.inst = inst;
            if (fields != null && !fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        /**
         * Never skips a whole class; exclusion is decided field by field.
         */
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
            // Only fields declared on CityWideMapModel are checked against the list. Fields of "_"
            // classes or com.activeandroid.Model are always skipped, along with final, static,
            // abstract and transient ones.
            return ((fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CityWideMapModel") && !fields.contains(f.getName())) ||
                    f.getDeclaringClass().getName().endsWith("_") ||
                    f.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName()) ||
                    f.hasModifier(java.lang.reflect.Modifier.FINAL) ||
                    f.hasModifier(java.lang.reflect.Modifier.STATIC) ||
                    f.hasModifier(java.lang.reflect.Modifier.ABSTRACT) ||
                    f.hasModifier(java.lang.reflect.Modifier.TRANSIENT));
        }

    }
}
