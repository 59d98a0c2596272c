/*
 * Builds NewsModel instances either as empty local objects or from a server's JSON reply, and
 * converts them to and from JSON with Gson. getModel_ and getModelList_ pick the source from the
 * forced-mode annotations. Server loads go through requestToServer, which resolves @name(value)
 * tags, asks getRequest for a URL and runs it on the shared OkHttp client. getServerModel and
 * getServerModels then parse the body and rebind every parsed object to the caller's Context. All
 * JSON work shares one field filter, ModelExclusionStrategy, which can also restrict output to a
 * comma-separated list of NewsModel fields.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Serializable news model with JSON conversion and server loading support. */
public final class NewsModel_ extends NewsModel implements Serializable
{
	/**
	 * writeObject and readObject below are empty, so the stream carries none of this class's own
	 * fields, context_ included; a deserialized instance has a null context_ until rebind is
	 * called.
	 */
	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Gson field filter used in both directions; a field is dropped if any one of the rules in
	 * shouldSkipField matches, and whole classes are never skipped.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy{

		/**
		 * Created on the first nullExclussion call and reused after that; getGsonBuilder builds
		 * its own strategies and does not use it.
		 */
		private static ModelExclusionStrategy nullExclussionInstance = null;
		
		private List<String> fields;
		
		private NewsModel_ inst;
		
		/**
		 * The shared instance has no whitelist, so only the class and modifier rules in
		 * shouldSkipField apply.
		 */
		public static ModelExclusionStrategy nullExclussion(){
			if (nullExclussionInstance == null)
			nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}
		
		public void clearExclusion(){
		
		}
		
		/**
		 * fields is a comma list; the split also eats whitespace around each comma, so "title ,
		 * date" gives [title, date]. A null or blank string leaves fields null, meaning no
		 * whitelist.
		 */
		public ModelExclusionStrategy(NewsModel_ inst, String fields) {
			this.inst = inst;
			if (fields != null && !fields.trim().equals("")) this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
			else this.fields = null;
		}
		
		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	
		@Override
		public boolean shouldSkipField(FieldAttributes table) {
			boolean exclude = false;
			// The whitelist only touches fields declared directly in NewsModel; fields inherited
			// from other classes pass this rule. With fields "title", NewsModel's other fields are
			// dropped and title is kept.
			exclude |= (fields != null && table.getDeclaringClass().getName().equals("com.sellero.shop.rpc.NewsModel") && !fields.contains(table.getName()));
			// Any declaring class whose name ends in an underscore is excluded, so context_ on
			// this class never reaches JSON.
			if (table.getDeclaringClass().getName().endsWith("_")) exclude = true; //Generated classes
			// Fields declared by ActiveAndroid's Model are kept out of the JSON; the !exclude test
			// only skips a check whose answer would not change the result.
			if (!exclude && table.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) exclude = true; //A field to be ignored
			if (table.hasModifier(Modifier.FINAL)) exclude = true; //A final field
			if (table.hasModifier(Modifier.STATIC)) exclude = true; //A static field
			if (table.hasModifier(Modifier.ABSTRACT)) exclude = true; //An abstract field
			if (table.hasModifier(Modifier.TRANSIENT)) exclude = true; //A transient field
			return exclude;
		}
	}


	/**
	 * Set only by the private constructor and rebind; Gson-built instances start with it null.
	 */
	private Context context_;

	private NewsModel_(Context context_) {
		this.context_ = context_;
		init_();
	}

	/**
	 * Gson uses this no-argument constructor, which is why every server-parsed object is passed
	 * through rebind afterwards.
	 */
	public NewsModel_() { }

	/**
	 * Replaces the context and re-runs init_, so an object made by Gson or by deserialization can
	 * be attached to a live Context.
	 */
	public void rebind(Context context) {
		this.context_ = context;
		init_();
	}

	/**
	 * Returns a fresh object on each call; nothing is cached.
	 */
	public static NewsModel_ getInstance_(Context context) {
		return new NewsModel_(context);
	}

	private void init_() {
	}

	private void writeObject(ObjectOutputStream output) throws IOException {
	}

	private void readObject(ObjectInputStream input) throws IOException, ClassNotFoundException {
	}

	private void ensureImports(){
	}

	/**
	 * The same whitelist is applied when writing and when reading, and serializeNulls makes unset
	 * fields appear as JSON null instead of being left out.
	 */
	private static com.google.gson.GsonBuilder getGsonBuilder(NewsModel_ inst, String fields) {
		return new com.google.gson.GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
		.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
		/* this will ignore final/static/transient declared fields */
		.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
		.serializeNulls();
	}

