/*
 * Sends a red-packet request and keeps the reply. An instance holds red_id, uid and ticket;
 * putModel_ posts them as a form and hands the parsed JSON reply, including data, to
 * CastUtility.copy together with the instance. ModelExclusionStrategy filters Gson in both
 * directions, so getAllFields can turn the instance into form values and replies can be parsed.
 * requestToServer removes @name(value) markers, gets a request from getRequest, executes it on the
 * shared OkHttp client and passes the body to processResponse. context lives only in memory: after
 * readObject or fromJson it stays null until rebind.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.sellero.shop.rpc.bean.GetRedPackageBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

public final class OpenRedPckageDataModel_ extends OpenRedPckageDataModel implements Serializable {
	
	/**
	 * Left out of JSON and form output because its declaring class name ends in an underscore;
	 * writeObject does not store it either.
	 */
	private Context context;
	/**
	 * One client shared by every instance and call, reusing its connection pool and settings.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();
	
	private static final long serialVersionUID = -2030719779765967535L;
	
	/**
	 * Used by the factories; the public no-argument constructor leaves context null, as Gson-built
	 * instances have it.
	 */
	private OpenRedPckageDataModel_(Context context) {
		this.context = context;
		init_();
	}
	
	public OpenRedPckageDataModel_() {}
	
	public static OpenRedPckageDataModel_ getInstance_(Context context){
		return new OpenRedPckageDataModel_(context);
	}
	
	private void init_() {
	}
	
	/**
	 * Gives a Context to instances from fromJson or readObject; getServerModel and getServerModels
	 * call it on every parsed result.
	 */
	public void rebind(Context context) {
		this.context = context;
		init_();
	}
	
	public String getUid(){
		return this.uid;
	}
	
	public void setUid(String uid){
		this.uid = uid;
	}
	
	public String getTicket(){
		return this.ticket;
	}
	
	public void setTicket(String ticket){
		this.ticket = ticket;
	}
	
	public String getRedId(){
		return this.red_id;
	}
	
	public void setRedId(String red_id){
		this.red_id = red_id;
	}
	
	
	
	/**
	 * Writes uid, ticket, data and red_id in this order; context is not kept.
	 */
	private void writeObject(ObjectOutputStream output) throws IOException {
		
		output.writeObject(this.uid);
		
		output.writeObject(this.ticket);
		
		output.writeObject(this.data);
		
		output.writeObject(this.red_id);
		
	}

	
	/**
	 * Reads in exactly the order writeObject writes, so adding a field means changing both methods
	 * alike; context stays null until rebind.
	 */
	private void readObject(ObjectInputStream input) throws IOException, ClassNotFoundException {
		
		this.uid = (String) input.readObject();
		
		this.ticket = (String) input.readObject();
		
		this.data = (GetRedPackageBean) input.readObject();
		
		this.red_id = (String) input.readObject();
		
	}

	
	private void ensureImports() {
	}
	
	/**
	 * Both Gson directions share one field filter; serializeNulls writes null fields as JSON null
	 * so getAllFields still lists them.
	 */
	private static com.google.gson.GsonBuilder getGsonBuilder(OpenRedPckageDataModel_ modelInstance, String fields) {
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(modelInstance, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(modelInstance, fields))
			.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
			.serializeNulls();
	}
	
	/**
	 * Decides per field what Gson reads and writes. A comma list restricts only fields declared in
	 * OpenRedPckageDataModel, such as data; fields declared in other classes face only the class
	 * and modifier checks.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {
		
		private static ModelExclusionStrategy nullExclussionInstance;
		
		/**
		 * Lazily creates one shared strategy with no field list, applying only the class and
		 * modifier checks.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}
		
		public void clearExclusion() {
		}
		
		private OpenRedPckageDataModel_ model;
		private List<String> fields;
	    /**
	     * A null or blank list means no restriction; spaces around commas are dropped, so "red_id,
	     * uid , ticket" gives [red_id, uid, ticket].
	     */
	    public ModelExclusionStrategy(OpenRedPckageDataModel_ modelInstance, String fields) {
	    	this.model = modelInstance;
	        if (fields != null && !fields.trim().equals("")) {
	        	this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
	        } else {
	        	this.fields =  null;
	        }
	    }
	
	    @Override
	    public boolean shouldSkipClass(Class<?> clazz) {
	        return false;
	    }
	
	    @Override
	    public boolean shouldSkipField(FieldAttributes field) {
	    	// When a field list is given, only the listed fields of the base model are kept
	        if (fields != null && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.OpenRedPckageDataModel")) {
	        	// Example: with the default list, data is declared in OpenRedPckageDataModel but
	        	// not listed, so it is skipped here and never posted.
	        	if (!fields.contains(field.getName())) return true;
	        }
	        
	        // Exclude fields declared by the generated classes
	        if (field.getDeclaringClass().getName().endsWith("_")) {
	        	// Removes the wrapper's own fields, such as context, from output.
	        	return true;
	        }
	        
	        // Explicit exclusion of ActiveAndroid fields.
	        if (field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) {
	        	return true;
	        }
	        
	        // Do not get/set values of final, static, abstract or transient fields
	        if (field.hasModifier(Modifier.FINAL)
	        	|| field.hasModifier(Modifier.STATIC)
	        	|| field.hasModifier(Modifier.ABSTRACT)
	        	|| field.hasModifier(Modifier.TRANSIENT)) {
	        	return true;
	        }
	        
	        return false;
	    }
	}
	
	/**
	 * Builds a POST only for the path open_red_pck with a non-null controller; otherwise it
	 * returns null. serverName is not read: the URL is fixed text plus ConstantConfig.BASE_QUERY.
	 */
	private static Request getRequest(String serverName, String path, String fieldsList, OpenRedPckageDataModel_ gsonRestController) {
		Request req = null;
		if (path.equals("open_red_pck") && gsonRestController != null){
			Request.Builder builder = new Request.Builder();
			String urlPath = "http://preapi.shop.example/interfaceChat?action=get_red_packet&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY;
			builder.url(urlPath);
			// A blank list falls back to the three request fields; a null list throws
			// NullPointerException at trim.
			if(fieldsList.trim().equals("")) fieldsList = "red_id, uid, ticket";
			// Values arrive as text: a red_id of 5 is posted as red_id=5, and a null field as the
			// text null.
			Map<String, String> queries = gsonRestController.getAllFields(fieldsList);
			if(!queries.isEmpty()) {
				FormBody.Builder formBuilder = new FormBody.Builder();
			    // HashMap order, so form parameter order is not fixed.
			    for(String name : queries.keySet()) {
			        formBuilder = formBuilder.add(name, queries.get(name));
			    }
			    builder.post(formBuilder.build());
			} else {
				// An empty body with no media type keeps the POST valid when no field survives the
				// filter.
				builder.post(RequestBody.create(null, new byte[]{}));
			}
			req = builder.build();
		}
		return req;
	}
	
	/**
	 * Parses the reply only for open_red_pck with a controller. An array is cut to its first
	 * element; an empty array or a non-object returns null, which makes putServerModel return
	 * null. Otherwise the raw response text is returned.
	 */
	private static String processResponse(String response, String serverName, String path, String fieldsList, OpenRedPckageDataModel_ gsonRestController) {
		
		if (path.equals("open_red_pck") && gsonRestController != null){
			JsonElement jsonElement = new JsonParser().parse(response);
			if (jsonElement.isJsonArray()) {
				if (jsonElement.getAsJsonArray().size() == 0) {
					return null;
				}
				jsonElement = jsonElement.getAsJsonArray().get(0);
			}
			if (!jsonElement.isJsonObject()) {
				return null;
			}
			// Uses the unfiltered Gson, so data is read from the reply even though it was never
			// posted.
			CastUtility.copy(getGson().fromJson(jsonElement, OpenRedPckageDataModel_.class), gsonRestController);
		}
		return response;
	}
	
	/**
	 * name and method become putServerModel's serverName and path; the result is this instance or
	 * null.
	 */
	public Object putModel_(String name, String method, String fields) {
		Object response = new Object();
		// Send the model to the server
		if (response != null) response = putServerModel(name, method, fields);
		return response;
	}
	
	/**
	 * Always returns a fresh instance bound to context; annotations must be non-null since
	 * contains is called on it.
	 */
	public static OpenRedPckageDataModel_ getModel_(Context context, String name, String method, String fields, List<Class<? extends Annotation>> annotations) {
		OpenRedPckageDataModel_ instance;
		if (annotations.contains(UseModel.class)) {
			instance = new OpenRedPckageDataModel_(context);
		} else {
			instance = new OpenRedPckageDataModel_(context);
		}
		return instance;
	}
	
	public void modelInit_(String name, String method, String fields) {
	}
	
	public String toJson() {
		return toJson(null);
	}
	
	/**
	 * fields limits output like the request filter; null keeps every non-excluded field, nulls
	 * included.
	 */
	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}
	
	/**
	 * The result has no Context until rebind.
	 */
	public static OpenRedPckageDataModel_ fromJson(String jsonString) {
		return getGson().fromJson(jsonString, OpenRedPckageDataModel_.class);
	}
	
	public static OpenRedPckageDataModel_ fromJson(JsonElement jsonElem) {
		return getGson().fromJson(jsonElem, OpenRedPckageDataModel_.class);
	}
	
	public static List<OpenRedPckageDataModel_> listFromJson(String jsonString) {
		// The anonymous TypeToken keeps the generic element type, so Gson builds
		// OpenRedPckageDataModel_ elements instead of generic maps.
		Type listType = new TypeToken<List<OpenRedPckageDataModel_>>() {}.getType();
		List<OpenRedPckageDataModel_> instanceList = getGson().fromJson(jsonString, listType);
		return instanceList;
	}
	
	public static List<OpenRedPckageDataModel_> listFromJson(JsonElement jsonElem) {
		Type listType = new TypeToken<List<OpenRedPckageDataModel_>>() {}.getType();
		List<OpenRedPckageDataModel_> instanceList = getGson().fromJson(jsonElem, listType);
		return instanceList;
	}
	
	private static Gson getGson() {
		return getGson(null, null);
	}
	
	/**
	 * Builds a new Gson per call, each with its own field filter.
	 */
	private static Gson getGson(OpenRedPckageDataModel_ modelInstance, String fields) {
		return getGsonBuilder(modelInstance, fields).create();
	}
	
	/**
	 * Returns the processed body; "" when no request is built and the path is empty; null when no
	 * request is built otherwise. A non-2xx status throws ServerResponseException, an I/O failure
	 * RuntimeException, and bad JSON ServerJsonParseException.
	 */
	private static String requestToServer(String serverName, String path, String fieldsList, OpenRedPckageDataModel_ gsonRestController) {
		// Evaluate annotations in serverName and path
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher = pattern.matcher(serverName);
		
		while (matcher.find()) {
			if (matcher.group(1).equals("server")) {
				// @server(x) becomes x and any other marker such as @foo(bar) is removed; the
				// matcher scans the original text and replace swaps every copy, so repeated
				// markers need no second pass.
				serverName = serverName.replace(matcher.group(0), matcher.group(2));
			} else {
				// Replace other annotations by empty text
				serverName = serverName.replace(matcher.group(0), "");
			}
		}
		
		Response rep = null;
		String response = null;
		String ans = null;
		
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		matcher = pattern.matcher(path);
		while (matcher.find()) {
			if (matcher.group(1).equals("server")) {
				path = path.replace(matcher.group(0), matcher.group(2));
			} else {
				// Replace other annotations by empty text
				path = path.replace(matcher.group(0), "");
			}
		}
		
		try {
			Request req = getRequest(serverName, path, fieldsList, gsonRestController);
			if (req == null) {
				if(path.equals("")) {
					ans = "";
				}
			} else {
				// execute blocks the calling thread until the response arrives.
				rep = okHttpClient.newCall(req).execute();
				if (!rep.isSuccessful()) {
					throw new ServerResponseException(rep);
				}
				// Reads the whole body into memory and closes it.
				response = rep.body().string();
				ans = processResponse(response, serverName, path, fieldsList, gsonRestController);
			}
		} catch (IOException e){
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(rep);
		}
		
		return ans;
	}
	
	/**
	 * With a null controller getRequest builds nothing, so the result is null unless the
	 * substituted path is empty. A non-empty array is cut to its first element before parsing.
	 */
	private static OpenRedPckageDataModel_ getServerModel(Context context, String serverName, String path, String fieldsList) {
		String response = requestToServer(serverName, path, fieldsList, null);
		OpenRedPckageDataModel_ result = null;
		
		if (response != null) {
			try {
				JsonElement jsonElement = new JsonParser().parse(response);
				if (jsonElement.isJsonArray()) {
					if (jsonElement.getAsJsonArray().size() == 0) {
						return result;
					}
					jsonElement = jsonElement.getAsJsonArray().get(0);
				}
				if (jsonElement.isJsonObject()) {
					result = fromJson(jsonElement);
					if (result != null) result.rebind(context);
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}

		return result;
	}
	
	/**
	 * server-ignore skips the network and returns this; the check runs on the name before marker
	 * substitution. A null response from requestToServer gives null.
	 */
	private OpenRedPckageDataModel_ putServerModel(String serverName, String path, String fieldsList) {
		if (!serverName.equals("server-ignore")) {
			String response = requestToServer(serverName, path, fieldsList, this);
			if (response == null) return null;
		}
		return this;
	}
	
	
	/**
	 * A single object gives a one-element list, an array one element per entry, and a null
	 * response or other JSON an empty list; each element is rebound to context.
	 */
	private static List<OpenRedPckageDataModel_> getServerModels(Context context, String serverName, String path, String fieldsList) {
		String response = requestToServer(serverName, path, fieldsList, null);
		List<OpenRedPckageDataModel_> result;
		
		if (response == null) {
			result = new ArrayList<OpenRedPckageDataModel_>();
		} else {
			try {
				JsonElement jsonElement = new JsonParser().parse(response);
				
				if (jsonElement.isJsonObject()) {
					result = new ArrayList<OpenRedPckageDataModel_>();
					OpenRedPckageDataModel_ gsonRestController = fromJson(jsonElement);
					if (gsonRestController != null) gsonRestController.rebind(context);
					result.add(gsonRestController);
				} else if (jsonElement.isJsonArray()) {
					Type listType = new TypeToken<List<OpenRedPckageDataModel_>>() {}.getType();
					result = getGson().fromJson(jsonElement, listType);
					
					for (OpenRedPckageDataModel_ current : result) {
						current.rebind(context);
					}
				} else {
					result = new ArrayList<OpenRedPckageDataModel_>();
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}

		return result;
	}
	
	
	/**
	 * Serializes this instance through the filtered Gson and turns each top-level value into text.
	 * Strings lose their outer quotes ("abc" becomes abc) but keep inner escapes. Numbers, null
	 * and nested objects keep their JSON form, so a listed data field would be posted as its JSON
	 * object text. Any failure becomes a RuntimeException.
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> queries = new HashMap<String, String>();
		try {
			for (Map.Entry<String, JsonElement> entry : getGson(OpenRedPckageDataModel_.this, fields).toJsonTree(this).getAsJsonObject().entrySet()) {
				String objValue = entry.getValue().toString();
				if (objValue.startsWith("\"")) {
					objValue = objValue.substring(1, objValue.length() - 1);
				}
				queries.put(entry.getKey(), objValue);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return queries;
	}
}
