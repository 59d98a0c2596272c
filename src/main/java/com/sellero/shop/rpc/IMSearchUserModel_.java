package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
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

public final class IMSearchUserModel_ extends IMSearchUserModel implements Serializable {

	private Context context_;
	private static final long serialVersionUID = -2030719779765967535L;
	private static final OkHttpClient okHttpClient = new OkHttpClient();
	
	private IMSearchUserModel_(Context context) {
		this.context_ = context;
        init_();
    }
	public IMSearchUserModel_() {
    }

    public static IMSearchUserModel_ getInstance_(Context context) {
        return new IMSearchUserModel_(context);
    }

    private void init_() {}
    
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
    
    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public String getSId() {
        return this.s_id;
    }

    public void setSId(String s_id) {
        this.s_id = s_id;
    }
    
    public String getTicket() {
        return this.ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
    
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(uid);
        stream.writeObject(s_id);
        stream.writeObject(ticket);
        stream.writeObject(name);
    }
    
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        uid = (String) stream.readObject();
        s_id = (String) stream.readObject();
        ticket = (String) stream.readObject();
        name = (String) stream.readObject();
    }
    
    private void ensureImports() {}
    
    //Returns a GsonBuilder that works with the class
    private static GsonBuilder getGsonBuilder(IMSearchUserModel_ instance, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    //Returns a Request for a fromServer method
    private static Request getRequest(String action, String payloadName, String fields,
                                      IMSearchUserModel_ reference) {
        Request request = null;
        
        //ServerRequest for searchUser
        if(payloadName.equals("searchUser")) {
        	if(reference == null) {
                return null;
            }
            
            //Create the request object
            Request.Builder builder = new Request.Builder();
            builder.url("http://api.shop.example/interfaceChat?action=search_user&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);

            //Get the fields if the user specified them
            Map<String,String> mapFields = reference.getAllFields(fields.trim().equals("")? "uid, ticket, name" : fields);

            //If the request has fields, this is a form
            if(!mapFields.isEmpty()) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for(String fieldName : mapFields.keySet()) {
                    formBodyBuilder = formBodyBuilder.add(fieldName, mapFields.get(fieldName));
                }

                builder.post(formBodyBuilder.build());
            }
            else {
                //Create the empty body for the POST
                RequestBody requestBody = RequestBody.create(null, new byte[0]);
                builder.post(requestBody);
            }

            request = builder.build();
        }
        //ServerRequest for searchUserById
        else if(payloadName.equals("searchUserById")) {
        	if(reference == null) {
                return null;
            }
            
            //Create the request object
            Request.Builder builder = new Request.Builder();
            builder.url("http://api.shop.example/interfaceChat?action=search_user_by_id&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);

            //Get the fields if the user specified them
            Map<String,String> mapFields = reference.getAllFields(fields.trim().equals("")? "uid, ticket, s_id" : fields);

            //If the request has fields, this is a form
            if(!mapFields.isEmpty()) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for(String fieldName : mapFields.keySet()) {
                    formBodyBuilder = formBodyBuilder.add(fieldName, mapFields.get(fieldName));
                }

                builder.post(formBodyBuilder.build());
            }
            else {
                //Create the empty body for the POST
                RequestBody requestBody = RequestBody.create(null, new byte[0]);
                builder.post(requestBody);
            }

            request = builder.build();
        }
        
        return request;
    }

    //processResponse for a fromServer method
    private static String processResponse(String json, String action, String payloadName, String fields, IMSearchUserModel_ reference) {
        //ServerRequest for searchUser
        if(payloadName.equals("searchUser") && reference != null) {
            //Parse the Json
            JsonElement jsonElement = new JsonParser().parse(json);

            //Get the correct object from the json
            if(jsonElement.isJsonArray()) {
                if(jsonElement.getAsJsonArray().size() == 0) {
                    return null;
                }
                jsonElement = jsonElement.getAsJsonArray().get(0);
            }

            if(!jsonElement.isJsonObject()) {
                return null;
            }

            //Copy the values
            IMSearchUserModel_ gotModel = getGson().fromJson(jsonElement, IMSearchUserModel_.class);
            CastUtility.copy(gotModel, reference);
        }
        //ServerRequest for searchUserById
        if(payloadName.equals("searchUserById") && reference != null) {
            //Parse the Json
            JsonElement jsonElement = new JsonParser().parse(json);

            //Get the correct object from the json
            if(jsonElement.isJsonArray()) {
                if(jsonElement.getAsJsonArray().size() == 0) {
                    return null;
                }
                jsonElement = jsonElement.getAsJsonArray().get(0);
            }

            if(!jsonElement.isJsonObject()) {
                return null;
            }

            //Copy the values
            IMSearchUserModel_ gotModel = getGson().fromJson(jsonElement, IMSearchUserModel_.class);
            CastUtility.copy(gotModel, reference);
        }
        
        return json;
    }

    /*
     * Exclusion strategy, needed so we only add to the
     * request the selected fields
     */
    
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private IMSearchUserModel_ inst;
        private List<String> fields;
        
        private static ModelExclusionStrategy nullExclussionInstance;
        
        public static ModelExclusionStrategy nullExclussion() {
            if(nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            
            return nullExclussionInstance;
        }
        
        public void clearExclusion() {}
        
        public ModelExclusionStrategy(IMSearchUserModel_ origInst, String flds) {
            inst = origInst;
            
        	if(flds == null || flds.trim().equals("")) {
        		fields = null;
                
        		return;
        	}
        	
            fields = Arrays.asList(flds.split("\\s*[,]\\s*"));
        }
        
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
        
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            if(fields != null && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMSearchUserModel") && !fields.contains(field.getName())) {
        		return true;
        	}
            
        	if(field.getDeclaringClass().getName().endsWith("_")) {
                return true;
            }
            
            if(field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) {
                return true;
            }
            
            if(field.hasModifier(Modifier.FINAL) || field.hasModifier(Modifier.STATIC) || field.hasModifier(Modifier.ABSTRACT) || field.hasModifier(Modifier.TRANSIENT)) {
                return true;
            }
            
            return false;
        }
    }

    // Helper Methods

    //This method calls the put request
    public Object putModel_(final String once, final String ifNoInternet, final String fields) {
        Object instance = new Object();
        if(instance != null) {
            return this.putServerModel(once, ifNoInternet, fields);
        }
        
        return instance;
    }

    //Creates a new instance of the model
    public static IMSearchUserModel_ getModel_(Context context_, final String once, final String ifNoInternet, final String fields, List<Class<? extends Annotation>> annotations) {
        if(annotations.contains(UseModel.class)) {
            return new IMSearchUserModel_(context_);
        }

        return new IMSearchUserModel_(context_);

    }

    public void modelInit_(final String once, final String ifNoInternet, final String fields) {
    }


    //Convert the current instance to a json representation
    public String toJson(){
        return toJson(null);
    }

    //Convert the current instance to a json representation
    public String toJson(String fields){
        Gson gson = getGson(this, fields);
        return gson.toJson(this);
    }

    //Get an instance of the class from a json representation
    public static IMSearchUserModel_ fromJson(String json){
        Gson gson = getGson();
        return gson.fromJson(json, IMSearchUserModel_.class);
    }

    //Get an instance of the class from a json representation
    public static IMSearchUserModel_ fromJson(JsonElement json){
        Gson gson = getGson();
        return gson.fromJson(json, IMSearchUserModel_.class);
    }

    //Get a list of the class from a json representation
    public static List<IMSearchUserModel_> listFromJson(String json){
        Type type = new TypeToken<List<IMSearchUserModel_>>(){}.getType();
        Gson gson = getGson();
        return gson.fromJson(json, type);
    }

    //Get a list of the class from a json representation
    public static List<IMSearchUserModel_> listFromJson(JsonElement json){
        Type type = new TypeToken<List<IMSearchUserModel_>>(){}.getType();
        Gson gson = getGson();
        return gson.fromJson(json, type);
    }

    //Get a Gson instance for the class
    private static Gson getGson() {
        return getGson(null, null);
    }

    //Get a Gson instance for the class with a specific instance and fields
    private static Gson getGson(IMSearchUserModel_ instance, String fields){
        GsonBuilder builder = getGsonBuilder(instance, fields);

        return builder.create();
    }

    //Execute a fromServer method and return the processed response
    private static String requestToServer(final String once, final String ifNoInternet,
                                          final String fields, IMSearchUserModel_ reference) {
        String action = once;
        
        String payloadName = ifNoInternet;
        String json = null;
        Response response = null;

        //Resolve @server(...) markers in action and payloadName, dropping any other marker
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(action);
        while(matcher.find()) {
            if(matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            }
            else {
                action = action.replace(matcher.group(0), "");
            }
        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(payloadName);
        while(matcher.find()) {
            if(matcher.group(1).equals("server")) {
                payloadName = payloadName.replace(matcher.group(0), matcher.group(2));
            }
            else {
                payloadName = payloadName.replace(matcher.group(0), "");
            }
        }
        
        try {
            Request request = getRequest(action, payloadName, fields, reference);

            //No request is built for an unknown payload name or without a reference
            if(request == null) {
                if(payloadName.equals("")) {
                    //Return an empty string when no payload name is given
                    return "";
                }

                return null;
            }

            response = okHttpClient.newCall(request).execute();

            //Throw an exception if unsuccessful
            if(!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }

            String responseString = response.body().string();

            //Process the response accordingly
            json = processResponse(responseString, action, payloadName, fields, reference);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return json;
    }

    //Create an instance of the class executing a fromServer method
    private static IMSearchUserModel_ getServerModel(Context context_, final String once, final String ifNoInternet, final String fields){
        IMSearchUserModel_ instance = null;

        String json = requestToServer(once, ifNoInternet, fields, null);
        if(json == null){
            return instance;
        }

        try {
            //Transform the json to an instance
            JsonElement jsonElement = new JsonParser().parse(json);

            //Get the correct instance from the json
            if(jsonElement.isJsonArray()) {
                if(jsonElement.getAsJsonArray().size() == 0) {
                    return instance;
                }
                jsonElement = jsonElement.getAsJsonArray().get(0);
            }

            if(!jsonElement.isJsonObject()) {
                return instance;
            }

            instance = IMSearchUserModel_.fromJson(jsonElement);
            if(instance != null) {
                instance.rebind(context_);
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(json, e);
        }

        return instance;
    }

    //Modifies the current instance by requesting to server (putModel_ method support)
    private IMSearchUserModel_ putServerModel(final String once, final String ifNoInternet, final String fields) {
        if(!once.equals("server-ignore") && requestToServer(once, ifNoInternet, fields, IMSearchUserModel_.this) == null) {
            return null;
        }

        return this;
    }

    //Create a list of instances of the class executing a fromServer method
    private static List<IMSearchUserModel_> getServerModels(Context context_, final String once, final String ifNoInternet, final String fields) {
        String json = requestToServer(once, ifNoInternet, fields, null);
        if(json == null) {
            return new ArrayList<IMSearchUserModel_>();
        }

        try {
            //Transform the json to an instance
            JsonElement jsonElement = new JsonParser().parse(json);

            if(jsonElement.isJsonObject()) {
                List<IMSearchUserModel_> list = new ArrayList<IMSearchUserModel_>();

                IMSearchUserModel_ instance = IMSearchUserModel_.fromJson(jsonElement);
                if(instance != null) {
                    instance.rebind(context_);
                }

                list.add(instance);
                return list;
            }

            //Get the correct instance from the json
            if(!jsonElement.isJsonArray()) {
                return new ArrayList<IMSearchUserModel_>();
            }

            Type type = new TypeToken<List<IMSearchUserModel_>>(){}.getType();

            List<IMSearchUserModel_> list = getGson().fromJson(jsonElement, type);

            //Rebind the list
            for(IMSearchUserModel_ instance : list) {
                instance.rebind(context_);
            }

            return list;
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(json, e);
        }
    }

    //Generate the fields map (field name, field value) for the current model to be used in a request
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> map = new HashMap<String, String>();
        
        try {
            Gson gson = getGson(this, fields);
            JsonObject jsonObject = gson.toJsonTree(this).getAsJsonObject();
            for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                if(entry.getValue().isJsonNull()) {
                    continue;
                }

                String value;
                if(entry.getValue().isJsonPrimitive()) {
                    value = entry.getValue().getAsString();
                } else {
                    value = entry.getValue().toString();
                }
                
                map.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
        return map;
    }
    
}
