/*
 * Adds accessors, Java serialization, Gson mapping and a blocking OkHttp form POST for the
 * dissolve_group_chat action to the model. putModel_ starts the call: putServerModel hands this
 * instance to requestToServer, which resolves @name(...) markers, has getRequest build the POST
 * from the values getAllFields extracts, executes it on the shared client and lets processResponse
 * read the reply back into the same instance. Each Gson is built fresh by getGson around a
 * ModelExclusionStrategy, which can limit base-class fields to a comma-separated list and drops
 * generated-class, ActiveAndroid Model, static, transient, abstract and final fields.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.util.CastUtility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IMDissolveGroupChatModel_ extends IMDissolveGroupChatModel implements Serializable {

    /**
     * One client serves every instance and call; execute() in requestToServer blocks the calling
     * thread until the reply arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * writeObject does not write this field, so an instance restored by Java deserialization or
     * made by the public constructor has a null context until rebind is called.
     */
    private Context context_;

    /**
     * Reached through getInstance_; init_ is empty, so binding only stores the context.
     */
    private IMDissolveGroupChatModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson uses a no-argument constructor like this one for fromJson
     * results, which getServerModel and getServerModels then bind through rebind.
     */
    public IMDissolveGroupChatModel_() {
    }

    public static IMDissolveGroupChatModel_ getInstance_(Context context) {
        return new IMDissolveGroupChatModel_(context);
    }

    private void init_() {
    }

    /**
     * Gives a context to an instance that Gson or deserialization created without one.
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

    public void setChatId(String chatId) {
        this.chat_id = chatId;
    }

    /**
     * Writes only the three strings, in the same order readObject reads them; changing one order
     * without the other swaps the values.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
            throws java.io.IOException {
        stream.writeObject(uid);
        stream.writeObject(ticket);
        stream.writeObject(chat_id);
    }

    private void readObject(java.io.ObjectInputStream stream)
            throws java.io.IOException, ClassNotFoundException {
        uid = (String) stream.readObject();
        ticket = (String) stream.readObject();
        chat_id = (String) stream.readObject();
    }

    private void ensureImports() {
    }

    /**
     * Both strategies get the same field list, so writing and parsing see the same fields.
     * serializeNulls keeps unset fields as JSON null, which is why getAllFields can yield the text
     * null.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(IMDissolveGroupChatModel_ _instance, String currentLoadedFields) {
        return new com.google.gson.GsonBuilder()
                .addSerializationExclusionStrategy(new IMDissolveGroupChatModel_.ModelExclusionStrategy(_instance, currentLoadedFields))
                .addDeserializationExclusionStrategy(new IMDissolveGroupChatModel_.ModelExclusionStrategy(_instance, currentLoadedFields))
                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
                .serializeNulls();
    }

    /**
     * Builds a request only when action is exactly dissolve_group_chat and an instance is given,
     * else returns null. The URL is the fixed endpoint plus ConstantConfig.BASE_QUERY, so baseUrl
     * does not reach the request.
     */
    private static Request getRequest(String baseUrl, String action, String currentLoadedFields, final IMDissolveGroupChatModel_ modelInstance) {
        Request request = null;
        if (action.equals("dissolve_group_chat") && modelInstance != null) {
            Request.Builder builder = new Request.Builder();
            String finalUrl = "http://preapi.shop.example/interfaceChat?action=dissolve_group_chat&appver=3.5.06&devicetype=android&platform=android"
                    + ConstantConfig.BASE_QUERY;
            builder.url(finalUrl);
            // This list goes to getAllFields as the fields to keep. The default sends chat_id,
            // ticket and uid; a non-blank currentLoadedFields such as "uid" sends only uid, plus
            // any fields declared outside IMDissolveGroupChatModel that pass the other rules.
            String fieldsToIgnore = "chat_id, ticket, uid";
            // currentLoadedFields must not be null here, since trim is called on it.
            if (!currentLoadedFields.trim().equals("")) {
                fieldsToIgnore = currentLoadedFields;
            }
            Map<String, String> fields = modelInstance.getAllFields(fieldsToIgnore);
            // An empty map still yields a POST, with a zero-length body and no media type.
            if (!fields.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // The form pairs follow HashMap iteration order, which is not fixed.
                for (String field : fields.keySet())
                    formBuilder = formBuilder.add(field, fields.get(field));
                builder.post(formBuilder.build());
            } else {
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
        }
        return request;
    }

    /**
     * Returns the raw reply text after reading it into modelInstance. An empty array or non-object
     * JSON returns null, which putServerModel turns into a null result. For an array of objects
     * only the first one is used, and malformed JSON throws JsonParseException for requestToServer
     * to convert.
     */
    private static String processResponse(String json, String baseUrl, String action, String currentLoadedFields, final IMDissolveGroupChatModel_ modelInstance) {
        if (action.equals("dissolve_group_chat") && modelInstance != null) {
            JsonElement o = new JsonParser().parse(json);
            if (o.isJsonArray()) {
                if (o.getAsJsonArray().size() == 0) return null;
                o = o.getAsJsonArray().get(0);
            }
            if (!o.isJsonObject()) return null;
            // Parsing uses no field list, so each base-class field present in the reply is read.
            // The parsed object and the caller's instance then go to CastUtility.copy.
            IMDissolveGroupChatModel_ inst = getGson().fromJson(o, IMDissolveGroupChatModel_.class);
            CastUtility.copy(inst, modelInstance);
        }
        return json;
    }

    /**
     * Returns this instance after a completed call or when baseUrl is server-ignore, and null when
     * the reply left nothing to read.
     */
    public Object putModel_(String baseUrl, String action, String fieldsToLoad) {
        Object result = new Object();
        if (result != null) {
            result = putServerModel(baseUrl, action, fieldsToLoad);
        }
        return result;
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * The argument becomes the strategy's field list, so it names fields to keep: toJson("uid")
     * writes uid but not ticket or chat_id, while null or blank writes every field that passes the
     * class and modifier rules.
     */
    public String toJson(String ignoredField) {
        return getGson(this, ignoredField).toJson(this);
    }

    /**
     * No field list applies here, and fields declared in a class whose name ends in _, such as
     * context_, are never read.
     */
    public static IMDissolveGroupChatModel_ fromJson(String json) {
        return getGson().fromJson(json, IMDissolveGroupChatModel_.class);
    }

    public static IMDissolveGroupChatModel_ fromJson(com.google.gson.JsonElement json) {
        return getGson().fromJson(json, IMDissolveGroupChatModel_.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type, which List.class alone
     * would lose, so the elements come back as IMDissolveGroupChatModel_.
     */
    public static List<IMDissolveGroupChatModel_> listFromJson(String json) {
        java.lang.reflect.Type listOfObjectType = new com.google.gson.reflect.TypeToken<List<IMDissolveGroupChatModel_>>() {
        }.getType();
        return (List<IMDissolveGroupChatModel_>) getGson().fromJson(json, listOfObjectType);
    }

    public static List<IMDissolveGroupChatModel_> listFromJson(com.google.gson.JsonElement json) {
        java.lang.reflect.Type listOfObjectType = new com.google.gson.reflect.TypeToken<List<IMDissolveGroupChatModel_>>() {
        }.getType();
        return (List<IMDissolveGroupChatModel_>) getGson().fromJson(json, listOfObjectType);
    }

    /**
     * A new Gson is built on every call; none is cached.
     */
    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(final IMDissolveGroupChatModel_ _instance, String currentLoadedFields) {
        return getGsonBuilder(_instance, currentLoadedFields).create();
    }

    private static String requestToServer(String baseUrl, String action, String currentLoadedFields, final IMDissolveGroupChatModel_ modelInstance) {
        Response response = null;
        String json = null;
        // Resolve @server(...) markers, drop any other @name(...) markers
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        java.util.regex.Matcher matcher = pattern.matcher(baseUrl);
        // The matcher scans the unchanged input while each hit is replaced everywhere in the
        // working copy, e.g. "@server(api/)chat@debug(x)" becomes "api/chat".
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                baseUrl = baseUrl.replace(matcher.group(0), matcher.group(2));
            } else {
                baseUrl = baseUrl.replace(matcher.group(0), "");
            }
        }

        pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(action);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            } else {
                action = action.replace(matcher.group(0), "");
            }
        }

        try {
            Request request = getRequest(baseUrl, action, currentLoadedFields, modelInstance);
            // getRequest gives null for an action other than dissolve_group_chat or a missing
            // instance. The result is then "" for an empty action and null otherwise, and no call
            // is made.
            if (request == null) {
                if (action.equals("")) json = "";
            } else {
                response = okHttpClient.newCall(request).execute();
                // Any status outside 200 to 299 becomes a ServerResponseException before the body
                // is read.
                if (!response.isSuccessful()) {
                    throw new com.ixrilix.declex.api.server.ServerResponseException(response);
                }
                json = processResponse(response.body().string(), baseUrl, action, currentLoadedFields, modelInstance);
            }
        } catch (IOException e) {
            // IOException, such as a failed connection, surfaces unchecked.
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            // A parse failure in processResponse is reported with the response rather than the
            // JSON text.
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
        }
        return json;
    }

    /**
     * Turns the reply text into a new model bound to context. An array yields its first object,
     * and an empty array or non-object yields null.
     */
    private static IMDissolveGroupChatModel_ getServerModel(Context context, String baseUrl, String action, String fieldsToLoad) {
        IMDissolveGroupChatModel_ model = null;
        String json = requestToServer(baseUrl, action, fieldsToLoad, null);
        if (json != null) {
            try {
                com.google.gson.JsonElement o = new com.google.gson.JsonParser().parse(json);
                if (o.isJsonArray()) {
                    if (o.getAsJsonArray().size() == 0) return null;
                    o = o.getAsJsonArray().get(0);
                }
                if (o.isJsonObject()) {
                    model = fromJson(o);
                    if (model != null) model.rebind(context);
                } else return null;
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(json, e);
            }
        }
        return model;
    }

    /**
     * server-ignore skips the network and returns this unchanged. Otherwise a null text from
     * requestToServer, e.g. an empty-array reply or a non-matching action, makes the result null.
     */
    private IMDissolveGroupChatModel_ putServerModel(String baseUrl, String action, String fieldsToLoad) {
        if (!baseUrl.equals("server-ignore")) {
            String json = requestToServer(baseUrl, action, fieldsToLoad, this);
            if (json == null) return null;
        }
        return this;
    }

    /**
     * Returns a list on every path. Null text or JSON that is neither object nor array gives an
     * empty list, and a single object becomes a one-item list. An array is parsed whole, with each
     * element rebound.
     */
    private static List<IMDissolveGroupChatModel_> getServerModels(Context context, String baseUrl, String action, String fieldsToLoad) {
        List<IMDissolveGroupChatModel_> result;
        String json = requestToServer(baseUrl, action, fieldsToLoad, null);
        if (json == null) {
            result = new ArrayList<>();
        } else {
            try {
                com.google.gson.JsonElement o = new com.google.gson.JsonParser().parse(json);
                if (o.isJsonObject()) {
                    result = new ArrayList<>();
                    IMDissolveGroupChatModel_ model = fromJson(o);
                    if (model != null) model.rebind(context);
                    result.add(model);
                    return result;
                }
                if (!o.isJsonArray()) return new ArrayList<>();
                java.lang.reflect.Type listOfObjectType = new com.google.gson.reflect.TypeToken<List<IMDissolveGroupChatModel_>>() {
                }.getType();
                result = (List<IMDissolveGroupChatModel_>) getGson().fromJson(o, listOfObjectType);
                for (IMDissolveGroupChatModel_ model : result)
                    model.rebind(context);
                return result;
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(json, e);
            }
        }
        return result;
    }

    /**
     * Flattens the serialized instance into form values. A JSON string loses its outer quotes,
     * e.g. "42" becomes 42, while null, numbers and nested values keep their JSON text, so an
     * unset ticket is sent as null. Any failure, including output that is not a JSON object, is
     * rethrown unchecked.
     */
    private Map<String, String> getAllFields(String currentLoadedFields) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            JsonObject root = getGson(this, currentLoadedFields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> fieldEntry : root.entrySet()) {
                String value = fieldEntry.getValue().toString();
                if (value.startsWith("\""))
                    value = value.substring(1, value.length() - 1);
                result.put(fieldEntry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * fields is null when no list is given, which turns the list check off.
     */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance;
        private IMDissolveGroupChatModel_ inst;
        private List<String> fields;

        /**
         * Lazily makes one shared strategy with no field list, so only the class and modifier
         * rules apply.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(IMDissolveGroupChatModel_ inst, String currentLoadedFields) {
            this.inst = inst;
            if (currentLoadedFields != null && !currentLoadedFields.trim().equals("")) {
                // Splits on commas with any surrounding spaces, e.g. "chat_id, ticket ,uid" gives
                // [chat_id, ticket, uid]. Names are then matched exactly.
                fields = Arrays.asList(currentLoadedFields.split("\\s*[,]\\s*"));
            } else {
                fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            // Skip nothing
            return false;
        }

        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes fieldAttributes) {

            // The list applies only to fields declared in IMDissolveGroupChatModel. An unlisted
            // field there is skipped at once, and everything else falls through to the general
            // rules.
            if (fields == null || !((com.google.gson.FieldAttributes) fieldAttributes).getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMDissolveGroupChatModel")) {
            } else if (!fields.contains(((com.google.gson.FieldAttributes) fieldAttributes).getName())) {
                return true;
            }
            // Skips fields of any class whose name ends in _, so context_ never appears in JSON.
            // Also skips fields of ActiveAndroid's Model and any transient, static, abstract or
            // final field.
            return ((com.google.gson.FieldAttributes) fieldAttributes).getDeclaringClass().getName().endsWith("_") ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).hasModifier(java.lang.reflect.Modifier.TRANSIENT) ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).hasModifier(java.lang.reflect.Modifier.STATIC) ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).hasModifier(java.lang.reflect.Modifier.ABSTRACT) ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).hasModifier(java.lang.reflect.Modifier.FINAL);
        }

    }
}
