/*
 * Sends a group-announcement update to the chat server as a POST form and copies the JSON reply
 * back into the model. putModel_ leads to putServerModel, which calls requestToServer. That method
 * strips @tag(...) markers from varValue and apiOption, has getRequest build the request, runs it
 * on one shared OkHttp client, and hands the body to processResponse. Gson instances are built per
 * call, and ModelExclusionStrategy picks which fields become form parameters or are read back.
 * Custom writeObject/readObject carry only the four string fields, so the context is not
 * serialized.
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
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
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

/**
 * 修改群公告的rpc
 */
public final class IMUpdateGroupAnnouncementModel_ extends IMUpdateGroupAnnouncementModel implements Serializable {

	/**
	 * Serialization Id
	 */
	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Set by the private constructor and rebind; the public no-arg constructor and readObject
	 * leave it null.
	 */
	private Context context_;

	/**
	 * Shared by every instance, so all requests reuse one client and its connection pool.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	private IMUpdateGroupAnnouncementModel_(Context context) {
		context_ = context;
		init_();
	}

	public IMUpdateGroupAnnouncementModel_() {
	}

	public static IMUpdateGroupAnnouncementModel_ getInstance_(Context context) {
		return new IMUpdateGroupAnnouncementModel_(context);
	}

	private void init_() {
	}

	/**
	 * Gson builds instances through the no-arg constructor without a context, so getServerModel
	 * and getServerModels call this to attach one.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	public String getUid() {
		return IMUpdateGroupAnnouncementModel_.this.uid;
	}

	public void setUid(String uid) {
		IMUpdateGroupAnnouncementModel_.this.uid = uid;
	}	

	public String getTicket() {
		return IMUpdateGroupAnnouncementModel_.this.ticket;
	}

	public void setTicket(String ticket) {
		IMUpdateGroupAnnouncementModel_.this.ticket = ticket;
	}	

	public String getChatId() {
		return IMUpdateGroupAnnouncementModel_.this.chat_id;
	}

	public void setChatId(String chat_id) {
		IMUpdateGroupAnnouncementModel_.this.chat_id = chat_id;
	}	

	public String getAnnouncement() {
		return IMUpdateGroupAnnouncementModel_.this.announcement;
	}

	public void setAnnouncement(String announcement) {
		IMUpdateGroupAnnouncementModel_.this.announcement = announcement;
	}	

	/**
	 * Writes exactly these four strings in this order; readObject must read them in the same
	 * order, and no other field survives serialization.
	 */
	private void writeObject(java.io.ObjectOutputStream stream) throws IOException{
		stream.writeObject(uid);
		stream.writeObject(ticket);
		stream.writeObject(chat_id);
		stream.writeObject(announcement);
	}

	private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {
		uid =  (String) stream.readObject();
		ticket =  (String) stream.readObject();
		chat_id =  (String) stream.readObject();
		announcement =  (String) stream.readObject();
	}	

	private void ensureImports() {
	}

	/**
	 * Serialization and deserialization share the same field filter; nulls are written as JSON
	 * null, which getAllFields later drops.
	 */
	private static GsonBuilder getGsonBuilder(IMUpdateGroupAnnouncementModel_ inst, String fields){
		return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
								.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
								.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
								.serializeNulls();	
	}

