/*
 * Extends ShareModel with Gson mapping and an OkHttp GET for the share request. getModel_ and
 * getModelList_ choose by annotation between building empty instances and loading from the server.
 * The server path runs getServerModel or getServerModels, which call requestToServer. That method
 * strips @marker(...) text, has getRequest put action into the URL query and runs the request on
 * the one static client. processResponse returns the reply text unchanged, and the loaders parse
 * it, keeping the first array element when a single model is wanted.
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShareModel_
        extends ShareModel
        implements Serializable
{


    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Set by the Context constructor and by rebind. Gson-built instances hold null until rebind,
     * and the trailing underscore keeps this field out of JSON.
     */
    private Context context_;
    /**
     * Shared across all instances and calls, so every request reuses one connection pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();


    /**
     * getInstance_, getModel_ and getModelList_ create context-bound instances through this
     * constructor.
     */
    private ShareModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson creates instances through this no-argument constructor, leaving the context unset.
     */
    public ShareModel_() {

    }

    public static ShareModel_ getInstance_(Context context) {
        return new ShareModel_(context);
    }

    private void init_() {
    }

    /**
     * The server loaders call this on every parsed model to attach the caller's context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(java.io.ObjectOutputStream stream)
            throws IOException {

    }

    private void readObject(java.io.ObjectInputStream stream)
            throws IOException, ClassNotFoundException {

    }

    private void ensureImports() {
    }

    /**
     * Both exclusion directions use the same field list. Final, static and transient fields are
     * dropped, and null fields are written as JSON null.
     */
    private static GsonBuilder getGsonBuilder(final ShareModel_ obj, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(obj, fields))
                .addDeserializationExclusionStrategy
                        (new ModelExclusionStrategy(obj, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Only a load (obj null) named share gets a request. It is a GET, since the builder sets no
     * method. action fills the query slot: action "id=5" gives the path
     * interface?action=g_token_url&id=5&type=1 and the fixed parameters, followed by
     * ConstantConfig.BASE_QUERY.
     */
    private static Request getRequest(String action, String name, String fields, ShareModel_ obj) {
        Request.Builder builder;
        Request httpRequest = null;

        if ((name.equals("share") && obj == null)) {
            builder = new Request.Builder();
            builder.url("http://api.shop.example/" + "interface?action=g_token_url&" + action
                    + "&type=1&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);


            httpRequest = builder.build();
        }
        return httpRequest;
    }

    /**
     * Returns the reply text unchanged; getServerModel and getServerModels do the parsing.
     */
    private static String processResponse(String response, String action, String name, String fields, ShareModel_ obj) {
        return response;
    }

    public static ShareModel_ getModel_(Context context, String action, String name, String fields, List<Class<? extends Annotation>> annotations) {
        ShareModel_ _model;
        if (annotations.contains(UseModel.class)) {
            _model = new ShareModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            _model = getServerModel(context, action, name, fields);

            if (_model == null) {
                _model = new ShareModel_(context);
            }

        } else {
            _model = getServerModel(context, action, name, fields);
            if (_model == null) {
                _model = new ShareModel_(context);
            }
        }
        return _model;
    }

    public static List<ShareModel_> getModelList_(Context context, String action, String name, String fields, List<Class<? extends Annotation>> annotations) {
        List<ShareModel_> models;

        if (annotations.contains(UseModel.class)) {
            models = new ArrayList<ShareModel_>();

            if (!action.equals("")) {
                for (String keyValue : action.split("\\$")) {
                    String key = keyValue.substring(0, keyValue.indexOf("="));
                    String value = keyValue.substring(keyValue.indexOf("=") + 1);

                    if (key.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            models.add(new ShareModel_(context));
                        }
                    }
                }
            }
        } else if (annotations.contains(ServerModel.class)) {
            models = getServerModels(context, action, name, fields);
        } else {
            models = getServerModels(context, action, name, fields);
            if (models == null || models.isEmpty()) {
                models = new ArrayList<ShareModel_>();
            }
        }

        return models;
    }

    public void modelInit_(String action, String name, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma list that only limits fields declared in ShareModel, so "data" keeps data.
     * Null or blank keeps every field.
     */
    public String toJson(String fields) {
        Gson gson = getGson(this, fields);
        return gson.toJson(this);
    }

    /**
     * Parses with no field filter. The model has no context until rebind.
     */
    public static ShareModel_ fromJson(String json) {
        Gson gson = getGson();
        return gson.fromJson(json, ShareModel_.class);
    }

    public static ShareModel_ fromJson(JsonElement json) {
        Gson gson = getGson();
        return gson.fromJson(json, ShareModel_.class);
    }

    /**
     * The anonymous TypeToken subclass preserves the List element type for Gson.
     */
    public static List<ShareModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<ShareModel_>>() {
        }.getType();
        Gson gson = getGson();
        return gson.fromJson(json, listType);
    }

    public static List<ShareModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<ShareModel_>>() {
        }.getType();
        Gson gson = getGson();
        return gson.fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(ShareModel_ obj, String fields) {
        return getGsonBuilder(obj, fields).create();
    }

    /**
     * Returns the reply text. When no request applies, it returns "" for an empty name and null
     * otherwise. A non-2xx status throws ServerResponseException, and an I/O error is wrapped in
     * RuntimeException.
     */
    private static String requestToServer(String action, String name, String fields, ShareModel_ obj) {
        Response response = null;

        // Markers like @server(value) keep their value; any other @marker(...) is removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher;

        // The matcher reads the original text while replacements build the new action, so
        // "@server(id=5)@tag(x)" becomes "id=5". A marker value cannot contain ')'.
        matcher = pattern.matcher(action);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            } else {
                action = action.replace(matcher.group(0), "");
            }
        }

        matcher = pattern.matcher(name);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                name = name.replace(matcher.group(0), matcher.group(2));
            } else {
                name = name.replace(matcher.group(0), "");
            }
        }

        try {
            Request request = getRequest(action, name, fields, obj);
            if (request == null) {
                return name.equals("") ? "" : null;
            } else {
                // The synchronous execute blocks the caller, so these loaders must run off
                // Android's main thread.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    return processResponse(response.body().string(), action, name, fields, obj);
                }
                throw new ServerResponseException(response);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

    }

    /**
     * Returns null for a null reply, an empty array or a non-object JSON value. For a non-empty
     * array only the first object becomes the model. Malformed JSON is rethrown as
     * ServerJsonParseException carrying the text.
     */
    private static ShareModel_ getServerModel(Context context, String action, String name, String fields) {
        ShareModel_ _model = null;

        String response = requestToServer(action, name, fields, null);
        if (response != null) {
            try {
                JsonElement serverResponse = new JsonParser().parse(response);

                if (serverResponse.isJsonArray()) {
                    if (serverResponse.getAsJsonArray().size() == 0)
                        return _model;
                    else
                        serverResponse = serverResponse.getAsJsonArray().get(0);
                }

                if (serverResponse.isJsonObject()) {
                    _model = fromJson(serverResponse);

                    if (_model != null) {
                        _model.rebind(context);
                    }

                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return _model;
    }

    /**
     * "server-ignore" returns this without any request. Otherwise this is returned when
     * requestToServer gives a non-null result.
     */
    private ShareModel_ putServerModel(String action, String name, String fields) {
        return action.equals("server-ignore") || requestToServer(action, name, fields, this) != null ?
                this : null;
    }

    /**
     * An array is kept whole here, with each element deserialized and rebound. An object gives a
     * one-element list, and a null reply or any other value gives an empty list.
     */
    private static List<ShareModel_> getServerModels(Context context, String action, String name, String fields) {
        String response = requestToServer(action, name, fields, null);

        List<ShareModel_> models;
        if (response == null) {
            models = new ArrayList<ShareModel_>();
        } else {
            try {
                JsonElement serverResponse = new JsonParser().parse(response);

                if (serverResponse.isJsonObject()) {
                    models = new ArrayList<ShareModel_>();
                    ShareModel_ model = fromJson(serverResponse);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else if (serverResponse.isJsonArray()) {
                    Type listType = new TypeToken<List<ShareModel_>>() {
                    }.getType();
                    models = getGson().fromJson(serverResponse, listType);

                    for (ShareModel_ model : models) {
                        model.rebind(context);
                    }
                } else {
                    models = new ArrayList<ShareModel_>();
                }

            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return models;
    }

    /**
     * Flattens the filtered JSON tree to strings. Quotes around string values are removed ("abc"
     * becomes abc), while other values keep their JSON text.
     */
    private java.util.Map<String, String> getAllFields(String fields) {
        java.util.Map<String, String> map = new java.util.HashMap<String, String>();

        try {


            // getAsJsonObject throws for a non-object tree, and the catch below rethrows that as
            // RuntimeException.
            JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (java.util.Map.Entry<String, JsonElement> e : json.entrySet()) {
                String value = e.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                map.put(e.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    /**
     * Skips a field when a name list is set and the field is declared in ShareModel but not
     * listed. It also skips fields whose class name ends in an underscore, fields of
     * com.activeandroid Model, and fields with a listed modifier. Whole classes are never skipped.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private ShareModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Shared instance without a name filter, created on the first call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }

        public void clearExclusion() {

        }

        /**
         * Splits the list on commas and the spaces beside them, so "data , foo" gives [data, foo].
         * Null or blank means no filter.
         */
        public ModelExclusionStrategy(ShareModel_ obj, String fields) {
            inst = obj;

            if (fields == null || fields.trim().equals(""))
                this.fields = null;
            else
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
             return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return
                    (fields != null
                            && f.getDeclaringClass().getName().equals(ShareModel.class.getName())
                            && !fields.contains(f.getName()))
                            || f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                            || f.hasModifier(Modifier.FINAL)
                            || f.hasModifier(Modifier.STATIC)
                            || f.hasModifier(Modifier.ABSTRACT)
                            || f.hasModifier(Modifier.TRANSIENT);
        }

    }
}
