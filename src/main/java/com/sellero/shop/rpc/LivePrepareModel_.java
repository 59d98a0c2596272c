/*
 * Loads a live_id, user and category list from the server with a GET and builds instances with
 * Gson. getModel_ and getModelList_ choose by the annotations given: with UseModel they only
 * create empty instances, otherwise they use getServerModel or getServerModels, which call
 * requestToServer; that strips @name(...) markers, asks getRequest for a request, runs it and gets
 * the body back unchanged from processResponse for parsing. getRequest builds a request only for
 * the action livePrepare with a null model, the form the static loaders pass. All Gson instances
 * share the ModelExclusionStrategy rules.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.sellero.shop.ConstantConfig;
import com.sellero.shop.AppGlobals;
import com.ixrilix.declex.api.server.ServerJsonParseException;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LivePrepareModel_ extends LivePrepareModel implements Serializable {
    
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Set only through the private constructor and rebind; Gson skips it because its class name
     * ends in _, so parsed models get it from rebind.
     */
    private Context context_;
    /**
     * Shared by all instances for every call made in requestToServer.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    
    private LivePrepareModel_(Context context) {
        context_ = context;
        init_();
    }
    
    public LivePrepareModel_() {
    }
    
    public static LivePrepareModel_ getInstance_(Context context) {
        return new LivePrepareModel_(context);
    }
    
    private void init_() {
    }
    
    /**
     * Re bind any component or service needed by the model
     * 
     * Useful when you have deserialized a model from a serialized byte string or JSON
     * 
     * @param context
     */
    public void rebind(android.content.Context context) {
        context_ = context;
        init_();
    }
    
    /**
     * Writes nothing of this class's own state, so context_ is not serialized; readObject stays in
     * step by reading nothing.
     */
    private void writeObject(ObjectOutputStream _out) throws IOException {
    }
    
    private void readObject(ObjectInputStream _in) throws IOException, ClassNotFoundException {
    }
    
    private void ensureImports()
    {
    }
    
    /**
     * serializeNulls makes unset fields come out as JSON null, which getAllFields turns into the
     * text null.
     */
    private static GsonBuilder getGsonBuilder(LivePrepareModel_ model, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
                .excludeFieldsWithModifiers(
                    java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT)
                .serializeNulls();
        
        
    }
    
    
    
    /**
     * Builds a request only for action livePrepare with a null model; the uid is read from
     * AppGlobals.currentUser on each call and joined into the URL as is, so uid 42 gives
     * ...action=liveUser&uid=42&appver=... No body is set, so OkHttp sends a GET. serviceUrl and
     * fields are not used.
     */
    private static Request getRequest(String serviceUrl, String action, String fields, LivePrepareModel_ model)
    {
        Request result = null;
        if(action.equals("livePrepare") && model == null)
        {
            Request.Builder requestBuilder = new Request.Builder();
            
            String url = "http://preapi.shop.example/"
                    + "interface?action=liveUser&uid=" + AppGlobals.currentUser.getUid() + "&appver=3.5.06&devicetype=android&platform=android"
                    + ConstantConfig.BASE_QUERY ;
            requestBuilder.url(url);
            
            
            
            result = requestBuilder.build();
        } 
        return result;
    }
    
    /**
     * The body is returned untouched; getServerModel and getServerModels do all parsing.
     */
    private static String processResponse(String response, String serviceUrl, String action, String fields, LivePrepareModel_ model)
    {
        return response;
    }
    
    /**
     * With UseModel this only builds an empty instance; the ServerModel branch and the default
     * branch are the same, loading from the server and falling back to an empty instance when that
     * yields null, so the result is never null.
     */
    public static LivePrepareModel_ getModel_(
            android.content.Context context, String params, String serviceUrl, String action, List<Class<? extends Annotation>> attributes) {
        LivePrepareModel_ result = null;
        
        if(attributes.contains(com.ixrilix.declex.api.model.UseModel.class)) 
            result = new LivePrepareModel_(context);
        else if(attributes.contains(com.ixrilix.declex.api.server.ServerModel.class))
        {
            result = LivePrepareModel_.getServerModel(context, params, serviceUrl, action);
            if(result == null) 
                result = new LivePrepareModel_(context);
        }
        else {
            result = LivePrepareModel_.getServerModel(context, params, serviceUrl, action);
            if(result == null) 
                result = new LivePrepareModel_(context);
        }
        
        
        return result;
    }
    
    public static List<LivePrepareModel_> getModelList_(
            android.content.Context context, String params, String serviceUrl, String action, List<Class<? extends Annotation>> attributes) {
        List<LivePrepareModel_> list = null;
        
        // params is a $-separated list of key=value pairs and only count is acted on:
        // "count=3$x=1" yields three empty models. A pair without = throws
        // StringIndexOutOfBoundsException, a non-numeric count throws NumberFormatException, and
        // an empty params gives an empty list.
        if(attributes.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            List<LivePrepareModel_> models = new ArrayList<LivePrepareModel_>();
            if(!params.equals(""))
                for(String param : params.split("\\$")) {
                    String key = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=") + 1);
                    
                    if(key.equals("count"))
                        for(int i = 0; i < Integer.valueOf(value); i++)
                            models.add(new LivePrepareModel_(context));
                }
            list = models;
        } else if(attributes.contains(com.ixrilix.declex.api.server.ServerModel.class))
        {
            // getServerModels returns a list here, empty when nothing usable came back.
            list = LivePrepareModel_.getServerModels(context, params, serviceUrl, action);
        }
        else {
            list = getServerModels(context, params, serviceUrl, action);
            if(list == null || list.isEmpty())
                list = new ArrayList<LivePrepareModel_>();
        }
        
        
        return list;
    }
    
    public void modelInit_(String serviceUrl, String action, String fields) {
        
        
    }
    
    public String toJson() {
        return toJson(null);
    }
    
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }
    
    public static LivePrepareModel_ fromJson(String json) {
        return getGson().fromJson(json, LivePrepareModel_.class);
    }
    
    public static LivePrepareModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, LivePrepareModel_.class);
    }
    
    public static List<LivePrepareModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<LivePrepareModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }
    
    public static List<LivePrepareModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<LivePrepareModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }
    
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    private static Gson getGson(LivePrepareModel_ model, String fields) {
        return LivePrepareModel_.getGsonBuilder(model, fields).create();
    }
    
    @SuppressWarnings("deprecation")
    private static String requestToServer(String serviceUrl, String action, String fields, LivePrepareModel_ thiz) {
        String resultString = null;
        Response r = null;

        final java.util.regex.Matcher serviceUrlMatcher = 
            java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(serviceUrl);
        while(serviceUrlMatcher.find()) {
            if(serviceUrlMatcher.group(1).equals("server"))
                serviceUrl = serviceUrl.replace(serviceUrlMatcher.group(0), serviceUrlMatcher.group(2));
            else 
                serviceUrl = serviceUrl.replace(serviceUrlMatcher.group(0), "");
        }

        final java.util.regex.Matcher matcher = 
                java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        while(matcher.find()) {
            if(matcher.group(1).equals("server"))
                action = action.replace(matcher.group(0), matcher.group(2));
            else 
                action = action.replace(matcher.group(0), "");
        }

        
        try {
            Request request = getRequest(serviceUrl, action, fields, thiz);
            // A null request means the action is not handled; only an empty action maps to an
            // empty string.
            if(request == null) {
                // Action not found
                if(action.equals("")) resultString = "";
            }
            else {
                r = okHttpClient.newCall(request).execute();
                // A status outside 200–299 raises ServerResponseException.
                if(!r.isSuccessful()) 
                    throw new ServerResponseException(r);
                resultString = processResponse(r.body().string(), serviceUrl, action, fields, thiz);
            }
        } catch (IOException e) {
            // I/O failures surface as unchecked RuntimeException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(r);
        }
        
        
        return resultString;
    }
    
    /**
     * A null response gives null; otherwise a JSON object, or the first item of a non-empty array,
     * is parsed and rebound to context, while an empty array or other JSON also gives null.
     * Malformed JSON raises ServerJsonParseException with the response text.
     */
    private static LivePrepareModel_ getServerModel(android.content.Context context, String serviceUrl, String action, String fields) {
        LivePrepareModel_ result = null;
        String response = requestToServer(serviceUrl, action, fields, null);
        if(response != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if(jsonElement.isJsonArray()) {
                    if(jsonElement.getAsJsonArray().size() == 0) 
                        return result;
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if(jsonElement.isJsonObject()) {
                    result = LivePrepareModel_.fromJson(jsonElement);
                    if(result != null) 
                        result.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        
        return result;
    }
    
    /**
     * server-ignore as serviceUrl returns this without any call; otherwise a null response gives
     * null and anything else returns this.
     */
    private LivePrepareModel_ putServerModel(String serviceUrl, String action, String fields) {
        if(serviceUrl.equals("server-ignore")) 
            return this;
        else 
            return requestToServer(serviceUrl, action, fields, this) == null ? null : this;
    }
    
    /**
     * Every path that returns gives a list: a single object becomes a one-item list, an array one
     * model per element, and other JSON or a null response an empty list; every model is rebound
     * to context.
     */
    private static List<LivePrepareModel_> getServerModels(android.content.Context context, String serviceUrl, String action, String fields) {
        List<LivePrepareModel_> result = null;
        String response = requestToServer(serviceUrl, action, fields, null);
        if(response == null) result = new ArrayList<LivePrepareModel_>();
        else {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if(jsonElement.isJsonObject()) {
                    result = new ArrayList<LivePrepareModel_>();
                    LivePrepareModel_ itemObject = LivePrepareModel_.fromJson(jsonElement);
                    if(itemObject != null) 
                        itemObject.rebind(context);
                    result.add(itemObject);
                }
                else if(jsonElement.isJsonArray()) {
                    // The TypeToken keeps the element type so each array item becomes a
                    // LivePrepareModel_.
                    java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<LivePrepareModel_>>(){}.getType();
                    result = getGson().fromJson(jsonElement, listType);
                    for(LivePrepareModel_ parsedModel : result) 
                        parsedModel.rebind(context);
                } else result = new ArrayList<LivePrepareModel_>();
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        

        return result;
    }
    
    /**
     * Values come from each element's JSON text with one pair of surrounding quotes removed and
     * nothing unescaped, so "abc" becomes abc, a null field is kept as the text null, and the user
     * object stays JSON text. Failures are rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String,String> map = new HashMap<String, String>();
        try {
            JsonObject fieldsObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : fieldsObject.entrySet()) {
                String value = entry.getValue().toString();
                if(value.startsWith("\""))
                    value = value.substring(1, value.length()-1);
                map.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }
    
    /**
     * Gson ExclusionStrategy for model LivePrepareModel.
     *
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        
        /**
         * Created on first call and then reused; it carries no field list.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        public static ModelExclusionStrategy nullExclussion() {
            if(nullExclussionInstance == null) nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }
        
        private LivePrepareModel_ inst;
        private java.util.List<String> fields;
        
        public void clearExclusion() {
            
        }
        
        /**
         * A non-blank list such as "live_id, user" is split at commas and their spaces into
         * [live_id, user]; null or blank means no name filter.
         */
        public ModelExclusionStrategy(LivePrepareModel_ inst, String fields) {
            this.inst = inst;
            if(fields != null && !fields.trim().equals("")) this.fields = java.util.Arrays.asList(fields.split("\\s*[,]\\s*"));
            else this.fields = null;
        }
        
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
        
        /**
         * The list only filters fields declared in LivePrepareModel, so "live_id" keeps live_id
         * and drops user and category. The other checks apply to every class Gson walks, nested
         * ones included, so fields declared directly in any class whose name ends in _, such as
         * UserLoginBean_, are neither written nor read, along with com.activeandroid.Model fields
         * and final, static, abstract or transient ones.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            boolean isFieldInTheList = true;
            
            if(fields != null 
                    && fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LivePrepareModel")) 
                isFieldInTheList = fields.contains(fieldAttributes.getName());
            
            return !isFieldInTheList || fieldAttributes.getDeclaringClass().getName().endsWith("_")
                    || fieldAttributes.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName())
                    || fieldAttributes.hasModifier(Modifier.FINAL) 
                    || fieldAttributes.hasModifier(Modifier.STATIC) 
                    || fieldAttributes.hasModifier(Modifier.ABSTRACT) 
                    || fieldAttributes.hasModifier(Modifier.TRANSIENT);
        }
    }
    
    
}
