package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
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

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CheckNumModel_ extends CheckNumModel implements Serializable
{

	private static final long serialVersionUID = -2030719779765967535L;
	private Context context_;
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	private CheckNumModel_(Context context) {
		context_ = context;
		init_();
	}

	public CheckNumModel_() {
		super();
	}

	/**
	 * Creates a new Model bound to the given context.
	 */
	public static CheckNumModel_ getInstance_(Context context) {
		return new CheckNumModel_(context);
	}

	private void init_() {
	}

	/**
	 * Binds the model to the given context.
	 * @param context
	 */
	public void rebind(Context context) {
		this.context_ = context;
		init_();
	}


	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.writeObject(uid);
		out.writeObject(ticket);
		out.writeObject(mobile);
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		uid = (String) in.readObject();
		ticket = (String) in.readObject();
		mobile = (String) in.readObject();
	}

	private void ensureImports() {
	}

	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private List<String> fields;
		private CheckNumModel_ inst;
		private static ModelExclusionStrategy nullExclussionInstance;

		public static ModelExclusionStrategy nullExclussion() {
			/** lazily creates a shared strategy without field restrictions */
			if(nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}

		public void clearExclusion() {
		}
		
		public ModelExclusionStrategy(CheckNumModel_ inst, String fields) {
			this.inst = inst;
			if(fields == null || fields.trim().equals(""))
				this.fields = null;
			else
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));			
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			/** fields declared in CheckNumModel are skipped unless listed */
			if(fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CheckNumModel")) {
				if(!fields.contains(f.getName())) {
					return true;
				}
			}

			return (f.getDeclaringClass().getName().endsWith("_") || 
					f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())  ||
					f.hasModifier(Modifier.FINAL) ||
					f.hasModifier(Modifier.STATIC) ||
					f.hasModifier(Modifier.ABSTRACT) ||
					f.hasModifier(Modifier.TRANSIENT));
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	}

	/**
	 * Helper method that creates a GsonBuilder ready to create the Gson instance
	 * @param inst
	 * @param fields
	 * @return GsonBuilder ready to create the Gson instance
	 */
	private static GsonBuilder getGsonBuilder(CheckNumModel_ inst, String fields){
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
			.serializeNulls();
	}
		/**
	 * Helper method that prepares and creates the Request ready to use
	 * @param baseUrl
	 * @param modelName 
	 * @param fields
	 * @param inst
	 * @return Request ready to use
	 */
	private static Request getRequest(
			String baseUrl,
			String modelName,
			String fields,
			CheckNumModel_ inst){
		
		Request request = null;

	if(modelName.equals("check_num") && inst != null) {
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url("http://preapi.shop.example/interfaceChat?action=set_payment_verify&" + baseUrl + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

		if(fields.trim().equals(""))
			fields = "uid, ticket, mobile";

		Map<String, String> params = inst.getAllFields(fields);
		RequestBody body;
		if(!params.isEmpty()) {
			FormBody.Builder formBuilder = new FormBody.Builder();
			for(String field : params.keySet())
				formBuilder = formBuilder.add(field, params.get(field));

			body = formBuilder.build();
		} else {
			body = RequestBody.create(null, new byte[0]);
		}
		requestBuilder.post(body);
		request = requestBuilder.build();
	}
		return request;
	}

	
	

	/**
	 * Helper method that process the JsonElement that comes from the response
	 * @param json
	 * @param query
	 * @param modelName
	 * @param fields
	 * @param inst
	 * @return the json, or null when it holds no object
	 */
	private static String processResponse(
			String json,
			String query,
			String modelName,
			String fields,
			CheckNumModel_ inst){
		
	if(modelName.equals("check_num") && inst != null) {
		JsonElement element = new JsonParser().parse(json);
		if(element.isJsonArray()) {
			if(element.getAsJsonArray().size() == 0)
				return null;
			element = element.getAsJsonArray().get(0);
		}

		if(!element.isJsonObject())
			return null;

		CheckNumModel_ newModel = getGson().fromJson(element, CheckNumModel_.class);

		CastUtility.copy(newModel, inst);
	}
		return json;
	}

	public Object putModel_(String $scope, String methodCall, String fields) {
		Object $model = new Object();
		return $model != null ? putServerModel($scope, methodCall, fields) : $model;
	}

	public static CheckNumModel_ getModel_(Context context, String $scope, String methodCall, String fields, List<Class<? extends Annotation>> annotations) {
		return annotations.contains(UseModel.class) ? new CheckNumModel_(context) : new CheckNumModel_(context);
	}


	public void modelInit_(String $scope, String $ini, String fields) {
	}


	public String toJson() {
		return toJson(null);
	}

	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}

	public static CheckNumModel_ fromJson(String json) {
		return getGson().fromJson(json, CheckNumModel_.class);
	}
	
	public static CheckNumModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, CheckNumModel_.class);
	}
	
	public static java.util.List<CheckNumModel_> listFromJson(String json) {
		java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<CheckNumModel_>>(){}.getType();
		return getGson().fromJson(json, type);
	}

	public static java.util.List<CheckNumModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<CheckNumModel_>>(){}.getType();
		return getGson().fromJson(json, type);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(CheckNumModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}


	/**
	 * Send the request to the server and parse the response
	 * @param baseUrl
	 * @param modelName
	 * @param fields
	 * @param inst
	 * @return the processed json (could be the same of changed accordingly with the fields of the model)
	 */
	private static String requestToServer(String baseUrl, String modelName, String fields, CheckNumModel_ inst) {
		Response response = null;

		java.util.regex.Pattern r = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");  
		java.util.regex.Matcher m = r.matcher(baseUrl);
		while (m.find( )) {
			if(m.group(1).equals("server"))
				baseUrl = baseUrl.replace(m.group(0), m.group(2));
			else
				baseUrl = baseUrl.replace(m.group(0), "");
		}

		r = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");  
		m = r.matcher(modelName);
		while(m.find( )) {
			if(m.group(1).equals("server"))
				modelName = modelName.replace(m.group(0), m.group(2));
			else
				modelName = modelName.replace(m.group(0), "");
		}				
			
		try {		
			Request request = getRequest(baseUrl, modelName, fields, inst);

			if(request == null) {
				if(modelName.equals("")) {
					return "";
				} else {
					return null;
				}
			}

			response = okHttpClient.newCall(request).execute();
			if(!response.isSuccessful()) {
				throw new ServerResponseException(response);
			}

			String json = response.body().string();

			return processResponse(json, baseUrl, modelName, fields, inst);
		}catch(IOException io){
			throw new RuntimeException(io);
		}catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	}

	/**
	 * Requests the model from the server and reads the first object of the response
	 * @param $scope
	 * @param baseUrl
	 * @param modelName
	 * @param fields
	 * @return the model, or null when the response holds no object
	 */
	private static CheckNumModel_ getServerModel(Context $scope, String baseUrl, String modelName, String fields){
		CheckNumModel_ model = null;
		String json = requestToServer(baseUrl, modelName, fields, null);
		if(json != null){
			try{
				JsonElement element  = new JsonParser().parse(json);
				if(element.isJsonArray()){
					if(element.getAsJsonArray().size() == 0) return model;

					element = element.getAsJsonArray().get(0);
				}
				if(element.isJsonObject()){
					model = fromJson(element);
					if(model != null)
						model.rebind($scope);
				}

			}catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}

		return model;	
	}
	
	

	private CheckNumModel_ putServerModel(String $scope, String methodCall, String fields) {
		if($scope.equals("server-ignore") || requestToServer($scope, methodCall, fields, this) != null)
			return this;
		else
			return null;
	}
	
	
	private static java.util.List<CheckNumModel_> getServerModels(Context $scope, String baseUrl, String modelName, String fields) {
		java.util.List<CheckNumModel_> models = null;

		String json = requestToServer(baseUrl, modelName, fields, null);
		if(json == null){
			return new ArrayList<CheckNumModel_>();
		}else{
			try{
				JsonElement element  = new JsonParser().parse(json);
				if(element.isJsonObject()){				
					models = new ArrayList<CheckNumModel_>();

					CheckNumModel_ model = fromJson(element);
					if(model != null)
						model.rebind($scope);
					models.add(model);					
				}else
					if(element.isJsonArray()){
												
						java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<CheckNumModel_>>(){}.getType();
						models = getGson().fromJson(element, type);

						for(CheckNumModel_ model : models){
							model.rebind($scope);
						}					
					}else{
						return new ArrayList<CheckNumModel_>();
					}
			}catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}

		return models;		
	}
	
	
	/**
	 * Creates a map from a Model where the key and values to be obtained correspond to
	 * field-key and field-value (as json) to be used on request
	 * @param fields
	 *            Fields to be picked from the json structure or empty to get all
	 * @return map of field names to their values
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> result = new HashMap<String, String>();

		try{
			JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
			for(java.util.Map.Entry<String, JsonElement> entry : json.entrySet()){
				String value = entry.getValue().toString();

				if(value.startsWith("\"")){
					value = value.substring(1, value.length() - 1);
				}
				result.put(entry.getKey(), value);
			}

		}catch (Exception e) {
			throw new RuntimeException(e);
		}

		return result;
	}

	
	

	
	
}
