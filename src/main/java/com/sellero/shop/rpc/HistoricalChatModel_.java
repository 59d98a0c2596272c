/*
 * Fetches chat history as models with a GET request through one shared OkHttp client, and converts
 * models to and from JSON with Gson. getModel_ and getModelList_ build empty local models when
 * UseModel is among the annotations. Otherwise they call getServerModel or getServerModels, which
 * go through requestToServer to strip @name(...) markers, build the request in getRequest and
 * return the raw body for parsing. getRequest builds a request only for the historicalchat verb
 * called without a model. ModelExclusionStrategy decides which fields the Gson instances read and
 * write.
 */
package com.sellero.shop.rpc;

import android.content.Context;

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
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HistoricalChatModel_ extends HistoricalChatModel implements Serializable { 
    private static final long serialVersionUID = -2030719779765967535L;

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private Context context;

    /**
     * Stores the context for models created through getInstance_, getModel_ and getModelList_.
     */
    private HistoricalChatModel_(Context ctx) {
        super();
        this.context = ctx;
        init_();
    }
    
    /**
     * Gson can create instances through this constructor, and context stays null until rebind.
     */
    public HistoricalChatModel_() {
    	super();
    }

    public static HistoricalChatModel_ getInstance_(Context ctx) {
        return new HistoricalChatModel_(ctx);
    }
    private void init_() {

    }

    /**
     * getServerModel and getServerModels call this on parsed models to attach the caller's
     * context.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }
    

    /**
     * Nothing is written at this class level, and defaultWriteObject is not called either, so none
     * of this class's fields survive a round trip.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
    	
    }

    /**
     * Reads nothing, to match writeObject; the two methods must stay in step.
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
    	
    }

    private void ensureImports() {
    }
    
    /**
     * Both directions use the same filter; 16, 8 and 128 are Modifier.FINAL, STATIC and TRANSIENT,
     * and nulls are written as JSON null.
     */
    private static GsonBuilder getGsonBuilder(HistoricalChatModel_ model, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
            .excludeFieldsWithModifiers(16, 8, 128)
            .serializeNulls();
    }

    private static Request getRequest(String requestURL, String verb, String fields, HistoricalChatModel_ _model) {
		Request request;
		
        // Only a model-less call gets a request: a plain GET whose query is the history path
        // followed by & and the caller's requestURL. E.g. a requestURL of "page=2" puts &page=2
        // ahead of the app parameters.
        if (verb.equals("historicalchat") && _model == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("http://chat.shop.example/api/v1/history&" + requestURL + "&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS);

            request = builder.build();

            return request;
        } else

        request = null;
        
        return request;
    }

    private static String processResponse(String response, String requestURL, String verb, String fields, HistoricalChatModel_ _model) {
        // The body passes through unchanged; getServerModel and getServerModels do the parsing.
        return response;
    }

    public static HistoricalChatModel_ getModel_(Context context, String requestURL, String verb, String fields, List<Class<? extends Annotation>> annotations) {
        HistoricalChatModel_ model = null;
        // UseModel gives a fresh local model with no network call. Otherwise the server model is
        // fetched, and a null result is replaced by a fresh model, so the result is never null.
        if (annotations.contains(UseModel.class)) {
            model = new HistoricalChatModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            model = getServerModel(context, requestURL, verb, fields);

            if (model == null)
                model = new HistoricalChatModel_(context);
        } else {
            model = getServerModel(context, requestURL, verb, fields);

            if (model == null)
                model = new HistoricalChatModel_(context);
        }

        return model;
    }

    public static List<HistoricalChatModel_> getModelList_(Context context, String requestURL, String verb, String fields, List<Class<? extends Annotation>> annotations) {
        List<HistoricalChatModel_> models = null;
        if (annotations.contains(UseModel.class)) {
            models = new ArrayList<>();

            if (!requestURL.equals("")) {
                // With UseModel, requestURL is read as $-separated key=value pairs, and only count
                // has an effect: "count=3" yields three empty models, "count=2$page=1" yields two,
                // and an empty URL yields an empty list. Each pair needs an '=', or substring
                // throws, and count must parse as an int.
                String[] parameters = requestURL.split("\\$");

                for (String parameter : parameters) {
                    String key = parameter.substring(0, parameter.indexOf("="));
                    String value = parameter.substring(parameter.indexOf("=") + 1);

                    if (key.equals("count")) {
                        int count = Integer.valueOf(value);

                        for (int i = 0; i < count; i++) {
                            models.add(new HistoricalChatModel_(context));
                        }
                    }
                }
            }
        } else if (annotations.contains(ServerModel.class)) {
            models = getServerModels(context, requestURL, verb, fields);
        } else {
            models = getServerModels(context, requestURL, verb, fields);

            // Replaces a null or empty server result with a new list.
            if (models == null || models.isEmpty()) {
                models = new ArrayList<>();
            }
        }

        return models;
    }

    public void modelInit_(String requestURL, String verb, String fields) {
        
    }
     

	public String toJson() {
		return toJson(null);
	}

	/**
	 * A list such as "a, b" keeps only those base-class fields, as decided by
	 * ModelExclusionStrategy.
	 */
	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}

	public static HistoricalChatModel_ fromJson(String json) {
		return getGson().fromJson(json, HistoricalChatModel_.class);
	}

	public static HistoricalChatModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, HistoricalChatModel_.class);
	}

	/**
	 * A TypeToken is needed because a generic List's element type is erased at run time.
	 */
	public static List<HistoricalChatModel_> listFromJson(String json) {
		java.lang.reflect.Type listType = new TypeToken<List<HistoricalChatModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<HistoricalChatModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type listType = new TypeToken<List<HistoricalChatModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(HistoricalChatModel_ model, String fields) {
		return getGsonBuilder(model, fields).create();
	}

	private static String requestToServer(String requestURL, String verb, String fields, HistoricalChatModel_ _model) {
        // Resolves @name(value) markers first: @server(x) becomes x and any other name removes the
        // marker, e.g. "@server(historicalchat)" becomes "historicalchat".
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(requestURL);

        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                requestURL = requestURL.replace(matcher.group(0), matcher.group(2));
            else requestURL = requestURL.replace(matcher.group(0), "");
        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(verb);

        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                verb = verb.replace(matcher.group(0), matcher.group(2));
            else verb = verb.replace(matcher.group(0), "");
        }

		Response response = null;
		try {
			Request request = getRequest(requestURL, verb, fields, _model);

            // historicalchat called with a model, or any other verb, produces no request; an empty
            // verb then returns "" and any other verb null.
            if (request == null) {
                if (verb.equals(""))
                    return "";
                else return null;
            }

			response = okHttpClient.newCall(request).execute();

			// Any status outside 200–299 throws ServerResponseException. IOException becomes a
			// RuntimeException, and JsonParseException becomes ServerJsonParseException.
			if (!response.isSuccessful()) {
				throw new ServerResponseException(response);
			} else {
				String body = processResponse(response.body().string(), requestURL, verb, fields, _model);
				return body;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	}

	/**
	 * Uses only the first element of a JSON array. An empty array, a non-object or a null body
	 * gives null, which getModel_ replaces with a fresh model.
	 */
	private static HistoricalChatModel_ getServerModel(Context context, String requestURL, String verb, String fields) {
        HistoricalChatModel_ serverModel = null;

		String body = requestToServer(requestURL, verb, fields, null);
		
		if (body != null) {
			try {
                // Parse errors are rethrown as ServerJsonParseException along with the body.
                JsonElement element = (new JsonParser()).parse(body);
                
                if (element.isJsonArray()) {
                	if (element.getAsJsonArray().size() == 0) {
                		return serverModel;
                	} else {
                		element = element.getAsJsonArray().get(0);
                	}
                }
                
                if (element.isJsonObject()) {
	            	serverModel = fromJson(element);

					if (serverModel != null)
						serverModel.rebind(context);
                }
			} catch (JsonParseException e) {
			    throw new ServerJsonParseException(body, e);
			}
		}
		return serverModel;
	}

    /**
     * "server-ignore" skips the request and returns this. Otherwise getRequest builds nothing when
     * a model is passed, so the verb decides: an empty verb gives this and any other verb null.
     */
    private HistoricalChatModel_ putServerModel(String requestURL, String verb, String fields) {
      	String body = null;
      	
      	if (!requestURL.equals("server-ignore"))
      	{
			body = requestToServer(requestURL, verb, fields, this);

    		if (body == null)
    			return null;
    	}
      	return this;
    }

	/**
	 * Returns an empty list for a null body or for JSON that is neither an object nor an array; a
	 * single object becomes a one-element list, and each array element is rebound to context.
	 */
	private static List<HistoricalChatModel_> getServerModels(Context context, String requestURL, String verb, String fields) {
		String body = requestToServer(requestURL, verb, fields, null);
		
		if (body == null)
			return new ArrayList<HistoricalChatModel_>();
		
		try {
	    	Gson gson = getGson();
	
	    	JsonElement element = (new JsonParser()).parse(body);
	    	if (element.isJsonObject()) {
	    		List<HistoricalChatModel_> result = new ArrayList<HistoricalChatModel_>();
	    		
	    		HistoricalChatModel_ serverModel = fromJson(element);

				if (serverModel != null)
					serverModel.rebind(context);
	    		
	    		result.add(serverModel);
	    		
	    		return result;
	    	}
	    	if (!element.isJsonArray()) {
	    		return new ArrayList<HistoricalChatModel_>();
	    	}
	    	
			java.lang.reflect.Type listType = new TypeToken<List<HistoricalChatModel_>>() {}.getType();
			List<HistoricalChatModel_> serverModels = gson.fromJson(element, listType);
			
			for (HistoricalChatModel_ _model : serverModels) {
				_model.rebind(context);
			}
	
			return serverModels;
		} catch (JsonParseException e) {
		    throw new ServerJsonParseException(body, e);
		}
	}
	
	/**
	 * Flattens this model's top-level JSON to strings by trimming the outer quotes of JSON
	 * strings, while other values keep their JSON text. E.g. the string 12 gives 12, the number 5
	 * gives 5, a null field gives the text null, and a quote inside a string stays as
	 * backslash-quote.
	 */
	private Map<String, String> getAllFields(String fields){

        Map<String, String> mapParameters = new HashMap<String, String>();

		try {
	    	Gson gson = getGson(this, fields);

            JsonObject jsonTree = gson.toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonTree.entrySet()){
                String jsonElement = entry.getValue().toString();
                if (jsonElement.startsWith("\""))
                    jsonElement = jsonElement.substring(1, jsonElement.length() - 1);

                mapParameters.put(entry.getKey(), jsonElement);
            }
        } catch (Exception e) {
		    throw new RuntimeException(e);
        }

		return mapParameters;
	}

	/**
	 * Serialization, deserialization and getAllFields all use this filter.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

	    private List<String> fields;
        private HistoricalChatModel_ model;
        
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Creates one instance with no field list on first use and returns it on every later call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(HistoricalChatModel_ model, String additionalFields) {
            this.model = model;
            
	        // Splits on commas and trims the spaces around each comma, e.g. "a, b ,c" gives [a, b,
	        // c]. A null or blank string means no list, so no field is filtered by name.
	        if (additionalFields != null && !additionalFields.trim().equals(""))
	            fields = Arrays.asList(additionalFields.split("\\s*[,]\\s*"));
	        else fields = null;
        }

	    @Override
	    public boolean shouldSkipClass(Class<?> arg0) {
	        return false;
        }

	    @Override
	    public boolean shouldSkipField(FieldAttributes fields) {

	        // Skips base-model fields missing from a given list. It also skips any field declared
	        // in a class whose name ends in _, such as this one, so context is never serialized,
	        // along with fields of com.activeandroid.Model and final, static, abstract or
	        // transient fields.
	        return (this.fields != null
	                	&& fields.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HistoricalChatModel")
                    	&& !this.fields.contains(fields.getName())
                    )
                    || fields.getDeclaringClass().getName().endsWith("_")
                    || fields.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName())
                    || fields.hasModifier(Modifier.FINAL) 
                    || fields.hasModifier(Modifier.STATIC) 
                    || fields.hasModifier(Modifier.ABSTRACT) 
                    || fields.hasModifier(Modifier.TRANSIENT);
	    }
	}
}
