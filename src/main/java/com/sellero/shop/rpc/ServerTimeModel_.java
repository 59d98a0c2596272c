/*
 * Loads a ServerTimeModel from the server and converts it to and from JSON. Callers go through
 * getModel_ or getModelList_, which either return fresh empty models or fetch through
 * getServerModel and getServerModels. Both of those call requestToServer, which strips @name(...)
 * markers from the URL and action, builds a GET request only for the serverTime action, runs it on
 * one shared OkHttp client and returns the body text. That text is decoded with a Gson built by
 * getGsonBuilder, and each result is rebound to the caller's Context. ModelExclusionStrategy
 * decides which fields Gson reads and writes.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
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

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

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

@SuppressWarnings("all")
public final class ServerTimeModel_ extends ServerTimeModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Shared by every instance and call, so all requests reuse one client's connection pool.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Set by the private constructor or by rebind. Gson never reads or writes it, because
	 * ModelExclusionStrategy skips fields declared in classes whose name ends in an underscore.
	 */
	private Context context_;

	private ServerTimeModel_(Context context_) {
		this.context_ = context_;
		init_();
	}

	/**
	 * Leaves context_ null; instances made this way, such as those Gson creates, need rebind
	 * before a Context is available.
	 */
	public ServerTimeModel_() {
	}

	public static ServerTimeModel_ getInstance_(Context context) {
		return new ServerTimeModel_(context);
	}

	private void init_() {

	}

	/**
	 * Called after JSON decoding so that a model built by Gson gets the caller's Context.
	 */
	public void rebind(Context context_) {
		this.context_ = context_;
		this.init_();
	}

	/**
	 * Writes nothing for this class level, so context_ is not serialized; readObject matches by
	 * reading nothing.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {

	}

	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {

	}

	private void ensureImports() {

	}

	/**
	 * The same field filter applies to encoding and decoding, and serializeNulls keeps null fields
	 * as JSON null instead of dropping them.
	 */
	private static GsonBuilder getGsonBuilder(ServerTimeModel_ inst, String fields) {
		return new GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
		.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
		.serializeNulls();
	}

	/**
	 * Returns a request only for the load path: action serverTime with no model. The URL is the
	 * fixed address plus AppConstants.VERSION_QUERY_PARAMS, and baseUrl is ignored. Any other
	 * action or a non-null model gives null, which requestToServer turns into a null or empty
	 * result.
	 */
	private static Request getRequest(String baseUrl, String action,
										  String fields, ServerTimeModel_ model) {
		
		if (action.equals("serverTime") && model == null) {
			Request.Builder builder = new Request.Builder();
			String finalUrlLoad = "http://preapi.shop-server.example/interface?action=serverTime&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS;
			
			builder.url(finalUrlLoad);
			return builder.build();
		}
		
		return null;
	}

	/**
	 * Passes the body through unchanged; decoding for the load path happens in getServerModel and
	 * getServerModels.
	 */
	@SuppressWarnings("unused")
	private static String processResponse(String jsonResponse, String baseUrl, String action,
										  String fields, ServerTimeModel_ model) {
		
		return jsonResponse;
	}

    /**
     * With UseModel the caller gets an empty bound model and no request is made. With ServerModel,
     * or with neither annotation, the server is queried and a null result is replaced by an empty
     * model, so the return value is never null.
     */
    public static ServerTimeModel_ getModel_(Context context, String baseUrl, String action,
                                             String fields, List<Class<? extends Annotation>> serverAnnotations) {

        if (serverAnnotations.contains(UseModel.class))
            return new ServerTimeModel_(context);
            else if (serverAnnotations.contains(ServerModel.class)) {
                ServerTimeModel_ serverModel = getServerModel(context, baseUrl, action, fields);
                return serverModel != null ? serverModel : new ServerTimeModel_(context);
            }

        ServerTimeModel_ model = getServerModel(context, baseUrl, action, fields);
        
        if (model == null)
            model = new ServerTimeModel_(context);

        return model;
    }

	/**
	 * With UseModel, baseUrl is read as $-separated name=value options, and only count is acted
	 * on: count=3 yields three empty models, and an empty baseUrl yields an empty list. Otherwise
	 * the server is queried.
	 */
	public static List<ServerTimeModel_> getModelList_(Context context, String baseUrl, String action,
                                                           String fields, List<Class<? extends Annotation>> serverAnnotations) {
	    if (serverAnnotations.contains(UseModel.class)) {
		    List<ServerTimeModel_> listToReturn = new ArrayList<ServerTimeModel_>();
		    if (!baseUrl.equals("")) {
			    String[] urlOptions = baseUrl.split("\\$");
			    for (String urlOption: urlOptions) {
				    // Each option must contain '='; without it, indexOf returns -1 and substring
				    // throws.
				    String type = urlOption.substring(0, urlOption.indexOf("="));
				    String value = urlOption.substring(urlOption.indexOf("=") + 1);
				    if (type.equals("count")) {
					    // Example: count=2$page=5 adds two models for the count option and ignores
					    // page. A non-numeric count throws NumberFormatException.
					    for (int i = 0; i < Integer.valueOf(value); i++)
						    listToReturn.add(new ServerTimeModel_(context));
				    }
			    }
		    }
		    return listToReturn;
	    } else if (serverAnnotations.contains(ServerModel.class)) {
		    // The server's list is returned as is; getServerModels already gives an empty list
		    // rather than null when nothing usable comes back.
		    return getServerModels(context, baseUrl, action, fields);
	    }
		
	    List<ServerTimeModel_> models = getServerModels(context, baseUrl, action, fields);
	    if (models == null || models.isEmpty())
			models = new ArrayList<ServerTimeModel_>();
	    return models;
	}

	@SuppressWarnings("unused")
	public void modelInit_(String baseUrl, String action, String fields) {
	}

	public String toJson() {
		return this.toJson(null);
	}

    /**
     * fields is a comma-separated list of ServerTimeModel field names to include; null or blank
     * keeps them all.
     */
    public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
    }

    /**
     * Decodes with no field filter; the result has no Context until rebind is called.
     */
    public static ServerTimeModel_ fromJson(String json) {
		return getGson().fromJson(json, ServerTimeModel_.class);
	}

	public static ServerTimeModel_ fromJson(JsonElement json) {
	    return getGson().fromJson(json, ServerTimeModel_.class);
	}

	public static List<ServerTimeModel_> listFromJson(String json) {
		Type type = new TypeToken<List<ServerTimeModel_>>() {}.getType();
	    return getGson().fromJson(json, type);
	}

	public static List<ServerTimeModel_> listFromJson(JsonElement json) {
		Type type = new TypeToken<List<ServerTimeModel_>>() {}.getType();
		return getGson().fromJson(json, type);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(ServerTimeModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(String baseUrl,
											  String action, String fields, ServerTimeModel_ model) {

		Response response = null;
		String jsonResponse = null;

		// Each @name(argument) marker is rewritten: @server(x) becomes x, and any other name is
		// removed. Example: @server(abc)@mock(m) becomes abc. The argument cannot contain a
		// closing parenthesis.
		Pattern urlPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher urlMatcher = urlPattern.matcher(baseUrl);
        String auxUrl = baseUrl;
        while (urlMatcher.find()) {
        	String action2 = urlMatcher.group(1);
        	if (action2.equals("server")) {
	        	String optionURL2 = urlMatcher.group(2);
	        	auxUrl = auxUrl.replace(urlMatcher.group(0), optionURL2);
        	} else {
        		auxUrl = auxUrl.replace(urlMatcher.group(0), "");
        	}
        }
        baseUrl = auxUrl;
        
        // The action gets the same rewriting, so a marked action resolves to the plain name that
        // getRequest compares against.
        Pattern actionPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher actionMatcher = actionPattern.matcher(action);
        while (actionMatcher.find()) {
        	String action2 = actionMatcher.group(1);
        	if (action2.equals("server")) {
	        	String action2option = actionMatcher.group(2);
	        	action = action.replace(actionMatcher.group(0), action2option);
        	} else {
        		action = action.replace(actionMatcher.group(0), "");
        	}
        }

		try {
			Request request = getRequest(baseUrl, action, fields, model);
	
			// When no request matches, an empty action yields an empty string and anything else
			// yields null, which callers treat as no data.
			if (request == null) {
				if (action.equals("")) {
					jsonResponse = "";
				} else {
					jsonResponse = null;
				}
			} else {
				response = okHttpClient.newCall(request).execute();
				// Any non-2xx status stops here with a ServerResponseException carrying the
				// response.
				if (!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}
				String responseString = response.body().string();
				jsonResponse = processResponse(responseString, baseUrl, action, fields, model);
			}
		} catch (IOException ex) {
			// An IOException from the call or the body read is rethrown unchecked.
			throw new RuntimeException(ex);
		} catch (JsonParseException ex) {
			// A JsonParseException from processResponse is reported together with the HTTP
			// response it came from.
			throw new ServerJsonParseException(response);
		}

        return jsonResponse;
    }

    /**
     * Decodes the body into one model. An array contributes its first element; an empty array or a
     * non-object value gives null; a malformed body raises ServerJsonParseException carrying the
     * text.
     */
    private static ServerTimeModel_ getServerModel(Context parentContext, String baseUrl, String action, String fields) {
    	ServerTimeModel_ model = null;
    	
		String jsonResponse = requestToServer(baseUrl, action, fields, null);
		
		if (jsonResponse != null) {
			try {
				JsonElement json = new JsonParser().parse(jsonResponse);
				if (json.isJsonArray()) {
					if (json.getAsJsonArray().size() == 0)
						return model;
					else
						json = json.getAsJsonArray().get(0);
				}
				if (json.isJsonObject()) {
					model = fromJson(json);
					if (model != null) {
						model.rebind(parentContext);
					}
				}
			} catch (JsonParseException ex) {
				throw new ServerJsonParseException(jsonResponse, ex);
			}
		}
		
		return model;
	}

    private ServerTimeModel_ putServerModel(String baseUrl, String action, String fields) {
        
    	// "server-ignore" skips the request
        if (baseUrl.equals("server-ignore"))
            return this;

        String response = requestToServer(baseUrl, action, fields, this);
        if (response == null)
        	return null;
        else
        	return this;
    }

    /**
     * Decodes the body into a list. An object becomes a one-element list, an array is decoded
     * element by element, and a null body or any other JSON value gives an empty list. Each
     * decoded model is bound to parentContext.
     */
    private static List<ServerTimeModel_> getServerModels(Context parentContext, String baseUrl, String action, String fields) {
    	List<ServerTimeModel_> serverModels;
    	
		String jsonResponse = requestToServer(baseUrl, action, fields, null);

		if (jsonResponse == null) {
			return new ArrayList<ServerTimeModel_>();
		}

		try {
			JsonElement json = new JsonParser().parse(jsonResponse);
			if (json.isJsonObject()) {
				serverModels = new ArrayList<ServerTimeModel_>();
				ServerTimeModel_ model = fromJson(json);
				if (model != null) {
					model.rebind(parentContext);
				}
				serverModels.add(model);
			} else if (json.isJsonArray()) {
				Type type = new TypeToken<List<ServerTimeModel_>>() {}.getType();
				serverModels = getGson().fromJson(json, type);
				for (ServerTimeModel_ model: serverModels)
					model.rebind(parentContext);
			} else {
				return new ArrayList<ServerTimeModel_>();
			}
		} catch (JsonParseException ex) {
			throw new ServerJsonParseException(jsonResponse, ex);
		}

        return serverModels;
    }
    
    private Map<String, String> getAllFields(String fields) {
    	Map<String, String> fieldsValues = new HashMap<String, String>();
		try {
			JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
			for (Map.Entry<String, JsonElement> field: json.entrySet()) {
				String fieldValue = field.getValue().toString();
				if (fieldValue.startsWith("\"")) {
					// If it's a String, it removes quotation
					fieldValue = fieldValue.substring(1, fieldValue.length() - 1);
				}
				
				fieldsValues.put(field.getKey(), fieldValue);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		
		return fieldsValues;
    }

	/**
	 * Gson field filter. getGsonBuilder creates one per direction, and nullExclussion lazily
	 * creates a shared instance with no name list.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private List<String> fields;
		private ServerTimeModel_ inst;
		
		private static ModelExclusionStrategy nullExclussionInstance;
		
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}

		public void clearExclusion() {
			
		}

		/**
		 * Splits on commas, ignoring surrounding whitespace: "data , x" gives [data, x]. A null or
		 * blank string leaves fields null, meaning no name filter.
		 */
		public ModelExclusionStrategy(ServerTimeModel_ inst, String fields) {
			this.inst = inst;
			if (fields == null || fields.trim().equals(""))
				this.fields = null;
			else
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		/**
		 * Skips a field when a name list is set and the field belongs to ServerTimeModel but is
		 * not listed. It also skips fields whose declaring class name ends in an underscore (such
		 * as context_), fields of ActiveAndroid's Model, and fields that are final, static,
		 * abstract or transient. With fields "x", data is skipped, while fields declared in other
		 * classes such as BaseModel are unaffected by the list.
		 */
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return ((fields != null 
					    && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ServerTimeModel")
					    && !fields.contains(f.getName())) 
					|| f.getDeclaringClass().getName().endsWith("_") 
					|| f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
					|| f.hasModifier(Modifier.FINAL) 
					|| f.hasModifier(Modifier.STATIC)
					|| f.hasModifier(Modifier.ABSTRACT)
					|| f.hasModifier(Modifier.TRANSIENT));
		}
	}

}
