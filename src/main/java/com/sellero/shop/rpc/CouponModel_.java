/*
 * Wraps CouponModel with instance creation, Gson conversion and a synchronous HTTP load over two
 * named requests. getModel_ and getModelList_ use the annotation list to choose between empty
 * instances and a server call. A server call runs requestToServer, getRequest, the shared OkHttp
 * client and processResponse, then parses the body and rebinds the Context onto each result. Each
 * call builds its own Gson, filtered by ModelExclusionStrategy. Because serialization writes no
 * state, the Context must be restored with rebind after deserialization or parsing.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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

public final class CouponModel_ extends CouponModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Shared by every instance. Its execute() call blocks the current thread for the whole
	 * exchange.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();
	
	/**
	 * Null unless set through the Context constructor or rebind, so Gson-parsed and deserialized
	 * objects start without it. Gson skips it because this class's name ends with "_".
	 */
	private Context context;
	
	private CouponModel_(Context context) {
		this.context = context;
		init_();
	}

	/**
	 * Builds an instance with no Context. Gson may create parsed objects this way before rebind
	 * supplies one.
	 */
	public CouponModel_() {
		super();
	}
	
	/**
	 * The static factory method to get the Model_ class instance.
	 * 
	 * @param context The context used to initialize the object
	 * @return CouponModel_ instance
	 */
	public static CouponModel_ getInstance_(Context context) {
		return new CouponModel_(context);
	}
	
	private void init_() {
		
	}
	
	/**
	 * If an object is deserialized, use this method to rebind its context.
	 * It sets the context and calls the init_() method.
	 */	
	public void rebind(Context context) {
		this.context = context;
		init_();
	}
	
	/**
	 * Serialization hook; writes no state.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
	    
	}
	
	/**
	 * Deserialization hook; reads no state.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	}
	
	private void ensureImports() {
	}
	
	/**
	 * Both directions share one set of field rules. The explicit modifier list overrides Gson's
	 * default, and serializeNulls writes null fields as JSON null.
	 */
	private static GsonBuilder getGsonBuilder(CouponModel_ inst, String excludeFields) {
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, excludeFields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, excludeFields))
			.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
			.serializeNulls();
	}
	
	private static Request getRequest(final String params, final String methodName, final String placeHolder, final CouponModel_ inst) {
		Request request = null;
		// Only "getCoupon" and "getCouponFirst" with a null inst produce a request. Other cases
		// return null, which requestToServer reads as no request. getCoupon ignores params.
		if (methodName.equals("getCoupon")) {
			if ( inst == null ) {
				Request.Builder requestBuilder = new Request.Builder();
				// AppGlobals.currentUser is read when the request is built, so the uid is that of
				// the user current at call time.
				requestBuilder.url("http://api.shop.example/interface?action=coupon_login&uid=" + AppGlobals.currentUser.getUid() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
				request = requestBuilder.build();
			}
		}
		else if (methodName.equals("getCouponFirst")) {
			if ( inst == null ) {
				Request.Builder requestBuilder = new Request.Builder();
				// params goes in raw between the uid and the fixed fields. For example, "page=1"
				// gives "...uid=<uid>&page=1&appver=...".
				requestBuilder.url("http://api.shop.example/interface?action=coupon_app_first&uid=" + AppGlobals.currentUser.getUid() + "&" + params + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
				request = requestBuilder.build();
			}
		}
		return request;
	}

	/**
	 * The body is returned as received, and the other arguments are unused.
	 */
	private static String processResponse(String response,	final String params, final String methodName, final String placeHolder, final CouponModel_ inst) {
		return response;
	}

	/**
	 * This method returns a Model_ object based on the data retrieved from the server. If no data is obtained,
	 * a new empty instance is returned.
	 * If the passed annotation list contains UseModel.class, no request is made and a new instance is returned.
	 * @return CouponModel_ the retrieved new object
	 */ 	
	public static CouponModel_ getModel_(Context context, final String params, final String methodName, final String placeHolder, final List< Class< ? extends Annotation > > ann) {		
		// Never returns null. UseModel gives an empty instance with no request, and the two server
		// branches act alike and fall back to an empty instance.
		CouponModel_ inst = null;
		if ( ann.contains(UseModel.class) ) {
			inst = new CouponModel_(context);
		} else {
			if ( ann.contains(ServerModel.class) ) {
				inst = getServerModel(context, params, methodName, placeHolder);
				if ( inst == null ) {
					inst = new CouponModel_(context);
				}
			} else {
				inst = getServerModel(context, params, methodName, placeHolder);
				if ( inst == null ) {
					inst = new CouponModel_(context);
				}
			}
		}
		return inst;
	}
	
	/**
	 * This method returns a list of Model_ objects based on the data retrieved from the server. If no data is obtained,
	 * an empty list is returned.
	 * If the passed annotation list contains UseModel.class, no request is made and as many new instances
	 * are created as the "count" parameter says.
	 * @return List<CouponModel_> the retrieved new objects
	 */ 	
	public static List<CouponModel_> getModelList_(Context context, final String params, final String methodName, final String placeHolder, final List< Class< ? extends Annotation > > ann) {
		List<CouponModel_> models = null;
		// With UseModel, params holds "$"-separated name=value pairs, and each "count" adds that
		// many empty instances: "count=3" gives three. A pair lacking "=" throws
		// StringIndexOutOfBoundsException, and a non-integer count throws NumberFormatException.
		if ( ann.contains(UseModel.class) ) {
			models = new ArrayList<CouponModel_>();
			if ( ! params.equals("") ) {
				String[] parameters = params.split("\\$");
				for ( String param : parameters ) {
					String nameParam = param.substring(0, param.indexOf("="));
					String valueParam = param.substring(param.indexOf("=") + 1);
					if (nameParam.equals("count")) {
						for (int i = 0 ; i < Integer.valueOf(valueParam) ; i++) {
							models.add ( new CouponModel_(context) );
						}
					}
				}
			}
		} else {
			// The ServerModel branch returns getServerModels' list directly. The other branch
			// turns a null or empty result into a new empty list.
			if ( ann.contains(ServerModel.class) ) {
				models = getServerModels(context, params, methodName, placeHolder);
			} else {
				models = getServerModels(context, params, methodName, placeHolder);
				if ( models == null || models.isEmpty() ) {
					models = new ArrayList<CouponModel_>();
				}
			}
		}
		return models;
	}
	
	public void modelInit_(final String params, final String methodName, final String placeHolder) {

	}
	
	public String toJson() {
		return toJson(null);
	}

	/**
	 * A non-blank excludeFields keeps only the listed fields declared in CouponModel, so "data"
	 * drops that class's other fields. null or blank keeps every eligible field.
	 */
	public String toJson(String excludeFields) {
		return getGson(this, excludeFields).toJson(this);
	}

	public static CouponModel_ fromJson(String json) {
		return getGson().fromJson(json, CouponModel_.class);
	}
	
	public static CouponModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, CouponModel_.class);
	}
	
	public static List<CouponModel_> listFromJson(String json) {
		// TypeToken's anonymous subclass records the full generic type so Gson can build
		// CouponModel_ elements.
		Type collectionType = new TypeToken<List<CouponModel_>>(){}.getType();
		return getGson().fromJson(json, collectionType);
	}
	
	public static List<CouponModel_> listFromJson(JsonElement json) {
		Type collectionType = new TypeToken<List<CouponModel_>>(){}.getType();
		return getGson().fromJson(json, collectionType);
	}
	
	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(CouponModel_ inst, String excludeFields) {
		return getGsonBuilder(inst, excludeFields).create();
	}
	
	private static String requestToServer(final String params, final String methodName, final String placeHolder, final CouponModel_ inst) {
		// A tag is @name(...) with no ")" inside its content.
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		String finalParams = params;
		Matcher matcher = pattern.matcher(params);
		
		// @server(...) tags are replaced by their content, any other tag is removed
		while ( matcher.find() ) {
			// For example, "@server(a=1)@debug(b)x=2" turns into "a=1x=2". replace acts on every
			// copy of the matched text.
			if ( matcher.group(1).equals("server") ) {
				finalParams = finalParams.replace(matcher.group(0), matcher.group(2));
			} else {
				finalParams = finalParams.replace(matcher.group(0), "");
			}
		}
		
		String finalMethodName = methodName;
		// Method names get the same treatment, so "@server(getCoupon)" resolves to "getCoupon".
		matcher = pattern.matcher(methodName);
		
		while ( matcher.find() ) {
			if ( matcher.group(1).equals("server") ) {
				finalMethodName = finalMethodName.replace(matcher.group(0), matcher.group(2));
			} else {
				finalMethodName = finalMethodName.replace(matcher.group(0), "");
			}
		}
		
		Response response = null;
		String result = null;
		try {			
			Request request = getRequest(finalParams, finalMethodName, placeHolder, inst);
			// When no request is built, the result is "" for an empty method name and null for any
			// other name, which callers treat as nothing loaded.
			if (request == null) {
				if (finalMethodName.equals("")) {
					result = "";
				}
			} else {
				response = okHttpClient.newCall(request).execute();
				// A non-2xx response throws ServerResponseException without reading the body.
				if (!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}
				// string() loads the whole body and closes the response body.
				result = processResponse(response.body().string(), finalParams, finalMethodName, placeHolder, inst);
			}
		} catch (IOException e) {
			// IOException is wrapped unchecked, so it reaches getModel_ and getModelList_ callers
			// as a RuntimeException.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
		return result;
	}
	
	private static CouponModel_ getServerModel(Context context, final String params, final String methodName, final String placeHolder) {
		CouponModel_ inst = null;
		
		String response = requestToServer(params, methodName, placeHolder, null);
		if (response != null) {
			try {
				JsonParser parser = new JsonParser();
				JsonElement data = parser.parse(response);
				// Only the first array element is used, and an empty array returns null.
				if ( data.isJsonArray() ) {
					JsonArray asJsonArray = data.getAsJsonArray();
					if ( asJsonArray.size() == 0 ) {
						return inst;
					} else {
						data = data.getAsJsonArray().get(0);
					}
				 }
				 // A primitive at this point leaves inst null, and getModel_ replaces that null
				 // with an empty instance.
				 if ( data.isJsonObject() ) {
					 inst = fromJson(data);
					 if ( inst != null ) {
						inst.rebind(context);
					}
				 }
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}
		return inst;
	}
	
	private CouponModel_ putServerModel(final String params, final String methodName, final String placeHolder) {
		String response = null;
		// "server-ignore" returns this without a request. Otherwise this is returned only when
		// requestToServer gives a non-null result, and the body is not applied to the instance.
		if ( !params.equals("server-ignore") ) {
			response = requestToServer(params, methodName, placeHolder, this);
			if (response == null) {
			  return null;
			}
		}
		return this;
	}
	
	private static List<CouponModel_> getServerModels(Context context, final String params, final String methodName, final String placeHolder) {
		List<CouponModel_> models = null;
		
		String response = requestToServer(params, methodName, placeHolder, null);
		// A missing body becomes an empty list rather than null.
		if (response == null) {
			return new ArrayList<CouponModel_>();
		}
		
		try {
			JsonParser parser = new JsonParser();
			JsonElement data = parser.parse(response);
			
			// An object response becomes a list of one instance. A response that is neither an
			// object nor an array gives an empty list.
			if ( data.isJsonObject() ) {
				 models = new ArrayList<CouponModel_>();
				 CouponModel_ inst = fromJson(data);
				 if ( inst != null ) {
					inst.rebind(context);
				}
				models.add(inst);
			} else {
				 if ( !data.isJsonArray() ) {
					 return new ArrayList<CouponModel_>();
				 }
				 
				 JsonArray asJsonArray = data.getAsJsonArray();
				 Type collectionType = new TypeToken<List<CouponModel_>>(){}.getType();
				 models = getGson().fromJson(asJsonArray, collectionType);
				 
				 // Every element parsed by Gson is given the Context here.
				 for ( CouponModel_ inst : models ) {
					 inst.rebind(context);
				 }
			}
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response, e);
		}		
		return models;
	}
	
	/**
	 * Using the Gson builder, this function retrieves the model fields as a map where the key is
	 * the field's name, and the value the String representation of the value that field has.
	 * If a comma-separated field list is given, only those fields of the model are included.
	 * @return Map<String, String> the fields as a Map
	 */
	private Map<String, String> getAllFields(String excludeFields) {
		Map<String, String> allFields = new HashMap<String, String>();
		
		try {			
			JsonObject json = getGson(this, excludeFields).toJsonTree(this).getAsJsonObject();
			for (Entry<String, JsonElement> entry : json.entrySet()) {
				// Strings are unquoted by cutting the first and last character: "\"x\"" becomes x.
				// Numbers, booleans and nested JSON keep their JSON text, and nulls become "null".
				String value = entry.getValue().toString();
				if(value.startsWith("\"")) {
					value = value.substring(1, value.length()-1);
				}
				allFields.put(entry.getKey(), value);
			}
		} catch (Exception e) {
			// Any failure, such as a tree that is not an object, is wrapped in a RuntimeException.
			throw new RuntimeException(e);			
		}

		return allFields;
	}
	
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private CouponModel_ inst;
		/**
		 * null means no filtering. Otherwise it holds the names of the CouponModel fields to keep.
		 */
		private List<String> fields;
		
		private static ModelExclusionStrategy nullExclussionInstance;
		/**
		 * Builds one strategy with no field list on first use and returns that same instance
		 * afterwards.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			
			return nullExclussionInstance;
		}
		
		public void clearExclusion() {
			
		}
		
		public ModelExclusionStrategy(CouponModel_ inst, String excludeFields) {
			this.inst = inst;
			if (excludeFields == null || excludeFields.trim().equals("")) {
				fields = null;
				return;
			}
			
			// Splitting trims spaces only around commas: "data, x" gives [data, x], but leading or
			// trailing spaces stay part of the first or last name.
			fields = Arrays.asList(excludeFields.split("\\s*[,]\\s*"));
		}
		
		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			// Skipped when a list is set and the field is an unlisted field of CouponModel, when
			// its declaring class name ends with "_", when it belongs to ActiveAndroid's Model, or
			// when it is final, static, abstract or transient. Fields declared in any other class,
			// such as BaseModel, are never filtered by the list.
			if ( (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CouponModel") && !fields.contains(f.getName())) 
					|| f.getDeclaringClass().getName().endsWith("_") 
					|| f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) 
					|| f.hasModifier(Modifier.FINAL) 
					|| f.hasModifier(Modifier.STATIC) 
					|| f.hasModifier(Modifier.ABSTRACT) 
					|| f.hasModifier(Modifier.TRANSIENT) ) {
				return true;
			}
			
			return false;
		}
	}
}
