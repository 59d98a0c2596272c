/*
 * Extends the cart-add model with static loaders that fetch it over HTTP and map the JSON reply
 * onto instances with Gson. A caller picks a path through getModel_ or getModelList_ by the
 * annotation classes it passes: UseModel yields fresh local instances, and any other set goes
 * through requestToServer. requestToServer unwraps or strips @name(...) markers, asks getRequest
 * for a GET request and reads the body synchronously. getServerModel and getServerModels then
 * parse that body and rebind each object they produce to the caller's Context.
 * ModelExclusionStrategy decides which fields Gson reads and writes, so toJson, fromJson and
 * getAllFields share one set of field rules.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GoodsDetailCartAddmpModel_ extends com.sellero.shop.rpc.GoodsDetailCartAddmpModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	
	/**
	 * Declared on a class whose name ends in "_", so ModelExclusionStrategy keeps this Context out
	 * of every JSON read and write; only the private constructor and rebind set it.
	 */
	private Context context_;
	
	/**
	 * One client shared by every request this class sends, from any instance.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Used by getInstance_, getModel_ and getModelList_; objects made by Gson or by the public
	 * constructor start with a null context_ until rebind is called.
	 */
	private GoodsDetailCartAddmpModel_(Context context) {
		context_ = context;
		init_();
	}
	
	public GoodsDetailCartAddmpModel_() {
	}

	public static GoodsDetailCartAddmpModel_ getInstance_(Context context) {
        return new GoodsDetailCartAddmpModel_(context);
    }

	private void init_() {
	}
	
	/**
	 * Gives a Gson-built object its Context after parsing; getServerModel rebinds the object it
	 * returns, and getServerModels rebinds each parsed item.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();		
	}

	
	/**
	 * Java serialization calls this hook for the fields declared in this class, and with an empty
	 * body none of them is written, context_ included.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {

    }
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    }
	
	private void ensureImports() {

    }
    
	/**
	 * Builds a new builder on each call, with the same strategy type on both directions.
	 * serializeNulls writes null fields as JSON null instead of dropping them, which is how
	 * getAllFields reports them as "null".
	 */
	private static GsonBuilder getGsonBuilder(GoodsDetailCartAddmpModel_ instance, String fields) {
		return new GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
		.addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
			.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
			.serializeNulls();	
	}
	
	/**
	 * Returns a GET request only for the exact name "goodsdetailcartaddmp" with a null instance;
	 * any other name, or any non-null instance, gives null, which requestToServer turns into "" or
	 * null. The query is inserted as given between the fixed action and the client parameters,
	 * e.g. "a=1&b=2".
	 */
	private static Request getRequest(String query_param_, String model_name, String include_name, GoodsDetailCartAddmpModel_ instance_model_) {
		if (model_name.equals("goodsdetailcartaddmp") && instance_model_ == null) {
			Request.Builder builder_ = new Request.Builder();			
				builder_
				.url("http://preapi.shop.example/" + "cart?action=cartaddtmp&" + query_param_ + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

			return builder_.build();			
		}
		return null;
	}
	/**
	 * The body passes through untouched before getServerModel or getServerModels parses it.
	 */
	private static String processResponse(String jsonResponse, String query_param_, String model_name, String include_name, GoodsDetailCartAddmpModel_ instance_model_) {
			
		return jsonResponse;
	}
	
	/*
	 * Get
	 */	
	public static GoodsDetailCartAddmpModel_ getModel_(Context context, String query_param_, String model_name, String include_name, List<Class<? extends java.lang.annotation.Annotation>> modelAnnotations) {
		GoodsDetailCartAddmpModel_ modelTmp = null;
		// UseModel takes precedence over ServerModel when both are present and never touches the
		// network. The ServerModel branch and the final else act the same way, falling back to an
		// empty instance when the reply yields no object (no request, an empty array or a
		// non-object value).
		if (modelAnnotations.contains(UseModel.class)) {
			modelTmp = new GoodsDetailCartAddmpModel_(context);
		} else if (modelAnnotations.contains(ServerModel.class)) {
			modelTmp = getServerModel(
				context,
				query_param_, 
				model_name, 
				include_name
			);
			if (modelTmp == null) {
				modelTmp = new GoodsDetailCartAddmpModel_(context);
			}		
		} else {
			modelTmp = getServerModel(context,	query_param_, model_name, include_name);
			if (modelTmp == null) {
				modelTmp = new GoodsDetailCartAddmpModel_(context);	
			}		
		}

  		return modelTmp;
	}
	
	/*
	 * Init
	 */
	public void modelInit_(String query_param_, String model_name, String include_name) {
		
	}	
	
	/*
	 * Get List
	 */
	public static List<GoodsDetailCartAddmpModel_> getModelList_(Context context, String query_param_, String model_name, String include_name, List<Class<? extends java.lang.annotation.Annotation>> modelAnnotations) {
		List<GoodsDetailCartAddmpModel_> modelList = null;
		
		if (modelAnnotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
			modelList = new ArrayList<GoodsDetailCartAddmpModel_>();
			// Only the UseModel path reads the query itself: it is split on "$" into name=value
			// pieces, and each count piece adds that many empty instances, so "count=2$x=1" yields
			// two. Every piece must contain "=" and a count value must parse as an int, or
			// substring or Integer.valueOf throws; an empty query gives an empty list.
			if (!query_param_.equals("")) {
				String[] params = query_param_.split("\\$");
				String paramName = null;
				String paramValue = null;
				for (String param : params) {
					paramName = param.substring(0, param.indexOf("="));
					paramValue = param.substring(param.indexOf("=")+1);
					if (paramName.equals("count")) {
						int count = Integer.valueOf(paramValue);
						for (int i = 0; i<count; i++) {
							modelList.add(new GoodsDetailCartAddmpModel_(context));					
						}
					}				
				}
			}			
		} else if (modelAnnotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
			modelList = getServerModels(
				context, 
				query_param_, 
				model_name, 
				include_name
			);
		} else {
			modelList = getServerModels(
				context, 
				query_param_, 
				model_name, 
				include_name);
			// Same call as the ServerModel branch; a null or empty result is replaced by a new
			// empty list.
			if (modelList == null || modelList.isEmpty()) {
				modelList = new ArrayList<GoodsDetailCartAddmpModel_>();				
			}		
		}
		return modelList;
	}		


	/*
	 * To JSon
	 */
	public String toJson() {
		return toJson(null);
	}

	/**
	 * With a list such as "cart_id", only the listed fields declared on GoodsDetailCartAddmpModel
	 * are written, here cart_id alone. Fields declared on other classes pass the list check, and a
	 * null or blank list writes every eligible field.
	 */
	public String toJson(String include_name) {
        return getGson(this, include_name).toJson(this);
    }


	/*
	 * From JSon
	 */	
	public static GoodsDetailCartAddmpModel_ fromJson(String json) {
        // Uses a Gson with no field list, so every eligible field is read; the result has no
        // Context until rebind.
        return getGson().fromJson(json, GoodsDetailCartAddmpModel_.class);
    }
    
    
	/*
	 * From JSon
	 */	
	public static GoodsDetailCartAddmpModel_ fromJson(JsonElement json) {		
        return getGson().fromJson(json, GoodsDetailCartAddmpModel_.class);
    }

    /*
	 * From JSon
	 */	  
	public static List<GoodsDetailCartAddmpModel_> listFromJson(String json) {
		// The anonymous TypeToken subclass keeps the element type, so Gson builds
		// GoodsDetailCartAddmpModel_ objects rather than generic maps.
		java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<GoodsDetailCartAddmpModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }
    
	/*
	 * From JSon
	 */	  
	public static List<GoodsDetailCartAddmpModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<GoodsDetailCartAddmpModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    } 
    
    private static Gson getGson() {
    	return getGson(null, null);
	}
    
    /**
     * A new Gson is built for each conversion; nothing is cached between calls.
     */
    private static Gson getGson(GoodsDetailCartAddmpModel_ instance, String include_name) {
		return getGsonBuilder(instance, include_name).create();
	}	
            
    private static String requestToServer(String query_param_, String model_name, String include_name, GoodsDetailCartAddmpModel_ instance_model_) {
		String modelResponse = null;
		Response okHttpResponse = null;
		
        // Markers have the form @name(text): "@server(text)" becomes its text and any other name
        // is removed whole, so "id=5@server(&n=2)@local(&x=1)" becomes "id=5&n=2". The text must
        // be non-empty and cannot contain ")", since [^)]+ stops at the first one.
        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        
        Matcher queryMatcher = p.matcher(query_param_);
        // Every marker in the query and model_name is rewritten.
        while (queryMatcher.find()) {
        	if (queryMatcher.group(1).equals("server")) {
        		query_param_ = query_param_.replace(queryMatcher.group(0), queryMatcher.group(2));
        	} else {
        		query_param_ = query_param_.replace(queryMatcher.group(0), "");
        	}
        }

        // For example, a name of "@server(goodsdetailcartaddmp)" reaches getRequest as the bare
        // name.
        Matcher modelMatcher = p.matcher(model_name);
        while (modelMatcher.find()) {
        	if (modelMatcher.group(1).equals("server")) {
        		model_name = model_name.replace(modelMatcher.group(0), modelMatcher.group(2));
        	} else {
				model_name = model_name.replace(modelMatcher.group(0), "");
			}
        }
        
		try {
			Request request_ = getRequest(query_param_, model_name, include_name, instance_model_);
			// Without a request there is no network call: an empty name yields "" and any other
			// unmatched name yields null, which getServerModel reads as no model and
			// getServerModels as an empty list.
			if (request_ == null) {
				if (model_name.equals("")) {
					return "";
				} else {
					return null;
				}
			}
			// execute() blocks the calling thread until the reply arrives.
			okHttpResponse = okHttpClient.newCall(request_).execute();
			// When isSuccessful() is false the body is never read, and ServerResponseException carries the
			// whole response.
			if (!okHttpResponse.isSuccessful()) {
				throw new ServerResponseException(okHttpResponse);
			}

			// The whole body is read into memory as one string.
			modelResponse = okHttpResponse.body().string();
			modelResponse = processResponse(modelResponse, query_param_, model_name, include_name, instance_model_);			

		} catch (IOException e) {
			// Network and read failures leave as an unchecked RuntimeException wrapping the
			// IOException.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(okHttpResponse);
		}
		return modelResponse;
	}
		
	private static GoodsDetailCartAddmpModel_ getServerModel(
		Context context,	
		String query_param_,
		String model_name,
		String include_name) 
	{
		GoodsDetailCartAddmpModel_ result = null;
		// A null instance is the only case in which getRequest builds the load request.
		String jsonResponse = requestToServer(query_param_, model_name, include_name, null);
        if (jsonResponse != null) {
			try {
				JsonElement jsonElement = new com.google.gson.JsonParser().parse(jsonResponse);
				// An array reply keeps only its first element, so
				// [{"cart_id":"a"},{"cart_id":"b"}] yields the "a" object. An empty array returns
				// null, as does any value, or first element, that is not an object.
				if (jsonElement.isJsonArray()) { 
					if (jsonElement.getAsJsonArray().size() == 0){
						return result;
					} else {
						jsonElement = jsonElement.getAsJsonArray().get(0);
					}				
				} 
				if (jsonElement.isJsonObject()) {
					result = fromJson(jsonElement);		
					if (result != null) {
						result.rebind(context);
					}	
				}
			} catch (JsonParseException e) {
				// Text that is not valid JSON surfaces as ServerJsonParseException carrying the
				// raw reply.
				throw new ServerJsonParseException(jsonResponse, e);
			}
        }
        return result;
	}		
		
	private GoodsDetailCartAddmpModel_ putServerModel(
		String query_param_,
		String model_name,
		String include_name) 
	{
		String modelResponse = null;
		// The literal query "server-ignore" skips the call and returns this. Otherwise this is
		// passed as the instance, for which getRequest builds no request. requestToServer then
		// answers "" for an empty model_name, so this is returned, and null for any other name, so
		// null is returned.
		if (query_param_.equals("server-ignore")) {
			return this;
		}  
		modelResponse = requestToServer(query_param_, model_name, include_name, this);
		if (modelResponse == null) {
			return null;
		}  
		return this;
	}

	private static List<GoodsDetailCartAddmpModel_> getServerModels(
		Context context,
		String query_param_,
		String model_name,
		String include_name)
	{
		String jsonResponse = requestToServer(query_param_, model_name, include_name, null);
		
		List<GoodsDetailCartAddmpModel_> results = null;
        // A null reply becomes an empty list instead of null.
        if (jsonResponse == null) {
			results = new ArrayList(); 
		} else {
			try {
				JsonElement jsonElement = new com.google.gson.JsonParser().parse(jsonResponse);
				// A single object becomes a one-item list, an array is mapped element by element
				// with each item rebound, and any other JSON value gives an empty list.
				if (jsonElement.isJsonObject()) {
					GoodsDetailCartAddmpModel_ itemObj;
					results = new ArrayList();
					itemObj = fromJson(jsonElement);		
					if (itemObj != null) {
						itemObj.rebind(context);
					}
					results.add(itemObj);
				} else if (jsonElement.isJsonArray()) {			
					java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<GoodsDetailCartAddmpModel_>>() {}.getType();
					results = getGson().fromJson(jsonElement, listType);
					for (GoodsDetailCartAddmpModel_ item : results) {
						item.rebind(context);
					}
				} else {
					results = new ArrayList();
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonResponse, e);
			}
		}
		return results;
	}		
	
	public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {

        private GoodsDetailCartAddmpModel_ instance;
        private List<String> fields;

        public ModelExclusionStrategy(GoodsDetailCartAddmpModel_ instance, String fieldList) {
            this.instance = instance;
            if (fieldList==null || fieldList.trim().equals("")) {
            	this.fields = null;
            } else {
            	// Commas with any surrounding spaces split the list, so "cart_id , cart_nums"
            	// gives cart_id and cart_nums; a null or blank list leaves fields null, which
            	// turns off name filtering.
            	this.fields = Arrays.asList(fieldList.split("\\s*[,]\\s*"));
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * A field is skipped in any of four cases: a list is set and the field is declared on
         * GoodsDetailCartAddmpModel but not named in it; its declaring class name ends in "_",
         * which covers every field declared here; it is declared on ActiveAndroid's Model; or it
         * carries one of the listed modifiers.
         */
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return (
            	(fields!=null && fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.GoodsDetailCartAddmpModel") && !fields.contains(fieldAttributes.getName())) || 
            	fieldAttributes.getDeclaringClass().getName().endsWith("_") || 
            	fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
	            fieldAttributes.hasModifier(Modifier.FINAL) || 
	            fieldAttributes.hasModifier(Modifier.STATIC) || 
	            fieldAttributes.hasModifier(Modifier.ABSTRACT) || 
	            fieldAttributes.hasModifier(Modifier.TRANSIENT)
	        );
        }

        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Created on the first call and the same object returned after that; with no list, only
         * the class and modifier rules apply.
         */
        public static ModelExclusionStrategy nullExclussion() {
        	if (nullExclussionInstance == null) {
        		nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

    }
    
    /**
     * Flattens the serialized fields to text. A string loses its surrounding quotes and other
     * values keep their JSON text, so {"cart_nums":2,"cart_id":"ab"} maps cart_nums to "2" and
     * cart_id to "ab", and a null field maps to "null". Escapes inside a string stay as written,
     * and any failure is rethrown unchecked.
     */
    private Map<String, String> getAllFields(String include_name) {
		Map<String, String> result = new java.util.HashMap<String, String>();
		
		try {
            Gson gson = getGson(this, include_name);
            JsonObject tree = gson.toJsonTree(this).getAsJsonObject();            
            for (Entry<String, JsonElement> entry : tree.entrySet()) {
            	String value = entry.getValue().toString();  
            	if (value.startsWith("\"")) {        		
            		value = value.substring(1, value.length() -1);
            	}
            	result.put(entry.getKey(), value);
			}  
        } catch (Exception e) {
			throw new RuntimeException(e);
        }		
		return result;
	}

	
}
