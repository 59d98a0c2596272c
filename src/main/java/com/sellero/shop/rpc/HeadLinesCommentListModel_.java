/*
 * Extends HeadLinesCommentListModel with factories that return blank instances or load instances
 * from the commentList endpoint and parse the reply with Gson. getModel_ and getModelList_ decide
 * between the two from the annotation list they receive. The server path cleans the query and
 * action in requestToServer, builds a GET in getRequest, runs it on the shared static OkHttpClient
 * and hands the body to getServerModel or getServerModels, which rebind each parsed object to the
 * Context. JSON conversion always goes through ModelExclusionStrategy, so fields of this wrapper
 * class stay out of the payload.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HeadLinesCommentListModel_ extends HeadLinesCommentListModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Shared by every call of this class so that OkHttp's connection pool is reused.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Set by the private constructor or rebind; excluded from JSON because the declaring class
     * name ends with an underscore.
     */
    private Context context;

    private HeadLinesCommentListModel_(  Context context) {
        this.context = context;
        init_();
    }
    /**
     * Gson builds instances through this constructor, which leaves context null until rebind is
     * called.
     */
    public HeadLinesCommentListModel_() {

    }

    public static HeadLinesCommentListModel_ getInstance_( Context context) {
        return new HeadLinesCommentListModel_( context);
    }

    private void init_() {

    }


    /**
     * Called on every model produced by getServerModel and getServerModels so that parsed objects
     * carry the caller's Context.
     */
    public void rebind( Context context){
        this.context = context;
        init_();
    }

    /**
     * These hooks handle only this class's own field, and they write and read nothing, so the
     * Context never enters a serialized stream and is null on the copy.
     */
    private void writeObject(ObjectOutputStream o)
            throws IOException {

    }

    private void readObject(ObjectInputStream o)
            throws IOException, ClassNotFoundException {

    }

    private void ensureImports(){

    }

    /**
     * Decides for Gson which fields take part, both when writing and when reading.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private HeadLinesCommentListModel_ inst;
        private List<String> fields;

        /**
         * Builds one strategy with no field list on first use and then returns the same object.
         */
        public static ModelExclusionStrategy nullExclussion(){
            if(nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }
        public void clearExclusion(){
        }
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * A null or blank fields string disables the per-field limit; otherwise the string is
         * split on commas with surrounding spaces removed, so "a ,b" gives [a, b].
         */
        public ModelExclusionStrategy(HeadLinesCommentListModel_ inst, String fields) {
            this.inst = inst;

            if(fields == null || fields.trim().equals("")){
                this.fields = null;
            }
            else {

                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The list applies only to fields declared directly in HeadLinesCommentListModel, such
            // as list; inherited fields pass this check.
            if(fields != null
                    && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HeadLinesCommentListModel") &&
                    !fields.contains(f.getName()))
                return true;

            // This part applies whether or not a list was given: it drops fields of
            // underscore-named classes, fields of the ActiveAndroid Model base, and final, static,
            // abstract or transient fields.
            return f.getDeclaringClass().getName().endsWith("_") ||
                    f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /**
     * Registers the strategy for both directions and keeps nulls, so a missing list is written as
     * "list":null.
     */
    private static GsonBuilder getGsonBuilder(HeadLinesCommentListModel_ inst, String fields){
        return new GsonBuilder() .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }


    /**
     * Builds a GET only for action "commentList" with no current instance, appending the query,
     * fixed client parameters and ConstantConfig.BASE_QUERY to the commentList endpoint; every
     * other case returns null.
     */
    private static Request getRequest(String query, String action, String cacheUrl, HeadLinesCommentListModel_ currentInstance) {
        Request request = null;
        if (action.equals("commentList") && currentInstance == null)  {

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(
                    "http://api.store.example/interface?action=commentList&"
                            +query
                            + "&appver=3.5.06&devicetype=android&platform=android"
                            + ConstantConfig.BASE_QUERY
            );

            request = requestBuilder.build();
        }


        return request;
    }

    /**
     * Passes the response body through unchanged before it is parsed.
     */
    private static String processResponse(String response, String query, String action, String cacheUrl, HeadLinesCommentListModel_ currentInstance) {

        String forcedModification = response;


        return forcedModification;
    }

    /**
     * UseModel gives a blank instance with no network call. Both other branches fetch from the
     * server and fall back to a blank instance, so callers never receive null.
     */
    public static HeadLinesCommentListModel_ getModel_( Context context, String query, String action, String cacheUrl, List<Class<? extends Annotation>> genericTypeAnnotations){
        HeadLinesCommentListModel_ result = null;
        if(genericTypeAnnotations.contains(UseModel.class))
            result = new HeadLinesCommentListModel_(context);
        else if (genericTypeAnnotations.contains(ServerModel.class)) {
            result = getServerModel(context, query, action, cacheUrl);
            if(result == null)
                result = new HeadLinesCommentListModel_(context);
        }
        else{
            result = getServerModel(context, query, action, cacheUrl);
            if(result == null){
                result = new HeadLinesCommentListModel_(context);
            }
        }

        return result;
    }

    public static List<HeadLinesCommentListModel_> getModelList_( Context context, String query, String action, String cacheUrl, List<Class<? extends Annotation>> genericTypeAnnotations){
        List<HeadLinesCommentListModel_> result = null;
        if(genericTypeAnnotations.contains(UseModel.class)){
            result = new ArrayList<HeadLinesCommentListModel_>();
            if(!query.equals("")){
                // Each $-separated key=value pair is read, but only count has an effect; "count=4"
                // adds four blank instances and an empty query leaves the list empty.
                for(String query_keyValue: query.split("\\$")){
                    String key = query_keyValue.substring(0, query_keyValue.indexOf("="));
                    String value = query_keyValue.substring(query_keyValue.indexOf("=") + 1);
                    if(key.equals("count")){
                        for(int count = 0; count < Integer.valueOf(value); count++)
                            result.add(new HeadLinesCommentListModel_(context));
                    }
                }
            }

        }
        else if (genericTypeAnnotations.contains(ServerModel.class)) {

            // getServerModels never returns null, so this branch can pass its list straight
            // through.
            result = getServerModels(context, query, action, cacheUrl);

        }
        else{
            result = getServerModels(context, query, action, cacheUrl);
            if(result == null || result.isEmpty()){
                result = new ArrayList<HeadLinesCommentListModel_>();
            }
        }

        return result;
    }

    public void modelInit_( String query, String action, String cacheUrl) {

    }

    /* Public methods */
    public String toJson( ) {
        return toJson(null);
    }

    /**
     * Passing "list" writes only that field from HeadLinesCommentListModel; null or blank applies
     * no field limit.
     */
    public String toJson( String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Reads with no field list; the returned object has no Context until rebind.
     */
    public static HeadLinesCommentListModel_ fromJson( String jsonStr) {
        return getGson().fromJson(jsonStr, HeadLinesCommentListModel_.class);
    }

    public static HeadLinesCommentListModel_ fromJson( JsonElement json) {
        return getGson().fromJson(json, HeadLinesCommentListModel_.class);
    }

    public static List<HeadLinesCommentListModel_> listFromJson( String jsonStr) {
        // The TypeToken keeps the element type at run time, so Gson creates
        // HeadLinesCommentListModel_ objects for each array element.
        Type listType = new TypeToken<List<HeadLinesCommentListModel_>>() {}.getType();
        return getGson().fromJson(jsonStr, listType);
    }

    public static List<HeadLinesCommentListModel_> listFromJson( JsonElement json) {
        Type listType = new TypeToken<List<HeadLinesCommentListModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    /* Private methods */
    private static Gson getGson(){
        return getGson(null, null);
    }

    private static Gson getGson(HeadLinesCommentListModel_ inst, String fields){
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * Cleans both strings, then returns "" when there is no request and the action is empty, null
     * when there is no request otherwise, or the processed body. A non-2xx status raises
     * ServerResponseException, and an IOException is wrapped in RuntimeException.
     */
    private static String requestToServer(String query, String action, String cacheUrl, HeadLinesCommentListModel_ currentInstance) {
        Response response = null;
        // @server(...) markers keep their content, any other @tag(...) is removed
        Matcher match = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while(match.find()){
            if(match.group(1).equals("server"))
                query = query.replace(match.group(0), match.group(2));
            else
                query = query.replace(match.group(0), "");
        }

        // The action is cleaned too, so "@server(commentList)" still matches in getRequest.
        match = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        while(match.find()){
            if(match.group(1).equals("server"))
                action = action.replace(match.group(0), match.group(2));
            else
                action = action.replace(match.group(0), "");
        }

        String result = null;
        try {
            Request request = getRequest(query, action, cacheUrl, currentInstance);

            if(request == null){
                if(action.equals("")){
                    result = "";
                }
            }
            else {
                // A blocking call; the calling thread waits for the whole exchange.
                response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful())
                    throw new ServerResponseException(response);



                // Reading string() consumes and closes the body, so it can be read only once.
                result = processResponse(response.body().string(), query, action, cacheUrl, currentInstance);
            }

        } catch ( IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e){
            throw new ServerJsonParseException(response);
        }

        return result;
    }

    /**
     * An array reply yields a model for its first element only, as in [{..},{..}], while an empty
     * array or a non-object reply yields null.
     */
    private static HeadLinesCommentListModel_ getServerModel( Context context, String query, String action, String cacheUrl){
        HeadLinesCommentListModel_ result = null;
        String response = requestToServer(query, action, cacheUrl, null);

        if (response != null) {
            try {
                JsonElement json = new JsonParser().parse(response);
                if(json.isJsonArray()){
                    if(json.getAsJsonArray().size() == 0)
                        return result;
                    json = json.getAsJsonArray().get(0);
                }
                if (json.isJsonObject()) {
                    result = HeadLinesCommentListModel_.fromJson(json);

                    if (result != null)
                        result.rebind(context);
                }
            } catch (JsonParseException e) {

                // The raw text is kept in the exception to show what failed to parse.
                throw new ServerJsonParseException(response, e);
            }
        }

        return result;

    }

    /**
     * Skips the network for query "server-ignore" and returns this. Otherwise getRequest gets a
     * non-null instance and builds no request, so this comes back only when the cleaned action is
     * empty, and null for any other action.
     */
    private HeadLinesCommentListModel_ putServerModel( String query, String action, String cacheUrl){
        String response = null;
        if(!query.equals("server-ignore"))
            response = requestToServer(query, action, cacheUrl, this);

        return response != null || query.equals("server-ignore") ? this : null;
    }

    /**
     * The list is never null: no response or a scalar reply gives an empty list, an object gives a
     * single entry and an array gives one rebound model per element.
     */
    private static List<HeadLinesCommentListModel_> getServerModels( Context context, String query, String action, String cacheUrl){
        List<HeadLinesCommentListModel_> result = null;
        String response = requestToServer(query, action, cacheUrl, null);

        if (response == null) {

            result = new ArrayList<HeadLinesCommentListModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement e = parser.parse(response);
                if (e.isJsonObject()) {
                    result = new ArrayList<HeadLinesCommentListModel_>();
                    HeadLinesCommentListModel_ p = fromJson(e);
                    if (p != null)
                        p.rebind(context);
                    result.add(p);
                }

                else if (e.isJsonArray()) {
                    Type listType = new TypeToken<List<HeadLinesCommentListModel_>>() {}.getType();
                    result = getGson().fromJson(e, listType);
                    for (HeadLinesCommentListModel_ t : result) {
                        t.rebind(context);
                    }
                }
                else
                    result = new ArrayList<HeadLinesCommentListModel_>();

            } catch (JsonParseException pe) {
                throw new ServerJsonParseException(response, pe);
            }
        }

        return result;
    }


    /**
     * Turns the filtered JSON tree into a map of field names to text. Strings have their outer
     * quotes cut, while other values stay as JSON text; a null list gives "null", and a nested
     * bean gives its JSON object text.
     */
    private Map<String, String> getAllFields(String fields){
        Map<String, String> result = new HashMap<String, String>();


        try{
            JsonObject jo = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Entry<String,JsonElement> property : jo.entrySet()) {
                String key = property.getKey();
                String value = property.getValue().toString();
                if(value.startsWith("\"")) value = value.substring(1, value.length() - 1);
                result.put(key, value);
            }
        }
        catch(Exception e){
            // Failures from Gson or a non-object tree surface as an unchecked exception.
            throw new RuntimeException(e);
        }

        return result;
    }

}
