/*
 * Extends the order model with the code that sends it to the server and reads the reply. A put
 * runs putModel_, then putServerModel, then requestToServer. That last step resolves tags in the
 * URL and request name, builds a form POST in getRequest from the values getAllFields serializes,
 * runs it on one shared OkHttp client, and hands the body to processResponse. Each Gson is built
 * fresh with ModelExclusionStrategy, so a comma-separated field list limits what is sent, while
 * replies are parsed without a list. Java serialization keeps only the three request strings.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

public final class PayOrderModel_ extends PayOrderModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * The client is static, so every instance and request shares one client and its connection
	 * pool.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	private Context context_;

	private PayOrderModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Gson builds instances through this constructor, which leaves context_ null until rebind sets
	 * it.
	 */
	public PayOrderModel_() {
	}

	public static PayOrderModel_ getInstance_(Context context) {
		return new PayOrderModel_(context);
	}

	private void init_() {
	}
	
	/**
	 * Attaches the Android context to a model that Gson created without one.
	 */
	public void rebind(Context context) {
        context_ = context;init_();
    }
	
	public String getPaymentType() {
		return this.payment_type;
	}
	
	public void setPaymentType(String payment_type) {
		this.payment_type = payment_type;
	}
	
	public String getOrderSn() {
		return this.order_sn;
	}
	
	public void setOrderSn(String order_sn) {
		this.order_sn = order_sn;
	}
	
	/**
	 * Only the three strings are written, so data and context_ do not survive serialization, and
	 * readObject must read them back in exactly this order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(payment_type);
		out.writeObject(channel);
		out.writeObject(order_sn);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		payment_type = (String) in.readObject();
		channel = (String) in.readObject();
		order_sn = (String) in.readObject();
	}

	private void ensureImports() {
	}
	
	/**
	 * The same strategy guards both directions, and serializeNulls keeps unset fields as JSON null
	 * instead of dropping them from the tree that getAllFields walks.
	 */
	private static GsonBuilder getGsonBuilder(PayOrderModel_ inst, String fields) {
		GsonBuilder gsonBuilder = new GsonBuilder()
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
				.serializeNulls();
		return gsonBuilder;
	}

	/**
	 * Picks the request by name, with a fixed URL for each name. An unknown name or a null inst
	 * yields null, which requestToServer turns into an empty string when the name is empty and
	 * into null otherwise.
	 */
	private static Request getRequest(String baseUrl, String requestName, String fields, PayOrderModel_ inst) {
		Request request = null;
		if (requestName.equals("yymgOrderPay") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("http://api.shop.example/yymg/charge");
			// A blank field list falls back to the annotation's list, so "" becomes "order_sn,
			// channel" and only those two keys are posted.
			Map<String, String> map = inst.getAllFields(fields.trim().equals("") ? "order_sn, channel" : fields);
			if (!map.isEmpty()) {
				FormBody.Builder formBuilder = new FormBody.Builder();
				for (String key : map.keySet()) {
					String value = map.get(key);
					formBuilder.add(key, value);
				}
				requestBuilder.post(formBuilder.build());
			} else {
				// OkHttp requires a body for POST, so an empty field map still sends a zero-length
				// body.
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}
			request = requestBuilder.build();
		}
		if (requestName.equals("orderPay") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("http://api.shop.example/interface?action=orderPay");
			Map<String, String> map = inst.getAllFields(fields.trim().equals("") ? "order_sn, payment_type" : fields);
			if (!map.isEmpty()) {
				FormBody.Builder formBuilder = new FormBody.Builder();
				for (String key : map.keySet()) {
					String value = map.get(key);
					formBuilder.add(key, value);
				}
				requestBuilder.post(formBuilder.build());
			} else {
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}
			request = requestBuilder.build();
		}
		return request;
	}

	/**
	 * Only shape checks happen here. An array is cut to its first element, and an empty array or a
	 * non-object returns null, which putServerModel reports as a failed put. An object is parsed
	 * with the unfiltered Gson and passed along with inst to CastUtility.copy, and then the raw
	 * body is returned.
	 */
	private static String processResponse(String response, String baseUrl, String requestName, String fields, PayOrderModel_ inst) {
		if (requestName.equals("yymgOrderPay") && inst != null) {
			JsonElement jelement = new JsonParser().parse(response);
			if (jelement.isJsonArray()) {
				if (jelement.getAsJsonArray().size() == 0) {
					return null;
				} else {
					jelement = jelement.getAsJsonArray().get(0);
				}
			}
			if (!jelement.isJsonObject()) {
				return null;
			} else {
				PayOrderModel_ mdl = getGson().fromJson(jelement, PayOrderModel_.class);
				CastUtility.copy(mdl, inst);
			}
		}
		if (requestName.equals("orderPay") && inst != null) {
			JsonElement jelement = new JsonParser().parse(response);
			if (jelement.isJsonArray()) {
				if (jelement.getAsJsonArray().size() == 0) {
					return null;
				} else {
					jelement = jelement.getAsJsonArray().get(0);
				}
			}
			if (!jelement.isJsonObject()) {
				return null;
			} else {
				PayOrderModel_ mdl = getGson().fromJson(jelement, PayOrderModel_.class);
				CastUtility.copy(mdl, inst);
			}
		}
		return response;
	}

	/**
	 * Returns this after a successful put, or null when the reply had an unusable shape.
	 */
	public Object putModel_(String baseUrl, String requestName, String fields) {
		Object object = new Object();
		return object != null ? putServerModel(baseUrl, requestName, fields) : object;
	}
	
	public static PayOrderModel_ getModel_(Context context, String baseUrl, String requestName, String fields, List<Class<? extends Annotation>> annotations) {
		if (annotations.contains(UseModel.class)) {
			return new PayOrderModel_(context);
		} else {
			return new PayOrderModel_(context);
		}
	}

	public void modelInit_(String baseUrl, String requestName, String fields) {
	}

	/**
	 * With no list, every eligible field is serialized. A list such as "order_sn" keeps only the
	 * named fields among those declared in PayOrderModel.
	 */
	public String toJson() {
		return this.toJson(null);
	}

	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}

	public static PayOrderModel_ fromJson(String json) {
		return getGson().fromJson(json, PayOrderModel_.class);
	}

	public static PayOrderModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, PayOrderModel_.class);
	}

	public static List<PayOrderModel_> listFromJson(String json) {
		Type listType = new TypeToken<List<PayOrderModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<PayOrderModel_> listFromJson(JsonElement json) {
		Type listType = new TypeToken<List<PayOrderModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(PayOrderModel_ inst, String fields) {
		GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
		return gsonBuilder.create();
	}

	private static String requestToServer(String baseUrl, String requestName, String fields, PayOrderModel_ inst) {
		Response response = null;
		Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(baseUrl);
		while (matcher.find()) {
			if (matcher.group(1).equals("server")) {
				baseUrl = baseUrl.replace(matcher.group(0), matcher.group(2));
			} else {
				baseUrl = baseUrl.replace(matcher.group(0), "");
			}
		}
		matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(requestName);
		while (matcher.find()) {
			if (matcher.group(1).equals("server")) {
				requestName = requestName.replace(matcher.group(0), matcher.group(2));
			} else {
				requestName = requestName.replace(matcher.group(0), "");
			}
		}
		try {
			Request request = getRequest(baseUrl, requestName, fields, inst);
			if (request == null) {
				return requestName.equals("") ? "" : null;
			} else {
				// execute blocks until the reply arrives, so callers on Android must stay off the
				// main thread.
				response = PayOrderModel_.okHttpClient.newCall(request).execute();
				// Any non-2xx status becomes ServerResponseException before the body is read.
				if (!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}
				return processResponse(response.body().string(), baseUrl, requestName, fields, inst);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	}
	
	private static PayOrderModel_ getServerModel(Context context, String baseUrl, String requestName, String fields) {
		PayOrderModel_ inst = null;
		String json = requestToServer(baseUrl, requestName, fields, null);
		if (json != null) {
			try {
				JsonElement jelement = new JsonParser().parse(json);
				if (jelement.isJsonArray()) {
					if (jelement.getAsJsonArray().size() == 0) {
						return null;
					}
					jelement = jelement.getAsJsonArray().get(0);
				}
				if (jelement.isJsonObject()) {
					inst = fromJson(jelement);
					if (inst != null) {
						inst.rebind(context);
					}
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}
		return inst;
	}

	/**
	 * The baseUrl "server-ignore" skips the network entirely and returns this unchanged.
	 */
	private PayOrderModel_ putServerModel(String baseUrl, String requestName, String fields) {
		if (!baseUrl.equals("server-ignore")) {
			if (PayOrderModel_.requestToServer(baseUrl, requestName, fields, this) != null) {
				return this;
			} else {
				return null;
			}
		}
		return this;
	}
	
	/**
	 * Reply shapes are normalized to a list. A null reply gives an empty list, one object gives a
	 * one-element list, an array gives every element rebound to the context, and any other value
	 * gives an empty list.
	 */
	private static List<PayOrderModel_> getServerModels(Context context, String baseUrl, String requestName, String fields) {
		List<PayOrderModel_> inst = null;
		String json = requestToServer(baseUrl, requestName, fields, null);
		if (json == null) {
			inst = new ArrayList<>();
		} else {
			try {
				JsonElement jelement = new JsonParser().parse(json);
				if (jelement.isJsonObject()) {
					inst = new ArrayList<>();
					PayOrderModel_ mdl = fromJson(jelement);
					if (mdl != null) {
						mdl.rebind(context);
					}
					inst.add(mdl);
					return inst;
				}
				if (!jelement.isJsonArray()) {
					inst = new ArrayList<>();
				} else {
					Type listType = new TypeToken<List<PayOrderModel_>>() {}.getType();
					inst = getGson().fromJson(jelement, listType);
					for (PayOrderModel_ elem : inst) {
						elem.rebind(context);
					}
					return inst;
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}
		return inst;
	}

	/**
	 * Serializes this through the filtered Gson and flattens the top-level members to strings. A
	 * JSON string loses its surrounding quotes, so "A123" becomes A123, while numbers and nested
	 * objects keep their JSON text.
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> map = new HashMap<>(); 
		try {
			JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
			for (Entry<String, JsonElement> entry : jsonObject.entrySet())
				map.put(entry.getKey(), entry.getValue().toString().startsWith("\"") ? entry.getValue().toString().substring(1, entry.getValue().toString().length() - 1): entry.getValue().toString());
			return map;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private List<String> fields;
		private PayOrderModel_ inst;
		
		/**
		 * Created on the first call and shared afterwards, and it filters by no field list.
		 */
		private static ModelExclusionStrategy nullExclussionInstance;
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}
		
		public void clearExclusion() {}

		public ModelExclusionStrategy(PayOrderModel_ inst, String fields) {
			this.inst = inst;
			// The list is split on commas with surrounding spaces ignored, so "order_sn , channel"
			// yields order_sn and channel. A null or blank string means no list at all.
			if (fields != null && !fields.trim().equals("")) this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
			else this.fields = null;
		}

		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		public boolean shouldSkipField(FieldAttributes f) {
			// The list only limits fields declared in PayOrderModel itself. Fields from BaseModel,
			// or inside nested types such as PayOrderBean, pass this test.
			if (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.PayOrderModel") && !fields.contains(f.getName())) return true;
			// Regardless of the list, this drops fields of any class whose name ends in an
			// underscore, such as context_ here, and fields of the Model base class, along with
			// final, static, abstract and transient fields.
			return f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT);
		}
	}

}
