/*
 * Fetches SecondHomeModel data from the second_home endpoint and converts it to and from JSON with
 * Gson. A caller enters through getModel_ or getModelList_. The server path then runs
 * requestToServer, which rewrites @name(...) markers, asks getRequest for a GET and blocks on the
 * shared OkHttp client. getServerModel or getServerModels parse the body and rebind every result
 * to the Context. Exclusion rules from ModelExclusionStrategy, installed in both directions by
 * getGsonBuilder, keep context_ and static, final or transient fields out of the JSON.
 */
package com.sellero.shop.rpc;

import android.content.Context;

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
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SecondHomeModel_ extends com.sellero.shop.rpc.SecondHomeModel implements java.io.Serializable {

	private static final long serialVersionUID = -2030719779765967535L;    
	    
	/**
	 * Excluded from JSON since its declaring class name ends with "_". It is null on Gson-built
	 * models until rebind runs.
	 */
	private Context context_;
	/**
	 * One static client serves all requests of this class, so its connection pool is shared across
	 * calls.
	 */
	private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

	
	
	private SecondHomeModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * The constructor Gson uses when parsing, which is why parsed models need rebind to obtain a
	 * Context.
	 */
	public SecondHomeModel_() {
	}

	public static SecondHomeModel_ getInstance_(Context context) {
		return new SecondHomeModel_(context);
	}

	private void init_() {
	}
	
	public void rebind(Context context) {
		context_ = context;
		init_();
	}
	
	private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
	}
	
	
	
	private void ensureImports() {
	}
	

	public static class ModelExclusionStrategy implements ExclusionStrategy {
	
		private SecondHomeModel_ inst;
		private List<String> fields;
		
		/**
		 * Created on the first nullExclussion call and returned from then on. It has no whitelist.
		 */
		private static ModelExclusionStrategy nullExclussionInstance;
	
		public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
			return nullExclussionInstance;
		}

		public void clearExclusion() {
		}
		
		/**
		 * A null or blank fieldsStr turns the whitelist off. Otherwise it is split on commas with
		 * surrounding spaces trimmed, so "banner, icon" keeps banner and icon.
		 */
		public ModelExclusionStrategy(SecondHomeModel_ inst,
				String fieldsStr) {
			this.inst = inst;
			
			if (fieldsStr == null || fieldsStr.trim().equals("")) {
				this.fields = null;
			} else {
				this.fields = Arrays.asList(fieldsStr.split("\\s*[,]\\s*"));
			}
		}
	
		@Override
		public boolean shouldSkipClass(Class<?> p0) {
			return false;
		}
	
		@Override
		public boolean shouldSkipField(FieldAttributes fieldAttr) {
			// The name whitelist applies only to fields declared in SecondHomeModel, so with
			// [banner] icon and list are dropped. Fields of classes named with a trailing "_", of
			// the activeandroid Model class, and static, final, transient or abstract fields are
			// skipped regardless.
			return 		(fields != null
					&& fieldAttr.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SecondHomeModel")
					&& !fields.contains(fieldAttr.getName()))
				|| 	fieldAttr.getDeclaringClass().getName().endsWith("_")
				|| 	fieldAttr.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName())
				|| 	fieldAttr.hasModifier(java.lang.reflect.Modifier.FINAL)
				|| 	fieldAttr.hasModifier(java.lang.reflect.Modifier.TRANSIENT)
				|| 	fieldAttr.hasModifier(java.lang.reflect.Modifier.ABSTRACT)
				|| 	fieldAttr.hasModifier(java.lang.reflect.Modifier.STATIC);
		}
	}
	
	
	private static GsonBuilder getGsonBuilder(SecondHomeModel_ inst, String fields) {
		GsonBuilder gsonBuilder = new GsonBuilder().addSerializationExclusionStrategy(
				new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(
						new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(
								java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC,
								java.lang.reflect.Modifier.TRANSIENT);;
		// Without this, null fields would be left out of the output instead of appearing as JSON
		// null.
		gsonBuilder.serializeNulls();
		
		return gsonBuilder;
	}
	
	/**
	 * Only the code "secondHome" with a null model produces a request. The query is joined into
	 * the action text unencoded, so "cat=5&page=1" becomes part of the URL exactly as given.
	 */
	private static Request getRequest(String varQuery, String requestCode, String varName, SecondHomeModel_ model) {
		Request request = null;
		
		if (requestCode.equals("secondHome") && model == null) {
			Request.Builder requestBuilder = new Request.Builder();
			String baseUrl = "http://api.shop.example/interface?action=second_home&" + varQuery + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY;
			requestBuilder.url(baseUrl);
		
			request = requestBuilder.build();
		}
		
		return request;
	}
	
	private static String processResponse(String response,
			String varQuery, String requestCode, String varName, SecondHomeModel_ model) {
		return response;
	}
	
	/**
	 * UseModel returns a blank Context-bound model with no request. Every other case fetches, and
	 * a missing result falls back to a blank model rather than null.
	 */
	public static SecondHomeModel_ getModel_(Context context, String varQuery, String requestCode, String varName, 
			List<Class<? extends Annotation>> annotationTypes) {
		if(annotationTypes.contains(UseModel.class)) {
			return new SecondHomeModel_(context);
		} else if(annotationTypes.contains(ServerModel.class)) { 
			SecondHomeModel_ model = getServerModel(context, varQuery, requestCode, varName);
			if(model != null) {
				return model;
			} else {
				return new SecondHomeModel_(context);
			}
		} else {
			SecondHomeModel_ model = getServerModel(context, varQuery, requestCode, varName);
			if(model != null) {
				return model;
			} else {
				return new SecondHomeModel_(context);
			}
		}
	}

	/**
	 * Under UseModel, only a count entry in the "$"-separated pairs matters. For example,
	 * "count=2" gives two blank models and "" gives none. A malformed pair or a non-numeric count
	 * throws.
	 */
	public static List<SecondHomeModel_> getModelList_(Context context, String varQuery, String requestCode, String varName, 
			List<Class<? extends Annotation>> annotationTypes) {
		if(annotationTypes.contains(UseModel.class)) {
			List<SecondHomeModel_> modelList = new ArrayList<SecondHomeModel_>();
			if(!varQuery.equals("")) {
				for(String pair: varQuery.split("\\$")) {
					String attrName = pair.substring(0, pair.indexOf("="));
					String attrValue = pair.substring(pair.indexOf("=")+1);
					
					if(attrName.equals("count")) {
						int i = Integer.valueOf(attrValue);
						int c = 0;
						while(c < i) {
							modelList.add(new SecondHomeModel_(context));
							c++;
						}
					}
				}
			}
			return modelList;
		} else if(annotationTypes.contains(ServerModel.class)) { 
			List<SecondHomeModel_> modelList = getServerModels(context, varQuery, requestCode, varName);
			return modelList;
		} else {
			List<SecondHomeModel_> modelList = getServerModels(context, varQuery, requestCode, varName);
			if(modelList != null && !modelList.isEmpty()) {
				return modelList;
			} else {
				return new ArrayList<SecondHomeModel_>();
			}
		}
	}

	public void modelInit_(String varQuery, String requestCode, String varName) {
	}

	public String toJson() {
        return toJson(null);
	}	    
	    
	/**
	 * fields is a comma list as in ModelExclusionStrategy. toJson("banner") writes banner but
	 * neither icon nor list.
	 */
	public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
	}

	/**
	 * The result has no Context; call rebind before anything relies on it.
	 */
	public static SecondHomeModel_ fromJson(String jsonDef) {
        return getGson().fromJson(jsonDef, SecondHomeModel_.class);
	}

	public static SecondHomeModel_ fromJson(JsonElement jsonDef) {
        return getGson().fromJson(jsonDef, SecondHomeModel_.class);
	}

	public static List<SecondHomeModel_> listFromJson(String jsonDef) {
		Type typeOfT = new TypeToken<List<SecondHomeModel_>>(){}.getType();
        return getGson().fromJson(jsonDef, typeOfT);
	}

	public static List<SecondHomeModel_> listFromJson(JsonElement jsonDef) {
		Type typeOfT = new TypeToken<List<SecondHomeModel_>>(){}.getType();
        return getGson().fromJson(jsonDef, typeOfT);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(SecondHomeModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(String varQuery, String requestCode, String varName, SecondHomeModel_ model) {
		okhttp3.Response response = null;
		String requestResponse = null;

	    
        
	    // Markers are rewritten before the request is built. For example,
	    // "cat=5@server(&page=3)@x(y)" becomes "cat=5&page=3", because only @server keeps its
	    // contents.
	    Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");

        Matcher matcher = pattern.matcher(varQuery);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                varQuery = varQuery.replace(matcher.group(0), matcher.group(2));
            } else {
                varQuery = varQuery.replace(matcher.group(0), "");
            }
        }
        
        // The request code is rewritten the same way before getRequest compares it with
        // "secondHome".
        matcher = pattern.matcher(requestCode);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                requestCode = requestCode.replace(matcher.group(0), matcher.group(2));
            } else {
                requestCode = requestCode.replace(matcher.group(0), "");
            }
        }

	    
	    try {
	        Request request = getRequest(varQuery, requestCode, varName, model);
	        // When getRequest returns null, only an empty code yields "". Otherwise the null
	        // result tells callers there is nothing to parse.
	        if (request != null) {
	            // A synchronous call, so callers must stay off Android's main thread. A status
	            // outside 2xx throws ServerResponseException.
	            response = okHttpClient.newCall(request).execute();
	            if (!response.isSuccessful()) {
	                throw new ServerResponseException(response);
	            }
	            
	            String resp = response.body().string();
	            requestResponse = processResponse(resp, varQuery, requestCode, varName, model);
	        } else if (requestCode.equals("")) {
	            requestResponse = "";
	        }
	    } catch (IOException ex) {
	        throw new RuntimeException(ex);
	    } catch (JsonParseException ex) {
	        throw new ServerJsonParseException(response);
	    }
	    
        
	    
		return requestResponse;
	}

	/**
	 * Keeps one model: an array contributes its first element, and an empty array or a non-object
	 * yields null. Parse errors carry the response text in ServerJsonParseException.
	 */
	private static SecondHomeModel_ getServerModel(Context context,
			String varQuery, String requestCode, String varName) {
		SecondHomeModel_ modelInst = null;
		String response = requestToServer(varQuery, requestCode, varName, null);
		if (response != null) {
			try {
				JsonElement element = new JsonParser().parse(response);
				if (element.isJsonArray()) {
					if (element.getAsJsonArray().size() == 0) {
						return null;
					} else {
						element = element.getAsJsonArray().get(0);
					}
				}
				if (element.isJsonObject()) {
					modelInst = SecondHomeModel_.fromJson(element);
					if (modelInst != null) {
					    modelInst.rebind(context);
					}
				}
			} catch (JsonParseException ex) {
				throw new ServerJsonParseException(response, ex);
			}
		}
		return modelInst;
	}

	/**
	 * getRequest builds no request when a model is passed. So this returns itself only for
	 * "server-ignore" or when requestCode is empty after rewriting, and null otherwise.
	 */
	private SecondHomeModel_ putServerModel(String varQuery, String requestCode, String varName) {
        if (!varQuery.equals("server-ignore")) {
            String postLoadRespMessage = requestToServer(varQuery, requestCode, varName, this);
            if (postLoadRespMessage == null) {
                return null; 
            }
        }
		return this;
	}

	/**
	 * An object becomes a one-element list, and an array becomes one model per element, each
	 * rebound. A null response or any other JSON value yields an empty list.
	 */
	private static List<SecondHomeModel_> getServerModels(Context context,
			String varQuery, String requestCode, String varName) {
		List<SecondHomeModel_> modelList;
		String response = requestToServer(varQuery, requestCode, varName, null);
		if (response == null) {
			modelList = new ArrayList<SecondHomeModel_>();
		} else {
			try {
				JsonElement element = new JsonParser().parse(response);
				if (element.isJsonObject()) {
					modelList = new ArrayList<SecondHomeModel_>();
					SecondHomeModel_ model = SecondHomeModel_.fromJson(element);
					if (model != null) {
						model.rebind(context);
					}
					modelList.add(model);
				} else if (element.isJsonArray()) {
					Type typeOfT = new TypeToken<List<SecondHomeModel_>>(){}.getType();
					modelList = getGson().fromJson(element, typeOfT);
					for (SecondHomeModel_ model : modelList) {
						model.rebind(context);
					}
				} else {
					modelList = new ArrayList<SecondHomeModel_>();
				}
			} catch (JsonParseException ex) {
				throw new ServerJsonParseException(response, ex);
			}
		}
		return modelList;
	}	
	
	/**
	 * Uses the same Gson rules as toJson. For example, a string "top" maps to top without quotes,
	 * a null field maps to "null", and banner or icon keep their JSON array text. Failures are
	 * rethrown as RuntimeException.
	 */
	private Map<String, String> getAllFields(String aditionalFields) {
		Map<String, String> fields = new HashMap<String, String>();
		try {
			for (java.util.Map.Entry<String, JsonElement> entry : getGson(this, aditionalFields).toJsonTree(this).getAsJsonObject().entrySet()) {
				String value = entry.getValue().toString();
				if(value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				fields.put(entry.getKey(), value);
			}
		} catch(Exception ex) {
			throw new RuntimeException(ex);
		}
		return fields;
	}
}
