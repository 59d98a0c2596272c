/*
 * Fetches an IMChatApplyListCountModel from the chat endpoint or builds a blank one, and maps it
 * to and from JSON with Gson. getModel_ and getModelList_ branch on the condition annotations.
 * requestToServer rewrites @name(...) markers, gets a GET from getRequest and returns the body,
 * and getServerModel or getServerModels turn that body into instances and rebind them to the
 * Context. A ModelExclusionStrategy, rebuilt with every Gson, can narrow the data field to a name
 * list, and one static OkHttpClient carries every call.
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
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IMChatApplyListCountModel_
        extends IMChatApplyListCountModel
        implements Serializable {
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client for the whole class, reused by every request instead of created per call.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Declared in a class whose name ends in an underscore, so it is excluded from JSON; instances
     * made by Gson hold null here until rebind.
     */
    private Context context;

    private IMChatApplyListCountModel_(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Constructor for Gson to use when parsing; it sets no Context and does not call init_.
     */
    public IMChatApplyListCountModel_() {
    }

    /**
     * Creates a fresh Context-bound instance on every call.
     */
    public static IMChatApplyListCountModel_ getInstance_(Context context) {

        return new IMChatApplyListCountModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a Context to an instance that Gson created and reruns init_; the server loaders
     * call it on each parsed result.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Writes none of this class's own fields, so context is not serialized, and readObject below
     * restores nothing for them.
     */
    private void writeObject(ObjectOutputStream stream)
            throws IOException {
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * The same instance and name list feed both directions, so parsing and output skip the same
     * fields; serializeNulls writes a null data field as "data":null.
     */
    private static GsonBuilder getGsonBuilder(IMChatApplyListCountModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Builds a GET only for method "imchat_apply_list_count" with a null inst; query "page=2"
     * gives the base URL plus interfaceChat?action=apply_list_count&page=2, the fixed app
     * parameters and ConstantConfig.BASE_QUERY. Every other case returns null and requestToServer
     * sends nothing.
     */
    private static Request getRequest(String query, String method, String params, IMChatApplyListCountModel_ inst) {

        if (method.equals("imchat_apply_list_count") && inst == null) {
            Request.Builder requestBuilder = new Request.Builder();

            requestBuilder.url("http://preapi.example/interfaceChat?action=apply_list_count&" + query + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

            return requestBuilder.build();
        }

        return null;
    }

    /**
     * Hands the body back untouched, so callers see the raw response text.
     */
    private static String processResponse(String response, String query, String method, String params, IMChatApplyListCountModel_ inst) {

        return response;
    }

    /**
     * The result is never null: UseModel in conditions gives a blank instance with no network
     * call, and every other case asks the server and uses a blank instance if parsing produced
     * none. Request and parse exceptions propagate.
     */
    public static IMChatApplyListCountModel_ getModel_(Context context, final String query, final String method, final String params, List<Class<? extends Annotation>> conditions) {
        IMChatApplyListCountModel_ modelInstance;
        if (conditions.contains(UseModel.class)) {
            modelInstance = new IMChatApplyListCountModel_(context);
        } else if (conditions.contains(ServerModel.class)) {
            modelInstance = getServerModel(context, query, method, params);
            if (modelInstance == null) {
                modelInstance = new IMChatApplyListCountModel_(context);
            }
        } else {
            modelInstance = getServerModel(context, query, method, params);
            if (modelInstance == null) {
                modelInstance = new IMChatApplyListCountModel_(context);
            }
        }
        return modelInstance;
    }

    /**
     * With UseModel, reads name=value pairs split on '$' and adds one blank instance per unit of
     * count, so "count=2$size=9" gives two instances and size is ignored. A pair without '='
     * throws StringIndexOutOfBoundsException and a non-numeric count throws NumberFormatException.
     * Other conditions defer to getServerModels.
     */
    public static List<IMChatApplyListCountModel_> getModelList_(Context context, String query, String method, String params, List<Class<? extends Annotation>> conditions) {
        List<IMChatApplyListCountModel_> moduleInstances;
        if (conditions.contains(UseModel.class)) {
            moduleInstances = new ArrayList<IMChatApplyListCountModel_>();
            if (!query.equals("")) {
                for (String query_param : query.split("\\$")) {
                    String paramName = query_param.substring(0, query_param.indexOf("="));
                    String paramValue = query_param.substring(query_param.indexOf("=") + 1);
                    if (paramName.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(paramValue); i++) {
                            moduleInstances.add(new IMChatApplyListCountModel_(context));
                        }
                    }
                }
            }
        } else if (conditions.contains(ServerModel.class)) {
            moduleInstances = getServerModels(context, query, method, params);
        } else {
            moduleInstances = getServerModels(context, query, method, params);
            // Ensures this branch hands back a list even when the server gave none.
            if (moduleInstances == null || moduleInstances.isEmpty()) {
                moduleInstances = new ArrayList<IMChatApplyListCountModel_>();
            }
        }
        return moduleInstances;
    }

    public void modelInit_(final String query, final String method, final String params) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * Keeps only the named IMChatApplyListCountModel fields when a comma list is given; null or
     * blank serializes them all.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Parses with no name filter; call rebind afterwards to give the instance a Context.
     */
    public static IMChatApplyListCountModel_ fromJson(String json) {
        Gson gson = getGson();
        IMChatApplyListCountModel_ instance = gson.fromJson(json, IMChatApplyListCountModel_.class);
        return instance;
    }

    public static IMChatApplyListCountModel_ fromJson(JsonElement jsonElement) {
        Gson gson = getGson();
        IMChatApplyListCountModel_ instance = gson.fromJson(jsonElement, IMChatApplyListCountModel_.class);
        return instance;
    }

    public static List<IMChatApplyListCountModel_> listFromJson(String json) {
        // The anonymous TypeToken carries the generic element type so each element is built as
        // IMChatApplyListCountModel_.
        Type listType = new TypeToken<List<IMChatApplyListCountModel_>>() {
        }.getType();
        Gson gson = getGson();
        List<IMChatApplyListCountModel_> instances = gson.fromJson(json, listType);
        return instances;
    }

    public static List<IMChatApplyListCountModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<IMChatApplyListCountModel_>>() {
        }.getType();
        Gson gson = getGson();
        List<IMChatApplyListCountModel_> instances = gson.fromJson(jsonElement, listType);
        return instances;
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson per call, since the name filter is part of how it is built.
     */
    private static Gson getGson(IMChatApplyListCountModel_ inst, String fields) {
        Gson gson = getGsonBuilder(inst, fields).create();
        return gson;
    }

    /**
     * Tells Gson which fields to leave out: the name list narrows fields declared in
     * IMChatApplyListCountModel, and fields of any class whose name ends in an underscore, of the
     * ActiveAndroid Model class, or with the final, static, abstract or transient modifier are
     * always left out.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance = null;
        private IMChatApplyListCountModel_ inst;
        private List<String> fields;

        /**
         * Returns a single lazily created strategy that has no instance and no name filter.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Commas with optional spaces separate names, so "data,  total" becomes [data, total];
         * null or whitespace-only input disables the name filter.
         */
        public ModelExclusionStrategy(IMChatApplyListCountModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // With fields [total] the data field is skipped because it is declared in
            // IMChatApplyListCountModel and not listed; fields from BaseModel pass this check
            // whatever the list holds.
            return (this.fields != null
                    && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMChatApplyListCountModel")
                    && !this.fields.contains(f.getName()))
                    || (f.getDeclaringClass().getName().endsWith("_"))
                    || (f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))
                    || (f.hasModifier(Modifier.FINAL))
                    || (f.hasModifier(Modifier.STATIC))
                    || (f.hasModifier(Modifier.ABSTRACT))
                    || (f.hasModifier(Modifier.TRANSIENT));
        }
    }

    /**
     * Returns the body text, an empty string when no request is built and the method reduces to
     * empty, or null when no request is built otherwise. An unsuccessful HTTP status raises
     * ServerResponseException, and network IOExceptions become RuntimeExceptions.
     */
    private static String requestToServer(String query, String method, String params, IMChatApplyListCountModel_ inst) {
        Response responseServer = null;
        String responseBody = null;
        //first locate all server parameters and use them
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        // Applies the same rewrite to method, so "@server(imchat_apply_list_count)" matches
        // getRequest's check.
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(method);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                method = method.replace(matcher.group(0), matcher.group(2));
            } else {
                method = method.replace(matcher.group(0), "");
            }
        }
        try {
            Request requestServer = getRequest(query, method, params, inst);
            if (requestServer == null) {
                if (method.equals("")) {
                    responseBody = "";
                }

            } else {

                OkHttpClient client = okHttpClient;

                // Runs the call synchronously on the current thread.
                responseServer = client.newCall(requestServer).execute();

                if (!responseServer.isSuccessful()) {
                    throw new ServerResponseException(responseServer);

                }
                responseBody = responseServer.body().string();

                responseBody = processResponse(responseBody, query, method, params, inst);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(responseServer);
        }
        return responseBody;
    }

    /**
     * The null instance is what lets getRequest build the load request. An array body contributes
     * only its first element, and an empty array, a null body or a primitive returns null, so
     * getModel_ falls back to a blank instance.
     */
    private static IMChatApplyListCountModel_ getServerModel(Context context, String query, String method, String params) {
        IMChatApplyListCountModel_ modelInstance = null;
        String responseServer = requestToServer(query, method, params, modelInstance);
        //initialize instance
        if (responseServer != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(responseServer);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return modelInstance;
                    } else {
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    }
                }
                if (jsonElement.isJsonObject()) {
                    modelInstance = IMChatApplyListCountModel_.fromJson(jsonElement);
                    if (modelInstance != null) {
                        modelInstance.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                // Wraps parse errors together with the body that failed.
                throw new ServerJsonParseException(responseServer, e);
            }
        }
        return modelInstance;

    }

    /**
     * Because this is passed as the instance, getRequest returns null and the result is null
     * unless method reduces to empty; "server-ignore" as the query returns this without calling
     * requestToServer.
     */
    private IMChatApplyListCountModel_ putServerModel(String query, String method, String params) {
        String responseServer;
        if (query.equals("server-ignore")) {
            responseServer = "";
        } else {
            responseServer = requestToServer(query, method, params, this);
            if (responseServer == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * Builds the list from the body: a JSON object yields one element, an array yields one rebound
     * instance per element, and anything else, including a null body, yields an empty list.
     */
    private static List<IMChatApplyListCountModel_> getServerModels(Context context, String query, String method, String params) {
        String responseServer = requestToServer(query, method, params, null);
        List<IMChatApplyListCountModel_> moduleInstances = new ArrayList<IMChatApplyListCountModel_>();
        if (responseServer != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(responseServer);
                if (jsonElement.isJsonObject()) {
                    IMChatApplyListCountModel_ modelInstance = IMChatApplyListCountModel_.fromJson(jsonElement);
                    if (modelInstance != null) {
                        modelInstance.rebind(context);
                    }
                    moduleInstances.add(modelInstance);
                } else if (jsonElement.isJsonArray()) {
                    Type listType = new TypeToken<List<IMChatApplyListCountModel_>>() {
                    }.getType();
                    Gson gson = getGson();
                    moduleInstances = gson.fromJson(jsonElement, listType);
                    for (IMChatApplyListCountModel_ moduleInstance : moduleInstances) {
                        //initialize instance
                        moduleInstance.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(responseServer, e);
            }
        }
        return moduleInstances;
    }

    /**
     * Turns this into a map of top-level key to JSON text through the same filter; a string value
     * "abc" loses its quotes, while an object value such as {"n":4} is kept as that JSON text.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            JsonObject jo = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                result.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

}
