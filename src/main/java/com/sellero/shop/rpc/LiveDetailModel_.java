/*
 * Adds server loading and JSON conversion to LiveDetailModel. getModel_ and getModelList_ either
 * make blank instances, when UseModel is in the annotation list, or go through getServerModel(s),
 * which call requestToServer; that resolves @prefix(...) markers, gets a URL from getRequest, runs
 * it on one shared OkHttpClient and returns the body text. The text is parsed with JsonParser and
 * mapped by a Gson whose ModelExclusionStrategy can limit the fields read or written. Loaded
 * instances then get their Context through rebind, because Gson never fills it.
 */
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
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Request;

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

public final class LiveDetailModel_
		extends LiveDetailModel
		implements Serializable
{

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Skipped by ModelExclusionStrategy because its class name ends with "_", so it stays null
	 * until the private constructor or rebind sets it.
	 */
	private Context context;
	/**
	 * Static, so every instance and every call shares one client; Gson skips it as a static field.
	 */
	private final static OkHttpClient okHttpClient = new OkHttpClient();

	private LiveDetailModel_(Context context) {
		this.context = context;
		init_();
	}

	/**
	 * Used when Gson builds instances; context stays null until rebind.
	 */
	public LiveDetailModel_() {
	}

	public static LiveDetailModel_ getInstance_(Context context) {
		return new LiveDetailModel_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		this.context = context;
		init_();
	}

	/**
	 * With this empty hook none of this class's fields, context included, go into the stream, so a
	 * restored instance needs rebind.
	 */
	private void writeObject(ObjectOutputStream stream)
			throws IOException {
	}

	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
	}

	private void ensureImports() {
	}

	/**
	 * One strategy serves both directions, so a field list limits reading as well as writing;
	 * serializeNulls writes unset fields as JSON null instead of dropping them.
	 */
	private static GsonBuilder getGsonBuilder(LiveDetailModel_ inst, String fields) {
		return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
				.serializeNulls();
	}

	@SuppressWarnings("unused")
	private static Request getRequest(String query, String name, String bodyKey, LiveDetailModel_ inst) {
		if (name.equals("liveAnchor") && inst == null) {
			Request.Builder builder = new Request.Builder();

			builder.url("http://api.example/interface?action=liveAnchor&" + query
					+ "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

			return builder.build();
		}

		if (name.equals("liveAnchorList") && inst == null) {
			Request.Builder builder = new Request.Builder();

			builder.url("http://api.example/interface?action=liveAnchorList&" + query
					+ "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

			return builder.build();
		}

		return null;
	}

	@SuppressWarnings("unused")
	private static String processResponse(String httpResponse, String query, String name, String bodyKey, LiveDetailModel_ inst) {
		return httpResponse;
	}

	/**
	 * Never returns null: with UseModel it makes a blank instance without a request, otherwise it
	 * loads from the server and falls back to a blank instance when nothing usable comes back.
	 */
	public static LiveDetailModel_ getModel_(Context context, String query, String name, String bodyKey, List<Class<? extends Annotation>> annotations) {
		LiveDetailModel_ model = null;
		if (annotations.contains(UseModel.class)) {
			model = new LiveDetailModel_(context);
		} else {
			if (annotations.contains(ServerModel.class)) {
				model = LiveDetailModel_.getServerModel(context, query, name, bodyKey);
				if (model == null) {
					model = new LiveDetailModel_(context);
				}
			} else {

				model = getServerModel(context, query, name, bodyKey);
				if (model == null) {
					model = new LiveDetailModel_(context);
				}
			}
		}
		return model;
	}

	/**
	 * With UseModel the query is read as "$"-separated key=value pairs and only count matters:
	 * "count=3$page=1" yields three blank instances and an empty query an empty list. A pair
	 * without "=" makes substring throw, and a non-numeric count throws NumberFormatException.
	 */
	public static List<LiveDetailModel_> getModelList_(Context context, String query, String name, String bodyKey, List<Class<? extends Annotation>> annotations) {
		List<LiveDetailModel_> modelList = null;
		if (annotations.contains(UseModel.class)) {
			modelList = new ArrayList< LiveDetailModel_>();
			if (!query.equals("")) {
				for (String param : query.split("\\$")) {
					String key = param.substring(0, param.indexOf("="));
					String value = param.substring(param.indexOf("=") + 1);
					if (key.equals("count")) {
						for (int count = 0; count < Integer.valueOf(value); count++) {
							modelList.add(new LiveDetailModel_(context));
						}
					}
				}
			}
		} else {
			if (annotations.contains(ServerModel.class)) {
				modelList = getServerModels(context, query, name, bodyKey);
			} else {
				modelList = getServerModels(context, query, name, bodyKey);
				if (modelList == null || modelList.isEmpty()) {
					modelList = new ArrayList< LiveDetailModel_>();
				}
			}
		}
		return modelList;
	}

	public void modelInit_(String query, String name, String bodyKey) {
	}

	public String toJson() {
		return toJson(null);
	}

	/**
	 * Example: toJson("live, list") keeps live and list and drops anchor, currentPage and
	 * pageCount; fields declared outside LiveDetailModel are not filtered.
	 */
	public String toJson(String fields) {
		return LiveDetailModel_.getGson(this, fields).toJson(this);
	}

	public static LiveDetailModel_ fromJson(String json) {
		return LiveDetailModel_.getGson().fromJson(json, LiveDetailModel_.class);
	}

	public static LiveDetailModel_ fromJson(JsonElement json) {
		return LiveDetailModel_.getGson().fromJson(json, LiveDetailModel_.class);
	}

	public static List<LiveDetailModel_> listFromJson(String json) {
		// The anonymous TypeToken subclass keeps the List element type that erasure would lose.
		Type lstType = new TypeToken<List<LiveDetailModel_>>(){}.getType();
		return LiveDetailModel_.getGson().fromJson(json, lstType);
	}

	public static List<LiveDetailModel_> listFromJson(JsonElement json) {
		Type lstType = new TypeToken<List<LiveDetailModel_>>(){}.getType();
		return LiveDetailModel_.getGson().fromJson(json, lstType);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(LiveDetailModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	/**
	 * Returns the body text; when no request is built it returns "" for an empty cleaned name and
	 * null otherwise. A non-2xx status throws ServerResponseException and an IOException is
	 * rethrown as RuntimeException.
	 */
	private static String requestToServer(String query, String name, String bodyKey, LiveDetailModel_ inst) {
		Response response = null;
		Pattern pattern;
		Matcher matcher;
		// @server(text) keeps its inner text and any other @word(...) is removed:
		// "id=5@server(&x=1)@local(y)" becomes "id=5&x=1". String.replace removes every copy of
		// the matched text.
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		matcher = pattern.matcher(query);
		while (matcher.find()) {
			String prefix = matcher.group(1);
			if (prefix.equals("server")) {
				query = query.replace(matcher.group(0), matcher.group(2));
			} else {
				query = query.replace(matcher.group(0), "");
			}
		}
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		matcher = pattern.matcher(name);
		while (matcher.find()) {
			String prefix = matcher.group(1);
			if (prefix.equals("server")) {
				name = name.replace(matcher.group(0), matcher.group(2));
			} else {
				name = name.replace(matcher.group(0), "");
			}
		}
		String stringResponse = null;
		try {
			Request request = getRequest(query, name, bodyKey, inst);
			if (request != null) {
				response = okHttpClient.newCall(request).execute();
				if (!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}
				stringResponse = processResponse(response.body().string(), query, name, bodyKey, inst);
			} else {
				if (name.equals("")) {
					return "";
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
		return stringResponse;
	}

	/**
	 * An array reply yields its first element, or null when empty; an object yields the model;
	 * other JSON gives null. Malformed text becomes ServerJsonParseException carrying the raw
	 * text.
	 */
	private static LiveDetailModel_ getServerModel(Context context, String query, String name, String bodyKey) {
		JsonElement jsonElement;
		String responseString = requestToServer(query, name, bodyKey, null);
		LiveDetailModel_ model = null;
		if (responseString != null) {
			try {
                JsonParser jsonParser = new JsonParser();
				jsonElement = jsonParser.parse(responseString);
				if (jsonElement.isJsonArray()) {
					if (0 == jsonElement.getAsJsonArray().size()) {
						return model;
					}
					jsonElement = jsonElement.getAsJsonArray().get(0);
				}
				if (jsonElement.isJsonObject()) {
					model = LiveDetailModel_.fromJson(jsonElement);
					if ((model) != null) {
						model.rebind(context);
					}
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(responseString, e);
			}
		}
		return model;
	}

	@SuppressWarnings("unused")
	private LiveDetailModel_ putServerModel(String query, String name, String bodyKey) {
		if (query.equals("server-ignore")) {
			return this;
		}
		String responseString = requestToServer(query, name, bodyKey, this);
		if (responseString != null) {
			return this;
		}
		return null;
	}

	/**
	 * Never returns null: a null reply or JSON that is neither object nor array gives an empty
	 * list, an object a one-item list, and an array is mapped whole with each item rebound.
	 */
	private static List<LiveDetailModel_> getServerModels(Context context, String query, String name, String bodyKey) {
		List<LiveDetailModel_> allModels = null;
		JsonElement jsonElement;
		String responseString = requestToServer(query, name, bodyKey, null);
		if (responseString == null) {
			allModels = new ArrayList< LiveDetailModel_>();
		} else {
			try {
                JsonParser jsonParser = new JsonParser();
				jsonElement = jsonParser.parse(responseString);
				if (jsonElement.isJsonObject()) {
					allModels = new ArrayList< LiveDetailModel_>();
					LiveDetailModel_ lst = LiveDetailModel_.fromJson(jsonElement);
					if ((lst) != null) {
						lst.rebind(context);
					}
					allModels.add(lst);
				} else {
					if (jsonElement.isJsonArray()) {
						Type lstType = new TypeToken<List<LiveDetailModel_>>(){}.getType();
						allModels = LiveDetailModel_.getGson().fromJson(jsonElement, lstType);
						for (LiveDetailModel_ model : allModels) {
							model.rebind(context);
						}
					} else {
						allModels = new ArrayList< LiveDetailModel_>();
					}
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(responseString, e);
			}
		}
		return allModels;
	}

	/**
	 * A JSON string loses its outer quotes, so "name":"abc" maps name to abc; numbers, arrays and
	 * objects keep their JSON text, and a null field maps to the text null.
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> map = new HashMap<>();
		try {
			JsonElement jsonElement = LiveDetailModel_.getGson(this, fields).toJsonTree(this);
			Set<Entry<String, JsonElement>> es = jsonElement.getAsJsonObject().entrySet();
			for (Entry<String, JsonElement> e: es) {
				String value = e.getValue().toString();
				if (value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				map.put(e.getKey(), value);
			}
			return map;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static class ModelExclusionStrategy
			implements ExclusionStrategy
	{

		private LiveDetailModel_ inst;
		private List<String> fields;
		private static ModelExclusionStrategy nullExclussionInstance;

		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}

		public void clearExclusion() {
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes fieldAttributes) {
			// The field list filters only fields declared in LiveDetailModel, so inherited
			// BaseModel fields are unaffected. Fields of classes whose name ends with "_", fields
			// of Model, and final, static, abstract or transient fields are always skipped.
			return ((fields != null)
						&& ((fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LiveDetailModel"))
								&& (!fields.contains(fieldAttributes.getName())))
					)
					|| (fieldAttributes.getDeclaringClass().getName().endsWith("_"))
					|| (fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))
					|| (fieldAttributes.hasModifier(Modifier.FINAL))
					|| (fieldAttributes.hasModifier(Modifier.STATIC))
					|| (fieldAttributes.hasModifier(Modifier.ABSTRACT))
					|| (fieldAttributes.hasModifier(Modifier.TRANSIENT));
		}

		public ModelExclusionStrategy(LiveDetailModel_ model_inst, String fields) {
			this.inst = model_inst;
			// Null or blank means no list, so only the fixed rules in shouldSkipField apply.
			if (fields == null || fields.trim().equals("")) {
				this.fields = null;
			} else {
				// "live, list" gives [live, list]; spaces at either end of the whole string are
				// kept, so " live" would match no field.
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
			}
		}
	}

}
