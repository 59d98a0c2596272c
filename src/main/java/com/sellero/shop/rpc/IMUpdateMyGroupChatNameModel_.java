/*
 * Sends a group chat display name change to the server. The model's chat_id, chat_nickname, ticket
 * and uid are serialized with Gson, flattened into form fields and POSTed, and the JSON reply is
 * copied back into the same instance. putModel_ drives the save through putServerModel,
 * requestToServer, getRequest and processResponse, while getServerModel and getServerModels parse
 * replies into new instances that rebind attaches to a Context. Every Gson here comes from
 * getGsonBuilder, so its ModelExclusionStrategy decides which fields reach JSON and therefore
 * which become form fields. Calls run synchronously on the caller's thread through one
 * OkHttpClient shared by the class.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class IMUpdateMyGroupChatNameModel_ extends IMUpdateMyGroupChatNameModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Created once for the class and reused by every request, so all calls share one connection
	 * pool.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Set only by the private constructor and by rebind. It stays out of JSON because
	 * ModelExclusionStrategy skips any field whose declaring class name ends with an underscore.
	 */
	private Context context_;

	private IMUpdateMyGroupChatNameModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Leaves context_ null. Gson can build instances through this no-argument constructor, which
	 * is why the loaders call rebind on what it returns.
	 */
	public IMUpdateMyGroupChatNameModel_() {
	}

	/**
	 * Returns a fresh instance on every call; nothing is cached.
	 */
	public static IMUpdateMyGroupChatNameModel_ getInstance_(final Context context) {
		return new IMUpdateMyGroupChatNameModel_(context);
	}

	private void init_() {
	}

	/**
	 * Attaches a Context to an instance made without one, such as one built by Gson, and then
	 * reruns init_.
	 */
	public void rebind(Context context) {
		this.context_ = context;
		init_();
	}

	public String getUid() {
		return uid;
	}
	
	public void setUid(String value) {
		uid = value;
	}

	public String getTicket() {
		return ticket;
	}
	
	public void setTicket(String value) {
		ticket = value;
	}

	public String getChatNickname() {
		return chat_nickname;
	}
	
	public void setChatNickname(String value) {
		chat_nickname = value;
	}

	public String getChatId() {
		return chat_id;
	}
	
	public void setChatId(String value) {
		chat_id = value;
	}

	/**
	 * Writes the four request fields in a fixed order. readObject must read them back in exactly
	 * this order, or values end up in the wrong fields.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.writeObject(uid);
		out.writeObject(ticket);
		out.writeObject(chat_nickname);
		out.writeObject(chat_id);
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		uid = (String)in.readObject();
		ticket = (String)in.readObject();
		chat_nickname = (String)in.readObject();
		chat_id = (String)in.readObject();
	}
	
	private void ensureImports() {
				
	}

	/**
	 * The same strategy guards both directions, so a field list in modelGson limits what is
	 * written and also what is read. serializeNulls keeps null fields in the output as JSON null,
	 * and getAllFields later drops them.
	 */
	private static GsonBuilder getGsonBuilder(IMUpdateMyGroupChatNameModel_ inInstance, String modelGson) {
		return new GsonBuilder()
					.addSerializationExclusionStrategy(new ModelExclusionStrategy(inInstance, modelGson))
					.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inInstance, modelGson))
					.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
					.serializeNulls();
	}

	/**
	 * Returns a request only for the tag update_my_group_chat_name with a non-null instance, so
	 * the load paths, which pass null, get none. The URL is a fixed action query plus
	 * ConstantConfig.BASE_QUERY; queryParams is not appended.
	 */
	private static Request getRequest(String queryParams, String modelTag, String modelGson, IMUpdateMyGroupChatNameModel_ instance) {

		Request result = null;

		if (modelTag.equals("update_my_group_chat_name") && instance != null) {
			Request.Builder builder = new Request.Builder();
		builder.url("http://preapi.example/" + "interfaceChat" + "?"
				+ "action" + "=" + "update_my_chat_name" + "&"
				+ "appver" + "=" + "3.5.06" + "&"
				+ "devicetype" + "=" + "android" + "&"
				+ "platform" + "=" + "android"
			+ ConstantConfig.BASE_QUERY);

			// A blank modelGson falls back to the four request fields. Example: the default string
			// splits into chat_id, chat_nickname, ticket and uid, and any other field declared
			// directly in IMUpdateMyGroupChatNameModel is skipped.
			java.util.Map<String, String> params = instance.getAllFields(modelGson.trim().equals("") ? "chat_id, chat_nickname, ticket, uid" : modelGson);
			if (!params.isEmpty()) {
				FormBody.Builder formBuilder = new FormBody.Builder();
				// Each remaining field becomes one form pair. The map is a HashMap, so the pairs
				// are not posted in a fixed order.
				for (String key : params.keySet())
					formBuilder = formBuilder.add(key, params.get(key));

				RequestBody formBody = formBuilder.build();
				builder.post(formBody);
				
			} else {
				// With no fields left, an empty body still keeps the call a POST, since post
				// requires a body.
				RequestBody requestBody = RequestBody.create(null, new byte[0]);
				builder.post(requestBody);
			}

			result = builder.build();
		}

		return result;
	}

	/**
	 * Fills the caller's instance from the reply but returns the raw text, which requestToServer
	 * passes up; a null return tells putServerModel the save failed. For other tags, or a null
	 * instance, the text is returned untouched. Malformed text makes JsonParser throw
	 * JsonParseException, which requestToServer turns into ServerJsonParseException.
	 */
	private static String processResponse(String responseString, String queryParams, String modelTag, String modelGson, IMUpdateMyGroupChatNameModel_ instance) {

		if (modelTag.equals("update_my_group_chat_name") && instance != null) {
			// Parse the response into a json object
			JsonElement jsonResult = new JsonParser().parse(responseString);
			
			// If the json object is an array, we get the first object on it
			if (jsonResult.isJsonArray())
				if (jsonResult.getAsJsonArray().size() == 0)
					return null;
				else
					jsonResult = jsonResult.getAsJsonArray().get(0);

			// If the json object is not an object into this point
			// we consider it an error
			if (!jsonResult.isJsonObject())
				return null;

			// Convert the json object into a model and copy it into the instance
			IMUpdateMyGroupChatNameModel_ retObject = getGson().fromJson(jsonResult, IMUpdateMyGroupChatNameModel_.class);

			com.ixrilix.declex.api.util.CastUtility.copy(retObject, instance);
		}

		return responseString;
	}


	/**
	 * Entry point for saving. It returns this instance after a reply or a skipped request, and
	 * null when no reply text came back.
	 */
	public Object putModel_(String queryParams, String modelTag, String modelGson) {
		Object result = new Object();
		if (result != null) {
			result = putServerModel(queryParams, modelTag, modelGson);
		}
		
		return result;
	}

	/**
	 * Creates a model instance bound to the given context.
	 *
	 * @param context A context used to initialize the model
	 * @param queryParams A custom query params to initialize the model
	 * @param modelTag A custom tag to initialize the model
	 * @param modelGson A custom gson to initialize the model
	 * @param customAnnotations A List of custom annotations to use for controlling behaviour
	 *
	 * @return A new IMUpdateMyGroupChatNameModel_ instance
	 */
	public static IMUpdateMyGroupChatNameModel_ getModel_(Context context, String queryParams, String modelTag, String modelGson, List<Class<? extends Annotation>> customAnnotations) {
		IMUpdateMyGroupChatNameModel_ result = null;
        
		// Both branches build the same context-bound instance, so this method never contacts the
		// server.
		if (customAnnotations.contains(UseModel.class))
			result = new IMUpdateMyGroupChatNameModel_(context);
		else
			result = new IMUpdateMyGroupChatNameModel_(context);
        
		return result;
	}

	public void modelInit_(String queryParams, String modelTag, String modelGson) {}

	public String toJson() {
		return toJson(null);
	}

	/**
	 * gson is a comma-separated field list for ModelExclusionStrategy, not a Gson instance. Null
	 * or blank writes every field the strategy allows.
	 */
	public String toJson(String gson) {
		return getGson(this, gson).toJson(this);
	}
	
    public static IMUpdateMyGroupChatNameModel_ fromJson(String json) {
        // Uses the unrestricted Gson, so every field the strategy allows is read. The result has
        // no Context until rebind is called.
        IMUpdateMyGroupChatNameModel_ obj = getGson().fromJson(json, IMUpdateMyGroupChatNameModel_.class);
        return obj;
    }
    
    public static IMUpdateMyGroupChatNameModel_ fromJson(JsonElement json) {
        IMUpdateMyGroupChatNameModel_ obj = getGson().fromJson(json, IMUpdateMyGroupChatNameModel_.class);
        return obj;
    }
    	
	public static java.util.List<IMUpdateMyGroupChatNameModel_> listFromJson(String json) {
		// The anonymous TypeToken keeps the element type at runtime, so Gson builds
		// IMUpdateMyGroupChatNameModel_ objects rather than maps.
		java.lang.reflect.Type listType = new TypeToken<java.util.List<IMUpdateMyGroupChatNameModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}
	
	public static java.util.List<IMUpdateMyGroupChatNameModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type listType = new TypeToken<java.util.List<IMUpdateMyGroupChatNameModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}
	
	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(IMUpdateMyGroupChatNameModel_ inInstance, String modelGson) {
	    return getGsonBuilder(inInstance, modelGson).create();
	}

	/**
	 * Runs one blocking HTTP exchange. It returns the reply text; an empty string when no request
	 * is built and modelTag is empty; or null when no request is built for a non-empty tag.
	 * IOException is wrapped in RuntimeException, a non-2xx status becomes
	 * ServerResponseException, and a JSON error becomes ServerJsonParseException.
	 */
	private static String requestToServer(String url, String modelTag, String modelGson, IMUpdateMyGroupChatNameModel_ updateInstance) {
		String result = null;

		// "@server(value)" markers are replaced by their value, any other "@name(value)" marker is removed
		java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		java.util.regex.Matcher matcher = pattern.matcher(url);
		
		// Example: the url a@server(b)c@tag(d) becomes abc. A value ends at the first closing
		// parenthesis, so it cannot contain one.
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				url = url.replace(matcher.group(0), matcher.group(2));
			else
				url = url.replace(matcher.group(0), "");
		}

		Request request;
		Response response = null;

		// Taken after the URL markers are cleaned but before the tag is cleaned, and handed
		// unchanged to processResponse.
		String queryParams = url;
		
		// The tag gets the same marker cleanup, so getRequest and processResponse compare the bare
		// tag.
		matcher = pattern.matcher(modelTag);
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				modelTag = modelTag.replace(matcher.group(0), matcher.group(2));
			else 
				modelTag = modelTag.replace(matcher.group(0), "");
		}
 
		try {

			request = getRequest(url, modelTag, modelGson, updateInstance); 

			if (request == null) {
				if (modelTag.equals(""))
					result = ""; 
			} else {
				// execute blocks the calling thread, so this path cannot run on the Android main
				// thread.
				response = okHttpClient.newCall(request).execute();
				if (!response.isSuccessful())
					throw new ServerResponseException(response);
	
				// string() reads the whole body into memory and closes it.
				result = processResponse(response.body().string(), queryParams, modelTag, modelGson, updateInstance);
			}

		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}

		return result;
	}

	/**
	 * An array reply yields its first element, and an empty array or any other non-object yields
	 * null. The result is rebound to context because Gson builds it without one.
	 */
	private static IMUpdateMyGroupChatNameModel_ getServerModel(Context context, String queryParams, String modelTag, String modelGson) {
		IMUpdateMyGroupChatNameModel_ result = null;

		String jsonResult = requestToServer(queryParams, modelTag, modelGson, null);

		if (jsonResult != null) {
			try {
			
				// Parse the response into a json object
				JsonElement jsonObject = new JsonParser().parse(jsonResult);
				
				// If the json object is an array, we get the first object on it
				if (jsonObject.isJsonArray())
					if (jsonObject.getAsJsonArray().size() == 0)
						return result;
					else
						jsonObject = jsonObject.getAsJsonArray().get(0);
	
				// If the json object is not an object into this point
				// we consider it an error
				if (!jsonObject.isJsonObject())
					return result;
	
				// Convert the json object into a model
				result = fromJson(jsonObject);
				
				if (result != null) {
					result.rebind(context);
				}
                
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonResult, e);
			}

		}

		return result;
	}

    private IMUpdateMyGroupChatNameModel_ putServerModel(String queryParams, String modelTag, String modelGson) {
    	// The query text server-ignore skips the network and still returns this instance.
    	// Otherwise a null reply means failure, and null is returned.
    	if (!queryParams.equals("server-ignore") && 
                requestToServer(queryParams, modelTag, modelGson, this) == null)
    		return null;
    	
    	return this;
	}

	/**
	 * No reply gives an empty list, and one object gives a one-element list. An array gives one
	 * instance per element, and any other JSON value gives an empty list. Each instance built from
	 * an array is rebound to context.
	 */
	private static java.util.List<IMUpdateMyGroupChatNameModel_> getServerModels(Context context, String queryParams, String modelTag, String modelGson) {
		java.util.List<IMUpdateMyGroupChatNameModel_> result = null;

		String jsonResult = requestToServer(queryParams, modelTag, modelGson, null);

		if (jsonResult == null) {
			result = new java.util.ArrayList<IMUpdateMyGroupChatNameModel_>();
		} else {
			try {

				// Parse the response into a json array
				JsonElement jsonObject = new JsonParser().parse(jsonResult);

				if (jsonObject.isJsonObject()) {
					result = new java.util.ArrayList<IMUpdateMyGroupChatNameModel_>();
					IMUpdateMyGroupChatNameModel_ itResult = fromJson(jsonObject);
					
					if (itResult != null) {
						itResult.rebind(context);
                    }
					
					result.add(itResult);
				} else if (jsonObject.isJsonArray()) {

					java.lang.reflect.Type listType = new TypeToken<java.util.List<IMUpdateMyGroupChatNameModel_>>(){}.getType();
					result = getGson().fromJson(jsonObject, listType);
	
					for (IMUpdateMyGroupChatNameModel_ itResult : result) {
						itResult.rebind(context);
					}
	
				} else {
					result = new java.util.ArrayList<IMUpdateMyGroupChatNameModel_>();
				}

			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonResult, e);
			}

		}

		return result;
	}
	
	/**
	 * Flattens this instance into form pairs through the same filtered Gson used for JSON, so the
	 * gson field list controls what is posted. Null values are left out; primitives give their raw
	 * text, and nested objects or arrays keep their JSON text. Example: chat_nickname "Team A"
	 * yields chat_nickname=Team A, without quotes. Any failure, including a tree that is not an
	 * object, is rethrown unchecked.
	 */
	private java.util.Map<String, String> getAllFields(String gson) {
		java.util.Map<String, String> result = new HashMap<String, String>();
		try {
			JsonObject obj = getGson(this, gson).toJsonTree(this).getAsJsonObject();
			for (java.util.Map.Entry<String, JsonElement> itObj : obj.entrySet()) {
				if (itObj.getValue().isJsonNull())
					continue;
				String currValue = itObj.getValue().toString();
				
				// Take the raw text of string values
				if (itObj.getValue().isJsonPrimitive())
					currValue = itObj.getValue().getAsString();
				
				result.put(itObj.getKey(), currValue);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private static ModelExclusionStrategy nullExclussionInstance = null;
		/**
		 * Lazily creates one shared strategy that has no instance and no field list, so it applies
		 * only the fixed exclusions.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}

		public void clearExclusion() {

		}

		private IMUpdateMyGroupChatNameModel_ inst;
		/**
		 * Null means no field restriction; otherwise it holds the names from modelGson. Example:
		 * chat_id, uid becomes chat_id and uid, because whitespace around each comma is consumed.
		 */
		private List<String> fields;
		
		public ModelExclusionStrategy(IMUpdateMyGroupChatNameModel_ instance, String modelGson) {
			inst = instance;
			if ( modelGson != null && !modelGson.trim().equals("")) {
				fields = Arrays.asList(modelGson.split("\\s*[,]\\s*"));
			} else {
				fields = null;
			}
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz)
		{
			return false;
		}
		
		@Override
		public boolean shouldSkipField(FieldAttributes fieldAttributes) {
			// A field is skipped in four cases: a field list is set and the field is declared
			// directly in IMUpdateMyGroupChatNameModel but is not listed; its declaring class name
			// ends with an underscore; it belongs to ActiveAndroid's Model; or it is final, static
			// or transient. Fields declared in other ancestors ignore the list.
			return (fields != null && fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMUpdateMyGroupChatNameModel") && !fields.contains(fieldAttributes.getName()) ) ||
					fieldAttributes.getDeclaringClass().getName().endsWith("_") || fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
					|| fieldAttributes.hasModifier(Modifier.FINAL) || fieldAttributes.hasModifier(Modifier.STATIC) || fieldAttributes.hasModifier(Modifier.ABSTRACT) || fieldAttributes.hasModifier(Modifier.TRANSIENT);
		}

	}
}
