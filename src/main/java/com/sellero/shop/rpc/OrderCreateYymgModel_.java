/*
 * Adds the HTTP and JSON code that sends the order-create model. putModel_ goes through
 * putServerModel to requestToServer, which rewrites @tag(...) markers and asks getRequest for a
 * form POST built from the values getAllFields extracts with Gson. It then runs that request on
 * the shared OkHttp client and hands the body to processResponse, which passes the parsed reply
 * with this instance to CastUtility.copy. Each Gson is built per call by getGsonBuilder, with a
 * ModelExclusionStrategy that limits which fields take part. getServerModel and getServerModels
 * pass a null instance, for which getRequest builds nothing.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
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

@SuppressWarnings("unused")
public final class OrderCreateYymgModel_ extends OrderCreateYymgModel implements Serializable {
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * One client shared by every instance and every request of this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Kept out of JSON and the form body, because the exclusion strategy skips fields declared in
     * classes whose name ends with an underscore.
     */
    private Context context_;

    private OrderCreateYymgModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Also the constructor Gson uses when parsing, so parsed instances have a null context_ until
     * rebind is called.
     */
    public OrderCreateYymgModel_() {
    }

    public static OrderCreateYymgModel_ getInstance_(Context context) {
        return new OrderCreateYymgModel_(context);
    }

    private void init_() {
    }

    /**
     * Gives a context to instances built without one; getServerModel and getServerModels call it
     * on each parsed result.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public String getGoodsId() {
        return goods_id;
    }

    public void setGoodsId(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Writes uid, quantity, goods_id and ylhid in that order, and readObject must read them in the
     * same order; data and context_ are not written here.
     */
    private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
        stream.writeObject(uid);
        stream.writeInt(quantity);
        stream.writeObject(goods_id);
        stream.writeObject(ylhid);
    }

    private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {
        uid = (java.lang.String) stream.readObject();
        quantity = (int) stream.readInt();
        goods_id = (java.lang.String) stream.readObject();
        ylhid = (java.lang.String) stream.readObject();
    }

    private void ensureImports() {
    }

    /**
     * The same exclusion rules apply in both directions, and serializeNulls keeps null fields in
     * the tree as JSON nulls for getAllFields to drop.
     */
    private static GsonBuilder getGsonBuilder(OrderCreateYymgModel_ instance, String names) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, names)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, names)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Builds a request only for the name create with a non-null instance; any other name or a null
     * instance yields null.
     */
    private static Request getRequest(String query, String name, String names, OrderCreateYymgModel_ instance) {
        Request request = null;
        Request.Builder requestBuilder;
        switch (name) {
            case "create":
                if (instance != null) {
                    requestBuilder = new Request.Builder();
                    requestBuilder.url("http://preapi.shop.example/yymg/create");
                    // names must be non-null; blank falls back to the four annotated fields, e.g.
                    // uid u1, quantity 2, goods_id and ylhid null gives only the pairs uid=u1 and
                    // quantity=2.
                    Map<String, String> fieldsMap = instance.getAllFields(names.trim().equals("") ? "uid, goods_id, quantity, ylhid" : names);
                    if (!fieldsMap.isEmpty()) {
                        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                        // Pairs follow HashMap iteration order, not field order.
                        for (String key : fieldsMap.keySet()) {
                            formEncodingBuilder = formEncodingBuilder.add(key, fieldsMap.get(key));
                        }
                        requestBuilder.post((formEncodingBuilder.build()));
                    } else
                        requestBuilder.post(RequestBody.create(null, new byte[0]));
                    request = requestBuilder.build();
                }
                break;
        }
        return request;
    }

    /**
     * For create with an instance, an array contributes only its first element. An empty array or
     * a non-object gives null, which putServerModel reports as failure. The raw body is returned
     * on success, and malformed JSON throws JsonParseException for requestToServer to rewrap.
     */
    private static String processResponse(String response, String query, String name, String names, OrderCreateYymgModel_ instance) {
        switch (name) {
            case "create":
                if (instance != null) {
                    JsonElement jsonElement = new JsonParser().parse(response);
                    if (jsonElement.isJsonArray()) {
                        JsonArray array = jsonElement.getAsJsonArray();
                        if (array.size() == 0)
                            return null;
                        jsonElement = array.get(0);
                    }
                    if (!jsonElement.isJsonObject())
                        return null;
                    CastUtility.copy(getGson().fromJson(jsonElement, OrderCreateYymgModel_.class), instance);
                }
                break;
        }
        return response;
    }

    /**
     * The new Object is never null, so this always delegates to putServerModel and returns this
     * instance or null.
     */
    public Object putModel_(String query, String name, String names) {
        Object object = new Object();
        return object != null ? putServerModel(query, name, names) : object;
    }

    /**
     * Both branches return an empty instance bound to context; no load request is made.
     */
    public static OrderCreateYymgModel_ getModel_(Context context, String query, String name, String names, List<Class<? extends Annotation>> classes) {
        OrderCreateYymgModel_ result = null;
        if (classes.contains(UseModel.class)) {
            result = new OrderCreateYymgModel_(context);
        } else {
            result = new OrderCreateYymgModel_(context);
        }
        return result;
    }

    public void modelInit_(String query, String name, String names) {
    }

    public String toJson() {
        return toJson(null);
    }

    public String toJson(String names) {
        return getGson(this, names).toJson(this);
    }

    public static OrderCreateYymgModel_ fromJson(String json) {
        return getGson().fromJson(json, OrderCreateYymgModel_.class);
    }

    public static OrderCreateYymgModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, OrderCreateYymgModel_.class);
    }

    public static List<OrderCreateYymgModel_> listFromJson(String json) {
        java.lang.reflect.Type type = new TypeToken<List<OrderCreateYymgModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    public static List<OrderCreateYymgModel_> listFromJson(JsonElement json) {
        java.lang.reflect.Type type = new TypeToken<List<OrderCreateYymgModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(OrderCreateYymgModel_ instance, String names) {
        return getGsonBuilder(instance, names).create();
    }

    private static String requestToServer(String query, String name, String names, OrderCreateYymgModel_ instance) {
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m = pattern.matcher(query);
        while (m.find()) {
            if (m.group(1).equals("server"))
                query = query.replace(m.group(0), m.group(2));

            else
                query = query.replace(m.group(0), "");
        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        m = pattern.matcher(name);
        while (m.find()) {
            if (m.group(1).equals("server"))
                name = name.replace(m.group(0), m.group(2));
            else
                name = name.replace(m.group(0), "");

        }

        Response response = null;
        try {
            Request request = getRequest(query, name, names, instance);
            // An empty name with no request returns an empty string; otherwise null signals that
            // nothing was sent.
            if (request == null)
                return name.equals("") ? "" : null;

            response = okHttpClient.newCall(request).execute();
            // Non-2xx statuses throw before the body is read.
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            String body = response.body().string();
            return processResponse(body, query, name, names, instance);

        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

    }

    /**
     * Parses the reply's object, or the first element of an array, and rebinds it to context. It
     * returns null for no response, an empty array or a non-object.
     */
    private static OrderCreateYymgModel_ getServerModel(Context context, String query, String name, String names) {
        OrderCreateYymgModel_ result = null;
        String response = requestToServer(query, name, names, null);
        if (response != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);

                if (jsonElement.isJsonArray()) {
                    JsonArray array = jsonElement.getAsJsonArray();
                    if (array.size() == 0)
                        return result;
                    jsonElement = array.get(0);
                }

                if (jsonElement.isJsonObject()) {
                    result = fromJson(jsonElement);
                    if (result != null) {
                        result.rebind(context);
                    }
                }

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return result;
    }

    /**
     * server-ignore skips the network and counts as success. Otherwise success means a 2xx reply
     * whose JSON is an object, or an array whose first element is an object.
     */
    private OrderCreateYymgModel_ putServerModel(String query, String name, String names) {

        if (query.equals("server-ignore") || requestToServer(query, name, names, this) != null)
            return this;

        return null;
    }

    /**
     * An object becomes a one-element list and an array is parsed whole, with each element
     * rebound. No response, or any other JSON, gives an empty list.
     */
    private static List<OrderCreateYymgModel_> getServerModels(Context context, String query, String name, String names) {
        List<OrderCreateYymgModel_> result;
        String response = requestToServer(query, name, names, null);
        if (response == null) {
            result = new ArrayList<>();
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);

                if (jsonElement.isJsonObject()) {

                    result = new ArrayList<>();
                    OrderCreateYymgModel_ inst = fromJson(jsonElement);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                    result.add(inst);

                } else if (jsonElement.isJsonArray()) {
                    java.lang.reflect.Type type = new TypeToken<List<OrderCreateYymgModel_>>() {
                    }.getType();
                    result = getGson().fromJson(jsonElement, type);
                    for (OrderCreateYymgModel_ inst : result) {
                        inst.rebind(context);
                    }
                } else
                    result = new ArrayList<>();

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }

        return result;
    }

    /**
     * Turns the filtered Gson tree into form values. JSON nulls are skipped, primitives use their
     * plain text (quantity 3 gives 3), and nested objects or arrays are sent as JSON text. Any
     * failure is rethrown unchecked.
     */
    private Map<String, String> getAllFields(String names) {
        Map<String, String> fieldMap = new HashMap<>();
        try {
            JsonObject object = getGson(this, names).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> element : object.entrySet()) {
                JsonElement json = element.getValue();
                if (json.isJsonNull()) {
                    continue;
                }
                String value = json.isJsonPrimitive() ? json.getAsString() : json.toString();
                fieldMap.put(element.getKey(), value);
            }

            return fieldMap;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


    }

    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private OrderCreateYymgModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        /**
         * Returns one lazily created, shared strategy that has no name list.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        /**
         * A null or blank string means no name filter. Otherwise it is split on commas with
         * surrounding spaces, e.g. uid , quantity gives [uid, quantity].
         */
        public ModelExclusionStrategy(OrderCreateYymgModel_ inst, String fields) {
            this.inst = inst;
            if (fields != null && !fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }

        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * A field is skipped in any of these cases: a name list exists, the field is declared in
         * OrderCreateYymgModel, and its name is not listed; the field is declared in a class whose
         * name ends with an underscore; it belongs to the imported Model class; or it is final,
         * static, abstract or transient.
         */
        public boolean shouldSkipField(FieldAttributes field) {

            return (this.fields != null && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.OrderCreateYymgModel")
                    && !this.fields.contains(field.getName())) ||
                    field.getDeclaringClass().getName().endsWith("_") ||
                    field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    field.hasModifier(Modifier.FINAL) ||
                    field.hasModifier(Modifier.STATIC) ||
                    field.hasModifier(Modifier.ABSTRACT) ||
                    field.hasModifier(Modifier.TRANSIENT);
        }

        public void clearExclusion() {
        }
    }
}
