/*
 * Loads and serializes CollectionModel instances for the addCollection action, using OkHttp for
 * HTTP and Gson for JSON. getModel_ and getModelList_ either create local instances or call
 * requestToServer. requestToServer strips @name(...) markers, asks getRequest for a GET request,
 * runs it synchronously on a shared client and returns the body text. getServerModel and
 * getServerModels parse that text with Gson under ModelExclusionStrategy and rebind each result to
 * the caller's Context. toJson and getAllFields use the same Gson setup, optionally narrowed to
 * named fields.
 */
package com.sellero.shop.rpc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class CollectionModel_ extends CollectionModel implements java.io.Serializable  {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * A single client serves every request made by this class, and each call blocks in execute.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

    
	/**
	 * Stores the Context and runs init_; rebind repeats both steps for instances created
	 * elsewhere.
	 */
	private CollectionModel_(android.content.Context context) {
		context_ = context;
		init_();
	}
	
	/**
	 * Leaves context_ null. Gson builds instances through this constructor, so the server paths
	 * call rebind on every parsed result.
	 */
	public CollectionModel_() {
		
	}
	


    public static CollectionModel_ getInstance_(android.content.Context context) {
        return new CollectionModel_(context);
    }
    
    /**
     * Gson excludes this field because its class name ends in '_', so JSON never carries it and
     * parsed objects need rebind.
     */
    private android.content.Context context_;
	
	private void init_() {
	}

	public void rebind(android.content.Context context) {
		this.context_ = context;
		init_();
	}
	
    /**
     * Neither hook touches the stream; any value later written here must be read back in
     * readObject in the same order and type.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
    }
    
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    }

	
	private void ensureImports() {
		
	}
	
	/**
	 * Controls Gson field selection. The optional name list applies only to fields declared
	 * directly in CollectionModel, such as id; other fields face only the class and modifier
	 * rules.
	 */
	public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {

		private CollectionModel_ inst = null;
		private java.util.List<String> fields = null;
		
		/**
		 * Built on the first nullExclussion call with no field list, then reused on every later
		 * call.
		 */
		private static ModelExclusionStrategy nullExclussionInstance = null;
		public static ModelExclusionStrategy nullExclussion() {
			if(nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			
			return nullExclussionInstance;
		}
		
		public void clearExclusion() {
		}
		
		/**
		 * Splits on commas, trimming only the whitespace next to them, so "id , x" gives [id, x].
		 * Null or blank input disables the name filter.
		 */
		public ModelExclusionStrategy(CollectionModel_ inst, String fields) {
			this.inst = inst;
			
			if(fields == null || fields.trim().equals(""))
				this.fields = null;
			else
				this.fields = java.util.Arrays.asList(fields.split("\\s*[,]\\s*"));
		}
		
		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		@Override
		public boolean shouldSkipField(com.google.gson.FieldAttributes attributes) {
			// Skips a field when any clause holds: declared in CollectionModel but absent from the
			// list; declared in a class ending in '_'; declared in com.activeandroid.Model; or
			// final, static, abstract or transient. toJson("id") keeps id, while toJson("x") drops
			// it.
			return 	(this.fields != null && attributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CollectionModel") && !this.fields.contains(attributes.getName())) ||
					(attributes.getDeclaringClass().getName().endsWith("_")) ||
					 attributes.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName()) ||
				    (attributes.hasModifier(java.lang.reflect.Modifier.FINAL)) ||
					(attributes.hasModifier(java.lang.reflect.Modifier.STATIC)) ||
					(attributes.hasModifier(java.lang.reflect.Modifier.ABSTRACT)) ||
					(attributes.hasModifier(java.lang.reflect.Modifier.TRANSIENT));
		}
		
	}
	
	/**
	 * 配置Gson
	 */
	private static com.google.gson.GsonBuilder getGsonBuilder(CollectionModel_ inst, String fields){
		// One strategy instance is registered for each direction, so a field list narrows reading
		// as well as writing. The modifier exclusion replaces Gson's defaults, and nulls are
		// written explicitly.
		com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
		return builder
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT)
			.serializeNulls();
	}
	
	/**
	 * 根据请求信息构建请求对象，没有匹配的接口时返回null
	 */
	private static Request getRequest(String baseUrl, String action, String requestMethod, CollectionModel_ instance){
		// Only addCollection with a null instance produces a request; everything else returns
		// null, which requestToServer reads as "nothing to send".
		Request request = null;
		
		//处理接口
        if(action.equals("addCollection") && instance == null){

        	Request.Builder builder = new Request.Builder();
        	// 设置url并构建请求
        	builder.url("http://preapi.example/interface" + "?action=addCollection&"+baseUrl + "&appver=3.5.06&devicetype=android&platform=android"+com.sellero.shop.ConstantConfig.BASE_QUERY);
        	request = builder.build();
        }
        
        return request;
	}


	/**
	 * Passes the body through unchanged to requestToServer.
	 */
	private static String processResponse(String responseStr, String baseUrl, String action, String requestMethod, CollectionModel_ instance){
		String realResponse = responseStr;
		
		
		return realResponse;
	}
	
    /**
     * 获取一个对象；如果注解集合包括UseModel就返回一个新的对象；
     * 否则请求服务器后返回，请求结果为空时返回一个新的对象
     * @param baseUrl url 请求的基本参数
     * @param action 请求类型
     * @param requestMethod 请求方式
     * @param modelClasses 注解的集合
     */
	public static CollectionModel_ getModel_(android.content.Context context,
			String baseUrl, String action, String requestMethod,
			java.util.List<Class<? extends Annotation>> modelClasses) {
		
		CollectionModel_ modelObj = null;

        
        // UseModel takes priority over ServerModel. The other two branches both fetch from the
        // server and fall back to a new instance on a null result.
        if(modelClasses.contains(com.ixrilix.declex.api.model.UseModel.class)){
        	modelObj = new CollectionModel_(context);
        } else if(modelClasses.contains(com.ixrilix.declex.api.server.ServerModel.class)){
        	modelObj = getServerModel(context, baseUrl, action, requestMethod);
        	if(modelObj == null)
        		modelObj = new CollectionModel_(context);
        }
        else{
        	modelObj = getServerModel(context, baseUrl, action, requestMethod);

            if(modelObj == null)
            	modelObj = new CollectionModel_(context);
        }
        return modelObj;
	}
	
	/**
	 * 获取对象列表；如果注解集合包括UseModel就按count参数返回新的对象；
	 * 否则请求服务器后返回
	 */
	public static java.util.List<CollectionModel_> getModelList_(android.content.Context context, String baseUrl, String action, String requestMethod, java.util.List<Class<? extends Annotation>> modelClasses) {
		java.util.List<CollectionModel_> modelList = null;
	
		if(modelClasses.contains(com.ixrilix.declex.api.model.UseModel.class)){
			modelList = new java.util.ArrayList<CollectionModel_>();
			// Only the count entry of the '$'-separated pairs is used: "count=2$count=1" adds
			// three instances. A piece lacking '=' throws StringIndexOutOfBoundsException, and a
			// non-numeric count throws NumberFormatException.
			if(!baseUrl.equals("")){
				String dollar = "\\$";
				for(String params : baseUrl.split(dollar)){
					String key = params.substring(0, params.indexOf("="));
					String val = params.substring(params.indexOf("=") + 1);
					
					if(key.equals("count")){
						int size = Integer.valueOf(val);
						for(int i=0; i<size; i++)
							modelList.add(new CollectionModel_(context));
					}
				}
			}
			
		} else if(modelClasses.contains(com.ixrilix.declex.api.server.ServerModel.class))
			modelList = getServerModels(context, baseUrl, action, requestMethod);
		else{
			// This branch turns a null or empty result into a fresh empty list; the ServerModel
			// branch returns getServerModels' result as is.
			modelList = getServerModels(context, baseUrl, action, requestMethod);
            if(modelList == null || modelList.isEmpty())
            	modelList = new java.util.ArrayList<CollectionModel_>();
		}
		
		return modelList;		
	}
	
	/**
	 * 初始化回调，这里不做任何处理
	 */
	public void modelInit_(String query, String action, String method) {
		
	}
	
	public String toJson() {
		// Calls toJson with no field list, so all eligible fields are written.
		return toJson(null);
	}
	
	public String toJson(String fields) {
		Gson gson = getGson(this, fields);
        return gson.toJson(this);
	}
	
	public static CollectionModel_ fromJson(String json) {
        Gson gson = getGson();
        return gson.fromJson(json, CollectionModel_.class);
	}
	
	/**
	 * Parsed with no field list; the returned object has a null Context until rebind.
	 */
	public static CollectionModel_ fromJson(JsonElement jsonElement) {
        Gson gson = getGson();
        return gson.fromJson(jsonElement, CollectionModel_.class);
	}
	
	public static java.util.List<CollectionModel_> listFromJson(String json) {
        Gson gson = getGson();
        // The TypeToken subclass preserves List<CollectionModel_> so that Gson creates typed
        // elements.
        Type typeList = new TypeToken<java.util.List<CollectionModel_>>(){}.getType();
        return gson.fromJson(json, typeList);
	}
	
	public static java.util.List<CollectionModel_> listFromJson(JsonElement jsonElement) {
        Gson gson = getGson();
        Type typeList = new TypeToken<java.util.List<CollectionModel_>>(){}.getType();
        return gson.fromJson(jsonElement, typeList);
	}
	
	private static com.google.gson.Gson getGson() {
		return getGson(null, null);
	}
	
	/**
	 * A fresh Gson is built per call, carrying the given instance and field list into new
	 * strategies.
	 */
	private static com.google.gson.Gson getGson(CollectionModel_ inst, String fields) {
		GsonBuilder builder = getGsonBuilder(inst, fields);
		return builder.create();
	}
	
	/**
     * send query to the server
     * @return a string from the server
     */
    private static String requestToServer(String baseUrl, String action, String requestMethod, CollectionModel_ instance){
    	String str = null;
    	Response response = null;
		
        // 处理 @server(...) 形式的标记，其它标记直接去掉
        java.util.regex.Matcher baseUrlMatcher = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(baseUrl);
        while(baseUrlMatcher.find()){
        	if(baseUrlMatcher.group(1).equals("server")){
        		baseUrl = baseUrl.replace(baseUrlMatcher.group(0), baseUrlMatcher.group(2));
        	} else{
        		baseUrl = baseUrl.replace(baseUrlMatcher.group(0), "");
        	}
        }
        
        // Rewrites action the same way before getRequest compares it.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        while(matcher.find()){
        	if(matcher.group(1).equals("server")){
        		action = action.replace(matcher.group(0), matcher.group(2));
        	} else{
        		action = action.replace(matcher.group(0), "");
        	}
        }
        
        	
        try {
            final Request request = getRequest(baseUrl, action, requestMethod, instance);
            // Without a request, an empty action yields "" and any other action yields null.
            if(request == null){
            	if(action.equals("")) return "";
            } else{
            	// 同步执行请求
            	response = okHttpClient.newCall(request).execute();
            	// 请求是否成功
            	if (!response.isSuccessful()) {
            		// Statuses outside 200–299 are raised here, carrying the response, before the
            		// body is read.
            		throw new com.ixrilix.declex.api.server.ServerResponseException(response);
            	}
            	// 读取响应体字符串
        		str = processResponse(response.body().string(), baseUrl, action, requestMethod, instance);
            }
		} catch (IOException e) {
			// I/O errors become unchecked RuntimeExceptions for every caller.
			throw new RuntimeException(e);
		} catch (com.google.gson.JsonParseException e) {
			throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
		}
		
        return str;
	
	}
	
	/**
	 * get one model from server
	 */
	private static CollectionModel_ getServerModel(android.content.Context context,String baseUrl, String action, String requestMethod){
		CollectionModel_ result = null;
		String serverResponse = requestToServer(baseUrl, action, requestMethod, null);
		if(serverResponse != null){
			try{
				JsonParser parser = new JsonParser();
				JsonElement jsonElement = parser.parse(serverResponse);
				// An empty array returns null; a non-empty array contributes only its first
				// element; any non-object yields null.
				if(jsonElement.isJsonArray()){
					if(jsonElement.getAsJsonArray().size() == 0)
						return result;
					
					jsonElement = jsonElement.getAsJsonArray().get(0);
				}
			
				if(jsonElement.isJsonObject()){
					result = fromJson(jsonElement);
					if(result != null)
						result.rebind(context);
				}
			} catch(com.google.gson.JsonParseException e){
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(serverResponse, e);
			}
		}
		
		return result;
	}
	
    /**
     * update current object
     * 
     * @return if success, return the instance; otherwise, return null
     */
    private CollectionModel_ putServerModel(String baseUrl, String action, String requestMethod) {
        // The baseUrl value server-ignore counts as success without sending anything; otherwise,
        // success means requestToServer returned a non-null string.
        boolean result = baseUrl.equals("server-ignore") || requestToServer(baseUrl, action, requestMethod, this) != null;
        return result ? this : null;
    }
    
    /**
     * get a model array from server
     */
    private static java.util.List<CollectionModel_> getServerModels(android.content.Context context,String baseUrl, String action, String requestMethod){
		
    	java.util.List<CollectionModel_> toReturn = null;

		String serverResponse = requestToServer(baseUrl, action, requestMethod, null);
		
		// A null response gives an empty list, never null.
		if(serverResponse == null){
			toReturn = new java.util.ArrayList<CollectionModel_>();
		} else{
			try{
				JsonParser parser = new JsonParser();
				JsonElement jsonElement = parser.parse(serverResponse);
				// One object becomes a one-element list, an array becomes the full list with each
				// element rebound, and other JSON values give an empty list.
				if(jsonElement.isJsonObject()){
					toReturn = new java.util.ArrayList<CollectionModel_>();
					
					CollectionModel_ result = fromJson(jsonElement);
					if(result != null)
						result.rebind(context);
					
					toReturn.add(result);
				} else if(jsonElement.isJsonArray()){
					Type typeOfT = new TypeToken<java.util.List<CollectionModel_>>(){}.getType();
					toReturn = getGson().fromJson(jsonElement, typeOfT);
					
					for(CollectionModel_ result : toReturn)
						result.rebind(context);
				} else{
					toReturn = new java.util.ArrayList<CollectionModel_>();
				}
							
			} catch(com.google.gson.JsonParseException e){
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(serverResponse, e);
			}
		}
		
		return toReturn;
	}
	
    /**
     * received all fields
     */
	private java.util.Map<String, String> getAllFields(String fields) {
        // Flattens the Gson tree of this object to strings: outer quotes are stripped from
        // strings, escapes stay, nulls read "null" and nested values stay as JSON. {"id":"7"}
        // gives id=7.
        java.util.Map<String, String> result = new java.util.HashMap<String, String>();
        try {
            JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            java.util.Set<java.util.Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (java.util.Map.Entry<String, JsonElement> entry : entrySet) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                result.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            // Wraps every failure unchecked, including a tree that is not a JSON object.
            throw new RuntimeException(e);
        }
        return result;
    }

}
