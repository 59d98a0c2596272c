/*
 * Builds SameCityGetUrlModel instances, either blank or loaded from the app config request, and
 * converts them to and from JSON with Gson. The annotations passed to getModel_ and getModelList_
 * decide between local instances and a server load. A server load goes through getServerModel or
 * getServerModels into requestToServer, which cleans @name(...) tokens, gets a request from
 * getRequest and returns the body. Each parsed instance then receives its Context through rebind,
 * since the context field is excluded from JSON. One static OkHttpClient serves every request, and
 * ModelExclusionStrategy filters fields for every Gson instance.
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

public final  class SameCityGetUrlModel_ extends SameCityGetUrlModel implements  Serializable{

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Null until a factory constructor or rebind sets it. It is excluded from JSON and from Java
	 * serialization.
	 */
	private Context context;	
	/**
	 * Shared by every request sent from this class.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Stores the context before init_ runs, in the same order as rebind.
	 */
	private SameCityGetUrlModel_(final Context context) {	
		this.context = context;
		init_();
	}

	/**
	 * Leaves context null, and Gson can create instances through it while parsing.
	 */
	public SameCityGetUrlModel_() {
		super();
	}

	
	public static SameCityGetUrlModel_ getInstance_(final Context context) {		
		return new SameCityGetUrlModel_(context);		
	}

	private void init_() {
	}
	
	
	public void rebind(final Context context) {
		this.context = context;
		init_();
	}
	
	/**
	 * With empty bodies, none of this class's own fields are written or read by Java
	 * serialization, so rebind must supply context afterwards.
	 */
	private void writeObject(ObjectOutputStream outputStream) throws IOException {
	}
		
	private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
	}

	private void ensureImports() {

	}
	
	/**
	 * serializeNulls keeps null fields in the output as JSON null, and the same field rules apply
	 * when reading.
	 */
	private static GsonBuilder getGsonBuilder(SameCityGetUrlModel_ inst, String groups) {
		return new GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, groups))
		.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, groups))
		.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
		.serializeNulls();
	}

	/**
	 * Only the second argument, which holds the cleaned serverActionUrl, and a null instance
	 * decide whether a request is built. It must equal "sameCityUrl". The URL is fixed apart from
	 * ConstantConfig.BASE_QUERY, so the query argument is not used.
	 */
	private static Request getRequest(String query, String actionName, String groups, SameCityGetUrlModel_ inst) {
		Request result = null;
					
		if(actionName.equals("sameCityUrl") && inst == null) {
			Request.Builder rqBuilder = new Request.Builder();					
			rqBuilder.url("http://api.example/v1/commons/app-config?&appver=3.5.06&devicetype=android&platform=android"
					+ ConstantConfig.BASE_QUERY);
			result = rqBuilder.build();
		}
				
				
		return result;
	}

	/**
	 * The body text is returned as is, and no other argument is read.
	 */
	private static String processResponse(String jsonContent, String serverUrl, String serverActionUrl, String actionName,  SameCityGetUrlModel_ inst) {
		String result = null;
		result = jsonContent;
		
		return result;
	}

	/**
	 * UseModel returns a new local instance and makes no call. Every other route tries the server
	 * and falls back to a new instance, so null is never returned.
	 */
	public static SameCityGetUrlModel_ getModel_(Context context, String serverUrl, String serverActionUrl, String actionName, List<Class<? extends Annotation>> requestAnnotations) {
		SameCityGetUrlModel_ result = null;
		
		if(requestAnnotations.contains(UseModel.class)) {			
			result = new SameCityGetUrlModel_(context);
		} else if(requestAnnotations.contains(ServerModel.class)) {								
			// Arguments are passed by position: the getServerModel parameters named actionName and
			// groups receive serverActionUrl and actionName, and reach requestToServer in that
			// order.
			result = getServerModel(context, serverUrl, serverActionUrl, actionName);
			if(result == null) {
				result = new SameCityGetUrlModel_(context);
			}
		} else {
			result = getServerModel(context, serverUrl, serverActionUrl, actionName);
			if(result == null) {
				result = new SameCityGetUrlModel_(context);
			}
		}
		
		return result;
	}

	/**
	 * Under UseModel, serverUrl is split on "$" into key=value pairs, and each count pair adds
	 * that many blank instances. For example, "count=2" gives two instances. A segment without "="
	 * or a non-integer count throws a runtime exception.
	 */
	public static List<SameCityGetUrlModel_> getModelList_(Context context, String serverUrl, String serverActionUrl, String actionName, List<Class<? extends Annotation>> requestAnnotations) {
		List<SameCityGetUrlModel_> result = null;
		
		if(requestAnnotations.contains(UseModel.class)) {
			result = new ArrayList<SameCityGetUrlModel_>();
			if(!serverUrl.equals("")) {
				for (String s : serverUrl.split("\\$")) {
					String key = s.substring(0, s.indexOf("="));
					String value = s.substring(s.indexOf("=") + 1);
							
					if(key.equals("count")) {
						int limit = Integer.valueOf(value);
						for(int i = 0; i < limit; i++) {
							result.add(new SameCityGetUrlModel_(context));
						}
					}
				}
			}
		} else if(requestAnnotations.contains(ServerModel.class)) {																		
			// The list may be empty but is not null, since getServerModels builds a list in every
			// branch.
			result = getServerModels(context, serverUrl, serverActionUrl, actionName);
			
		} else {								
			
			result = getServerModels(context, serverUrl, serverActionUrl, actionName);
			
			if(result  == null || result.isEmpty() ) {
				result = new ArrayList<SameCityGetUrlModel_>();
				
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
		// groups names fields in a comma list. Only fields declared in SameCityGetUrlModel are
		// filtered by it.
		return getGson(this, groups).toJson(this);
	}
	
	public static SameCityGetUrlModel_ fromJson(String json) {
		// Parses with no groups, and context stays null until rebind.
		return getGson().fromJson(json, SameCityGetUrlModel_.class);
	}

	public static SameCityGetUrlModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, SameCityGetUrlModel_.class);
	}

	public static List<SameCityGetUrlModel_> listFromJson(String json) {
		Type t = new TypeToken<List<SameCityGetUrlModel_>>(){}.getType();
		return getGson().fromJson(json, t);
	}

	public static List<SameCityGetUrlModel_> listFromJson(JsonElement json) {
		Type t = new TypeToken<List<SameCityGetUrlModel_>>(){}.getType();
		return getGson().fromJson(json, t);
	}

	@SuppressWarnings("unused")
	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(SameCityGetUrlModel_ inst, String groups) {
		return getGsonBuilder(inst, groups).create();
	}

	/**
	 * Returns the raw response body of a synchronous call. When getRequest builds nothing, the
	 * result is "" if the cleaned action text is empty and null otherwise.
	 */
	private static String requestToServer(String serverUrl, String serverActionUrl, String actionName, SameCityGetUrlModel_ inst) {
		
		String jsonResult = null;
		Request okRequest = null;
		
		Response response = null;
		Matcher matcher = null;
		Pattern pattern = null;
		
		// "@server(v)" is replaced by v and any other "@name(value)" is removed. For example,
		// "@server(h)@tag(t)q" becomes "hq".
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
				// The call blocks the current thread until the server answers.
				response = okHttpClient.newCall(okRequest).execute();
				
				// Any status outside 200–299 throws ServerResponseException and the body is not
				// read.
				if(!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}

				jsonResult = processResponse(response.body().string(), serverUrl, serverActionUrl, actionName, inst);
			} 
		} catch (IOException e) {
			// I/O failures are rethrown unchecked.
			throw new RuntimeException(e);
		} catch (JsonParseException ex) {
			throw new ServerJsonParseException(response);
		}
		
		return jsonResult;
	}
	
	@SuppressWarnings("unused")
	private static SameCityGetUrlModel_ getServerModel(Context context, String serverUrl, String actionName, String groups) {
		SameCityGetUrlModel_ result = null;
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
						// Supplies the context that Gson left null.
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
	private SameCityGetUrlModel_ putServerModel(String serverUrl, String actionName, String groups) {
		SameCityGetUrlModel_ result = this;
		
		if(!serverUrl.equals("server-ignore")) {
			String newJsonResult = requestToServer(serverUrl, actionName, groups, this);
			if(newJsonResult == null) {
				result = null;
			}
		}
		
		return result;
	}
	
	@SuppressWarnings("unused")
	private static List<SameCityGetUrlModel_> getServerModels(Context context, String serverUrl, String actionName, String groups) {
		List<SameCityGetUrlModel_> result = null;
		String jsonResult = requestToServer(serverUrl, actionName, groups, null);
		
		if(jsonResult == null) {
			result = new ArrayList<SameCityGetUrlModel_>();
		} else {
			try {
				JsonParser parser = new JsonParser();
				JsonElement jElement = parser.parse(jsonResult);
			
				if(jElement.isJsonObject()) {
					result = new ArrayList<SameCityGetUrlModel_>();
					SameCityGetUrlModel_ resultElement = fromJson(jElement);
					if(resultElement != null) {
						resultElement.rebind(context);
					}
					result.add(resultElement);					
				} else if(jElement.isJsonArray()) {							
					Type t = new TypeToken<List<SameCityGetUrlModel_>>(){}.getType();
					result = getGson().fromJson(jElement, t);
					
					for (SameCityGetUrlModel_ r : result) {
						r.rebind(context);
					}
					
				} else {
					result = new ArrayList<SameCityGetUrlModel_>();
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
	 * Field rules for every Gson instance built in this class. groups is null when no names were
	 * given.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {
	
		private java.util.List<String> groups;
		private SameCityGetUrlModel_ inst;
		
		/**
		 * Builds an instance with no model and no groups on the first call and returns it again
		 * afterwards.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null); 
			}
			
			return nullExclussionInstance;
		}
		
		private static ModelExclusionStrategy nullExclussionInstance = null;
		
		public ModelExclusionStrategy(SameCityGetUrlModel_ inst, String groups) {
			this.inst = inst;

			if (groups == null || groups.trim().equals("")) {
				this.groups = null;
			} else {
				// "data , msg" splits into ["data", "msg"] because whitespace around each comma is
				// removed.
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
			// Groups filter only fields declared in SameCityGetUrlModel; inherited fields are
			// kept. Fields of classes ending with "_", such as context, fields of Model, and final,
			// static, abstract or transient fields are always skipped.
			return (groups != null && 
					field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SameCityGetUrlModel") && 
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
