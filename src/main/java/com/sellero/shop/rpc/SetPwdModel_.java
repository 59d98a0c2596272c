/*
 * Sends a SetPwdModel's values to the server as a form POST and converts the model to and from
 * JSON. putModel_ leads through putServerModel to requestToServer, which resolves @name(...)
 * markers, has getRequest build the POST from getAllFields, runs it on a shared OkHttp client and
 * passes the body to processResponse. processResponse decodes the reply into a temporary model and
 * hands it, with the caller's model, to CastUtility.copy. It returns null to signal an unusable
 * reply. Java serialization writes the five string fields explicitly, and ModelExclusionStrategy
 * controls which fields Gson sees.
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

@SuppressWarnings("all")
public final class SetPwdModel_ extends SetPwdModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * One client shared by all instances and calls.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Excluded from JSON because its declaring class name ends in an underscore, and not written
	 * by writeObject.
	 */
	private Context context_;

	private SetPwdModel_(Context context_) {
		this.context_ = context_;
		init_();
	}

	public SetPwdModel_() {
	}

	public static SetPwdModel_ getInstance_(Context context) {
		return new SetPwdModel_(context);
	}

	private void init_() {

	}

	/**
	 * Binds a Context to a model built without one, such as one Gson creates through the
	 * no-argument constructor.
	 */
	public void rebind(Context context_) {
		this.context_ = context_;
		this.init_();
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMobileCode() {
		return mobile_code;
	}

	public void setMobileCode(String mobile_code) {
		this.mobile_code = mobile_code;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPaymentCode() {
		return payment_code;
	}

	public void setPaymentCode(String payment_code) {
		this.payment_code = payment_code;
	}

	/**
	 * Writes the five strings in a fixed order, which readObject must mirror exactly; context_ is
	 * not written.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.writeObject(this.uid);
		stream.writeObject(this.mobile_code);
		stream.writeObject(this.ticket);
		stream.writeObject(this.mobile);
		stream.writeObject(this.payment_code);
	}

	/**
	 * Reads the fields back in writeObject's order; any change in either order would assign values
	 * to the wrong fields.
	 */
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		this.uid = (String) stream.readObject();
		this.mobile_code = (String) stream.readObject();
		this.ticket = (String) stream.readObject();
		this.mobile = (String) stream.readObject();
		this.payment_code = (String) stream.readObject();
	}

	private void ensureImports() {

	}

	/**
	 * Uses the same filter for encoding and decoding; serializeNulls keeps null fields in the JSON
	 * tree that getAllFields reads.
	 */
	private static GsonBuilder getGsonBuilder(SetPwdModel_ inst, String fields) {
		return new GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
		.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
		.serializeNulls();
	}

	/**
	 * Builds the POST only for action set_pwd with a model to send, and otherwise returns null.
	 * fields must be non-null because it is trimmed; blank means all five fields.
	 */
	private static Request getRequest(String baseUrl, String action,
										  String fields, SetPwdModel_ model) {
		
		if (action.equals("set_pwd") && model != null) {
			Request.Builder builder = new Request.Builder();
			String finalUrlLoad = "http://preapi.shop-server.example/interfaceChat?action=set_payment_code&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS;
			if (fields.trim().equals(""))
				fields = "uid, ticket, mobile, mobile_code, payment_code";
			
			builder.url(finalUrlLoad);
			// Values come from the model's JSON form filtered by fields; for example, "uid,
			// ticket" produces a form with just uid and ticket.
			Map<String, String> fieldsValues = model.getAllFields(fields);
			// HashMap iteration gives the form entries no fixed order. If no field passes the
			// filter, an empty body is posted instead.
			if (!fieldsValues.isEmpty()) {
				FormBody.Builder formBuilder = new FormBody.Builder();
				for (String key: fieldsValues.keySet())
					formBuilder = formBuilder.add(key, fieldsValues.get(key));
				builder.post(formBuilder.build());
			} else {
				builder.post(RequestBody.create(null, new byte[0]));
			}
			return builder.build();
		}
		
		return null;
	}

	/**
	 * For set_pwd with a model, the reply must be a JSON object, or a non-empty array whose first
	 * element is an object. Anything else returns null, which putServerModel reports as null. A
	 * malformed body throws JsonParseException, which requestToServer turns into
	 * ServerJsonParseException.
	 */
	@SuppressWarnings("unused")
	private static String processResponse(String jsonResponse, String baseUrl, String action,
										  String fields, SetPwdModel_ model) {
		if (action.equals("set_pwd") && model != null) {
			JsonElement json = new JsonParser().parse(jsonResponse);
			if (json.isJsonArray()) {
				if (json.getAsJsonArray().size() == 0) {
					jsonResponse = null;
					return jsonResponse;
				} else
					json = json.getAsJsonArray().get(0);
			}
			if (!json.isJsonObject()) {
				jsonResponse = null;
				return jsonResponse;
			}
			SetPwdModel_ tempModel = null;
			// Decoded without a field filter, so every field present in the reply is read.
			tempModel = getGson().fromJson(json, SetPwdModel_.class);
			CastUtility.copy(tempModel, model);
		}
		
		return jsonResponse;
	}

    /**
     * The locally created Object is never null, so this always delegates to putServerModel. It
     * returns this model, or null when the reply was unusable.
     */
    public Object putModel_(String baseUrl, String action, String fields) {
        Object model = new Object();

        if (model != null)
            return putServerModel(baseUrl, action, fields);

        return model;
    }

    /**
     * Both branches return a new empty model bound to context; no request is made.
     */
    public static SetPwdModel_ getModel_(Context context, String baseUrl, String action,
                                             String fields, List<Class<? extends Annotation>> serverAnnotations) {

        if (serverAnnotations.contains(UseModel.class))
            return new SetPwdModel_(context);

        return new SetPwdModel_(context);
    }

	@SuppressWarnings("unused")
	public void modelInit_(String baseUrl, String action, String fields) {
	}

	public String toJson() {
		return this.toJson(null);
	}

    /**
     * fields restricts which SetPwdModel fields appear; null or blank includes all of them.
     */
    public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
    }

    /**
     * The result has no Context until rebind is called.
     */
    public static SetPwdModel_ fromJson(String json) {
		return getGson().fromJson(json, SetPwdModel_.class);
	}

	public static SetPwdModel_ fromJson(JsonElement json) {
	    return getGson().fromJson(json, SetPwdModel_.class);
	}

	public static List<SetPwdModel_> listFromJson(String json) {
		Type type = new TypeToken<List<SetPwdModel_>>() {}.getType();
	    return getGson().fromJson(json, type);
	}

	public static List<SetPwdModel_> listFromJson(JsonElement json) {
		Type type = new TypeToken<List<SetPwdModel_>>() {}.getType();
		return getGson().fromJson(json, type);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(SetPwdModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(String baseUrl,
											  String action, String fields, SetPwdModel_ model) {

		Response response = null;
		String jsonResponse = null;

		// Rewrites @name(argument) markers: @server(abc) becomes abc, and any other marker, such
		// as @mock(m), is removed. The argument cannot contain ')'.
		Pattern urlPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher urlMatcher = urlPattern.matcher(baseUrl);
        String auxUrl = baseUrl;
        while (urlMatcher.find()) {
        	String action2 = urlMatcher.group(1);
        	if (action2.equals("server")) {
	        	String optionURL2 = urlMatcher.group(2);
	        	auxUrl = auxUrl.replace(urlMatcher.group(0), optionURL2);
        	} else {
        		auxUrl = auxUrl.replace(urlMatcher.group(0), "");
        	}
        }
        baseUrl = auxUrl;
        
        // The action gets the same rewriting, so @server(set_pwd) resolves to set_pwd before
        // getRequest compares it.
        Pattern actionPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher actionMatcher = actionPattern.matcher(action);
        while (actionMatcher.find()) {
        	String action2 = actionMatcher.group(1);
        	if (action2.equals("server")) {
	        	String action2option = actionMatcher.group(2);
	        	action = action.replace(actionMatcher.group(0), action2option);
        	} else {
        		action = action.replace(actionMatcher.group(0), "");
        	}
        }

		try {
			Request request = getRequest(baseUrl, action, fields, model);
	
			// When no request is built, an empty action gives an empty string and anything else
			// gives null.
			if (request == null) {
				if (action.equals("")) {
					jsonResponse = "";
				} else {
					jsonResponse = null;
				}
			} else {
				response = okHttpClient.newCall(request).execute();
				// A non-2xx status throws ServerResponseException carrying the response.
				if (!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}
				String responseString = response.body().string();
				jsonResponse = processResponse(responseString, baseUrl, action, fields, model);
			}
		} catch (IOException ex) {
			// An IOException from the call or the body read is rethrown unchecked.
			throw new RuntimeException(ex);
		} catch (JsonParseException ex) {
			// Parse failures inside processResponse are reported with the HTTP response.
			throw new ServerJsonParseException(response);
		}

        return jsonResponse;
    }

    private static SetPwdModel_ getServerModel(Context parentContext, String baseUrl, String action, String fields) {
    	SetPwdModel_ model = null;
    	
		String jsonResponse = requestToServer(baseUrl, action, fields, null);
		
		if (jsonResponse != null) {
			try {
				JsonElement json = new JsonParser().parse(jsonResponse);
				if (json.isJsonArray()) {
					if (json.getAsJsonArray().size() == 0)
						return model;
					else
						json = json.getAsJsonArray().get(0);
				}
				if (json.isJsonObject()) {
					model = fromJson(json);
					if (model != null) {
						model.rebind(parentContext);
					}
				}
			} catch (JsonParseException ex) {
				throw new ServerJsonParseException(jsonResponse, ex);
			}
		}
		
		return model;
	}

    /**
     * The base URL server-ignore returns this without sending anything. Otherwise, a null from
     * requestToServer (no matching request or an unusable reply) returns null, and any other
     * result returns this.
     */
    private SetPwdModel_ putServerModel(String baseUrl, String action, String fields) {
        
    	// "server-ignore" skips the request
        if (baseUrl.equals("server-ignore"))
            return this;

        String response = requestToServer(baseUrl, action, fields, this);
        if (response == null)
        	return null;
        else
        	return this;
    }

    private static List<SetPwdModel_> getServerModels(Context parentContext, String baseUrl, String action, String fields) {
    	List<SetPwdModel_> serverModels;
    	
		String jsonResponse = requestToServer(baseUrl, action, fields, null);

		if (jsonResponse == null) {
			return new ArrayList<SetPwdModel_>();
		}

		try {
			JsonElement json = new JsonParser().parse(jsonResponse);
			if (json.isJsonObject()) {
				serverModels = new ArrayList<SetPwdModel_>();
				SetPwdModel_ model = fromJson(json);
				if (model != null) {
					model.rebind(parentContext);
				}
				serverModels.add(model);
			} else if (json.isJsonArray()) {
				Type type = new TypeToken<List<SetPwdModel_>>() {}.getType();
				serverModels = getGson().fromJson(json, type);
				for (SetPwdModel_ model: serverModels)
					model.rebind(parentContext);
			} else {
				return new ArrayList<SetPwdModel_>();
			}
		} catch (JsonParseException ex) {
			throw new ServerJsonParseException(jsonResponse, ex);
		}

        return serverModels;
    }
    
    /**
     * Turns the model's filtered JSON tree into form values. A string such as "42" is unquoted to
     * 42, while numbers, nested values and JSON null keep their JSON text, so a null field is sent
     * as the text null. Escape sequences inside strings stay as written in JSON.
     */
    private Map<String, String> getAllFields(String fields) {
    	Map<String, String> fieldsValues = new HashMap<String, String>();
		try {
			JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
			for (Map.Entry<String, JsonElement> field: json.entrySet()) {
				String fieldValue = field.getValue().toString();
				if (fieldValue.startsWith("\"")) {
					// If it's a String, it removes quotation
					fieldValue = fieldValue.substring(1, fieldValue.length() - 1);
				}
				
				fieldsValues.put(field.getKey(), fieldValue);
			}
		} catch (Exception ex) {
			// Any failure, including a tree that is not an object, becomes an unchecked
			// RuntimeException.
			throw new RuntimeException(ex);
		}
		
		return fieldsValues;
    }

	/**
	 * Gson field filter for this model. getGsonBuilder makes one per direction, and nullExclussion
	 * lazily creates a shared instance with no name list.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private List<String> fields;
		private SetPwdModel_ inst;
		
		private static ModelExclusionStrategy nullExclussionInstance;
		
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}

		public void clearExclusion() {
			
		}

		/**
		 * Splits on commas, ignoring surrounding spaces: "uid , ticket" gives [uid, ticket]. Null
		 * or blank means no name filter.
		 */
		public ModelExclusionStrategy(SetPwdModel_ inst, String fields) {
			this.inst = inst;
			if (fields == null || fields.trim().equals(""))
				this.fields = null;
			else
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		/**
		 * Skips a field when a name list is set and the field is a SetPwdModel field missing from
		 * it. It also skips fields whose declaring class name ends in an underscore, fields of
		 * ActiveAndroid's Model, and fields that are final, static, abstract or transient.
		 * Example: with "uid, ticket", the fields mobile, mobile_code and payment_code are
		 * skipped.
		 */
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return ((fields != null 
					    && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SetPwdModel")
					    && !fields.contains(f.getName())) 
					|| f.getDeclaringClass().getName().endsWith("_") 
					|| f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
					|| f.hasModifier(Modifier.FINAL) 
					|| f.hasModifier(Modifier.STATIC)
					|| f.hasModifier(Modifier.ABSTRACT)
					|| f.hasModifier(Modifier.TRANSIENT));
		}
	}

}
