/*
 * Adds context binding, JSON conversion and a server load for the giveNewUserPoints action to
 * UserPointsModel. getModel_ and getModelList_ either build blank instances or call getServerModel
 * or getServerModels, which pass no instance to requestToServer. requestToServer strips @name(...)
 * markers, has getRequest build a GET whose address embeds the caller's query, runs it on the
 * shared OkHttp client and returns the body unchanged. The body is then parsed into one model or a
 * list, and each model is rebound to the caller's context. ModelExclusionStrategy decides which
 * fields Gson reads and writes.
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
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Because this class name ends in an underscore, ModelExclusionStrategy skips every field declared
 * here, such as context_.
 */
public final class UserPointsModel_
    extends UserPointsModel
    implements Serializable
{

    //==============================================================================================
    // Serialization identifier
    //==============================================================================================

    private static final long serialVersionUID = -2030719779765967535L;

    //==============================================================================================
    // Instance Fields
    //==============================================================================================

    private Context context_;
    
    //==============================================================================================
    // Constructors and Model Initialization
    //==============================================================================================
    
    private  UserPointsModel_(Context context) {
        // Stores the context and then runs init_, the same steps that rebind repeats.
        context_ = context;
        init_();
    }

    /**
     * Gson can build instances through this constructor; context_ stays null until rebind.
     */
    public  UserPointsModel_() {
    }

    /**
     * Public way to get a context-bound instance, since the matching constructor is private.
     */
    public static UserPointsModel_ getInstance_(Context context) {
    	return new UserPointsModel_(context);
    }

    private void init_() {
    	
    }
    
    /**
     * Attaches a context to an instance built without one, as getServerModel and getServerModels
     * do after parsing, and reruns init_.
     */
    public void rebind(Context context) {
    	context_ = context;
    	init_();
    }

    //==============================================================================================
    // Serialization Methods
    //==============================================================================================

    @SuppressWarnings("lint")
    private void writeObject(ObjectOutputStream out) throws IOException {
    }

    /**
     * Both serialization hooks are empty, so nothing is written or read; context_ is null on a
     * deserialized instance until rebind.
     */
    @SuppressWarnings("lint")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    }

    //==============================================================================================
    // Server Methods
    //==============================================================================================

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private void ensureImports() {
    }

    /**
     * Builds a fresh Gson configuration per call. One strategy filters both directions, final,
     * static and transient fields are dropped, and nulls are written as JSON null.
     */
    private static GsonBuilder getGsonBuilder(UserPointsModel_ instance, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(
                    new ModelExclusionStrategy(instance, fields))
            .addDeserializationExclusionStrategy(
                    new ModelExclusionStrategy(instance, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC,
                    Modifier.TRANSIENT)
            .serializeNulls();
    }

    // Creates the server request.
    @SuppressWarnings("ConstantConditions")
    private static Request getRequest(String query, String action, String fields, UserPointsModel_ instance) {
        Request okRequest = null;
        
        // Only giveNewUserPoints with no instance gives a request: a GET with the query inserted
        // right after "action=giveNewUserPoints&". For example, the query "uid=7" adds uid=7 as a
        // parameter. Every other case returns null.
        if (action.equals("giveNewUserPoints") && instance == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://preapi.example/interface?action=giveNewUserPoints&" + (query)
                    + "&appver=3.5.06&devicetype=android&platform=android"
                    + AppConstants.VERSION_QUERY_PARAMS);

            okRequest = requestBuilder.build();
        } 
        return okRequest;
    }

    // Process the model to be used
    @SuppressWarnings("ConstantConditions")
    private static String processResponse(String response, String query, String action, String fields, UserPointsModel_ instance) {
        // The body passes through unparsed; getServerModel and getServerModels do the parsing.
        return response;
    }

    /**
     * Under UseModel a blank instance is built with no request. Otherwise the server is asked, and
     * a blank instance is the fallback when nothing was parsed, so the result is not null unless
     * an exception is thrown.
     */
    public static UserPointsModel_ getModel_(Context context, String query, String action, String columns,
            List<Class<? extends Annotation>> modifiers) {
        UserPointsModel_ instance;
        if (modifiers.contains(UseModel.class)) {
            instance = new  UserPointsModel_(context);
        } else
        if (modifiers.contains(ServerModel.class)) {
            instance = getServerModel(context, query, action, columns);
            if(instance == null) {
                instance = new UserPointsModel_(context);
            }
        } else {
            instance = getServerModel(context, query, action, columns);
            if(instance == null) {
                instance = new UserPointsModel_(context);
            }
        }
        return instance;
    }

    public static List<UserPointsModel_> getModelList_(Context context, String query, String action, String columns,
            List<Class<? extends Annotation>> modifiers) {
        List<UserPointsModel_> instances;
        if (modifiers.contains(UseModel.class)) {
            instances = new ArrayList<UserPointsModel_>();
            // Under UseModel the query is a list of key=value pairs separated by $, and only count
            // is read; "count=3$x=1" gives three blank instances. Each pair needs an =, and count
            // must parse as an integer, or an exception is thrown.
            if (!query.equals("")) {
                for (String queryString : query.split("\\$")) {
                    String key = queryString.substring(0, queryString.indexOf("="));
                    String value = queryString.substring(queryString.indexOf("=") + 1);
                    if (key.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i < count; i++) {
                            instances.add(new UserPointsModel_(context));
                        }
                    }
                }
            }
        } else
        if (modifiers.contains(ServerModel.class)) {
            // Both remaining paths load from the server; in the default path a null or empty
            // result becomes a new empty list.
            instances = getServerModels(context, query, action, columns);
        } else {
            instances = getServerModels(context, query, action, columns);
            if(instances == null || instances.isEmpty()) {
                instances = new ArrayList<UserPointsModel_>();
            }
        };
        return instances;
    }

    public void modelInit_(String query, String action, String columns) {
    }

    public String toJson() {
        // Passing null selects no field list, so fields are filtered only by declaring class and
        // modifiers.
        return this.toJson(null);
    }

    public String toJson(String fields) {
        // fields is a comma-separated list; it filters only fields declared in UserPointsModel.
        return getGson(this, fields).toJson(this);
    }

    public static UserPointsModel_ fromJson(String json) {
        // Instances built here have context_ null until rebind is called.
        return getGson().fromJson(json, UserPointsModel_.class);
    }

    public static UserPointsModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, UserPointsModel_.class);
    }

    public static List<UserPointsModel_> listFromJson(String jsonArray) {
        // The TypeToken gives Gson the generic List type, so elements come back as
        // UserPointsModel_ instead of plain maps.
        Type type = new TypeToken<List<UserPointsModel_>>(){}.getType();
        return getGson().fromJson(jsonArray, type);
    }

    public static List<UserPointsModel_> listFromJson(JsonElement jsonArray) {
        Type type = new TypeToken<List<UserPointsModel_>>(){}.getType();
        return getGson().fromJson(jsonArray, type);
    }

    private static Gson getGson() {
        // Gson with no instance and no field list.
        return getGson(null, null);
    }

    private static Gson getGson(UserPointsModel_ instance, String fields) {
        return getGsonBuilder(instance, fields).create();
    }

    private static String requestToServer(String query, String action, String fields, UserPointsModel_ instance) {
        String result = null;
        Response response = null;

        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(action);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            } else {
                action = action.replace(matcher.group(0), "");
            }
        }
        try {
            Request okRequest = getRequest(query, action, fields, instance);
            // A null request means no call. An action that reduced to the empty string returns "",
            // and any other action returns null.
            if (okRequest == null) {
                if (action.equals("")) {
                    return "";
                }
                return result;
            }
            response = okHttpClient.newCall(okRequest).execute();
            // A status outside the 2xx range is raised as ServerResponseException before the body
            // is read.
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            result = processResponse(response.body().string(), query, action, fields, instance);
        } catch (IOException e) {
            // IO failures become an unchecked RuntimeException, and JSON errors become a
            // ServerJsonParseException carrying the response.
            throw new RuntimeException(e);
        } catch (JsonParseException jse) {
            throw new ServerJsonParseException(response);
        }
        return result;
    }
    
    /**
     * An array body is reduced to its first element, and an empty array gives null. An object is
     * deserialized and bound to context; any other JSON gives null, and getModel_ then falls back
     * to a blank instance.
     */
    private static UserPointsModel_ getServerModel(Context context, String query, String action, String columns) {
        UserPointsModel_ instance = null;
        String response = requestToServer(query, action, columns, null);
        if (response != null) {
            try {
                JsonElement element = new JsonParser().parse(response);
                if (element.isJsonArray()) {
                    JsonArray array = element.getAsJsonArray();
                    if (array.size() == 0) {
                        // The Array is empty. There is no object to parse.
                        return instance;
                    } else {
                        element = array.get(0);
                    }
                }

                if (element.isJsonObject()) {
                    instance = UserPointsModel_.fromJson(element);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                }
            } catch (JsonParseException jse) {
                throw new ServerJsonParseException(response, jse);
            }
        }
        return instance;
    }

    private UserPointsModel_ putServerModel(String query, String action, String fields) {
        // This passes itself as the instance, and getRequest builds a request only for a null
        // instance, so no call is made here. Success comes only from the query "server-ignore" or
        // from an action that reduces to empty.
        if (query.equals("server-ignore") || requestToServer(query, action, fields, this) != null) {
            return this;
        }
        return null;
    }

    /**
     * A null response gives an empty list, and an object gives a one-item list. An array is
     * deserialized into elements that are each bound to context, and any other JSON gives an empty
     * list.
     */
    private static List<UserPointsModel_> getServerModels(Context context, String query, String action, String columns) {
        String response = requestToServer(query, action, columns, null);
        List<UserPointsModel_> instances;
        if (response == null) {
            instances = new ArrayList<UserPointsModel_>();
        } else {
            try {
                JsonElement element = new JsonParser().parse(response);
                if (element.isJsonObject()) {
                    instances = new ArrayList<UserPointsModel_>();
                    UserPointsModel_ instance = UserPointsModel_.fromJson(element);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    instances.add(instance);
                } else if (!element.isJsonArray()) {
                    instances = new ArrayList<UserPointsModel_>();
                } else {
                    Type type = new TypeToken<List<UserPointsModel_>>(){}.getType();
                    instances = getGson().fromJson(element, type);

                    for (UserPointsModel_ instance : instances) {
                        instance.rebind(context);
                    }
                }
            } catch (JsonParseException jse) {
                throw new ServerJsonParseException(response, jse);
            }
        }
        return instances;
    }

    /**
     * Values are taken from the JSON text of each top-level entry. A value that starts with a
     * quote loses its first and last character, so the JSON string "abc" gives abc. Numbers and
     * booleans keep their text, objects and arrays keep their JSON text, and null fields, kept by
     * serializeNulls, become the text null.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> obtainedFields = new HashMap<String, String>();
        try {
            JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();

            for (Entry<String, JsonElement> element : json.entrySet()) {
                String elementValue = element.getValue().toString();

                if (elementValue.startsWith("\"")) {
                    elementValue = elementValue.substring(1, elementValue.length() - 1);
                }
                obtainedFields.put(element.getKey(), elementValue);
            }
        } catch (Exception e) {
            // Any failure is rethrown unchecked, including a tree that is not an object.
            throw new RuntimeException(e);
        }
        return obtainedFields;
    }

    //==============================================================================================
    // Custom Exlussion Strategy
    //==============================================================================================

    public static class ModelExclusionStrategy implements ExclusionStrategy {

        /**
         * Shared strategy that nullExclussion creates on first use.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        private UserPointsModel_ inst;
        /**
         * Names from the comma-separated field list, or null when none was given; null turns name
         * filtering off.
         */
        private List<String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
            return;
        }

        public ModelExclusionStrategy(UserPointsModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // The split removes spaces around each comma, so "a , b" gives [a, b].
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole; filtering is done per field.
            return false;
        }

        /**
         * A field is skipped when a list is set, the field is declared in UserPointsModel and its
         * name is not listed. It is also skipped when its declaring class name ends in an
         * underscore, when it is declared in ActiveAndroid's Model, or when it is final, static,
         * abstract or transient.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (fields != null &&
            f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.UserPointsModel") &&
            !fields.contains(f.getName())) || 
            f.getDeclaringClass().getName().endsWith("_") ||
            f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
            f.hasModifier(Modifier.FINAL) ||
            f.hasModifier(Modifier.STATIC) ||
            f.hasModifier(Modifier.ABSTRACT) ||
            f.hasModifier(Modifier.TRANSIENT);
        }
    }

}
