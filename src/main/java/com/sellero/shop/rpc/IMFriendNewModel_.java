/*
 * Extends IMFriendNewModel with accessors, Java serialization, Gson conversion and the HTTP calls
 * that its annotations describe. A put runs through putModel_, putServerModel and requestToServer.
 * requestToServer rewrites the @tag(...) markers, asks getRequest for an OkHttp form POST built
 * from getAllFields, and runs it synchronously on the shared client. processResponse then parses
 * the body and copies it back onto the same instance. Every Gson is built fresh through
 * getGsonBuilder with a ModelExclusionStrategy, so an optional comma-separated field list decides
 * which IMFriendNewModel fields are sent or written.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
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
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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

public final class IMFriendNewModel_ extends IMFriendNewModel implements java.io.Serializable {
    /**
     * Set only by the private constructor and by rebind, so an instance made with the no-arg
     * constructor (Gson uses it) has a null context until rebind. It never appears in JSON,
     * because its declaring class name ends in "_".
     */
    private Context context;

    private IMFriendNewModel_(Context context) {
        this.context = context;
        init_();
    }

    public IMFriendNewModel_() {
    }

    /**
     * Factory method to get a new Model instance bound to the provided Context.
     *
     * @param context A context the instance is bound to
     * @return The Model instance
     */
    public static IMFriendNewModel_ getInstance_(Context context) {
        // Each call makes a new instance; nothing is cached or shared between callers.
        return new IMFriendNewModel_(context);
    }

    /**
     * getServerModel and getServerModels call this after fromJson, to attach a Context to
     * instances that Gson created without one.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void init_() {
    }
    // Utility Fields and Methods

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Static, so one client and its connection pool serve every instance and every request of this
     * class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    // Serializable
    private void writeObject(ObjectOutputStream stream) throws IOException {
		// Only p, uid and ticket are written, in this order; pageCount, currentPage, data and
		// context are left out of the stream.
		stream.writeInt(p);
		stream.writeObject(uid);
		stream.writeObject(ticket);
    }

    // Serializable
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Must read in exactly the order writeObject wrote: an int, then the two strings.
		p = in.readInt();
		uid = (String) in.readObject();
		ticket = (String) in.readObject();
    }

	// Field p [PUT=this] 
	public int getP() {
		return this.p;
	}
 
	public void setP(int p) {
		this.p = p;
	}

	// Field uid [PUT=this] 
	public String getUid() {
		return this.uid;
	}
 
	public void setUid(String uid) {
		this.uid = uid;
	}

	// Field ticket [PUT=this] 
	public String getTicket() {
		return this.ticket;
	}
 
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}


    private void ensureImports() {
    }

    /**
     * Decides field by field whether Gson reads or writes a field; getGsonBuilder uses it for both
     * serialization and deserialization.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Lazily builds one shared strategy with no field list, which then skips fields only by
         * their declaring class and modifiers.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        /**
         * null means no list restriction; otherwise it holds the names of the IMFriendNewModel
         * fields to keep.
         */
        private List<String> fields;
        private IMFriendNewModel_ instance;

        public ModelExclusionStrategy(IMFriendNewModel_ instance, String fieldsParam) {
            this.instance = instance;

            // A null, empty or all-blank parameter gives no restriction, so "" and "  " behave the
            // same as null.
            if (fieldsParam == null || fieldsParam.trim().equals("")) {
                this.fields = null;
                return;
            }

            // Splits on commas along with the spaces around them, so "uid, ticket, p" becomes
            // [uid, ticket, p].
            fields = Arrays.asList(fieldsParam.split("\\s*[,]\\s*"));
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
			// With the list [uid, p], ticket, pageCount, currentPage and data of IMFriendNewModel
			// are skipped, while fields declared in other classes such as BaseModel are not
			// filtered by the list. Fields of any class whose name ends in "_" or of Model are
			// always skipped, as are static, transient, abstract and final fields.
			return (
				this.fields != null
				&& field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMFriendNewModel")
				&& !this.fields.contains(field.getName())
			) || field.getDeclaringClass().getName().endsWith("_")
            || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
            || field.hasModifier(Modifier.STATIC)
            || field.hasModifier(Modifier.TRANSIENT)
            || field.hasModifier(Modifier.ABSTRACT)
			|| field.hasModifier(Modifier.FINAL);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No whole class is skipped; all exclusion happens per field.
            return false;
        }

        public void clearExclusion() {

        }
    }

    /**
     * Each call builds a fresh builder with two new strategy objects. serializeNulls keeps null
     * fields in the output as JSON null, which getAllFields then turns into the text null.
     */
    private static GsonBuilder getGsonBuilder(IMFriendNewModel_ instance, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, fields))
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
            .serializeNulls();
    }


    /**
     * The result is whatever putServerModel returns: this instance on success, or null when the
     * request yields no output.
     */
    public Object putModel_(String action, String name, String fields) {

        Object submoduleItem = new Object();
        return submoduleItem != null ? putServerModel(action, name, fields) : submoduleItem;
    }

    public static IMFriendNewModel_ getModel_(Context ctx, String action, String name, String fields, List<Class<? extends Annotation>> permittedAdapters) {
        if (permittedAdapters.contains(UseModel.class)) {
            return new IMFriendNewModel_(ctx);
        }

        return new IMFriendNewModel_(ctx);
    }

    public void modelInit_(String action, String name, String fields) {

    }
    public String toJson() {
        return toJson(null);
    }

    /**
     * For example, toJson("uid, ticket") leaves p, pageCount, currentPage and data of
     * IMFriendNewModel out of the output.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses no field list, so every non-skipped field present in the JSON is read, including
     * pageCount, currentPage and data; context stays null.
     */
    public static IMFriendNewModel_ fromJson(String json) {
        return getGson().fromJson(json, IMFriendNewModel_.class);
    }

    public static IMFriendNewModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, IMFriendNewModel_.class);
    }

    public static List<IMFriendNewModel_> listFromJson(String json) {
        // The TypeToken keeps the generic element type, so Gson builds IMFriendNewModel_ elements
        // instead of maps.
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<IMFriendNewModel_>>(){}.getType();
        return getGson().fromJson(json, type);
    }

    public static List<IMFriendNewModel_> listFromJson(JsonElement json) {
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<IMFriendNewModel_>>(){}.getType();
        return getGson().fromJson(json, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(IMFriendNewModel_ instance, String fields) {
        return getGsonBuilder(instance, fields)
            .create();
    }

    /**
     * Builds a request only for the two declared names, and only when there is an instance to read
     * fields from. Otherwise it returns null, which requestToServer turns into "" for an empty
     * name and null for any other name.
     */
    private static Request getRequest(String action, String name, String fields, IMFriendNewModel_ instance) {
        if (name.equals("applyListLately") && instance != null) {

            Request.Builder requestBuilder = new Request.Builder()
                .url("https://preapi.service.example/interfaceChat?action=apply_list_lately&appver=3.5.06&devicetype=android&platform=android"
                        + ConstantConfig.BASE_QUERY);

            // Blank fields default to the annotation's uid, ticket and p. fields must not be null,
            // because trim is called on it.
            Map<String, String> fieldsMap = instance.getAllFields(fields.trim().equals("") ? "uid, ticket, p" : fields);
            if (!fieldsMap.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();

                // fieldsMap is a HashMap, so the order of the form parameters is not fixed.
                for (String key : fieldsMap.keySet()) {
                    formBuilder = formBuilder.add(key, fieldsMap.get(key));
                }

                requestBuilder.post(formBuilder.build());
            } else {
                // When every field is skipped, an empty body is still posted, because OkHttp
                // requires a body for POST.
                requestBuilder.post(RequestBody.create(null, new byte[0]));
            }

            return requestBuilder.build();
        }

        // Same steps as applyListLately; only the action in the URL differs.
        if (name.equals("applyList") && instance != null) {

            Request.Builder requestBuilder = new Request.Builder()
                .url("https://preapi.service.example/interfaceChat?action=apply_list&appver=3.5.06&devicetype=android&platform=android"
                        + ConstantConfig.BASE_QUERY);

            Map<String, String> fieldsMap = instance.getAllFields(fields.trim().equals("") ? "uid, ticket, p" : fields);
            if (!fieldsMap.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();

                for (String key : fieldsMap.keySet()) {
                    formBuilder = formBuilder.add(key, fieldsMap.get(key));
                }

                requestBuilder.post(formBuilder.build());
            } else {
                requestBuilder.post(RequestBody.create(null, new byte[0]));
            }

            return requestBuilder.build();
        }

        return null;
    }

    private static String processResponse(String body, String action, String name, String fields, IMFriendNewModel_ instance) {

        String body_ = body;

        if (name.equals("applyListLately") && instance != null) {

            // A malformed body throws JsonParseException here, which requestToServer converts into
            // ServerJsonParseException.
            JsonElement json = new com.google.gson.JsonParser().parse(body);
            if (json.isJsonArray()) {
                // An empty array yields null, so putServerModel returns null just as it does for a
                // failed request.
                if (json.getAsJsonArray().size() == 0) {
                    return null;
                }

                // Only the first element is used; any later elements are ignored.
                json = json.getAsJsonArray().get(0);

            }

            if (!json.isJsonObject()) {
                return null;
            }

            // The reply is parsed into a new object with no field list and copied onto instance,
            // so the caller's object receives pageCount, currentPage and data.
            CastUtility.copy(getGson().fromJson(json, IMFriendNewModel_.class), instance);

        }

        if (name.equals("applyList") && instance != null) {

            JsonElement json = new com.google.gson.JsonParser().parse(body);
            if (json.isJsonArray()) {
                if (json.getAsJsonArray().size() == 0) {
                    return null;
                }

                json = json.getAsJsonArray().get(0);

            }

            if (!json.isJsonObject()) {
                return null;
            }

            CastUtility.copy(getGson().fromJson(json, IMFriendNewModel_.class), instance);

        }

        // Returns the raw body, not the parsed model; for any other name the body passes through
        // unparsed.
        return body_;
    }

    private static String requestToServer(String action, String name, String fields, IMFriendNewModel_ instance) {
        Response serverResponse = null;
        String serverOutput = null;

        // Every "@tag(value)" marker in action becomes value when tag is "server" and is removed
        // otherwise. For example, "@server(a)x@local(b)" becomes "ax". Likewise in name.
        Matcher serverMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        while (serverMatcher.find()) {
            action = action.replace(serverMatcher.group(0),
                    serverMatcher.group(1).equals("server") ? serverMatcher.group(2) : "");
        }

        serverMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(name);
        while (serverMatcher.find()) {
            name = name.replace(serverMatcher.group(0),
                    serverMatcher.group(1).equals("server") ? serverMatcher.group(2) : "");
        }

        try {
            Request request = IMFriendNewModel_.getRequest(action, name, fields, instance);
            // getRequest returns null for an unknown name or a null instance.
            if (request == null) {
                if (name.equals("")) {
                    return "";
                }

                return null;
            }

            // execute() blocks the calling thread until the response arrives.
            serverResponse = okHttpClient.newCall(request).execute();

            // A response that fails isSuccessful() is raised before its body is read.
            if (!serverResponse.isSuccessful()) {
                throw new ServerResponseException(serverResponse);
            }

            serverOutput = IMFriendNewModel_.processResponse(serverResponse.body().string(), action, name, fields, instance);
        } catch (IOException e) {
            // IOException is wrapped unchecked so that callers need no throws clause; a parse
            // failure instead becomes ServerJsonParseException carrying the response.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(serverResponse);
        }

        return serverOutput;
    }


    private static IMFriendNewModel_ getServerModel(Context ctx, String action, String name, String fields) {
        IMFriendNewModel_ instance = null;

        // The output is parsed again here into a new instance, which is bound to ctx.
        String serverOutput = requestToServer(action, name, fields, null);

        if(serverOutput != null) {
            try {
                JsonElement typedOut = new JsonParser().parse(serverOutput);

                if(typedOut.isJsonArray()) {
                    if(typedOut.getAsJsonArray().size() == 0) { //if no array elements, then return null
                        return instance;
                    }

                    // Only the first element of an array is turned into a model.
                    typedOut = typedOut.getAsJsonArray().get(0);
                }
                if(typedOut.isJsonObject()) {
                    instance = fromJson(typedOut);
                    if(instance != null)
                        instance.rebind(ctx);
                }
            } catch(JsonParseException e) {
                // The parse error carries the raw output so that it can be inspected.
                throw new ServerJsonParseException(serverOutput, e);
            }
        }
        return instance;
    }


    private IMFriendNewModel_ putServerModel(String action, String name, String fields) {
        // The action "server-ignore" skips the network call and returns this unchanged.
        if(!action.equals("server-ignore")) {
            if(requestToServer(action, name, fields, this) == null) {
                return null;
            }
        }

        return this;
    }


    /**
     * Never returns null for a null output: that case gives an empty list.
     */
    private static List<IMFriendNewModel_> getServerModels(Context ctx,
        String action, String name, String fields) {

        String serverOutput = IMFriendNewModel_.requestToServer(action, name, fields, null);

        List<IMFriendNewModel_> typedOut = null;

        if(serverOutput == null) {
            typedOut = new ArrayList<IMFriendNewModel_>();

        } else {
            try {
                JsonElement out = new JsonParser().parse(serverOutput);

                // A single object becomes a one-element list, an array becomes one model per
                // element, and any other JSON gives an empty list.
                if(out.isJsonObject()) {
                    typedOut = new ArrayList<IMFriendNewModel_>();
                    IMFriendNewModel_ instance = IMFriendNewModel_.fromJson(out);
                    if(instance != null)
                        instance.rebind(ctx);
                    typedOut.add(instance);

                } else if(out.isJsonArray()) {
                    Type type = new TypeToken<List<IMFriendNewModel_>>(){}.getType();
                    typedOut = getGson().fromJson(out, type);
                    for(IMFriendNewModel_ iTypedOut: typedOut) {
                        iTypedOut.rebind(ctx);
                    }
                } else {
                    typedOut = new ArrayList<IMFriendNewModel_>();
                }
            } catch(JsonParseException e) {
                throw new ServerJsonParseException(serverOutput, e);
            }
        }

        return typedOut;
    }

    /**
     * Turns the fields chosen by the list into form parameters through a Gson tree. uid "42"
     * serializes as "42" with quotes and is sent as 42 without them, while p = 3 is sent as 3.
     * Nested values such as data stay as their JSON text.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> fieldsMap = new HashMap<>();
        try {

            JsonObject jsonObj = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                String fieldValue = entry.getValue().toString();
                if (fieldValue.startsWith("\"")) {
                    fieldValue = fieldValue.substring(1, fieldValue.length() -1);
                }
                fieldsMap.put(entry.getKey(), fieldValue);
            }

            return fieldsMap;
        } catch(Exception e){
            // Any failure, including a tree that is not a JSON object, is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