	/**
	 * The modelRequest parameter receives the request name (requestToServer passes its strParams
	 * here). Only the name "news" with no instance, that is a load, yields a request; any other
	 * name, and any call with an instance, returns null.
	 */
	private static Request getRequest(String preparedQuery, String modelRequest, String postParamsJson, NewsModel_ inst) {
		Request request = null;
			if (modelRequest.equals("news") && inst == null) {
				Request.Builder builder = new Request.Builder();

				// The URL is the base address, the action, the caller's query, the fixed client
				// parameters and the version parameters from AppConstants, in that order.
				StringBuilder sb = new StringBuilder();
				sb.append("http://api.shop.example/");
				sb.append("interface?action=getNewsNum&");
				sb.append(preparedQuery);
				sb.append("&appver=3.5.06");
				sb.append("&devicetype=android");
				sb.append("&platform=android");
				sb.append(AppConstants.VERSION_QUERY_PARAMS);
				builder.url(sb.toString());
				request = builder.build();
			} else {
				//The current model does not expect this request
			}

			return request;
		}

		/**
		 * Passes the body through unchanged.
		 */
		private static String processResponse(String responseBody, String modelRequest, String strParams, String postParamsJson, NewsModel_ inst) {
			return responseBody;
		}

	/**
	 * forcedMode must not be null. UseModel gives an empty local object with no network call; in
	 * both other branches a server reply is tried first and an empty object is the fallback, so
	 * the result is never null.
	 */
	public static NewsModel_ getModel_(Context context, String modelRequest, String strParams, String postParamsJson, List<Class<? extends Annotation>> forcedMode) {
		NewsModel_ model_;
		if (forcedMode.contains(UseModel.class)) {
			model_ = new NewsModel_(context);
		} else if (forcedMode.contains(ServerModel.class)) {
			model_ = getServerModel(context, modelRequest, strParams, postParamsJson);
			if (model_ == null) model_ = new NewsModel_(context);
		} else {
			model_ = getServerModel(context, modelRequest, strParams, postParamsJson);
			if (model_ == null) model_ = new NewsModel_(context);
		}
		return model_;
	}

	/**
	 * For UseModel, modelRequest is read as key=value pairs separated by "$", and only count is
	 * used: "count=3" yields three empty models. An empty string gives an empty list; a pair with
	 * no "=" or a non-numeric count throws.
	 */
	public static List<NewsModel_> getModelList_(Context context, String modelRequest, String strParams, String postParamsJson, List<Class<? extends Annotation>> forcedMode) {
		List<NewsModel_> models_;
		if (forcedMode.contains(UseModel.class)) {
			models_ = new ArrayList<NewsModel_>();
			if (!modelRequest.equals("")) {
				String[] queries = modelRequest.split("\\$");
				for (String query: queries) {
					String key = query.substring(0, query.indexOf("="));
					String value = query.substring(query.indexOf("=") + 1);

					if (key.equals("count")) {
						for (int i = 0; i < Integer.valueOf(value); ++i) {
							models_.add(new NewsModel_(context));
						}
					}
				}
			}
		} else if (forcedMode.contains(ServerModel.class)) {
			models_ = getServerModels(context, modelRequest, strParams, postParamsJson);
		} else {
			models_ = getServerModels(context, modelRequest, strParams, postParamsJson);
			// The server branch above returns getServerModels' list as it is, while this branch
			// turns a null or empty result into a new empty list.
			if (models_ == null || models_.isEmpty()) {
				models_ = new ArrayList<NewsModel_>();
			}
		}

		return models_;
	}

	public void modelInit_(String modelRequest, String strParams, String postParamsJson) {

	}

	public String toJson() {
		return toJson(null);
	}

