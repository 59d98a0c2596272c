/*
 * Adds creation, JSON conversion and server loading to RcmdModel. With UseModel in the annotation
 * list, getModel_ and getModelList_ build plain instances; otherwise requestToServer rewrites
 * @name(...) markers and issues a GET only for the "rcmd" function. getServerModel or
 * getServerModels then turn the reply into models. All Gson instances use ModelExclusionStrategy,
 * which leaves out this class's own context field, so each parsed model gets a context through
 * rebind before it is returned.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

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

public final class RcmdModel_
        extends RcmdModel
        implements Serializable {

    /**
     * A single client reused by every static request in this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Bound by the private constructor or by rebind; instances built through the public
     * constructor or by Gson start with it null.
     */
    private Context context;

    private RcmdModel_(Context context) {
        super();
        this.context = context;
        init_();
    }

    /**
     * Gson creates instances through this constructor, so context stays null until rebind is
     * called.
     */
    public RcmdModel_() {
        super();
    }

    public static RcmdModel_ getInstance_(Context context) {
        return new RcmdModel_(context);
    }

    private void init_() {
    }

    /**
     * Sets the context on a parsed or newly built instance and then reruns init_.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    /* _writeObject */
    private void writeObject(java.io.ObjectOutputStream stream)
            throws IOException {
    }

    /* _readObject */
    private void readObject(java.io.ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
    }

    /* _ensureImports */
    private void ensureImports() {
    }

    /* _getGsonBuilder */
    private static GsonBuilder getGsonBuilder(RcmdModel_ inst, String excludeFieldNames) {
        // Both the serializer and the deserializer get a strategy built from the same arguments.
        // Only final, static and transient fields are excluded by modifier, and null values are
        // still written.
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, excludeFieldNames))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, excludeFieldNames))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /* _getRequest */
    private static Request getRequest(String mainExpression, String functionName, String query, RcmdModel_ instance) {
        // Returns a request only for the function name "rcmd" with no instance; otherwise it
        // returns null and no network call happens.
        Request request = null;
        if (functionName.equals("rcmd") && instance == null) {
            final Request.Builder requestBuilder = new Request.Builder();
            // The caller's mainExpression becomes the leading query text, followed by the fixed
            // client parameters and ConstantConfig.BASE_QUERY.
            requestBuilder.url("http://preapi.shop.example/user/rcmd?" +
                            mainExpression + "" +
                            "&appver=3.5.06" +
                            "&devicetype=android" +
                            "&platform=android" +
                            ConstantConfig.BASE_QUERY
            );

            request = requestBuilder.build();
        }

        return request;
    }

    /* _processResponse */
    private static String processResponse(String jsonResponse, String mainExpression, String functionName, String query, RcmdModel_ instance) {
        // Hands the body back untouched.
        return jsonResponse;
    }

    /* static getModel_ */
    public static RcmdModel_ getModel_(Context context, String mainExpression, String functionName, String query, List<Class<? extends Annotation>> annotations) {
        // UseModel yields a new local instance with no request. Otherwise the server is queried
        // and an empty instance replaces a null result, so the caller always gets an object.
        RcmdModel_ ret = null;
        if (annotations.contains(UseModel.class)) {
            ret = new RcmdModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            ret = getServerModel(context, mainExpression, functionName, query);
            if (ret == null) {
                ret = new RcmdModel_(context);
            }
        } else {
            ret = getServerModel(context, mainExpression, functionName, query);
            if (ret == null) {
                ret = new RcmdModel_(context);
            }
        }

        return ret;
    }

    /* static getModelList_ */
    public static List<RcmdModel_> getModelList_(Context context, String mainExpression, String functionName, String query, List<Class<? extends Annotation>> annotations) {
        List<RcmdModel_> ret = null;

        if (annotations.contains(UseModel.class)) {
            ret = new ArrayList<RcmdModel_>();

            // Reads "count=N" out of the "$"-separated pairs and creates N empty models; other
            // keys are ignored. For example, "count=2" gives two models and "" gives none. A pair
            // with no "=" throws from substring.
            if (!mainExpression.equals("")) {
                String[] params = mainExpression.split("\\$");
                for (String param : params) {
                    String key = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=") + 1);
                    if (key.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            ret.add(new RcmdModel_(context));
                        }
                    }
                }
            }
        } else if (annotations.contains(ServerModel.class)) {
            // The ServerModel branch returns the fetched list directly; the fallback branch
            // replaces null or empty with a new list.
            ret = getServerModels(context, mainExpression, functionName, query);
        } else {
            ret = getServerModels(context, mainExpression, functionName, query);
            if (ret == null || ret.isEmpty()) {
                ret = new ArrayList<RcmdModel_>();
            }
        }

        return ret;
    }

    /* modelInit_ */
    public void modelInit_(String mainExpression, String functionName, String query) {
    }

    /* _toJson */
    public String toJson() {
        // Passes no name list, so name filtering is off.
        return toJson((String) null);
    }

    /* _toJson$String */
    public String toJson(String excludeFieldNames) {
        // If names are given, RcmdModel's own fields are written only when listed.
        Gson gson = getGson(this, excludeFieldNames);
        return gson.toJson(this);
    }


    /* _fromJson */
    public static RcmdModel_ fromJson(String json) {
        // Parses with no name list; context is not set and needs rebind.
        Gson gson = getGson();
        return gson.fromJson(json, RcmdModel_.class);
    }

    /* _fromJson$JsonElement */
    public static RcmdModel_ fromJson(JsonElement jsonElement) {
        Gson gson = getGson();
        return gson.fromJson(jsonElement, RcmdModel_.class);
    }

    /* _listFromJson */
    public static List<RcmdModel_> listFromJson(String json) {
        // The TypeToken keeps List<RcmdModel_> at runtime so that Gson creates RcmdModel_
        // elements.
        Type type = new com.google.gson.reflect.TypeToken<List<RcmdModel_>>() {
        }.getType();
        return (List<RcmdModel_>) getGson().fromJson(json, type);
    }

    /* _listFromJson$JsonElement */
    public static List<RcmdModel_> listFromJson(JsonElement json) {
        Type type = new com.google.gson.reflect.TypeToken<List<RcmdModel_>>() {
        }.getType();
        return (List<RcmdModel_>) getGson().fromJson(json, type);
    }

    /* _getGson */
    private static Gson getGson() {
        // Builds a Gson without an instance or names.
        return getGson((RcmdModel_) null, (String) null);
    }

    /* _getGson$RcmdModel_ */
    private static Gson getGson(RcmdModel_ inst, String excludeFieldNames) {
        final GsonBuilder gsonBuilder = getGsonBuilder(inst, excludeFieldNames);
        return gsonBuilder.create();
    }

    /* _requestToServer */
    private static String requestToServer(String mainExpression, String functionName, String query, RcmdModel_ instance) {
        Response response = null;
        String result = null;

        // Rewrites @name(arg) markers in mainExpression: @server(arg) keeps arg and any other
        // marker is removed. For example, "q=1@cache(5)" becomes "q=1".
        Pattern argPattern = Pattern.compile("@(\\w+)\\(([^\\)]+)\\)");
        Matcher m1 = argPattern.matcher(mainExpression);

        while (m1.find()) {
            if (m1.group(1).equals("server")) {
                mainExpression = mainExpression.replace(m1.group(0), m1.group(2));
            } else {
                mainExpression = mainExpression.replace(m1.group(0), "");
            }
        }

        // The same rule applied to functionName, so "@server(rcmd)" resolves to "rcmd".
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^\\)]+)\\)");
        Matcher matcher = pattern.matcher(functionName);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                functionName = functionName.replace(matcher.group(0), matcher.group(2));
            } else {
                functionName = functionName.replace(matcher.group(0), "");
            }
        }

        try {
            Request request = getRequest(mainExpression, functionName, query, instance);
            if (request == null) {
                // An empty function name means nothing needed fetching and gives ""; any other
                // name without a request gives null.
                result = functionName.equals("") ? "" : null;
            } else {
                // Blocks until the reply arrives; a non-successful status throws
                // ServerResponseException, and an IOException is wrapped in a RuntimeException.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = processResponse(response.body().string(), mainExpression, functionName, query, instance);
                } else {
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

        return result;
    }

    /* _getServerModel */
    private static RcmdModel_ getServerModel(Context context, String mainExpression, String functionName, String query) {
        // Returns null when requestToServer returns null, on an empty array, or when the selected
        // element is not an object. Only the first array element is used, and malformed JSON
        // becomes ServerJsonParseException.
        RcmdModel_ model = null;

        String jsonResult = requestToServer(mainExpression, functionName, query, null);
        if (jsonResult != null) {

            try {
                JsonElement elem = (new JsonParser()).parse(jsonResult);
                if (elem.isJsonArray()) {
                    JsonArray elemArray = elem.getAsJsonArray();
                    if (elemArray.size() == 0) {
                        return model;
                    }

                    elem = elemArray.get(0);
                }

                if (elem.isJsonObject()) {
                    model = RcmdModel_.fromJson(elem);

                    if (model != null) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonResult, e);
            }
        }

        return model;
    }

    /* _putServerModel */
    private RcmdModel_ putServerModel(String mainExpression, String functionName, String query) {
        // With "server-ignore" no request is made and this is returned. Otherwise the result is
        // null when requestToServer returns null, and this in any other case.
        return !mainExpression.equals("server-ignore") && requestToServer(mainExpression, functionName, query, this) == null ? null : this;
    }

    /* _getServerModels */
    private static List<RcmdModel_> getServerModels(Context context, String mainExpression, String functionName, String query) {
        // Always returns a list. An object becomes a single entry, an array is converted as a
        // whole and every element is rebound, and any other reply, including a null result, gives
        // an empty list.
        List<RcmdModel_> models = null;

        String jsonResult = requestToServer(mainExpression, functionName, query, null);
        if (jsonResult == null) {
            models = new ArrayList<RcmdModel_>();
        } else {
            try {
                JsonElement elem = (new JsonParser()).parse(jsonResult);
                if (elem.isJsonObject()) {
                    models = new ArrayList<RcmdModel_>();
                    RcmdModel_ model = RcmdModel_.fromJson(elem);
                    if (model != null) {
                        model.rebind(context);
                    }

                    models.add(model);

                } else if (elem.isJsonArray()) {
                    Type type = new com.google.gson.reflect.TypeToken<List<RcmdModel_>>() {
                    }.getType();
                    models = (List<RcmdModel_>) getGson().fromJson(elem, type);
                    for (RcmdModel_ model : models) {
                        model.rebind(context);
                    }
                } else {
                    models = new ArrayList<RcmdModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonResult, e);
            }
        }

        return models;
    }

    /* _getAllFields */
    private Map<String, String> getAllFields(String excludeFieldNames) {
        // Maps each serialized field name to its JSON text, with the outer quotes removed from
        // strings. For example, a string "ok" maps to ok and a null field maps to "null". Any
        // exception is wrapped in a RuntimeException.
        Map<String, String> result = new HashMap<String, String>();

        try {
            Gson gson = getGson(this, excludeFieldNames);
            JsonElement json = gson.toJsonTree(this);
            JsonObject jObj = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jObj.entrySet()) {
                String entryVal = entry.getValue().toString();
                if (entryVal.startsWith("\"")) {
                    entryVal = entryVal.substring(1, entryVal.length() - 1);
                }

                result.put(entry.getKey(), entryVal);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    /* _ModelExclusionStrategy */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        /**
         * Shared instance with no names, made lazily by nullExclussion.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        private RcmdModel_ inst;
        private List<String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;
        }

        public void clearExclusion() {

        }

        /**
         * "x, y" splits into [x, y] because spaces around commas are dropped; null or
         * whitespace-only input gives no list.
         */
        public ModelExclusionStrategy(RcmdModel_ inst, String excludeFieldNames) {
            this.inst = inst;
            if (excludeFieldNames == null || excludeFieldNames.trim().equals("")) {
                this.fields = null;
            } else this.fields = Arrays.asList(excludeFieldNames.split("\\s*[,]\\s*"));
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Skips a field in any of these cases: a name list is set, the field is declared on
            // RcmdModel and its name is not in the list; the declaring class name ends in "_"; it
            // is declared on ActiveAndroid's Model; or it carries the final, static, abstract or
            // transient modifier.
            return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.RcmdModel") && !fields.contains(f.getName())) || (f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT));
        }

    }

}
