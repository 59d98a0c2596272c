/*
 * Wraps BusinessIdModel so an instance can post its own fields and take the server's answer back
 * into itself. putModel_ goes through putServerModel to requestToServer, which strips marker tags,
 * gets a form POST from getRequest built on getAllFields, runs it on the shared OkHttpClient and
 * hands the body to processResponse. processResponse parses the reply and passes its first JSON
 * object, together with the sending instance, to CastUtility.copy. getModel_ never contacts the
 * server. JSON conversion uses a Gson whose ModelExclusionStrategy can limit fields to a named
 * list.
 */
package com.sellero.shop.rpc;

import android.content.Context;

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
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("all")
public final class   BusinessIdModel_ extends BusinessIdModel implements java.io.Serializable {

		private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Never filled by Gson, since the strategy skips fields of classes whose names end in an
	 * underscore; rebind restores it on parsed instances.
	 */
	private Context context_;
	
		private BusinessIdModel_(Context context) {
		context_ = context;
		init_();
	}

	public BusinessIdModel_() {
	}


	public static BusinessIdModel_ getInstance_(Context context) {
		return new BusinessIdModel_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}
	/**
	 * Both accessors work directly on the inherited seller_id field.
	 */
	@Override
	public String getSellerId() {
		return seller_id;
	}

	@Override
	public void setSellerId(String sellerId) {
		seller_id = sellerId;
	}


	/**
	 * This class's part of the stream holds only seller_id, written and read in the same order;
	 * context_ is not written, so a deserialized instance needs rebind.
	 */
	private void writeObject(java.io.ObjectOutputStream stream)
			throws IOException {
			stream.writeObject(seller_id);
	}

	private void readObject(java.io.ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
			seller_id = (String) stream.readObject();
	}

	/**
	 * Shared by every request this class sends, so calls reuse one client's connections.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();private void ensureImports() {
}

/**
 * Null fields are written as JSON null, so an unset seller_id still appears as a form field.
 */
private static GsonBuilder getGsonBuilder(BusinessIdModel_ inst, String accessInfo) {

	return new GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, accessInfo))
		.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, accessInfo))
		.excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT)
		.serializeNulls();
}

private static Request getRequest(String _query, String _action, String _where, BusinessIdModel_ inst) {
		Request _result = null;
	// Only the getbusinessid action with an instance yields a request, so this path serves
	// putServerModel; the static lookups pass no instance and get null.
	if (_action.equals("getbusinessid") && inst != null) {
			final Request.Builder _requestBuilder = new Request.Builder();
					String _url = "http://api.shop.example/interface?action=business&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS;
			_requestBuilder.url(_url);
				// _where is a comma-separated list of field names and defaults to seller_id when
				// blank. With seller_id set to 42, for example, the form holds seller_id=42.
				Map<String, String> fieldValueMap = inst.getAllFields(_where.trim().equals("") ? "seller_id" : _where);
			if (!fieldValueMap.isEmpty()) {
				FormBody.Builder _formBuilder = new FormBody.Builder();
				for (Iterator<String> it = fieldValueMap.keySet().iterator(); it.hasNext(); ) {
					String key = it.next();
					String value = fieldValueMap.get(key);
					_formBuilder = _formBuilder.add(key, value);
				}
				_requestBuilder.post(_formBuilder.build());
			} else {
				// If the filter leaves no fields, the request still goes out as a POST with an
				// empty body.
				_requestBuilder.post(RequestBody.create(null, new byte[0]));
			}
		_result = _requestBuilder.build();	}
	return _result;
}

private static String processResponse(String _result, String _query, String _action, String _where, BusinessIdModel_ inst) {
	// Applies only to the getbusinessid action with an instance. An empty array or a non-object
	// reply returns null, which makes putServerModel return null. Otherwise the first object is
	// parsed and passed with inst to CastUtility.copy, and the raw body is returned.
	if (_action.equals("getbusinessid") && inst != null) {
				{
			// Malformed text throws JsonParseException here, which requestToServer turns into
			// ServerJsonParseException.
			JsonElement parsedResponse = new JsonParser().parse(_result);
			if (parsedResponse.isJsonArray()) {
				if (parsedResponse.getAsJsonArray().size()==0) {
					return null;
				} else {
					parsedResponse = parsedResponse.getAsJsonArray().get(0);
				}
			}
			if (!parsedResponse.isJsonObject()) {
				return null;
			}
						CastUtility.copy(getGson().fromJson(parsedResponse, BusinessIdModel_.class), inst);
					}	}
	return _result;
}

