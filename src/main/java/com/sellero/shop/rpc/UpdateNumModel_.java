package com.sellero.shop.rpc;

import android.content.Context;

import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public final class UpdateNumModel_ extends UpdateNumModel
		implements java.io.Serializable {


	private static final long serialVersionUID = -2030719779765967535L;
	private android.content.Context context_;
	public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {		
		private UpdateNumModel_ inst;
		private List<String> fields;

		private static ModelExclusionStrategy nullExclussionInstance;

		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}

			return nullExclussionInstance;
		}

		public void clearExclusion() {

		}

		public ModelExclusionStrategy(UpdateNumModel_ inst,
				String excludeList){
			this.inst = inst;
			if (excludeList != null && !excludeList.trim().equals(""))
				fields = Arrays.asList(excludeList.split("\\s*[,]\\s*"));
			else
				fields = null;
		}

		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
			return ((fields != null
					&& f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.UpdateNumModel")
							&& !fields.contains(f.getName())

							)
					|| f.getDeclaringClass().getName().endsWith("_")
							|| f.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName())
					|| f.hasModifier(java.lang.reflect.Modifier.STATIC)
							|| f.hasModifier(java.lang.reflect.Modifier.FINAL)
					|| f.hasModifier(java.lang.reflect.Modifier.TRANSIENT)
							|| f.hasModifier(java.lang.reflect.Modifier.ABSTRACT));
		}

	}
	private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
	private UpdateNumModel_(Context context) {
		context_ = context;
		init_();
	}

	public UpdateNumModel_() { /* for Serializable */ }
	public static UpdateNumModel_ getInstance_(android.content.Context context) {
		return new UpdateNumModel_(context);
	}

	private void init_() { }

	public void rebind(android.content.Context context) {
		context_ = context;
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

	private void readObject(java.io.ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		uid = (String) in.readObject();
		ticket = (String) in.readObject();
		mobile = (String) in.readObject();
	}


	////////////////////////////////////////////////////////////
	// THE REST - for a model annotated with ServerModel
	////////////////////////////////////////////////////////////

	private void ensureImports() {









	}

	private static com.google.gson.GsonBuilder getGsonBuilder(UpdateNumModel_ instance, String excludeList) {
		return new com.google.gson.GsonBuilder()
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, excludeList))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, excludeList))
				.excludeFieldsWithModifiers(java.lang.reflect.Modifier.STATIC,
						java.lang.reflect.Modifier.TRANSIENT,
						java.lang.reflect.Modifier.FINAL)



				.serializeNulls();
	}

	/**
	 * This is for put queries (to send the object as a form)
	 */
	private static okhttp3.Request getRequest(String query, String queryName, String exclusions,
			UpdateNumModel_ instance) {






		if (queryName.equals("update_num")
				)
			if (instance != null) {
				okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
				requestBuilder.url("http://api.shop.example/interfaceChat?action=update_payment_verify&" + query + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
				java.util.Map<String, String> fields = instance.getAllFields(exclusions.trim().
						equals("")?"uid, ticket, mobile":exclusions);
				if (!fields.isEmpty()) {
					okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
					for (String key : fields.keySet()) {
						formBuilder = formBuilder.add(key, fields.get(key));
					}
					requestBuilder.post(formBuilder.build());
				} else {
					requestBuilder.post(okhttp3.RequestBody.create(null, new byte[]{}));
				}
				return requestBuilder.build();

			}

		return null;
	}

	private static String processResponse(String url, String query, String queryName,
			String exclusions, UpdateNumModel_ instance) {
		if (queryName.equals("update_num")
				&& instance != null) {
			com.google.gson.JsonParser parse = new com.google.gson.JsonParser();
			com.google.gson.JsonElement jsonElement = parse.parse(url);
			if (jsonElement.isJsonArray()) {
				if (jsonElement.getAsJsonArray().size() == 0) return null;
				jsonElement = jsonElement.getAsJsonArray().get(0);
			}
			if (jsonElement.isJsonObject()) {
				// copy the server's answer into the sent model
				com.google.gson.Gson gson = getGson();
				UpdateNumModel_ parsed = gson.fromJson(jsonElement, UpdateNumModel_.class);
				CastUtility.copy(parsed, instance);
			} else {
				return null;
			}
		}

		return url;
	}

	public Object putModel_(String forceQueryName, String queryName, String params) {
		Object model = new Object();
		if (model != null) {
			return putServerModel(forceQueryName, queryName, params);
		} else {
			return model;
		}
	}
	public static UpdateNumModel_ getModel_(android.content.Context context,
			String forceQueryName, String queryName, String params, java.util.List<Class<? extends Annotation>> annot)
	{
		if (annot.contains(UseModel.class)) {
			return getInstance_(context);
		} else {
			return getInstance_(context);
		}
	}


	public void modelInit_(String forceQueryName, String queryName, String params) {
	}


	/** Serialize this class into a JSON string using Gson
	 * @return a JSON string representation of this object.
	 */
	public String toJson() {
		return toJson(null);
	}

	/** Serialize this class into a JSON string using Gson
	 * @param excludeList comma separated values of fields that are to be excluded in the serialization
	 * @return a JSON string representation of this object.
	 */
	public String toJson(String excludeList) {
		com.google.gson.Gson gson = getGson(this, excludeList);
		return gson.toJson(this);
	}

	/**
	 * Creates an instance of this class based on a JSON string using Gson
	 * @param jsonString a JSON string representation of the object
	 * @return a new instance of this class with the fields that were present in the JSON string
	 */
	public static UpdateNumModel_ fromJson(String jsonString) {
		com.google.gson.Gson gson = getGson();
		return gson.fromJson(jsonString, UpdateNumModel_.class);
	}

	/**
	 * Creates an instance of this class based on a JSON element using Gson
	 * @param jsonElement a JSON element representation of the object
	 * @return a new instance of this class with the fields that were present in the JSON string
	 */
	public static UpdateNumModel_ fromJson(com.google.gson.JsonElement jsonElement) {
		com.google.gson.Gson gson = getGson();
		return gson.fromJson(jsonElement, UpdateNumModel_.class);
	}

	/**
	 * Creates a list of instances of this class based on a JSON string using Gson
	 * @param jsonString a JSON string representation of the object
	 * @return a list with new instances of this class with the fields that were present in the JSON string
	 */
	public static List<UpdateNumModel_> listFromJson(String jsonString) {
		com.google.gson.Gson gson = getGson();
		java.lang.reflect.Type collectionType = new com.google.gson.reflect.TypeToken<List<UpdateNumModel_>>(){}.getType();
		return gson.fromJson(jsonString, collectionType);
	}

	/**
	 * Creates a list of instances of this class based on a JSON element using Gson
	 * @param jsonElement a JSON element representation of the object
	 * @return a list with new instances of this class with the fields that were present in the JSON string
	 */
	public static List<UpdateNumModel_> listFromJson(com.google.gson.JsonElement jsonElement) {
		com.google.gson.Gson gson = getGson();
		java.lang.reflect.Type collectionType = new com.google.gson.reflect.TypeToken<List<UpdateNumModel_>>(){}.getType();
		return gson.fromJson(jsonElement, collectionType);
	}

	private static com.google.gson.Gson getGson() {
		return getGson(null, null);
	}

	private static com.google.gson.Gson getGson(UpdateNumModel_ instance, String excludeList) {
		return getGsonBuilder(instance, excludeList).create();
	}

	private static String requestToServer(String query, String queryName, String exclusions, UpdateNumModel_ instance) {
		okhttp3.Response response = null;

		// replace any inner queries by their results
		java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		java.util.regex.Matcher matcher = pattern.matcher(query);
		while(matcher.find()){
			if(matcher.group(1).equals("server")){
				query = query.replace(matcher.group(0), matcher.group(2));
			} else{
				query = query.replace(matcher.group(0), "");
			}
		}

		pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		matcher = pattern.matcher(queryName);
		while(matcher.find()){
			if(matcher.group(1).equals("server")){
				queryName = queryName.replace(matcher.group(0), matcher.group(2));
			} else{
				queryName = queryName.replace(matcher.group(0), "");
			}
		}

		try{
			okhttp3.Request request = getRequest(query, queryName, exclusions, instance);
			if (request == null) {
				if (queryName.equals(""))
					return "";
				else {
					return null;
				}
			}
			response = okHttpClient.newCall(request).execute();
			if(response.isSuccessful()) {
				return processResponse(response.body().string(), query, queryName, exclusions, instance);
			}

			throw new ServerResponseException(response);
		} catch(IOException ioe) {
			throw new RuntimeException(ioe);
		} catch(com.google.gson.JsonParseException jpe){
			throw new ServerJsonParseException(response);
		}
	}

	/**
	 * Retrieves an instance of this class based on a the default query of the model
	 */
	private static UpdateNumModel_ getServerModel(android.content.Context context,
			String forceQueryName, String queryName, String params) {
		UpdateNumModel_ model = null;

		String json = requestToServer(forceQueryName, queryName, params, null);

		if (json != null) {
			try{
				com.google.gson.JsonParser parse = new com.google.gson.JsonParser();
				com.google.gson.JsonElement jsonElement = parse.parse(json);

				if (jsonElement.isJsonArray()) {
					if (jsonElement.getAsJsonArray().size() == 0) return null;
					jsonElement = jsonElement.getAsJsonArray().get(0);
				}

				if(jsonElement.isJsonObject()){
					model = fromJson(jsonElement);
					if (model != null) model.rebind(context);
				}
			} catch(com.google.gson.JsonParseException jpe) {

				throw new ServerJsonParseException(json, jpe);
			}
		}

		return model;
	}

	private UpdateNumModel_ putServerModel(
			String forceQueryName, String queryName, String params){
		String response = null;

		if(!forceQueryName.equals("server-ignore"))
			response = requestToServer(forceQueryName, queryName, params, this);

		if (forceQueryName.equals("server-ignore") || response != null)
			return this;

		return null;
	}

	private static List<UpdateNumModel_> getServerModels(android.content.Context context,
			String forceQueryName, String queryName, String params) {
		String json = requestToServer(forceQueryName, queryName, params, null);
		List<UpdateNumModel_> models = null;

		if (json == null) {
			models = new java.util.ArrayList<UpdateNumModel_>();
		} else {
			try{
				com.google.gson.JsonParser parse = new com.google.gson.JsonParser();
				com.google.gson.JsonElement jsonElement = parse.parse(json);
				if (jsonElement.isJsonObject()) {
					models = new java.util.ArrayList<UpdateNumModel_>();
					UpdateNumModel_ model = fromJson(jsonElement);
					if(model != null) model.rebind(context);
					models.add(model);
				} else if (jsonElement.isJsonArray()) {
					java.lang.reflect.Type collectionType = new com.google.gson.reflect.TypeToken<List<UpdateNumModel_>>(){}.getType();
					models = getGson().fromJson(jsonElement, collectionType);
					for (UpdateNumModel_ model : models) {
						model.rebind(context);
					}
				} else {
					models = new java.util.ArrayList<UpdateNumModel_>();
				}
			} catch(com.google.gson.JsonParseException jpe){
				throw new ServerJsonParseException(json, jpe);
			}
		}
		return models;
	}

	private java.util.Map<String, String> getAllFields(String exclusions) {
		java.util.Map<String, String> allFields = new java.util.HashMap<String, String>();

		try{
			com.google.gson.Gson postGson = getGson(this, exclusions);
			java.util.Set<java.util.Map.Entry<String,com.google.gson.JsonElement>> fields = 
					postGson.toJsonTree(this).getAsJsonObject().entrySet();

			for (java.util.Map.Entry<String,com.google.gson.JsonElement> field:fields) {
				String fieldValue = field.getValue().toString();
				if(fieldValue.startsWith("\"")) 
					fieldValue = fieldValue.substring(1, fieldValue.length()-1);
				allFields.put(field.getKey(), fieldValue);
			}
		} catch(Exception e){
			throw new RuntimeException(e);
		}

		return allFields;
	}


}
