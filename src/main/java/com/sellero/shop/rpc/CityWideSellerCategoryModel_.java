/*
 * Fetches seller-category data over HTTP and maps it with Gson onto instances of the parent model.
 * getModel_ and getModelList_ choose a path from the annotation list they receive. With UseModel
 * they only build blank instances. Otherwise requestToServer strips @tag(...) markers, getRequest
 * builds the GET URL, and a shared OkHttpClient runs it synchronously; getServerModel and
 * getServerModels then parse the body into one instance or a list, and parsed instances get the
 * caller's Context through rebind. All Gson use goes through getGsonBuilder, whose
 * ModelExclusionStrategy limits which fields are read or written.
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

public final class CityWideSellerCategoryModel_ extends CityWideSellerCategoryModel
    implements Serializable
{
	
	private static final long serialVersionUID = -2030719779765967535L;
	
	/**
	 * Kept out of JSON because shouldSkipField drops fields declared on classes whose names end in
	 * an underscore. Java serialization does not store it either, because writeObject writes
	 * nothing.
	 */
	private Context context_;
	

	private CityWideSellerCategoryModel_(Context context) {
		this.context_ = context;
		init_();
	}
	
	/**
	 * The empty constructor for deserialization.
	 */
	public CityWideSellerCategoryModel_(){
	}

	
	public static CityWideSellerCategoryModel_ getInstance_(Context context) {
		return new CityWideSellerCategoryModel_(context);
	}

	private void init_() {
	}
	
	/**
	 * Gson and Java deserialization go through the no-argument constructor and leave context_
	 * null, so callers restore the Context here.
	 */
	public void rebind(Context context){
		this.context_ = context;
		init_();
	}

	/**
	 * Writes no state, and readObject reads none, so a Java-deserialized copy has default field
	 * values and no Context.
	 */
	private void writeObject(java.io.ObjectOutputStream stream) throws IOException
	{
	}
	
	private void readObject(java.io.ObjectInputStream stream)
	        throws IOException, ClassNotFoundException
	{
	}
	
	private void ensureImports(){
	}
	
	/**
	 * The same strategy guards both directions, so a field list limits what toJson writes and what
	 * fromJson reads. serializeNulls writes null fields as JSON null instead of leaving them out.
	 */
	private static GsonBuilder getGsonBuilder(CityWideSellerCategoryModel_ inst, String fields){
		return new GsonBuilder()
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(
						inst, fields))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(
						inst, fields))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
				.serializeNulls();
	}
	
	/**
	 * Builds a request only for the name sellerCategory when no instance is given; any other name,
	 * or any non-null inst, gives null. Example: query "page=2" gives
	 * ...action=sellerCategory&page=2&appver=3.5.06&devicetype=android&platform=android followed
	 * by BASE_QUERY.
	 */
	private static Request getRequest(String query, String name,
			String extra, CityWideSellerCategoryModel_ inst) {
		Request request = null;
		if(name.equals("sellerCategory")&&inst==null) {
			Request.Builder builder = new Request.Builder();
			String url = String.format("http://preapi.shop.example/interface?action=sellerCategory&%s&appver=3.5.06&devicetype=android&platform=android%s", query, com.sellero.shop.ConstantConfig.BASE_QUERY);
			builder.url(url);
			request = builder.build();
		}
		return request;
	}

	private static String processResponse(String response, String query,
			String name, String extra,CityWideSellerCategoryModel_ inst) {
		String result = response;
		return result;
	}

	/**
	 * UseModel takes precedence when both annotations are listed, and that path never contacts the
	 * server. The other two branches behave the same: if the fetch gives null (no request built,
	 * an empty array or non-object JSON), a blank Context-bound instance is returned, so this
	 * method does not return null.
	 */
	public static CityWideSellerCategoryModel_ getModel_(Context context,
			String query, String name, String extra,
			List<Class<? extends Annotation>> configAnnotations) {
		
		CityWideSellerCategoryModel_ inst = null;
		if(configAnnotations.contains(UseModel.class)){
			inst = new CityWideSellerCategoryModel_(context);
		} else if(configAnnotations.contains(ServerModel.class)) {
			inst = getServerModel(context, query, name, extra);
			if(inst == null) {
				inst = new CityWideSellerCategoryModel_(context);
			}
		} else {
			inst = getServerModel(context, query, name, extra);
			if(inst == null) {
				inst = new CityWideSellerCategoryModel_(context);
			}
		}
		return inst;
	}
	
	/**
	 * With UseModel, the query is read as $-separated key=value pairs and only count is used. For
	 * example, "count=3$x=1" yields three blank instances. Pairs without '=' are skipped, an empty
	 * query gives an empty list, and a non-numeric count throws NumberFormatException.
	 */
	public static List<CityWideSellerCategoryModel_> getModelList_(Context context, String query, String name, String extra,
			List<Class<? extends Annotation>> configAnnotations) {
		List<CityWideSellerCategoryModel_> list;
		if(configAnnotations.contains(UseModel.class)){
			list = new ArrayList<CityWideSellerCategoryModel_>();
			if(!query.equals("")) {
				for(String pair : query.split("\\$")) {
					if(pair.indexOf("=") < 0) continue;
					String key = pair.substring(0, pair.indexOf("="));
					String value = pair.substring(pair.indexOf("=") + 1);
					if(key.equals("count")) {
						int count = Integer.valueOf(value);
						for(int i = 0; i < count; i++) {
							list.add(new CityWideSellerCategoryModel_(context));
						}
					}
				}
			}
		} else if(configAnnotations.contains(ServerModel.class)) {
			// getServerModels returns an empty list, not null, when no request is built.
			list = getServerModels(context, query, name, extra);
		} else {
			list = getServerModels(context, query, name, extra);
			if(list == null || list.isEmpty()) {
				list = new ArrayList<CityWideSellerCategoryModel_>();
			}
		}
		return list;
	}

	public void modelInit_(String query, String name, String extra){
		
	}


	
	public String toJson() {
    	return toJson(null);
    }
    
    /**
     * fieldNames is a comma-separated list such as "currentPage, data". Fields declared on
     * CityWideSellerCategoryModel that are not named are left out. Fields of other classes, such
     * as nested beans, are not filtered by the list.
     */
    public String toJson(String fieldNames) {
    	return getGson(this, fieldNames).toJson(this);
	}
    
    /**
     * No field list applies here, and the result has a null Context until rebind is called.
     */
    public static CityWideSellerCategoryModel_ fromJson(String jsonString){
    	return getGson().fromJson(jsonString, CityWideSellerCategoryModel_.class);
    }
    
    public static CityWideSellerCategoryModel_ fromJson(JsonElement json){
    	return getGson().fromJson(json, CityWideSellerCategoryModel_.class);
    }
    
    public static List<CityWideSellerCategoryModel_> listFromJson(String jsonString){
    	// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
    	// CityWideSellerCategoryModel_ elements.
    	Type listType = new TypeToken<List<CityWideSellerCategoryModel_>>(){}.getType();
    	return getGson().fromJson(jsonString, listType);
    }
    
    public static List<CityWideSellerCategoryModel_> listFromJson(JsonElement json){
    	Type listType = new TypeToken<List<CityWideSellerCategoryModel_>>(){}.getType();
    	return getGson().fromJson(json, listType);
    }
    
    private static Gson getGson() {
    	return getGson(null, null);
    }
    
    private static Gson getGson(CityWideSellerCategoryModel_ inst, String fields) {
    	return getGsonBuilder(inst, fields).create();
    }

	private static String requestToServer(String query, String name, String extra, CityWideSellerCategoryModel_ inst) {
		Response response = null;
		try {
			Matcher m, ma;
			// The matcher scans the original string, while String.replace edits the working copy
			// and changes every occurrence of the matched marker.
			m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
			while(m.find()) {
				if(m.group(1).equals("server")) {
					query = query.replace(m.group(0), m.group(2));
				} else {
					query = query.replace(m.group(0), "");
				}
			}
			ma = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(name);
			while(ma.find()) {
				if (ma.group(1).equals("server")) {
					name = name.replace(ma.group(0), ma.group(2));
				} else {
					name = name.replace(ma.group(0), "");
				}
			}
			Request request = getRequest(query, name, extra, inst);
			if(request == null) {
				if(name.equals(""))
					return "";
				else
					return null;
			}
			// execute() runs the call synchronously on the calling thread.
			response = okHttpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				return processResponse(response.body().string(), query, name, extra, inst);
			} else {
				// A non-2xx status becomes ServerResponseException, and an IOException is rethrown
				// unchecked as RuntimeException.
				throw new ServerResponseException(response);
			}
		} catch(IOException e) {
			throw new RuntimeException(e);
		} catch(JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	}
	
	/**
	 * An array response uses only its first element. An empty array, or a value that is neither
	 * array nor object, gives null, which getModel_ replaces with a blank instance.
	 */
	private static CityWideSellerCategoryModel_ getServerModel(Context context, String query, String name, String extra) {
		CityWideSellerCategoryModel_ result = null;
		String response = requestToServer(query, name, extra, null);
		if(response != null) {
			try {
				JsonElement element = new JsonParser().parse(response);
				if(element.isJsonArray()) {
					if(element.getAsJsonArray().size() == 0)
						return result;
					element = element.getAsJsonArray().get(0);
				}
				if(element.isJsonObject()) {
					result = fromJson(element);
					if(result != null) {
						result.rebind(context);
					}
				}
			} catch(JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}
		return result;
	}
	
	/**
	 * The query server-ignore skips the network call and returns this; otherwise a null response
	 * makes the result null.
	 */
	private CityWideSellerCategoryModel_ putServerModel(String query, String name, String extra) {
		if(!query.equals("server-ignore")) {
			String response = requestToServer(query, name, extra, this);
			if(response == null)
				return null;
		}
		return this;
	}
	
	/**
	 * A JSON object becomes a one-element list, an array becomes one instance per element, and any
	 * other JSON value becomes an empty list.
	 */
	private static List<CityWideSellerCategoryModel_> getServerModels(Context context, String query, String name, String extra) {
		List<CityWideSellerCategoryModel_> result;
		String response = requestToServer(query, name, extra, null);
		if(response == null) {
			return new ArrayList<CityWideSellerCategoryModel_>();
		} else {
			try {
				JsonElement element = new JsonParser().parse(response);
				CityWideSellerCategoryModel_ inst;
				if(element.isJsonObject()) {
					result = new ArrayList<CityWideSellerCategoryModel_>();
					inst = fromJson(element);
					if(inst != null) {
						inst.rebind(context);
					}
					result.add(inst);
				}  else if(element.isJsonArray()) {
					Type listType = new TypeToken<List<CityWideSellerCategoryModel_>>(){}.getType();
					result = getGson().fromJson(element, listType);
					for(CityWideSellerCategoryModel_ r : result)
						r.rebind(context);
				} else {
					result = new ArrayList<CityWideSellerCategoryModel_>();
				}
			} catch(JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}
		return result;
	}

	/**
	 * Flattens this instance, limited by fields, into a name-to-text map. String values lose their
	 * surrounding quotes, while numbers, null, arrays and objects keep their JSON text. For
	 * example, currentPage 2 maps to "2" and a null data maps to "null".
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> result = new HashMap<String, String>();
		try{
			JsonObject object = getGson(this, fields).toJsonTree(this).getAsJsonObject();
			for(Entry<String, JsonElement> entry : object.entrySet()) {
				String value = entry.getValue().toString();
				if(value.startsWith("\""))
					value = value.substring(1, value.length() - 1);
				result.put(entry.getKey(), value);
			}
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	public static class ModelExclusionStrategy implements ExclusionStrategy{

        private CityWideSellerCategoryModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance;
        private List<String> fields;
        
        /**
         * Lazily creates one shared strategy with no instance and no field list, so it filters out
         * no fields by name.
         */
        public static ModelExclusionStrategy nullExclussion()
        {
            if(nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion()
        {
        }
        
        /**
         * A null or blank fields leaves the list null, meaning no name filter. Otherwise the text
         * is split on commas and the whitespace around each comma is dropped: "a , b" gives ["a",
         * "b"].
         */
        public ModelExclusionStrategy(CityWideSellerCategoryModel_ inst, String fields) {
                this.inst = inst;
            	if(fields == null || fields.trim().equals("")) {
            		this.fields = null;
            	} else {
            		this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));   
            	}
        }

        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        /**
         * A field is skipped if: a list exists and the field is declared on
         * CityWideSellerCategoryModel but not named in it; its declaring class name ends with an
         * underscore; it is declared on ActiveAndroid's Model; or it is final, static, abstract or
         * transient.
         */
        public boolean shouldSkipField(FieldAttributes field) {
        	return  (fields != null && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CityWideSellerCategoryModel") && !fields.contains(field.getName()))
        		|| field.getDeclaringClass().getName().endsWith("_")
                || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
        		|| field.hasModifier(Modifier.FINAL)
                || field.hasModifier(Modifier.STATIC)
                || field.hasModifier(Modifier.ABSTRACT)
                || field.hasModifier(Modifier.TRANSIENT);
        }

    }
	
	/**
	 * One client serves every request made through this class.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();
  
}
