/*
 * Builds SameCityGetCategoryListModel instances, either blank or loaded from the server, and
 * converts them to and from JSON with Gson. getModel_ and getModelList_ choose a route from the
 * request annotations. UseModel gives local instances, and any other case calls getServerModel or
 * getServerModels. Those call requestToServer, which strips @name(...) tokens, asks getRequest for
 * an OkHttp request and returns the body text. Parsed instances then get the Android Context
 * through rebind, because context is never part of the JSON. Every Gson instance uses
 * ModelExclusionStrategy, and every request goes through one static OkHttpClient.
 */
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

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Request;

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
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final  class SameCityGetCategoryListModel_ extends SameCityGetCategoryListModel implements  Serializable{

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Set at construction or by rebind. It is left out of both JSON and Java serialization, so a
	 * deserialized instance holds null here until rebind is called.
	 */
	private Context context;	
	/**
	 * One client shared by all requests made from this class.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Every factory path uses this constructor. It stores the context and then runs init_, the
	 * same order that rebind uses.
	 */
	private SameCityGetCategoryListModel_(final Context context) {	
		this.context = context;
		init_();
	}

	/**
	 * Leaves context null. Gson can build instances through this no-argument constructor when it
	 * reads JSON.
	 */
	public SameCityGetCategoryListModel_() {
		super();
	}

	
	public static SameCityGetCategoryListModel_ getInstance_(final Context context) {		
		return new SameCityGetCategoryListModel_(context);		
	}

	private void init_() {
	}
	
	
	public void rebind(final Context context) {
		this.context = context;
		init_();
	}
	
	/**
	 * These bodies are empty, so Java serialization writes and restores none of this class's own
	 * fields, and context must be set again with rebind after reading.
	 */
	private void writeObject(ObjectOutputStream outputStream) throws IOException {
	}
		
	private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
	}

	private void ensureImports() {

	}
	
	/**
	 * Serialization and deserialization use the same group-based rules. serializeNulls writes null
	 * fields as JSON null instead of dropping them.
	 */
	private static GsonBuilder getGsonBuilder(SameCityGetCategoryListModel_ inst, String groups) {
		return new GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, groups))
		.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, groups))
		.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
		.serializeNulls();
	}

	/**
	 * Returns a request only when the second argument equals "same_city_category" and no instance
	 * is given; requestToServer fills that argument with the cleaned serverActionUrl. The first
	 * argument is placed after "?", followed by fixed client parameters and
	 * ConstantConfig.BASE_QUERY. In every other case the result is null.
	 */
	private static Request getRequest(String query, String actionName, String groups, SameCityGetCategoryListModel_ inst) {
		Request result = null;
					
		if(actionName.equals("same_city_category") && inst == null) {
			Request.Builder rqBuilder = new Request.Builder();					
			rqBuilder.url("http://api.example/v1/categories?" + query
					+ "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
			result = rqBuilder.build();
		}
				
				
		return result;
	}

	/**
	 * Returns the body text unchanged and reads none of the other arguments.
	 */
	private static String processResponse(String jsonContent, String serverUrl, String serverActionUrl, String actionName,  SameCityGetCategoryListModel_ inst) {
		String result = null;
		result = jsonContent;
		
		return result;
	}

	/**
	 * With UseModel this makes a fresh local instance and no network call. Otherwise it tries a
	 * server load and puts a fresh instance in place of a null result, so it never returns null.
	 */
	public static SameCityGetCategoryListModel_ getModel_(Context context, String serverUrl, String serverActionUrl, String actionName, List<Class<? extends Annotation>> requestAnnotations) {
		SameCityGetCategoryListModel_ result = null;
		
		if(requestAnnotations.contains(UseModel.class)) {			
			result = new SameCityGetCategoryListModel_(context);
		} else if(requestAnnotations.contains(ServerModel.class)) {								
			// The getServerModel parameters named actionName and groups receive serverActionUrl
			// and actionName here, and getServerModel forwards them in that order to
			// requestToServer.
			result = getServerModel(context, serverUrl, serverActionUrl, actionName);
			if(result == null) {
				result = new SameCityGetCategoryListModel_(context);
			}
		} else {
			result = getServerModel(context, serverUrl, serverActionUrl, actionName);
			if(result == null) {
				result = new SameCityGetCategoryListModel_(context);
			}
		}
		
		return result;
	}

	/**
	 * With UseModel, serverUrl is read as "$"-separated key=value pairs and only count is used:
	 * "count=3$page=1" yields three blank instances, and "count=3$count=2" yields five. Each
	 * segment must contain "=" and count must parse as an int, or a runtime exception is thrown.
	 * An empty serverUrl gives an empty list.
	 */
	public static List<SameCityGetCategoryListModel_> getModelList_(Context context, String serverUrl, String serverActionUrl, String actionName, List<Class<? extends Annotation>> requestAnnotations) {
		List<SameCityGetCategoryListModel_> result = null;
		
		if(requestAnnotations.contains(UseModel.class)) {
			result = new ArrayList<SameCityGetCategoryListModel_>();
			if(!serverUrl.equals("")) {
				for (String s : serverUrl.split("\\$")) {
					String key = s.substring(0, s.indexOf("="));
					String value = s.substring(s.indexOf("=") + 1);
							
					if(key.equals("count")) {
						int limit = Integer.valueOf(value);
						for(int i = 0; i < limit; i++) {
							result.add(new SameCityGetCategoryListModel_(context));
						}
					}
				}
			}
		} else if(requestAnnotations.contains(ServerModel.class)) {																		
			// getServerModels returns a list in every branch, so this result may be empty but is
			// not null.
			result = getServerModels(context, serverUrl, serverActionUrl, actionName);
			
		} else {								
			
			result = getServerModels(context, serverUrl, serverActionUrl, actionName);
			
			if(result  == null || result.isEmpty() ) {
				result = new ArrayList<SameCityGetCategoryListModel_>();
				
			}
		}
		
		return result;
	}

	public void modelInit_(String serverUrl, String serverActionUrl, String actionName) {
		/* Do nothing */
	}

	public String toJson() {
		return toJson(null);
	}
	
	public String toJson(String groups) {
		// groups is a comma list of field names such as "data, code". ModelExclusionStrategy
		// decides which fields it filters.
		return getGson(this, groups).toJson(this);
	}
	
	public static SameCityGetCategoryListModel_ fromJson(String json) {
		// Reads with no group filtering, and the returned instance has a null context until
		// rebind.
		return getGson().fromJson(json, SameCityGetCategoryListModel_.class);
	}

	public static SameCityGetCategoryListModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, SameCityGetCategoryListModel_.class);
	}

	public static List<SameCityGetCategoryListModel_> listFromJson(String json) {
		Type t = new TypeToken<List<SameCityGetCategoryListModel_>>(){}.getType();
		return getGson().fromJson(json, t);
	}

	public static List<SameCityGetCategoryListModel_> listFromJson(JsonElement json) {
		Type t = new TypeToken<List<SameCityGetCategoryListModel_>>(){}.getType();
		return getGson().fromJson(json, t);
	}

	@SuppressWarnings("unused")
	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(SameCityGetCategoryListModel_ inst, String groups) {
		return getGsonBuilder(inst, groups).create();
	}

	/**
	 * Every server path runs through here. The result is the raw body of a synchronous call. When
	 * no request is built, the result is "" if the cleaned action text is empty and null
	 * otherwise.
	 */
	private static String requestToServer(String serverUrl, String serverActionUrl, String actionName, SameCityGetCategoryListModel_ inst) {
		
		String jsonResult = null;
		Request okRequest = null;
		
		Response response = null;
		Matcher matcher = null;
		Pattern pattern = null;
		
		// Each @name(value) token is handled in turn: @server(v) becomes v and any other name is
		// removed. For example, "@server(abc)x=1@cache(y)" becomes "abcx=1". A token with empty
		// parentheses does not match and is left in place.
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		matcher = pattern.matcher(serverUrl);
		while(matcher.find()) {
			if(matcher.group(1).equals("server")) {
				serverUrl = serverUrl.replace(matcher.group(0), matcher.group(2));
			} else {
				serverUrl = serverUrl.replace(matcher.group(0), "");
			}
		}
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		matcher = pattern.matcher(serverActionUrl);
		while(matcher.find()) {
			if(matcher.group(1).equals("server")) {
				serverActionUrl = serverActionUrl.replace(matcher.group(0), matcher.group(2));
			} else {
				serverActionUrl = serverActionUrl.replace(matcher.group(0), "");
			}
		}
		
		try {
			okRequest = getRequest(serverUrl, serverActionUrl, actionName, inst);
			if(okRequest == null) {
				if (serverActionUrl.equals("")) {
					jsonResult = "";
				}
			} else {
				// Blocks the calling thread until the response arrives.
				response = okHttpClient.newCall(okRequest).execute();
				
				// Any status outside 200–299 ends the call with ServerResponseException before the
				// body is read.
				if(!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}

				jsonResult = processResponse(response.body().string(), serverUrl, serverActionUrl, actionName, inst);
			} 
		} catch (IOException e) {
			// Network and read failures reach every caller as unchecked exceptions.
			throw new RuntimeException(e);
		} catch (JsonParseException ex) {
			throw new ServerJsonParseException(response);
		}
		
		return jsonResult;
	}
	
	@SuppressWarnings("unused")
	private static SameCityGetCategoryListModel_ getServerModel(Context context, String serverUrl, String actionName, String groups) {
		SameCityGetCategoryListModel_ result = null;
		String jsonResult = requestToServer(serverUrl, actionName, groups, null);
		if(jsonResult != null) {
			try {
				JsonParser parser = new JsonParser();
				JsonElement jElement = parser.parse(jsonResult);
			
				if (jElement.isJsonArray()) {
					if (jElement.getAsJsonArray().size() == 0) {
						return result;
					} else {
						jElement = jElement.getAsJsonArray().get(0); 
					}
				}
	
				if (jElement.isJsonObject()) {
					result = fromJson(jElement);
				
					if(result != null) {
						// Restores the context that deserialization cannot fill.
						result.rebind(context);
					}
				}
	
			} catch(JsonParseException ex) {
				throw new ServerJsonParseException(jsonResult, ex);
			}
		}
		
		return result;
	}
	
	@SuppressWarnings("unused")
	private SameCityGetCategoryListModel_ putServerModel(String serverUrl, String actionName, String groups) {
		SameCityGetCategoryListModel_ result = this;
		
		if(!serverUrl.equals("server-ignore")) {
			String newJsonResult = requestToServer(serverUrl, actionName, groups, this);
			if(newJsonResult == null) {
				result = null;
			}
		}
		
		return result;
	}
	
	@SuppressWarnings("unused")
	private static List<SameCityGetCategoryListModel_> getServerModels(Context context, String serverUrl, String actionName, String groups) {
		List<SameCityGetCategoryListModel_> result = null;
		String jsonResult = requestToServer(serverUrl, actionName, groups, null);
		
		if(jsonResult == null) {
			result = new ArrayList<SameCityGetCategoryListModel_>();
		} else {
			try {
				JsonParser parser = new JsonParser();
				JsonElement jElement = parser.parse(jsonResult);
			
				if(jElement.isJsonObject()) {
					result = new ArrayList<SameCityGetCategoryListModel_>();
					SameCityGetCategoryListModel_ resultElement = fromJson(jElement);
					if(resultElement != null) {
						resultElement.rebind(context);
					}
					result.add(resultElement);					
				} else if(jElement.isJsonArray()) {							
					Type t = new TypeToken<List<SameCityGetCategoryListModel_>>(){}.getType();
					result = getGson().fromJson(jElement, t);
					
					for (SameCityGetCategoryListModel_ r : result) {
						r.rebind(context);
					}
					
				} else {
					result = new ArrayList<SameCityGetCategoryListModel_>();
				}
			} catch(JsonParseException ex) {
				throw new ServerJsonParseException(jsonResult, ex);
			}
		}
		
		return result;
	}
	
	@SuppressWarnings("unused")
	private Map<String, String> getAllFields(String groups) {
		Map<String, String> result = new HashMap<String, String>();
		
		try {
			JsonObject jObject = getGson(this, groups).toJsonTree(this).getAsJsonObject();
			for (Entry<String, JsonElement> entry : jObject.entrySet()) {
				String value = entry.getValue().toString();
				if (value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				
				result.put(entry.getKey(), value);
			}
		} catch(Exception ex) {
			throw new RuntimeException(ex);
		}
		
		return result;
	}
	
	/**
	 * Decides field inclusion for every Gson instance built in this class. groups holds the split
	 * field names, or null when none were given.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {
	
		private java.util.List<String> groups;
		private SameCityGetCategoryListModel_ inst;
		
		/**
		 * Creates one strategy with no instance and no groups on the first call, then returns that
		 * same object on later calls.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null); 
			}
			
			return nullExclussionInstance;
		}
		
		private static ModelExclusionStrategy nullExclussionInstance = null;
		
		public ModelExclusionStrategy(SameCityGetCategoryListModel_ inst, String groups) {
			this.inst = inst;

			if (groups == null || groups.trim().equals("")) {
				this.groups = null;
			} else {
				// Splits on commas and the whitespace around them, so "data, code" gives ["data",
				// "code"]. A blank string was already turned into null above, which turns off
				// group filtering.
				this.groups = Arrays.asList(groups.split("\\s*[,]\\s*"));
			} 
		}
		
		public void clearExclusion() {
		}
		
		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;					
		}
		
		@Override
		public boolean shouldSkipField(FieldAttributes field) {
			// Group filtering covers only fields declared in SameCityGetCategoryListModel;
			// inherited fields pass. Fields of classes whose name ends with "_", such as context,
			// are always skipped. So are fields of Model and final, static, abstract or transient
			// fields.
			return (groups != null && 
					field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SameCityGetCategoryListModel") && 
					!groups.contains(field.getName())) ||
					field.getDeclaringClass().getName().endsWith("_") ||
					field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || 
					field.hasModifier(Modifier.FINAL) ||
					field.hasModifier(Modifier.STATIC) ||
					field.hasModifier(Modifier.ABSTRACT) ||
					field.hasModifier(Modifier.TRANSIENT);
		}
	
	}
}
