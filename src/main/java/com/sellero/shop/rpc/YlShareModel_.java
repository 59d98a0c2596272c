/*
 * Builds and serializes YlShareModel objects. getModel_ and getModelList_ either make blank
 * instances bound to a Context, or fetch JSON from the server and map it through Gson. A fetch
 * goes through requestToServer: it strips @name(...) markers from both name strings, gets an
 * OkHttp request from getRequest, runs it and passes the body through processResponse.
 * getServerModel and getServerModels then parse that text as one object or as a list. Every Gson
 * instance comes from getGsonBuilder with a ModelExclusionStrategy, which picks the fields that
 * reach JSON.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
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

public final class YlShareModel_ extends YlShareModel implements java.io.Serializable {
	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * One client is shared by every request of this class, and being static it is left out of
	 * JSON.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();
	/**
	 * The exclusion strategy skips fields declared in classes whose name ends in "_", so this is
	 * never in JSON and objects from fromJson hold null here until rebind.
	 */
	private Context context;

	private YlShareModel_(Context context) {
		this.context = context;
		init_();
	}

	/**
	 * Gson uses this constructor when building objects from JSON, so context stays null.
	 */
	public YlShareModel_() {
		super();
	}

	public static YlShareModel_ getInstance_(Context context) {
		return new YlShareModel_(context);
	}

	private void init_() {

	}

	/**
	 * getServerModel and getServerModels call this on each parsed object to attach the caller's
	 * Context.
	 */
	public void rebind(Context context) {
		this.context = context;
		init_();
	}

	private void writeObject(java.io.ObjectOutputStream stream) throws IOException {

	}

	private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {

	}

	private void ensureImports() {

	}

	/**
	 * Both directions use a strategy with the same instance and field list; serializeNulls writes
	 * unset fields as JSON null instead of dropping them.
	 */
	private static GsonBuilder getGsonBuilder(YlShareModel_ inst, String fields) {
		return new GsonBuilder()
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
				.serializeNulls();
	}

	/**
	 * Builds a request only when defaultname is exactly "ylShare" and no instance is given. Every
	 * other case returns null, which requestToServer turns into "" or null.
	 */
	private static Request getRequest(final String refname, String defaultname, final String type, YlShareModel_ inst) {
		Request request = null;
		
		if (defaultname.equals("ylShare") && inst == null) {
			Request.Builder builder = new Request.Builder();
			
			// refname is appended raw after "&", so it must already be key=value pairs joined by
			// "&". For refname "page=2", the query begins action=ylShare&page=2, followed by the
			// fixed client parameters.
			builder.url("http://preapi.shop.example/interface" + "?action=ylShare" + "&" + refname + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
			request = builder.build();

		} // ylShare, null
		

		return request;

	}
	
	/**
	 * Returns the body unchanged; the other parameters do not affect the result.
	 */
	private static String processResponse(String contentServer, String refname, final String dbname, final String type, YlShareModel_ inst) {
		String content = contentServer;

		return content;
	}

	
     /**
      * Never returns null. With UseModel it makes a blank bound instance; otherwise it fetches
      * from the server and falls back to a blank bound instance when nothing is found.
      */
     public static YlShareModel_ getModel_(final Context context, final String refname, String defaultname, final String type, List<Class<? extends Annotation>> modelTypes) {
			
		final YlShareModel_ model;

		if (modelTypes.contains(UseModel.class)) {
			model = new YlShareModel_(context);

		} else if (modelTypes.contains(ServerModel.class)) {
			model = getServerModel(context, refname, defaultname, type);
			
			if (model == null) {
				return new YlShareModel_(context);
			}

		} else {

			model = getServerModel(context, refname, defaultname, type);
			
			if (model == null) {
				return new YlShareModel_(context);
			}

		}
		
		
		return model;
		
	}
     
 	/**
 	 * With UseModel, refname is read as "$"-separated key=value pairs and only count matters, so
 	 * "count=2$x=5" yields two blank instances. Each pair needs an "=" and count must be an
 	 * integer, or substring or Integer.valueOf throws.
 	 */
 	public static List<YlShareModel_> getModelList_(final Context context, final String refname, String defaultname, final String type, List<Class<? extends Annotation>> modelTypes) {

 		final List<YlShareModel_> models;

 		if (modelTypes.contains(UseModel.class)) {
 			models = new ArrayList<YlShareModel_>();

 			if (!refname.equals("")) {
 				for (String s : refname.split("\\$")) {
 					String key = s.substring(0, s.indexOf("="));
 					String value = s.substring(s.indexOf("=") + 1);

 					if (key.equals("count")) {
 						for (int i = 0; i < Integer.valueOf(value); i++) {
 							models.add(new YlShareModel_(context));
 						}
 					}
 				}
 			}

 		} else if (modelTypes.contains(ServerModel.class)) {
			models = getServerModels(context, refname, defaultname, type);

 		} else {

 			models = getServerModels(context, refname, defaultname, type);
 			
 			if (models == null || models.isEmpty()) {
 				return new ArrayList<YlShareModel_>();
 			}
 		}

 		return models;
 		
 	}
	
	public void modelInit_(final String refname, String defaultname, final String type) {
	}
	
 	public String toJson() {
		return toJson(null);
	}

	/**
	 * The string is split at commas into names of YlShareModel fields to keep, so "id, title"
	 * writes only id and title from that class.
	 */
	public String toJson(String excludeFieldsRegex) {
		return getGson(this, excludeFieldsRegex).toJson(this);
	}

	/**
	 * Results have no Context; call rebind before using one that needs it.
	 */
	public static YlShareModel_ fromJson(String json) {
		return getGson().fromJson(json, YlShareModel_.class);
	}

	public static YlShareModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, YlShareModel_.class);
	}

	public static List<YlShareModel_> listFromJson(String json) {
		// The anonymous TypeToken subclass keeps the element type that erasure would lose, so Gson
		// builds YlShareModel_ objects rather than maps.
		Type listType = new TypeToken<List<YlShareModel_>>() {
		}.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<YlShareModel_> listFromJson(JsonElement json) {
		Type listType = new TypeToken<List<YlShareModel_>>() {
		}.getType();
		return getGson().fromJson(json, listType);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(YlShareModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	/**
	 * Returns the body, or for a missing request "" when defaultname is empty and null otherwise.
	 * A non-success status throws ServerResponseException, and an I/O failure is rethrown as
	 * RuntimeException.
	 */
	private static String requestToServer(String refname, String defaultname, final String type, YlShareModel_ inst) {

		// Resolve @name(value) markers: @server(...) keeps its value, any other marker is removed
		Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(refname);

		// Every marker in refname is resolved, e.g. "id=1@server(&k=2)@x(OkHttpClient)" becomes "id=1&k=2".
		while (matcher.find()) {

			if (matcher.group(1).equals("server")) {

				refname = refname.replace(matcher.group(0), matcher.group(2));

			} else {

				refname = refname.replace(matcher.group(0), "");

			}

		}
		
		// defaultname is stripped before getRequest compares it, so "ylShare@x(y)" still matches
		// "ylShare".
		matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(defaultname);

		while (matcher.find()) {

			if (matcher.group(1).equals("server")) {

				defaultname = defaultname.replace(matcher.group(0), matcher.group(2));

			} else {

				defaultname = defaultname.replace(matcher.group(0), "");

			}

		}

		Response response = null;

		try {
			Request request = getRequest(refname, defaultname, type, inst);

			if (request == null) {

				return (defaultname.equals("")) ? "" : null;

			} else {

				// execute() blocks the calling thread until the response arrives.
				response = okHttpClient.newCall(request).execute();

				// When response.isSuccessful() is false, ServerResponseException carries the response.
				if (!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}

				return processResponse(response.body().string(), refname, defaultname, type, inst);
			}
			
		} catch (IOException e) {
			throw new RuntimeException(e);

		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	}

	/**
	 * Returns null when there is no body, when the array is empty, or when the result is not an
	 * object. For an array only the first element is used, so [{...},{...}] gives the first
	 * object.
	 */
	private static YlShareModel_ getServerModel(Context context, String refname, String defaultname, final String type) {

		String json = requestToServer(refname, defaultname, type, null);

		if (json != null) {
			try {
				JsonElement element = new JsonParser().parse(json);

				if (element.isJsonArray()) {

					if (element.getAsJsonArray().size() == 0) {
						return null;
					}

					element = element.getAsJsonArray().get(0);
				}

				if (element.isJsonObject()) {
					YlShareModel_ obj = fromJson(element);
					if (obj != null) {
						obj.rebind(context);
					}
					return obj;
				}
				
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}

		return null;
	}
	
	
	/**
	 * Skips the request when refname is "server-ignore" and returns this. Otherwise getRequest
	 * builds nothing for an instance, so the result depends on defaultname: empty gives this,
	 * anything else null.
	 */
	private YlShareModel_ putServerModel(String refname, final String defaultname, final String type) {

		if (!refname.equals("server-ignore") && requestToServer(refname, defaultname, type, this) == null) {
			return null;
		}

		return this;

	}

	/**
	 * Never returns null. No body, or JSON that is neither an object nor an array, gives an empty
	 * list. An object gives a one-element list, and an array is mapped whole with each element
	 * rebound.
	 */
	private static List<YlShareModel_> getServerModels(Context context, String refname, String defaultname, final String type) {

		String json = requestToServer(refname, defaultname, type, null);

		if (json == null) {
			return new ArrayList<YlShareModel_>();
		}

		try {
			JsonElement element = new JsonParser().parse(json);

			if (element.isJsonObject()) {
				List<YlShareModel_> objects = new ArrayList<YlShareModel_>();
				YlShareModel_ obj = fromJson(element);
				if (obj != null) {
					obj.rebind(context);
				}
				objects.add(obj);
				return objects;
				
			} else if (element.isJsonArray()) {

				Type listType = new TypeToken<List<YlShareModel_>>() {
				}.getType();
				List<YlShareModel_> list = getGson().fromJson(element, listType);

				for (YlShareModel_ obj : list) {
					obj.rebind(context);
				}

				return list;
			}
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(json, e);
		}

		return new ArrayList<YlShareModel_>();
	}

	/**
	 * String values lose their outer quotes, so the JSON string "abc" becomes abc. Numbers, nested
	 * objects and null keep their JSON text, such as 12, {...} and null, and escapes inside
	 * strings stay as in JSON.
	 */
	private Map<String, String> getAllFields(String excludeFieldsRegex) {
		Map<String, String> fields = new HashMap<String, String>();
		try {
			JsonObject json = getGson(this, excludeFieldsRegex).toJsonTree(this).getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
				String value = entry.getValue().toString();
				if (value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				fields.put(entry.getKey(), value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return fields;
	}

	/**
	 * Decides per field whether Gson reads or writes it, from an optional list of names to keep
	 * plus fixed rules on declaring class and modifiers.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {
		private List<String> fields;
		private YlShareModel_ inst;
		private static ModelExclusionStrategy nullExclussionInstance;

		/**
		 * Returns one shared strategy with no name list, created on first call, so only the fixed
		 * rules apply.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}

		/**
		 * A null or blank string means no name filter. Otherwise the string is split at commas
		 * with surrounding spaces dropped, so "id , title" gives id and title.
		 */
		public ModelExclusionStrategy(YlShareModel_ inst, String fields) {
			this.inst = inst;
			if (fields == null || fields.trim().equals("")) {
				this.fields = null;
			} else {
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
			}
		}		

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			// The list limits only fields declared on YlShareModel. Fields of classes whose name
			// ends in "_", such as this one, and of Model are always skipped, as are final, static,
			// abstract and transient fields.
			return 
					(this.fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.YlShareModel") && !this.fields.contains(f.getName()))
					|| f.getDeclaringClass().getName().endsWith("_")
					|| f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
					|| f.hasModifier(Modifier.FINAL) 
					|| f.hasModifier(Modifier.STATIC) 
					|| f.hasModifier(Modifier.ABSTRACT) 
					|| f.hasModifier(Modifier.TRANSIENT);
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		public void clearExclusion() {
			
		}
	}


}
