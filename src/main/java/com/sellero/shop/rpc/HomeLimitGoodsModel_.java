/*
 * Extends HomeLimitGoodsModel with a bound Context, Gson conversion and a blocking OkHttp GET for
 * the "xsqg" load. getModel_ and getModelList_ either create blank instances when UseModel is
 * listed or call requestToServer. The response is then parsed, turned into objects through
 * fromJson and bound with rebind. One static OkHttpClient handles all requests, and each
 * conversion builds a fresh Gson whose ModelExclusionStrategy filters fields.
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

public final class HomeLimitGoodsModel_
    extends HomeLimitGoodsModel
        implements Serializable {

    /**
     * Null after Gson deserialization, because Gson uses the no-argument constructor; rebind fills
     * it afterwards.
     */
    private Context context_;

    /**
     * Reached only through getInstance_, getModel_ and getModelList_; stores the Context before
     * init_ runs.
     */
    private HomeLimitGoodsModel_(Context context) {
        super();
        this.context_ = context;
        init_();
    }

    public HomeLimitGoodsModel_() {
        super();
    }

    public static HomeLimitGoodsModel_ getInstance_(Context context) {
        return new HomeLimitGoodsModel_(context);
    }

    private void init_() {

    }

    /**
     * Called on every parsed item so it carries the caller's Context, then reruns init_ with that
     * Context.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    private static final long serialVersionUID = -2030719779765967535L;

    private void writeObject(java.io.ObjectOutputStream stream)
            throws java.io.IOException {

    }

    private void readObject(java.io.ObjectInputStream stream)
            throws java.io.IOException, ClassNotFoundException {

    }

    private void ensureImports() {

    }

    /**
     * Static, so every request this class sends uses the same client.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Decides which fields Gson reads and writes. The builder installs one instance for
     * serialization and one for deserialization.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private HomeLimitGoodsModel_ inst;
        /**
         * A null list means no base-class field is dropped for being unnamed.
         */
        private List<String> fields;

        private static ModelExclusionStrategy nullExclussionInstance = null;

        public ModelExclusionStrategy(HomeLimitGoodsModel_ inst, String fieldsExclusions) {
            this.inst = inst;

            // Commas with optional spaces separate names, e.g. "classify, time" gives ["classify",
            // "time"].
            if (fieldsExclusions==null || fieldsExclusions.trim().equals("")) this.fields = null;
            else this.fields = Arrays.asList(fieldsExclusions.split("\\s*[,]\\s*"));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // With a list, a field declared in HomeLimitGoodsModel is skipped unless named in it,
            // so "classify, time" leaves out list. Fields of classes ending in an underscore, such
            // as context_, are always skipped, as are fields of the ActiveAndroid Model class and
            // static, transient, abstract or final fields.
            return ( fields != null &&
                    field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HomeLimitGoodsModel") &&
                    !fields.contains(field.getName())
                    ) ||
                    field.getDeclaringClass().getName().endsWith("_") ||
                    field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    field.hasModifier(Modifier.STATIC) ||
                    field.hasModifier(Modifier.TRANSIENT) ||
                    field.hasModifier(Modifier.ABSTRACT) ||
                    field.hasModifier(Modifier.FINAL);
        }

        /**
         * Builds the shared list-free strategy on first use and reuses it afterwards.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if(nullExclussionInstance==null) nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {

        }
    }

    /**
     * serializeNulls keeps null fields in the output as JSON null.
     */
    private static GsonBuilder getGsonBuilder(HomeLimitGoodsModel_ modelInstance, String fieldsExclusion) {
        return new GsonBuilder()
        .addSerializationExclusionStrategy(new ModelExclusionStrategy(modelInstance, fieldsExclusion))
        .addDeserializationExclusionStrategy(new ModelExclusionStrategy(modelInstance, fieldsExclusion))
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
            .serializeNulls();
    }

    /**
     * Only the "xsqg" name with no instance yields a request, a GET to the fixed URL plus
     * ConstantConfig.BASE_QUERY. Every other case returns null, which requestToServer handles.
     */
    private static Request getRequest(String action, String name, String extra, HomeLimitGoodsModel_ modelInstance) {
        Request request = null;
        boolean makeRequest;

        if (name.equals("xsqg") && modelInstance == null) {
            makeRequest = true;
        } else makeRequest = false;

        if (makeRequest) {
            Request.Builder builder = new Request.Builder();
             builder.url("http://preapi.shop.example/" + "interface?action=xsqg_home&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * Passes the body through unchanged.
     */
    private static String processResponse(String response, String action, String name, String extra, HomeLimitGoodsModel_ modelInstance){

        return response;
    }

    /**
     * The result is never null: UseModel gives a blank bound instance without a request, and other
     * paths fall back to one when the server yields nothing.
     */
    public static HomeLimitGoodsModel_ getModel_(Context context, String action, String name, String extra, List<Class<? extends Annotation>> annotations) {
        HomeLimitGoodsModel_ result = null;
        if (annotations.contains(UseModel.class)) {
                result = new HomeLimitGoodsModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            result = getServerModel(context, action, name, extra);
            if ( result == null ) result = new HomeLimitGoodsModel_(context);
        } else {
            result = getServerModel(context, action, name, extra);
            if ( result == null ) result = new HomeLimitGoodsModel_(context);
        }
        return result;
    }


    public static List<HomeLimitGoodsModel_> getModelList_(Context context, String action, String name, String extra, List<Class<? extends Annotation>> annotations) {
        List<HomeLimitGoodsModel_> result = null;
        if (annotations.contains(UseModel.class)) {
            result = new ArrayList<HomeLimitGoodsModel_>();
            // Reads "$"-separated pairs and acts only on count, e.g. "count=2$x=1" adds two blank
            // instances and ignores x.
            if (!action.equals("")) {

                //Extract Action Params
                for (String param : action.split("\\$")) {
                    // A pair lacking "=" makes substring throw because indexOf is -1.
                    String name2 = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=")+1);


                    if (name2.equals("count")) {
                    int size = Integer.valueOf(value);
                        for (int i = 0; i < size; i++) {
                            result.add(new HomeLimitGoodsModel_(context));
                        }
                    }
                }

            }
        } else if (annotations.contains(ServerModel.class)) {
            result = getServerModels(context, action, name, extra);
        } else {
            result = getServerModels(context, action, name, extra);
            // Only this branch replaces a null or empty server result with a new list.
            if (result == null || result.isEmpty()) result = new ArrayList<HomeLimitGoodsModel_>();
        }
        return result;
    }

    public void modelInit_(String action, String name, String extra) {

    }
    
    public String toJson() {
        return toJson(null); 
    }
    
    /**
     * fields names the HomeLimitGoodsModel fields to keep, comma-separated; null keeps all that
     * the other rules allow.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }
    
    /**
     * The result has no Context; rebind must be called if one is needed.
     */
    public static HomeLimitGoodsModel_ fromJson(String json) {
        return getGson().fromJson(json, HomeLimitGoodsModel_.class);
    }
    
    public static HomeLimitGoodsModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, HomeLimitGoodsModel_.class);
    }
    
    public static List<HomeLimitGoodsModel_> listFromJson(String json) {
        // The TypeToken subclass carries the full List<HomeLimitGoodsModel_> type so Gson builds
        // typed items.
        Type listType = new TypeToken<List<HomeLimitGoodsModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }
    
    public static List<HomeLimitGoodsModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<HomeLimitGoodsModel_>>() {}.getType();
        return getGson().fromJson(jsonElement, listType);
    }
    
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    private static Gson getGson(HomeLimitGoodsModel_ instance, String fields) {
        GsonBuilder gsonBuilder = getGsonBuilder(instance, fields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String action, String name, String extra, HomeLimitGoodsModel_ modelInstance) {

        String actionWithoutServer = action;
        String response = null;
        Response okHttpResponse = null;
        //Action
        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m = p.matcher(actionWithoutServer);

        // Matching continues over the original text, and replace changes all copies, so each tag
        // is removed once found.
        while(m.find()) {
             if (m.group(1).equals("server")) actionWithoutServer = actionWithoutServer.replace(m.group(0), m.group(2));
             else actionWithoutServer = actionWithoutServer.replace(m.group(0), "");
        }

        //Name
        p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        m = p.matcher(name);

        String nameWithoutServer = name;

        while(m.find()) {
           if (m.group(1).equals("server")) nameWithoutServer = nameWithoutServer.replace(m.group(0), m.group(2));
             else nameWithoutServer = nameWithoutServer.replace(m.group(0), "");
        }
        try {
            Request request = getRequest(actionWithoutServer, nameWithoutServer, extra, modelInstance);
            if (request == null) {
                //No request needed: an empty name yields an empty response
                if (nameWithoutServer.equals("")) response = "";
            } else {
                // Synchronous call, so the thread waits for the reply; Android throws if this runs
                // on the main thread.
                okHttpResponse = okHttpClient.newCall(request).execute();
                // Non-2xx statuses are raised as ServerResponseException.
                if (!okHttpResponse.isSuccessful()) {
                    throw new ServerResponseException(okHttpResponse);
                }

                response = processResponse(okHttpResponse.body().string(), actionWithoutServer, nameWithoutServer, extra, modelInstance);

            }
        } catch(IOException e) {
            // IO failures are wrapped unchecked, so callers get no checked exception.
            throw new RuntimeException(e);
        } catch(JsonParseException e) {
            throw new ServerJsonParseException(okHttpResponse);
        }

        return response;
    }

    /**
     * An array contributes only its first element, and an empty array gives null. A JSON object is
     * converted and rebound, any other element gives null, and a null response skips parsing.
     */
    private static HomeLimitGoodsModel_ getServerModel(Context context, String action, String name, String extra) {
        HomeLimitGoodsModel_ result = null;

        String response = requestToServer(action, name, extra, null);

        if (response != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);

                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size()==0) return result;
                    else element = element.getAsJsonArray().get(0);
                }


                if (element.isJsonObject()) {
                    result = fromJson(element);

                    if (result != null) {
                        result.rebind(context);
                    }
                }

            } catch(JsonParseException e) {
                 // Parse errors carry the raw response text for diagnosis.
                 throw new ServerJsonParseException(response, e);
            }
        }

        return result;
    }

    /**
     * Because getRequest returns no request when an instance is passed, this returns null unless
     * the name reduces to empty; "server-ignore" returns this without calling requestToServer.
     */
    private HomeLimitGoodsModel_ putServerModel(String action, String name, String extra) {
        if (!action.equals("server-ignore") && requestToServer(action, name, extra, this) == null)
            return null;
        else
            return this;
    }

    /**
     * Null response or a non-object, non-array element gives an empty list; an object becomes a
     * one-item list and an array a full list, each item rebound to the Context.
     */
    private static List<HomeLimitGoodsModel_> getServerModels(Context context, String action, String name, String extra) {

        List <HomeLimitGoodsModel_> result = null;
        String response = requestToServer(action, name, extra, null);

        if (response == null) {
            result = new ArrayList<HomeLimitGoodsModel_>();
        } else {

            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);

                if (element.isJsonObject()) {
                    result = new ArrayList<HomeLimitGoodsModel_>();
                    HomeLimitGoodsModel_ newItem = fromJson(element);
                    if (newItem != null) {
                        newItem.rebind(context);
                    }
                    result.add(newItem);
                } else if (element.isJsonArray()) {
                    Type listType = new TypeToken<List<HomeLimitGoodsModel_>>() {}.getType();
                    result = getGson().fromJson(element, listType);
                    for (HomeLimitGoodsModel_ item : result) {
                        item.rebind(context);
                    }
                } else {
                    result = new ArrayList<HomeLimitGoodsModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return result;
    }


    /**
     * Converts this instance to a JSON tree with the given exclusion list and maps each top-level
     * name to text. A string loses its quotes, e.g. "abc" becomes abc, while other values keep
     * their JSON form and null becomes "null".
     */
    private Map<String, String> getAllFields(String fieldsExclusion) {

        Map<String, String> result = new HashMap<String, String>();

        try {
            JsonObject jsonObject = getGson(this, fieldsExclusion).toJsonTree(this).getAsJsonObject();

            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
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
