/*
 * Maps the praise model's vid, uid, ticket and cid fields to JSON with Gson and sends them as
 * form-encoded POST requests through one shared OkHttp client. A call runs from putModel_ through
 * putServerModel to requestToServer, which strips @name(...) markers from the URL and verb, asks
 * getRequest for the request that matches the verb, runs it, and hands the body to
 * processResponse, which passes the server's first JSON object back toward the calling model.
 * getAllFields and the Gson builders share ModelExclusionStrategy to decide which fields reach the
 * form body and the JSON. Instances made through getInstance_ hold an Android Context, while ones
 * parsed by Gson have none until rebind is called.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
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
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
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

public final class HeadLinesPariseModel_ extends HeadLinesPariseModel implements Serializable { 
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Every instance and every call shares this client, and execute() runs each request
     * synchronously on the calling thread.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * writeObject does not write this and the public constructor does not set it, so it is null
     * after Gson parsing or deserialization until rebind supplies one.
     */
    private Context context;

    /**
     * Stores the context before init_ runs; getInstance_ and getModel_ create models this way.
     */
    private HeadLinesPariseModel_(Context ctx) {
        super();
        this.context = ctx;
        init_();
    }
    
    /**
     * Gson can create instances through this constructor, and context then stays null.
     */
    public HeadLinesPariseModel_() {
    	super();
    }

    public static HeadLinesPariseModel_ getInstance_(Context ctx) {
        return new HeadLinesPariseModel_(ctx);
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
    
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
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
    
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
    

    //Save model state to allow serialization
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
    	
        // The fields go out in a fixed order that readObject must read back identically, and
        // context is left out.
        out.writeObject(this.vid);
        out.writeObject(this.uid);
        out.writeObject(this.ticket);
        out.writeObject(this.cid);
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
    	
        // Reads in the same order writeObject wrote: vid, uid, ticket, cid. Reordering either side
        // would put values into the wrong fields.
        this.vid = (String) in.readObject();
        this.uid = (String) in.readObject();
        this.ticket = (String) in.readObject();
        this.cid = (String) in.readObject();
    }

    private void ensureImports() {
    }
    
    private static GsonBuilder getGsonBuilder(HeadLinesPariseModel_ model, String fields) {
        // Both directions get the same field filter. The modifier values 16, 8 and 128 are
        // Modifier.FINAL, STATIC and TRANSIENT. serializeNulls keeps null fields in the tree as
        // JSON null, which getAllFields then drops.
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
            .excludeFieldsWithModifiers(16, 8, 128)
            .serializeNulls();
    }

    private static Request getRequest(String requestURL, String verb, String fields, HeadLinesPariseModel_ _model) {
        Request.Builder builder;
        
        // Each verb needs a model to read form values from; a null model or any other verb makes
        // the method return null. Each verb posts to a fixed endpoint that carries an action query
        // parameter plus AppConstants.VERSION_QUERY_PARAMS, and requestURL does not enter the URL.
        if (verb.equals("clickPraise") && _model != null) {
            builder = new Request.Builder();
            builder.url("https://preapi.shop.example/interface?action=clickPraise&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS);

            // A blank field list selects this verb's default form fields; a non-blank list
            // replaces them, e.g. "vid" sends only vid.
            if (fields.trim().equals("")) {
                fields = "vid, uid, ticket";
            }

            // Null fields are already absent from this map, so a model with only vid set posts
            // just vid.
            Map<String, String> mapParameters = _model.getAllFields(fields);

            RequestBody requestBody;
            if (!mapParameters.isEmpty()) {
                FormBody.Builder builderBody = new FormBody.Builder();

                // FormBody URL-encodes names and values; their order follows HashMap iteration,
                // not the order of the field list.
                for (String fieldName : mapParameters.keySet()) {
                    String fieldValue = mapParameters.get(fieldName);

                    builderBody = builderBody.add(fieldName, fieldValue);
                }

                requestBody = builderBody.build();
            } else {
                // When no non-null field is selected, the POST still goes out with a zero-length
                // body and no content type.
                requestBody = RequestBody.create(null, new byte[]{});
            }

            builder.post(requestBody);
            
            return builder.build();
        } else 
        
        if (verb.equals("commentPraise") && _model != null) {
            builder = new Request.Builder();
            builder.url("https://preapi.shop.example/interface?action=commentPraise&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS);

            // Same as clickPraise, but the default list adds cid.
            if (fields.trim().equals("")) {
                fields = "vid, cid, uid, ticket";
            }

            Map<String, String> mapParameters = _model.getAllFields(fields);

            RequestBody requestBody;
            if (!mapParameters.isEmpty()) {
                FormBody.Builder builderBody = new FormBody.Builder();

                for (String fieldName : mapParameters.keySet()) {
                    String fieldValue = mapParameters.get(fieldName);

                    builderBody = builderBody.add(fieldName, fieldValue);
                }

                requestBody = builderBody.build();
            } else {
                requestBody = RequestBody.create(null, new byte[]{});
            }

            builder.post(requestBody);
            
            return builder.build();
        }

        return null;
    }

    private static String processResponse(String response, String requestURL, String verb, String fields, HeadLinesPariseModel_ _model) {
        if (verb.equals("clickPraise") && _model != null) {
        	
            // The body must be JSON here; a parse failure throws JsonParseException, which
            // requestToServer rethrows as ServerJsonParseException. An array keeps only its first
            // element, e.g. [{"vid":"7"},{"vid":"8"}] is handled as {"vid":"7"}.
            JsonElement element = (new JsonParser()).parse(response);
            
            if (element.isJsonArray()) {
            	if (element.getAsJsonArray().size() == 0) {
            		// Returning null makes requestToServer return null, so putServerModel and
            		// putModel_ return null too.
            		return null;
            	} else {
            		element = element.getAsJsonArray().get(0);
            	}
            }
            
            if (!element.isJsonObject()) {
                return null;
            }

        	Gson gson = getGson();
            
            // The default Gson here has no field list, so every base-class field present in the
            // response is read.
            HeadLinesPariseModel_ _serverModel = gson.fromJson(element, HeadLinesPariseModel_.class);
            
            // The parsed server model and the caller's model are handed to CastUtility.copy; the
            // method still returns the raw body, not the parsed model.
            CastUtility.copy(_serverModel, _model);
        }
        
        // The two verbs are distinct strings, so at most one of these blocks runs for a call.
        if (verb.equals("commentPraise") && _model != null) {
        	
            JsonElement element = (new JsonParser()).parse(response);
            
            if (element.isJsonArray()) {
            	if (element.getAsJsonArray().size() == 0) {
            		return null;
            	} else {
            		element = element.getAsJsonArray().get(0);
            	}
            }
            
            if (!element.isJsonObject()) {
                return null;
            }

        	Gson gson = getGson();
            
            HeadLinesPariseModel_ _serverModel = gson.fromJson(element, HeadLinesPariseModel_.class);
            
            CastUtility.copy(_serverModel, _model);
        }

        // Reached after either verb's block completes and for any other verb, returning the body
        // unchanged.
        return response;
    }

    /**
     * Returns this model once the request succeeds, or null when a non-ignored URL yields no body.
     */
    public Object putModel_(String requestURL, String verb, String fields) {
    	Object result = new Object();
      	if (result != null)
      		result = putServerModel(requestURL, verb, fields);

        return result;
    }

    /**
     * Both branches build a fresh model bound to context, so no server call is made whatever the
     * annotations hold.
     */
    public static HeadLinesPariseModel_ getModel_(Context context, String requestURL, String verb, String fields, List<Class<? extends Annotation>> annotations) {
        HeadLinesPariseModel_ model = null;
        if (annotations.contains(UseModel.class)) {
            model = new HeadLinesPariseModel_(context);
        } else return new HeadLinesPariseModel_(context);

        return model;
    }

    public void modelInit_(String requestURL, String verb, String fields) {
        
    }
     

	/**
	 * With no field list, every base-class field that is not excluded is written, and nulls appear
	 * as JSON null.
	 */
	public String toJson() {
		return toJson(null);
	}

	/**
	 * A list such as "vid, uid" keeps only those base-class fields, as decided by
	 * ModelExclusionStrategy.
	 */
	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}

	public static HeadLinesPariseModel_ fromJson(String json) {
		return getGson().fromJson(json, HeadLinesPariseModel_.class);
	}

	public static HeadLinesPariseModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, HeadLinesPariseModel_.class);
	}

	/**
	 * A TypeToken is needed because a generic List's element type is erased at run time.
	 */
	public static List<HeadLinesPariseModel_> listFromJson(String json) {
		java.lang.reflect.Type listType = new TypeToken<List<HeadLinesPariseModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<HeadLinesPariseModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type listType = new TypeToken<List<HeadLinesPariseModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}

	/**
	 * Each call builds a new Gson, and nothing is cached.
	 */
	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(HeadLinesPariseModel_ model, String fields) {
		return getGsonBuilder(model, fields).create();
	}

	private static String requestToServer(String requestURL, String verb, String fields, HeadLinesPariseModel_ _model) {
        // Markers of the form @name(value) are resolved before routing: @server(x) becomes x, and
        // any other name removes the marker. E.g. the verb "@server(clickPraise)" becomes
        // "clickPraise", and "@local(x)clickPraise" also becomes "clickPraise".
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

            // When there is no request for the verb, an empty verb yields "" and any other verb
            // null, which putServerModel turns into a null result.
            if (request == null) {
                if (verb.equals(""))
                    return "";
                else return null;
            }

			response = okHttpClient.newCall(request).execute();

			// Any status outside 200–299 throws ServerResponseException before the body is read.
			if (!response.isSuccessful()) {
				throw new ServerResponseException(response);
			} else {
				String body = processResponse(response.body().string(), requestURL, verb, fields, _model);
				return body;
			}
		} catch (IOException e) {
			// Network and body-read failures continue as unchecked exceptions.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			// Malformed JSON in a successful body, caught by processResponse's parse, ends up
			// here.
			throw new ServerJsonParseException(response);
		}
	}

	/**
	 * Calls the server without a model and parses the body. It returns null for no body, an empty
	 * array or a non-object, and otherwise returns the first object, bound to context.
	 */
	private static HeadLinesPariseModel_ getServerModel(Context context, String requestURL, String verb, String fields) {
        HeadLinesPariseModel_ serverModel = null;

		String body = requestToServer(requestURL, verb, fields, null);
		
		if (body != null) {
			try {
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
     * The literal URL "server-ignore" skips the network and returns this unchanged; otherwise a
     * null body makes the result null.
     */
    private HeadLinesPariseModel_ putServerModel(String requestURL, String verb, String fields) {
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
	 * Returns an empty list when there is no body or when the JSON is neither an object nor an
	 * array; a single object becomes a one-element list.
	 */
	private static List<HeadLinesPariseModel_> getServerModels(Context context, String requestURL, String verb, String fields) {
		String body = requestToServer(requestURL, verb, fields, null);
		
		if (body == null)
			return new ArrayList<HeadLinesPariseModel_>();
		
		try {
	    	Gson gson = getGson();
	
	    	JsonElement element = (new JsonParser()).parse(body);
	    	if (element.isJsonObject()) {
	    		List<HeadLinesPariseModel_> result = new ArrayList<HeadLinesPariseModel_>();
	    		
	    		HeadLinesPariseModel_ serverModel = fromJson(element);

				if (serverModel != null)
					serverModel.rebind(context);
	    		
	    		result.add(serverModel);
	    		
	    		return result;
	    	}
	    	if (!element.isJsonArray()) {
	    		return new ArrayList<HeadLinesPariseModel_>();
	    	}
	    	
			java.lang.reflect.Type listType = new TypeToken<List<HeadLinesPariseModel_>>() {}.getType();
			List<HeadLinesPariseModel_> serverModels = gson.fromJson(element, listType);
			
			for (HeadLinesPariseModel_ _model : serverModels) {
				_model.rebind(context);
			}
	
			return serverModels;
		} catch (JsonParseException e) {
		    throw new ServerJsonParseException(body, e);
		}
	}
	
	/**
	 * Serializes this model through the same filter as toJson(fields) and flattens the top level
	 * to strings. JSON nulls are skipped, primitives use their plain text, and nested objects or
	 * arrays keep their JSON text, e.g. vid "12" with uid null gives {vid=12}.
	 */
	private Map<String, String> getAllFields(String fields){

        Map<String, String> mapParameters = new HashMap<String, String>();

		try {
	    	Gson gson = getGson(this, fields);

            JsonObject jsonTree = gson.toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonTree.entrySet()){
                if (entry.getValue().isJsonNull())
                    continue;
                String jsonElement = entry.getValue().isJsonPrimitive()
                        ? entry.getValue().getAsString() : entry.getValue().toString();

                mapParameters.put(entry.getKey(), jsonElement);
            }
        } catch (Exception e) {
		    // Wrapped in a plain RuntimeException, the error passes through requestToServer's
		    // IOException and JsonParseException handlers.
		    throw new RuntimeException(e);
        }

		return mapParameters;
	}

	/**
	 * Serialization, deserialization and getAllFields all use this filter.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

	    private List<String> fields;
        private HeadLinesPariseModel_ model;
        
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

        public ModelExclusionStrategy(HeadLinesPariseModel_ model, String additionalFields) {
            this.model = model;
            
	        // Splits on commas and trims the spaces around each comma, e.g. "vid, uid ,cid" gives
	        // [vid, uid, cid], but spaces at the very start or end stay. A null or blank string
	        // means no list, so no field is filtered by name.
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

	        // A field is skipped when a list exists and the field belongs to HeadLinesPariseModel
	        // but is not named in the list. It is also skipped when declared in any class whose
	        // name ends in _, such as this one, so context is never serialized, or in
	        // com.activeandroid.Model. Final, static, abstract and transient fields are skipped
	        // too.
	        return (this.fields != null
	                	&& fields.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HeadLinesPariseModel")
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
