/*
 * Loads recommender data from the server for IntroduceContanctsModel. getModel_ or getModelList_
 * issues a GET built from the caller's query string, Gson parses the JSON reply into new
 * instances, and rebind attaches them to a Context. Control runs from those entry points through
 * getServerModel or getServerModels, requestToServer and getRequest, while processResponse passes
 * the reply through unchanged. With UseModel among the annotations, no request is made and empty
 * instances are returned instead. A static OkHttpClient serves every request, and
 * ModelExclusionStrategy keeps fields of this underscore-suffixed class, such as context_, out of
 * JSON.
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
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class IntroduceContanctsModel_ extends IntroduceContanctsModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Shared by all instances, so every request reuses one connection pool.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Set only through the private constructor or rebind, and never written to JSON.
	 */
	private Context context_;

	private IntroduceContanctsModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Leaves context_ null. Gson may build instances through this constructor, so the loaders
	 * rebind them afterwards.
	 */
	public IntroduceContanctsModel_() {
	}

	public static IntroduceContanctsModel_ getInstance_(final Context context) {
		return new IntroduceContanctsModel_(context);
	}

	private void init_() {
	}

	/**
	 * Binds a Context to an instance that Gson created and reruns init_.
	 */
	public void rebind(Context context) {
		this.context_ = context;
		init_();
	}

	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		
	}
	
	private void ensureImports() {
				
	}

	/**
	 * With a field list in modelGson, only listed fields declared in IntroduceContanctsModel are
	 * read or written. serializeNulls keeps null fields as JSON null in the output.
	 */
	private static GsonBuilder getGsonBuilder(IntroduceContanctsModel_ inInstance, String modelGson) {
		return new GsonBuilder()
					.addSerializationExclusionStrategy(new ModelExclusionStrategy(inInstance, modelGson))
					.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inInstance, modelGson))
					.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
					.serializeNulls();
	}

	/**
	 * Builds a request only for the tag recommender with a null instance, so putServerModel, which
	 * passes this, gets none. No body is set, so OkHttp sends a GET. Example: queryParams uid=7 is
	 * placed right after user/recommender? as given, followed by the fixed client parameters and
	 * ConstantConfig.BASE_QUERY.
	 */
	private static Request getRequest(String queryParams, String modelTag, String modelGson, IntroduceContanctsModel_ instance) {

		Request result = null;

		if (modelTag.equals("recommender") && instance == null) {
			Request.Builder builder = new Request.Builder();
		builder.url("http://preapi.example/" + "user/recommender?" + queryParams
				+ "&appver=3.5.06&devicetype=android&platform=android"
				+ ConstantConfig.BASE_QUERY);

			result = builder.build();
		}

		return result;
	}

	/**
	 * Returns the reply unchanged; parsing happens in getServerModel or getServerModels.
	 */
	private static String processResponse(String responseString, String queryParams, String modelTag, String modelGson, IntroduceContanctsModel_ instance) {
			return responseString;
	}


	/**
	 * With UseModel, an empty context-bound instance is returned without any request. In every
	 * other case the model is loaded from the server, and an empty instance is the fallback, so a
	 * normal return is never null.
	 */
	public static IntroduceContanctsModel_ getModel_(Context context, String queryParams, String modelTag, String modelGson, List<Class<? extends Annotation>> customAnnotations) {
		IntroduceContanctsModel_ result = null;
        
		if (customAnnotations.contains(UseModel.class))
			result = new IntroduceContanctsModel_(context);
		else if (customAnnotations.contains(ServerModel.class)) {
			result = getServerModel(context, queryParams, modelTag, modelGson);
			if (result == null)
				result = new IntroduceContanctsModel_(context);
		} else {
			result = getServerModel(context, queryParams, modelTag, modelGson);
			if (result == null)
				result = new IntroduceContanctsModel_(context);
		}
        
		return result;
	}

	public static java.util.List<IntroduceContanctsModel_> getModelList_(Context context, String queryString, String modelTag, String modelGson, List<Class<? extends Annotation>> customAnnotations) {
	    java.util.List<IntroduceContanctsModel_> result = null;

		// UseModel builds placeholders only; without a count parameter the list stays empty.
		if (customAnnotations.contains(UseModel.class)) {
			result = new java.util.ArrayList<IntroduceContanctsModel_>();
			// Example: page=2$count=3 splits on the dollar sign into page=2 and count=3, which
			// adds three empty models; other keys are ignored.
			if (!queryString.equals("")) {
				// A "count=N" parameter creates N empty models
				String[] params = queryString.split("\\$");
				for (String param : params) {
					// Everything before the first equals sign is the key and the rest is the
					// value. A part with no equals sign makes substring throw
					// StringIndexOutOfBoundsException.
					String paramKey = param.substring(0, param.indexOf("="));
					String paramValue = param.substring(param.indexOf("=") + 1);
					if (paramKey.equals("count")) {
						// A count of zero or less adds nothing, and a non-numeric value throws
						// NumberFormatException.
						for (int i = 0; i < Integer.valueOf(paramValue); i++)
							result.add(new IntroduceContanctsModel_(context));
					}
				}
			}
		} else if (customAnnotations.contains(ServerModel.class)) {
			// The list from getServerModels is returned as it is, including an empty one.
			result = getServerModels(context, queryString, modelTag, modelGson);
		} else {
			result = getServerModels(context, queryString, modelTag, modelGson);
			if (result == null || result.isEmpty())
				result = new java.util.ArrayList<IntroduceContanctsModel_>();
		}
        
		return result;
	}

	public void modelInit_(String queryParams, String modelTag, String modelGson) {}

	public String toJson() {
		return toJson(null);
	}

	/**
	 * gson names the fields to write, separated by commas; null writes every field the strategy
	 * allows.
	 */
	public String toJson(String gson) {
		return getGson(this, gson).toJson(this);
	}
	
    public static IntroduceContanctsModel_ fromJson(String json) {
        IntroduceContanctsModel_ obj = getGson().fromJson(json, IntroduceContanctsModel_.class);
        return obj;
    }
    
    /**
     * Uses the unrestricted Gson; the instance has no Context until rebind is called.
     */
    public static IntroduceContanctsModel_ fromJson(JsonElement json) {
        IntroduceContanctsModel_ obj = getGson().fromJson(json, IntroduceContanctsModel_.class);
        return obj;
    }
    	
	public static java.util.List<IntroduceContanctsModel_> listFromJson(String json) {
		// The anonymous TypeToken keeps the element type at runtime, so Gson builds
		// IntroduceContanctsModel_ objects rather than maps.
		java.lang.reflect.Type listType = new TypeToken<java.util.List<IntroduceContanctsModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}
	
	public static java.util.List<IntroduceContanctsModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type listType = new TypeToken<java.util.List<IntroduceContanctsModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}
	
	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(IntroduceContanctsModel_ inInstance, String modelGson) {
	    return getGsonBuilder(inInstance, modelGson).create();
	}

	/**
	 * Performs one blocking HTTP exchange and returns the reply text. When no request is built, it
	 * returns an empty string if modelTag is empty and null otherwise. IOException becomes
	 * RuntimeException, a non-2xx status ServerResponseException, and a JSON error
	 * ServerJsonParseException.
	 */
	private static String requestToServer(String url, String modelTag, String modelGson, IntroduceContanctsModel_ updateInstance) {
		String result = null;

		// "@server(value)" markers are replaced by their value, any other "@name(value)" marker is removed
		java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		java.util.regex.Matcher matcher = pattern.matcher(url);
		
		// Example: x@server(y)z@opt(w) becomes xyz. @server keeps its value, while any other
		// marker is dropped with its value.
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				url = url.replace(matcher.group(0), matcher.group(2));
			else
				url = url.replace(matcher.group(0), "");
		}

		Request request;
		Response response = null;

		// Captured after the URL markers are cleaned but before the tag is cleaned, and passed to
		// processResponse.
		String queryParams = url;
		
		// The tag gets the same cleanup, so getRequest compares the bare tag with recommender.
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
				// execute blocks, so this path cannot run on the Android main thread.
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
	 * An array reply yields its first element, and an empty array or other non-object yields null,
	 * which getModel_ replaces with an empty instance. Malformed text throws
	 * ServerJsonParseException carrying the reply.
	 */
	private static IntroduceContanctsModel_ getServerModel(Context context, String queryParams, String modelTag, String modelGson) {
		IntroduceContanctsModel_ result = null;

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

    /**
     * The query text server-ignore returns this without any request. Otherwise a null reply from
     * requestToServer returns null.
     */
    private IntroduceContanctsModel_ putServerModel(String queryParams, String modelTag, String modelGson) {
    	if (!queryParams.equals("server-ignore") && 
                requestToServer(queryParams, modelTag, modelGson, this) == null)
    		return null;
    	
    	return this;
	}

	/**
	 * No reply gives an empty list, and one object gives a one-element list. An array gives one
	 * instance per element, each rebound to context, and any other JSON value gives an empty list.
	 */
	private static java.util.List<IntroduceContanctsModel_> getServerModels(Context context, String queryParams, String modelTag, String modelGson) {
		java.util.List<IntroduceContanctsModel_> result = null;

		String jsonResult = requestToServer(queryParams, modelTag, modelGson, null);

		if (jsonResult == null) {
			result = new java.util.ArrayList<IntroduceContanctsModel_>();
		} else {
			try {

				// Parse the response into a json array
				JsonElement jsonObject = new JsonParser().parse(jsonResult);

				if (jsonObject.isJsonObject()) {
					result = new java.util.ArrayList<IntroduceContanctsModel_>();
					IntroduceContanctsModel_ itResult = fromJson(jsonObject);
					
					if (itResult != null) {
						itResult.rebind(context);
                    }
					
					result.add(itResult);
				} else if (jsonObject.isJsonArray()) {

					java.lang.reflect.Type listType = new TypeToken<java.util.List<IntroduceContanctsModel_>>(){}.getType();
					result = getGson().fromJson(jsonObject, listType);
	
					for (IntroduceContanctsModel_ itResult : result) {
						itResult.rebind(context);
					}
	
				} else {
					result = new java.util.ArrayList<IntroduceContanctsModel_>();
				}

			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonResult, e);
			}

		}

		return result;
	}
	
	/**
	 * Every entry is kept, including nulls, which serializeNulls writes as JSON null and toString
	 * renders as the text null. A value whose JSON text starts with a quote loses its first and
	 * last characters, so "abc" becomes abc. Any failure is rethrown unchecked.
	 */
	private java.util.Map<String, String> getAllFields(String gson) {
		java.util.Map<String, String> result = new HashMap<String, String>();
		try {
			JsonObject obj = getGson(this, gson).toJsonTree(this).getAsJsonObject();
			for (java.util.Map.Entry<String, JsonElement> itObj : obj.entrySet()) {
				String currValue = itObj.getValue().toString();
				
				// Strip the quotes of string values
				if (currValue.startsWith("\""))
					currValue = currValue.substring(1, currValue.length() - 1);
				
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
		 * Lazily creates one shared strategy with no instance and no field list, so it applies
		 * only the fixed exclusions.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}

		public void clearExclusion() {

		}

		private IntroduceContanctsModel_ inst;
		/**
		 * Null means no restriction. Otherwise it holds the names from modelGson split at commas,
		 * with whitespace around each comma consumed.
		 */
		private List<String> fields;
		
		public ModelExclusionStrategy(IntroduceContanctsModel_ instance, String modelGson) {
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
			// directly in IntroduceContanctsModel but not listed; its declaring class name ends
			// with an underscore; it belongs to ActiveAndroid's Model; or it is final, static or
			// transient. Fields from other ancestors ignore the list.
			return (fields != null && fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IntroduceContanctsModel") && !fields.contains(fieldAttributes.getName()) ) ||
					fieldAttributes.getDeclaringClass().getName().endsWith("_") || fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
					|| fieldAttributes.hasModifier(Modifier.FINAL) || fieldAttributes.hasModifier(Modifier.STATIC) || fieldAttributes.hasModifier(Modifier.ABSTRACT) || fieldAttributes.hasModifier(Modifier.TRANSIENT);
		}

	}
}
