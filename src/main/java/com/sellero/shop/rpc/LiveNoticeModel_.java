/*
 * Loads LiveNoticeModel pages over HTTP and converts them to and from JSON with Gson. getModel_
 * and getModelList_ return empty instances when UseModel is given. Otherwise they call
 * getServerModel or getServerModels, which send the request from getRequest through
 * requestToServer, parse the body into objects and rebind each to the caller's Context.
 * getGsonBuilder is the one source of Gson settings, and its ModelExclusionStrategy decides which
 * fields are read and written, optionally limited to a comma-separated list of names.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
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
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adds loading and JSON conversion to the page fields of LiveNoticeModel. Gson creates instances
 * with the public no-argument constructor, so parsed objects carry no Context until rebind.
 */
public final class LiveNoticeModel_ extends LiveNoticeModel implements Serializable {
    /**
     * Never touched by Gson, because fields declared in a class whose name ends in "_" are always
     * skipped. Only the Context constructor and rebind set it.
     */
    private Context context_;
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * A single client created at class load, used by every call of requestToServer.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private LiveNoticeModel_(Context context) {
        context_ = context;
        init_();
    }

    public LiveNoticeModel_() {
    }

    /**
     * Returns a fresh instance that holds the Context and has run init_.
     */
    public static LiveNoticeModel_ getInstance_(Context context) {
        return new LiveNoticeModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a Context to objects that Gson built, and is called on each parsed item.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream stream)
            throws IOException {
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
    }
    
    private void ensureImports() {
    }
    
