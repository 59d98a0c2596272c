/*
 * Creates CashierCenterCollectMoneyModel objects either as empty local instances or by fetching
 * JSON over HTTP and mapping it with Gson. getModel_ and getModelList_ choose the path from the
 * annotation list they receive. The fetch path runs getServerModel or getServerModels, then
 * requestToServer, which strips request markers and asks getRequest for an OkHttp request; the
 * body passes through processResponse and is parsed into one model or a list. Each Gson is built
 * fresh per call with a ModelExclusionStrategy, so the fields that reach JSON depend on an
 * optional comma-separated field list. Static state shared by all calls is the OkHttpClient and a
 * lazily built unfiltered strategy.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unchecked","rawtypes"})
public final class CashierCenterCollectMoneyModel_ extends CashierCenterCollectMoneyModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	
	// Set by the private constructor or rebind; the public no-arg constructor leaves it null.
	private Context context;

	// ************************************************
	// ---------------- Constructors -----------------
	// ************************************************

	private CashierCenterCollectMoneyModel_(Context context) {
		this.context = context;
		init_();
	}

	// Gson can create objects through this no-arg constructor, which leaves context null; that is
	// why the server methods call rebind on every parsed model.
	public CashierCenterCollectMoneyModel_() {
		super();
	}

	// Public factory for a local, context-bound instance; no network access happens here.
	public static CashierCenterCollectMoneyModel_ getInstance_(Context context) {
		return new CashierCenterCollectMoneyModel_(context);
	}
	
	private void init_() {}

	// Attaches a context after the object was created without one, as Gson does; getServerModel
	// and getServerModels call it on each model they return.
	public void rebind(Context context) {
		this.context = context;
		init_();
	}

	// ************************
	// Serialization Management
	// ************************

	private void writeObject(ObjectOutputStream out) throws IOException {
	}
	
	// Both serialization hooks have empty bodies and never call defaultReadObject or
	// defaultWriteObject, so Java serialization carries none of this class's own fields, context
	// included.
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	}

	// ***********************
	// Converters Management
	// ***********************

	private void ensureImports() {
	}

	// ************************************************
	// ---------------- Json Parsers -----------------
	// ************************************************

	private static GsonBuilder getGsonBuilder(CashierCenterCollectMoneyModel_ inst, String fields) {
		// The same strategy type filters both directions. serializeNulls makes null fields appear
		// as explicit null keys in the output instead of being dropped.
		return new GsonBuilder()
						.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
						.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
						.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
						.serializeNulls();
	}

	// ************************************************
	// ------------------ REST Models ----------------
	// ************************************************
	
	public static CashierCenterCollectMoneyModel_ getModel_(Context context, String requestUrl, String requestName, String responseName, List<Class<? extends Annotation>> annotationList) {
		// UseModel takes priority over ServerModel: the caller gets an empty instance and no
		// request is sent.
		if (annotationList.contains(UseModel.class)) {
			return new CashierCenterCollectMoneyModel_(context);
		}
		
		// Under ServerModel a failed or unmatched fetch (null) falls back to an empty instance, so
		// this method never returns null here.
		if (annotationList.contains(ServerModel.class)) {
			CashierCenterCollectMoneyModel_ inst = getServerModel(context, requestUrl, requestName, responseName);
			if (inst != null) return inst;
			
			return new CashierCenterCollectMoneyModel_(context);
		}
		
		// With neither annotation the behaviour matches the ServerModel branch: try the server,
		// else an empty instance.
		CashierCenterCollectMoneyModel_ inst = getServerModel(context, requestUrl, requestName, responseName);
		if (inst != null) return inst;
		
		inst = new CashierCenterCollectMoneyModel_(context);
		return inst;
	}
	
	public static List<CashierCenterCollectMoneyModel_> getModelList_(Context context, String requestUrl, String requestName, String responseName, List<Class<? extends Annotation>> annotationList) {
		
		if (annotationList.contains(UseModel.class)) {
			List<CashierCenterCollectMoneyModel_> result = new ArrayList<CashierCenterCollectMoneyModel_>();
			
			// requestUrl is read as "$"-separated name=value pairs. "count=3$x=1" yields three
			// empty instances, and "x" is ignored. A part without "=" makes indexOf return -1, and
			// substring(0, -1) throws. A non-numeric count throws NumberFormatException.
			if (!requestUrl.equals("")) {
				String[] parts = requestUrl.split("\\$");
				
				for (String part : parts) {
					String varName = part.substring(0, part.indexOf("="));
					String value = part.substring(part.indexOf("=")+1);
					
					if (varName.equals("count")) {
						for (int i = 0; i < Integer.valueOf(value); i++) {
							CashierCenterCollectMoneyModel_ inst = new CashierCenterCollectMoneyModel_(context);
							result.add(inst);
						}
					}
				}
			}

			// An empty requestUrl or one without a count pair gives an empty list.
			return result;	
		}

		// Under ServerModel the server list is returned as is, and it may be empty.
		if (annotationList.contains(ServerModel.class)) {
			return getServerModels(context, requestUrl, requestName, responseName);
		}

		// getServerModels in this class returns a list even on failure, so this branch returns
		// either a non-empty server list or a new empty one.
		List<CashierCenterCollectMoneyModel_> resultList = getServerModels(context, requestUrl, requestName, responseName);
		if (resultList != null && ! resultList.isEmpty()) return resultList;
		
		resultList = new ArrayList<CashierCenterCollectMoneyModel_>();
		return resultList;
	}

	// A null field list means no name filter; every field that passes the modifier and class rules
	// is written.
	public String toJson() {
		return toJson(null);
	}
	
	// jsonFields such as "a, b" limits output to those names among fields declared in
	// CashierCenterCollectMoneyModel.
	public String toJson(String jsonFields){
		return getGson(this, jsonFields).toJson(this);
	}

	// Parsed objects come from the no-arg constructor and have no context until rebind is called.
	public static CashierCenterCollectMoneyModel_ fromJson(String json) {
		return getGson().fromJson(json, CashierCenterCollectMoneyModel_.class);
	}

	public static CashierCenterCollectMoneyModel_ fromJson(JsonElement jsonElement) {
		return getGson().fromJson(jsonElement, CashierCenterCollectMoneyModel_.class);
	}

	public static List<CashierCenterCollectMoneyModel_> listFromJson(String json) {
		// The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
		// build typed list elements.
		Type listType = new TypeToken<List<CashierCenterCollectMoneyModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<CashierCenterCollectMoneyModel_> listFromJson(JsonElement json) {
		Type listType = new TypeToken<List<CashierCenterCollectMoneyModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}

	// ************************************************
	// ----------------- REST Server ----------------
	// ************************************************

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(CashierCenterCollectMoneyModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	// One client is shared by every call in this class.
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	private static Request getRequest(String requestUrl, String requestName, String responseName, CashierCenterCollectMoneyModel_ inst) {
		// A request is built only for the name "cashier_center_collect_money" and only when no
		// instance is passed, so loads work but putServerModel's calls always get null here.
		if (!requestName.equals("cashier_center_collect_money")) return null;
		if (inst != null) return null;
		
		Request.Builder requestBuilder = new Request.Builder();
		
		// requestUrl becomes the query string, and fixed app and device parameters plus
		// AppConstants.VERSION_QUERY_PARAMS follow it. For example "page=1" gives
		// "collectMoney?page=1&appver=3.5.06&…".
		requestBuilder.url("https://preapi.shop.example/ylmgpoints/collectMoney?" + requestUrl
				+ "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);

		return requestBuilder.build();
	}

	private static String processResponse(String response, String requestUrl, String requestName, String responseElement, CashierCenterCollectMoneyModel_ inst) {
		// Passes the body through unchanged.
		return response;
	}

	private static String requestToServer(String requestUrl, String requestName, String responseElement, CashierCenterCollectMoneyModel_ inst) {
		// Matches markers such as "@server(b=2)". A server marker is replaced by its content and
		// any other marker is removed, so "a=1@local(x)&@server(b=2)" becomes "a=1&b=2". The
		// matcher scans the original text while the replacements apply to the variable.
		Pattern paramsPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		
		Matcher matcher = paramsPattern.matcher(requestUrl);
		while (matcher.find()) {
			if (!matcher.group(1).equals("server")) {
				requestUrl = requestUrl.replace(matcher.group(0), "");
				continue;
			}

			requestUrl = requestUrl.replace(matcher.group(0), matcher.group(2));
		}
		
		// The request name goes through the same marker rules, so
		// "@server(cashier_center_collect_money)" resolves to the plain name.
		matcher = paramsPattern.matcher(requestName);
		while (matcher.find()) {
			if (!matcher.group(1).equals("server")) {
				requestName = requestName.replace(matcher.group(0), "");
			} else {
				requestName = requestName.replace(matcher.group(0), matcher.group(2));
			}
		}

		Response response = null;
		
		try {
			Request httpRequest = getRequest(requestUrl, requestName, responseElement, inst);
			
			if (httpRequest == null) {
				// With no request, an empty name yields "", while any other unmatched name yields
				// null, which the callers treat as no server result.
				if (requestName.equals("")) return "";
				
				return null;
			}
			
			// Runs synchronously and blocks the calling thread until the response arrives.
			response = okHttpClient.newCall(httpRequest).execute();
			// Non-2xx responses are closed before the exception is thrown, so the connection is
			// released.
			if (!response.isSuccessful()) {
				ServerResponseException responseException = new ServerResponseException(response);
				response.close();
				throw responseException;
			}
			
			// string() reads the whole body into memory.
			return processResponse(response.body().string(), requestUrl, requestName, responseElement, inst);
		} catch (IOException e) {
			// Network failures become unchecked exceptions, so callers get no null result for
			// them.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	}

	private static CashierCenterCollectMoneyModel_ getServerModel(Context context, String requestUrl, String requestName, String responseElement) {
		String response = requestToServer(requestUrl, requestName, responseElement, null);
		
		if (response == null) return null;
		
		try {
			// An array response yields its first element, and an empty array yields null. After
			// that only a JSON object becomes a model; a primitive or JSON null gives null.
			JsonElement parsedResponse = new JsonParser().parse(response);
			if (parsedResponse.isJsonArray()) {
				JsonArray jsonArray = parsedResponse.getAsJsonArray();
				if (jsonArray.size() == 0) return null;
				else	parsedResponse = jsonArray.get(0);
			}

			if (parsedResponse.isJsonObject()) {
				CashierCenterCollectMoneyModel_ model_ = fromJson(parsedResponse);
				if (model_ != null) model_.rebind(context);
				return model_;
			}
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response, e);
		}
		
		return null;
	}

	private CashierCenterCollectMoneyModel_ putServerModel(String requestUrl, String requestName, String responseElement) {
		// Returns this when requestUrl is "server-ignore". Otherwise getRequest refuses a non-null
		// instance, so requestToServer answers "" only when the resolved name is empty, and null
		// for any other name.
		if (requestUrl.equals("server-ignore") || requestToServer(requestUrl, requestName, responseElement, this) != null) {
			return this;
		}
		
		return null;
	}
			
	private static List<CashierCenterCollectMoneyModel_> getServerModels(Context context, String requestUrl, String requestName, String responseElement) {
		String response = requestToServer(requestUrl, requestName, responseElement, null);
		
		// Null becomes an empty list, so callers never see null from this method.
		if (response == null)	return new ArrayList<CashierCenterCollectMoneyModel_>();
		
		try {
			List<CashierCenterCollectMoneyModel_> resultList;
			JsonElement parsedResponse = new JsonParser().parse(response);
			
			// A single object is wrapped in a one-element list, and an array is mapped element by
			// element. Any other JSON gives an empty list.
			if (parsedResponse.isJsonObject()) {
				resultList = new ArrayList<CashierCenterCollectMoneyModel_>();
				
				CashierCenterCollectMoneyModel_ model_ = fromJson(parsedResponse);
				if (model_ != null) model_.rebind(context);
				
				resultList.add(model_);
			} else if (parsedResponse.isJsonArray()) {
				Type listType = new TypeToken<List<CashierCenterCollectMoneyModel_>>(){}.getType();
				resultList = getGson().fromJson(parsedResponse, listType);

				for (CashierCenterCollectMoneyModel_ model_ : resultList) {
					model_.rebind(context);
				}
			} else {
				resultList = new ArrayList<CashierCenterCollectMoneyModel_>();
			}
			
			return resultList;
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response, e);
		}
	}
	
	// Serializes this object with the given field filter and flattens the top level into strings.
	// For {"name":"abc","n":3} the result is name→abc and n→3. Only the outer quotes are removed,
	// so escapes and nested objects stay as JSON text.
	private Map<String, String> getAllFields(String jsonFields) {
		Map<String, String> allFieldsMap = new HashMap<String, String>();
		
		try {
			Set<Entry<String, JsonElement>> jsonFieldsSet = getGson(this, jsonFields).toJsonTree(this).getAsJsonObject().entrySet();
			for (Entry<String, JsonElement> entrada : jsonFieldsSet) {
				String jsonString = entrada.getValue().toString();
				if (jsonString.startsWith("\"")) {
					jsonString = jsonString.substring(1, jsonString.length()-1);
				}

				allFieldsMap.put(entrada.getKey(), jsonString);
			}
			
			return allFieldsMap;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// Supplies Gson's field filter. Only the field list is specific to an instance; the class and
	// modifier rules are fixed.
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private static ModelExclusionStrategy nullExclussionInstance;
		private CashierCenterCollectMoneyModel_ inst;
		private List<String> fields;

		/**
		 * Created lazily on first use and then reused; it has no instance and no field list.
		 */
		public static ModelExclusionStrategy nullExclussion(){
			if(nullExclussionInstance == null){
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			
			return nullExclussionInstance;
		}
		
		public void clearExclusion(){
		}
		
		public ModelExclusionStrategy(CashierCenterCollectMoneyModel_ inst, String jsonFields) {
			this.inst = inst;
			
			// A null or blank list turns name filtering off, which is stored as a null fields
			// list.
			if(jsonFields == null || jsonFields.trim().equals("")){
				this.fields = null;
			}else{
				// Allows whitespace around the commas, for example "field1, field2, fields3"
				this.fields = Arrays.asList(jsonFields.split("\\s*[,]\\s*"));
			}
			
		}

		public boolean shouldSkipClass(Class<?> arg0) {
			return false;
		}

		public boolean shouldSkipField(FieldAttributes f) {
			// The name list applies only to fields declared in the base model class; inherited
			// fields from other classes are not filtered by it.
			if(fields != null 	&& f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CashierCenterCollectMoneyModel")
								&& !fields.contains(f.getName())) return true;
				
			// Fields of any class whose name ends in "_" are hidden, which keeps context and this
			// generated class out of JSON. ActiveAndroid Model's own fields are hidden too.
			if (f.getDeclaringClass().getName().endsWith("_")) return true;
			if (f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) return true;			

			if (f.hasModifier(Modifier.FINAL))  return true;
			if (f.hasModifier(Modifier.STATIC)) return true;
			if (f.hasModifier(Modifier.ABSTRACT)) return true;
			if (f.hasModifier(Modifier.TRANSIENT)) return true;

			return false;
		}
	}
}
