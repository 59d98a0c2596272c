/*
 * Extends the search-more request model with accessors, Java serialization, Gson conversion and a
 * blocking OkHttp form POST. A put runs putModel_, putServerModel and then requestToServer.
 * requestToServer resolves @name(value) tokens, gets a POST from getRequest filled by
 * getAllFields, executes it, and passes the body to processResponse, which hands a parsed copy to
 * CastUtility.copy along with this instance. getGsonBuilder attaches a ModelExclusionStrategy that
 * keeps only the base model's fields named in action, so one field list drives both the form body
 * and toJson. The static readers parse response text into new instances and rebind each to a
 * Context.
 */
package com.sellero.shop.rpc;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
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

/**
 * Built through getInstance_ or getModel_ with a Context, or through the public no-argument
 * constructor. Gson uses that constructor, so parsed instances have a null context until rebind.
 */
public final  class IMSearchMoreModel_ extends com.sellero.shop.rpc.IMSearchMoreModel implements Serializable { 

    //Only Java Serializable will be used
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * A single client serves all instances; requestToServer calls execute on it, which blocks the
     * calling thread.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Excluded from both forms: writeObject does not write it, and JSON skips it because its
     * declaring class name ends with an underscore.
     */
    private android.content.Context context;

    private IMSearchMoreModel_(android.content.Context context) { 
        this.context = context; 
        
        init_( );
    }

    public IMSearchMoreModel_() {
        this.context = null; 
    }

    public static IMSearchMoreModel_ getInstance_(android.content.Context context) {
        return new IMSearchMoreModel_(context);
    }

    private void init_() {
        
    }

    /**
     * Gives a parsed instance its Context, since Gson and Java deserialization both leave it null.
     */
    public void rebind(android.content.Context context) {
        this.context = context;
        
        init_(); 
    }

    

    ///////////////////////////
    // 1. COLUMNS (FIELDS)
    ///////////////////////////
    

    public String getP() { 
        return p; //read
    }

    public void setP(String value) {
        p = value; //write
    }
    
    

    public String getUid() { 
        return uid; //read
    }

    public void setUid(String value) {
        uid = value; //write
    }
    
    

    public String getTicket() { 
        return ticket; //read
    }

    public void setTicket(String value) {
        ticket = value; //write
    }
    
    

    public String getSearchName() { 
        return search_name; //read
    }

    public void setSearchName(String value) {
        search_name = value; //write
    }
    
    

    public String getType() { 
        return type; //read
    }

    public void setType(String value) {
        type = value; //write
    }
    

    ///////////////////////////
    // 1.1 Others Fields for Serializarion
    ///////////////////////////
    
	private void writeObject(ObjectOutputStream stream) throws IOException {
		 //This is a Model Class (with no @Table mark)
         //Write all the fields
		
		stream.writeObject(p);
		
		// Only the five request strings are written, in this order; the paging result fields are
		// not part of this stream.
		stream.writeObject(uid);
		
		stream.writeObject(ticket);
		
		stream.writeObject(search_name);
		
		stream.writeObject(type);
	}
	
