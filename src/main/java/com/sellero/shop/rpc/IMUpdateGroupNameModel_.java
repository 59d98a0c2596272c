/*
 * Adds to the group-name model its accessors, Java serialization, Gson conversion and a blocking
 * form POST. The POST sends the model's fields to a chat endpoint, and a JSON reply is passed back
 * with the instance to CastUtility.copy. putModel_ calls putServerModel, which calls
 * requestToServer. That method resolves @name(...) markers in the query and option strings, builds
 * a request with getRequest only for the "update_group_name" option with an instance, runs it on
 * one shared OkHttpClient and hands the body to processResponse. toJson and getAllFields choose
 * fields the same way, through a ModelExclusionStrategy built from a comma-separated key list.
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
import com.google.gson.JsonArray;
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

public final class IMUpdateGroupNameModel_ extends IMUpdateGroupNameModel
		implements Serializable {
	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Shared by every instance and call; execute() is used below, so the calling thread blocks
	 * until the reply arrives.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();
	private Context context_;

	/**
	 * Gson-built instances come from the no-argument constructor and have no context until rebind
	 * is called, as getServerModel and getServerModels do.
	 */
	private IMUpdateGroupNameModel_(Context context) {
		context_ = context;
		init_();
	}

	public IMUpdateGroupNameModel_() {
	}

	public static IMUpdateGroupNameModel_ getInstance_(Context context) {
		return new IMUpdateGroupNameModel_(context);
	}

	
	private void init_() {
	}

	/**
	 * context_ is not written by writeObject, so an instance read back by readObject also needs
	 * this call to get a context.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	
	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	
	public String getChatId() {
		return chat_id;
	}

	public void setChatId(String chat_id) {
		this.chat_id = chat_id;
	}

	
	public String getChatName() {
		return chat_name;
	}

	public void setChatName(String chat_name) {
		this.chat_name = chat_name;
	}

	/**
	 * Writes exactly the four string fields in a fixed order; readObject must read them in the
	 * same order, and a field added to the model must be added to both.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(uid);
		out.writeObject(ticket);
		out.writeObject(chat_id);
		out.writeObject(chat_name);
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		uid = (String) in.readObject();
		ticket = (String) in.readObject();
		chat_id = (String) in.readObject();
		chat_name = (String) in.readObject();
	}
	
	private void ensureImports() {
	}

	/**
	 * Both directions use the same key filter; serializeNulls keeps unset fields as JSON null,
	 * which getAllFields then drops.
	 */
	private static GsonBuilder getGsonBuilder(IMUpdateGroupNameModel_ inst, String opts) {
		return new GsonBuilder()
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, opts))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, opts))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC,
						Modifier.TRANSIENT).serializeNulls();
	}

	private static Request getRequest(String url, String opts, String keys, IMUpdateGroupNameModel_ inst) {
		// Any other option, or a null instance, yields null; requestToServer turns that into a
		// null result unless opts is empty.
		if (opts.equals("update_group_name") && inst != null) {
			Request.Builder builder = new Request.Builder().url("https://api.shop.example/interfaceChat?action=update_group_chat_name&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);	
			// A blank key list selects all four fields.
			if (keys.trim().equals("")) {
				keys = "chat_id, chat_name, ticket, uid";
			}
			// Keys are matched against field names, so a key that names no field adds nothing to
			// the form.
			Map<String, String> map = inst.getAllFields(keys);
			if (!map.isEmpty()) {
				FormBody.Builder form = new FormBody.Builder();
				for (String key : map.keySet()){
					form.add(key, map.get(key));
				}
				builder.post(form.build());
			} else {
				 // With no set fields the call is still a POST, sent with an empty body.
				 builder.post(RequestBody.create(null, new byte[]{}));
			}
			return builder.build();
		}
		return null;
	}

	private static String processResponse(String result, String url, String opts, String keys, IMUpdateGroupNameModel_ inst) {
		if (opts.equals("update_group_name") && inst != null) {
			// An array reply is reduced to its first element; an empty array or a non-object gives
			// null, which makes putServerModel return null.
			JsonElement je = new JsonParser().parse(result);
			if (je.isJsonArray()) {
				JsonArray ja = je.getAsJsonArray();
				if (ja.size() == 0) {
					return null;
				} else {
					je = ja.get(0);
				}
			}
			if (!je.isJsonObject()) {
				return null;
			}
			// The raw reply text is returned unchanged after the parsed copy is passed with the
			// instance to CastUtility.copy.
			CastUtility.copy(getGson().fromJson(je, IMUpdateGroupNameModel_.class), inst);
			return result;
		}
		return result;
	}


	public Object putModel_(String query, String keys, String json) {
		Object _ret = new Object();
		
		if (_ret == null) {
			return _ret;
		} else {
			_ret = this.putServerModel(query, keys, json);
			return _ret;
		}	
	}
	
	
	public static IMUpdateGroupNameModel_ getModel_(Context context, String query, String keys, String json, java.util.List<Class<? extends Annotation>> modelScopes) {
		return modelScopes.contains(UseModel.class) ? new IMUpdateGroupNameModel_(context)
							: new IMUpdateGroupNameModel_(context);
	}
	
	
	public void modelInit_(String query, String keys, String json) {
	}
	
	public String toJson() {
		return toJson(null);
	}

	/**
	 * keys selects fields as for the form; null keeps every field, and unset ones appear as null.
	 */
	public String toJson(String keys) {
		return getGson(this, keys).toJson(this);
	}

	public static IMUpdateGroupNameModel_ fromJson(String json) {		
		return getGson().fromJson(json, IMUpdateGroupNameModel_.class);
	}

	public static IMUpdateGroupNameModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, IMUpdateGroupNameModel_.class);
	}

	public static List<IMUpdateGroupNameModel_> listFromJson(String json) {
		// The anonymous TypeToken subclass keeps the List element type, which Gson needs to build
		// typed elements.
		Type incomingType = new TypeToken<List<IMUpdateGroupNameModel_>>() {
		}.getType();
		return getGson().fromJson(json, incomingType);
	}

	public static List<IMUpdateGroupNameModel_> listFromJson(JsonElement json) {
		Type incomingType = new TypeToken<List<IMUpdateGroupNameModel_>>() {
		}.getType();
		return getGson().fromJson(json, incomingType);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(IMUpdateGroupNameModel_ inst, String opts) {
		return getGsonBuilder(inst, opts).create();
	}

	private static String requestToServer(String query, String opts, String keys, IMUpdateGroupNameModel_ inst) {
		Response response = null;
		
		// @server(...) markers keep their content, any other @name(...) marker is removed
		Matcher m;		
		m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
		// The matcher scans the original string while replace edits the copy, e.g.
		// "a@cache(x)b@server(y)" ends as "aby"; replace also changes every repeat of the same
		// marker.
		while (m.find()) {
		    if (m.group(1).equals("server")) {
		    	query = query.replace(m.group(0), m.group(2));
		    } else {
		    	query = query.replace(m.group(0), "");
		    }
		}		
		// As in query, every marker in opts is resolved, e.g.
		// "@server(update_group_name)" becomes "update_group_name".
		m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(opts);
		while (m.find()) {
		    if (m.group(1).equals("server")) {
		    	opts = opts.replace(m.group(0), m.group(2));
		    } else {
		    	opts = opts.replace(m.group(0), "");
		    }
		}		
		
		try {
			Request request = getRequest(query, opts, keys, inst);
			String result;
			
			// A null request with an empty opts gives "" rather than null, so putServerModel then
			// returns this.
			if (request == null) {
				if (opts.equals("")) {
					result = "";
				} else {
					return null;
				}
			} else {		
				response =  okHttpClient.newCall(request).execute();
				// Statuses outside 200–299 raise ServerResponseException instead of producing a
				// result.
				if (!response.isSuccessful()) {
					throw new ServerResponseException(response);
				}
				
				result = response.body().string();		
				result = processResponse(result, query, opts, keys, inst);
			}
			
			return result;
		} catch (IOException e) {
			// Network failures are rethrown unchecked; JSON errors from processResponse become
			// ServerJsonParseException carrying the response.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		} 
	}

	/**
	 * Passes no instance; an array reply gives its first element, while an empty array, a
	 * non-object or a null result gives null, and a parsed model gets the context through rebind.
	 */
	private static IMUpdateGroupNameModel_ getServerModel(Context context_, String query, String opts, String keys) {
		String result = requestToServer(query, opts, keys, null);
		IMUpdateGroupNameModel_ model = null;
		if (result != null) {
			try {
				JsonElement je = new JsonParser().parse(result);
				if (je.isJsonArray()) {
					JsonArray ja = je.getAsJsonArray();
					if (ja.size() == 0) {
						return model ;
					} else {
						je = ja.get(0);
					}
				}
				if (je.isJsonObject()) {
					model = getGson().fromJson(je, IMUpdateGroupNameModel_.class);
					if (model != null) {
						model.rebind(context_);
					}
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(result, e);
			}
		}
		
		return model;
	}

	private IMUpdateGroupNameModel_ putServerModel(String query, String opts, String keys) {
		// The "server-ignore" query skips the network and reports success by returning this;
		// otherwise a null result from requestToServer means failure.
		if (query.equals("server-ignore")) {
						return this;
		}
		return ((requestToServer(query, opts, keys, this) == null) ? null : this);
	}
	
	/**
	 * A null result or a reply that is neither object nor array gives an empty list, a single
	 * object a one-element list, and an array all its elements, each rebound to the context.
	 */
	private static List<IMUpdateGroupNameModel_> getServerModels(Context context_, String query, String opts, String keys) {
		String result = requestToServer(query, opts, keys, null);
		List<IMUpdateGroupNameModel_> arrayList;		
		if (result == null) {
			arrayList = new ArrayList<IMUpdateGroupNameModel_>();
		} else {			
			try {
				JsonElement je = new JsonParser().parse(result);
				if (je.isJsonObject()) {
					arrayList = new ArrayList<IMUpdateGroupNameModel_>();
					IMUpdateGroupNameModel_ model = getGson().fromJson(je, IMUpdateGroupNameModel_.class);
					if (model != null) {
						model.rebind(context_);
					}
					arrayList.add(model);
	            } else if (je.isJsonArray()) {
	            	Type incomingType = new TypeToken<List<IMUpdateGroupNameModel_>>() {}.getType();
	            	arrayList = getGson().fromJson(je, incomingType);
	            	for (IMUpdateGroupNameModel_ model : arrayList) {
	            		model.rebind(context_);
	            	}
	            } else {
	            	arrayList = new ArrayList<IMUpdateGroupNameModel_>();
	            }
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(result, e);
			}
		}
		return arrayList;
	}

	/**
	 * Values are the plain text of each field, e.g. "abc" becomes abc and 12 stays 12; an unset
	 * field is left out.
	 */
	private Map<String, String> getAllFields(String keys) {
		try {
			Gson gson = getGson(this, keys);
	
			Map<String, String> map = new HashMap<String, String>();
			JsonElement jsonTree = gson.toJsonTree(this);
			JsonObject jsonObject = jsonTree.getAsJsonObject();
			// E.g. with uid "7" and chat_name null the map is {uid=7}, since the null entry is
			// skipped.
			for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
				JsonElement entryValue = entry.getValue();
				String entryAsString;
				if (entryValue.isJsonNull()) {
					continue;
				} else if (entryValue.isJsonPrimitive()) {
					entryAsString = entryValue.getAsString();
				} else {
					// Nested objects or arrays are sent as their JSON text.
					entryAsString = entryValue.toString();
				}
				map.put(entry.getKey(), entryAsString);
			}
			return map;
	
		} catch (Exception ex) {
			// Any conversion error, including a tree that is not an object, becomes an unchecked
			// exception.
			throw new RuntimeException(ex);
		}
	}

	public static class ModelExclusionStrategy implements ExclusionStrategy {
		private List<String> fields;

		
		private IMUpdateGroupNameModel_ inst;
		/**
		 * Strategy with no field list, created on the first nullExclussion call and reused
		 * afterwards.
		 */
		private static ModelExclusionStrategy nullExclussionInstance;
	
	
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) 
			{
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			
			return nullExclussionInstance;
		}
		
		
		public void clearExclusion() {

		}
		
		
	
		public ModelExclusionStrategy(IMUpdateGroupNameModel_ inst, String opts) {
			this.inst = inst;
			if (opts == null || opts.trim().equals("")) {
				this.fields = null;
			} else {
				// Splits on commas with any surrounding spaces, so "chat_id, chat_name" gives
				// [chat_id, chat_name]; names must match exactly, case included.
				this.fields = Arrays.asList(opts.split("\\s*[,]\\s*"));
			}
		}

		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		public boolean shouldSkipField(FieldAttributes f) {
			// With a field list, only the listed fields of the model class are kept
			boolean retVal = fields != null
					&& f.getDeclaringClass().getName()
							.equals(IMUpdateGroupNameModel.class.getName())
					&& !fields.contains(f.getName());
	
			// Fields declared in any class whose name ends with an underscore, such as context_
			// here, or in ActiveAndroid's Model are never converted.
			retVal = retVal || f.getDeclaringClass().getName().endsWith("_");
			retVal = retVal || f.getDeclaringClass().getCanonicalName()
					.equals(Model.class.getCanonicalName());
			retVal = retVal || f.hasModifier(Modifier.STATIC);
			retVal = retVal || f.hasModifier(Modifier.TRANSIENT);
			retVal = retVal || f.hasModifier(Modifier.ABSTRACT);
			retVal = retVal || f.hasModifier(Modifier.FINAL);
			return retVal;
		}
	}

}
