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

public final class IMChatContactsListModel_ extends com.sellero.shop.rpc.IMChatContactsListModel implements Serializable {
    /**
     * version id needed for serialization.
     */
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Application context.
     */
    private Context context;
    /**
     * HTTP client for network activity.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    
    private IMChatContactsListModel_(Context context){
        this.context = context;
        init_();
    }
    
    public IMChatContactsListModel_(){
    }
    
    /**
     * Creates a new instance of the bean bound to the given context.
     * @param context is the Context of your component. You can get one for your activity calling Activity.this or getApplicationContext()
     * @return The component instance.
     */
    public static IMChatContactsListModel_ getInstance_(Context context) {
        return new IMChatContactsListModel_(context);
    }
    
    private void init_() {
    }
    
    /**
     * This method rebinds the created Bean to the specified context (as an Activity or as an App).
     * @param context is the new Context where the Bean will be rebinded.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }
    
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
    }
    
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
    }
    
    private void ensureImports() {
    }
    
    /* Used by the different Model methods to get a GsonBuilder with the appropiate exclusionStrategy */
    private static GsonBuilder getGsonBuilder(com.sellero.shop.rpc.IMChatContactsListModel_ model, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new com.sellero.shop.rpc.IMChatContactsListModel_.ModelExclusionStrategy(model, fields))
                .addDeserializationExclusionStrategy(new com.sellero.shop.rpc.IMChatContactsListModel_.ModelExclusionStrategy(model, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }
    
    /* Defines the Request to be used for the server requests */
    private static Request getRequest(String query, String requestName, String json, com.sellero.shop.rpc.IMChatContactsListModel_ model) {
        Request request = null;
        if (requestName.equals("imchat_contacts_list") && model == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://preapi.shop.example/interfaceChat?action=connection_group&" + query + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = requestBuilder.build();
        }
        if (requestName.equals("imchat_friends_list") && model == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://preapi.shop.example/interfaceChat?action=friends_group&" + query + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            request = requestBuilder.build();
        }
        return request;
    }
    
    /* This React to a ServerResponse */
    private static String processResponse(String responseText, String query, String requestName, String json, com.sellero.shop.rpc.IMChatContactsListModel_ model) {
        String result = responseText;
        return result;
    }
    
    /**
     * Use this method to obtain an instance of a Model.
     * @param context is the Context of your component. You can get one for your activity calling Activity.this or getApplicationContext()
     * @param query is the query for the server request
     * @param request is the http request cited before. Leave it as "" if no request exists
     * @param json is a json field that will be pass to the server as an additional data.
     * @param annotations is the list of annotations to know whether the user wants a local model or an ServerModel.
     * @return A model instance where you can get your data
     */
    public static com.sellero.shop.rpc.IMChatContactsListModel_ getModel_(Context context, String query, String request, String json, List<Class<? extends Annotation>> annotations) {
        com.sellero.shop.rpc.IMChatContactsListModel_ model;
        if(annotations.contains(UseModel.class)) {
            model = new com.sellero.shop.rpc.IMChatContactsListModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            model = getServerModel(context, query, request, json);
            if (model == null) {
                model = new com.sellero.shop.rpc.IMChatContactsListModel_(context);
            }
        } else {
            model = getServerModel(context, query, request, json);
            if (model == null) {
                model = new com.sellero.shop.rpc.IMChatContactsListModel_(context);
            }
        }
        return model;
    }
    
    /**
     * Use this method to obtain a List of instances of a Model.
     * @param context is the Context of your component. You can get one for your activity calling Activity.this or getApplicationContext()
     * @param query is the query for the server request
     * @param request is the http request cited before. Leave it as "" if no request exists
     * @param json is a json field that will be pass to the server as an additional data.
     * @param annotations is the list of annotations to know whether the user wants a local model or an ServerModel.
     * @return A List of model instances where you can get your data
     */
    public static List<com.sellero.shop.rpc.IMChatContactsListModel_> getModelList_(Context context, String query, String request, String json, List<Class<? extends Annotation>> annotations) {
        List<com.sellero.shop.rpc.IMChatContactsListModel_> list;
        if(annotations.contains(UseModel.class)) {
            list = new ArrayList<com.sellero.shop.rpc.IMChatContactsListModel_>();
            if (!query.equals("")) {
                String[] keyValuePairs = query.split("\\$");
                String key, value;
                for(String keyValuePair : keyValuePairs) {
                    key = keyValuePair.substring(0, keyValuePair.indexOf("="));
                    value = keyValuePair.substring(keyValuePair.indexOf("=") + 1);
                    if (key.equals("count")) {
                        for (int i=0;i<Integer.valueOf(value);i++) {
                            list.add(new com.sellero.shop.rpc.IMChatContactsListModel_(context));
                        }
                    }
                }
            }
        } else if (annotations.contains(ServerModel.class)) {
            list = getServerModels(context, query, request, json);
        } else {
            list = getServerModels(context, query, request, json);
            if (list == null || list.isEmpty()) {
                list = new ArrayList<com.sellero.shop.rpc.IMChatContactsListModel_>();
            }
        }
        return list;
    }
    
    /**
     * Model initializer; this model needs no initialization.
     * @param query is the query for the server request
     * @param requestName is the http request cited before. Leave it as "" if no request exists
     * @param json is a json field that will be pass to the server as an additional data.
     */
    public void modelInit_(String query, String requestName, String json) {
    }
    
    /**
     * Use this method to get populated Model into a Json
     * @return A json with the appropriate fields populated
     */
    public String toJson() {
        return toJson(null);
    }
    
    /**
     * Use this method to get populated Model into a Json
     * @param fields is a comma separated string with the properties that we want on the Json.
     * @return A json with the appropriate fields populated
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }
    
    /**
     * Build a new Model instance from A json
     * @param json is the json string where we'll take the information we want to populate our model
     * @return A Instance of the specified Model containing the information of the given json
     */
    public static com.sellero.shop.rpc.IMChatContactsListModel_ fromJson(String json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.IMChatContactsListModel_.class);
    }
    
