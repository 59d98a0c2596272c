/*
 * Loads pingtuan data from the server with a GET request and turns the JSON answer into one or
 * more model instances bound to an Android context. getModel_ and getModelList_ choose by the
 * caller's locationList: UseModel gives empty local instances, and anything else goes through
 * getServerModel or getServerModels. Both of those call requestToServer with no instance and parse
 * what it returns. requestToServer removes @name(...) markers from params and requestName, builds
 * a request only for the name pingtuan, runs it synchronously on the shared OkHttp client, and
 * returns the body unchanged. Gson is configured with ModelExclusionStrategy, so the context and
 * other fields of underscore-named classes never enter JSON.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.sellero.shop.rpc.bean.PingTuanOrderBean;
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

public final class PingTuanModel_ extends PingTuanModel implements java.io.Serializable {
    
    /**
     * Not written by writeObject and never filled by Gson; it is set only through the private
     * constructor or rebind.
     */
    private Context context_;
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client is shared by all instances of this class, so its connection pool and settings
     * apply to every request made here.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    
    private PingTuanModel_(Context context) {
        context_ = context;
        init_();
    }
    
    /**
     * Gson builds instances through this constructor, so parsed models start with a null context
     * until rebind is called.
     */
    public PingTuanModel_() {
    }
    
    public static PingTuanModel_ getInstance_(Context context) {
        return new PingTuanModel_(context);
    }
    
    
    private void init_() {
    }
    
    public void rebind(Context context) {
        context_ = context;
        
        init_();
    }
    /**
     * Only data goes into the stream, so it must be null or serializable for the write to succeed,
     * and readObject must read it back as the single object.
     */
    private void writeObject(java.io.ObjectOutputStream output) 
        throws java.io.IOException {
        output.writeObject(data);
    }
    
    private void readObject(java.io.ObjectInputStream input) 
        throws java.io.IOException, ClassNotFoundException {
        data = (PingTuanOrderBean) input.readObject();
    }
    private void ensureImports() {
    }
    /**
     * The same strategy is used in both directions, and serializeNulls writes null fields as JSON
     * null.
     */
    private static GsonBuilder getGsonBuilder(PingTuanModel_ inst, String modelAttrs) {
        return new GsonBuilder()
        .addSerializationExclusionStrategy(new PingTuanModel_.ModelExclusionStrategy(inst, modelAttrs))
        .addDeserializationExclusionStrategy(new PingTuanModel_.ModelExclusionStrategy(inst, modelAttrs))
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }
    
    /**
     * Only load calls (name pingtuan, no instance) get a request; a call with an instance, or any
     * other name, yields null. params is inserted as-is after the action parameter, so "id=7"
     * gives ...action=pintuan&id=7&appver=..., and ConstantConfig.BASE_QUERY is appended last.
     */
    private static Request getRequest(String params, String requestName, String modelAttrs, PingTuanModel_ inst) {
        Request request = null;
        
        if (requestName.equals("pingtuan") && inst == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://preapi.shop.example/"+"interface?action=pintuan&"+params+"&appver=3.5.06&devicetype=android&platform=android" +
                    ""+ ConstantConfig.BASE_QUERY);
            
            request = requestBuilder.build();
        }
        
        return request;
    }
    
    /**
     * The body is passed through untouched in both cases, which leaves parsing to getServerModel
     * and getServerModels.
     */
    private static String processResponse(String jsonResponse, String params, String requestName, String modelAttrs, PingTuanModel_ inst) {
        String result = jsonResponse;
        
        if (requestName.equals("pingtuan") && inst == null) {
            return jsonResponse;
        }
        
        return result;
    }
    
    /**
     * UseModel gives an empty instance without making a request. Otherwise a server load is made,
     * and a null result (no request, or an answer without an object) falls back to an empty
     * instance bound to context, so this method does not return null.
     */
    public static PingTuanModel_ getModel_(Context context, String params, String requestName, String modelAttrs, List<Class<? extends Annotation>> locationList) {
        if (locationList.contains(UseModel.class)) {
            return new PingTuanModel_(context);
        } else if (locationList.contains(ServerModel.class)) {
            PingTuanModel_ inst_ = getServerModel(context, params, requestName, modelAttrs);
            return inst_ == null ? new PingTuanModel_(context) : inst_;
        } else {
            PingTuanModel_ inst_ = getServerModel(context, params, requestName, modelAttrs);
            return inst_ == null ? new PingTuanModel_(context) : inst_;
        }
    }
    
    /**
     * With UseModel, params is read as $-separated key=value pairs and only count is used; for
     * example, "count=3$x=1" gives three empty instances. Every part must contain '=' and count
     * must be an integer. An empty params gives an empty list.
     */
    public static List<PingTuanModel_> getModelList_(Context context, String params, String requestName, String modelAttrs, List<Class<? extends Annotation>> locationList) {
        List<PingTuanModel_> modelList;
        
        if (locationList.contains(UseModel.class)) {
            modelList = new ArrayList<PingTuanModel_>();
            if (!params.equals("")) {
                for (String param : params.split("\\$")) {
                    String key = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=") + 1);
                    
                    if (key.equals("count")) {
                        // Integer.valueOf(value) is evaluated again on each pass; a count of 0 or
                        // less adds nothing.
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            modelList.add(new PingTuanModel_(context));
                        }
                    }
                }
            }
        } else if (locationList.contains(ServerModel.class)) {
            modelList = getServerModels(context, params, requestName, modelAttrs);
        } else {
            modelList = getServerModels(context, params, requestName, modelAttrs);
                
            if (modelList == null || modelList.isEmpty()) {
                modelList = new ArrayList<PingTuanModel_>();
            }
        }
        
        return modelList;
    }
    
    public void modelInit_(String params, String requestName, String modelAttrs) {
    }
    /**
     * Writes every field the strategy allows, with nulls written as null.
     */
    public String toJson() {
        return toJson(null);
    }
    
    public String toJson(String modelAttrs) {
        return getGson(this, modelAttrs).toJson(this);
    }
    
    /**
     * Parsing uses no attribute list, and the results have no context until rebind is called.
     */
    public static PingTuanModel_ fromJson(String json) {
        return getGson().fromJson(json, PingTuanModel_.class);
    }
    
    public static PingTuanModel_ fromJson(JsonElement jsElement) {
        return getGson().fromJson(jsElement, PingTuanModel_.class);
    }
    
    public static List<PingTuanModel_> listFromJson(String json) {
        Type type = new TypeToken<List<PingTuanModel_>>(){}.getType();
        return getGson().fromJson(json, type);
    }
    
    public static List<PingTuanModel_> listFromJson(JsonElement jsElement) {
        Type type = new TypeToken<List<PingTuanModel_>>(){}.getType();
        return getGson().fromJson(jsElement, type);
    }
    
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    private static Gson getGson(PingTuanModel_ inst, String modelAttrs) {
        return getGsonBuilder(inst, modelAttrs).create();
    }
    
    /**
     * Returns "" when no request was built and the cleaned name is empty, null when no request was
     * built for any other name, and the raw body otherwise. A non-success HTTP status throws
     * ServerResponseException, and network errors are wrapped in RuntimeException.
     */
    private static String requestToServer(String params, String requestName, String modelAttrs, PingTuanModel_ inst) {
        Response response = null;
        String resultResponse = null;
        Matcher matcher;
        
        // Keep the content of @server(...) markers and drop any other @name(...) marker
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // Replacements go into params while the matcher keeps scanning the original text; for
        // example, "@server(id=7)&@cache(x)" becomes "id=7&".
        matcher = pattern.matcher(params);
        
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                params = params.replace(matcher.group(0), matcher.group(2));
            } else {
                params = params.replace(matcher.group(0), "");
            }
        }

        // The same cleanup is applied to the name; for example, "@server(pingtuan)" becomes
        // pingtuan, which getRequest then matches.
        Pattern pattern2 = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m2 = pattern2.matcher(requestName);
        while (m2.find()) {
            String mg1 = m2.group(1);
            String mg2 = m2.group(0);
            if(mg1.equals("server")){
                requestName = requestName.replace(mg2,m2.group(2));
            }else{
                requestName = requestName.replace(mg2, "");;
            }
        }
        try {
            Request request = getRequest(params, requestName, modelAttrs, inst);
            
            if (request == null) {
                if (requestName.equals("")) {
                    resultResponse = "";
                }
            } else {
                // Runs synchronously and blocks the calling thread until the answer arrives.
                response = okHttpClient.newCall(request).execute();
        
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                resultResponse = processResponse(response.body().string(), params, requestName, modelAttrs, inst);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return resultResponse;
    }
        	
    /**
     * Reads one model. An object is parsed directly, an array contributes only its first element,
     * and an empty array or a non-object answer gives null. Parsed models are rebound to context,
     * and a malformed body is rethrown as ServerJsonParseException carrying the text.
     */
    private static PingTuanModel_ getServerModel(Context context, String params, String requestName, String modelAttrs) {
        PingTuanModel_ inst = null;
        String jsonResponse = requestToServer(params, requestName, modelAttrs, null);
    
        if (jsonResponse != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement root = parser.parse(jsonResponse);
                
                if (root.isJsonArray()) {
                    if (root.getAsJsonArray().size() == 0) {
                        return inst;
                    }
                    root = root.getAsJsonArray().get(0);
                }
                
                if (root.isJsonObject()) {
                    inst = PingTuanModel_.fromJson(root);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }
        }
        
        return inst;
        
    }
    	
    private PingTuanModel_ putServerModel(String params, String requestName, String modelAttrs) {
        if (params.equals("server-ignore") ||
                requestToServer(params, requestName, modelAttrs, this) != null) {
            
            return this;
        } else {
            return null;
        }
        
    }
    	/**
    	 * Reads a list. A null answer gives an empty list, an object gives a one-element list, an
    	 * array is parsed whole with each element rebound to context, and any other JSON value
    	 * gives an empty list.
    	 */
    	private static List<PingTuanModel_> getServerModels(Context context, String params, String requestName, String modelAttrs) {
        List<PingTuanModel_> modelList;
        String jsonResponse = requestToServer(params, requestName, modelAttrs, null);
        
        if (jsonResponse == null) {
            modelList = new ArrayList<PingTuanModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement root = parser.parse(jsonResponse);
                
                if (root.isJsonObject()) {
                    modelList = new ArrayList<PingTuanModel_>();
                    PingTuanModel_ inst = PingTuanModel_.fromJson(root);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                    modelList.add(inst);
                } else if (root.isJsonArray()) {
                    Type type = new TypeToken<List<PingTuanModel_>>(){}.getType();
                    modelList = getGson().fromJson(root, type);
                    
                    for (PingTuanModel_ inst : modelList) {
                        inst.rebind(context);
                    }
                } else {
                    modelList = new ArrayList<PingTuanModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }
        }
        
        return modelList;
        
    }
    private Map<String, String> getAllFields(String modelAttrs) {
        Map<String, String> allFields = new HashMap<String, String>();
        
        try {
            Gson gson = PingTuanModel_.getGson(this, modelAttrs);
            JsonElement jsonElement = gson.toJsonTree(this);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            for (Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                allFields.put(entry.getKey(), value);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        
        return allFields;
    }
    
    /**
     * Decides which fields Gson handles; for this class, the name list applies to fields declared
     * on PingTuanModel, such as data.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance;
    
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }
        
    
        public void clearExclusion() {
        }
    
        private List<String> fields;
        private PingTuanModel_ inst;
    
        /**
         * Null or blank means no name filter; commas split the list and surrounding spaces are
         * dropped, so "data, x" gives [data, x].
         */
        public ModelExclusionStrategy(PingTuanModel_ inst, String modelAttrs) {
            this.inst = inst;
            if (modelAttrs == null || modelAttrs.trim().equals("")) {
                fields = null;
            } else {
                this.fields = Arrays.asList(modelAttrs.split("\\s*[,]\\s*"));
            }
        }
    
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
        
        /**
         * Fields declared on underscore-ending classes (context_ included) and on ActiveAndroid's
         * Model are always skipped, as are final, static, abstract and transient fields. For
         * example, with the list [x], data is skipped; with no list, data is kept.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            boolean skip = false;
            
            if ((fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.PingTuanModel")
                    && !fields.contains(f.getName())) || f.getDeclaringClass().getName().endsWith("_")) {
                skip = true;
            }
    
            if (!skip && f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) {
                skip = true;
            }
            
            return skip || 
                   f.hasModifier(Modifier.FINAL)  || 
                   f.hasModifier(Modifier.STATIC) ||
                   f.hasModifier(Modifier.ABSTRACT) ||
                   f.hasModifier(Modifier.TRANSIENT);
        }
    }
}
