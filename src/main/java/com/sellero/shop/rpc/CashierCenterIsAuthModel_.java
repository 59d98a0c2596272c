/*
 * Loads CashierCenterIsAuthModel instances from the server or creates empty ones, and converts
 * them to and from JSON with Gson. getModel_ and getModelList_ choose a path from the flag
 * annotations. On the server path, requestToServer rewrites @name(...) directives, builds the GET
 * URL in getRequest, runs it on one shared OkHttpClient and returns the body. getServerModel or
 * getServerModels then parse that body and bind each instance to a Context through rebind. Every
 * Gson built here carries a ModelExclusionStrategy, which keeps this generated class's own fields
 * out of the JSON and can narrow output to a named field list.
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

public final class CashierCenterIsAuthModel_ extends CashierCenterIsAuthModel implements Serializable{

    private static final long serialVersionUID = -2030719779765967535L;
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Never written to or read from JSON, because shouldSkipField drops every field declared in a
     * class whose name ends in "_"; instances that Gson creates have it null until rebind sets it.
     */
    private Context context_;

    /**
     * Reached only through getInstance_, so the context is set and init_ runs; the public
     * no-argument constructor below leaves context_ null, and it is the constructor Gson can use
     * when parsing.
     */
    private CashierCenterIsAuthModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public CashierCenterIsAuthModel_() {
        super();
    }

    public static CashierCenterIsAuthModel_ getInstance_(Context context) {
        return new CashierCenterIsAuthModel_( context);
    }

    private void init_() {
    }

    /**
     * Called on instances parsed by getServerModel and getServerModels, because instances created
     * by Gson carry no Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(java.io.ObjectOutputStream stream)
            throws java.io.IOException {
    }

    private void readObject(java.io.ObjectInputStream stream)
            throws java.io.IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * Serialization and parsing share the same field filter; serializeNulls writes null fields,
     * such as an unset data, as explicit JSON nulls instead of dropping them.
     */
    private static GsonBuilder getGsonBuilder(CashierCenterIsAuthModel_ inst_,
                                              String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(
                        new ModelExclusionStrategy(inst_, fields))
                .addDeserializationExclusionStrategy(
                        new ModelExclusionStrategy(inst_, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL,
                        Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Returns a request only for the response name "isauth" with a null inst; any other name or a
     * non-null inst gives null, which requestToServer treats as nothing to send. For query "uid=7"
     * the URL is the GetUserPointsInfo action followed by
     * "?uid=7&appver=3.5.06&devicetype=android&platform=android" and then BASE_QUERY.
     */
    private static Request getRequest(String query, String response,
                                      String format,
                                      CashierCenterIsAuthModel_ inst_) {
        Request tmpRequest = null;
        if (response.equals("isauth") && inst_ == null) {
            Request.Builder tmpRequestBuilder = new Request.Builder();
            tmpRequestBuilder
                    .url("https://preapi.shop.example/ylmgpoints/GetUserPointsInfo?"
                            + query
                            + "&appver=3.5.06&devicetype=android&platform=android"
                            + ConstantConfig.BASE_QUERY);
            tmpRequest = tmpRequestBuilder.build();
        }
        return tmpRequest;
    }

    /**
     * Returns the body unchanged; every successful body passes through here before it is parsed.
     */
    private static String processResponse(String data, String query,
                                          String response, String format,
                                          CashierCenterIsAuthModel_ inst_) {
        String processedStr = data;

        return processedStr;
    }

    /**
     * UseModel takes precedence and returns a fresh, unloaded instance without any network call.
     * Otherwise the server is queried, and if that yields no object a fresh instance is returned
     * instead, so a normal return is never null. The ServerModel branch and the fallthrough behave
     * the same way.
     */
    public static CashierCenterIsAuthModel_ getModel_(Context context,
                                                      String query, String response, String format,
                                                      List<Class<? extends Annotation>> flags) {
        CashierCenterIsAuthModel_ c = null;
        if (flags.contains(UseModel.class)) {
            c = getInstance_(context);
            return c;
        }
        if (flags.contains(ServerModel.class)) {
            c = getServerModel(context, query, response, format);
            if (c == null) {
                c = getInstance_(context);
            }
            return c;
        }
        c = getServerModel(context, query, response, format);
        if (c == null) {
            c = getInstance_(context);
        }
        return c;
    }

    /**
     * With UseModel, query is read as "$"-separated key=value pairs and only the count key has an
     * effect: "count=3" gives three fresh instances, and an empty query gives an empty list. Each
     * piece must contain "=", and a count that is not an integer throws NumberFormatException.
     */
    public static List<CashierCenterIsAuthModel_> getModelList_(
            Context context, String query, String response, String format,
            List<Class<? extends Annotation>> flags) {
        List<CashierCenterIsAuthModel_> c = null;
        if (flags.contains(UseModel.class)) {
            c = new ArrayList<CashierCenterIsAuthModel_>();
            if (!query.equals("")) {
                String pieces[] = query.split("\\$");
                for (String p : pieces) {
                    String key = p.substring(0, p.indexOf("="));
                    String value = p.substring(p.indexOf("=") + 1);
                    if (key.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            c.add(getInstance_(context));
                        }
                    }
                }
            }
        } else {
            if (flags.contains(ServerModel.class)) {
                c = getServerModels(context, query, response, format);
            } else {
                c = getServerModels(context, query, response, format);
                if (c == null || c.isEmpty()) {
                    c = new ArrayList<CashierCenterIsAuthModel_>();
                }
            }
        }
        return c;
    }

    public void modelInit_(String query, String response, String format) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of names that limits which fields declared in
     * CashierCenterIsAuthModel are written; fields inherited from BaseModel are still written. A
     * null or blank value writes every field that is not otherwise excluded.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Parses with no field list, so every field that is not otherwise excluded is read; the result
     * has no Context until rebind is called.
     */
    public static CashierCenterIsAuthModel_ fromJson(String raw) {
        return getGson().fromJson(raw, CashierCenterIsAuthModel_.class);
    }

    public static CashierCenterIsAuthModel_ fromJson(JsonElement rawObject) {
        return getGson().fromJson(rawObject, CashierCenterIsAuthModel_.class);
    }

    public static List<CashierCenterIsAuthModel_> listFromJson(String raw) {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // List.class would lose, so Gson builds instances of this class rather than maps.
        Type listType = new TypeToken<List<CashierCenterIsAuthModel_>>() {
        }.getType();
        return getGson().fromJson(raw, listType);
    }

    public static List<CashierCenterIsAuthModel_> listFromJson(
            JsonElement rawArray) {
        Type listType = new TypeToken<List<CashierCenterIsAuthModel_>>() {
        }.getType();
        return getGson().fromJson(rawArray, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(CashierCenterIsAuthModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String response,
                                          String format, CashierCenterIsAuthModel_ inst) {
        String buffer = null;

        Pattern r = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m = r.matcher(query);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }
        }
        m = r.matcher(response);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                response = response.replace(m.group(0), m.group(2));
            } else {
                response = response.replace(m.group(0), "");
            }
        }

        Response tmpResponse = null;
        try {
            Request tmpRequest = getRequest(query, response, format, inst);
            if (tmpRequest == null) {
                // When there is no request to send, an empty response name gives an empty buffer
                // and any other name gives null, which callers read as nothing to parse.
                if (response.equals("")) {
                    buffer = "";
                }
            } else {
                // execute blocks the calling thread until the whole HTTP exchange finishes.
                tmpResponse = okHttpClient.newCall(tmpRequest).execute();
                if (tmpResponse.isSuccessful()) {
                    buffer = processResponse(tmpResponse.body().string(), query,
                            response, format, inst);
                } else {
                    // A status outside 200–299 is thrown to the caller instead of being returned
                    // as null.
                    throw new ServerResponseException(tmpResponse);
                }
            }
        } catch (IOException e) {
            // Network failures reach the caller as an unchecked RuntimeException that wraps the
            // IOException.
            throw new RuntimeException(e);
        } catch (JsonParseException jpe) {
            throw new ServerJsonParseException(tmpResponse);
        }
        return buffer;
    }

    private static CashierCenterIsAuthModel_ getServerModel(Context context,
                                                            String query, String response, String format) {
        CashierCenterIsAuthModel_ inst = null;

        // Passing a null inst is what allows getRequest to build the URL.
        String buffer = requestToServer(query, response, format, null);
        if (buffer != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(buffer);
                // From an array response only the first element is used. An empty array, or any
                // value that is not an object, leaves inst null, and getModel_ then falls back to
                // a fresh instance.
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        jsonElement = null;
                    } else {
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    }
                }
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    inst = fromJson(jsonElement);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                }
            } catch (JsonParseException jpe) {
                // Malformed JSON is rethrown with the raw body attached.
                throw new ServerJsonParseException(buffer, jpe);
            }
        }
        return inst;
    }

    private CashierCenterIsAuthModel_ putServerModel(String query,
                                                     String response, String format) {
        if (query.equals("server-ignore")
                || (requestToServer(query, response, format, this) != null)) {
            return this;
        }
        return null;
    }

    private static List<CashierCenterIsAuthModel_> getServerModels(
            Context context, String query, String response, String format) {
        List<CashierCenterIsAuthModel_> list;

        String buffer = requestToServer(query, response, format, null);
        if (buffer == null) {
            list = new ArrayList<CashierCenterIsAuthModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(buffer);
                // A single object becomes a one-element list, an array gives one instance per
                // element, and any other JSON value gives an empty list, as a null buffer also
                // does.
                if (jsonElement.isJsonObject()) {
                    list = new ArrayList<CashierCenterIsAuthModel_>();
                    CashierCenterIsAuthModel_ inst = fromJson(jsonElement);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                    list.add(inst);
                } else if (jsonElement.isJsonArray()) {
                    Type listType = new TypeToken<List<CashierCenterIsAuthModel_>>() {
                    }.getType();
                    list = getGson().fromJson(jsonElement, listType);
                    for (CashierCenterIsAuthModel_ inst : list) {
                        inst.rebind(context);
                    }
                } else {
                    list = new ArrayList<CashierCenterIsAuthModel_>();
                }
            } catch (JsonParseException jpe) {
                throw new ServerJsonParseException(buffer, jpe);
            }
        }
        return list;
    }

    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            JsonObject jsonObj = getGson(this, fields).toJsonTree(this)
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                allFields.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return allFields;
    }

    /**
     * The field filter used for both serialization and parsing; fields is null when no filter list
     * was given, and then only the class-name and modifier rules below apply.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private static ModelExclusionStrategy nullExclussionInstance;
        private List<String> fields;
        private CashierCenterIsAuthModel_ inst;

        /**
         * Creates the shared instance lazily on the first call, with no model instance and no
         * field list.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(CashierCenterIsAuthModel_ modelInst,
                                      String fieldsStr) {
            inst = modelInst;
            if (fieldsStr == null || fieldsStr.trim().equals("")) {
                fields = null;
            } else {
                // Splitting on commas with any surrounding whitespace turns "data , code" into the
                // list [data, code].
                fields = Arrays.asList(fieldsStr
                        .split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The list limits only fields declared directly in CashierCenterIsAuthModel, because
            // it compares the exact class name; fields inherited from BaseModel pass this check.
            if (fields != null) {
                if (f.getDeclaringClass().getName()
                        .equals("com.sellero.shop.rpc.CashierCenterIsAuthModel") && !fields.contains(f.getName())) {
                    return true;
                }
            }
            // Drops every field of this generated class, such as context_, so that JSON carries
            // only model data.
            if (f.getDeclaringClass().getName()
                    .endsWith("_")) {
                return true;
            }
            // Drops the fields of the ActiveAndroid Model base class.
            if (f.getDeclaringClass().getCanonicalName()
                    .equals(Model.class.getCanonicalName())) {
                return true;
            }
            if (f.hasModifier(Modifier.FINAL)) {
                return true;
            }
            if (f.hasModifier(Modifier.STATIC)) {
                return true;
            }
            if (f.hasModifier(Modifier.ABSTRACT)) {
                return true;
            }
            if (f.hasModifier(Modifier.TRANSIENT)) {
                return true;
            }
            return false;
        }
    }
}