    /**
     * Build a new Model instance from A json
     * @param json is the JsonElement where we'll take the information we want to populate our model
     * @return A Instance of the specified Model containing the information of the given JsonElement
     */
    public static com.sellero.shop.rpc.IMChatContactsListModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.IMChatContactsListModel_.class);
    }
    
    /**
     * Build a new List of Model instances from A json
     * @param json is the json string where we'll take the information we want to populate our model
     * @return A List of Instances of the specified Model containing the information of the given json
     */
    public static List<com.sellero.shop.rpc.IMChatContactsListModel_> listFromJson(String json) {
        Type t = new TypeToken<List<com.sellero.shop.rpc.IMChatContactsListModel_>>() {}.getType();
        return getGson().fromJson(json, t);
    }
    
    /**
     * Build a new List of Model instances from A json
     * @param json is the JsonElement where we'll take the information we want to populate our model
     * @return A List of Instances of the specified Model containing the information of the given JsonElement
     */
    public static List<com.sellero.shop.rpc.IMChatContactsListModel_> listFromJson(JsonElement json) {
        Type t = new TypeToken<List<com.sellero.shop.rpc.IMChatContactsListModel_>>() {}.getType();
        return getGson().fromJson(json, t);
    }
    
    /**
     * Get a Gson instance without field exclusions for a specific model.
     * @return a Gson instance
     */
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    /**
     * Get a Gson instance configured with specific field exlusions according to the parameters that you pass.
     * @param model is the model we will be using to determine the exclusion properties
     * @param fields is a comma separated string with the properties that we want on the Json.
     * @return a Gson instance
     */
    private static Gson getGson(com.sellero.shop.rpc.IMChatContactsListModel_ model, String fields) {
        return getGsonBuilder(model, fields).create();
    }
    
    /* This method performs a ServerRequest according to the given parameters */
    private static String requestToServer(String query, String requestName, String json, com.sellero.shop.rpc.IMChatContactsListModel_ model) {
        Request request;
        Response response = null;
        String responseText;
        Matcher m;
        m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (m.find()) {
           if (m.group(1).equals("server")) {
                query = query.replace(m.group(0),m.group(2));
           } else {
                query = query.replace(m.group(0),"");
           }
        }
        m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(requestName);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                requestName = requestName.replace(m.group(0),m.group(2));
            } else {
                requestName = requestName.replace(m.group(0),"");
            }
        }
        try {
            request = getRequest(query, requestName, json, model);
            if (request == null) {
                if (requestName.equals("")){
                    return "";
                }
                return null;
            }
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                responseText = response.body().string();
                return processResponse(responseText, query, requestName, json, model);
            } else {
                throw new ServerResponseException(response);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }
    
    /* Performs a request to the server to obtain a Model according to the given parameters */
    private static com.sellero.shop.rpc.IMChatContactsListModel_ getServerModel(Context context, String query, String requestName, String json) {
        com.sellero.shop.rpc.IMChatContactsListModel_ model = null;
        String response = requestToServer(query, requestName, json, null);
        if (response != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return model;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if ( jsonElement.isJsonObject()) {
                    model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return model;
    }
    
    /* Performs a request to the server with this Model according to the given parameters */
    private com.sellero.shop.rpc.IMChatContactsListModel_ putServerModel(String query, String requestName, String json) {
        String response;
        if (query.equals("server-ignore")) {
            return this;
        }
        response = requestToServer(query, requestName, json, this);
        if (response == null) {
            return null;
        }
        return this;
    }
    
    /* Performs a request to the server to obtain a Model or a list of Model s according to the given parameters */
    private static List<com.sellero.shop.rpc.IMChatContactsListModel_> getServerModels(Context context, String query, String requestName, String json) {
        List<com.sellero.shop.rpc.IMChatContactsListModel_> list = null;
        String response = requestToServer(query, requestName, json, null);
        if (response == null) {
            list = new ArrayList<com.sellero.shop.rpc.IMChatContactsListModel_>();
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if ( jsonElement.isJsonObject()) {
                    list = new ArrayList<com.sellero.shop.rpc.IMChatContactsListModel_>();
                    com.sellero.shop.rpc.IMChatContactsListModel_ model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                    list.add(model);
                } else if ( jsonElement.isJsonArray() ) {
                    Type t = new TypeToken<List<com.sellero.shop.rpc.IMChatContactsListModel_>>() {}.getType();
                    list = getGson().fromJson(jsonElement, t);
                    for (com.sellero.shop.rpc.IMChatContactsListModel_ model : list) {
                        model.rebind(context);
                    }
                } else {
                    list = new ArrayList<com.sellero.shop.rpc.IMChatContactsListModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return list;
    }
    
    /* Collects the serialized fields of this Model as string values */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> values = new HashMap<String, String>();
        try {
            JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Entry<String, JsonElement> el : json.entrySet()) {
                String val = el.getValue().toString();
                if (val.startsWith("\"")) {
                    val = val.substring(1, val.length() - 1);
                }
                values.put(el.getKey(), val);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return values;
    }
    
    /* Gson exclusion strategy for the fields of this Model */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private List<String> fields;
        private com.sellero.shop.rpc.IMChatContactsListModel_ model;
        private static ModelExclusionStrategy nullExclussionInstance;
        
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }
        
        public ModelExclusionStrategy(com.sellero.shop.rpc.IMChatContactsListModel_ model, String fieldString) {
            this.model = model;
            if (fieldString == null || fieldString.trim().equals("")) {
                fields = null;
            } else {
                fields = Arrays.asList(fieldString.split("\\s*[,]\\s*"));
            }
        }
        
        public void clearExclusion() {
        }
        
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
        
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            if ((fields != null 
                    && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMChatContactsListModel") 
                    && !fields.contains(f.getName())) ||
                    f.getDeclaringClass().getName().endsWith("_") || 
                    f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    f.hasModifier(Modifier.FINAL) ||
                    f.hasModifier(Modifier.STATIC) ||
                    f.hasModifier(Modifier.ABSTRACT) ||
                    f.hasModifier(Modifier.TRANSIENT)) {
                return true;
            }
            return false;
        }
    }
}
