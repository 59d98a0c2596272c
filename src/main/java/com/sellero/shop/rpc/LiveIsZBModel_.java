/*
 * Extends LiveIsZBModel with Gson conversion and OkHttp loading. getModel_ and getModelList_ read
 * the annotation list. With UseModel they yield empty local instances. Otherwise requestToServer
 * removes @tag(...) markers and issues a GET, but only for the name "isZB"; getServerModel or
 * getServerModels then parse the body into models. The request URL carries the uid of
 * AppGlobals.currentUser, so that user must be set before a server load. Parsed models regain a
 * Context through rebind, because context_ is kept out of JSON, and all Gson objects are built by
 * getGsonBuilder around ModelExclusionStrategy.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.sellero.shop.ConstantConfig;
import com.sellero.shop.AppGlobals;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LiveIsZBModel_
    extends LiveIsZBModel
    implements Serializable
{

    private static final long serialVersionUID  = -2030719779765967535L;
    /**
     * One client is shared by every server call of this class; requestToServer runs each call on
     * it synchronously.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Only the Context constructor and rebind set this. Gson skips it because its declaring class
     * name ends in "_". The empty writeObject/readObject leave it out too, so parsed or
     * deserialized instances hold null here until rebind.
     */
    private Context context_;

    private LiveIsZBModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gives Gson and Java deserialization a way to build instances; context_ stays null.
     */
    public LiveIsZBModel_() {
        super();
    }

    public static LiveIsZBModel_ getInstance_(Context context) {
        return new LiveIsZBModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this right after parsing, since parsed instances
     * arrive without a Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    }
    
        
    private void ensureImports() {
    }
    

    /**
     * Every Gson object here comes from this builder. The exclusion strategy is registered for
     * both directions. The modifier list replaces Gson's default, so final fields are skipped as
     * well. serializeNulls writes null fields as JSON null rather than omitting them.
     */
    private static GsonBuilder getGsonBuilder(LiveIsZBModel_ model, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
                .excludeFieldsWithModifiers(new int[]{java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT})
            .serializeNulls();
    }
    
    /**
     * A request is built only for name "isZB" with no instance; every other case returns null. The
     * uid is read from AppGlobals.currentUser each time a request is built, so it follows the current
     * user.
     */
    private static Request getRequest(String requestMethod, String name, String listMethod, LiveIsZBModel_ modelInstance) {
        Request request = null;

        if (name.equals("isZB") && modelInstance == null) {
            Request.Builder requestBuilder = new Request.Builder();
            // requestMethod does not appear in this URL; only the uid and BASE_QUERY are added.
            // For this name, requestMethod therefore matters only for marker stripping.
            requestBuilder.url("http://api.example/interface?action=liveIsZb&uid=" + AppGlobals.currentUser.getUid() + "&appver=3.5.06" + "&devicetype=android" + "&platform=android" + ConstantConfig.BASE_QUERY);
            request = requestBuilder.build();
        }


        return request;
    }

    /**
     * Passes the body through unchanged; it runs only after a successful response.
     */
    private static String processResponse(String responseAsString, String requestMethod, String name, String listMethod, LiveIsZBModel_ modelInstance) {

        return responseAsString;
    }

    /**
     * Never returns null. If the server yields no object, a new instance holding the given Context
     * is returned. Exceptions from requestToServer are not caught here.
     */
    public static LiveIsZBModel_ getModel_(Context context, String requestMethod, String name, String listMethod, List<Class<? extends Annotation>> annotations) {
        LiveIsZBModel_ model = null;
        // UseModel is tested first and takes precedence over ServerModel; this branch makes no
        // network call.
        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            model = new LiveIsZBModel_(context);
        } else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
            model = getServerModel(context, requestMethod, name, listMethod);
            if (model == null) {
                model = new LiveIsZBModel_(context);
            }
        } else {
            // With neither annotation, behaviour is identical to the ServerModel branch.
            model = getServerModel(context, requestMethod, name, listMethod);
            if (model == null) {
                model = new LiveIsZBModel_(context);
            }
        }
        return model;
    }

    /**
     * UseModel builds the list from requestMethod without a network call; the other branches load
     * through getServerModels. Only the last branch swaps a null or empty result for a new empty
     * list.
     */
    public static List<LiveIsZBModel_> getModelList_(Context context, String requestMethod, String name, String listMethod, List<Class<? extends Annotation>> annotations) {
        List<LiveIsZBModel_> models = null;
        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            List<LiveIsZBModel_> modelList = new ArrayList<LiveIsZBModel_>();
            if (!requestMethod.equals("")) {
                String propertyValue = "";
                String propertyName = "";
                // A "count=N" property creates N empty models
                for (String property : requestMethod.split("\\$")) {
                    // Each "$"-separated property is cut at its first "=". For example "count=2"
                    // adds two models, while other names are ignored. A property lacking "=" makes
                    // substring throw, and a non-numeric count makes Integer.valueOf throw
                    // NumberFormatException.
                    int index = property.indexOf("=");
                    propertyName = property.substring(0, index);
                    propertyValue = property.substring(index + 1);

                    if (propertyName.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(propertyValue); i++) {
                        	modelList.add(new LiveIsZBModel_(context));
                        }
                    }
                }
            }
            models = modelList;
        } else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
            // Returned as getServerModels produced it, possibly empty.
            models = getServerModels(context, requestMethod, name, listMethod);
        } else {
            models = getServerModels(context, requestMethod, name, listMethod);
            if (models == null || models.isEmpty()) {
                models = new ArrayList<LiveIsZBModel_>();
            }
        }
        return models;
    }
    
    public void modelInit_(String requestMethod, String name, String listMethod) {
    }
    
    public String toJson() {
        return toJson(null);
    }

    /**
     * fields, such as "is_zb, user", limits the written fields declared in LiveIsZBModel; fields
     * declared elsewhere ignore it. Null or blank writes every field the exclusion rules allow.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Reads with no field list; the returned model has no Context until rebind.
     */
    public static LiveIsZBModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, LiveIsZBModel_.class);
    }

    public static LiveIsZBModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, LiveIsZBModel_.class);
    }

    /**
     * The anonymous TypeToken subclass preserves the List element type, so Gson creates
     * LiveIsZBModel_ objects instead of maps.
     */
    public static List<LiveIsZBModel_> listFromJson(String jsonString) {
        Type targetType = new TypeToken<List<LiveIsZBModel_>>() {}.getType();
        return getGson().fromJson(jsonString, targetType);
    }

    public static List<LiveIsZBModel_> listFromJson(JsonElement jsonElement) {
        Type targetType = new TypeToken<List<LiveIsZBModel_>>() {}.getType();
        return getGson().fromJson(jsonElement, targetType);
    }
    
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    private static Gson getGson(LiveIsZBModel_ model, String fields) {
        return getGsonBuilder(model, fields).create();
    }
        
    /**
     * Produces the response body as text. With no request, it returns "" if the cleaned name is
     * empty and null otherwise.
     */
    private static String requestToServer(String requestMethod, String name, String listMethod, LiveIsZBModel_ modelInstance) {
        Response response = null;
        String responseAsString = null;

        // @server(...) markers are replaced by their content, other @tag(...) markers are removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        
        // For example "@server(a=1)@cache(x)" turns into "a=1". The matcher walks the original
        // text, and replace drops every copy of the matched marker.
        Matcher m = pattern.matcher(requestMethod);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                requestMethod = requestMethod.replace(m.group(0), m.group(2));
            } else {
                requestMethod = requestMethod.replace(m.group(0), "");
            }
        }
        
        m = pattern.matcher(name);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                name = name.replace(m.group(0), m.group(2));
            } else {
                name = name.replace(m.group(0), "");
            }
        }
        
        try {            
            final Request request = getRequest(requestMethod, name, listMethod, modelInstance);
            
            // A null result tells callers there is no data, while "" is still handed to the JSON
            // parser.
            if (request == null) {
                if (name.equals("")) {
                    responseAsString = "";
                }
            } else {
                // execute blocks the current thread until the server answers. Any status outside
                // 2xx becomes ServerResponseException.
                response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    throw new com.ixrilix.declex.api.server.ServerResponseException(response);
                }

                // string() loads the whole body into memory.
                responseAsString = response.body().string();
                responseAsString = processResponse(responseAsString, requestMethod, name, listMethod, modelInstance);
            }
            
        } catch (IOException e) {
            // I/O failures are rethrown unchecked as RuntimeException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
        }

        return responseAsString;
    }
    
    /**
     * Returns null when there is no text, when the root is an empty array, or when the root is not
     * an object; getModel_ then supplies a fresh instance. Malformed JSON raises
     * ServerJsonParseException with the text.
     */
    private static LiveIsZBModel_ getServerModel(Context context, String requestMethod, String name, String listMethod) {
        LiveIsZBModel_ instance = null;
        
        String responseAsString = requestToServer(requestMethod, name, listMethod, null);
        if (responseAsString!=null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(responseAsString);

                // Only the first array element is used: [{...},{...}] parses the first object, and
                // [] returns null.
                if (rootElement.isJsonArray()) {
                    if (rootElement.getAsJsonArray().size() == 0) {
                        return instance;
                    }
                    rootElement = rootElement.getAsJsonArray().get(0);
                }

                if (!rootElement.isJsonObject()) {
                    return instance;
                }

                instance = fromJson(rootElement);
                if (instance != null) {
                	instance.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(responseAsString, e);
            }
        }
        
        return instance;
    }
    
    @SuppressWarnings("unused")
    private LiveIsZBModel_ putServerModel(String requestMethod, String name, String listMethod) {
        // Because this is passed as the instance, getRequest returns null, and requestToServer
        // gives "" for an empty name and null for any other. So the model comes back for
        // "server-ignore" or an empty name, otherwise null.
        if (requestMethod.equals("server-ignore") || requestToServer(requestMethod, name, listMethod, this) != null) {
            return this;
        } else {
            return null;
        }
    }
    
    @SuppressWarnings("unused")
    private static List<LiveIsZBModel_> getServerModels(Context context, String requestMethod, String name, String listMethod) {
        final String responseAsString = requestToServer(requestMethod, name, listMethod, null);

        List<LiveIsZBModel_> models = null;
        
        if (responseAsString==null) {
            models = new ArrayList<LiveIsZBModel_>();
            
        } else {          
            try {
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(responseAsString);
                
                if (rootElement.isJsonObject()) {
                    models = new ArrayList<LiveIsZBModel_>();
                    LiveIsZBModel_ instance = fromJson(rootElement);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                
                } else if (rootElement.isJsonArray()) {
                    Type targetType = new TypeToken<List<LiveIsZBModel_>>() {}.getType();
                    models = getGson().fromJson(rootElement, targetType);
                    for (LiveIsZBModel_ instance : models) {
                    	instance.rebind(context);
                    }

                } else {
                    models = new ArrayList<LiveIsZBModel_>();
                }

            } catch (JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(responseAsString, e);
            }
        }
        
        return models;
    }
    
    /**
     * Converts this model's JSON tree, filtered by fields, into name-to-text pairs. Any failure,
     * such as a non-object root, becomes RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JsonElement element = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                // Only surrounding quotes of strings are stripped, so "abc" gives abc with inner
                // escapes unchanged. The number 1 gives "1", a null field gives "null", and the
                // nested user object stays JSON text.
                if(value.startsWith("\"")) {
                    value = value.substring(1, value.length() -1);
                }
                map.put(entry.getKey(), value);
            }
            return map;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Exclusion rules used for both writing and reading; each instance carries an optional
     * field-name list parsed in its constructor.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private static ModelExclusionStrategy nullExclussionInstance;

        private LiveIsZBModel_ inst;
        private List<String> fields;
        
        /**
         * Creates the shared no-list strategy on first call and reuses it afterwards, so only the
         * fixed rules in shouldSkipField apply.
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
         * Splits on commas with the whitespace around them removed, so "is_zb , user" gives
         * [is_zb, user]. Null or blank means no name filter.
         */
        public ModelExclusionStrategy(LiveIsZBModel_ instance, String fieldsSpecs){
        	inst = instance;
            if (fieldsSpecs != null && !fieldsSpecs.trim().equals("")) {
                fields = Arrays.asList(fieldsSpecs.split("\\s*[,]\\s*"));
            } else {
                fields = null;
            }
        }
        
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Classes are never skipped whole; every decision is made per field.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The field list filters only fields declared in LiveIsZBModel. Fields of classes
            // whose names end in "_", such as context_, are always skipped, as are fields declared
            // in Model and final, static, abstract or transient fields.
            return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LiveIsZBModel") && !fields.contains(f.getName())) 
                    || f.getDeclaringClass().getName().endsWith("_")
                    || f.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName())
                    || f.hasModifier(Modifier.FINAL) 
                    || f.hasModifier(Modifier.STATIC) 
                    || f.hasModifier(Modifier.ABSTRACT) 
                    || f.hasModifier(Modifier.TRANSIENT);
        }
    }
}
