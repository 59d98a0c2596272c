/*
 * Loads address models from a remote endpoint and converts them to and from JSON with Gson.
 * getModel_ and getModelList_ use the annotation list to choose between building empty instances
 * and calling getServerModel or getServerModels. Those methods rely on requestToServer, which
 * cleans @name(value) markers, gets an OkHttp request from getRequest, runs it synchronously on
 * the shared client and returns the body text for parsing. Every Gson instance comes from
 * getGsonBuilder with a ModelExclusionStrategy that limits output to the requested fields and
 * hands the list items to the item bean's strategy. Parsed instances receive their Context through
 * rebind.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.sellero.shop.rpc.bean.item.AddressListItemBean_;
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AddressModel_
    extends AddressModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * One client serves every request of this class, and execute() in requestToServer blocks the
     * calling thread until the reply arrives.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Held only in memory: writeObject does not write it, so a deserialized instance has a null
     * context until rebind runs. The exclusion strategy also keeps it out of JSON, because its
     * declaring class name ends in "_".
     */
    private Context context_;

    private AddressModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson uses this constructor in fromJson, and only getServerModel and
     * getServerModels rebind what it produces.
     */
    public AddressModel_() {
        super();
    }

    public static AddressModel_ getInstance_(Context context) {
        return new AddressModel_(context);
    }

    private void init_() {
    }

    /**
     * Sets the context on an instance built without one and reruns init_ so that any per-context
     * setup follows the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Only the list field goes into the stream; readObject must read back exactly one object in
     * the same order.
     */
    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
        stream.writeObject(list);
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
        list = ((List<AddressListItemBean_> ) stream.readObject());
    }

    private void ensureImports() {
    }

    /**
     * Each call builds a new builder with separate strategy instances for serialization and
     * deserialization, so the per-field state each strategy keeps is not shared between the two
     * directions. The modifier codes follow java.lang.reflect.Modifier: 16 final, 8 static, 128
     * transient. serializeNulls writes null fields as JSON null instead of dropping them.
     */
    private static GsonBuilder getGsonBuilder(AddressModel_ modelInstance, String extraFields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new AddressModel_.ModelExclusionStrategy(modelInstance, extraFields)).addDeserializationExclusionStrategy(new AddressModel_.ModelExclusionStrategy(modelInstance, extraFields)).excludeFieldsWithModifiers(16, 8, 128).serializeNulls();
    }

    /**
     * Builds a GET request only for the "address" action with no model instance, so loads get a
     * request and calls that pass a model, as putServerModel does, get null. The query is inserted
     * after the action parameter: query "id=7" yields action=address&id=7, followed by the fixed
     * client parameters and AppConstants.VERSION_QUERY_PARAMS.
     */
    private static Request getRequest(String url, String action, String method, AddressModel_ modelInstance) {
        Request request = null;
        if (((action.equals("address"))&&(modelInstance == null))) {
            Request.Builder builder = new Request.Builder();
            builder.url((("https://preapi.example/interface?action=address&"+ url)+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
            request = builder.build();
        }
        return request;
    }

    /**
     * Sits between the raw body and JSON parsing and passes the text through unchanged.
     */
    private static String processResponse(String response, String url, String action, String method, AddressModel_ modelInstance) {
        return response;
    }

    /**
     * Returns a non-null instance in every branch. With UseModel it builds an empty instance and
     * makes no request. Otherwise it takes the server's first object and falls back to an empty
     * instance when the reply is null, an empty array or a non-object. The ServerModel branch and
     * the default branch behave the same.
     */
    public static AddressModel_ getModel_(Context context, String query, String action, String method, List<Class<? extends Annotation>> annotations) {
        AddressModel_ result = null;
        if (annotations.contains(UseModel.class)) {
            result = new AddressModel_(context);
        } else {
            if (annotations.contains(ServerModel.class)) {
                result = getServerModel(context, query, action, method);
                if (result == null) {
                    result = new AddressModel_(context);
                }
            } else {
                result = getServerModel(context, query, action, method);
                if (result == null) {
                    result = new AddressModel_(context);
                }
            }
        }
        return result;
    }

    /**
     * With UseModel no request is made: the query is read as $-separated name=value pairs and only
     * "count" matters, so "count=3$page=1" yields three empty instances. Otherwise the list comes
     * from getServerModels, and the default branch replaces an empty result with a new empty list.
     */
    public static List<AddressModel_> getModelList_(Context context, String query, String action, String method, List<Class<? extends Annotation>> annotations) {
        List<AddressModel_> result = null;
        if (annotations.contains(UseModel.class)) {
            List<AddressModel_> serverModels = new ArrayList<AddressModel_>();
            String queryString = query;
            if (!queryString.equals("")) {
                for (String param: queryString.split("\\$")) {
                    // A pair with no "=" gives index -1, so substring(0, -1) throws
                    // StringIndexOutOfBoundsException; a non-numeric count throws
                    // NumberFormatException.
                    int equalsIndex = param.indexOf("=");
                    String paramName = param.substring(0, equalsIndex);
                    String paramValue = param.substring((equalsIndex+ 1));
                    if (paramName.equals("count")) {
                        // A count of zero or less adds nothing, and several count pairs add their
                        // totals together.
                        for (int i = 0; (i<Integer.valueOf(paramValue)); i ++) {
                            AddressModel_ modelInstance = new AddressModel_(context);
                            serverModels.add(modelInstance);
                        }
                    }
                }
            }
            result = serverModels;
        } else {
            if (annotations.contains(ServerModel.class)) {
                result = getServerModels(context, query, action, method);
            } else {
                result = getServerModels(context, query, action, method);
                if (result == null) {
                    result = new ArrayList<AddressModel_>();
                } else {
                    if (result.isEmpty()) {
                        result = new ArrayList<AddressModel_>();
                    }
                }
            }
        }
        return result;
    }

    /**
     * A null field list turns off name filtering, so every field the other exclusion rules keep is
     * written.
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of AddressModel field names, with spaces allowed around
     * commas, such as "list, id". Fields declared in superclasses are not filtered by it.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses a strategy with no model and no field list, so only the modifier, Model and
     * underscore-class rules apply; the result's context_ is null.
     */
    public static AddressModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, AddressModel_ .class);
    }

    public static AddressModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, AddressModel_ .class);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type that a class literal would
     * lose, so Gson builds AddressModel_ items rather than maps.
     */
    public static List<AddressModel_> listFromJson(String jsonString) {
        Type listType = new TypeToken<List<AddressModel_>>() {
        }.getType();
        return getGson().fromJson(jsonString, listType);
    }

    public static List<AddressModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<AddressModel_>>() {
        }.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(AddressModel_ modelInstance, String extraFields) {
        GsonBuilder builder = getGsonBuilder(modelInstance, extraFields);
        return builder.create();
    }

    /**
     * Returns the body text when a request is built. When no request fits, it returns an empty
     * string if the cleaned action is empty and null otherwise. A non-2xx status closes the
     * response and throws ServerResponseException, and an IOException is rethrown wrapped in a
     * RuntimeException.
     */
    private static String requestToServer(String url, String action, String method, AddressModel_ modelInstance) {
        Response okHttpResponse = null;
        String result = null;
        // @server(value) markers are replaced by their value, any other @name(value) marker is removed
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(url);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                // The matcher scans the original url while replacements go into the new string, so
                // "@server(a)b" becomes "ab" and "@foo(x)b" becomes "b".
                url = url.replace(matcher.group(0), matcher.group(2));
            } else {
                url = url.replace(matcher.group(0), "");
            }
        }
        // The action is cleaned the same way before getRequest compares it with "address".
        Matcher matcher2 = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        while (matcher2.find()) {
            if (matcher2.group(1).equals("server")) {
                action = action.replace(matcher2.group(0), matcher2.group(2));
            } else {
                action = action.replace(matcher2.group(0), "");
            }
        }
        try {
            Request request = getRequest(url, action, method, modelInstance);
            if (request == null) {
                if (action.equals("")) {
                    result = "";
                }
            } else {
                okHttpResponse = okHttpClient.newCall(request).execute();
                if (!okHttpResponse.isSuccessful()) {
                    okHttpResponse.close();
                    throw new ServerResponseException(okHttpResponse);
                }
                // body().string() reads the whole body into memory and closes it.
                String stringResponse = okHttpResponse.body().string();
                String processedResponse = processResponse(stringResponse, url, action, method, modelInstance);
                result = processedResponse;
            }
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(okHttpResponse);
        }
    }

    /**
     * Returns null when the reply is null, an empty array, or neither an object nor an array. For
     * an array only element 0 is used, so [{a},{b}] yields a model for {a}. Malformed JSON becomes
     * a ServerJsonParseException carrying the response text.
     */
    private static AddressModel_ getServerModel(Context context, String query, String action, String method) {
        AddressModel_ modelInstance = null;
        String response = requestToServer(query, action, method, null);
        if (response!= null) {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(response);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return modelInstance;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject()) {
                    modelInstance = fromJson(jsonElement);
                    if (modelInstance!= null) {
                        modelInstance.rebind(context);
                    }
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return modelInstance;
    }

    /**
     * Treats any non-null reply as success, and the query "server-ignore" returns this without a
     * request. Because getRequest builds nothing when a model is passed, the outcome depends on
     * whether the cleaned action is empty.
     */
    private AddressModel_ putServerModel(String query, String action, String method) {
        if ((query.equals("server-ignore")) || (requestToServer(query, action, method, this)!= null)) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * Never returns null. A null reply or a JSON primitive gives an empty list, an object gives a
     * one-item list, and an array is deserialized item by item, with each item rebound to the
     * context.
     */
    private static List<AddressModel_> getServerModels(Context context, String query, String action, String method) {
        List<AddressModel_> modelInstances = null;
        String response = requestToServer(query, action, method, null);
        if (response == null) {
            modelInstances = new ArrayList<AddressModel_>();
        } else {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(response);
                if (jsonElement.isJsonObject()) {
                    AddressModel_ modelInstance = null;
                    modelInstances = new ArrayList<AddressModel_>();
                    modelInstance = fromJson(jsonElement);
                    if (modelInstance!= null) {
                        modelInstance.rebind(context);
                    }
                    modelInstances.add(modelInstance);
                } else {
                    if (jsonElement.isJsonArray()) {
                        Type listType = new TypeToken<List<AddressModel_>>() {
                        }.getType();
                        modelInstances = getGson().fromJson(jsonElement, listType);
                        Iterator<AddressModel_> iterator = modelInstances.iterator();
                        while (iterator.hasNext()) {
                            AddressModel_ nextInstance = iterator.next();
                            nextInstance.rebind(context);
                        }
                    } else {
                        modelInstances = new ArrayList<AddressModel_>();
                    }
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return modelInstances;
    }

    /**
     * Flattens the filtered JSON tree into name-to-text pairs. String values lose only their
     * surrounding quotes, so "\"Main\"" becomes Main and any escape sequences inside stay escaped.
     * Numbers, booleans, null and nested objects or arrays keep their JSON text. Any failure,
     * including a tree that is not an object, is rethrown as a RuntimeException.
     */
    private Map<String, String> getAllFields(String extraFields) {
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            final Gson gson = getGson(this, extraFields);
            JsonObject jsonObject = gson.toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String,JsonElement> entry: jsonObject.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1,(value.length() - 1));
                }
                allFields.put(key, value);
            }
            return allFields;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gson asks shouldSkipField about AddressModel fields and, while handling list, about the
     * fields of its item class. The instance remembers in currentExclusion which nested strategy
     * applies, so its answers depend on the order of earlier calls.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        /**
         * Allowed AddressModel field names, or null to allow all.
         */
        private List<String> fields;
        private AddressModel_ inst;
        /**
         * Item strategy chosen when the list field is met, fetched lazily from the item bean's
         * shared nullExclussion instance.
         */
        private AddressListItemBean_.ModelExclusionStrategy exclussionFor_list;
        /**
         * While non-null, it is consulted for every field; it is set when list is met and cleared
         * when another AddressModel field follows.
         */
        private ExclusionStrategy currentExclusion;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Lazily creates one shared strategy with no model and no field list and returns that same
         * instance on every later call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        private void initializeSerializedModels(AddressModel_ refInstance) {
        }

        /**
         * Drops the nested delegate so the next field is judged by this strategy's own rules only.
         */
        public void clearExclusion() {
            currentExclusion = null;
        }

        public ModelExclusionStrategy(AddressModel_ model_, String _fields) {
            super();
            inst = model_;
            // A null or blank _fields means no name filtering. Otherwise the text is split on
            // commas and the whitespace next to them, so " a , b" gives [" a", "b"].
            if (((_fields == null)||_fields.trim().equals(""))) {
                fields = null;
            } else {
                fields = Arrays.asList(_fields.split("\\s*[,]\\s*"));
            }
            if (model_!= null) {
                initializeSerializedModels(inst);
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            return false;
        }

        /**
         * The checks run in order: the name filter, the active delegate, the list bookkeeping,
         * then the general rules. Because the name filter comes first, an excluded list field
         * never turns delegation on. Because the delegate is tested before the bookkeeping, the
         * list field itself is judged by whatever delegate was active before it.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            boolean toSkip = false;
            if ((fields!= null)&&fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.AddressModel")&&(!fields.contains(fieldAttributes.getName()))) {
                return true;
            }
            if ((currentExclusion!= null)&&currentExclusion.shouldSkipField(fieldAttributes)) {
                return true;
            }
            // The "list" field hands the exclusion of its items over to the item bean's strategy
            if (fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.AddressModel")) {
                if (fieldAttributes.getName().equals("list")) {
                    if (exclussionFor_list == null) {
                        exclussionFor_list = AddressListItemBean_.ModelExclusionStrategy.nullExclussion();
                    }
                    currentExclusion = exclussionFor_list;
                    exclussionFor_list.clearExclusion();
                } else {
                    if (currentExclusion == exclussionFor_list) {
                        currentExclusion = null;
                    }
                }
            }
            // Skips fields of any class whose name ends in "_", such as context_, fields declared
            // by ActiveAndroid's Model, and final, static, abstract or transient fields by
            // Modifier code (16, 8, 1024, 128).
            if (fieldAttributes.getDeclaringClass().getName().endsWith("_")||fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())||fieldAttributes.hasModifier(16)||fieldAttributes.hasModifier(8)||fieldAttributes.hasModifier(1024)||fieldAttributes.hasModifier(128)) {
                toSkip = true;
            }
            return toSkip;
        }

    }

}
