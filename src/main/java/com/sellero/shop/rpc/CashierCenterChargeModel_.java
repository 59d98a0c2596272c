/*
 * Fetches the charge response model over HTTP and maps it to and from JSON with Gson. getModel_
 * and getModelList_ either create bare instances or call requestToServer. requestToServer rewrites
 * @name(...) markers, sends a GET through getRequest only for the cashier_charge action, and
 * returns the body. getServerModel and getServerModels parse that body and give each model the
 * Context through rebind. getGsonBuilder supplies every Gson, and its ModelExclusionStrategy can
 * keep only listed fields and drops fields declared in classes ending in '_'.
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

@SuppressWarnings("unused")
public final class CashierCenterChargeModel_
    extends CashierCenterChargeModel
	implements Serializable
{

	/**
	 * Serial version 
	 * version id
	 */
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client for all calls of this class; execute() is synchronous, so requestToServer blocks
     * the calling thread until the server answers.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Filled by the private constructor or by rebind; the exclusion strategy skips fields declared
     * in this '_' class, so JSON never carries it.
     */
    private Context context;

    /**
     * getInstance_, getModel_ and getModelList_ use it to produce instances that already hold the
     * Context.
     */
    private CashierCenterChargeModel_(Context context) {
        super();
        this.context = context;
        init_();
    }

    /**
     * Leaves context null; Gson calls this no-argument constructor when it deserializes, so parsed
     * models get a Context only via rebind.
     */
    public CashierCenterChargeModel_() {
        super();
    }

    /**
     * Static Constructor for dummy instances.
     */
    public static CashierCenterChargeModel_ getInstance_(Context context) {
        return new CashierCenterChargeModel_(context);
    }

    /**
     * The Initialization method for injections and stuff.
     */
    private void init_() {
    }

    /**
     * Gives a Gson-built model its Context; both server parsing methods call it before returning a
     * model.
     */
    public void rebind(Context context) {
    	this.context = context;
        init_();
    }

    /**
     * Java serialization invokes this private hook instead of default field writing; the empty
     * body writes no instance state, and readObject reads none back.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {

    }
    

	 	/**
	 	 * A fresh builder per call, so each field list has its own strategy for both directions.
	 	 * excludeFieldsWithModifiers overrides Gson's default modifier set, and serializeNulls
	 	 * writes null fields as JSON null.
	 	 */
	 	private static GsonBuilder getGsonBuilder(CashierCenterChargeModel_ instance, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.FINAL, Modifier.STATIC)
                .serializeNulls();
    }

	    private static Request getRequest(
	    		String query,
	             String custom,
	             String customAsync,
	             CashierCenterChargeModel_ instance
	    ) {
	    	Request request = null;
	// A request exists only for the cashier_charge action with no instance; other actions, and
	// putServerModel's calls with this, get null and send nothing.
	if (custom.equals("cashier_charge") && instance == null) {
    // The URL joins a fixed base path, the caller's query inserted without encoding, fixed app and
    // device parameters, and AppConstants.VERSION_QUERY_PARAMS.
    Request.Builder builder = new Request.Builder();
	// ACTION HTTP.GET 
 	builder.url("http://api.shop.example/ylmgpoints/charge?" + query+"&appver=3.5.06&devicetype=android&platform=android"+ AppConstants.VERSION_QUERY_PARAMS);
	// END ACTION HTTP.GET 
	 	request = builder.build();
    }
	        return request;
	    }

	    /**
	     * Returns the body unchanged, and that text is what the parsing methods read.
	     */
	    private static String processResponse(
	    		String response,
	            String query,
	            String custom,
	            String customAsync,
	            CashierCenterChargeModel_ instance
	    ) {
	        return response;
	    }

    /**
     * Never returns null. UseModel gives a fresh instance with no request. Otherwise the server
     * result is used, with a fresh instance when nothing is parsed. The ServerModel branch and the
     * last else do the same work.
     */
    public static CashierCenterChargeModel_ getModel_(
    		Context context, String query,
            String custom,
            String customAsync,
            List<Class<? extends Annotation>> annotationList
    ) {
        CashierCenterChargeModel_ model = null;
		if (annotationList.contains(UseModel.class)) {
            model = new CashierCenterChargeModel_(context);
        } else if (annotationList.contains(ServerModel.class)) {
        	model = getServerModel(context, query, custom, customAsync);
        	if (model == null) {
				model = new CashierCenterChargeModel_(context);
			}
        } else {
			model = getServerModel(context, query, custom, customAsync);
			if (model == null) {
				model = new CashierCenterChargeModel_(context);
			}
        }
        return model;
    }

    /**
     * Under UseModel the query is split on '$' into name=value pairs and only count is used, e.g.
     * 'count=2$y=5' gives two fresh instances, and an empty query gives an empty list. A piece
     * without '=' or a non-numeric count throws from substring or Integer.valueOf.
     */
    public static List<CashierCenterChargeModel_> getModelList_(
    		Context context, String query,
            String custom,
            String customAsync,
            List<Class<? extends Annotation>> annotationList
    ) {
        List<CashierCenterChargeModel_> models = null;
        if (annotationList.contains(UseModel.class)) {
            models = new ArrayList<CashierCenterChargeModel_>();
        	if (!query.equals("")) {
				String[] fields = query.split("\\$");
				for (String field : fields) {
					String fieldName = field.substring(0, field.indexOf("="));
					String fieldValue = field.substring(field.indexOf("=") + 1);
					if (fieldName.equals("count")) {
						int listSize = Integer.valueOf(fieldValue);
						for (int i = 0; i < listSize; i++) {
							models.add(new CashierCenterChargeModel_(context));
						}
					}
				}
			}
        } else if (annotationList.contains(ServerModel.class)) {
        	// The list from getServerModels is returned unchanged here, with no null or empty
        	// replacement as in the else branch.
        	models = getServerModels(context, query, custom, customAsync);
        } else {
			models = getServerModels(context, query, custom, customAsync);
			if (models == null || models.isEmpty()) {
				models = new ArrayList<CashierCenterChargeModel_>();
			}
		}
        return models;
    }

    public void modelInit_(
            String query,
            String custom,
            String customAsync
    ) 
	{

	}

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of model-class field names to write, e.g. 'x, y'; null or
     * blank writes them all.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Reads with no field list, so every model-class field is filled and context stays null until
     * rebind.
     */
    public static CashierCenterChargeModel_ fromJson(String json) {
        return getGson().fromJson(json, CashierCenterChargeModel_.class);
    }

    public static CashierCenterChargeModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, CashierCenterChargeModel_.class);
    }

    /**
     * The anonymous TypeToken subclass records the element type, which erasure would drop from
     * List.class.
     */
    public static List<CashierCenterChargeModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<CashierCenterChargeModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<CashierCenterChargeModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<CashierCenterChargeModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(CashierCenterChargeModel_ instance, String fields) {
        return getGsonBuilder(instance, fields).create();
    }

    private static String requestToServer(
    		String query,
             String custom,
             String customAsync,
             CashierCenterChargeModel_ instance
    ) {

        String response = null;
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                // replace changes every literal copy of the full match, while the matcher still
                // scans the original string, so finding the same marker again changes nothing.
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(custom);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                custom = custom.replace(matcher.group(0), matcher.group(2));
            } else {
                custom = custom.replace(matcher.group(0), "");
            }
        }

        // Declared before the try so both catch blocks can use it.
        Response theResponse = null;
        try {
            Request request = getRequest(query, custom, customAsync, instance);
            if (request != null) {
                theResponse = okHttpClient.newCall(request).execute();
                // Any status outside OkHttp's 2xx success range throws ServerResponseException, so
                // processResponse sees only successful bodies.
                if (!theResponse.isSuccessful()) {
                    throw new ServerResponseException(theResponse);
                }

                // body().string() loads the entire body into memory.
                response = processResponse(theResponse.body().string(), query, custom, customAsync, instance);
            } else if (custom.equals("")) {
                // No request for an empty action: answer with an empty body
                response = "";
            }
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, wrapped in RuntimeException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(theResponse);
        }
        // null signals that no request was built for a non-empty action; getModel_ then
        // substitutes a fresh instance.
        return response;
    }

	/**
	 * For an array only the first element is parsed, and an empty array returns null. A non-object
	 * top-level value leaves null, and malformed text raises ServerJsonParseException with the raw
	 * body.
	 */
	private static CashierCenterChargeModel_ getServerModel(
			Context context,
			String query,
            String custom,
            String customAsync
    ) 
	{

        CashierCenterChargeModel_ theModel = null;
        String response = requestToServer(query, custom, customAsync, null);
        if (response != null) {
			try {
				JsonElement jsonElement = new JsonParser().parse(response);
				if (jsonElement.isJsonArray()) {
					if (jsonElement.getAsJsonArray().size() == 0) {
						return null;
					}
					jsonElement = jsonElement.getAsJsonArray().get(0);
				}
				if (jsonElement.isJsonObject()) {
					theModel = fromJson(jsonElement);
					if (theModel != null) {
						theModel.rebind(context);
					}
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}

		return theModel;
	}

	/**
	 * Query 'server-ignore' skips the request and returns this. Otherwise this is returned only
	 * for a non-null response, which here, as getRequest builds nothing for an instance, means an
	 * empty action.
	 */
	private CashierCenterChargeModel_ putServerModel(
            String query,
            String custom,
            String customAsync
    ) 
	{
		boolean success = true;
		if (!query.equals("server-ignore")) {
				String response = requestToServer(query, custom, customAsync, this);
			if (response == null) {
				success = false;
			}
		}
		return success ? this : null;
	}

	/**
	 * An object yields a one-element list and an array yields one rebound model per element. A
	 * null response or any other JSON value yields an empty list.
	 */
	private static List<CashierCenterChargeModel_> getServerModels(
			Context context,
			String query,
            String custom,
            String customAsync
    ) 
	{

        List<CashierCenterChargeModel_> theModels = null;
        String response = requestToServer(query, custom, customAsync, null);
        if (response == null) {
			theModels = new ArrayList<CashierCenterChargeModel_>();
		} else {
			try {
				JsonElement jsonElement = new JsonParser().parse(response);
				if (jsonElement.isJsonObject()) {
					theModels = new ArrayList<CashierCenterChargeModel_>();
					CashierCenterChargeModel_ theModel = fromJson(jsonElement);
					if (theModel != null) {
						theModel.rebind(context);
					}
					theModels.add(theModel);
				} else if (jsonElement.isJsonArray()) {
					Type listType = new TypeToken<List<CashierCenterChargeModel_>>() {}.getType();
					theModels = getGson().fromJson(jsonElement, listType);
					for (CashierCenterChargeModel_ rpcModel : theModels) {
						rpcModel.rebind(context);
					}
				} else {
					theModels = new ArrayList<CashierCenterChargeModel_>();
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}

		return theModels;
	}

    /**
     * Maps each serialized field name to text, dropping the outer quotes of string values and
     * keeping others in JSON form, e.g. {"p":"q","n":5} gives p=q and n=5. Escapes inside strings
     * are kept.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> fieldsMap = new HashMap<String, String>();
        try {
            JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                fieldsMap.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return fieldsMap;
    }

    /**
     * Controls which fields Gson reads and writes; getGsonBuilder makes one for serialization and
     * one for deserialization.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private CashierCenterChargeModel_ inst;
        private List<String> fields;

		private static ModelExclusionStrategy nullExclussionInstance;

		/**
		 * Builds a strategy without a field list on the first call and reuses it on later calls.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}

			return nullExclussionInstance;
		}

		public void clearExclusion() {

		}

        public ModelExclusionStrategy(CashierCenterChargeModel_ instance, String fields) {
            this.inst = instance;
            // Commas and the whitespace around them separate names, so 'x , y' gives [x, y];
            // whitespace at either end of the whole string stays attached.
            if (fields != null && !fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        /**
         * && binds tighter than ||, so the field list filters only fields declared in the model
         * class, e.g. with fields 'x' a model-class field y is dropped while inherited fields
         * pass. The other checks each drop a field regardless of the list.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return // Only the requested fields of the model class are kept
                    fields != null
                            && fieldAttributes.getDeclaringClass().getName().equals(CashierCenterChargeModel.class.getName())
                            && !fields.contains(fieldAttributes.getName())
                            // Skip fields declared in generated classes
                            || fieldAttributes.getDeclaringClass().getName().endsWith("_") ||
                    // Skip fields declared in Model
                    fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    // Skip transient, final, abstract and static fields
                    fieldAttributes.hasModifier(Modifier.TRANSIENT) ||
                    fieldAttributes.hasModifier(Modifier.FINAL) ||
                    fieldAttributes.hasModifier(Modifier.ABSTRACT) ||
                    fieldAttributes.hasModifier(Modifier.STATIC);
        }

        /**
         * No class is ever skipped as a whole; filtering happens per field.
         */
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
        	return false;
		}
    }
}
