/*
 * Extends SearchModel so that one search_before GET can be sent and its JSON mapped onto the data
 * list. getModel_ and getModelList_ either make local instances (UseModel) or call
 * requestToServer, which cleans @name(...) blocks out of query and action, gets a request from
 * getRequest and returns the body text. getServerModel and getServerModels parse that text with a
 * Gson whose exclusion strategy drops fields of classes ending in "_", of ActiveAndroid's Model,
 * and final, static, abstract or transient ones. Parsed instances are rebound to the caller's
 * Context, and requests share one static OkHttpClient.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Context-bound instances come from getInstance_ and the model factories; Gson-built ones have no
 * Context until rebind.
 */
public final class SearchModel_
    extends SearchModel implements Serializable {

    /** Serial version UID. */
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Held for the caller and changed by rebind. It never reaches JSON, because its declaring
     * class name ends in "_".
     */
    private Context context_;
    /**
     * Shared by all requests of this class and skipped by Gson as a static field.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    
    /** Constructor */
    private SearchModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /** Constructor without a Context. */
    public SearchModel_() {
        // Gson creates instances through this constructor, leaving context_ null until rebind.
        super();
    }

    /** Create an instance bound to the given Context */
    public static SearchModel_ getInstance_(Context context) {
        return new SearchModel_(context);
    }

    /** Initialize */
    private void init_() {  
    }

    /** Rebind the model with a new Context */
    public void rebind(Context context) { 
        // getServerModel and getServerModels call this after parsing so each result holds the
        // caller's Context.
        context_ = context;
        init_();
    }

    /** Serialize control */
    private void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
    }

    /** Serialize control */
    private void readObject(java.io.ObjectInputStream stream) throws java.io.IOException, ClassNotFoundException{
    }
    
    private void ensureImports() {
        
    }
    
    /** Create a GsonBuilder for serialize control */
    private static com.google.gson.GsonBuilder getGsonBuilder(SearchModel_ model, String onlyFields) {
        // Serialization and deserialization use the same strategy. Final, static and transient
        // fields are excluded, and null fields are written as JSON null.
        return new com.google.gson.GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(model,onlyFields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model,onlyFields))
            .excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL,java.lang.reflect.Modifier.STATIC,java.lang.reflect.Modifier.TRANSIENT)
            .serializeNulls();
        }

    /** Build the GET request for the given action, or null if no action matches */
    private static Request getRequest(String urlData, String urlAction, String entityData,
                                      SearchModel_ model) {
        Request request = null;

        // "search" is the only action built here, and only when no model is passed; a model
        // argument leaves the request null.
        if (urlAction.equals("search") && model == null) {

                    Request.Builder reqBuilder = new Request.Builder();
                    // The caller's query text sits where the annotation has {query}. For example,
                    // "key=shoes" gives "...action=search_before&key=shoes&appver=...", followed
                    // by ConstantConfig.BASE_QUERY.
                    reqBuilder.url("http://preapi.shop.example/interface?action=search_before&"+urlData+"&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY);
                    request = reqBuilder.build();
                }
        
        return request;
    }

    /** Return the response content unchanged */
    private static String processResponse(String response, String urlData, String urlAction, String entityData,
                                          SearchModel_ model) {

            // Returns the body text as received.
            String content = response;

        return content;
    }
    
    /** Get an instance, according to serverUrl and urlAction */
    public static SearchModel_ getModel_(Context ct, String urlData, String urlAction, String entityData, List<Class<? extends Annotation>> types) {
        SearchModel_ result;
        // UseModel returns a new local instance without any request.
        if (types.contains(UseModel.class)) {
            result = new SearchModel_(ct);
        }
        else if (types.contains(ServerModel.class)) {
            // A null from getServerModel, such as for an unknown action or an empty JSON array, is
            // replaced by a new bound instance.
            result = SearchModel_.getServerModel(ct, urlData, urlAction, entityData);
            if (result == null) result = new SearchModel_(ct);
        }
        else {
            result = SearchModel_.getServerModel(ct, urlData, urlAction, entityData);
            if (result == null) result = new SearchModel_(ct);
        }
        return result;
    }

    /** Get a list of instances, according to serverUrl and urlAction */
    public static List<SearchModel_> getModelList_(Context ct, String urlData, String urlAction, String entityData, List<Class<? extends Annotation>> types) {
        List<SearchModel_> result = null;
        if (types.contains(UseModel.class)) {
            result = new ArrayList<SearchModel_>();
            // urlData such as "count=2" produces two new instances. Pairs are split on "$", every
            // pair must contain "=", and only "count" is read.
            if (!urlData.equals("")){
                for (String item : urlData.split("\\$")) {
                    String field = item.substring(0, item.indexOf("="));
                    String value = item.substring(item.indexOf("=") + 1);
                    if (field.equals("count")) {
                        // A non-numeric count throws NumberFormatException; zero or a negative
                        // count adds nothing.
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            result.add(new SearchModel_(ct));
                        }
                    }
                }
            }
        }
        else if (types.contains(ServerModel.class)){
            // Yields an empty list when no request is built or the body is neither an object nor
            // an array.
            result = SearchModel_.getServerModels(ct, urlData, urlAction, entityData);
        }
        else {
            result = SearchModel_.getServerModels(ct, urlData, urlAction, entityData);
            if (result == null || result.isEmpty()) result = new ArrayList<SearchModel_>();
        }
        return result;
    }
    
    /** Initialize a model */
    public void modelInit_(String urlData, String urlAction, String entityData) {

    }

    /** Serialize the Model to Json */
    public String toJson() {
        // No field list, so all fields passing the class and modifier rules are written.
        return toJson(null);
    }

    /** Serialize the Model to Json */
    public String toJson(String onlyFields) {
        // With onlyFields "data", only the data field of SearchModel is written; inherited fields
        // from other classes ignore the list.
        return getGson(this, onlyFields).toJson(this);
    }

    /** Expand a Json into a Model */
    public static SearchModel_ fromJson(String json) {
        // The parsed model has no Context until rebind.
        return getGson().fromJson(json, SearchModel_.class);
    }

    /** Expand JsonElement into a Model */
    public static SearchModel_ fromJson(com.google.gson.JsonElement json) {
        return getGson().fromJson(json, SearchModel_.class);
    }

    /** Expand a Json into a list of Model */
    public static java.util.List<SearchModel_> listFromJson(String json) {
        // The TypeToken subclass preserves List<SearchModel_> so elements become SearchModel_
        // objects.
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<SearchModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    /** Expand a JsonElement into a list of Model */
    public static java.util.List<SearchModel_> listFromJson(com.google.gson.JsonElement json) {
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<SearchModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    /** Create a Gson instance */
    private static Gson getGson() {
        return getGson(null,null);
    }

    /** Create a Gson instance */
    private static Gson getGson(SearchModel_ model, String onlyFields) {
        // A new Gson is created on each call.
        return getGsonBuilder(model,onlyFields).create();
    }
    
    /** ExclusionStrategy for the Gson instance */
    public static class ModelExclusionStrategy
        implements com.google.gson.ExclusionStrategy {

        private SearchModel_ inst;
        /**
         * Allowed names for fields declared in SearchModel; null allows all.
         */
        private List<String> fields;

        private static ModelExclusionStrategy nullExclussionInstance = null;
        /**
         * Returns one lazily created strategy that has no model and no list.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(SearchModel_ inst, String onlyFields) {
            this.inst = inst;
            // Empty or blank text means no list. "data , other" splits into ["data", "other"];
            // spaces at the very start or end stay.
            if (onlyFields == null || onlyFields.trim().equals("")) this.fields = null;
            else this.fields = Arrays.asList(onlyFields.split("\\s*[,]\\s*"));
        }
        
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes field) {
            // When a list is given without "data", the data field is skipped. Fields declared
            // outside SearchModel are not checked against the list.
            if (fields != null
                && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SearchModel")
                && !fields.contains(field.getName())
            ) return true;
            // Also skips fields of classes named with a trailing "_", fields of ActiveAndroid's
            // Model, and final, static, abstract or transient fields.
            return field.getDeclaringClass().getName().endsWith("_") ||
                field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                field.hasModifier(java.lang.reflect.Modifier.FINAL) ||
                field.hasModifier(java.lang.reflect.Modifier.STATIC) ||
                field.hasModifier(java.lang.reflect.Modifier.ABSTRACT) ||
                field.hasModifier(java.lang.reflect.Modifier.TRANSIENT);
        }

        public void clearExclusion() {
        }

    }

    /** Perform a REST GET request, according to the URL used and
        the SearchModel_. **/
    private static String requestToServer(String urlData, String urlAction,
                                          String entityData, SearchModel_ model) {
        String urlDataResult = urlData;

        // Replace the blocks @server()
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // Each @name(text) in urlData is swapped: @server keeps its text, any other name is
        // removed. For example, "key=tv@server(&p=1)@cache(y)" becomes "key=tv&p=1".
        Matcher matcher = pattern.matcher(urlData);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                urlDataResult = urlDataResult.replace(matcher.group(0), matcher.group(2));
            }
            else {
                urlDataResult = urlDataResult.replace(matcher.group(0), "");
            }
        }
        String urlActionResult = urlAction;
        // The action is cleaned the same way, so "@server(search)" becomes "search".
        Matcher matcherAction = pattern.matcher(urlAction);
         while (matcherAction.find()) {
             if (matcherAction.group(1).equals("server")) {
                 urlActionResult = urlActionResult.replace(matcherAction.group(0), matcherAction.group(2));
             }
             else {
                 urlActionResult = urlActionResult.replace(matcherAction.group(0), "");
             }
        }

        Request request = null;
        Response response = null;

                
        try {
            request = getRequest(urlDataResult, urlActionResult, entityData, model);
                    
            // An action that resolved to empty yields "". Other unmatched actions yield null,
            // which the parsing methods treat as no data.
            if (request == null) {
                if (urlActionResult.equals("")) {
                    return "";
                }
                else {
                    return null;
                }
            }

            // Runs the GET synchronously on the calling thread.
            response = okHttpClient.newCall(request).execute();

            // Non-2xx responses throw ServerResponseException.
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }

            return processResponse(response.body().string(), urlDataResult,
                                           urlActionResult, entityData, model);
        } 
        catch (IOException ioException) {
            // An IOException from the call or the body read is rethrown unchecked.
            throw new RuntimeException(ioException);
        }
        catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /** Call to the server and parse the response to SearchModel_. **/
    private static SearchModel_ getServerModel(Context context, String urlData, String urlAction, String entityData){
        SearchModel_ result = null;
        
        String json = requestToServer(urlData, urlAction, entityData, null);

        if (json != null) {
            try {
                com.google.gson.JsonElement element = (new com.google.gson.JsonParser()).parse(json);
                // Only the first element of an array is used, and an empty array returns null.
                if(element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0) return null;
                    else element = element.getAsJsonArray().get(0);
                }
                // Non-object elements leave the result null.
                if (element.isJsonObject()) {
                    result = SearchModel_.fromJson(element);
                    if (result != null) result.rebind(context);
                }

            } catch (com.google.gson.JsonParseException e) {
                // Unparseable text raises ServerJsonParseException with the raw text.
                throw new ServerJsonParseException(json, e);
            }
            
            
        }
        return result;
    }

    /** Apply the changes in the server, unless urlData is "server-ignore" **/
    private SearchModel_ putServerModel(String urlData, String urlAction, String entityData) {
        String json = null;

        // "server-ignore" skips the request entirely.
        if (!urlData.equals("server-ignore")) json = requestToServer(urlData, urlAction, entityData, this);

        // Returns this for "server-ignore" or for an action that resolved to empty. Because this
        // is passed as the model, getRequest builds nothing, so any other action gives null.
        if (urlData.equals("server-ignore") || json != null) {
            return this;
        }
        else {
            return null;
        }       
    }

    /** Call to the server and parse the response to many SearchModel_s. **/
    private static List<SearchModel_> getServerModels(Context context, String urlData, String urlAction, String entityData){
        List<SearchModel_> result;

        String json = requestToServer(urlData, urlAction, entityData, null);

        // No request built gives an empty list.
        if (json == null) {
            result = new ArrayList<SearchModel_>();
        }
        else {
            try {
                com.google.gson.JsonElement element = (new com.google.gson.JsonParser()).parse(json);
                // A single object becomes a one-element list.
                if (element.isJsonObject()) {
                    result = new ArrayList<SearchModel_>();
                    SearchModel_ obj = fromJson(element);
                    if (obj != null) obj.rebind(context);
                    result.add(obj);
                }
                else if (element.isJsonArray()){
                    // Each element of an array is parsed and bound to the Context.
                    java.lang.reflect.Type listType =
                        new com.google.gson.reflect.TypeToken<java.util.List<SearchModel_>>() {}.getType();
                    result = getGson().fromJson(element, listType);
                    for (SearchModel_ obj : result) {
                        obj.rebind(context);
                    }
                } else {
                    // Anything else, such as a primitive or JSON null, yields an empty list.
                    result = new ArrayList<SearchModel_>();
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return result;
    }

    /** Retrieve all the model fields. */
    private Map<String,String> getAllFields(String onlyFields) {
        Map<String,String> map = new HashMap<String,String>();
        try {
            com.google.gson.JsonObject jsonObject = getGson(this, onlyFields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> entry : jsonObject.entrySet()) {
                String value = entry.getValue().toString();
                // Quoted string values are unwrapped, so "\"a\"" becomes a. Other values keep
                // their JSON text.
                if (value.startsWith("\"")) value = value.substring(1,value.length()-1);
                map.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            // Failures are rethrown as RuntimeException.
            throw new RuntimeException(e);
        }
        return map;
    }

}
