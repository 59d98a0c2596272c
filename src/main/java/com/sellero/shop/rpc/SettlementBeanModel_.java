/*
 * Extends SettlementBeanModel with Gson JSON mapping and an OkHttp round trip for the
 * settlementcart form POST. putModel_ leads to putServerModel, which calls requestToServer. That
 * method strips @marker(...) text, gets a request from getRequest (whose form body comes from
 * getAllFields) and runs it on the one static client. processResponse parses a successful body and
 * passes a deserialized instance, with this object, to CastUtility.copy. Every Gson is built fresh
 * through getGsonBuilder with ModelExclusionStrategy, which limits fields to a comma list and
 * drops fields of classes named with a trailing underscore.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.bean.SettlementBean;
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SettlementBeanModel_
        extends SettlementBeanModel
        implements Serializable
{


    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Set by the Context constructor and by rebind. Instances that Gson builds through the public
     * no-argument constructor hold null here until rebind is called. The trailing underscore keeps
     * this field out of JSON.
     */
    private Context context_;
    /**
     * One client is shared by every instance and call, so all requests reuse its connection pool
     * and dispatcher.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();


    /**
     * Used by getInstance_ and getModel_. Server-loaded instances get their context through rebind
     * instead.
     */
    private SettlementBeanModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson creates instances through this public no-argument constructor, so such instances have
     * no context.
     */
    public SettlementBeanModel_() {

    }

    public static SettlementBeanModel_ getInstance_(Context context) {
        return new SettlementBeanModel_(context);
    }

    private void init_() {
    }

    /**
     * Reattaches a context after deserialization. getServerModel and getServerModels call this on
     * each model they parse.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Alias for the inherited cart_ids field, so setCartIds and setCart_ids write the same value.
     */
    public void setCartIds(String cart_ids) {

        super.cart_ids = cart_ids;

    }

    /**
     * Reads the same field as getCart_ids.
     */
    public String getCartIds() {

        return super.cart_ids;

    }

    /**
     * The write order must match readObject exactly. context_ is not written. data goes through
     * the stream, so a SettlementBean that is not Serializable makes this throw
     * NotSerializableException.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
            throws IOException {

        stream.writeObject(uid);
        stream.writeObject(cart_ids);
        stream.writeObject(ticket);
        stream.writeObject(data);
        stream.writeObject(direct);
        stream.writeObject(sid);

    }

    /**
     * Reads in the order writeObject wrote: uid, cart_ids, ticket, data, direct, sid. context_
     * stays null until rebind.
     */
    private void readObject(java.io.ObjectInputStream stream)
            throws IOException, ClassNotFoundException {

        uid = (String) stream.readObject();
        cart_ids = (String) stream.readObject();
        ticket = (String) stream.readObject();
        data = (SettlementBean) stream.readObject();
        direct = (String) stream.readObject();
        sid = (String) stream.readObject();


    }

    private void ensureImports() {
    }

    /**
     * Both directions get equal strategies, so one field list limits serialization and
     * deserialization alike. excludeFieldsWithModifiers replaces Gson's default static/transient
     * exclusion with final, static and transient. serializeNulls keeps null fields as JSON null,
     * so getAllFields still sees every listed key.
     */
    private static GsonBuilder getGsonBuilder(final SettlementBeanModel_ obj, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(obj, fields))
                .addDeserializationExclusionStrategy
                        (new ModelExclusionStrategy(obj, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Builds a request only when the name is settlementcart and obj is non-null. Any other case
     * returns null, which requestToServer turns into "" for an empty name and null otherwise.
     */
    private static Request getRequest(String action, String name, String fields, SettlementBeanModel_ obj) {
        Request.Builder builder;
        Request httpRequest = null;

        if ((name.equals("settlementcart") && obj != null)) {
            builder = new Request.Builder();
            // The URL is fixed to the base URL plus the put action path; the action argument does
            // not change it.
            builder.url("http://api.shop.example/" + "order/ConfirmOrderPage");


            java.util.Map<String, String> params;

            // A blank list falls back to the five annotated fields: "" or "  " becomes "ticket,
            // cart_ids, uid, direct, sid". fields must not be null, since trim is called on it.
            fields = fields.trim().equals("") ? "ticket, cart_ids, uid, direct, sid" : fields;
            params = obj.getAllFields(fields);

            // With no fields the request still POSTs, using an empty body with no media type.
            if (!params.isEmpty()) {
                FormBody.Builder serverParams = new FormBody.Builder();

                // Adds each key with its text value; OkHttp form-encodes them. HashMap iteration
                // leaves the parameter order unspecified.
                for (String key : params.keySet())
                    serverParams = serverParams.add(key, params.get(key));

                builder.post(serverParams.build());
            } else {
                builder.post(RequestBody.create(null, new byte[0]));
            }

            httpRequest = builder.build();
        }
        return httpRequest;
    }

    /**
     * Returns the raw reply text when a JSON object was applied or when the name is not
     * settlementcart. Returns null for an empty array or a non-object value, and putServerModel
     * reports that as a failed put. For an array, only the first element counts:
     * [{"uid":"7"},{"uid":"8"}] uses the object with uid 7.
     */
    private static String processResponse(String response, String action, String name, String fields, SettlementBeanModel_ obj) {
        if (name.equals("settlementcart") && obj != null) {
            JsonElement serverResponse = new JsonParser().parse(response);

            if (serverResponse.isJsonArray()) {
                if (serverResponse.getAsJsonArray().size() == 0)
                    return null;
                else
                    serverResponse = serverResponse.getAsJsonArray().get(0);
            }

            if (serverResponse.isJsonObject()) {
                SettlementBeanModel_ resultObj =
                        getGson().fromJson(serverResponse, SettlementBeanModel_.class);

                // resultObj comes from getGson() with no field filter. It is passed with the
                // caller's obj to CastUtility.copy and not kept afterwards.
                CastUtility.copy(resultObj, obj);

            } else {
                return null;
            }
        }
        return response;
    }

    /**
     * Runs the put request through putServerModel. Returns this model on success, or null when the
     * reply yields nothing.
     */
    public Object putModel_(String action, String name, String fields) {
        Object _model = new Object();
        return _model != null ? putServerModel(action, name, fields) : _model;
    }

    /**
     * Returns a new instance bound to context in both branches, without contacting the server.
     * annotations must not be null.
     */
    public static SettlementBeanModel_ getModel_(Context context, String action, String name, String fields, List<Class<? extends Annotation>> annotations) {
        SettlementBeanModel_ _model;
        if (annotations.contains(UseModel.class)) {
            _model = new SettlementBeanModel_(context);
        } else {
            _model = new SettlementBeanModel_(context);
        }
        return _model;
    }

    public void modelInit_(String action, String name, String fields) {
    }

    /**
     * With a null list the name filter is off, so every field that ModelExclusionStrategy allows
     * is serialized.
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma list such as "uid, sid". It only filters fields declared in
     * SettlementBeanModel, so fields from its superclasses pass this test.
     */
    public String toJson(String fields) {
        Gson gson = getGson(this, fields);
        return gson.toJson(this);
    }

    /**
     * Deserializes with no field filter. The result has no context until rebind.
     */
    public static SettlementBeanModel_ fromJson(String json) {
        Gson gson = getGson();
        return gson.fromJson(json, SettlementBeanModel_.class);
    }

    public static SettlementBeanModel_ fromJson(JsonElement json) {
        Gson gson = getGson();
        return gson.fromJson(json, SettlementBeanModel_.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the List element type, which a plain class literal
     * would lose at runtime.
     */
    public static List<SettlementBeanModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<SettlementBeanModel_>>() {
        }.getType();
        Gson gson = getGson();
        return gson.fromJson(json, listType);
    }

    public static List<SettlementBeanModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<SettlementBeanModel_>>() {
        }.getType();
        Gson gson = getGson();
        return gson.fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(SettlementBeanModel_ obj, String fields) {
        return getGsonBuilder(obj, fields).create();
    }

    /**
     * Returns the processed reply. When no request applies, it returns "" for an empty name and
     * null otherwise. A non-2xx status throws ServerResponseException, an I/O failure is wrapped
     * in RuntimeException, and a JSON parse failure in processResponse becomes
     * ServerJsonParseException.
     */
    private static String requestToServer(String action, String name, String fields, SettlementBeanModel_ obj) {
        Response response = null;

        // Markers like @server(value) keep their value; any other @marker(...) is removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher;

        // Replacements go into action while the matcher keeps scanning the original text, so
        // "@server(order/x)@cache(5)" becomes "order/x". A marker value cannot contain ')' because
        // the group stops at the first one.
        matcher = pattern.matcher(action);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            } else {
                action = action.replace(matcher.group(0), "");
            }
        }

        matcher = pattern.matcher(name);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                name = name.replace(matcher.group(0), matcher.group(2));
            } else {
                name = name.replace(matcher.group(0), "");
            }
        }

        try {
            Request request = getRequest(action, name, fields, obj);
            if (request == null) {
                return name.equals("") ? "" : null;
            } else {
                // execute is synchronous and blocks the calling thread, so this must not run on
                // Android's main thread.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    return processResponse(response.body().string(), action, name, fields, obj);
                }
                throw new ServerResponseException(response);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            // Only processResponse throws JsonParseException here, so response is the successful
            // reply whose body has already been read.
            throw new ServerJsonParseException(response);
        }

    }

    /**
     * Loads one model with a null obj. For an array reply only the first element is used, and an
     * empty array yields null. Malformed JSON is rethrown as ServerJsonParseException carrying the
     * text.
     */
    private static SettlementBeanModel_ getServerModel(Context context, String action, String name, String fields) {
        SettlementBeanModel_ _model = null;

        String response = requestToServer(action, name, fields, null);
        if (response != null) {
            try {
                JsonElement serverResponse = new JsonParser().parse(response);

                if (serverResponse.isJsonArray()) {
                    if (serverResponse.getAsJsonArray().size() == 0)
                        return _model;
                    else
                        serverResponse = serverResponse.getAsJsonArray().get(0);
                }

                if (serverResponse.isJsonObject()) {
                    _model = fromJson(serverResponse);

                    if (_model != null) {
                        _model.rebind(context);
                    }

                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return _model;
    }

    /**
     * The action "server-ignore" skips the request and reports success. Otherwise success means
     * requestToServer returned non-null.
     */
    private SettlementBeanModel_ putServerModel(String action, String name, String fields) {
        return action.equals("server-ignore") || requestToServer(action, name, fields, this) != null ?
                this : null;
    }

    /**
     * An object reply becomes a one-element list. An array is deserialized whole and each element
     * is rebound. A null response or any other JSON value gives an empty list.
     */
    private static List<SettlementBeanModel_> getServerModels(Context context, String action, String name, String fields) {
        String response = requestToServer(action, name, fields, null);

        List<SettlementBeanModel_> models;
        if (response == null) {
            models = new ArrayList<SettlementBeanModel_>();
        } else {
            try {
                JsonElement serverResponse = new JsonParser().parse(response);

                if (serverResponse.isJsonObject()) {
                    models = new ArrayList<SettlementBeanModel_>();
                    SettlementBeanModel_ model = fromJson(serverResponse);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else if (serverResponse.isJsonArray()) {
                    Type listType = new TypeToken<List<SettlementBeanModel_>>() {
                    }.getType();
                    models = getGson().fromJson(serverResponse, listType);

                    for (SettlementBeanModel_ model : models) {
                        model.rebind(context);
                    }
                } else {
                    models = new ArrayList<SettlementBeanModel_>();
                }

            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return models;
    }

    /**
     * Flattens the filtered JSON tree into form values. String values lose their surrounding
     * quotes ("abc" becomes abc), while numbers, booleans and nested objects keep their JSON text.
     * Any failure, including a tree that is not an object, is rethrown as RuntimeException.
     */
    private java.util.Map<String, String> getAllFields(String fields) {
        java.util.Map<String, String> map = new java.util.HashMap<String, String>();

        try {


            JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (java.util.Map.Entry<String, JsonElement> e : json.entrySet()) {
                String value = e.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                map.put(e.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    /**
     * Gson exclusion rule used for both directions. A non-null name list limits the fields
     * declared in SettlementBeanModel. Fields of classes named with a trailing underscore, or of
     * com.activeandroid Model, are always dropped.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private SettlementBeanModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Created on first call and kept in a static field. It has no name filter.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }

        public void clearExclusion() {

        }

        /**
         * Splits on commas together with any whitespace beside them, so "uid , sid" gives [uid,
         * sid]. Null or blank text sets no filter.
         */
        public ModelExclusionStrategy(SettlementBeanModel_ obj, String fields) {
            inst = obj;

            if (fields == null || fields.trim().equals(""))
                this.fields = null;
            else
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
             // No whole class is excluded, so nested types such as SettlementBean are serialized
             // field by field under shouldSkipField.
             return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A field is skipped when any clause holds. The underscore test removes this
            // subclass's own fields, such as context_ and okHttpClient.
            return
                    (fields != null
                            && f.getDeclaringClass().getName().equals(SettlementBeanModel.class.getName())
                            && !fields.contains(f.getName()))
                            || f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                            || f.hasModifier(Modifier.FINAL)
                            || f.hasModifier(Modifier.STATIC)
                            || f.hasModifier(Modifier.ABSTRACT)
                            || f.hasModifier(Modifier.TRANSIENT);
        }

    }
}
