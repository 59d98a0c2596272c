/*
 * Models a phone-number test request that can post its own fields as an HTML form and take the
 * server's JSON answer back into itself. putModel_ goes through putServerModel to requestToServer.
 * requestToServer removes the @name(...) markers from params and requestName, has getRequest build
 * a POST of the fields chosen by getAllFields, runs it synchronously on the shared OkHttp client,
 * and passes the body to processResponse. Every Gson instance here uses ModelExclusionStrategy.
 * That strategy limits fields to an optional comma-separated attribute list and always leaves out
 * fields declared on classes whose names end in an underscore, so the Android context never
 * reaches JSON or the form.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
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
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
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

public final class PhoneTestNumModel_ extends PhoneTestNumModel implements java.io.Serializable {
    
    /**
     * Set only by the private constructor and by rebind. writeObject does not write it, so a
     * deserialized copy has no context until rebind is called.
     */
    private Context context_;
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client is shared by all instances of this class, so its connection pool and settings
     * apply to every request made here.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    
    /**
     * Binds the context at creation; it is reached through getInstance_ and getModel_.
     */
    private PhoneTestNumModel_(Context context) {
        context_ = context;
        init_();
    }
    
    /**
     * Leaves context_ null; Gson's fromJson builds instances through this no-argument constructor.
     */
    public PhoneTestNumModel_() {
    }
    
    public static PhoneTestNumModel_ getInstance_(Context context) {
        return new PhoneTestNumModel_(context);
    }
    
    
    private void init_() {
    }
    
    /**
     * Replaces the context, for example after Java or JSON deserialization has left it null.
     */
    public void rebind(Context context) {
        context_ = context;
        
        init_();
    }
    public String getMobile() {
        return mobile;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }
    
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFuncType() {
        return func_type;
    }
    
    public void setFuncType(String func_type) {
        this.func_type = func_type;
    }

    public int getTime() {
        return time;
    }
    
    public void setTime(int time) {
        this.time = time;
    }
    /**
     * Writes only the four request fields, in the order mobile, sign, func_type, time. readObject
     * must read them back in the same order and types, or the stream is misread.
     */
    private void writeObject(java.io.ObjectOutputStream output) 
        throws java.io.IOException {
        output.writeObject(mobile);
        output.writeObject(sign);
        output.writeObject(func_type);
        output.writeInt(time);
    }
    
    /**
     * Reads the fields in exactly the order writeObject wrote them; context_ is left null.
     */
    private void readObject(java.io.ObjectInputStream input) 
        throws java.io.IOException, ClassNotFoundException {
        mobile = (String) input.readObject();
        sign = (String) input.readObject();
        func_type = (String) input.readObject();
        time = (int) input.readInt();
    }
    private void ensureImports() {
    }
    /**
     * Both directions share one strategy setup, so toJson and fromJson apply the same attribute
     * list. serializeNulls writes null fields as JSON null instead of dropping them, so
     * getAllFields still gets an entry for a null field.
     */
    private static GsonBuilder getGsonBuilder(PhoneTestNumModel_ inst, String modelAttrs) {
        return new GsonBuilder()
        .addSerializationExclusionStrategy(new PhoneTestNumModel_.ModelExclusionStrategy(inst, modelAttrs))
        .addDeserializationExclusionStrategy(new PhoneTestNumModel_.ModelExclusionStrategy(inst, modelAttrs))
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }
    
    /**
     * Builds a request only for the name test_num with a non-null instance; any other combination
     * returns null, which requestToServer treats as no request. modelAttrs must be non-null here
     * because it is trimmed.
     */
    private static Request getRequest(String params, String requestName, String modelAttrs, PhoneTestNumModel_ inst) {
        Request request = null;
        
        if (requestName.equals("test_num") && inst != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://preapi.shop.example/verify/smsCode");
            
            // A blank attribute list falls back to all four fields, so test_num posts mobile,
            // time, sign and func_type by default; a list such as "mobile, sign" posts only those
            // two.
            Map<String, String> allAttrs = inst.getAllFields(modelAttrs.trim().equals("") ? "mobile, time, sign, func_type" : modelAttrs);
            if (!allAttrs.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Keys come from a HashMap, so the order of the form fields in the body is not
                // fixed.
                for (String attribute : allAttrs.keySet()) {
                    formBuilder = formBuilder.add(attribute, allAttrs.get(attribute));
                }
                requestBuilder.post(formBuilder.build());
            } else {
                // With nothing to send, the request is still a POST, with an empty body.
                requestBuilder.post(RequestBody.create(null, new byte[]{}));
            }
            
            request = requestBuilder.build();
        }
        
        return request;
    }
    
    /**
     * Returns the raw body on success so the caller sees a non-null result. Returns null when the
     * answer holds no object to read, which makes putServerModel report failure.
     */
    private static String processResponse(String jsonResponse, String params, String requestName, String modelAttrs, PhoneTestNumModel_ inst) {
        String result = jsonResponse;
        
        if (requestName.equals("test_num") && inst != null) {
            JsonParser parser = new JsonParser();
            JsonElement root = parser.parse(jsonResponse);
            
            // An array answer is accepted by reading its first element only; for example,
            // [{...},{...}] is handled as its first object.
            if (root.isJsonArray()) {
                //Only the first element is used
                if (root.getAsJsonArray().size() == 0) {
                    return null;
                }
                root = root.getAsJsonArray().get(0);
            }
            
            if (!root.isJsonObject()) {
                return null;
            }
            // Parsed with a Gson that applies no attribute list; the result is passed together
            // with inst to CastUtility.copy.
            PhoneTestNumModel_ tempInst = getGson().fromJson(root, PhoneTestNumModel_.class);
            CastUtility.copy(tempInst, inst);
            
            result = jsonResponse;
        }
        
        return result;
    }
    
    /**
     * The result comes from putServerModel: this when the form post got a readable answer or
     * params is server-ignore, and null otherwise.
     */
    public Object putModel_(final String params, final String requestName, final String modelAttrs) {
        Object result = new Object();
        
        if (result != null) {
            result = putServerModel(params, requestName, modelAttrs);
        }
        
        return result;
    }
    /**
     * Both branches build a fresh instance bound to context; no request is made here, whatever
     * locationList holds.
     */
    public static PhoneTestNumModel_ getModel_(Context context, String params, String requestName, String modelAttrs, List<Class<? extends Annotation>> locationList) {
        if (locationList.contains(UseModel.class)) {
            return new PhoneTestNumModel_(context);
        } else {
            return new PhoneTestNumModel_(context);
        }
    }
    
    public void modelInit_(String params, String requestName, String modelAttrs) {
    }
    /**
     * Passes a null attribute list, so every field the exclusion strategy allows is written.
     */
    public String toJson() {
        return toJson(null);
    }
    
    /**
     * Serializes this with the given comma-separated list; for example, "mobile" keeps mobile and
     * drops sign, func_type and time among the PhoneTestNumModel fields.
     */
    public String toJson(String modelAttrs) {
        return getGson(this, modelAttrs).toJson(this);
    }
    
    /**
     * Parsing uses no attribute list, so every allowed field is read; the results never carry an
     * Android context.
     */
    public static PhoneTestNumModel_ fromJson(String json) {
        return getGson().fromJson(json, PhoneTestNumModel_.class);
    }
    
    public static PhoneTestNumModel_ fromJson(JsonElement jsElement) {
        return getGson().fromJson(jsElement, PhoneTestNumModel_.class);
    }
    
    public static List<PhoneTestNumModel_> listFromJson(String json) {
        Type type = new TypeToken<List<PhoneTestNumModel_>>(){}.getType();
        return getGson().fromJson(json, type);
    }
    
    public static List<PhoneTestNumModel_> listFromJson(JsonElement jsElement) {
        Type type = new TypeToken<List<PhoneTestNumModel_>>(){}.getType();
        return getGson().fromJson(jsElement, type);
    }
    
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    private static Gson getGson(PhoneTestNumModel_ inst, String modelAttrs) {
        return getGsonBuilder(inst, modelAttrs).create();
    }
    
    /**
     * Shared by every server call: it strips the markers, builds the request for the cleaned name,
     * runs it and post-processes the body. Returns "" when no request was built and the cleaned
     * name is empty, null when no request was built for any other name, and otherwise whatever
     * processResponse returns. An HTTP error status throws ServerResponseException.
     */
    private static String requestToServer(String params, String requestName, String modelAttrs, PhoneTestNumModel_ inst) {
        Response response = null;
        String resultResponse = null;
        Matcher matcher;
        
        // Keep the content of @server(...) markers and drop any other @name(...) marker
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // The matcher scans the original params while replacements go into the copy; for example,
        // "@server(id=5)&@cache(x)" becomes "id=5&".
        matcher = pattern.matcher(params);
        
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                params = params.replace(matcher.group(0), matcher.group(2));
            } else {
                params = params.replace(matcher.group(0), "");
            }
        }

        // The same cleanup is applied to requestName; for example, "@server(test_num)" becomes
        // test_num, which getRequest then matches.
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
                // execute() blocks the calling thread until the answer arrives.
                response = okHttpClient.newCall(request).execute();
        
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                resultResponse = processResponse(response.body().string(), params, requestName, modelAttrs, inst);
            }
        } catch (IOException e) {
            // Network failures surface as an unchecked RuntimeException that wraps the
            // IOException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            // A malformed body reported by Gson during processing is rethrown with the HTTP
            // response attached.
            throw new ServerJsonParseException(response);
        }
        return resultResponse;
    }
        	
    private static PhoneTestNumModel_ getServerModel(Context context, String params, String requestName, String modelAttrs) {
        PhoneTestNumModel_ inst = null;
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
                    inst = PhoneTestNumModel_.fromJson(root);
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
    	
    /**
     * server-ignore skips the network entirely and counts as success. Otherwise success means
     * requestToServer returned non-null, which for test_num means the answer held a JSON object.
     */
    private PhoneTestNumModel_ putServerModel(String params, String requestName, String modelAttrs) {
        if (params.equals("server-ignore") || 
                requestToServer(params, requestName, modelAttrs, this) != null) {
            
            return this;
        } else {
            return null;
        }
        
    }
    	private static List<PhoneTestNumModel_> getServerModels(Context context, String params, String requestName, String modelAttrs) {
        List<PhoneTestNumModel_> modelList;
        String jsonResponse = requestToServer(params, requestName, modelAttrs, null);
        
        if (jsonResponse == null) {
            modelList = new ArrayList<PhoneTestNumModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement root = parser.parse(jsonResponse);
                
                if (root.isJsonObject()) {
                    modelList = new ArrayList<PhoneTestNumModel_>();
                    PhoneTestNumModel_ inst = PhoneTestNumModel_.fromJson(root);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                    modelList.add(inst);
                } else if (root.isJsonArray()) {
                    Type type = new TypeToken<List<PhoneTestNumModel_>>(){}.getType();
                    modelList = getGson().fromJson(root, type);
                    
                    for (PhoneTestNumModel_ inst : modelList) {
                        inst.rebind(context);
                    }
                } else {
                    modelList = new ArrayList<PhoneTestNumModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }
        }
        
        return modelList;
        
    }
    /**
     * Turns the allowed fields into form values. Each value is taken from Gson's tree as its JSON
     * text, with the surrounding quotes removed from strings. For example, mobile "x1" gives x1,
     * time 60 gives 60, and a null sign gives the text null. Any failure is rethrown unchecked.
     */
    private Map<String, String> getAllFields(String modelAttrs) {
        Map<String, String> allFields = new HashMap<String, String>();
        
        try {
            Gson gson = PhoneTestNumModel_.getGson(this, modelAttrs);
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
     * Decides which fields Gson reads and writes, based on an optional comma-separated list of
     * names.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance;
    
        /**
         * Lazily creates one shared strategy with no list, so that instance filters only by
         * declaring class and modifiers.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }
        
    
        public void clearExclusion() {
        }
    
        private List<String> fields;
        private PhoneTestNumModel_ inst;
    
        /**
         * A null or blank list means no name filter. The split drops spaces around commas, so
         * "mobile , sign" gives [mobile, sign], but spaces at the very start or end stay part of
         * the first or last name.
         */
        public ModelExclusionStrategy(PhoneTestNumModel_ inst, String modelAttrs) {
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
         * Names from the list apply only to fields declared on PhoneTestNumModel itself. Fields
         * declared on any class whose name ends in an underscore, such as context_, and on the
         * ActiveAndroid Model base are always skipped, as are final, static, abstract and
         * transient fields. For example, with [mobile], mobile is kept and sign, func_type and
         * time are skipped.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            boolean skip = false;
            
            if ((fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.PhoneTestNumModel")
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
