/*
 * Loads seller information from the server and turns the JSON reply into SellerInfoModel_
 * instances. getModel_ and getModelList_ pick the path from the annotation types: with UseModel
 * they only create empty instances, otherwise they call getServerModel or getServerModels. Those
 * pass a null instance to requestToServer, which strips @tag(...) markers and gets a GET from
 * getRequest with the url argument as the query. It then runs that GET on the shared OkHttpClient
 * and returns the body unchanged. Parsing goes through getGsonBuilder, whose
 * ModelExclusionStrategy drops this subclass's own fields.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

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

public final class SellerInfoModel_
        extends SellerInfoModel
        implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Shared by every call; execute() blocks the calling thread until the reply arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Set by the constructor or rebind. Gson and deserialization leave it null until rebind is
     * called.
     */
    private Context context_;

    private SellerInfoModel_(Context context) {
        context_ = context;
        init_();
    }

    public SellerInfoModel_() {
    }

    /**
     * The static factory method to create SellerInfoModel_ instance
     */
    public static SellerInfoModel_ getInstance_(Context context) {
        return new SellerInfoModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this after Gson builds an instance, so the instance
     * carries the caller's context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }


    /**
     * Nothing is written or read for this class's own fields, so context_ does not survive
     * serialization.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
    }

    @SuppressWarnings("all")
    private void ensureImports() {
    }

    /**
     * The same strategy settings apply to reading and writing; serializeNulls keeps null fields in
     * toJson output.
     */
    private static GsonBuilder getGsonBuilder(SellerInfoModel_ instance,
                                              String attributes) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, attributes))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, attributes))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Builds a request only for the name sellerInfo with a null instance, which is what the load
     * paths pass. The url argument is spliced in as the query, so "id=7" lands right after
     * "action=sellerInfo&". No method is set, so the builder's default GET is used.
     */
    private static Request getRequest(String url, String name, String fields, SellerInfoModel_ instance) {
        Request request = null;

        if (name.equals("sellerInfo") && instance == null) {
            Request.Builder builder = new Request.Builder();

            final String urlTmp = "http://preapi.shopserver.example/interface?action=sellerInfo&" + url +
                    "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY;
            builder.url(urlTmp);

            request = builder.build();

        }

        return request;
    }

    /**
     * The body passes through unparsed; getServerModel and getServerModels parse it.
     */
    private static String processResponse(String response, String url, String name, String fields, SellerInfoModel_ instance) {

        return response;
    }

    @SuppressWarnings("unused")
    public static SellerInfoModel_ getModel_(Context context, String url, String name, String fields, List<Class<? extends Annotation>> types) {
        SellerInfoModel_ instance = null;

        if (types.contains(UseModel.class))
            instance = new SellerInfoModel_(context);
        else if (types.contains(ServerModel.class)) {
            instance = getServerModel(context, url, name, fields);
            if (instance == null)
                instance = new SellerInfoModel_(context);
        } else {
            instance = getServerModel(context, url, name, fields);
            if (instance == null) instance = new SellerInfoModel_(context);
        }

        return instance;

    }

    @SuppressWarnings("unused")
    public static List<SellerInfoModel_> getModelList_(Context context, String url, String name, String fields, List<Class<? extends Annotation>> types) {
        List<SellerInfoModel_> instances = null;

        if (types.contains(UseModel.class)) {
            instances = new ArrayList<SellerInfoModel_>();

            if (!url.equals("")) {
                for (String pair : url.split("\\$")) {
                    String key_ = pair.substring(0, pair.indexOf("="));
                    String value = pair.substring(pair.indexOf("=") + 1);

                    if (key_.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++)
                            instances.add(new SellerInfoModel_(context));
                    }
                }
            }
        } else if (types.contains(ServerModel.class)) {
            instances = getServerModels(context, url, name, fields);
        } else {
            instances = getServerModels(context, url, name, fields);
            // This branch also turns a null or empty server result into a new empty list.
            if (instances == null || instances.isEmpty())
                instances = new ArrayList<SellerInfoModel_>();
        }

        return instances;
    }

    @SuppressWarnings("unused")
    public void modelInit_(String url, String name, String fields) {

    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A comma list such as "data" limits output to those fields declared in SellerInfoModel; null
     * or blank writes every allowed field.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static SellerInfoModel_ fromJson(String json) {
        return getGson().fromJson(json, SellerInfoModel_.class);
    }

    public static SellerInfoModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, SellerInfoModel_.class);
    }

    public static List<SellerInfoModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the List element type for Gson.
        java.lang.reflect.Type listType = new TypeToken<List<SellerInfoModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<SellerInfoModel_> listFromJson(JsonElement json) {
        java.lang.reflect.Type listType = new TypeToken<List<SellerInfoModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }


    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on each call because the exclusion strategy holds that call's instance
     * and field list.
     */
    private static Gson getGson(SellerInfoModel_ instance, String attributes) {
        return getGsonBuilder(instance, attributes).create();
    }


    /**
     * Returns the body from processResponse. When no request is built, it returns "" if the
     * cleaned name is empty and null otherwise.
     */
    private static String requestToServer(
            String urlTmp, String nameTmp,
            String fields, SellerInfoModel_ instance) {

        String response = null;
        Response httpResponse = null;
        String url = urlTmp;
        String name = nameTmp;

        // "@server(x)" markers are replaced by x, any other "@tag(x)" marker is removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(url);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                url = url.replace(matcher.group(0), matcher.group(2));
            } else {
                url = url.replace(matcher.group(0), "");
            }
        }

        // The same marker rule applies to name, so "@server(sellerInfo)" becomes sellerInfo and
        // matches getRequest.
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(name);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                name = name.replace(matcher.group(0), matcher.group(2));
            } else {
                name = name.replace(matcher.group(0), "");
            }
        }

        try {

            Request request = getRequest(url, name, fields, instance);

            // getRequest gives null for another name or a non-null instance; only an empty name
            // turns that into "" instead of null.
            if (request == null) {
                if (name.equals("")) {
                    return "";
                } else {
                    return null;
                }
            }

            httpResponse = okHttpClient
                    .newCall(request)
                    .execute();

            // Any status outside 200–299 is thrown as ServerResponseException before the body is
            // read.
            if (!httpResponse.isSuccessful()) throw new ServerResponseException(httpResponse);

            ResponseBody body = httpResponse.body();

            // string() reads the whole body into memory at once.
            String bodyString = body.string();

            response = processResponse(bodyString, url, name, fields, instance);

        } catch (IOException e) {
            // I/O failures are rethrown unchecked; a JsonParseException becomes
            // ServerJsonParseException carrying the HTTP response.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(httpResponse);
        }

        return response;
    }

    /**
     * Reads an object reply, or the first element of an array reply, into a new instance bound to
     * context. An empty array or any other JSON gives null, which getModel_ replaces with an empty
     * instance.
     */
    private static SellerInfoModel_ getServerModel(Context context, String url, String name, String fields) {
        SellerInfoModel_ instance = null;
        String response = requestToServer(url, name, fields, null);

        if (response != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if (jsonElement.isJsonArray()) {
                    JsonArray array = jsonElement.getAsJsonArray();
                    if (array.size() == 0) return null;
                    jsonElement = array.get(0);
                }
                if (jsonElement.isJsonObject()) {
                    instance = (SellerInfoModel_.fromJson(jsonElement));
                    if (instance != null) instance.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }

        return instance;
    }


    /**
     * "server-ignore" returns this without a request. Otherwise getRequest builds nothing for a
     * non-null instance, so for the name sellerInfo requestToServer returns null and so does this
     * method.
     */
    private SellerInfoModel_ putServerModel(String url, String name, String fields) {
        if (!url.equals("server-ignore") && requestToServer(url, name, fields, this) == null)
            return null;
        return this;
    }

    /**
     * A null response gives an empty list and an object reply gives a one-element list. An array
     * reply is read as a list with every item bound to context, and any other JSON gives an empty
     * list.
     */
    private static List<SellerInfoModel_> getServerModels(Context context, String url, String name, String fields) {
        List<SellerInfoModel_> instances;
        String response = requestToServer(url, name, fields, null);

        if (response == null) {
            return new ArrayList<SellerInfoModel_>();
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if (jsonElement.isJsonObject()) {
                    instances = new ArrayList<SellerInfoModel_>();
                    SellerInfoModel_ instance = (SellerInfoModel_.fromJson(jsonElement));
                    if (instance != null) instance.rebind(context);
                    instances.add(instance);
                } else if (jsonElement.isJsonArray()) {
                    java.lang.reflect.Type listType = new TypeToken<List<SellerInfoModel_>>() {
                    }.getType();
                    instances = getGson().fromJson(jsonElement, listType);
                    for (SellerInfoModel_ instance : instances) {
                        instance.rebind(context);
                    }
                } else {
                    instances = new ArrayList<SellerInfoModel_>();
                }

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return instances;
    }

    /**
     * Serializes this with the field list and turns each top-level member into a string. A string
     * loses its outer quotes ("abc" becomes abc), while numbers, objects and null keep their JSON
     * text. Errors are rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> hashMap = new HashMap<String, String>();
        try {
            JsonObject object = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> key : object.entrySet()) {
                String value = key.getValue().toString();
                if (value.startsWith("\"")) value = value.substring(1, value.length() - 1);
                hashMap.put(key.getKey(), value);
            }
            return hashMap;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decides which fields Gson reads and writes for this model; getGsonBuilder makes a new pair
     * of them for each Gson.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Lazily creates one strategy with no instance and no field list, then reuses it; it
         * applies only the class and modifier rules.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        private SellerInfoModel_ inst_;
        private List<String> fields_;

        /**
         * A null or blank list means no field filtering. Otherwise the list is split on commas
         * with surrounding spaces ignored, so "data , x" gives [data, x].
         */
        public ModelExclusionStrategy(SellerInfoModel_ inst_, String fields) {
            this.inst_ = inst_;

            if (fields == null || fields.trim().equals("")) fields_ = null;
            else fields_ = Arrays.asList(fields.split("\\s*[,]\\s*"));
        }

        public void clearExclusion() {
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return ((fields_ != null
                    && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SellerInfoModel")
                    && !fields_.contains(f.getName()))

                    || f.getDeclaringClass().getName().endsWith("_")
                    || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || f.hasModifier(Modifier.FINAL)
                    || f.hasModifier(Modifier.STATIC)
                    || f.hasModifier(Modifier.ABSTRACT)
                    || f.hasModifier(Modifier.TRANSIENT));
        }

    }

}