	/**
	 * Must read in exactly the order writeObject writes, or each value shifts into the next field.
	 * The paging result fields come back at their defaults.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		//This is a Model Class (with no @Table mark)
		//Read all the fields

		p = (java.lang.String) stream.readObject();
		
		uid = (java.lang.String) stream.readObject();
		
		ticket = (java.lang.String) stream.readObject();
		
		search_name = (java.lang.String) stream.readObject();
		
		type = (java.lang.String) stream.readObject();
	}


    ///////////////////////////
    // 2. PERSISTENCE METHODS
    ///////////////////////////

    private void ensureImports() { 
        
        
    }


    
    
    /**
     * Creates a new builder per call, applying the same field filter to serialization and
     * deserialization. The explicit modifier set replaces Gson's default and also excludes FINAL
     * fields. serializeNulls emits null fields as JSON null, which getAllFields then skips.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static GsonBuilder getGsonBuilder(IMSearchMoreModel_ inst, String action) {
    	GsonBuilder gsonBuilder = new GsonBuilder().addSerializationExclusionStrategy(new IMSearchMoreModel_.ModelExclusionStrategy(inst, action)).addDeserializationExclusionStrategy(new IMSearchMoreModel_.ModelExclusionStrategy(inst, action)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT);
    	gsonBuilder.serializeNulls();
    	
    	
        return gsonBuilder;
    }

    
    /**
     * Builds a request only for path searchMore with a non-null instance; otherwise it returns
     * null, and requestToServer takes that as no request. The url parameter is ignored: the
     * address is a fixed string plus AppConstants.VERSION_QUERY_PARAMS.
     */
    private static Request getRequest(String url, String path, String action, IMSearchMoreModel_ inst){
        Request request = null;
        
        if (path.equals("searchMore")  && inst != null) {
        	Request.Builder req = new Request.Builder();
        	req.url("http://api.shop.example/interfaceChat?action=more_connection&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS);
        	
        	
        	// A blank action uses the five request names, so currentPage, pageCount, type_des and
        	// data are never sent. Naming p, type instead sends just those two when they are
        	// non-null.
        	Map<String,String> params = inst.getAllFields(action.trim().equals("")?"uid, ticket, search_name, p, type":action);
        	
        	
        	if (!params.isEmpty()) {
            	FormBody.Builder body = new FormBody.Builder();
            	// Parameter order follows HashMap iteration and is not fixed.
            	for (String key : params.keySet()) {
            		body = body.add(key, params.get(key));
            	}
        		req.post(body.build());

        	} else {
        		// A POST with an empty body and no content type goes out when every selected field
        		// is null.
        		req.post(RequestBody.create(null, new byte[0]));
        	}
        	
        	
        	
        	request = req.build();
        } 
        
        
        return request;
    }
    
    /**
     * Returns null for an empty array or a non-object first value, which makes putServerModel
     * return null. Otherwise it returns content as received. A JsonParseException from parse or
     * fromJson propagates to requestToServer.
     */
    private static String processResponse(String content, String url, String path, String action, IMSearchMoreModel_ inst) {
    	if (path.equals("searchMore") && inst != null) {
    		
    		
    		
    		JsonElement element = new JsonParser().parse(content);
    		JsonElement dataElement = null;
    		
    		
    		
    		
    		if (element.isJsonArray()) {
				if (element.getAsJsonArray().size() == 0) {
					return null; // null represents that the response is correct but there are no responses.
				}
				
				// Array elements after the first are ignored.
				dataElement = element.getAsJsonArray().get(0);
			} else {
				dataElement = element;
			}
    		
    		if (!dataElement.isJsonObject()) {
    			return null; // null represents that the response is correct but there are no responses.
    		}
    		
    		// Parsing uses no name filter, so the paging fields and data list are read here too.
    		// The copy goes with inst to CastUtility.copy and is not returned.
    		IMSearchMoreModel_ clone = getGson().fromJson(dataElement, IMSearchMoreModel_.class);
    		CastUtility.copy(clone, inst);
    	}
    	return content;
    }
    
    /**
     * Yields this instance after a request that produced a body. It yields null when
     * requestToServer returns null. Endpoint server-ignore returns this with no request.
     */
    public Object putModel_(String url, String path, String action) {
    	Object model = new Object();
    	if (model != null) {
			model = putServerModel(url, path, action);
        }
    
        return model;
    }

    /**
     * Always a new instance bound to context, whatever annotations contains.
     */
    public static IMSearchMoreModel_ getModel_(android.content.Context context, String url, String path, String action, List<Class<? extends Annotation>> annotations) {

        if (annotations.contains(UseModel.class)) {
            return new IMSearchMoreModel_(context);
        }
        else {
            return new IMSearchMoreModel_(context);
        }
    }
    
    
    
    public void modelInit_(String url, String path, String action) {
    	
    		
        
    }

    /**
     * A null action disables the name filter, so the paging fields and data list are written along
     * with the request fields, nulls as JSON null.
     */
    public String toJson() {
    	return toJson(null);
    }
    
    /**
     * With action p, type only those two of the base model's fields are written.
     */
    public String toJson(String action) {
        return getGson(this, action).toJson(this);
    }

    /**
     * Reads every field not excluded by class or modifier; context stays null until rebind.
     */
    public static IMSearchMoreModel_ fromJson(String content) {
        return getGson().fromJson(content, IMSearchMoreModel_.class);
    }

    public static IMSearchMoreModel_   fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, IMSearchMoreModel_.class);
    }

    /**
     * The TypeToken carries the element type so each entry becomes an instance of this class.
     */
    public static List<IMSearchMoreModel_> listFromJson(String content) {
        Type collectionType = new TypeToken<List<IMSearchMoreModel_ >>() {}.getType();
        return getGson().fromJson(content, collectionType);
    }

    public static List<IMSearchMoreModel_> listFromJson(JsonElement jsonElement) {
        Type collectionType = new TypeToken<List<IMSearchMoreModel_ >>() {}.getType();
        return getGson().fromJson(jsonElement, collectionType);
    }
    
    
	
    
    /**
     * Each call builds a new Gson with no instance and no action.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    private static Gson getGson(IMSearchMoreModel_ inst, String action) {
    	return getGsonBuilder(inst, action).create();
    }
    
    /**
     * Returns the processed body after a blocking request. It returns an empty string when there
     * is no request and path is empty, and null when there is no request for any other path.
     * processResponse can also return null.
     */
    private static String requestToServer(String endPoint, String path, String action, IMSearchMoreModel_ instModel) {
        
    	Response response = null;
    	
    	String content = null;
    	
        
        // Each @name(value) token is resolved: @server(x) is replaced by x and any other name is
        // deleted. For example @server(abc)/more gives abc/more. String.replace changes every
        // identical copy of the token.
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(endPoint);
        //baseUrl
        while(matcher.find()) {
        	if (matcher.group(1).equals("server")) {
        		endPoint = endPoint.replace(matcher.group(0), matcher.group(2));
        	}
        	else {
        		endPoint = endPoint.replace(matcher.group(0), "");
        	}
        }
        
        
        
        
        // The path gets the same token rule as the endpoint.
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(path);
        //path
        while (matcher.find()) {
        	if (matcher.group(1).equals("server")) {
        		path = path.replace(matcher.group(0), matcher.group(2));
        	}
        	else {
        		path = path.replace(matcher.group(0), "");
        	}
        }
        
        
        
        
        try{
	        	Request request = getRequest(endPoint, path, action, instModel);
	        	// A missing request yields an empty string only for an empty path; otherwise
	        	// content stays null.
	        	if (request == null) {
	        		if (path.equals("")) {
	        			content = "";
	        		}
	        	}
	        	else { 
	        		response = okHttpClient.newCall(request).execute();
		        	
			        	// A status outside 2xx throws ServerResponseException without reading the
			        	// body.
			        	if (!response.isSuccessful()) throw new ServerResponseException(response);
			                
			            content = processResponse(response.body().string(), endPoint, path, action, instModel);
			        
		        }
	        
	      }
	      catch (IOException e) {
	          // IOException is wrapped so callers face only unchecked exceptions.
	          throw new RuntimeException(e);
	      }
	      catch (JsonParseException e) {
	          // A body that fails to parse is reported with the response attached.
	          throw new ServerJsonParseException(response);
	      }

    	
        
        
        return content; 
    }
    
    /**
     * Reads a bare object, or the first element of an array, into a new instance rebound to
     * context. Null content, an empty array or a non-object value gives null.
     */
    private static IMSearchMoreModel_ getServerModel(android.content.Context context, String endpoint, String path, String action) {
        IMSearchMoreModel_ ret = null;
        String content = requestToServer(endpoint, path, action, null); 

        if (content != null) {
            try {
            		JsonElement element = new JsonParser().parse(content);
            		
            		
            		
            		
            		if (element.isJsonArray()) {
            			if (element.getAsJsonArray().size() == 0) {
            				return null; // null represents that the response is correct but there are no responses.
            			}
            			element = element.getAsJsonArray().get(0);
            		} 
            		
            	
            		if (element.isJsonObject()) { 
            			ret = IMSearchMoreModel_.fromJson(element);
            			if (ret != null) { ret.rebind(context); }
            		}
            	}
            	catch (JsonParseException ex) { throw new ServerJsonParseException(content, ex); }
        }

        return ret;
    }

    /**
     * With endpoint server-ignore no request is sent and this is returned. Otherwise a null from
     * requestToServer gives null.
     */
    private IMSearchMoreModel_ putServerModel(String endpoint, String path, String action) {
    	if (!endpoint.equals("server-ignore") && requestToServer(endpoint, path, action, this) == null) return null;
    
        return this; 
    }
    
    /**
     * Null content gives an empty list. An object gives a one-element list, and an array is read
     * whole with every element rebound. Any other value gives an empty list.
     */
    private static List<IMSearchMoreModel_> getServerModels(android.content.Context context, String endpoint, String path, String action) {
        
    	List<IMSearchMoreModel_> ret = null;
        
        String content = requestToServer(endpoint, path, action, null);         
        
        
        
        
        if (content == null) {
        	ret = new ArrayList<IMSearchMoreModel_>();
        	return ret; // null represents that the response is correct but there are no responses.
        
        }
    	
    		try { 
    				JsonElement element = new JsonParser().parse(content);
    				
    				
    				if (element.isJsonObject()) {
    					ret = new ArrayList<IMSearchMoreModel_>();
    					IMSearchMoreModel_ model = IMSearchMoreModel_.fromJson(element);
    					if (model != null) { model.rebind(context); }
    					ret.add(model);
    				} else if (element.isJsonArray()) {
    					Type collectionType = new com.google.gson.reflect.TypeToken<List<IMSearchMoreModel_>>(){}.getType();
    					ret = getGson().fromJson(element, collectionType);
        	
    					for (IMSearchMoreModel_ inst : ret) {
    						inst.rebind(context);
    					}
    				}
    				else {
    					ret = new ArrayList<IMSearchMoreModel_>();
    				}
        
	    } catch (JsonParseException ex) {
	    		throw new ServerJsonParseException(content, ex);
	    }
    	
    	
        
    	
    	
    	return ret;
    }
    
	@SuppressWarnings("unchecked")	
	private Map<String,String> getAllFields(String action) {
		Map<String, String> properties = new HashMap<String,String>();
		try {
			JsonObject jobject = getGson(this, action).toJsonTree(this).getAsJsonObject();
			
			for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
				if (entry.getValue().isJsonNull()) continue;
				String value = entry.getValue().toString();
				
				if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString()) {
					value = entry.getValue().getAsString(); // el texto, sin comillas ni escapes JSON
				}
				
				properties.put(entry.getKey(), value);
			}
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return properties;
	}
    /////////////////////////////////////////////////
    // 4. ExclusionStrategy Class
    /////////////////////////////////////////////////
    
    public static class ModelExclusionStrategy implements ExclusionStrategy {

    	/**
    	 * Names allowed among the base model's own fields; null means no name filter.
    	 */
    	private List<String> fields;
    	private IMSearchMoreModel_ inst;
    	/**
    	 * Strategy shared by every nullExclussion call, built lazily on the first one.
    	 */
    	private static ModelExclusionStrategy nullExclussionInstance;
    	
    	/**
    	 * Splits on commas and the spaces around them, so p , type gives p and type. Spaces at the
    	 * very start or end of action remain on the first or last name. A null or blank action
    	 * leaves fields null.
    	 */
    	public ModelExclusionStrategy(IMSearchMoreModel_ inst, String action) {
    		this.inst = inst;
    		
    		if (action != null && !action.trim().equals("")) {
    			fields = Arrays.asList(action.split("\\s*[,]\\s*"));
    		}
    		else {
    			fields = null;
    		}
    	}
    	
		@Override
		public boolean shouldSkipField(FieldAttributes attributes) {
			boolean result = false;
			
			
			if (result == false && fields != null &&
				attributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMSearchMoreModel") && 
				!fields.contains(attributes.getName()))  result = true; 
			
			
    		if (attributes.getDeclaringClass().getName().endsWith("_")) result = true;
    		  		
    		if (attributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) result = true;
    		
    		if (attributes.hasModifier(Modifier.FINAL)) result = true;
    		
    		if (attributes.hasModifier(Modifier.STATIC)) result = true;
    		
    		if (attributes.hasModifier(Modifier.ABSTRACT)) result = true;
    		
			if (attributes.hasModifier(Modifier.TRANSIENT)) result = true;
			
			return result;
		}

		/**
		 * Whole types are never skipped; filtering is per field only.
		 */
		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		
		
		
		public void clearExclusion() {
			
			
		}
		
		/**
		 * After the first call the same strategy is returned each time. Having no action, it
		 * filters by class and modifier only.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null,null);
			}
			return nullExclussionInstance;
		}

		
	}

}
