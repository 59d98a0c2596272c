/*
 * Extends the field-less model with Gson conversion and a blocking GET for the "codeUse" action.
 * getModel_ and getModelList_ pick a path from the constraint list: with UseModel they only build
 * local instances. Otherwise getServerModel or getServerModels call requestToServer, which strips
 * @name(value) markers, has getRequest build the GET with baseUrl as its query string, runs it on
 * the shared OkHttpClient, and returns the body unchanged. The first JSON object of the reply, or
 * each element of an array reply, is then parsed back into instances and rebound to the caller's
 * context.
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

public final class LifeNoDataModel_ extends LifeNoDataModel implements Serializable {
    
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Every instance and call share this client; execute() blocks the calling thread until the
     * reply arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private Context context_;

    private LifeNoDataModel_(Context context) {
        this.context_ = context;

        init_();
    }

    /**
     * Gson creates parsed instances through this constructor, leaving context_ null until rebind.
     */
    public LifeNoDataModel_() {
    }

    public static LifeNoDataModel_ getInstance_(Context context) {
        return new LifeNoDataModel_(context);
    }

    private void init_() {
    }

    /**
     * Called on each instance parsed from a reply so it holds the caller's context.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    /**
     * No field values pass through this method or readObject; both must change together if fields
     * are added.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }


    /**
     * Serialization and deserialization share the same field rules; serializeNulls keeps null
     * members, which getAllFields then turns into the text null.
     */
    private static GsonBuilder getGsonBuilder(LifeNoDataModel_ model, String withFields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, withFields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, withFields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Builds a GET only for action "codeUse" and only when model is null; any other call returns
     * null. baseUrl is placed right after the "?" as the query, e.g. baseUrl "code=42" puts
     * code=42 directly before the fixed parameters; the request has no body.
     */
    private static Request getRequest(String baseUrl, String action, String withFields, LifeNoDataModel_ model) {
        Request request = null;

        if (action.equals("codeUse")) {
            if (model == null) {
                Request.Builder builder = new Request.Builder();
                builder.url("http://lifeapi.shop.example/v1/order-codes/use?" + baseUrl
                        + "&appver=3.5.06&devicetype=android&platform=android"
                        + ConstantConfig.BASE_QUERY);


                request = builder.build();
            }
        }


        return request;
    }


    /**
     * Returns the body unchanged; getServerModel and getServerModels do the JSON parsing.
     */
    private static String processResponse(String responseString, String baseUrl, String action, String withFields,
                                          LifeNoDataModel_ model) {
        return responseString;
    }


    /**
     * UseModel wins and gives a fresh local instance with no request. Otherwise, with or without
     * ServerModel, the server is queried, and a null result is replaced by a fresh instance, so
     * failures surface as exceptions rather than null.
     */
    public static LifeNoDataModel_ getModel_(Context context, String baseUrl, String action,
                                             String modelName, List<Class<? extends Annotation>> constrains) {
        LifeNoDataModel_ result = null;

        if (constrains.contains(UseModel.class))
            result = new LifeNoDataModel_(context);
        else if (constrains.contains(ServerModel.class)) {
            result = getServerModel(context, baseUrl, action, modelName);
            if (result == null)
                result = new LifeNoDataModel_(context);
        } else {
            result = getServerModel(context, baseUrl, action, modelName);
            if (result == null)
                result = new LifeNoDataModel_(context);
        }

        return result;
    }

    /**
     * With UseModel, baseUrl is read as "$"-separated name=value pairs and only count is used;
     * without it the list comes from getServerModels.
     */
    public static List<LifeNoDataModel_> getModelList_(Context context, String baseUrl, String action,
                                                       String modelName, List<Class<? extends Annotation>> constrains) {
        List<LifeNoDataModel_> result = null;

        if (constrains.contains(UseModel.class)) {
            result = new ArrayList<LifeNoDataModel_>();
            // E.g. "count=3$x=1" yields three fresh instances and ignores x, while "" yields an
            // empty list. A pair without "=" throws StringIndexOutOfBoundsException, and a
            // non-numeric count throws NumberFormatException.
            String[] params = baseUrl.equals("") ? new String[0] : baseUrl.split("\\$");

            for (String strParam : params) {
                String paramName = strParam.substring(0, strParam.indexOf("="));
                String paramValue = strParam.substring(strParam.indexOf("=") + 1);
                if (paramName.equals("count")) {
                    int count = Integer.valueOf(paramValue);
                    for (int i = 0; i < count; i++)
                        result.add(new LifeNoDataModel_(context));
                }
            }
        } else if (constrains.contains(ServerModel.class))
            result = getServerModels(context, baseUrl, action, modelName);
        else {
            // A null or empty server list is replaced by a new empty list.
            result = getServerModels(context, baseUrl, action, modelName);
            if (result == null || result.isEmpty())
                result = new ArrayList<LifeNoDataModel_>();
        }

        return result;
    }

    public void modelInit_(String baseUrl, String action, String modelName) {
    }


    public String toJson() {
        return toJson(null);
    }

    /**
     * A null or blank list keeps every eligible field; otherwise only listed fields declared in
     * LifeNoDataModel pass.
     */
    public String toJson(String withFields) {
        return getGson(this, withFields).toJson(this);
    }

    public static LifeNoDataModel_ fromJson(String json) {
        return getGson().fromJson(json, LifeNoDataModel_.class);
    }

    public static LifeNoDataModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, LifeNoDataModel_.class);
    }

    public static List<LifeNoDataModel_> listFromJson(String json) {
        // The anonymous subclass captures the generic list type for Gson.
        Type listType = new TypeToken<List<LifeNoDataModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<LifeNoDataModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<LifeNoDataModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Built anew per call because the exclusion strategy holds the model and field list.
     */
    private static Gson getGson(LifeNoDataModel_ model, String withFields) {
        return getGsonBuilder(model, withFields).create();
    }

    /**
     * Returns the raw body, "" when no request is built and action is empty, or null otherwise
     * when none is built. A non-success status throws ServerResponseException, I/O errors become
     * RuntimeException, and JSON errors become ServerJsonParseException.
     */
    private static String requestToServer(String baseUrl, String action, String modelName, LifeNoDataModel_ model) {

        Response response = null;
        String responseString = null;

        // Resolve "@name(value)" markers: "@server(...)" keeps its value, any other marker is removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // Replacements go to a copy while the matcher scans the original, and replace() clears
        // every copy of a marker; e.g. "a=1@server(b=2)@tag(x)" becomes "a=1b=2".
        Matcher matcher = pattern.matcher(baseUrl);
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                baseUrl = baseUrl.replace(matcher.group(0), matcher.group(2));
            else
                baseUrl = baseUrl.replace(matcher.group(0), "");
        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // Markers are removed before getRequest compares action with "codeUse".
        matcher = pattern.matcher(action);
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                action = action.replace(matcher.group(0), matcher.group(2));
            else
                action = action.replace(matcher.group(0), "");
        }

        try {
            Request request = getRequest(baseUrl, action, modelName, model);
            if (request == null) {
                if (action.equals(""))
                    responseString = "";
            } else {
                response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful())
                    throw new ServerResponseException(response);
                // string() reads the whole body and closes it; processResponse passes it through
                // untouched.
                responseString = processResponse(response.body().string(), baseUrl, action, modelName, model);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

        return responseString;
    }


    /**
     * Passes a null model, which is what getRequest needs to build the GET. An object reply, or an
     * array whose first element is an object, is parsed and rebound; an empty array or other JSON
     * gives null, and malformed text throws ServerJsonParseException.
     */
    private static LifeNoDataModel_ getServerModel(Context context, String baseUrl, String action, String modelName) {
        LifeNoDataModel_ result = null;

        String responseString = requestToServer(baseUrl, action, modelName, null);
        if (responseString != null) {
            try {
                JsonElement jsonResponse = new JsonParser().parse(responseString);

                if (jsonResponse.isJsonArray()) {
                    if (jsonResponse.getAsJsonArray().size() == 0)
                        return result;
                    else
                        jsonResponse = jsonResponse.getAsJsonArray().get(0);
                }

                if (jsonResponse.isJsonObject()) {
                    result = fromJson(jsonResponse);
                    if (result != null) {
                        result.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(responseString, e);
            }
        }

        return result;
    }

    /**
     * Passes this as the model, so getRequest builds no request here. The result is null unless
     * baseUrl is "server-ignore" or action is empty.
     */
    private LifeNoDataModel_ putServerModel(String baseUrl, String action, String modelName) {
        LifeNoDataModel_ result = this;
        if (!baseUrl.equals("server-ignore") && requestToServer(baseUrl, action, modelName, this) == null)
            result = null;
        return result;
    }


    /**
     * A single object becomes a one-item list and an array yields every element, each rebound to
     * context. A null reply or other JSON gives an empty list, and malformed JSON throws
     * ServerJsonParseException.
     */
    private static List<LifeNoDataModel_> getServerModels(Context context, String baseUrl, String action, String modelName) {
        List<LifeNoDataModel_> result;
        String responseString = requestToServer(baseUrl, action, modelName, null);

        if (responseString == null) {
            result = new ArrayList<LifeNoDataModel_>();

        } else {
            try {
                JsonElement jsonResponse = new JsonParser().parse(responseString);

                if (jsonResponse.isJsonObject()) {
                    result = new ArrayList<LifeNoDataModel_>();
                    LifeNoDataModel_ item = fromJson(jsonResponse);
                    if (item != null) {
                        item.rebind(context);
                    }
                    result.add(item);
                } else if (jsonResponse.isJsonArray()) {
                    Type listType = new TypeToken<List<LifeNoDataModel_>>() {
                    }.getType();
                    result = getGson().fromJson(jsonResponse, listType);
                    for (LifeNoDataModel_ item : result) {
                        item.rebind(context);
                    }
                } else {
                    result = new ArrayList<LifeNoDataModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(responseString, e);
            }
        }

        return result;
    }


    /**
     * Flattens each top-level member through its JSON text. Text starting with a quote loses its
     * first and last characters, so "\"abc\"" becomes abc. Numbers, nulls (as the text null),
     * arrays and objects keep their JSON text. Any failure is rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String withFields) {
        Map<String, String> params = new HashMap<String, String>();

        try {
            Set<Entry<String, JsonElement>> paramsSet
                    = getGson(this, withFields).toJsonTree(this).getAsJsonObject().entrySet();

            for (Entry<String, JsonElement> entry : paramsSet) {
                String strVal = entry.getValue().toString();
                if (strVal.startsWith("\""))
                    strVal = strVal.substring(1, strVal.length() - 1);
                params.put(entry.getKey(), strVal);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return params;
    }


    public static class ModelExclusionStrategy implements ExclusionStrategy {

        /**
         * Created on first use and shared afterwards; it has no field list, so only the class and
         * modifier rules apply.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        private LifeNoDataModel_ inst;
        /**
         * Null disables the name filter.
         */
        private List<String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Splits on commas and the spaces around them, e.g. "a , b" gives [a, b]; null or blank
         * leaves fields null.
         */
        public ModelExclusionStrategy(LifeNoDataModel_ inst, String withFields) {
            this.inst = inst;
            if (withFields != null) {
                if (!withFields.trim().equals("")) {
                    fields = Arrays.asList(withFields.split("\\s*[,]\\s*"));
                } else {
                    fields = null;
                }
            } else {
                fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldSkipField(FieldAttributes field) {

            // Only fields declared in LifeNoDataModel are checked against the list by exact name;
            // others fall through to the rules below.
            if (fields != null) {
                if (field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LifeNoDataModel")) {
                    if (!fields.contains(field.getName()))
                        return true;
                }
            }


            // Fields of any class whose name ends in "_" are always skipped, so context_ never
            // reaches JSON. Fields of the ActiveAndroid Model class and final, static, abstract or
            // transient fields are skipped as well.
            return field.getDeclaringClass().getName().endsWith("_")
                    || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())

                    || field.hasModifier(Modifier.FINAL)
                    || field.hasModifier(Modifier.STATIC)
                    || field.hasModifier(Modifier.ABSTRACT)
                    || field.hasModifier(Modifier.TRANSIENT);
        }

    }

}
