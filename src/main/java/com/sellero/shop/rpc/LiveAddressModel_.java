/*
 * Loads LiveAddressModel data from the server over OkHttp and converts it between JSON and
 * instances with Gson. Callers use getModel_ or getModelList_, which either return blank instances
 * or call getServerModel or getServerModels. Those call requestToServer, which removes
 * @name(value) markers from the parameters, asks getRequest for a GET request and returns the body
 * text. The JSON is then parsed into instances, and each is rebound to the caller's Context. Each
 * Gson is built fresh by getGsonBuilder with a ModelExclusionStrategy that decides which fields
 * are written and read, while a single static OkHttpClient serves every request.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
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

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LiveAddressModel_ extends LiveAddressModel implements Serializable {
	private static final long serialVersionUID = -2030719779765967535L;
	
	/**
	 * Set by the Context constructor and by rebind. Its declaring class name ends in "_", so
	 * ModelExclusionStrategy keeps it out of JSON, and a parsed instance has it null until rebind
	 * runs.
	 */
	private Context context_;
	/**
	 * Shared by every request of this class; execute() runs each call synchronously on the calling
	 * thread.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();
	
	private LiveAddressModel_(Context context) {
		context_ = context;
		init_();
	}
	
	/**
	 * Leaves context_ null; Gson can build parsed instances through this constructor, which is why
	 * getServerModel and getServerModels call rebind on them.
	 */
	public LiveAddressModel_() {}
	
	public static LiveAddressModel_ getInstance_(Context context) {
		return new LiveAddressModel_(context);
	}
	
	private void init_() {
	}
	
	public void rebind(Context context) {
		context_ = context;
		init_();
	}
	
	private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
	}
	
	private void readObject(ObjectInputStream stream)
	        throws IOException, ClassNotFoundException {
	}
	
	private void ensureImports() {}
	
	/**
	 * The same field list filters both writing and reading, and final, static and transient fields
	 * are left out. serializeNulls makes null fields appear as JSON null instead of being dropped.
	 */
	private static GsonBuilder getGsonBuilder(LiveAddressModel_ inst, String fields) {
		return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
		        .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
		        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
	}
	
	/**
	 * Only the body parameter "liveAddress" with a null instance gives a request, and its URL is
	 * fixed: urlParams and totalBodyParams do not appear in it. Any other input, including
	 * putServerModel passing this, returns null.
	 */
	private static Request getRequest(String urlParams, String bodyParams, String totalBodyParams, LiveAddressModel_ inst) {
		Request request = null;
		
		if(bodyParams.equals("liveAddress") && inst == null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("http://preapi.shop.example/interface?action=liveIndexArea&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
			request = requestBuilder.build();
		} 
		
		return request;
	}
	
	private static String processResponse(String response, String urlParams, String bodyParams, String totalBodyParams, LiveAddressModel_ inst) {
		String result = response;
		
		return result;
	}
	
	/**
	 * UseModel wins when both annotations are listed and returns a new instance without any
	 * network call. Both other branches fetch from the server and fall back to a blank instance
	 * bound to context when getServerModel gives null, for example for an empty JSON array.
	 */
	public static LiveAddressModel_ getModel_(Context context, String urlParams, String bodyParams,
			String totalBodyParams, List<Class<? extends Annotation>> annotations) {
		
		if(annotations.contains(UseModel.class)) {
			
			LiveAddressModel_ _tmp = new LiveAddressModel_(context);
			return _tmp;
			
		} else if(annotations.contains(ServerModel.class)) {
			
			LiveAddressModel_ _tmp = LiveAddressModel_.getServerModel(context, urlParams, bodyParams, totalBodyParams);
			if(_tmp == null) { // If response is null
				return new LiveAddressModel_(context);
			}
			return _tmp;
		} else {
			
			LiveAddressModel_ _tmp = LiveAddressModel_.getServerModel(context, urlParams, bodyParams, totalBodyParams);
			if(_tmp == null) { // If response is null
				return new LiveAddressModel_(context);
			}
			return _tmp;
		}
		
	}
	
	/**
	 * With UseModel, builds blank instances from "$"-separated key=value pairs in urlParams, so
	 * "count=3$x=1" yields three instances and pairs with other keys are ignored. A pair without
	 * "=" makes substring throw, and a non-numeric count throws NumberFormatException.
	 */
	public static List<LiveAddressModel_> getModelList_(Context context, String urlParams, String bodyParams,
			String totalBodyParams, List<Class<? extends Annotation>> annotations) {
		
		if(annotations.contains(UseModel.class)) {

			List<LiveAddressModel_> _tmp = new ArrayList<LiveAddressModel_>();
			
			if(!urlParams.equals("")) {
				for(String s : urlParams.split("\\$")) {
					String key = s.substring(0, s.indexOf("="));
					String value = s.substring(s.indexOf("=")+1);
					
					if(key.equals("count")) {
						// A count of 0 or a negative count adds nothing.
						for(int i = 0; i < Integer.valueOf(value); i++) {
							_tmp.add(new LiveAddressModel_(context));
						}
					}
				}
			}
			return _tmp;
		} else if(annotations.contains(ServerModel.class)) {
			// The server result is returned as is here, while the last branch below also turns
			// null into an empty list.
			List<LiveAddressModel_> _tmp = LiveAddressModel_.getServerModels(context, urlParams, bodyParams, totalBodyParams);
			return _tmp;
		} else {
			List<LiveAddressModel_> _tmp = LiveAddressModel_.getServerModels(context, urlParams, bodyParams, totalBodyParams);
			if(_tmp == null || _tmp.isEmpty()) { // If response is null
				return new ArrayList<LiveAddressModel_>();
			}
			return _tmp;
		}
		
	}
	
	public void modelInit_(String urlParams, String bodyParams, String totalBodyParams) {
	}
	
	public String toJson() {
		return toJson(null);
	}
	
	/**
	 * fields is a comma-separated list of LiveAddressModel field names to keep, such as "a, b";
	 * null or blank keeps all of them.
	 */
	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}
	
	public static LiveAddressModel_ fromJson(String json) {
		return getGson().fromJson(json, LiveAddressModel_.class);
	}
	
	public static LiveAddressModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, LiveAddressModel_.class);
	}
	
	public static List<LiveAddressModel_> listFromJson(String json) {
		// The anonymous TypeToken subclass carries the element type, so Gson builds
		// LiveAddressModel_ instances rather than generic maps.
		Type listType = new com.google.gson.reflect.TypeToken<List<LiveAddressModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}
	
	public static List<LiveAddressModel_> listFromJson(JsonElement json) {
		Type listType = new com.google.gson.reflect.TypeToken<List<LiveAddressModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}
	
	/**
	 * No instance and no field list, so only the class and modifier rules of
	 * ModelExclusionStrategy apply.
	 */
	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(LiveAddressModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}
	
	private static String requestToServer(String urlParams, String bodyParams, String totalBodyParams, LiveAddressModel_ inst) {
		String _realUrlParam = urlParams;
		String _realBodyParam = bodyParams;
		
		
		// A marker named "server" is replaced by its value and any other marker is removed, so
		// "id=@server(7)" becomes "id=7" and "id=@x(7)" becomes "id=".
		Pattern  _fieldPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher _m = _fieldPattern.matcher(_realUrlParam);
		while (_m.find()) {
			if(_m.group(1).equals("server")) {
				_realUrlParam = _realUrlParam.replace(_m.group(0), _m.group(2));
			} else {
				_realUrlParam = _realUrlParam.replace(_m.group(0), "");
			}
		}
		
		_fieldPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		_m = _fieldPattern.matcher(_realBodyParam);
		while (_m.find()) {
			if(_m.group(1).equals("server")) {
				_realBodyParam = _realBodyParam.replace(_m.group(0), _m.group(2));
			} else {
				_realBodyParam = _realBodyParam.replace(_m.group(0), "");
			}
		}
		
		
		// Declared outside the try so the JsonParseException handler can pass it to
		// ServerJsonParseException.
		Response response = null;
		try {
			Request okRequest = getRequest(_realUrlParam, _realBodyParam, totalBodyParams, inst);
			if(okRequest == null) {
				// With no request, a non-empty body parameter gives null, which callers treat as
				// no data, and an empty one gives "".
				return (!_realBodyParam.equals("")) ? null : ""; 
			} else {
				response = okHttpClient.newCall(okRequest).execute();
				// A response whose isSuccessful() is false becomes a ServerResponseException and is not read.
				if(!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}
				return processResponse(response.body().string(), _realUrlParam, _realBodyParam, totalBodyParams, inst);
			}
		} catch (IOException e) {
			// Network and body-read failures leave this method as an unchecked RuntimeException.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	}
	
	/**
	 * Takes the first element of a JSON array, or else the root itself. An empty array or a
	 * non-object element returns null, a null body leaves result null, and malformed JSON becomes
	 * ServerJsonParseException carrying the text.
	 */
	private static LiveAddressModel_ getServerModel(Context context, String urlParams, String bodyParams, String totalBodyParams) {
		LiveAddressModel_ result = null;
		String json = requestToServer(urlParams, bodyParams, totalBodyParams, null);
		if(json != null) {
			try {
				JsonElement rootObject = (new JsonParser()).parse(json);
				JsonElement element = null;
				if(rootObject.isJsonArray()) {
					if(rootObject.getAsJsonArray().size() == 0) {
						return null;
					}
					element = rootObject.getAsJsonArray().get(0);
				}else {
					element = rootObject;  
				}
				
				if(!element.isJsonObject()) {
					return null;
				}
				result =  fromJson(element);
				if(result != null) {
					result.rebind(context);
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}
		return result;
	}
	
	/**
	 * The url parameter "server-ignore" skips the request and returns this. Otherwise a null from
	 * requestToServer, as when no request is built and the body parameter is non-empty, turns into
	 * null.
	 */
	private LiveAddressModel_ putServerModel(String urlParams, String bodyParams, String totalBodyParams) {
		if(!urlParams.equals("server-ignore")){
			if(requestToServer(urlParams, bodyParams, totalBodyParams, this) == null) {
				return null;
			}
		}
		
		return this;
	}
	
	/**
	 * A null body gives an empty list. A JSON object gives a one-item list, an array is mapped
	 * item by item with each item rebound, and any other root, such as a bare number, gives an
	 * empty list.
	 */
	private static List<LiveAddressModel_> getServerModels(Context context, String urlParams, String bodyParams, String totalBodyParams) {
		String json = requestToServer(urlParams, bodyParams, totalBodyParams, null);
		
		if(json == null) {
			return new ArrayList<LiveAddressModel_>();
		}
		
		List<LiveAddressModel_> result;
		try {
			JsonElement rootObject = (new JsonParser()).parse(json);
			if(rootObject.isJsonObject()) {
				result = new ArrayList<LiveAddressModel_>();
				LiveAddressModel_ _tmpModel = fromJson(rootObject);
				if(_tmpModel != null) {
					_tmpModel.rebind(context);
				}
				
				result.add(_tmpModel);
				return result;
				
			} else if (!rootObject.isJsonArray()) {
				return new ArrayList<LiveAddressModel_>();
			}
			
			Type listType = new com.google.gson.reflect.TypeToken<List<LiveAddressModel_>>() {}.getType();
			List<LiveAddressModel_> objectList = getGson().fromJson(rootObject, listType);
			
			for (LiveAddressModel_ modelItem : objectList) {
				modelItem.rebind(context);
			}
			
			return objectList;
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(json, e);
		}
	}
	
	/**
	 * Flattens this instance's Gson tree into name-to-text pairs. JSON strings lose their outer
	 * quotes, so "abc" maps to abc, while numbers, booleans, null and nested values keep their
	 * JSON text: 5 maps to "5" and null to "null". Escapes inside strings stay as written. Any
	 * failure, including a root that is not an object, is rethrown as RuntimeException.
	 */
	private Map<String,String> getAllFields(String fields) {
		Map<String, String> result = new HashMap<String,String>();
		
		try {
			
			Gson gson = getGson(this, fields);
			JsonElement jElem = gson.toJsonTree(this);
			
			Set<java.util.Map.Entry<String, JsonElement>> elements = jElem.getAsJsonObject().entrySet();
			for(Map.Entry<String, JsonElement> entry : elements) {
				String value = entry.getValue().toString();
				if(value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				
				result.put(entry.getKey(), value);
			}
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		return result;
	}
	
	public static class ModelExclusionStrategy implements ExclusionStrategy {
		
		private LiveAddressModel_ inst;
		private List<String> fields;
		
		/**
		 * Created on the first nullExclussion call and shared after that; it has no field list.
		 */
		private static ModelExclusionStrategy nullExclussionInstance;
		
		public static ModelExclusionStrategy nullExclussion() {
			if(nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance; 
		}
		
		public void clearExclusion() {
		}
		
		/**
		 * Splits on commas with any spaces around them, so "a , b,c" gives [a, b, c]. Null or
		 * whitespace-only input stores null, which turns off the name filter.
		 */
		public ModelExclusionStrategy(LiveAddressModel_ inst, String fields) {
			this.inst = inst;
			
			if(fields == null || fields.trim().equals("")) {
				this.fields = null;
				return;
			}
			
			String[] _tmp = fields.split("\\s*[,]\\s*");
			List<String> _tmp2 = Arrays.asList(_tmp);
			this.fields = _tmp2;
		}
		
		@Override
		public boolean shouldSkipClass(Class<?> arg0) {
			return false;
		}
		
		/**
		 * With fields "a", a field b declared in LiveAddressModel is skipped. Fields declared in
		 * its superclasses are never checked against the list, because the name test matches
		 * LiveAddressModel alone.
		 */
		@Override
		public boolean shouldSkipField(FieldAttributes field) {
			// Skips fields of LiveAddressModel not in the list, all fields of classes whose name
			// ends in "_", fields of Model, and final, static, abstract or transient fields.
			return	(this.fields != null && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LiveAddressModel") 
				&& !this.fields.contains(field.getName())) 
				||
				field.getDeclaringClass().getName().endsWith("_") ||
				field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
				field.hasModifier(16) || // Final
				field.hasModifier(8) || // Static
				field.hasModifier(1024) || // Abstract
				field.hasModifier(128) // Transient
			;
		}
		
	}
}
