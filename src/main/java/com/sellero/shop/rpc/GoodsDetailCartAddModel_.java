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

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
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

@SuppressWarnings("unchecked")
public final class GoodsDetailCartAddModel_ extends GoodsDetailCartAddModel implements java.io.Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	private static final OkHttpClient okHttpClient = new OkHttpClient();
	
	private Context context_;
	
	private GoodsDetailCartAddModel_(Context context) {
		context_ = context;
		init_();
	}
	
	public GoodsDetailCartAddModel_() { }
		
	public static GoodsDetailCartAddModel_ getInstance_(Context context) {
		return new GoodsDetailCartAddModel_(context);
	}
	
	private void init_() { }
	
	/**
	 * Call this to rebind this object after an interruption
	 * @param context The new context
	 */
	public void rebind(Context context) {
		this.context_ = context;
		init_();
	}
	
	private void writeObject(java.io.ObjectOutputStream out) throws IOException { }
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {  }
    
    private void ensureImports() { }
    
    private static GsonBuilder getGsonBuilder(GoodsDetailCartAddModel_ inst, String fields) {
    	return (new GsonBuilder())
	    	.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
	    	.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
	    	.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
	    	.serializeNulls();
    }
    
    private static Request getRequest(String query, String requestName, String params, GoodsDetailCartAddModel_ inst) {
        Request request = null;
        if (requestName.equals("goodsdetailcartadd") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url( "http://api.shop.example/cart?action=cartadd&"+query+"&appver=3.5.06&devicetype=android&platform=android"+ConstantConfig.BASE_QUERY);
            request = builder.build();
        }


        return request;
	}

	private static String processResponse(String response, String query, String requestName,
			String params, GoodsDetailCartAddModel_ inst) {
	    
				
		
		return response;
	}
	
	
	/**
	 * Returns an instance of GoodsDetailCartAddModel_ forwarding the reference to the context
	 * @param context The application context
	 * @return The loaded instance, or a new one if nothing was loaded
	 */
	public static GoodsDetailCartAddModel_ getModel_(Context context, String query, String requestName, String params, List<Class<? extends Annotation>> modelImplementations) {
		if (modelImplementations.contains(UseModel.class)) {
		    return new GoodsDetailCartAddModel_(context);	
		} else if (modelImplementations.contains(ServerModel.class)) {
			GoodsDetailCartAddModel_ ret = getServerModel(context, query, requestName, params);
			if (ret == null) 
				ret = new GoodsDetailCartAddModel_(context);
			return ret;
		} else { // no model implementation requested
			GoodsDetailCartAddModel_ ret = getServerModel(context, query, requestName, params);
			if (ret == null) 
				ret = new GoodsDetailCartAddModel_(context);
			return ret;
		}
	}
	
	/**
	 * Returns an list of GoodsDetailCartAddModel_ forwarding the reference to the context
	 * If a query string is in the form "count=1" the method will return a a list with 1 elements
	 * @param context The application context
	 * @return The list of instances
	 */
	public static List<GoodsDetailCartAddModel_> getModelList_(Context context, String query, String requestName, String params, List<Class<? extends Annotation>> modelImplementations) {
		if (modelImplementations.contains(UseModel.class)) {
			List<GoodsDetailCartAddModel_> retList = new ArrayList<GoodsDetailCartAddModel_>();
			
			if (!query.equals("")) {
				for (String q : query.split("\\$")) {
					if (q.indexOf("=") < 0) continue;
					String param = q.substring(0, q.indexOf("="));
					String value = q.substring(q.indexOf("=") + 1);
					if (param.equals("count")) {
						Integer count = Integer.valueOf(value);
						for (int i=0; i<count; i++) {
							retList.add(new GoodsDetailCartAddModel_(context));	
						}
					}
				}
			}
			return retList;
		} else if (modelImplementations.contains(ServerModel.class)) {
			return getServerModels(context, query, requestName, params);
		} else { // no model implementation requested
			List<GoodsDetailCartAddModel_> ret = getServerModels(context, query, requestName, params);
			if (ret == null || ret.isEmpty())  
				ret = new ArrayList<GoodsDetailCartAddModel_>();
			return ret;
		}
	}
	
	public void modelInit_(String models, String JSONSchema , String JSONAnnotations ) {
	}
	
	/**
	 * Method to obtain the string representation of this model
	 * @see #toJson(String)
	 * @return A serialized version of this object
	 */
	public String toJson() {
		return toJson(null);
	}
	
	/**
	 * Method to obtain the string representation of this model.
	 * Additionally, you can specify the fields you want to include.
	 * @param fields The fields you want to include, separated by a comma
	 * @see #toJson()
	 * @return A serialized version of this instance
	 */
    public String toJson(String fields) {
    	return getGson(this, fields).toJson(this);
    }
    
    /**
	 * Method to obtain an instance of the object represented by the string.
	 * @param json The string that represents this object
	 * @return An instance of this object
	 */
    public static GoodsDetailCartAddModel_ fromJson(String json) {
    	return getGson().fromJson(json, GoodsDetailCartAddModel_.class);
    }
    
    /**
	 * Method to obtain an instance of the object represented by the string.
	 * @param jsonEl The json element that represents this object
	 * @return An instance of this object
	 */
    public static GoodsDetailCartAddModel_ fromJson(JsonElement jsonEl) {
    	return getGson().fromJson(jsonEl, GoodsDetailCartAddModel_.class);
    }
    
    /**
	 * Method to obtain a list of instances of the object represented by the string.
	 * @param json The string that represents this object
	 * @return A list instance of this object
	 */
    public static List<GoodsDetailCartAddModel_> listFromJson(String json) {
    	final Type listType = new TypeToken<List<GoodsDetailCartAddModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
    }
    
    /**
	 * Method to obtain a list of instances of the object represented by the string.
	 * @param jsonEl The json element that represents this object
	 * @return A list instance of this object
	 */
    public static List<GoodsDetailCartAddModel_> listFromJson(JsonElement jsonEl) {
    	final Type listType = new TypeToken<List<GoodsDetailCartAddModel_>>() {}.getType();
		return getGson().fromJson(jsonEl, listType);
    }
    
    private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(GoodsDetailCartAddModel_ inst, String fields) {
		return GoodsDetailCartAddModel_.getGsonBuilder(inst, fields).create();
	}
	
	private static String requestToServer(String query, String requestName, String params, GoodsDetailCartAddModel_ inst) {
		
		Response response = null;
		
		// Test for query params
		Pattern paramPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher = paramPattern.matcher(query);
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				query = query.replace(matcher.group(0), matcher.group(2));
			else 
				query = query.replace(matcher.group(0), "");
		}
		
		// Test for request params
		matcher = paramPattern.matcher(requestName);
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				requestName = requestName.replace(matcher.group(0), matcher.group(2));
			else 
				requestName = requestName.replace(matcher.group(0), "");
		}

		try {
		    Request request = getRequest(query, requestName, params, inst);

		    if (request == null) {
                if (requestName.equals("")) return "";
                else return null;
            }

		    response = okHttpClient.newCall(request).execute();
		    if (!response.isSuccessful()) {
		    	throw new ServerResponseException(response);
		    }
		    String responseString = response.body().string();
		    responseString = GoodsDetailCartAddModel_.processResponse(responseString, query, requestName, params, inst);
		    return responseString;
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	        
	}
		
	private static GoodsDetailCartAddModel_ getServerModel(Context context, String query, String requestName, String params) {
		String response = requestToServer(query, requestName, params, null);
	
		if (response == null)
			return null;
		
		
		try {
			JsonElement parsedJson = (new JsonParser()).parse(response);
			if (parsedJson.isJsonArray()) {
				if (parsedJson.getAsJsonArray().size() == 0) return null;
				parsedJson = parsedJson.getAsJsonArray().get(0);
			}
			
			if (parsedJson.isJsonObject()) {
				GoodsDetailCartAddModel_ ret = GoodsDetailCartAddModel_.fromJson(parsedJson);
				if (ret != null)
					ret.rebind(context);
				return ret;
			} else 
				return null;
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response, e);
		}
	}
	
	private GoodsDetailCartAddModel_ putServerModel(String query, String requestName, String params) {
		if (query.equals("server-ignore"))
			return this;
		else {  
			if (requestToServer(query, requestName, params, this) == null)
				return null;
			else 
				return this;

		}
	}
	
	private static List<GoodsDetailCartAddModel_> getServerModels(Context context, String query, String requestName, String params) {
		String response = requestToServer(query, requestName, params, null);
		
		if (response == null)
			return new ArrayList<GoodsDetailCartAddModel_>();
		
		List<GoodsDetailCartAddModel_> retList;
		try {
			JsonElement parsedJson = (new JsonParser()).parse(response);
			if (parsedJson.isJsonObject()) {
				retList = new ArrayList<GoodsDetailCartAddModel_>();
				GoodsDetailCartAddModel_ model = GoodsDetailCartAddModel_.fromJson(parsedJson);
				if (model != null)
					model.rebind(context);
				
				retList.add(model);
				return retList;
			} else if (!parsedJson.isJsonArray()) 
				return new ArrayList<GoodsDetailCartAddModel_>();
			
			
			
			final Type listType = new TypeToken<List<GoodsDetailCartAddModel_>>() {}.getType();
			retList = (List<GoodsDetailCartAddModel_>) GoodsDetailCartAddModel_.getGson().fromJson(parsedJson, listType);
			for (GoodsDetailCartAddModel_ m : retList) {
				m.rebind(context);
			}
			return retList;
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response, e);
		}
	}
	
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
	            String value = entry.getValue().toString();
	            if (value.startsWith("\"")) {
	            	value = value.substring(1, value.length()-1);
	            }
	            map.put(entry.getKey(), value);
	        }
			
			return map;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}

	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private static ModelExclusionStrategy nullExclussionInstance;
		
	    private List<String> fields;
	    private GoodsDetailCartAddModel_ inst;

	    public static ModelExclusionStrategy nullExclussion() {
	    	if (nullExclussionInstance == null) {
	    		nullExclussionInstance = new ModelExclusionStrategy(null, null);

	    	}

	    	return nullExclussionInstance;
	    }
	    
	    public void clearExclusion() {
	    	
	    }
	    
	    public ModelExclusionStrategy(GoodsDetailCartAddModel_ inst, String fields) {
	    	this.inst = inst;
	    	if (fields == null || fields.trim().equals(""))
	    		this.fields = null;
	    	else {
	    	    this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
	    	}
	    	
	    }
	    
	    @Override
	    public boolean shouldSkipClass(Class<?> clazz) {
	        return false;
	    }

	    @Override
	    public boolean shouldSkipField(FieldAttributes field) {
	    	if (fields != null && 
	    		field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.GoodsDetailCartAddModel") &&
	    		!fields.contains(field.getName())) 
	    			return true;
	    	
	    	
	    	
	        if (field.getDeclaringClass().getName().endsWith("_") ||
	        		
	        		field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
	        	field.hasModifier(Modifier.FINAL) ||
	        	field.hasModifier(Modifier.STATIC) ||
	        	field.hasModifier(Modifier.ABSTRACT) || 
	        	field.hasModifier(Modifier.TRANSIENT)) 
					
	            return true;
	        
	         else 
	            return false;
	    }

	}
}