/**
 * Returns this instance when the request ran or was skipped with "server-ignore", and null when no
 * request applied or processResponse rejected the reply.
 */
public Object putModel_(String _query, String _action, String _where) {
	Object _result = new Object();
	if (_result != null) {		_result = putServerModel(_query, _action, _where);
}
	return _result;
}

	/**
	 * Both branches build the same blank instance, so the annotations do not change the result.
	 */
	public static BusinessIdModel_ getModel_(Context _context, String _query, String _action, String _where, List<Class<? extends Annotation>> _annotationList) {
	BusinessIdModel_ _result = null;
		if (_annotationList.contains(UseModel.class)) {		_result = new BusinessIdModel_(_context);
} else {		_result = new BusinessIdModel_(_context);
}
	return _result;
}

	public void modelInit_(String _query, String _action, String _where) 
	{
	}

	public String toJson() {
		return toJson(null);
	}

	/**
	 * accessInfo names the fields to keep, comma-separated, for example "seller_id"; null or blank
	 * keeps every field the strategy allows.
	 */
	public String toJson(String accessInfo) {
		return getGson(this, accessInfo).toJson(this);
	}

	public static BusinessIdModel_ fromJson(String json) {
		return getGson().fromJson(json, BusinessIdModel_.class);
	}

	public static BusinessIdModel_ fromJson(JsonElement jsonElement) {
		return getGson().fromJson(jsonElement, BusinessIdModel_.class);
	}

	public static List<BusinessIdModel_> listFromJson(String json) {
		java.lang.reflect.Type type = new TypeToken<List<BusinessIdModel_>>() {}
				.getType();
		return getGson().fromJson(json, type);
	}

	public static List<BusinessIdModel_> listFromJson(JsonElement jsonElement) {
		java.lang.reflect.Type type = new TypeToken<List<BusinessIdModel_>>() {}
				.getType();
		// The TypeToken subclass carries the generic List type that Gson needs for the element
		// class.
		return getGson().fromJson(jsonElement, type);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(BusinessIdModel_ inst, String accessInfo) {
		return getGsonBuilder(inst, accessInfo).create();
	}

	public static class ModelExclusionStrategy implements
			ExclusionStrategy {

		private static ModelExclusionStrategy nullExclussionInstance;

		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}

		/**
		 * Null means no name filter; otherwise only listed fields of BusinessIdModel survive.
		 */
		private List<String> fields;
		private BusinessIdModel_ inst;

		public ModelExclusionStrategy(BusinessIdModel_ inst,
				String accessInputString) {
			super();
			this.inst = inst;
			if (accessInputString == null
					|| accessInputString.trim().equals("")) {
				fields = null;
			} else {
				fields = Arrays.asList(accessInputString.split("\\s*[,]\\s*"));
			}
		}

		public void clearExclusion() {
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		/**
		 * Besides the name filter, this drops fields of underscore-suffixed classes such as
		 * context_, fields from ActiveAndroid's Model, and final, static, abstract or transient
		 * ones.
		 */
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return (fields != null
					&& f.getDeclaringClass().getName()
							.equals("com.sellero.shop.rpc.BusinessIdModel")
					&& !fields.contains(f.getName()))
					|| f.getDeclaringClass().getName().endsWith("_")
					|| f.getDeclaringClass().getCanonicalName()
							.equals(Model.class.getCanonicalName())
					|| (f.hasModifier(java.lang.reflect.Modifier.FINAL))
					|| (f.hasModifier(java.lang.reflect.Modifier.STATIC))
					|| (f.hasModifier(java.lang.reflect.Modifier.ABSTRACT))
					|| (f.hasModifier(java.lang.reflect.Modifier.TRANSIENT));
		}
	}

	/**
	 * Returns processResponse's result. With no request it returns an empty string for an empty
	 * action and null otherwise; an unsuccessful HTTP status throws ServerResponseException and
	 * I/O errors are wrapped in RuntimeException.
	 */
	private static String requestToServer(String query, String action,
			String where, BusinessIdModel_ inst) {
		// Markers like @server(value) are replaced by their value, any other @tag(value) is removed
		Matcher m;
		// For example, "a=1@server(b=2)@x(c)" becomes "a=1b=2". Each replace affects every
		// identical occurrence in the string.
		m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
		while (m.find()) {
			if (m.group(1).equals("server")) {
				query = query.replace(m.group(0), m.group(2));
			} else {
				query = query.replace(m.group(0), "");
			}
		}
		m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
		while (m.find()) {
			if (m.group(1).equals("server")) {
				action = action.replace(m.group(0), m.group(2));
			} else {
				action = action.replace(m.group(0), "");
			}
		}
		Response response = null;
		String responseStr;
		try {
			Request request = getRequest(query, action, where, inst);

			if (request == null) {
				if (action.equals("")) {
					return "";
				}
				return null;
			}
			response =BusinessIdModel_.okHttpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				responseStr = BusinessIdModel_.processResponse(response.body().string(), query, action,
						where, inst);
			} else {
				throw new ServerResponseException(response);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}

		return responseStr;
	}

	/**
	 * An array reply yields its first element, and an empty array yields null; parse failures
	 * become ServerJsonParseException with the raw text.
	 */
	private static BusinessIdModel_ getServerModel(Context _context, String query, String action,
			String where) {
		BusinessIdModel_ inst = null;
		String responseStr = requestToServer(query, action, where, null);

		if (responseStr != null) {
			try {
				JsonElement parsedResponse = new JsonParser().parse(responseStr);
				if (parsedResponse.isJsonArray()) {
					if (parsedResponse.getAsJsonArray().size() == 0) {
						return null;
					}
					parsedResponse = parsedResponse.getAsJsonArray().get(0);
				}
				if (parsedResponse.isJsonObject()) {
					inst = fromJson(parsedResponse);
					if (inst != null) {
						inst.rebind(_context);
					}
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(responseStr, e);
			}
		}
		return inst;
	}

	private BusinessIdModel_ putServerModel(String query, String action,
			String where) {
		// A query of exactly "server-ignore" returns this without any network call.
		if (!query.equals("server-ignore")) {
			String responseStr = requestToServer(query, action, where, this);
			if (responseStr == null) {
				return null;
			}
		}
		return this;
	}

	/**
	 * A null response or a JSON value that is neither object nor array gives an empty list; an
	 * object gives one element; an array is mapped and each element rebound.
	 */
	private static List<BusinessIdModel_> getServerModels(Context _context, String query, String action,
			String where) {

		String responseStr = requestToServer(query, action, where, null);
		List<BusinessIdModel_> resultList = null;

		if (responseStr == null) {
			resultList = new ArrayList<BusinessIdModel_>();
		} else {
			try {
				JsonElement parsedResponse = new JsonParser()
						.parse(responseStr);
				if (parsedResponse.isJsonObject()) {
					resultList = new ArrayList<BusinessIdModel_>();
					BusinessIdModel_ inst = fromJson(parsedResponse);
					if (inst != null) {
						inst.rebind(_context);
					}
					resultList.add(inst);
				} else if (!parsedResponse.isJsonArray()) {
					resultList = new ArrayList<BusinessIdModel_>();
				} else {
					java.lang.reflect.Type type = new TypeToken<List<BusinessIdModel_>>() {}
							.getType();
					resultList = getGson().fromJson(parsedResponse, type);
					for (BusinessIdModel_ t : resultList) {
						t.rebind(_context);
					}
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(responseStr, e);
			}
		}

		return resultList;
	}
	/**
	 * Builds the form data: values become their JSON text with only outer quotes removed, so a
	 * string 42 is sent as 42 and a null field as the text null. Failures, including a non-object
	 * tree, become RuntimeException.
	 */
	private Map<String, String> getAllFields(String accessInputString) {
		Map<String, String> fieldMap = new HashMap<String, String>();
		try {
			JsonObject jsonObject = getGson(this, accessInputString)
					.toJsonTree(this).getAsJsonObject();
			Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
			for (Map.Entry<String, JsonElement> entry : set) {
				JsonElement jsonElement = entry.getValue();
				String value = jsonElement.toString();
				if (value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				fieldMap.put(entry.getKey(), value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return fieldMap;
	}
	
}