	//Convert this object's data into json
	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}

	//Convert json into an object
	public static NewsModel_ fromJson(String json) {
		// The result has no Context; callers that need one must call rebind.
		return getGson().fromJson(json, NewsModel_.class);
	}

	//Convert json into an object
	public static NewsModel_ fromJson(JsonElement je) {
		return getGson().fromJson(je, NewsModel_.class);
	}

	public static List<NewsModel_> listFromJson(String json) {
		// The TypeToken keeps the element type, so Gson builds NewsModel_ objects instead of
		// generic maps.
		Type listType = new TypeToken<List<NewsModel_>>() {}.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<NewsModel_> listFromJson(JsonElement je) {
		Type listType = new TypeToken<List<NewsModel_>>() {}.getType();
		return getGson().fromJson(je, listType);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	/**
	 * A new Gson is built on every call, so each call gets its own whitelist.
	 */
	private static Gson getGson(NewsModel_ inst, String fields) {
		GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
		return gsonBuilder.create();
	}

	/**
	 * One client is shared by every request this class makes.
	 */
	private static final OkHttpClient okHttpClient;

	static {
		okHttpClient = new OkHttpClient();
	}

	private static String requestToServer(String preparedQuery, String strParams, String postParamsJson, NewsModel_ inst) {
		//Do server parameter substitutions
		Pattern namedParams = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		// The matcher walks the original text, so the replacements made inside the loop do not
		// disturb the search.
		Matcher matcher = namedParams.matcher(preparedQuery);
		while (matcher.find()) {
			if (matcher.group(1).equals("server")) preparedQuery = preparedQuery.replace(matcher.group(0), matcher.group(2));
			else preparedQuery = preparedQuery.replace(matcher.group(0), "");
		}
		
		matcher = namedParams.matcher(strParams);
		while (matcher.find()) {
			if (matcher.group(1).equals("server")) strParams = strParams.replace(matcher.group(0), matcher.group(2));
			else strParams = strParams.replace(matcher.group(0), "");
		}
		
		String result = null;
		Response response = null; 
		try {
			Request request = getRequest(preparedQuery, strParams, postParamsJson, inst);
			// When no request matches, an empty request name yields an empty result; any other
			// name yields null.
			if (request == null) {
				//No request matched: an empty request name yields an empty response, otherwise null is returned
				if (strParams.equals("")) result = "";
			} else {
				// execute blocks until the reply arrives, so on Android this must not be called on
				// the main thread.
				response = okHttpClient.newCall(request).execute();
				// Any non-2xx status throws ServerResponseException instead of returning a body.
				if (!response.isSuccessful()) throw new com.ixrilix.declex.api.server.ServerResponseException(response);

				String responseBody = response.body().string();
				result = NewsModel_.processResponse(responseBody, preparedQuery, strParams, postParamsJson, inst);
			}
		} catch (IOException e) {
			// Network failures reach callers as unchecked exceptions, so no method above declares
			// IOException.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
		}
		return result;
	}

	/**
	 * Returns null when the body is null, is an empty array, or is neither an object nor an array.
	 * For an array only the first element is used: "[{..},{..}]" yields a model built from the
	 * first object.
	 */
	private static NewsModel_ getServerModel(Context context, String modelRequest, String strParams, String params) {
		NewsModel_ model = null;
		String body = requestToServer(modelRequest, strParams, params, null);
		if (body != null) {
			try {
				JsonElement je = new JsonParser().parse(body);
				if (je.isJsonArray()) {
					JsonArray jsonArray = je.getAsJsonArray();
					if (jsonArray.size() == 0) return model;
					je = jsonArray.get(0);
				}

				if (je.isJsonObject()) {
					model = NewsModel_.fromJson(je);
					if (model != null) model.rebind(context);
				}
			} catch (JsonParseException e) {
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(body, e);
			}
		}
		return model;
	}

	/**
	 * The name "server-ignore" skips the network and returns this. Otherwise a null reply yields
	 * null, which happens whenever requestToServer finds no request and the name passed as
	 * strParams is not empty.
	 */
	private NewsModel_ putServerModel(String modelRequest, String strParams, String params) {
		if (!modelRequest.equals("server-ignore")) {
			if (requestToServer(modelRequest, strParams, params, this) == null) return null;
		}
		return this;
	}

	/**
	 * The result is never null: a null body, or a body that is neither object nor array, yields an
	 * empty list; an object yields a one-element list; an array yields one model per element, each
	 * rebound to the context.
	 */
	private static List<NewsModel_> getServerModels(Context context, String modelRequest, String strParams, String params) {
		List<NewsModel_> models = null;
		String body = requestToServer(modelRequest, strParams, params, null);
		if (body == null) {
			models = new ArrayList<NewsModel_>();
		} else {
			try {
				JsonElement je = new JsonParser().parse(body);
				if (je.isJsonObject()) {
					models = new ArrayList<NewsModel_>();
					NewsModel_ model = NewsModel_.fromJson(je);
					if (model != null) model.rebind(context);
					models.add(model);
				} else if (je.isJsonArray()) {
					Type listType = new TypeToken<List<NewsModel_>>() {}.getType();
					models = getGson().fromJson(je, listType);
					for (NewsModel_ model: models) { //Rebind all models returned in the new context
						model.rebind(context);
					}
				} else {
					models = new ArrayList<NewsModel_>();
				}
			} catch (JsonParseException e) {
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(body, e);
			}
		}
		return models;
	}

	/**
	 * Serializes through the same whitelist and flattens the top-level entries to strings. A JSON
	 * string loses its outer quotes ("abc" becomes abc) but inner escapes remain, while numbers,
	 * nested objects and nulls keep their JSON text, so 5 becomes "5" and null becomes "null".
	 */
	private Map<String, String> getAllFields(String fields)
	{
		Map<String, String> fieldMap = new HashMap<String, String>();

		try
		{
			Gson gson = getGson(this, fields);
			JsonElement je = gson.toJsonTree(this);
			JsonObject jo = je.getAsJsonObject();
			Set<Map.Entry<String, JsonElement>> set = jo.entrySet();
			for (Map.Entry<String, JsonElement> entry : set) 
			{
				String entryField = entry.getValue().toString();
				if (entryField.startsWith("\"")) entryField = entryField.substring(1, entryField.length() - 1);
				fieldMap.put(entry.getKey(), entryField);
			}
		}
		catch (Exception e)
		{
			// Any failure, including a tree that is not an object, is rethrown unchecked.
			throw new RuntimeException(e);
		}

		return fieldMap;
	}
}
