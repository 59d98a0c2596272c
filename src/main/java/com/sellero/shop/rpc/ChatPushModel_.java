/*
 * Maps a chat push record (visiter_id, record, avatar, type, business_id, content) to JSON and to
 * HTTP form posts. putModel_ leads to putServerModel, which runs requestToServer. requestToServer
 * strips @name(...) markers and asks getRequest to pick an endpoint by model name ("chatpush" or
 * "changeKefu") and build a form body from getAllFields. It then sends the request on a shared
 * OkHttp client and lets processResponse parse the reply and hand its first object back for the
 * instance. Each call builds a new Gson with ModelExclusionStrategy to limit which fields are
 * written or read, and Java serialization writes the six fields by hand in a fixed order.
 */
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
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatPushModel_ extends ChatPushModel implements java.io.Serializable
{

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Set only by the private constructor and rebind; writeObject does not write it, and Gson
	 * skips it because its declaring class name ends in "_", so a restored or parsed model has no
	 * context until rebind.
	 */
	private Context context_;
	/**
	 * One client shared by every instance and every request made through this class.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Used by getInstance_ and getModel_; the public no-argument constructor leaves context_ null.
	 */
	private ChatPushModel_(Context context) {
		context_ = context;
		init_();
	}

	public ChatPushModel_() {
		super();
	}

	/**
	 * Creates a new Model bound to the given context.
	 */
	public static ChatPushModel_ getInstance_(Context context) {
		return new ChatPushModel_(context);
	}

	private void init_() {
	}

	/**
	 * Binds the model to the given context.
	 * @param context
	 */
	public void rebind(Context context) {
		// getServerModel and getServerModels call this on each parsed model, since those instances
		// are built by Gson without a context.
		this.context_ = context;
		init_();
	}


	public String getVisiterId() {
		return visiter_id;
	}

	public void setVisiterId(String visiter_id) {
		this.visiter_id = visiter_id;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBusinessId() {
		return business_id;
	}

	public void setBusinessId(String business_id) {
		this.business_id = business_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The order here must match readObject exactly; changing one side alone makes deserialized
	 * fields land in the wrong slots.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.writeObject(visiter_id);
		out.writeObject(record);
		out.writeObject(avatar);
		out.writeInt(type);
		out.writeObject(business_id);
		out.writeObject(content);
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		visiter_id = (String) in.readObject();
		record = (String) in.readObject();
		avatar = (String) in.readObject();
		type = in.readInt();
		business_id = (String) in.readObject();
		content = (String) in.readObject();
	}

	private void ensureImports() {
	}

	/**
	 * Used for both Gson directions; a null field list means no restriction on the fields declared
	 * in ChatPushModel, while the general skips below still apply.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private List<String> fields;
		private ChatPushModel_ inst;
		private static ModelExclusionStrategy nullExclussionInstance;

		public static ModelExclusionStrategy nullExclussion() {
			/** lazily creates a shared strategy without field restrictions */
			if(nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}

		public void clearExclusion() {
		}
		
		/**
		 * The list is split on commas with surrounding whitespace removed, so "visiter_id ,
		 * content" gives [visiter_id, content]; a null or blank string leaves fields null.
		 */
		public ModelExclusionStrategy(ChatPushModel_ inst, String fields) {
			this.inst = inst;
			if(fields == null || fields.trim().equals(""))
				this.fields = null;
			else
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));			
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			/** fields declared in ChatPushModel are skipped unless listed */
			if(fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ChatPushModel")) {
				if(!fields.contains(f.getName())) {
					return true;
				}
			}

			// Skipped whatever the list says: fields of any class whose name ends in "_" (such as
			// context_ here), fields of the Model base class, and final, static, abstract or
			// transient fields, which keeps serialVersionUID and okHttpClient out of JSON.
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
	private static GsonBuilder getGsonBuilder(ChatPushModel_ inst, String fields){
		// serializeNulls keeps unset fields in the tree as JsonNull, so getAllFields can see and
		// drop them; the same field list filters both writing and reading.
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
			ChatPushModel_ inst){
		
		Request request = null;

	// The model name picks the endpoint, and both branches need an instance because the body is
	// built from its fields; fields must be non-null because it is trimmed.
	if(modelName.equals("chatpush") && inst != null) {
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url("https://chat.shop.example/api/v1/message&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

		// A blank list selects every field this endpoint sends.
		if(fields.trim().equals(""))
			fields = "visiter_id, content, business_id, avatar, record, type";

		Map<String, String> params = inst.getAllFields(fields);
		RequestBody body;
		// OkHttp needs a body for POST, so an empty byte body is sent when no field has a value.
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
	} else
						
	if(modelName.equals("changeKefu") && inst != null) {
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url("https://chat.shop.example/api/v1/changeKefu&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

		if(fields.trim().equals(""))
			fields = "visiter_id, business_id";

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
		// Stays null for any other model name or a null instance, which requestToServer treats as
		// no request.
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
			ChatPushModel_ inst){
		
	// A top-level array is reduced to its first element; an empty array or a non-object reply
	// yields null, which putServerModel reports as failure.
	if(modelName.equals("chatpush") && inst != null) {
		JsonElement element = new JsonParser().parse(json);
		if(element.isJsonArray()) {
			if(element.getAsJsonArray().size() == 0)
				return null;
			element = element.getAsJsonArray().get(0);
		}

		if(!element.isJsonObject())
			return null;

		// Parsed with no field filter into a new model, which CastUtility.copy then takes together
		// with inst, the object putServerModel returns.
		ChatPushModel_ newModel = getGson().fromJson(element, ChatPushModel_.class);

		CastUtility.copy(newModel, inst);
	} else
						
	if(modelName.equals("changeKefu") && inst != null) {
		JsonElement element = new JsonParser().parse(json);
		if(element.isJsonArray()) {
			if(element.getAsJsonArray().size() == 0)
				return null;
			element = element.getAsJsonArray().get(0);
		}

		if(!element.isJsonObject())
			return null;

		ChatPushModel_ newModel = getGson().fromJson(element, ChatPushModel_.class);

		CastUtility.copy(newModel, inst);
	}
		// The raw json is returned unchanged, also when neither model name matched; any non-null
		// value counts as success in putServerModel.
		return json;
	}

	/**
	 * $model is a new non-null object, so this always delegates to putServerModel and returns its
	 * result.
	 */
	public Object putModel_(String $scope, String methodCall, String fields) {
		Object $model = new Object();
		return $model != null ? putServerModel($scope, methodCall, fields) : $model;
	}

	public static ChatPushModel_ getModel_(Context context, String $scope, String methodCall, String fields, List<Class<? extends Annotation>> annotations) {
		// Both branches construct the same way, so the result does not depend on whether UseModel
		// is in the list.
		return annotations.contains(UseModel.class) ? new ChatPushModel_(context) : new ChatPushModel_(context);
	}


	public void modelInit_(String $scope, String $ini, String fields) {
	}


	public String toJson() {
		return toJson(null);
	}

	/**
	 * fields limits which ChatPushModel fields appear; null or blank writes every field the
	 * exclusion strategy allows.
	 */
	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}

	public static ChatPushModel_ fromJson(String json) {
		return getGson().fromJson(json, ChatPushModel_.class);
	}
	
	public static ChatPushModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, ChatPushModel_.class);
	}
	
	public static java.util.List<ChatPushModel_> listFromJson(String json) {
		// The anonymous TypeToken subclass keeps the List element type, which Gson needs to build
		// ChatPushModel_ items.
		java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<ChatPushModel_>>(){}.getType();
		return getGson().fromJson(json, type);
	}

	public static java.util.List<ChatPushModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<ChatPushModel_>>(){}.getType();
		return getGson().fromJson(json, type);
	}

	/**
	 * Builds a new Gson with no field list on every call.
	 */
	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(ChatPushModel_ inst, String fields) {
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
	private static String requestToServer(String baseUrl, String modelName, String fields, ChatPushModel_ inst) {
		Response response = null;

		// Markers of the form @name(value) are resolved: @server(...) becomes its value and any
		// other name is removed, so "@server(abc)@local(def)" becomes "abc"; the matcher scans the
		// original string while replace edits the copy.
		java.util.regex.Pattern r = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");  
		java.util.regex.Matcher m = r.matcher(baseUrl);
		while (m.find( )) {
			if(m.group(1).equals("server"))
				baseUrl = baseUrl.replace(m.group(0), m.group(2));
			else
				baseUrl = baseUrl.replace(m.group(0), "");
		}

		// The same marker handling applied to the model name.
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

			// No request means no endpoint matched: an empty model name yields "" and any other
			// name yields null.
			if(request == null) {
				if(modelName.equals("")) {
					return "";
				} else {
					return null;
				}
			}

			response = okHttpClient.newCall(request).execute();
			// Any status outside 200 to 299 raises ServerResponseException before the body is
			// read.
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
	private static ChatPushModel_ getServerModel(Context $scope, String baseUrl, String modelName, String fields){
		ChatPushModel_ model = null;
		String json = requestToServer(baseUrl, modelName, fields, null);
		if(json != null){
			try{
				JsonElement element  = new JsonParser().parse(json);
				// As in processResponse, only the first element of an array reply counts, and an
				// empty array gives null.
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
	
	

	private ChatPushModel_ putServerModel(String $scope, String methodCall, String fields) {
		// The "server-ignore" scope skips the network and reports success; otherwise $scope serves
		// as the base URL and methodCall as the model name, and a null reply maps to null.
		if($scope.equals("server-ignore") || requestToServer($scope, methodCall, fields, this) != null)
			return this;
		else
			return null;
	}
	
	
	/**
	 * Returns an empty list when the reply is null or is neither object nor array; a single object
	 * becomes a one-item list, and each model is rebound to $scope.
	 */
	private static java.util.List<ChatPushModel_> getServerModels(Context $scope, String baseUrl, String modelName, String fields) {
		java.util.List<ChatPushModel_> models = null;

		String json = requestToServer(baseUrl, modelName, fields, null);
		if(json == null){
			return new ArrayList<ChatPushModel_>();
		}else{
			try{
				JsonElement element  = new JsonParser().parse(json);
				if(element.isJsonObject()){				
					models = new ArrayList<ChatPushModel_>();

					ChatPushModel_ model = fromJson(element);
					if(model != null)
						model.rebind($scope);
					models.add(model);					
				}else
					if(element.isJsonArray()){
												
						java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<ChatPushModel_>>(){}.getType();
						models = getGson().fromJson(element, type);

						for(ChatPushModel_ model : models){
							model.rebind($scope);
						}					
					}else{
						return new ArrayList<ChatPushModel_>();
					}
			}catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}

		return models;		
	}
	
	
	/**
	 * Creates a map from a Model where the key and values to be obtained correspond to
	 * field-key and field-value (plain text, JSON only for an object or array; an unset field is
	 * left out) to be used on request
	 * @param fields
	 *            Fields to be picked from the json structure or empty to get all
	 * @return map of field names to their values
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> result = new HashMap<String, String>();

		try{
			// Serializing through the filtered Gson limits the map to the requested fields; any
			// failure is rethrown unchecked.
			JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
			for(java.util.Map.Entry<String, JsonElement> entry : json.entrySet()){
				// Nulls kept by serializeNulls are dropped here, so an unset field is not sent at
				// all.
				if(entry.getValue().isJsonNull())
					continue;

				String value;
				// Primitives give plain text, e.g. type 2 becomes "2" and content hi stays hi
				// without quotes; objects and arrays are sent as JSON text.
				if(entry.getValue().isJsonPrimitive()){
					value = entry.getValue().getAsString();
				} else {
					value = entry.getValue().toString();
				}
				result.put(entry.getKey(), value);
			}

		}catch (Exception e) {
			throw new RuntimeException(e);
		}

		return result;
	}

	
	

	
	
}
