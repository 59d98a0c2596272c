package com.sellero.shop.rpc;

import android.content.Context;

import com.sellero.shop.ConstantConfig;
import com.sellero.shop.rpc.bean.TagBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public final class TagModel_ extends TagModel
		implements java.io.Serializable {
	

	private static final long serialVersionUID = -2030719779765967535L;
	private android.content.Context context_;
	public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {		
		private TagModel_ inst;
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
		
		public ModelExclusionStrategy(TagModel_ inst, 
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
					&& f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.TagModel")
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
	private TagModel_(Context context) {
		context_ = context;
		init_();
	}

	public TagModel_() { /* for Serializable */ }
	public static TagModel_ getInstance_(android.content.Context context) {
		return new TagModel_(context);
	}

	private void init_() { }
	
	public void rebind(android.content.Context context) {
		context_ = context;
		init_();
	}
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.writeInt(pageCount);
		out.writeInt(currentRows);
		out.writeInt(currentPage);
		out.writeObject(list);
		out.writeObject(tagInfo);
	}
	
	private void readObject(java.io.ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		pageCount = in.readInt();
		currentRows = in.readInt();
		currentPage = in.readInt();
		list = (List<HomeGoodsItemsBean>) in.readObject();
		tagInfo = (TagBean) in.readObject();
	}
	
	
	////////////////////////////////////////////////////////////
	// THE REST - for a model annotated with ServerModel
	////////////////////////////////////////////////////////////
	
	private void ensureImports() {
		
		
		
		
		
		
		
	}
	
	private static com.google.gson.GsonBuilder getGsonBuilder(TagModel_ instance, String excludeList) {
		return new com.google.gson.GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, excludeList))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, excludeList))
			.excludeFieldsWithModifiers(java.lang.reflect.Modifier.STATIC, 
					java.lang.reflect.Modifier.TRANSIENT, 
					java.lang.reflect.Modifier.FINAL)
					


			
			
			
			.serializeNulls();
	}
	
	/** 
	 * This is for load-object queries (to return the object)
	 */
	private static okhttp3.Request getRequest(String query, String queryName, String exclusions, 
			TagModel_ instance) {
		if (queryName.equals("tag")
				
				
				
				
				
				
				
				
				
				
				
				
				)
			
			if (instance == null) {
				
				
				okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
				requestBuilder.url("http://api.shop.example/interface?action=tag&" + query + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
				return requestBuilder.build();
			
			}
		
		return null;
	}
	
	private static String processResponse(String url, String query, String queryName,
			String exclusions, TagModel_ instance) {
		
		return url; // No processor defined
	}
	
	public static TagModel_ getModel_(android.content.Context context, 
			String forceQueryName, String queryName, String params, java.util.List<Class<? extends Annotation>> annot) 
	{
		if (annot.contains(UseModel.class)) {
			return getInstance_(context);
		} else if (annot.contains(ServerModel.class)) {
			TagModel_ inst = getServerModel(context, forceQueryName, queryName, params);
			if (inst == null) {
				return getInstance_(context);
			} else {
				return inst;
			}
		} else {
			TagModel_ model = 
					getServerModel(context, forceQueryName, queryName, params);
			if (model == null) {
				model = getInstance_(context);
			}
			return model;
		}
	}
	public static List<TagModel_> getModelList_(android.content.Context context, 
			String forceQueryName, String queryName, String params, java.util.List<Class<? extends Annotation>> annot) 
	{
		List<TagModel_> list = null;
		
		if (annot.contains(UseModel.class)) {
			list = new java.util.ArrayList<TagModel_>();
			if(!forceQueryName.equals("")){
				String[] paramList = forceQueryName.split("\\$");
				for (String param : paramList) {
					String paramName = param.substring(0, param.indexOf("="));
					String paramValue = param.substring(param.indexOf("=") + 1);
					if (paramName.equals("count")) {
						for (int i=0; i<Integer.valueOf(paramValue); i++)
							list.add(TagModel_.getInstance_(context));	
					}
				}
			}
		} else if (annot.contains(ServerModel.class)) {
			list = getServerModels(context, forceQueryName, queryName, params);
		} else {
			list = getServerModels(context, forceQueryName, queryName, params);
			if (list == null || list.isEmpty()) {
				list = new java.util.ArrayList<TagModel_>();				
			}
		}
		
		return list;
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
	public static TagModel_ fromJson(String jsonString) {
		com.google.gson.Gson gson = getGson();
		return gson.fromJson(jsonString, TagModel_.class);
	}
			
	/**
	 * Creates an instance of this class based on a JSON element using Gson
	 * @param jsonElement a JSON element representation of the object
	 * @return a new instance of this class with the fields that were present in the JSON string
	 */
	public static TagModel_ fromJson(com.google.gson.JsonElement jsonElement) {
		com.google.gson.Gson gson = getGson();
		return gson.fromJson(jsonElement, TagModel_.class);
	}
	
	/**
	 * Creates a list of instances of this class based on a JSON string using Gson
	 * @param jsonString a JSON string representation of the object
	 * @return a list with new instances of this class with the fields that were present in the JSON string
	 */
	public static List<TagModel_> listFromJson(String jsonString) {
		com.google.gson.Gson gson = getGson();
		java.lang.reflect.Type collectionType = new com.google.gson.reflect.TypeToken<List<TagModel_>>(){}.getType();
		return gson.fromJson(jsonString, collectionType);
	}
	
	/**
	 * Creates a list of instances of this class based on a JSON element using Gson
	 * @param jsonElement a JSON element representation of the object
	 * @return a list with new instances of this class with the fields that were present in the JSON string
	 */
	public static List<TagModel_> listFromJson(com.google.gson.JsonElement jsonElement) {
		com.google.gson.Gson gson = getGson();
		java.lang.reflect.Type collectionType = new com.google.gson.reflect.TypeToken<List<TagModel_>>(){}.getType();
		return gson.fromJson(jsonElement, collectionType);
	}
	
	private static com.google.gson.Gson getGson() {
		return getGson(null, null);
	}
	
	private static com.google.gson.Gson getGson(TagModel_ instance, String excludeList) {
		return getGsonBuilder(instance, excludeList).create();
	}
	
	private static String requestToServer(String query, String queryName, String exclusions, TagModel_ instance) {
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
	private static TagModel_ getServerModel(android.content.Context context, 
			String forceQueryName, String queryName, String params) {
		TagModel_ model = null;
		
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
	
	private TagModel_ putServerModel(
			String forceQueryName, String queryName, String params){
		String response = null;
		
		if(!forceQueryName.equals("server-ignore"))
			response = requestToServer(forceQueryName, queryName, params, this);
		
		if (forceQueryName.equals("server-ignore") || response != null)
			return this;
		
		return null;
	}
	
	private static List<TagModel_> getServerModels(android.content.Context context, 
			String forceQueryName, String queryName, String params) {
		String json = requestToServer(forceQueryName, queryName, params, null);
		List<TagModel_> models = null; 
		
		if (json == null) {
			models = new java.util.ArrayList<TagModel_>();
		} else {
			try{
				com.google.gson.JsonParser parse = new com.google.gson.JsonParser();
			    com.google.gson.JsonElement jsonElement = parse.parse(json);
			    if (jsonElement.isJsonObject()) {
			    	models = new java.util.ArrayList<TagModel_>();
			    	TagModel_ model = fromJson(jsonElement);
			    	if(model != null) model.rebind(context);
			    	models.add(model);
			    } else if (jsonElement.isJsonArray()) {
					java.lang.reflect.Type collectionType = new com.google.gson.reflect.TypeToken<List<TagModel_>>(){}.getType();
					models = getGson().fromJson(jsonElement, collectionType);
					for (TagModel_ model : models) {
						model.rebind(context);
					}
				} else {
					models = new java.util.ArrayList<TagModel_>();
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
