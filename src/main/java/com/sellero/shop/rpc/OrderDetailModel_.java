/*
 * Adds the code that loads order details over HTTP. getModel_ and getModelList_ use the annotation
 * classes passed in to choose between building blank instances and calling getServerModel or
 * getServerModels. Those pass a null instance to requestToServer, which rewrites @tag(...)
 * markers, gets a GET from getRequest and runs it on the shared OkHttp client. The body is
 * returned for parsing with a Gson from getGsonBuilder. Parsed models are rebound to the caller's
 * context, and a non-null instance gets no request.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.sellero.shop.AppGlobals;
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
public final class OrderDetailModel_ extends OrderDetailModel implements Serializable {
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * One client shared by every instance and every request of this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Skipped by the exclusion strategy because its declaring class name ends with an underscore.
     */
    private Context context_;

    private OrderDetailModel_(Context context) {
        context_ = context;
        init_();
    }

    public OrderDetailModel_() {
    }

    public static OrderDetailModel_ getInstance_(Context context) {
        return new OrderDetailModel_(context);
    }

    private void init_() {
    }

    /**
     * Gives a context to instances that Gson created without one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes and reads nothing for this class, so context_ is null after deserialization.
     */
    private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
    }

    private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * serializeNulls keeps null fields in the tree, which getAllFields then turns into the text
     * null.
     */
    private static GsonBuilder getGsonBuilder(OrderDetailModel_ instance, String names) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, names)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, names)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Builds a GET only for orderDetail and only when no instance is given. The query is
     * concatenated as is, so it must already be URL-encoded; query order_id=7 adds the pair
     * order_id=7. AppGlobals.currentUser must be set, since its uid and ticket are read here.
     */
    private static Request getRequest(String query, String name, String names, OrderDetailModel_ instance) {
        Request request = null;
        Request.Builder requestBuilder;
        switch (name) {
            case "orderDetail":
                if (instance == null) {
                    requestBuilder = new Request.Builder();
                    requestBuilder.url("http://preapi.shop.example/interface?action=orderDetail&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket() + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);

                    request = requestBuilder.build();
                }
                break;
        }
        return request;
    }

    /**
     * Returns the body unchanged in every case; parsing happens in getServerModel or
     * getServerModels.
     */
    private static String processResponse(String response, String query, String name, String names, OrderDetailModel_ instance) {
        switch (name) {
            case "orderDetail":
                if (instance == null) {
                    return response;
                }
                break;
        }
        return response;
    }

    /**
     * With UseModel, a blank instance is returned without a request. Otherwise the server model is
     * loaded, and a null result is replaced by a blank instance, so callers never get null.
     */
    public static OrderDetailModel_ getModel_(Context context, String query, String name, String names, List<Class<? extends Annotation>> classes) {
        OrderDetailModel_ result = null;
        if (classes.contains(UseModel.class)) {
            result = new OrderDetailModel_(context);
        } else if (classes.contains(ServerModel.class)) {
            result = getServerModel(context, query, name, names);
            if (result == null)
                result = new OrderDetailModel_(context);
        } else {
            result = getServerModel(context, query, name, names);
            if (result == null) {
                result = new OrderDetailModel_(context);
            }
        }
        return result;
    }

    public static List<OrderDetailModel_> getModelList_(Context context, String query, String name, String names, List<Class<? extends Annotation>> classes) {
        List<OrderDetailModel_> result;
        // The query is read as $-separated name=value pairs, and only count is used. For example,
        // count=3$page=1 gives three blank instances, and an empty query gives an empty list. Each
        // pair needs an = sign, and count must be an integer, or substring or Integer.valueOf
        // throws.
        if (classes.contains(UseModel.class)) {// For usemodel, attributes are url vars
            String[] attrsquery = new String[0];
            result = new ArrayList<>();
            if (!query.equals(""))
                attrsquery = query.split("\\$");
            for (String attr : attrsquery) {
                String attrName = attr.substring(0, attr.indexOf("="));
                String attrValue = attr.substring(attr.indexOf("=") + 1);
                if (attrName.equals("count")) {
                    for (int i = 0; i < Integer.valueOf(attrValue).intValue(); i++) {
                        result.add(new OrderDetailModel_(context));
                    }
                }
            }
        } else if (classes.contains(ServerModel.class)) {
            result = getServerModels(context, query, name, names);
        } else {
            // This fallback branch also turns a null or empty list into a new empty list.
            result = getServerModels(context, query, name, names);
            if (result == null || result.isEmpty())
                result = new ArrayList<>();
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

    public static OrderDetailModel_ fromJson(String json) {
        return getGson().fromJson(json, OrderDetailModel_.class);
    }

    public static OrderDetailModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, OrderDetailModel_.class);
    }

    public static List<OrderDetailModel_> listFromJson(String json) {
        java.lang.reflect.Type type = new TypeToken<List<OrderDetailModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    public static List<OrderDetailModel_> listFromJson(JsonElement json) {
        java.lang.reflect.Type type = new TypeToken<List<OrderDetailModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(OrderDetailModel_ instance, String names) {
        return getGsonBuilder(instance, names).create();
    }

    private static String requestToServer(String query, String name, String names, OrderDetailModel_ instance) {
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
            // Here null comes from a non-null instance or an unknown name; an empty name returns
            // an empty string instead.
            if (request == null)
                return name.equals("") ? "" : null;

            response = okHttpClient.newCall(request).execute();
            // Non-2xx statuses throw ServerResponseException before the body is read.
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
    private static OrderDetailModel_ getServerModel(Context context, String query, String name, String names) {
        OrderDetailModel_ result = null;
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
     * Any query other than server-ignore passes this instance, for which getRequest builds no
     * request, so with a non-empty name the result is null.
     */
    private OrderDetailModel_ putServerModel(String query, String name, String names) {

        if (query.equals("server-ignore") || requestToServer(query, name, names, this) != null)
            return this;

        return null;
    }

    /**
     * An object becomes a one-element list and an array is parsed whole, with each element
     * rebound. No response, or any other JSON, gives an empty list.
     */
    private static List<OrderDetailModel_> getServerModels(Context context, String query, String name, String names) {
        List<OrderDetailModel_> result;
        String response = requestToServer(query, name, names, null);
        if (response == null) {
            result = new ArrayList<>();
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);

                if (jsonElement.isJsonObject()) {

                    result = new ArrayList<>();
                    OrderDetailModel_ inst = fromJson(jsonElement);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                    result.add(inst);

                } else if (jsonElement.isJsonArray()) {
                    java.lang.reflect.Type type = new TypeToken<List<OrderDetailModel_>>() {
                    }.getType();
                    result = getGson().fromJson(jsonElement, type);
                    for (OrderDetailModel_ inst : result) {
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
     * Takes each value's JSON text and strips the outer quotes of strings, so abc in quotes
     * becomes abc, 3 stays 3 and a JSON null becomes the text null. Escape sequences inside
     * strings stay as written.
     */
    private Map<String, String> getAllFields(String names) {
        Map<String, String> fieldMap = new HashMap<>();
        try {
            JsonObject object = getGson(this, names).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> element : object.entrySet()) {
                String value = element.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                fieldMap.put(element.getKey(), value);
            }

            return fieldMap;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


    }

    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private OrderDetailModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        /**
         * A null or blank string means no name filter; otherwise it is split on commas with
         * surrounding spaces.
         */
        public ModelExclusionStrategy(OrderDetailModel_ inst, String fields) {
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
         * OrderDetailModel, and its name is not listed; the field's class name ends with an
         * underscore; it belongs to the imported Model class; or it is final, static, abstract or
         * transient.
         */
        public boolean shouldSkipField(FieldAttributes field) {

            return (this.fields != null && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.OrderDetailModel")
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