	/**
	 * Returns null unless apiOption is exactly update_group_announcement and a model is given.
	 * requestToServer then returns null, or an empty string when apiOption is empty.
	 */
	private static Request getRequest(String varValue, String apiOption, String action, IMUpdateGroupAnnouncementModel_ model) {
		Request request = null;
		if (apiOption.equals("update_group_announcement") && model != null) {
			Request.Builder builder = new Request.Builder();
			builder.url("https://api.shop.example/interfaceChat?action=update_announcement&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
			// A blank action selects the default four fields; otherwise action is the field list,
			// so "uid, ticket" posts only uid and ticket.
			Map<String, String> params = model.getAllFields(action.trim().equals("")? "chat_id, ticket, uid, announcement" : action);
			if (!params.isEmpty()) {
				FormBody.Builder formBuilder = new FormBody.Builder();
				// Parameter order follows HashMap iteration, not the order of the field list.
				for (String field : params.keySet()) {
					formBuilder = formBuilder.add(field, params.get(field));
				}
				builder.post(formBuilder.build());
			} else { 
				// When every selected field is null, the POST still needs a body, so an empty one
				// is sent.
				builder.post(RequestBody.create(null, new byte[0])); 
			}
			request = builder.build();
		}
		return request;
	}


	/**
	 * Takes the first element if the reply is an array and copies it onto model. Returns null for
	 * an empty array or a non-object, and otherwise the raw text. With no model, as in
	 * getServerModel, the text passes through unparsed.
	 */
	private static String processResponse(String result, String varValue, String apiOption, String action, IMUpdateGroupAnnouncementModel_ model) {
		if (apiOption.equals("update_group_announcement") && model != null) {
			JsonElement parsedData = new JsonParser().parse(result);
			if (parsedData.isJsonArray()) {
				if (parsedData.getAsJsonArray().size() == 0) {
					return null;
				}
				parsedData = parsedData.getAsJsonArray().get(0);
			}
			if (!parsedData.isJsonObject()) {
				return null;
			}
			// Parses into a fresh instance, then copies it onto model so the caller's own object
			// receives the server values.
			CastUtility.copy(getGson().fromJson(parsedData, IMUpdateGroupAnnouncementModel_.class), model);
		}
		return result;
	}

	/**
	 * Yields this after a successful upload, or null when requestToServer returns null.
	 */
	public Object putModel_(String varValue, String apiOption, String action) {
		Object inst = new Object();
		if (inst == null)
			return inst;
		return putServerModel(varValue, apiOption, action);
	}

	public static IMUpdateGroupAnnouncementModel_ getModel_(Context context, String varValue, String apiOption, String action, List<Class<? extends Annotation>> annotationTypes) {
		if (annotationTypes.contains(UseModel.class))
			return new IMUpdateGroupAnnouncementModel_(context);
		return new IMUpdateGroupAnnouncementModel_(context);
	}

	public void modelInit_(String varValue, String apiOption, String action) {
	}

	public String toJson() {
		return toJson(null);
	}

	/**
	 * action is a comma-separated field list; null or blank serializes every field the strategy
	 * allows.
	 */
	public String toJson(String action) {
		return getGson(this, action).toJson(this);
	}

	public static IMUpdateGroupAnnouncementModel_ fromJson(String json) {
		return getGson().fromJson(json, IMUpdateGroupAnnouncementModel_.class);
	}

	public static IMUpdateGroupAnnouncementModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, IMUpdateGroupAnnouncementModel_.class);
	}

	public static List<IMUpdateGroupAnnouncementModel_> listFromJson(String json) {
		Type listType = new TypeToken<List<IMUpdateGroupAnnouncementModel_>>(){}.getType();
		return getGson().fromJson(json, listType);	
	}

	public static List<IMUpdateGroupAnnouncementModel_> listFromJson(JsonElement json) {
		Type listType = new TypeToken<List<IMUpdateGroupAnnouncementModel_>>(){}.getType();
		return getGson().fromJson(json, listType);	
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(IMUpdateGroupAnnouncementModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}	

	/**
	 * Decides which fields Gson reads or writes. With a field list, fields declared in
	 * IMUpdateGroupAnnouncementModel but not named are skipped. Fields of classes whose names end
	 * in _, fields of the ActiveAndroid Model base, and final, static, abstract or transient
	 * fields are skipped in every case.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private IMUpdateGroupAnnouncementModel_ inst;
		private List<String> fields;

		public void clearExclusion()
		{
		}

		private static ModelExclusionStrategy nullExclussionInstance;

		/**
		 * Lazily created shared instance with neither model nor field list, so it applies only the
		 * fixed exclusions.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}

		public ModelExclusionStrategy(IMUpdateGroupAnnouncementModel_ inst, String action) {
			this.inst = inst;
			if (action == null || action.trim().equals(""))
			{
				fields = null;
			}
			else
			{
				// Splits on commas with any surrounding spaces, so "chat_id , uid" gives [chat_id,
				// uid]; names must match the Java field names exactly.
				fields = Arrays.asList(action.split("\\s*[,]\\s*"));
			}
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			// The parent class is matched by its name as a string, so moving or renaming that
			// class without changing this literal stops the field list from taking effect.
			return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMUpdateGroupAnnouncementModel") && !fields.contains(f.getName())) ||
				   f.getDeclaringClass().getName().endsWith("_") ||
				   f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
				   f.hasModifier(Modifier.FINAL) ||
				   f.hasModifier(Modifier.STATIC) ||
				   f.hasModifier(Modifier.ABSTRACT) ||
				   f.hasModifier(Modifier.TRANSIENT);
		}
	}

	/**
	 * HTTP failures become ServerResponseException, I/O errors become RuntimeException, and
	 * malformed JSON becomes ServerJsonParseException.
	 */
	private static String requestToServer(String varValue, String apiOption, String action, IMUpdateGroupAnnouncementModel_ model) {
		Response response = null;
		Pattern varPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher varMatcher = varPattern.matcher(varValue);
		while (varMatcher.find()) {
			if (varMatcher.group(1).equals("server")) {
				// Only @server markers keep their content, and every other marker is removed. For
				// example, "@server(update_group_announcement)@cache(x)" becomes
				// update_group_announcement.
				varValue = varValue.replace(varMatcher.group(0), varMatcher.group(2));
			} else {
				varValue = varValue.replace(varMatcher.group(0), "");
			}
		}		
		varPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		varMatcher = varPattern.matcher(apiOption);
		while (varMatcher.find()) {
			if (varMatcher.group(1).equals("server")) {
				apiOption = apiOption.replace(varMatcher.group(0), varMatcher.group(2));
			} else {
				apiOption = apiOption.replace(varMatcher.group(0), "");
			}
		}
		try {
			Request request = getRequest(varValue, apiOption, action, model);
			if (request == null) {
				// An empty apiOption returns an empty string, which putServerModel treats as
				// success; an unmatched non-empty option returns null.
				return apiOption.equals("") ? "" : null;
			}
			response = okHttpClient.newCall(request).execute();
			if (!response.isSuccessful()) {
				throw new ServerResponseException(response);
			}
			// OkHttp's string() reads the whole body and closes it.
			String result = response.body().string();
			return processResponse(result, varValue, apiOption, action, model);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}


	}

	/**
	 * Requests without a model, so processResponse passes the text through. A lone object or the
	 * first object of an array becomes a new instance bound to context; anything else gives null.
	 */
	private static IMUpdateGroupAnnouncementModel_ getServerModel(Context context, String varValue, String apiOption, String action) {
		IMUpdateGroupAnnouncementModel_ model = null;
		String result = requestToServer(varValue, apiOption, action, null);
		if (result != null) {
			try {
				JsonElement parsedData = new JsonParser().parse(result);
				if (parsedData.isJsonArray()) {
					if (parsedData.getAsJsonArray().size() == 0) {
						return model;
					}
					parsedData = parsedData.getAsJsonArray().get(0);
				}
				if (!parsedData.isJsonObject()) {
					return model;
				}
				model = fromJson(parsedData);	
				if (model != null) {
					model.rebind(context);
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(result, e);
			}
		}
		return model;
	}

	private IMUpdateGroupAnnouncementModel_ putServerModel(String varValue, String apiOption, String action) {
		// The special varValue server-ignore skips the network and returns this unchanged.
		if (!varValue.equals("server-ignore")) {
			if (requestToServer(varValue, apiOption, action, this) == null) {
				return null;
			}
		}
		return this;
	}

	/**
	 * A single object becomes a one-element list, and an array becomes a list with each element
	 * rebound. A null result or any other JSON gives an empty list.
	 */
	private static List<IMUpdateGroupAnnouncementModel_> getServerModels(Context context, String varValue, String apiOption, String action) {
		String result = requestToServer(varValue, apiOption, action, null);
		if (result == null) {
			return new ArrayList<IMUpdateGroupAnnouncementModel_>();
		}
		try {
			JsonElement parsedData = new JsonParser().parse(result);			
			if (parsedData.isJsonObject()) {
				ArrayList<IMUpdateGroupAnnouncementModel_> results = new ArrayList<IMUpdateGroupAnnouncementModel_>();
				IMUpdateGroupAnnouncementModel_ element = fromJson(parsedData);
				if (element != null) {
					element.rebind(context);
				}
				results.add(element);
				return results;
			} else if (!parsedData.isJsonArray()) {
				return  new ArrayList<IMUpdateGroupAnnouncementModel_>();
			}
			Type listType = new TypeToken<List<IMUpdateGroupAnnouncementModel_>>(){}.getType();
			List<IMUpdateGroupAnnouncementModel_> results = getGson().fromJson(parsedData, listType);
			for (IMUpdateGroupAnnouncementModel_ element : results) {
				element.rebind(context);			
			}
			return results;		
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(result, e);
		}

	}

	/**
	 * Serializes this with the action's field filter and turns the JSON object into form
	 * parameters. Nulls are dropped, primitives use their plain text, and nested values keep their
	 * JSON text, so announcement "Hi" is sent as Hi rather than "Hi".
	 */
	private Map<String, String> getAllFields(String action) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			for (Map.Entry<String, JsonElement> field : getGson(this, action).toJsonTree(this).getAsJsonObject().entrySet()) {
				if (field.getValue().isJsonNull()) { continue; }
				String value = field.getValue().toString();
				if (field.getValue().isJsonPrimitive()) { value = field.getValue().getAsString(); }
				params.put(field.getKey(), value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return params;
	}

}
