/*
 * Gives LiveHistoryModel a context-bound subclass that loads its data over HTTP and turns the JSON
 * reply into instances through Gson. Callers go through getModel_ or getModelList_. Unless
 * UseModel is listed, these run requestToServer, which cleans @name(...) markers from the query,
 * gets the liveHistory URL from getRequest and executes it on the shared OkHttp client.
 * getServerModel or getServerModels then parse the body. Gson creates instances without a context,
 * so every parsed model is rebound to the caller's context, and each Gson is built fresh with
 * ModelExclusionStrategy deciding which fields take part.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generated DeclEx model for LiveHistoryModel.
 */
public final class LiveHistoryModel_ extends LiveHistoryModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Context bound to this model through the private constructor or rebind; it stays null for
	 * objects Gson creates through the no-argument constructor.
	 */
	private Context context_;

	/**
	 * Single client shared by all requests of this class, so connections are pooled across calls.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	private LiveHistoryModel_(Context context) {
		this.context_ = context;
		init_();
	}

	/**
	 * Gson calls this when reading JSON; it leaves context_ null and does not run init_, so the
	 * server loaders rebind each parsed model.
	 */
	public LiveHistoryModel_() {
		super();
	}

	/** Get an instance of LiveHistoryModel_. */
	public static LiveHistoryModel_ getInstance_(Context context) {
		return new LiveHistoryModel_(context);
	}

	private void init_() {
	}

	/** Rebind the model to another context */
	public void rebind(Context context) {
        context_ = context;
        init_();
    }

	/**
	 * With no call to defaultWriteObject or defaultReadObject, context_ is not written or restored
	 * by Java serialization; a deserialized copy needs rebind before its context is used.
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
	 * Reading and writing share one field filter, and serializeNulls writes null fields as JSON
	 * null rather than omitting them.
	 */
	private static GsonBuilder getGsonBuilder(LiveHistoryModel_ model, String fields) {
		return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
                                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                                .serializeNulls();
	}

	/**
	 * Returns a GET request only for the name liveHistory when model is null, and null in every
	 * other case. The query is inserted unencoded right after the action parameter, ahead of the
	 * fixed client parameters.
	 */
	private static Request getRequest(String query, String queryName,
			String postRequest, LiveHistoryModel_ model) {
					
		Request request = null;

		if (queryName.equals("liveHistory") && model == null) {
			Request.Builder builder = new Request.Builder();
			builder.url("http://api.store.example/interface?action=liveHistory&" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
			request = builder.build();
		}

		return request;

	}

	/** Returns the server response unchanged. */
	private static String processResponse(String result, String query, String queryName, String postRequest, LiveHistoryModel_ model) {
		return result;
	}

	/**
	 * UseModel returns a blank context-bound model without a request. The other two branches are
	 * identical: they query the server and fall back to a blank model, so the result is never
	 * null.
	 */
	public static LiveHistoryModel_ getModel_(Context context, String query, String queryName, String postRequest, List<Class<? extends Annotation>> annotations) {
		if (annotations.contains(UseModel.class)) {
            return new LiveHistoryModel_(context);

        } else if (annotations.contains(ServerModel.class)) {
            LiveHistoryModel_ model = getServerModel(context, query, queryName, postRequest);

            if (model == null) {
                model = new LiveHistoryModel_(context);
            }

            return model;

        } else {
       		LiveHistoryModel_ model = getServerModel(context, query, queryName, postRequest);
            
            if (model == null) {
                model = new LiveHistoryModel_(context);
            }

            return model;

        }
	}

	/**
	 * With UseModel, only blank models are created and nothing is requested. The ServerModel
	 * branch passes the getServerModels list through unchanged, and the default branch also
	 * replaces a null or empty result with a new list.
	 */
	public static List<LiveHistoryModel_> getModelList_(Context context, String query, String queryName, String postRequest, List<Class<? extends Annotation>> annotations) {
		List<LiveHistoryModel_> list;

        if (annotations.contains(UseModel.class)) {
            list = new ArrayList<LiveHistoryModel_>();

            if (!query.equals("")) {
                // Pairs are split on $: for "tab=1$count=3" only count is used and three models
                // are added. A pair lacking = makes substring throw
                // StringIndexOutOfBoundsException, and a count that is not an integer throws
                // NumberFormatException.
                String[] vars = query.split("\\$");
                for (String var : vars) {
                    String key = var.substring(0, var.indexOf("="));
                    String value = var.substring(var.indexOf("=") + 1);

                    if (key.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            list.add(new LiveHistoryModel_(context));
                        }
                    }
                }
            }

        } else if (annotations.contains(ServerModel.class)) {
            list = getServerModels(context, query, queryName, postRequest);

        } else {
            list = getServerModels(context, query, queryName, postRequest);
            
            if(list == null || list.isEmpty()) {
                list = new ArrayList<LiveHistoryModel_>();
            }
        }

        return list;
	}

	public void modelInit_(String query, String queryName, String postRequest) {
		
	}

	public String toJson() {
		return toJson((String) null);
	}

	/**
	 * fieldNames is comma-separated, such as "pageCount, list", and limits which base-class fields
	 * are written; null or blank writes everything the other exclusion rules allow.
	 */
	public String toJson(String fieldNames) {
		return (getGson(this, fieldNames)).toJson(this);
	}

	/**
	 * The result has no context bound; rebind it before use where a context is needed.
	 */
	public static LiveHistoryModel_ fromJson(String json) {
		return getGson().fromJson(json, LiveHistoryModel_.class);
	}

	public static LiveHistoryModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, LiveHistoryModel_.class);
	}

	/**
	 * The elements are taken straight from Gson and have no context bound.
	 */
	public static List<LiveHistoryModel_> listFromJson(String json) {
		List<LiveHistoryModel_> list = getGson().fromJson(json,
		        new TypeToken<List<LiveHistoryModel_>>() {
		        }.getType());

		return list;
	}

	public static List<LiveHistoryModel_> listFromJson(JsonElement json) {
		List<LiveHistoryModel_> list = getGson().fromJson(json,
		        new TypeToken<List<LiveHistoryModel_>>() {
		        }.getType());

		return list;
	}

	/**
	 * Gson without a field list, so only the class and modifier rules filter fields.
	 */
	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(LiveHistoryModel_ model, String fields) {
		return getGsonBuilder(model, fields).create();
	}

	private static String requestToServer(String query, String queryName, String postRequest, LiveHistoryModel_ model) {

		Response response = null;
        String result = null;

        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m = p.matcher(query);

        // Each replace swaps every copy of the matched marker, so a repeated identical match has
        // no further effect.
        while(m.find()) {
            if(m.group(1).equals("server")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }
        }

        m = p.matcher(queryName);

        while(m.find()) {
            if(m.group(1).equals("server")) {
                queryName = queryName.replace(m.group(0), m.group(2));
            } else {
                queryName = queryName.replace(m.group(0), "");
            }
        }

		try {
		    Request request = getRequest(query, queryName, postRequest, model);

            if(request == null) {

                if(queryName.equals("")) {
                    result = "";
                }

            } else {
		        response = okHttpClient.newCall(request).execute();

                // A status outside 200–299 throws ServerResponseException, and no body is
                // returned.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }

            	result = processResponse(response.body().string(), query, queryName, 
        		                     postRequest, model);
            }

		} catch (IOException e) {
			// IOException from the call or from reading the body is rethrown unchecked inside a
			// RuntimeException.
			throw new RuntimeException(e);

		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
		
		return result;
	}

	/**
	 * Reads one model from the reply. An object is parsed as it is, and an array yields only its
	 * first element. A null reply, an empty array or a first element that is not an object yields
	 * null.
	 */
	private static LiveHistoryModel_ getServerModel(Context context, String query, String queryName, String postRequest) {

		LiveHistoryModel_ model = null;
		String json = requestToServer(query, queryName, postRequest, null);

		if (json != null) {
			try {
				// Syntax errors surface as ServerJsonParseException carrying the raw reply text.
				JsonElement element = (new JsonParser()).parse(json);

                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0) {
                        return model;
                    }
                    element = element.getAsJsonArray().get(0);
                }

                if(element.isJsonObject()) {
                    model = fromJson(element);

                    if(model != null) {
                        model.rebind(context);
                    }
                }

			} catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);

			}
		}

		return model;

	}

	/**
	 * "server-ignore" returns this without a request. Otherwise this call passes this as the
	 * model, and getRequest builds nothing unless the model is null. So an empty queryName makes
	 * requestToServer return "", giving this, and any other name returns null, giving null.
	 */
	private LiveHistoryModel_ putServerModel(String query, String queryName, String postRequest) {

		String json = null;

        if(!query.equals("server-ignore")) {
            json = requestToServer(query, queryName, postRequest, this);

            if (json == null) {
                return null;
            }
        }
		
		return this;

	}

	/**
	 * Never returns null. A null reply or a JSON primitive or null becomes an empty list, an
	 * object becomes a one-element list, and an array is converted by Gson, one model per element.
	 * Each model is rebound to the context.
	 */
	private static List<LiveHistoryModel_> getServerModels(Context context, String query, String queryName, String postRequest) {

		List<LiveHistoryModel_> list;
		String json = requestToServer(query, queryName, postRequest, null);

		if (json == null) {
			list = new ArrayList<LiveHistoryModel_>();

        } else {

        	try {
                JsonElement element = (new JsonParser()).parse(json);

                if (element.isJsonObject()) {
                    list = new ArrayList<LiveHistoryModel_>();
                    LiveHistoryModel_ model = fromJson(element);

                    if (model != null) {
                        model.rebind(context);
                    }

                    list.add(model);

                } else if (element.isJsonArray()) {


                    list = getGson().fromJson(element, new TypeToken<List<LiveHistoryModel_>>() {
                    }.getType());

                    // A JSON null entry in the array becomes a null element here, and rebind then
                    // throws NullPointerException.
                    for (LiveHistoryModel_ model : list) {
                        model.rebind(context);
                    }

                } else {
                    list = new ArrayList<LiveHistoryModel_>();
                }

	        } catch (JsonParseException e) {
	            throw new ServerJsonParseException(json, e);

	        }
        }

		return list;

	}

    /**
     * Turns the filtered JSON tree into a map of field name to text. Surrounding quotes are
     * stripped only from string values: "abc" becomes abc, while 12, true and null keep their JSON
     * text. JSON escapes inside strings are kept, and any failure is rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();

        try {
            JsonElement element = getGson(this, fields).toJsonTree(this);

            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();

                if(value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }

                result.put(entry.getKey(), value);
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return result;
    }

	/**
	 * Skips model fields not in the requested field list, fields declared in
	 * generated classes or in the ActiveAndroid base class, and final, static,
	 * abstract or transient fields.
	 */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        /**
         * Built on first use with no model and no field list, then returned to every caller.
         */
        private static  ModelExclusionStrategy nullExclussionInstance;

        private LiveHistoryModel_ model;
        /**
         * Base-class field names to keep; null turns off name filtering.
         */
        private List<String> fields;

        public static  ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(LiveHistoryModel_ model, String fieldsString) {
            this.model = model;
            if (fieldsString == null || fieldsString.trim().equals("")) {
                fields = null;
            } else {
                // The split accepts spaces around commas: "pageCount , list" gives [pageCount,
                // list].
                fields = Arrays.asList(fieldsString.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The name list is checked only for fields declared in the base model class. Fields
            // from classes whose name ends in "_", including this subclass's context_, and fields
            // of the ActiveAndroid Model class are always skipped.
            return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LiveHistoryModel") && !fields.contains(f.getName())) ||
                    f.getDeclaringClass().getName().endsWith("_") ||
                    f.getDeclaringClass().getCanonicalName()
                            .equals(Model.class.getCanonicalName()) ||

                    f.hasModifier(Modifier.FINAL) ||
                    f.hasModifier(Modifier.STATIC) ||
                    f.hasModifier(Modifier.ABSTRACT) ||
                    f.hasModifier(Modifier.TRANSIENT);

        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Types are never skipped as a whole; only individual fields are filtered.
            return false;
        }
    }

}
