/*
 * Fetches AppConfigModel data from a server over HTTP and converts it to and from JSON with Gson.
 * getModel_ and getModelList_ read the caller's annotation list and either make bare instances or
 * call getServerModel or getServerModels. Those two call requestToServer, which cleans the url and
 * name markers, gets an OkHttp request from getRequest and returns the body; they then parse that
 * body and rebind each model to a Context. A single static OkHttpClient is shared, and every Gson
 * is built anew with a ModelExclusionStrategy controlling which fields take part.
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

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final  class AppConfigModel_
	extends AppConfigModel
	implements java.io.Serializable
{

	/**
	 * Set only by the private constructor and rebind. It is skipped in JSON because its declaring
	 * class name ends with an underscore, so models built by Gson carry null here until rebind.
	 */
	private Context context_;

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Shared by every instance and every request of this class, created once at class load.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	private AppConfigModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Gson uses this no-argument constructor in fromJson and listFromJson; context_ stays null.
	 */
	public AppConfigModel_() {
	}

	/**
	 * Returns a new instance on each call.
	 */
	public static AppConfigModel_ getInstance_(Context context) {
		return new AppConfigModel_(context);
	}

	private void init_() {
	}

	/**
	 * Restores the Context on instances made by Gson or deserialization; the server parsing
	 * methods call it on the models they decode.
	 */
	public void rebind(Context context) {
		this.context_ = context;
		init_();
	}

	/**
	 * Writes nothing for this class's own fields, so context_ is not carried through Java
	 * serialization.
	 */
	private void writeObject(ObjectOutputStream outputStream)
		throws IOException
	{
	}

	/**
	 * Reads nothing back, matching writeObject, so context_ is null after deserialization until
	 * rebind is called.
	 */
	private void readObject(ObjectInputStream inputStream)
		throws IOException, ClassNotFoundException
	{
	}

	private void ensureImports() {
	}

	/**
	 * Applies one exclusion rule set to both reading and writing; serializeNulls keeps null fields
	 * in the output as JSON null.
	 */
	private static GsonBuilder getGsonBuilder(AppConfigModel_ instance_, String excludedFields) {
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(instance_, excludedFields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance_, excludedFields))
			.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
			.serializeNulls();
	}

	/**
	 * Gives a GET request only for the exact name appConfig with no instance; the url argument is
	 * not part of the built address, which is fixed text plus ConstantConfig.BASE_QUERY. Every
	 * other case returns null, and requestToServer treats null as no request.
	 */
	private static Request getRequest(String url, String name, String params, AppConfigModel_ instance_) {
		Request request = null;
		if (name.equals("appConfig") && (instance_ == null)) {
			Request.Builder builder = new Request.Builder();
			builder.url("http://preapi.shop.example/interface?action=appConfig&"+"appver=3.5.06&devicetype=android&platform=android"+ConstantConfig.BASE_QUERY
)
;
			request = builder.build();
		}
		return request;
	}

	/**
	 * Passes the body through unchanged before requestToServer returns it.
	 */
	private static String processResponse(String response, String url, String name, String params, AppConfigModel_ instance_) {
		String finalResponse = response;

		return finalResponse;
	}

	/**
	 * UseModel yields a fresh empty instance without any request. Both remaining branches ask the
	 * server and substitute a fresh instance for a null result, so a model is always returned
	 * unless an exception is thrown.
	 */
	public static AppConfigModel_ getModel_(Context context, String url, String name, String params, List<Class<? extends Annotation>> annotations) {
		AppConfigModel_ model = null;
		if (annotations.contains(UseModel.class)) {
			model = AppConfigModel_.getInstance_(context);
		} else
		if (annotations.contains(ServerModel.class)) {
			model = getServerModel(context, url, name, params);
			if (model == null) {
				model = AppConfigModel_.getInstance_(context);
			}
		} else {
			model = getServerModel(context, url, name, params);
			if (model == null) {
				model = AppConfigModel_.getInstance_(context);
			}
		}

		return model;
	}

	/**
	 * Under UseModel, url holds $-separated name=value parts of which only count matters: count=2
	 * produces two fresh instances, an empty url produces an empty list, and a part lacking an
	 * equals sign makes substring throw. Under ServerModel the server list is returned directly;
	 * in the last branch a null or empty list is replaced by a new empty one.
	 */
	public static List<AppConfigModel_> getModelList_(Context context, String url, String name, String params, List<Class<? extends Annotation>> annotations) {
		List<AppConfigModel_> model = null;
		if (annotations.contains(UseModel.class)) {
			model = new ArrayList<AppConfigModel_>();
			if (! url.equals("")) {
				for (String part : url.split("\\$")) {
					String numberName = part.substring(0, part.indexOf("="));
					String numberValue = part.substring(part.indexOf("=") + 1);
					if (numberName.equals("count")) {
						for (int i = 0; i < Integer.valueOf(numberValue); i++) {
							model.add(AppConfigModel_.getInstance_(context));
						}
					}
				}
			}
		} else
		if (annotations.contains(ServerModel.class)) {
			model = getServerModels(context, url, name, params);
		} else {
			model = getServerModels(context, url, name, params);
			if ((model == null) || (model.isEmpty())) {
				model = new ArrayList<AppConfigModel_>();
			}
		}

		return model;
	}

	/**
	 * Writes every field that ModelExclusionStrategy permits, with no name filter.
	 */
	public String toJson() {
		return toJson(null);
	}

	/**
	 * With a comma-separated name list, only the listed fields declared in AppConfigModel survive:
	 * toJson("data") keeps data and drops any other field declared there.
	 */
	public String toJson(String excludedFields) {
		return getGson(this, excludedFields).toJson(this);
	}

	/**
	 * Decodes without a name filter; call rebind afterwards to attach a Context.
	 */
	public static AppConfigModel_ fromJson(String json) {
		return getGson().fromJson(json, AppConfigModel_.class);
	}

	public static AppConfigModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, AppConfigModel_.class);
	}

	public static List<AppConfigModel_> listFromJson(String json) {
		Type listType = new TypeToken<List<AppConfigModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<AppConfigModel_> listFromJson(JsonElement json) {
		Type listType = new TypeToken<List<AppConfigModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}

	/**
	 * Builds a fresh Gson each time, with no instance and no name filter.
	 */
	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(AppConfigModel_ instance_, String excludedFields) {
		GsonBuilder builder = getGsonBuilder(instance_, excludedFields);
		return builder.create();
	}

	/**
	 * Returns the HTTP body on success. If getRequest gives no request, it returns null for a
	 * non-empty stripped name and an empty string for an empty one. Non-success statuses throw
	 * ServerResponseException, and network IOExceptions are wrapped in RuntimeException.
	 */
	private static String requestToServer(String url, String name, String params, AppConfigModel_ instance_) {
		String jsonResponse = null;
		Response response = null;

		// @server(...) markers are replaced by their content, any other marker is removed
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher = pattern.matcher(url);
		// @server(x) is replaced by x, and any other @name(x) marker is deleted; each replacement
		// covers every copy of the matched text.
		while (matcher.find()) {
			String annotationName = matcher.group(1);
			if (annotationName.equals("server")) {
				url = url.replace(matcher.group(0), matcher.group(2));
			} else {
				url = url.replace(matcher.group(0), "");
			}
		}
		Pattern patternName = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcherName = patternName.matcher(name);
		// Cleans name the same way, so getRequest sees the name without markers.
		while (matcherName.find()) {
			String annotationName = matcherName.group(1);
			if (annotationName.equals("server")) {
				name = name.replace(matcherName.group(0), matcherName.group(2));
			} else {
				name = name.replace(matcherName.group(0), "");
			}
		}

		try {
			Request request = getRequest(url, name, params, instance_);

			if (request != null) {
				response = okHttpClient.newCall(request).execute();
				if (response.isSuccessful()) {
					// The body is consumed once here and then handed whole to processResponse.
					jsonResponse = response.body().string();
					jsonResponse = processResponse(jsonResponse, url, name, params, instance_);
				} else {
					throw new ServerResponseException(response);
				}
			} else {
				if (! name.equals("")) {
					return null;
				}
				jsonResponse = "";
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch(JsonParseException e) {
			throw new ServerJsonParseException(response);
		}

		return jsonResponse;
	}

	/**
	 * A JSON object is decoded into the model, and a non-empty array contributes only its first
	 * element. A null body, an empty array, or any other JSON value yields null. Parse errors
	 * become ServerJsonParseException holding the raw text.
	 */
	private static AppConfigModel_ getServerModel(Context context, String url, String name, String params) {
		AppConfigModel_ serverModel = null;

		String jsonModel = requestToServer(url, name, params, null);

		if (jsonModel != null) {
			try {
				JsonElement jsonElement;
				jsonElement = new JsonParser().parse(jsonModel);

				if (jsonElement.isJsonArray()) {
					if (jsonElement.getAsJsonArray().size() == 0) {
						return serverModel;
					} else {
						jsonElement = jsonElement.getAsJsonArray().get(0);
					}
				}
				if (jsonElement.isJsonObject()) {
					serverModel = AppConfigModel_.fromJson(jsonElement);
					if (serverModel != null) {
						serverModel.rebind(context);
					}

				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonModel, e);
			}
		}

		return serverModel;
	}

	/**
	 * The literal url server-ignore returns this instance without a request. Otherwise getRequest
	 * builds no request because this instance is passed, so the method returns this when the
	 * stripped name is empty and null when it is not.
	 */
	private AppConfigModel_ putServerModel(String url, String name, String params) {
		AppConfigModel_ serverModel = null;

		boolean executeRequest = true;
		if (url.equals("server-ignore")) {
			executeRequest = false;
		}

		if (executeRequest) {
			serverModel = requestToServer(url, name, params, this) != null ? this : null;
		} else {
			serverModel = this;
		}

		return serverModel;
	}

	/**
	 * A null body or a JSON value that is neither an object nor an array gives an empty list. An
	 * object becomes a one-element list, and an array is decoded as a whole with every element
	 * rebound.
	 */
	private static List<AppConfigModel_> getServerModels(Context context, String url, String name, String params) {
		List<AppConfigModel_> serverModels;

		String jsonModels = requestToServer(url, name, params, null);

		if (jsonModels == null) {
			serverModels = new ArrayList<AppConfigModel_>();
		} else {
			try {
				JsonElement jsonElement = new JsonParser().parse(jsonModels);
				if (jsonElement.isJsonObject()) {
					serverModels = new ArrayList<AppConfigModel_>();

					AppConfigModel_ singleModel = AppConfigModel_.fromJson(jsonElement);
					if (singleModel != null) {
						singleModel.rebind(context);
					}

					serverModels.add(singleModel);
				} else if (jsonElement.isJsonArray()) {
					Type listType = new TypeToken<List<AppConfigModel_>>(){}.getType();
					serverModels = AppConfigModel_.getGson().fromJson(jsonElement, listType);

					for (AppConfigModel_ model : serverModels) {
						model.rebind(context);
					}
				} else {
					serverModels = new ArrayList<AppConfigModel_>();
				}
			} catch(JsonParseException e) {
				throw new ServerJsonParseException(jsonModels, e);
			}
		}

		return serverModels;
	}

	/**
	 * Builds a name-to-text map from the filtered JSON tree. Quoted strings are unwrapped but keep
	 * their escapes, and other values keep their JSON text, so a null field maps to the text null.
	 * Any exception is rethrown as RuntimeException.
	 */
	private Map<String, String> getAllFields(String excludedFields) {
		Map<String, String> result = new HashMap<String, String>();

		try {
			Set<Entry<String, JsonElement>> jsonElements = getGson(this, excludedFields).toJsonTree(this).getAsJsonObject().entrySet();

			for (Entry<String, JsonElement> jsonElement : jsonElements) {
				String element = jsonElement.getValue().toString();

				if (element.startsWith("\"")) {
					element = element.substring(1, element.length() - 1);
				}

				result.put(jsonElement.getKey(), element);
			}

		} catch(Exception e) {
			throw new RuntimeException(e);
		}

		return result;
	}

	static public class ModelExclusionStrategy implements ExclusionStrategy {

		private AppConfigModel_ inst;
		private List<String> fields;
		private static ModelExclusionStrategy nullExclussionInstance;

		/**
		 * Creates the shared strategy with no name list on first call and returns the same object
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

		/**
		 * Commas with any surrounding whitespace separate names, so "a , b" yields a and b; a null
		 * or blank string sets no filter.
		 */
		public ModelExclusionStrategy(AppConfigModel_ instance_, String excludedFields) {
			inst = instance_;
			if (excludedFields == null || excludedFields.trim().equals("")) {
				fields = null;
			} else {
				fields = java.util.Arrays.asList(excludedFields.split("\\s*[,]\\s*"));
			}
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		/**
		 * With a name list, fields declared in AppConfigModel are skipped unless listed. In all
		 * cases, fields of classes whose name ends with an underscore, fields of Model, and final,
		 * static, abstract or transient fields are skipped.
		 */
		@Override
		public boolean shouldSkipField(FieldAttributes fieldAttributes) {
			boolean skip = false;

			if ( (fields != null) && (fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.AppConfigModel")) ) {
				if (!fields.contains(fieldAttributes.getName())) {
					skip = true;
				}
			}

			if (fieldAttributes.getDeclaringClass().getName().endsWith("_")
					|| fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
					|| fieldAttributes.hasModifier(Modifier.FINAL)
					|| fieldAttributes.hasModifier(Modifier.STATIC)
					|| fieldAttributes.hasModifier(Modifier.ABSTRACT)
					|| fieldAttributes.hasModifier(Modifier.TRANSIENT)) {

				skip = true;
			}

			return skip;
		}
	}

	/**
	 * The body is empty, so calling it has no effect.
	 */
	public void modelInit_(String url, String name, String params) {
	}

}
