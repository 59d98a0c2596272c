/*
 * Loads the goods-detail model over HTTP and maps JSON replies onto it with Gson, adding static
 * loaders and converters to GoodsDetailModel. getModel_ and getModelList_ choose between fresh
 * local instances, when UseModel is among the passed annotations, and a server fetch. The fetch
 * runs through requestToServer, which rewrites @name(...) markers and gets a request from
 * getRequest only for the name "getgoodsdetail". The reply is parsed into one object or a list,
 * and every parsed object handed back is given the caller's Context via rebind. A nested exclusion
 * strategy decides which fields each Gson conversion here reads or writes.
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

public final class GoodsDetailModel_ extends com.sellero.shop.rpc.GoodsDetailModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	
	/**
	 * Its declaring class name ends in "_", so the exclusion strategy never lets this Context into
	 * JSON; only the private constructor and rebind assign it.
	 */
	private Context context_;
	
	/**
	 * A single client, shared by every instance, sends each request this class makes.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * The path taken by getInstance_, getModel_ and getModelList_; Gson-built objects and the
	 * public constructor leave context_ null until rebind.
	 */
	private GoodsDetailModel_(Context context) {
		context_ = context;
		init_();
	}
	
	public GoodsDetailModel_() {
	}

	public static GoodsDetailModel_ getInstance_(Context context) {
        return new GoodsDetailModel_(context);
    }

	private void init_() {
	}
	
	/**
	 * Called on each object that getServerModel or getServerModels returns, since Gson builds them
	 * without a Context.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();		
	}

	
	/**
	 * With this empty hook, Java serialization writes none of the fields declared in this class,
	 * context_ among them.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {

    }
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    }
	
	private void ensureImports() {

    }
    
	/**
	 * A fresh builder each time; serializeNulls keeps null fields as JSON null, which is why
	 * getAllFields can report them as "null".
	 */
	private static GsonBuilder getGsonBuilder(GoodsDetailModel_ instance, String fields) {
		return new GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
		.addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
			.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
			.serializeNulls();	
	}
	
	/**
	 * Builds a GET request only when the name is exactly "getgoodsdetail" and no instance is
	 * given; otherwise returns null, and requestToServer maps that to "" or null. The query is
	 * placed verbatim after "action=goodsdetail&", e.g. "a=1&b=2".
	 */
	private static Request getRequest(String query_param_, String model_name, String include_name, GoodsDetailModel_ instance_model_) {
		if (model_name.equals("getgoodsdetail") && instance_model_ == null) {
			Request.Builder builder_ = new Request.Builder();			
				builder_
				.url("http://preapi.shop.example/" + "interface?action=goodsdetail&" + query_param_ + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

			return builder_.build();			
		}
		return null;
	}
	/**
	 * Hands the body on unchanged to the parsing in getServerModel or getServerModels.
	 */
	private static String processResponse(String jsonResponse, String query_param_, String model_name, String include_name, GoodsDetailModel_ instance_model_) {
			
		return jsonResponse;
	}
	
	/*
	 * Get
	 */	
	public static GoodsDetailModel_ getModel_(Context context, String query_param_, String model_name, String include_name, List<Class<? extends java.lang.annotation.Annotation>> modelAnnotations) {
		GoodsDetailModel_ modelTmp = null;
		// UseModel is checked first, so it wins when both annotations are present and makes no
		// request. The remaining two branches behave alike, substituting an empty instance when
		// the server reply gives no object.
		if (modelAnnotations.contains(UseModel.class)) {
			modelTmp = new GoodsDetailModel_(context);
		} else if (modelAnnotations.contains(ServerModel.class)) {
			modelTmp = getServerModel(
				context,
				query_param_, 
				model_name, 
				include_name
			);
			if (modelTmp == null) {
				modelTmp = new GoodsDetailModel_(context);
			}		
		} else {
			modelTmp = getServerModel(context,	query_param_, model_name, include_name);
			if (modelTmp == null) {
				modelTmp = new GoodsDetailModel_(context);	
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
	public static List<GoodsDetailModel_> getModelList_(Context context, String query_param_, String model_name, String include_name, List<Class<? extends java.lang.annotation.Annotation>> modelAnnotations) {
		List<GoodsDetailModel_> modelList = null;
		
		if (modelAnnotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
			modelList = new ArrayList<GoodsDetailModel_>();
			// Here the query is read locally: "$" separates name=value pieces and each count piece
			// appends that many empty instances, so "count=1$count=2" yields three. A piece
			// without "=", or a count that is not an int, makes substring or Integer.valueOf
			// throw; an empty query yields an empty list.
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
							modelList.add(new GoodsDetailModel_(context));					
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
			// Same fetch as the ServerModel branch, with a null or empty result swapped for a new
			// empty list.
			if (modelList == null || modelList.isEmpty()) {
				modelList = new ArrayList<GoodsDetailModel_>();				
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
	 * A list such as "a, b" restricts only fields declared on GoodsDetailModel to those names;
	 * fields from other classes ignore the list, and a null or blank list writes every eligible
	 * field.
	 */
	public String toJson(String include_name) {
        return getGson(this, include_name).toJson(this);
    }


	/*
	 * From JSon
	 */	
	public static GoodsDetailModel_ fromJson(String json) {
        // No field list is applied when reading, and the returned object lacks a Context until
        // rebind.
        return getGson().fromJson(json, GoodsDetailModel_.class);
    }
    
    
	/*
	 * From JSon
	 */	
	public static GoodsDetailModel_ fromJson(JsonElement json) {		
        return getGson().fromJson(json, GoodsDetailModel_.class);
    }

    /*
	 * From JSon
	 */	  
	public static List<GoodsDetailModel_> listFromJson(String json) {
		// The TypeToken subclass carries the List element type so Gson creates GoodsDetailModel_
		// items.
		java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<GoodsDetailModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }
    
	/*
	 * From JSon
	 */	  
	public static List<GoodsDetailModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<GoodsDetailModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    } 
    
    private static Gson getGson() {
    	return getGson(null, null);
	}
    
    /**
     * Each call creates a new Gson; no instance is reused.
     */
    private static Gson getGson(GoodsDetailModel_ instance, String include_name) {
		return getGsonBuilder(instance, include_name).create();
	}	
            
    private static String requestToServer(String query_param_, String model_name, String include_name, GoodsDetailModel_ instance_model_) {
		String modelResponse = null;
		Response okHttpResponse = null;
		
        // A marker is @name(text): "@server(text)" leaves its text behind and any other name
        // disappears, so "id=9@server(&q=1)@x(&z=2)" becomes "id=9&q=1". Empty text or text
        // containing ")" does not match.
        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        
        Matcher queryMatcher = p.matcher(query_param_);
        // The query and model_name get all of their markers rewritten.
        while (queryMatcher.find()) {
        	if (queryMatcher.group(1).equals("server")) {
        		query_param_ = query_param_.replace(queryMatcher.group(0), queryMatcher.group(2));
        	} else {
        		query_param_ = query_param_.replace(queryMatcher.group(0), "");
        	}
        }

        // A model_name such as "@server(getgoodsdetail)" is thus reduced to "getgoodsdetail"
        // before getRequest compares it.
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
			// No network call happens here: an empty name returns "" and any other unmatched name
			// returns null, read by getServerModel as no model and by getServerModels as an empty
			// list.
			if (request_ == null) {
				if (model_name.equals("")) {
					return "";
				} else {
					return null;
				}
			}
			// Runs synchronously and blocks the caller until the server responds.
			okHttpResponse = okHttpClient.newCall(request_).execute();
			// A response whose isSuccessful() is false is never parsed, and the exception holds the full
			// response.
			if (!okHttpResponse.isSuccessful()) {
				throw new ServerResponseException(okHttpResponse);
			}

			// Reads the entire body into one string.
			modelResponse = okHttpResponse.body().string();
			modelResponse = processResponse(modelResponse, query_param_, model_name, include_name, instance_model_);			

		} catch (IOException e) {
			// I/O failures are rethrown unchecked, wrapping the IOException.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(okHttpResponse);
		}
		return modelResponse;
	}
		
	private static GoodsDetailModel_ getServerModel(
		Context context,	
		String query_param_,
		String model_name,
		String include_name) 
	{
		GoodsDetailModel_ result = null;
		// Passing a null instance is what allows getRequest to build the request.
		String jsonResponse = requestToServer(query_param_, model_name, include_name, null);
        if (jsonResponse != null) {
			try {
				JsonElement jsonElement = new com.google.gson.JsonParser().parse(jsonResponse);
				// From an array only element 0 is kept; an empty array returns null, and so does
				// any value or first element that is not an object.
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
				// Malformed JSON is reported as ServerJsonParseException holding the raw reply.
				throw new ServerJsonParseException(jsonResponse, e);
			}
        }
        return result;
	}		
		
	private GoodsDetailModel_ putServerModel(
		String query_param_,
		String model_name,
		String include_name) 
	{
		String modelResponse = null;
		// "server-ignore" returns this without a request. Otherwise this goes in as the instance,
		// so getRequest returns null and requestToServer gives "" for an empty model_name, which
		// returns this, and null for any other name, which returns null.
		if (query_param_.equals("server-ignore")) {
			return this;
		}  
		modelResponse = requestToServer(query_param_, model_name, include_name, this);
		if (modelResponse == null) {
			return null;
		}  
		return this;
	}

	private static List<GoodsDetailModel_> getServerModels(
		Context context,
		String query_param_,
		String model_name,
		String include_name)
	{
		String jsonResponse = requestToServer(query_param_, model_name, include_name, null);
		
		List<GoodsDetailModel_> results = null;
        // No reply yields an empty list, never null.
        if (jsonResponse == null) {
			results = new ArrayList(); 
		} else {
			try {
				JsonElement jsonElement = new com.google.gson.JsonParser().parse(jsonResponse);
				// One object becomes a one-item list, an array is mapped item by item and each
				// item rebound, and any other value leaves the list empty.
				if (jsonElement.isJsonObject()) {
					GoodsDetailModel_ itemObj;
					results = new ArrayList();
					itemObj = fromJson(jsonElement);		
					if (itemObj != null) {
						itemObj.rebind(context);
					}
					results.add(itemObj);
				} else if (jsonElement.isJsonArray()) {			
					java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<GoodsDetailModel_>>() {}.getType();
					results = getGson().fromJson(jsonElement, listType);
					for (GoodsDetailModel_ item : results) {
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

        private GoodsDetailModel_ instance;
        private List<String> fields;

        public ModelExclusionStrategy(GoodsDetailModel_ instance, String fieldList) {
            this.instance = instance;
            if (fieldList==null || fieldList.trim().equals("")) {
            	this.fields = null;
            } else {
            	// Splits on commas and the spaces around them, so "a , b" becomes a and b; null or
            	// blank means no name filter.
            	this.fields = Arrays.asList(fieldList.split("\\s*[,]\\s*"));
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * Skips a field that is declared on GoodsDetailModel but missing from a set list, or
         * declared on any class whose name ends in "_" (every field declared here), or declared on
         * ActiveAndroid's Model, or marked final, static, abstract or transient.
         */
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return (
            	(fields!=null && fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.GoodsDetailModel") && !fields.contains(fieldAttributes.getName())) || 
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
         * Builds the strategy once on first use and hands back that same object afterwards; it
         * applies only the class and modifier rules.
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
     * Turns each serialized field into text: quoted strings lose their outer quotes while numbers,
     * objects and nulls keep their JSON form, so {"n":3,"s":"x"} gives n as "3" and s as "x". Any
     * exception is rethrown unchecked.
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
