/*
 * Holds a user's login data and exchanges it with the server for two actions: login posts tel,
 * password and DeviceID, and myself posts uid and ticket. A send starts at putModel_ and goes to
 * putServerModel and then requestToServer. requestToServer strips @name(...) markers and has
 * getRequest build a form POST from the fields that Gson keeps through ModelExclusionStrategy. It
 * runs that POST on the shared OkHttp client and hands the body to processResponse, which passes
 * the parsed object to CastUtility.copy with the caller's instance as target. Java serialization
 * writes the model fields in a fixed order and leaves the context out.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.sellero.shop.rpc.bean.UserLoginBean_;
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
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adds context binding, Java serialization and server and JSON handling to the fields declared in
 * UserLoginModel. Because this class name ends in an underscore, ModelExclusionStrategy skips
 * every field declared here, such as context_, so they never reach JSON or form bodies.
 */
public final class UserLoginModel_
    extends UserLoginModel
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
    
    private  UserLoginModel_(Context context) {
        // Stores the context and then runs init_, the same two steps that rebind repeats on an
        // existing instance.
        context_ = context;
        init_();
    }

    /**
     * Gson can build instances through this no-argument constructor; context_ stays null until
     * rebind is called.
     */
    public  UserLoginModel_() {
    }

    /**
     * Public way to get a context-bound instance, since the matching constructor is private.
     */
    public static UserLoginModel_ getInstance_(Context context) {
    	return new UserLoginModel_(context);
    }

    /**
     * Runs after every context change; it has no steps here.
     */
    private void init_() {
    	
    }
    
    /**
     * Attaches a context to an instance that was built without one, for example by fromJson, and
     * reruns init_.
     */
    public void rebind(Context context) {
    	context_ = context;
    	init_();
    }

    //==============================================================================================
    // Getters and Setters
    //==============================================================================================
    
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

    //==============================================================================================
    // Serialization Methods
    //==============================================================================================

    @SuppressWarnings("lint")
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Fields are written in this exact order and readObject reads them back in the same order,
        // so adding or moving a field means changing both. Otherwise the casts there fail or
        // values land in the wrong field. context_ is not written, so it is null after reading.
        out.writeObject(uid);
        out.writeObject(password);
        out.writeObject(ticket);
        out.writeObject(DeviceID);
        out.writeObject(tel);
        out.writeObject(user);
        out.writeObject(authuser);
    }

    @SuppressWarnings("lint")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Each cast expects the type written at the same position by writeObject; user must come
        // back as a UserLoginBean_.
        uid = ((String) in.readObject());
        password = ((String) in.readObject());
        ticket = ((String) in.readObject());
        DeviceID = ((String) in.readObject());
        tel = ((String) in.readObject());
        user = ((UserLoginBean_) in.readObject());
        authuser = ((String) in.readObject());
    }

    //==============================================================================================
    // Server Methods
    //==============================================================================================

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private void ensureImports() {
    }

    /**
     * Builds a fresh Gson configuration on every call. One ModelExclusionStrategy filters both
     * directions, and final, static and transient fields are dropped. serializeNulls writes null
     * fields as JSON null instead of leaving them out.
     */
    private static GsonBuilder getGsonBuilder(UserLoginModel_ instance, String fields) {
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
    private static Request getRequest(String query, String action, String fields, UserLoginModel_ instance) {
        // Stays null for any action other than login or myself, and for either action when
        // instance is null; requestToServer treats a null request as a request it does not make.
        Request okRequest = null;
        
        if (action.equals("login") && instance != null) {
            Request.Builder requestBuilder = new Request.Builder();
            // The caller's query takes no part in this address; only the fixed parameters and
            // AppConstants.VERSION_QUERY_PARAMS are used.
            requestBuilder.url("https://preapi.example/interface?action=loginTel&appver=3.5.06&devicetype=android&platform=android"
                    + AppConstants.VERSION_QUERY_PARAMS);

            // A blank field list falls back to the login fields. For example, an empty string
            // becomes "tel, password, DeviceID", which ModelExclusionStrategy splits into three
            // names, so only those three of the UserLoginModel fields can become form fields, and
            // getAllFields drops any that are null. fields must not be null, because trim is
            // called on it.
            Map<String, String> fields_ = instance.getAllFields((fields.trim().equals("")? "tel, password, DeviceID":fields));
            if (!fields_.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Form fields follow HashMap iteration order, so their order in the body is not
                // fixed.
                for (String field : fields_.keySet()) {
                    formBuilder = formBuilder.add(field, fields_.get(field));
                }
                requestBuilder.post(formBuilder.build());
            } else {
                // When no selected field has a value, an empty body with no media type is posted
                // instead.
                requestBuilder.post(RequestBody.create(null, new byte[0]));
            }
            okRequest = requestBuilder.build();
        } else
        if (action.equals("myself") && instance != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://preapi.example/interface?action=myself&appver=3.5.06&devicetype=android&platform=android"
                    + AppConstants.VERSION_QUERY_PARAMS);

            // A blank field list falls back to uid and ticket, the two fields this action sends.
            Map<String, String> fields_ = instance.getAllFields((fields.trim().equals("")? "uid, ticket":fields));
            if (!fields_.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (String field : fields_.keySet()) {
                    formBuilder = formBuilder.add(field, fields_.get(field));
                }
                requestBuilder.post(formBuilder.build());
            } else {
                requestBuilder.post(RequestBody.create(null, new byte[0]));
            }
            okRequest = requestBuilder.build();
        } 
        return okRequest;
    }

    // Process the model to be used
    @SuppressWarnings("ConstantConditions")
    private static String processResponse(String response, String query, String action, String fields, UserLoginModel_ instance) {
        // For either action, an array body is reduced to its first element. An empty array or a
        // non-object body returns null, which makes requestToServer return null and putServerModel
        // report failure.
        if (action.equals("login") && instance != null) {
            JsonElement element = new JsonParser().parse(response);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                if (array.size() == 0) {
                    // The Array is empty. There is no object to parse.
                    return null;
                } else {
                    element = array.get(0);
                }
            }

            if (!element.isJsonObject()) {
                // We only accept objects
                return null;
            }
            
            // Gson builds a separate object from the JSON, with no field list. CastUtility.copy
            // then receives that object and the caller's instance, in that order, so the caller
            // keeps its own reference.
            UserLoginModel model = getGson().fromJson(element, UserLoginModel_.class); 
            CastUtility.copy(model, instance);
        }
        if (action.equals("myself") && instance != null) {
            JsonElement element = new JsonParser().parse(response);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                if (array.size() == 0) {
                    // The Array is empty. There is no object to parse.
                    return null;
                } else {
                    element = array.get(0);
                }
            }

            if (!element.isJsonObject()) {
                // We only accept objects
                return null;
            }
            
            UserLoginModel model = getGson().fromJson(element, UserLoginModel_.class); 
            CastUtility.copy(model, instance);
        } 
        // The raw body is returned unchanged, also for actions not handled above; putServerModel
        // only checks whether it is null.
        return response;
    }

    /**
     * Sends this model and returns what putServerModel returns: this model on success, or null
     * when no request was made or the response held no object.
     */
    public Object putModel_(String query, String action, String columns) {
        Object instance = new Object();
        if (instance != null) {
            return putServerModel(query, action, columns);
        }
        return instance;
    }

    /**
     * Both branches build a new context-bound instance; nothing is loaded from the server here.
     */
    public static UserLoginModel_ getModel_(Context context, String query, String action, String columns,
            List<Class<? extends Annotation>> modifiers) {
        UserLoginModel_ instance;
        if (modifiers.contains(UseModel.class)) {
            instance = new  UserLoginModel_(context);
        } else {
            instance = new UserLoginModel_(context);
        }
        return instance;
    }

    public void modelInit_(String query, String action, String columns) {
    }

    /**
     * Passing null selects no field list, so every UserLoginModel field that is not final, static
     * or transient is written, nulls included.
     */
    public String toJson() {
        return this.toJson(null);
    }

    /**
     * fields is a comma-separated list such as "uid, ticket". The list filters only fields
     * declared in UserLoginModel; fields of other classes are filtered by declaring class and
     * modifiers alone.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Instances built here have context_ null until rebind is called.
     */
    public static UserLoginModel_ fromJson(String json) {
        return getGson().fromJson(json, UserLoginModel_.class);
    }

    public static UserLoginModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, UserLoginModel_.class);
    }

    /**
     * The TypeToken carries the generic List type, which Gson needs to build UserLoginModel_
     * elements instead of plain maps.
     */
    public static List<UserLoginModel_> listFromJson(String jsonArray) {
        Type type = new TypeToken<List<UserLoginModel_>>(){}.getType();
        return getGson().fromJson(jsonArray, type);
    }

    public static List<UserLoginModel_> listFromJson(JsonElement jsonArray) {
        Type type = new TypeToken<List<UserLoginModel_>>(){}.getType();
        return getGson().fromJson(jsonArray, type);
    }

    /**
     * Gson with no instance and no field list, so it filters fields only by declaring class and
     * modifiers.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(UserLoginModel_ instance, String fields) {
        return getGsonBuilder(instance, fields).create();
    }

    private static String requestToServer(String query, String action, String fields, UserLoginModel_ instance) {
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
            // A null request means no call is made. An action that reduced to the empty string
            // returns "", which putServerModel counts as success; any other action returns null.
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
            // IO failures surface as an unchecked RuntimeException, and JSON errors from
            // processResponse become a ServerJsonParseException carrying the response.
            throw new RuntimeException(e);
        } catch (JsonParseException jse) {
            throw new ServerJsonParseException(response);
        }
        return result;
    }
    
    /**
     * Passes no instance, and getRequest builds nothing for a null instance, so in this class the
     * response here is null or the empty string. An array body is reduced to its first element,
     * and an object found is deserialized and bound to context.
     */
    private static UserLoginModel_ getServerModel(Context context, String query, String action, String columns) {
        UserLoginModel_ instance = null;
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
                    instance = UserLoginModel_.fromJson(element);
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

    private UserLoginModel_ putServerModel(String query, String action, String fields) {
        // The query "server-ignore" skips the request entirely and reports success; otherwise
        // success means requestToServer returned non-null.
        if (query.equals("server-ignore") || requestToServer(query, action, fields, this) != null) {
            return this;
        }
        return null;
    }

    /**
     * Turns the response into a list. A null response gives an empty list, and an object gives a
     * one-item list. An array is deserialized into elements that are each bound to context, and
     * any other JSON gives an empty list.
     */
    private static List<UserLoginModel_> getServerModels(Context context, String query, String action, String columns) {
        String response = requestToServer(query, action, columns, null);
        List<UserLoginModel_> instances;
        if (response == null) {
            instances = new ArrayList<UserLoginModel_>();
        } else {
            try {
                JsonElement element = new JsonParser().parse(response);
                if (element.isJsonObject()) {
                    instances = new ArrayList<UserLoginModel_>();
                    UserLoginModel_ instance = UserLoginModel_.fromJson(element);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    instances.add(instance);
                } else if (!element.isJsonArray()) {
                    instances = new ArrayList<UserLoginModel_>();
                } else {
                    Type type = new TypeToken<List<UserLoginModel_>>(){}.getType();
                    instances = getGson().fromJson(element, type);

                    for (UserLoginModel_ instance : instances) {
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
     * Serializes this model with the given field list and flattens the top level into form values.
     * JSON nulls are dropped, primitives keep their plain text and objects or arrays keep their
     * JSON text. For example, a tel of 555 gives 555 without quotes, while user gives its JSON
     * text.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> obtainedFields = new HashMap<String, String>();
        try {
            JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();

            for (Entry<String, JsonElement> element : json.entrySet()) {
                if (element.getValue().isJsonNull()) {
                    continue;
                }
                String elementValue = element.getValue().toString();

                if (element.getValue().isJsonPrimitive()) {
                    elementValue = element.getValue().getAsString();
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

        private UserLoginModel_ inst;
        /**
         * Names from the comma-separated field list, or null when no list was given; null turns
         * name filtering off.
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

        public ModelExclusionStrategy(UserLoginModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // The split removes spaces around each comma, so "uid , ticket" gives [uid,
                // ticket]; spaces at the very start or end stay part of the first or last name.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole; all filtering is done per field.
            return false;
        }

        /**
         * A field is skipped when a field list is set, the field is declared in UserLoginModel and
         * its name is not in the list. It is also skipped when its declaring class name ends in an
         * underscore, when it is declared in ActiveAndroid's Model, or when it is final, static,
         * abstract or transient. Fields of other classes are never filtered by name.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (fields != null &&
            f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.UserLoginModel") &&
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
