/*
 * Connects JdsUrlModel to JSON and HTTP. Gson built with ModelExclusionStrategy chooses which
 * fields move in each direction, and a static OkHttp client performs the calls. getModel_ and
 * getModelList_ go through getServerModel or getServerModels to requestToServer, which resolves
 * markers and then uses getRequest and processResponse. The returned text is parsed into instances
 * that get their Context through rebind. Only the action "jdsurl" without a model instance builds
 * a request; otherwise the text is null, or empty for an empty action, and callers fall back to
 * blank instances or empty lists.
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

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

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
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JdsUrlModel_
        extends JdsUrlModel
        implements Serializable {

    /**
     * Assigned by the private constructor and by rebind, and null after the public constructor or
     * Gson parsing. Because its class name ends with an underscore, it is never written to or read
     * from JSON.
     */
    private Context context_;

    /**
     * Exclusion rule used for both Gson directions. An optional comma-separated list restricts
     * only the fields declared in JdsUrlModel.
     */
    public static class ModelExclusionStrategy
            implements ExclusionStrategy {

        /**
         * Created on the first nullExclussion call and reused afterwards; it has no field list.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        private JdsUrlModel_ inst;
        private List<String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
            
        }

        /**
         * Null or blank input leaves the list null, meaning no restriction. Otherwise the string
         * is split on commas and the whitespace around them, so "data, code" gives [data, code].
         */
        public ModelExclusionStrategy(JdsUrlModel_ inst, String fieldsStr) {
            this.inst = inst;
            if (fieldsStr == null || fieldsStr.trim().equals(""))
                fields = null;
            else
                fields = Arrays.asList(fieldsStr.split("\\s*[,]\\s*"));
        }

        /**
         * Types are never skipped; the decisions are made per field.
         */
        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // Given a list, a JdsUrlModel field that is absent from it is skipped, so the list
            // [code] skips data. BaseModel fields pass this test regardless of the list.
            if (fields != null
                    && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.JdsUrlModel") 
                    && !fields.contains(field.getName()))
                return true;
            String fieldDeclClass = field.getDeclaringClass().getName();
            // Also skips fields declared in classes whose names end with an underscore (context_
            // here), fields of the ActiveAndroid Model class, and fields that are final, static,
            // abstract or transient.
            if (fieldDeclClass.endsWith("_") 
                    || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || field.hasModifier(Modifier.FINAL) 
                    || field.hasModifier(Modifier.STATIC) 
                    || field.hasModifier(Modifier.ABSTRACT) 
                    || field.hasModifier(Modifier.TRANSIENT)) {
                return true;
            }
            return false;
        }

    }

    /**
     * Makes a blank instance tied to the Context, for getInstance_, getModel_ and getModelList_.
     */
    private JdsUrlModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson can create instances through this constructor, so parsed objects
     * are rebound afterwards.
     */
    public JdsUrlModel_() {
    }

    private void init_() {
        
    }

    /**
     * Each call yields a new instance.
     */
    public static JdsUrlModel_ getInstance_(Context context) {
        return new JdsUrlModel_(context);
    }

    /**
     * Sets the Context on instances built without one; the server parsing methods call this after
     * Gson.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream stream)
            throws IOException {
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * Installs the exclusion rule for serialization and deserialization and drops fields with the
     * Modifier flags 16, 8 and 128 (final, static, transient). Null fields are written as JSON
     * null rather than left out.
     */
    private static GsonBuilder getGsonBuilder(JdsUrlModel_ modelInstance_, String fieldsStr) {
        return new GsonBuilder()
        .addSerializationExclusionStrategy(
                new ModelExclusionStrategy(modelInstance_, fieldsStr))
        .
        addDeserializationExclusionStrategy(
                new ModelExclusionStrategy(modelInstance_, fieldsStr))
        .excludeFieldsWithModifiers(16, 8, 128)
                .serializeNulls();
    }

    /**
     * Builds a request only for the action "jdsurl" with no model instance. The URL is fixed
     * except for ConstantConfig.BASE_QUERY, and the query is not used. Any other input gives null.
     */
    private static Request getRequest(String query, String action, String method, JdsUrlModel_ modelInstance_) {
        Request request = null;
        if ((action.equals("jdsurl")) && (modelInstance_ == null)) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://preapi.shop.example/interface?action=baseConfig&key=jdsurl&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = requestBuilder.build();
        }
        return request;
    }

    /**
     * Passes the body through unchanged to the parsing callers.
     */
    private static String processResponse(String response, String query, String action, String method, JdsUrlModel_ modelInstance_) {
        String finalResult = response;
        return finalResult;
    }

    /**
     * Builds a new Gson on each call, matching the given field list.
     */
    private static Gson getGson(JdsUrlModel_ modelInstance_, String fieldsStr) {
        return getGsonBuilder(modelInstance_, fieldsStr).create();
    }

    /**
     * Gson without a field list, used for server replies and the fromJson and listFromJson
     * methods.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Returns the body of the HTTP reply. It returns null when no request is built, or an empty
     * string when the resolved action is empty, which the parsers treat as no data.
     */
    private static String requestToServer(String query, String action, String method, JdsUrlModel_ modelInstance_) {
        String finalResult = null;

        // Handles markers of the form @name(value). @server(value) keeps only the value and any
        // other marker is dropped, so "@server(5)" gives "5" and "@cache(1)y" gives "y".
        Pattern AnnotPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher query_matcher = AnnotPattern.matcher(query);
        while (query_matcher.find()) {
            if (query_matcher.group(1).equals("server"))
                query = query.replace(query_matcher.group(0), query_matcher.group(2));
            else
                query = query.replace(query_matcher.group(0), "");
        }
        // The action gets the same treatment and has to end up as "jdsurl" for getRequest to build
        // anything.
        Matcher action_matcher = AnnotPattern.matcher(action);
        while (action_matcher.find()) {
            if (action_matcher.group(1).equals("server"))
                action = action.replace(action_matcher.group(0), action_matcher.group(2));
            else
                action = action.replace(action_matcher.group(0), "");
        }
        Response httpResponse = null;
        try {
            Request request = getRequest(query, action, method, modelInstance_);
            if (request == null) {
                if (action.equals("")) {
                    finalResult = "";
                }
            } else {
                // Blocks the calling thread until the reply arrives; IOException is wrapped in a
                // RuntimeException.
                httpResponse = okHttpClient.newCall(request).execute();

                // A status outside 2xx throws ServerResponseException, so an error body never
                // reaches the parser.
                if (!httpResponse.isSuccessful())
                    throw new ServerResponseException(httpResponse);
                String response = httpResponse.body().string();
                finalResult = processResponse(response, query, action, method, modelInstance_);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(httpResponse);
        }
        return finalResult;
    }

    /**
     * Gives null for null text, for an empty array, or for a root that is neither an array nor an
     * object. Only the first element of a non-empty array is used, and the parsed instance is
     * rebound to the Context.
     */
    private static JdsUrlModel_ getServerModel(Context context, String query, String action, String method) {
        JdsUrlModel_ model_ = null;
        String text = requestToServer(query, action, method, null);
        if (text != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(text);
                if (rootElement.isJsonArray()) {
                    if (rootElement.getAsJsonArray().size() == 0)
                        return model_;
                    rootElement = rootElement.getAsJsonArray().get(0);
                }
                if (rootElement.isJsonObject()) {
                    model_ = JdsUrlModel_.getGson().fromJson(rootElement, JdsUrlModel_.class);
                    if (model_ != null)
                        model_.rebind(context);
                }
            } catch (JsonParseException e) {
                // Malformed JSON is thrown as ServerJsonParseException together with the text.
                throw new ServerJsonParseException(text, e);
            }
        }
        return model_;
    }

    /**
     * "server-ignore" returns this without any request. Otherwise the result is this when
     * requestToServer returns text and null when it returns null. Since getRequest builds nothing
     * when an instance is passed, text comes back only for an empty resolved action.
     */
    private JdsUrlModel_ putServerModel(String query, String action, String method) {
        if (query.equals("server-ignore"))
            return this;

        String text = requestToServer(query, action, method, this);

        return text == null ? null : this;
    }

    /**
     * No text, or a root that is neither an object nor an array, gives an empty list. A single
     * object becomes a one-element list, and an array is converted through Gson. Parsed instances
     * are rebound to the Context.
     */
    private static List<JdsUrlModel_> getServerModels(Context context, String query, String action, String method) {
        String text = requestToServer(query, action, method, null);
        List<JdsUrlModel_> list;
        if (text == null) {
            list = new ArrayList<JdsUrlModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(text);
                if (rootElement.isJsonObject()) {
                    list = new ArrayList<JdsUrlModel_>();
                    JdsUrlModel_ model = JdsUrlModel_.getGson().fromJson(rootElement, JdsUrlModel_.class);
                    if (model != null)
                        model.rebind(context);
                    list.add(model);
                } else if (rootElement.isJsonArray()) {
                    Type listType = new TypeToken<List<JdsUrlModel_>>(){}.getType();
                    list = JdsUrlModel_.getGson().fromJson(rootElement, listType);
                    for (JdsUrlModel_ model : list)
                        model.rebind(context);
                } else {
                    list = new ArrayList<JdsUrlModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(text, e);
            }
        }
        return list;
    }

    /**
     * Serializes this instance through the field-filtered Gson into name-to-text pairs. Strings
     * drop their outer quotes while their escapes stay, and other values keep their JSON form, so
     * the JdsUrlBean in data appears as its full JSON object text. Failures become
     * RuntimeException.
     */
    private Map<String, String> getAllFields(String fieldsStr) {
        Map<String, String> resultFields = new HashMap<String, String>();
        try {
            GsonBuilder builder = getGsonBuilder(this, fieldsStr);
            Gson gson = builder.create();
            JsonElement je = gson.toJsonTree(this);
            JsonObject jobj = je.getAsJsonObject();
            Set<Entry<String, JsonElement>> objSet = jobj.entrySet();
            for (Entry<String, JsonElement> entry : objSet) {
                String value;
                String v = entry.getValue().toString();
                if (v.startsWith("\""))
                    v = v.substring(1, v.length() - 1);
                value = v;
                resultFields.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return resultFields;
    }

    /**
     * UseModel gives a blank instance bound to the Context with no network call. Any other
     * annotation list queries getServerModel and substitutes a blank instance for null, so null is
     * never returned.
     */
    public static JdsUrlModel_ getModel_(Context context, String query, String action, String method, List<Class<? extends Annotation>> annotationList) {
        JdsUrlModel_ model_ = null;
        if (annotationList.contains(UseModel.class)) {
            model_ = new JdsUrlModel_(context);
        } else if (annotationList.contains(ServerModel.class)) {
            model_ = getServerModel(context, query, action, method);
            if (model_ == null) {
                model_ = new JdsUrlModel_(context);
            }
        } else {
            model_ = getServerModel(context, query, action, method);
            if (model_ == null) {
                model_ = new JdsUrlModel_(context);
            }
        }
        return model_;
    }

    /**
     * With UseModel, the query holds "$"-separated field=value pairs and only count matters:
     * "count=2" yields two blank instances, and an empty query yields an empty list. A pair
     * without "=" or a non-numeric count throws. Without UseModel, the list comes from
     * getServerModels.
     */
    public static List<JdsUrlModel_> getModelList_(Context context, String query, String action, String method, List<Class<? extends Annotation>> annotationList) {
        List<JdsUrlModel_> list = null;
        if (annotationList.contains(UseModel.class)) {
            list = new ArrayList<JdsUrlModel_>();
            if (!query.equals("")) {
                for (String cond : query.split("\\$")) {
                    String field = cond.substring(0, cond.indexOf("="));
                    String value = cond.substring(cond.indexOf("=") + 1);
                    if (field.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++)
                            list.add(new JdsUrlModel_(context));
                    }
                }
            }
        } else if (annotationList.contains(ServerModel.class)) {
            list = getServerModels(context, query, action, method);
        } else {
            list = getServerModels(context, query, action, method);
            if (list == null || list.isEmpty()) {
                list = new ArrayList<JdsUrlModel_>();
            }
        }
        return list;
    }

    public void modelInit_(String query, String action, String method) {
        
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * Only the JdsUrlModel fields named in fieldsStr are written, for example "data". BaseModel
     * fields ignore the list, and context_ is always omitted.
     */
    public String toJson(String fieldsStr) {
        return getGson(this, fieldsStr).toJson(this);
    }

    /**
     * Parsed instances have a null Context until rebind.
     */
    public static JdsUrlModel_ fromJson(String text) {
        return JdsUrlModel_.getGson().fromJson(text, JdsUrlModel_.class);
    }

    public static JdsUrlModel_ fromJson(JsonElement element) {
        return JdsUrlModel_.getGson().fromJson(element, JdsUrlModel_.class);
    }

    /**
     * The root has to be a JSON array; the elements get no Context.
     */
    public static List<JdsUrlModel_> listFromJson(String text) {
        Type listType = new TypeToken<List<JdsUrlModel_>>(){}.getType();
        return JdsUrlModel_.getGson().fromJson(text, listType);
    }

    public static List<JdsUrlModel_> listFromJson(JsonElement element) {
        Type listType = new TypeToken<List<JdsUrlModel_>>(){}.getType();
        return JdsUrlModel_.getGson().fromJson(element, listType);
    }

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * The single client used for all requests of this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

}