    /**
     * Serialization and deserialization get strategies with the same name list, so a selection
     * applies both ways. serializeNulls keeps null fields as JSON null, so a missing list appears
     * as null rather than being left out.
     */
    private static GsonBuilder getGsonBuilder(final LiveNoticeModel_ inst, String fieldsCollection) {
        final GsonBuilder builder = new GsonBuilder();
        builder.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fieldsCollection));
        builder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fieldsCollection));
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT);
        builder.serializeNulls();
        return builder;
    }
    
    /**
     * Returns a GET request only for action "liveAreaSearch" with no instance, and null for
     * anything else. query_str is placed as given between the endpoint's action parameter and the
     * fixed app parameters, e.g. "areaId=3&page=2".
     */
    private static Request getRequest(String query_str, String action, String actionVar,
         com.sellero.shop.rpc.LiveNoticeModel_ inst) {
		Request result = null;
    	Request.Builder builder;
    	if (action.equals("liveAreaSearch") && inst == null) { 
    		builder = new Request.Builder();
    		builder.url("http://preapi.example/" +
				"interface?action=liveAreaSearch&" + query_str + "&appver=3.5.06&devicetype=android&platform=android" +
				com.sellero.shop.ConstantConfig.BASE_QUERY);
    		result = builder.build();
    	}
    	return result;
    }
  
    /**
     * Hands the body back untouched, so callers parse the raw text themselves.
     */
    private static String processResponse(String responseStr, String query_str, String action, String actionVar,
		    com.sellero.shop.rpc.LiveNoticeModel_ inst) {
    	String result = responseStr;
    	return result;
    }	
    
    /**
     * Returns a fresh empty instance for UseModel. For ServerModel or no annotation it falls back
     * to one when getServerModel yields null, such as for an empty array or a reply that is not an
     * object, so the result is not null. Exceptions from the request or from parsing still
     * propagate.
     */
    public static com.sellero.shop.rpc.LiveNoticeModel_ getModel_(Context context, String query_str,
    	 String action, String actionVar, List<Class<? extends Annotation>> annotations) {
    	
        com.sellero.shop.rpc.LiveNoticeModel_ result;
        if (annotations.contains(UseModel.class)) {
    		result = new com.sellero.shop.rpc.LiveNoticeModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            //Server annotation
            result = getServerModel(context, query_str, action, actionVar);
            if (result == null){
                result = new com.sellero.shop.rpc.LiveNoticeModel_(context);
            }  
        } else {
            //Default parsing
        	result = getServerModel(context, query_str, action, actionVar);
            if (result == null){
                result = new com.sellero.shop.rpc.LiveNoticeModel_(context);
            }                
        }
        
        return result;
    }

    public static List<com.sellero.shop.rpc.LiveNoticeModel_> getModelList_(Context context, 
    	String query_str, String action, String actionVar, List<Class<? extends Annotation>> annotations) {
    	
        List<com.sellero.shop.rpc.LiveNoticeModel_> result;
        // query_str holds '$'-separated key=value pairs and only count matters, so
        // "count=2$count=1" yields three empty instances. A pair without '=' throws
        // StringIndexOutOfBoundsException and a non-numeric count throws NumberFormatException.
        if (annotations.contains(UseModel.class)) {
            result = new ArrayList<com.sellero.shop.rpc.LiveNoticeModel_>();
            if (!query_str.equals("")) {
                for (String param : query_str.split("\\$")) {
                    String key = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=") + 1);
                    if (key.equals("count")) {
                        for (int idx = 0; idx < Integer.valueOf(value); idx++) {
                            result.add(new com.sellero.shop.rpc.LiveNoticeModel_(context));
                        }
                    }
                }
            }
        } else if (annotations.contains(ServerModel.class)) {
            //Server annotation
    		result = getServerModels(context, query_str, action, actionVar);
        } else {
            //Default parsing
        	result = getServerModels(context, query_str, action, actionVar);
        	if (result == null || result.isEmpty()){
        		result = new ArrayList<com.sellero.shop.rpc.LiveNoticeModel_>();
        	}       
        }
        
        return result;
    }

    public void modelInit_(String val, String action, String actionVar) {
	}
    
	public String toJson() {
		return toJson(null);
	}
	
	/**
	 * fieldsCollection such as "list, banner" keeps only those two of the fields declared in
	 * LiveNoticeModel; null or blank keeps them all.
	 */
	public String toJson(String fieldsCollection) {
		return getGson(this, fieldsCollection).toJson(this);
	}
	
	/**
	 * Uses no name list, so only the fixed exclusion rules apply, and the result needs rebind to
	 * get a Context.
	 */
	public static com.sellero.shop.rpc.LiveNoticeModel_ fromJson(String json) {
		return getGson().fromJson(json, com.sellero.shop.rpc.LiveNoticeModel_.class);
	}
	
	public static com.sellero.shop.rpc.LiveNoticeModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.LiveNoticeModel_.class);
	}

    /**
     * The anonymous TypeToken preserves the element type at runtime, so the list holds
     * LiveNoticeModel_ objects and not generic maps.
     */
    public static List<com.sellero.shop.rpc.LiveNoticeModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<com.sellero.shop.rpc.LiveNoticeModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<com.sellero.shop.rpc.LiveNoticeModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<com.sellero.shop.rpc.LiveNoticeModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }
	
	private static Gson getGson() {
		return getGson(null, null);
	}
	
	/**
	 * Creates a new Gson each time from getGsonBuilder.
	 */
	private static Gson getGson(final LiveNoticeModel_ inst, String fieldsCollection) {
		return getGsonBuilder(inst, fieldsCollection).create();
	}
	
    private static String requestToServer(String query_str, String action, String actionVar, com.sellero.shop.rpc.LiveNoticeModel_ inst) {
    	String result = null;
		Pattern APPLICATION_CLASS_PATTERN = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
    	Matcher matcherParams = APPLICATION_CLASS_PATTERN.matcher(query_str);
    	Response response = null;
    	while (matcherParams.find()) {
			if (matcherParams.group(1).equals("server")){
				query_str = query_str.replace(matcherParams.group(0), matcherParams.group(2));
			} else {
				query_str = query_str.replace(matcherParams.group(0), "");
			}
	    }
    	matcherParams = APPLICATION_CLASS_PATTERN.matcher(action);
    	while (matcherParams.find()) {
			if (matcherParams.group(1).equals("server")){
				action = action.replace(matcherParams.group(0), matcherParams.group(2));
			} else {
				action = action.replace(matcherParams.group(0), "");
			}
	    }
    	try{
	    	Request request = getRequest(query_str, action, actionVar, inst);
	    	// When getRequest returns null, an empty action yields "" and any other action leads
	    	// to null, which callers read as no data.
	    	if (request == null){
	    		if (action.equals("")){
					return "";
				}
			} else {
				// If response.isSuccessful() is false, a ServerResponseException carrying the response is
				// thrown. An IOException is rethrown unchecked.
				response = okHttpClient.newCall(request).execute();
				if (response.isSuccessful()){
					// string() buffers the entire body and closes the response body.
					result = processResponse(response.body().string(), query_str, action, actionVar, inst);
				} else {
					throw new ServerResponseException(response);
				}
			}
    	} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException jpe) {
			throw new ServerJsonParseException(response);
		}
		return result;	
    }
    
    /**
     * Null text, an empty array, or a first element that is not an object all give null. A
     * non-empty array contributes only element 0. Malformed JSON, or a field type mismatch such as
     * text in pageCount, becomes a ServerJsonParseException carrying the raw text.
     */
    private static com.sellero.shop.rpc.LiveNoticeModel_ getServerModel(Context context, String query_str, 
    			String action, String actionVar) {
		String json = requestToServer(query_str, action, actionVar, null);
		JsonElement jelement;
		com.sellero.shop.rpc.LiveNoticeModel_ result = null;
		if (json != null) {
			try {
				JsonParser jsonParser = new JsonParser();
				jelement = jsonParser.parse(json);
				//If it is an array pick the first
				if (jelement.isJsonArray()){
					if (jelement.getAsJsonArray().size() == 0){
						return null;
					}
					jelement = jelement.getAsJsonArray().get(0);
				}
				if (jelement.isJsonObject()){
					result = fromJson(jelement);
					if (result != null){
						result.rebind(context);
					}	
				}
			} catch (JsonParseException jpe){
				throw new ServerJsonParseException(json, jpe);
			}
		}
		return result;
	}
    
    /**
     * Yields this without any request when query_str is exactly "server-ignore". Otherwise it
     * yields this only if requestToServer, called with this instance, returns non-null text, and
     * null if not.
     */
    private com.sellero.shop.rpc.LiveNoticeModel_ putServerModel(String query_str, String action, String actionVar) {
        if (query_str.equals("server-ignore") || requestToServer(query_str, action, actionVar, this) != null) {
            return this;
        } else {
            //call did not succeeded
            return null;
        }
	}
    
    /**
     * One JSON object gives a one-element list, and that item is added even if Gson returned null.
     * An array is mapped element by element and each item is rebound. Null text or any other JSON
     * value gives an empty list, and parse errors become ServerJsonParseException.
     */
    private static List<com.sellero.shop.rpc.LiveNoticeModel_> getServerModels(Context context, 
    	String query_str, String action, String actionVar) {
		String json = requestToServer(query_str, action, actionVar, null);
		JsonElement jelement;
		List<com.sellero.shop.rpc.LiveNoticeModel_> result = null;
		if (json == null) {
			result = new ArrayList<com.sellero.shop.rpc.LiveNoticeModel_>();
        } else {
			try {
				JsonParser jsonParser = new JsonParser();
				jelement = jsonParser.parse(json);
				if (jelement.isJsonObject()){
					result = new ArrayList<com.sellero.shop.rpc.LiveNoticeModel_>();
					com.sellero.shop.rpc.LiveNoticeModel_ item = fromJson(jelement);
					if (item != null){
						item.rebind(context);
					}	
					result.add(item);
				} else if (jelement.isJsonArray()){
					Type listType = new TypeToken<List<com.sellero.shop.rpc.LiveNoticeModel_>>() {}.getType();
					result = getGson().fromJson(jelement, listType);
	            	for (com.sellero.shop.rpc.LiveNoticeModel_ item : result) {
	            		item.rebind(context);
	            	}
				} else {
					result = new ArrayList<com.sellero.shop.rpc.LiveNoticeModel_>();
				}
			} catch (JsonParseException jpe){
				throw new ServerJsonParseException(json, jpe);
			}
        }
		return result;
	}
    
    /**
     * Builds name-to-text pairs from the serialized tree. Quoted strings lose their outer quotes
     * but keep escapes inside them. Numbers and booleans become their text, null becomes "null",
     * and the lists stay as JSON array text. Any exception, such as the tree not being an object,
     * is wrapped in a RuntimeException.
     */
    private Map<String, String> getAllFields(String fieldsCollection) {
    	Map<String, String> result = new HashMap<String, String>();
		try {
			JsonObject jsonObject = getGson(this, fieldsCollection).toJsonTree(this).getAsJsonObject();
			for (Entry<String, JsonElement> entry : jsonObject.entrySet()) {
				String value = entry.getValue().toString();
				if (value.startsWith("\"")){
		    		value = value.substring(1, value.length()-1);
				}
	    	    result.put(entry.getKey(), value);
	    	}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
        return result;
    }
    
    /**
     * Used for both directions; shouldSkipClass always answers false, so decisions are made per
     * field only.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

    	//Auxiliar variables 
        private LiveNoticeModel_ inst; 
        private List<String> fields;
        
    	/**
    	 * Built on the first nullExclussion call and then shared; it has no name list.
    	 */
    	private static ModelExclusionStrategy nullExclussionInstance;
	    public static ModelExclusionStrategy nullExclussion(){
			if (nullExclussionInstance == null){
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}
	    
        public void clearExclusion(){
        }

	@Override
        public boolean shouldSkipClass(Class<?> clazz) {
        	return false;
        }
        
        /**
         * A null or blank collection leaves fields null, which disables the name filter. "list ,
         * notice" splits into [list, notice] because the spaces next to commas are consumed. A
         * leading or trailing space on the whole text stays part of the first or last name, which
         * then never matches.
         */
        public ModelExclusionStrategy(LiveNoticeModel_ inst, String collection) {
        	this.inst = inst;
        	if (collection == null || collection.trim().equals("")){
        		this.fields = null;
        	} else {
        		this.fields = Arrays.asList(collection.split("\\s*[,]\\s*"));
        	}
        }

	/**
	 * With fields [pageCount], pageCount is kept while currentPage, list, banner and notice are
	 * skipped, and context_ is skipped in every case. Fields inside the bean classes are not
	 * filtered by the list.
	 */
	@Override
        public boolean shouldSkipField(final FieldAttributes f) {
        	// The name list applies only to fields declared directly in LiveNoticeModel. Fields of
        	// classes whose names end in "_", and fields declared in Model, are always skipped. The
        	// modifier numbers are the java.lang.reflect.Modifier values.
        	return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LiveNoticeModel") 
        		&& !fields.contains(f.getName()))
        		|| f.getDeclaringClass().getName().endsWith("_")
        		|| (f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))
        		|| f.hasModifier(16)//Final
        		|| f.hasModifier(8)//Static
        		|| f.hasModifier(1024)//Abstract
        		|| f.hasModifier(128);//Transient
	}
    }
    
}
