/*
 * Adds accessors, Java serialization, Gson mapping and a blocking OkHttp form POST for the
 * exit_group_chat action to the model. putModel_ starts the call: putServerModel passes this
 * instance to requestToServer, which strips or resolves @name(...) markers, gets the POST from
 * getRequest using getAllFields' values, runs it on the shared client and has processResponse read
 * the reply into the same instance. getModel_ hands out new context-bound instances. Every Gson
 * comes fresh from getGson with a ModelExclusionStrategy that can restrict base-class fields to a
 * comma-separated list and drops generated-class, ActiveAndroid Model, static, transient, abstract
 * and final fields.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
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

public final class IMExitGroupChatModel_ extends IMExitGroupChatModel implements Serializable {

    /**
     * A single client is shared by all instances; its execute() in requestToServer blocks until
     * the reply arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Never written by writeObject, so an instance restored by Java deserialization or created by
     * the public constructor keeps a null context until rebind.
     */
    private Context context_;

    /**
     * Reached through getInstance_ or getModel_; init_ does nothing, so only the context is
     * stored.
     */
    private IMExitGroupChatModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson uses a no-argument constructor like this for fromJson results,
     * which getServerModel and getServerModels bind afterwards with rebind.
     */
    public IMExitGroupChatModel_() {
    }

    public static IMExitGroupChatModel_ getInstance_(Context context) {
        return new IMExitGroupChatModel_(context);
    }

    private void init_() {
    }

    /**
     * Supplies a context to an instance created by Gson or deserialization without one.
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
     * The write order uid, ticket, chat_id must match readObject exactly, or values land in the
     * wrong fields.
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
     * Serialization and parsing share one field list through the two strategies. serializeNulls
     * writes unset fields as JSON null, so getAllFields can turn them into the text null.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(IMExitGroupChatModel_ _instance, String currentLoadedFields) {
        return new com.google.gson.GsonBuilder()
                .addSerializationExclusionStrategy(new IMExitGroupChatModel_.ModelExclusionStrategy(_instance, currentLoadedFields))
                .addDeserializationExclusionStrategy(new IMExitGroupChatModel_.ModelExclusionStrategy(_instance, currentLoadedFields))
                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
                .serializeNulls();
    }

    /**
     * Returns null unless action is exactly exit_group_chat and an instance is present. The URL is
     * the fixed endpoint with ConstantConfig.BASE_QUERY appended, independent of baseUrl.
     */
    private static Request getRequest(String baseUrl, String action, String currentLoadedFields, final IMExitGroupChatModel_ modelInstance) {
        Request request = null;
        if (action.equals("exit_group_chat") && modelInstance != null) {
            Request.Builder builder = new Request.Builder();
            String finalUrl = "http://preapi.shop.example/interfaceChat?action=exit_group_chat&appver=3.5.06&devicetype=android&platform=android"
                    + ConstantConfig.BASE_QUERY;
            builder.url(finalUrl);
            // getAllFields treats this as the fields to keep. By default chat_id, ticket and uid
            // are sent; a non-blank currentLoadedFields like "chat_id" sends only chat_id, plus
            // any fields declared outside IMExitGroupChatModel that pass the other rules.
            String fieldsToIgnore = "chat_id, ticket, uid";
            // Calling trim means currentLoadedFields must be non-null.
            if (!currentLoadedFields.trim().equals("")) {
                fieldsToIgnore = currentLoadedFields;
            }
            Map<String, String> fields = modelInstance.getAllFields(fieldsToIgnore);
            // With no fields, the POST still goes out with an empty body and no media type.
            if (!fields.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Pair order comes from the HashMap and is not fixed.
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
     * Copies the reply into modelInstance and returns the raw text. An empty array or non-object
     * JSON gives null, which makes putServerModel return null. An array contributes only its first
     * element, and malformed JSON throws JsonParseException, which requestToServer converts.
     */
    private static String processResponse(String json, String baseUrl, String action, String currentLoadedFields, final IMExitGroupChatModel_ modelInstance) {
        if (action.equals("exit_group_chat") && modelInstance != null) {
            JsonElement o = new JsonParser().parse(json);
            if (o.isJsonArray()) {
                if (o.getAsJsonArray().size() == 0) return null;
                o = o.getAsJsonArray().get(0);
            }
            if (!o.isJsonObject()) return null;
            // With no field list, each base-class field present in the reply is parsed before both
            // objects go to CastUtility.copy.
            IMExitGroupChatModel_ inst = getGson().fromJson(o, IMExitGroupChatModel_.class);
            CastUtility.copy(inst, modelInstance);
        }
        return json;
    }

    /**
     * Returns this instance when the call completed or baseUrl is server-ignore, and null when the
     * reply had nothing usable.
     */
    public Object putModel_(String baseUrl, String action, String fieldsToLoad) {
        Object result = new Object();
        if (result != null) {
            result = putServerModel(baseUrl, action, fieldsToLoad);
        }
        return result;
    }

    /**
     * Both branches return a new instance bound to context; annotations must be non-null because
     * contains is called on it.
     */
    public static IMExitGroupChatModel_ getModel_(Context context, String currentLoadedFields, String baseUrl, String expectedActions, java.util.List<Class<? extends java.lang.annotation.Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) return new IMExitGroupChatModel_(context);
        return new IMExitGroupChatModel_(context);
    }

    public void modelInit_(String currentLoadedFields, String baseUrl, String expectedActions) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * The argument is a list of fields to keep: toJson("ticket") writes ticket only among the
     * base-class fields, while null or blank writes all that pass the class and modifier rules.
     */
    public String toJson(String ignoredField) {
        return getGson(this, ignoredField).toJson(this);
    }

    /**
     * Parsing applies no field list, and fields of classes whose names end in _, like context_,
     * are never filled.
     */
    public static IMExitGroupChatModel_ fromJson(String json) {
        return getGson().fromJson(json, IMExitGroupChatModel_.class);
    }

    public static IMExitGroupChatModel_ fromJson(com.google.gson.JsonElement json) {
        return getGson().fromJson(json, IMExitGroupChatModel_.class);
    }

    /**
     * An anonymous TypeToken subclass carries the List element type past erasure, so Gson builds
     * IMExitGroupChatModel_ elements.
     */
    public static List<IMExitGroupChatModel_> listFromJson(String json) {
        java.lang.reflect.Type listOfObjectType = new com.google.gson.reflect.TypeToken<List<IMExitGroupChatModel_>>() {
        }.getType();
        return (List<IMExitGroupChatModel_>) getGson().fromJson(json, listOfObjectType);
    }

    public static List<IMExitGroupChatModel_> listFromJson(com.google.gson.JsonElement json) {
        java.lang.reflect.Type listOfObjectType = new com.google.gson.reflect.TypeToken<List<IMExitGroupChatModel_>>() {
        }.getType();
        return (List<IMExitGroupChatModel_>) getGson().fromJson(json, listOfObjectType);
    }

    /**
     * Each call builds a new Gson rather than reusing one.
     */
    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(final IMExitGroupChatModel_ _instance, String currentLoadedFields) {
        return getGsonBuilder(_instance, currentLoadedFields).create();
    }

    private static String requestToServer(String baseUrl, String action, String currentLoadedFields, final IMExitGroupChatModel_ modelInstance) {
        Response response = null;
        String json = null;
        // Resolve @server(...) markers, drop any other @name(...) markers
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        java.util.regex.Matcher matcher = pattern.matcher(baseUrl);
        // Matching runs on the original text while each hit is replaced throughout the working
        // copy, e.g. "@server(api/)chat@trace(y)" becomes "api/chat".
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
            // A null request, from a different action or a missing instance, means no call is
            // made: the result is "" for an empty action and null otherwise.
            if (request == null) {
                if (action.equals("")) json = "";
            } else {
                response = okHttpClient.newCall(request).execute();
                // A status outside 200 to 299 is thrown as ServerResponseException without reading
                // the body.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                json = processResponse(response.body().string(), baseUrl, action, currentLoadedFields, modelInstance);
            }
        } catch (IOException e) {
            // Network and I/O failures are rethrown unchecked.
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            // Parse errors from processResponse carry the response, not the text.
            throw new ServerJsonParseException(response);
        }
        return json;
    }

    /**
     * Builds a new context-bound model from the reply: the first element of an array, or null for
     * an empty array or a non-object.
     */
    private static IMExitGroupChatModel_ getServerModel(Context context, String baseUrl, String action, String fieldsToLoad) {
        IMExitGroupChatModel_ model = null;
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
                throw new ServerJsonParseException(json, e);
            }
        }
        return model;
    }

    /**
     * With baseUrl server-ignore nothing is sent and this is returned. Otherwise a null text from
     * requestToServer, such as from an empty-array reply, turns the result into null.
     */
    private IMExitGroupChatModel_ putServerModel(String baseUrl, String action, String fieldsToLoad) {
        if (!baseUrl.equals("server-ignore")) {
            String json = requestToServer(baseUrl, action, fieldsToLoad, this);
            if (json == null) return null;
        }
        return this;
    }

    /**
     * Every path returns a list. A null text or JSON that is neither object nor array gives an
     * empty list, and one object gives a one-item list. An array is parsed whole and each element
     * rebound to context.
     */
    private static List<IMExitGroupChatModel_> getServerModels(Context context, String baseUrl, String action, String fieldsToLoad) {
        List<IMExitGroupChatModel_> result;
        String json = requestToServer(baseUrl, action, fieldsToLoad, null);
        if (json == null) {
            result = new ArrayList<>();
        } else {
            try {
                com.google.gson.JsonElement o = new com.google.gson.JsonParser().parse(json);
                if (o.isJsonObject()) {
                    result = new ArrayList<>();
                    IMExitGroupChatModel_ model = fromJson(o);
                    if (model != null) model.rebind(context);
                    result.add(model);
                    return result;
                }
                if (!o.isJsonArray()) return new ArrayList<>();
                java.lang.reflect.Type listOfObjectType = new com.google.gson.reflect.TypeToken<List<IMExitGroupChatModel_>>() {
                }.getType();
                result = (List<IMExitGroupChatModel_>) getGson().fromJson(o, listOfObjectType);
                for (IMExitGroupChatModel_ model : result)
                    model.rebind(context);
                return result;
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return result;
    }

    /**
     * Turns the serialized instance into form values. Quoted strings are unwrapped, e.g. "7"
     * becomes 7, while null, numbers and nested values keep their JSON text, so an unset uid is
     * sent as null. Any failure, including a non-object tree, is rethrown unchecked.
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
     * A null fields list disables the list check and leaves only the class and modifier rules.
     */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance;
        private IMExitGroupChatModel_ inst;
        private List<String> fields;

        /**
         * Creates one shared strategy on first use, with no field list.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(IMExitGroupChatModel_ inst, String currentLoadedFields) {
            this.inst = inst;
            if (currentLoadedFields != null && !currentLoadedFields.trim().equals("")) {
                // Splits on commas with optional spaces around them, e.g. "uid , ticket" gives
                // [uid, ticket]; matching is exact.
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

            // The list only governs fields declared in IMExitGroupChatModel. An unlisted field
            // there is skipped immediately, and all other fields go on to the general rules.
            if (fields == null || !((com.google.gson.FieldAttributes) fieldAttributes).getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMExitGroupChatModel")) {
            } else if (!fields.contains(((com.google.gson.FieldAttributes) fieldAttributes).getName())) {
                return true;
            }
            // Skips fields of any class whose name ends in _, keeping context_ out of JSON. Also
            // skips fields of ActiveAndroid's Model and every transient, static, abstract or final
            // field.
            return ((com.google.gson.FieldAttributes) fieldAttributes).getDeclaringClass().getName().endsWith("_") ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).hasModifier(java.lang.reflect.Modifier.TRANSIENT) ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).hasModifier(java.lang.reflect.Modifier.STATIC) ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).hasModifier(java.lang.reflect.Modifier.ABSTRACT) ||
                    ((com.google.gson.FieldAttributes) fieldAttributes).hasModifier(java.lang.reflect.Modifier.FINAL);
        }

    }
}
