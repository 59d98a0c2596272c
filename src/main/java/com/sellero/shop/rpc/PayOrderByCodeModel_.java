/*
 * Sends a PayOrderByCodeModel_ as a form POST and applies the server's JSON reply to that same
 * object. putModel_ calls putServerModel, which runs requestToServer with this as the model.
 * getRequest turns the fields chosen by requestData into form pairs through getAllFields.
 * processResponse then parses the reply and hands a new instance, together with the model, to
 * CastUtility.copy. Each Gson is built per call with a ModelExclusionStrategy, so the field list
 * that shapes the form also decides which fields are serialized.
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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

public final class PayOrderByCodeModel_
    extends PayOrderByCodeModel
    implements Serializable
{

    /**
     * Shared by every instance; all calls reuse its connection pool.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Null for instances built by Gson until rebind sets it; because its class name ends in an
     * underscore, it is never serialized.
     */
    private Context context_;
    private final static long serialVersionUID = -2030719779765967535L;

    private PayOrderByCodeModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson builds reply objects through this constructor, so they start without a context.
     */
    public PayOrderByCodeModel_() {
    }

    public static PayOrderByCodeModel_ getInstance_(Context context) {
        return new PayOrderByCodeModel_(context);
    }

    private void ensureImports() {
    }

    private void init_() {
    }

    /**
     * Attaches a context to an instance parsed from JSON.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void modelInit_(String url, String method, String requestData) {
    }

    /**
     * Writes nothing for this class's own fields, so context_ never reaches the stream.
     */
    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
    }

    /**
     * result starts as a new Object, so the null check always passes and putServerModel always
     * runs. The return value is this model after a non-null reply or for the url "server-ignore",
     * and null otherwise.
     */
    public Object putModel_(String url, String method, String requestData) {
        Object result = new Object();
        if (result != null) {
            result = putServerModel(url, method, requestData);
        }
        return result;
    }

    /**
     * Both branches create an empty model bound to the context, so this method never contacts the
     * server.
     */
    public static PayOrderByCodeModel_ getModel_(Context context, String url, String method, String requestData, List<Class<? extends java.lang.annotation.Annotation>> annotations) {
        PayOrderByCodeModel_ model = null;
        if (annotations.contains(UseModel.class)) {
            model = new PayOrderByCodeModel_(context);
        } else {
            model = new PayOrderByCodeModel_(context);
        }
        return model;
    }

    /**
     * get the PayOrderByCodeModel_ json stringified
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * get the PayOrderByCodeModel_ json stringified containing requested attributes
     */
    public String toJson(String conf) {
        // conf picks which fields declared in PayOrderByCodeModel are written; fields from
        // BaseModel are not narrowed by it.
        return getGson(this, conf).toJson(this);
    }

    /**
     * Get a PayOrderByCodeModel_ instance from a json string
     */
    public static PayOrderByCodeModel_ fromJson(String json) {
        return getGson().fromJson(json, PayOrderByCodeModel_.class);
    }

    /**
     * Get a PayOrderByCodeModel_ instance from a json element
     */
    public static PayOrderByCodeModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, PayOrderByCodeModel_.class);
    }

    /**
     * Get a List of PayOrderByCodeModel_ instances from a json string
     */
    public static List<PayOrderByCodeModel_> listFromJson(String json) {
        // The TypeToken keeps the element type so each list entry becomes a PayOrderByCodeModel_.
        Type typeOfT = new TypeToken<List<PayOrderByCodeModel_>>(){}.getType();
        return getGson().fromJson(json, typeOfT);
    }

    /**
     * Get a List of PayOrderByCodeModel_ instances from a json element
     */
    public static List<PayOrderByCodeModel_> listFromJson(JsonElement json) {
        Type typeOfT = new TypeToken<List<PayOrderByCodeModel_>>(){}.getType();
        return getGson().fromJson(json, typeOfT);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Get a GsonBuilder instance for PayOrderByCodeModel_
     */
    private static GsonBuilder getGsonBuilder(PayOrderByCodeModel_ model, String conf) {
        // Builds a fresh builder per call so that each Gson holds this call's field list; nulls
        // are written as JSON null.
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, conf))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, conf))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Get a Gson instance for PayOrderByCodeModel_
     */
    private static Gson getGson(PayOrderByCodeModel_ model, String conf) {
        return getGsonBuilder(model, conf).create();
    }

         /** 
     * Get a Request instance for the parameters
     */
    private static Request getRequest(String url, String method, String requestData, PayOrderByCodeModel_ model) {
        // Only "payOrderByCode" with a non-null model builds a request, always a POST ending with
        // ConstantConfig.BASE_QUERY. Any other case returns null.
        Request retorno = null;
        if (method.equals("payOrderByCode")) {
            if (model != null) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(("http://api.shop.example/interface?action=collectionOrderpay&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY));
                // requestData is the comma-separated list of fields to send, so "order_id" sends
                // only that field; a blank list falls back to the three annotated names.
                if (requestData.trim().equals("")) {
                    requestData = "order_sn, order_id, payment_type";
                }
                // The values arrive as strings: a null field is sent as the text "null" and a
                // nested bean as its JSON text. Because the map is a HashMap, the form pairs have
                // no fixed order.
                Map<String, String> fields = model.getAllFields(requestData);
                if (!fields.isEmpty()) {
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (String key: fields.keySet()) {
                        formBuilder = formBuilder.add(key, fields.get(key));
                    }
                    requestBuilder.post(formBuilder.build());
                } else {
                    // When no field survives the filter, an empty body is still attached, because
                    // OkHttp's post needs a body.
                    RequestBody requestBody = RequestBody.create(null, new byte[]{});
                    requestBuilder.post(requestBody);
                }
                retorno = requestBuilder.build();
            }
        }
        return retorno;
    }

     /** 
     * treat the server's responses
     */
    private static String processResponse(String response, String url, String method, String requestData, PayOrderByCodeModel_ model) {
        // The reply is parsed only for "payOrderByCode" with a model; any other call gets the body
        // back unchanged.
        String VAR_response = null;
        VAR_response = response;
        if (method.equals("payOrderByCode")) {
            if (model != null) {
                // A JsonParseException thrown here is caught in requestToServer and becomes a
                // ServerJsonParseException.
                JsonElement jsonElement = new JsonParser().parse(response);
                // An array reply is cut to its first element. An empty array, a primitive or JSON
                // null makes the result null, so putServerModel then returns null.
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        jsonElement = null;
                    } else {
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    }
                }
                if ((jsonElement != null) && jsonElement.isJsonObject()) {
                    // The reply is read with no field list into a new instance, so all its
                    // matching fields are taken, and that instance is passed to CastUtility.copy
                    // with the caller's model as the second argument.
                    CastUtility.copy(getGson().fromJson(jsonElement, PayOrderByCodeModel_.class), model);
                } else {
                    VAR_response = null;
                }
            }
        }
        return VAR_response;
    }

     /** 
     * Request the server data and replace those found in the parameter model
     */
    private static String requestToServer(String url, String method, String requestData, PayOrderByCodeModel_ model) {
        Response response = null;
        Matcher annotationsMatcher;
        String r = null;
        // @server(x) markers in url are replaced by x and other @key(value) markers are dropped;
        // for example, "a@cache(5)" becomes "a".
        annotationsMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(url);
        while (annotationsMatcher.find()) {
            String key = annotationsMatcher.group(1);
            String value = annotationsMatcher.group(2);
            if (key.equals("server")) {
                url = url.replace(annotationsMatcher.group(0), value);
            } else {
                url = url.replace(annotationsMatcher.group(0), "");
            }
        }
        // method is cleaned the same way before getRequest compares it with "payOrderByCode".
        annotationsMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(method);
        while (annotationsMatcher.find()) {
            String key = annotationsMatcher.group(1);
            String value = annotationsMatcher.group(2);
            if (key.equals("server")) {
                method = method.replace(annotationsMatcher.group(0), value);
            } else {
                method = method.replace(annotationsMatcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(url, method, requestData, model);
            // An empty method name gives "" and any other name gives null.
            if (request == null) {
                if (method.equals("")) {
                    r = "";
                } else {
                    r = null;
                }
            } else {
                // Blocking call on the shared client; Android refuses network calls like this on
                // the main thread.
                response = okHttpClient.newCall(request).execute();
                // Replies outside 2xx raise ServerResponseException before the body is read.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                // The model is passed on so that processResponse can fill it from the reply.
                r = processResponse(response.body().string(), url, method, requestData, model);
            }
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, wrapped in RuntimeException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return r;
    }

     /** 
     * Get a PayOrderByCodeModel_ instance from server request
     */
    private static PayOrderByCodeModel_ getServerModel(Context context, String url, String method, String requestData) {
        PayOrderByCodeModel_ retorno = null;
        // getRequest builds nothing for a null model, so the reply is non-null only when the
        // method name ends up empty.
        String response = requestToServer(url, method, requestData, null);
        if (response!= null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                // An array reply is cut to its first element, and an empty array to nothing.
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        jsonElement = null;
                    } else {
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    }
                }
                if ((jsonElement!=null)&&jsonElement.isJsonObject()) {
                    retorno = fromJson(jsonElement);
                    if (retorno!= null) {
                        // Instances from JSON have no context, so the caller's context is attached
                        // here.
                        retorno.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return retorno;
    }

     /** 
     * Change the values of current model using the server response
     */
    private PayOrderByCodeModel_ putServerModel(String url, String method, String requestData) {
        PayOrderByCodeModel_ retorno = null;
        // "server-ignore" skips the network and returns this. Otherwise this is returned only when
        // requestToServer, and therefore processResponse, gives a non-null result.
        if ((url.equals("server-ignore"))||(requestToServer(url, method, requestData, this)!= null)) {
            retorno = this;
        }
        return retorno;
    }

     /** 
     * Get a List of PayOrderByCodeModel_ instances from server request
     */
    private static List<PayOrderByCodeModel_> getServerModels(Context context, String url, String method, String requestData) {
        List<PayOrderByCodeModel_> retorno = null;
        String response = requestToServer(url, method, requestData, null);
        // A missing reply gives an empty list, never null.
        if (response == null) {
            retorno = new ArrayList<PayOrderByCodeModel_>();;
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                // A single object becomes a one-element list; an array is mapped entry by entry
                // and each entry is rebound.
                if (jsonElement.isJsonObject()) {
                    retorno = new ArrayList<PayOrderByCodeModel_>();
                    PayOrderByCodeModel_ aux = fromJson(jsonElement);
                    if (aux!= null) {
                        aux.rebind(context);
                    }
                    retorno.add(aux);
                } else {
                    if (!jsonElement.isJsonArray()) {
                        retorno = new ArrayList<PayOrderByCodeModel_>();
                    } else {
                        Type typeOfT = new TypeToken<List<PayOrderByCodeModel_>>(){}.getType();
                        retorno = getGson().fromJson(jsonElement, typeOfT);
                        for (PayOrderByCodeModel_ aux: retorno) {
                            aux.rebind(context);
                        }
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return retorno;
    }

     /** 
     * Exclusion strategy for json serialization or deserialization
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private static ModelExclusionStrategy nullExclussionInstance;
        /**
         * Stored, but shouldSkipField does not read it.
         */
        private PayOrderByCodeModel_ inst;
        /**
         * Field names to keep, or null when no list was given.
         */
        private List<String> fields;

        public void clearExclusion() {
        }

        /** 
         * Limits the model's own fields to the given comma-separated names, if any
         */
        public ModelExclusionStrategy(PayOrderByCodeModel_ mod, String newConf) {
            super();
            inst = mod;
            if ((newConf == null)||newConf.trim().equals("")) {
                fields = null;
            } else {
                // Splits on commas together with the whitespace around them, so "order_sn,
                // order_id" gives [order_sn, order_id]; spaces at the very start or end of the
                // whole string are not removed.
                fields = Arrays.asList(newConf.split("\\s*[,]\\s*"));
            }
        }

        /** 
         * No class is skipped
         */
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /** 
         * Skips unrequested model fields, generated or library-declared fields and final, static, abstract or transient ones
         */
        public boolean shouldSkipField(FieldAttributes fa) {
            // The list narrows only the fields declared in PayOrderByCodeModel (order_sn,
            // order_id, payment_type, charge and data), matched by exact name. Fields from
            // BaseModel are kept unless another rule drops them. The underscore rule keeps
            // context_ out.
            return ((((((((fields!= null)&&fa.getDeclaringClass().getName().equals("com.sellero.shop.rpc.PayOrderByCodeModel"))&&(!fields.contains(fa.getName())))||fa.getDeclaringClass().getName().endsWith("_"))|| fa.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||fa.hasModifier(Modifier.FINAL))|| fa.hasModifier(Modifier.STATIC))|| fa.hasModifier(Modifier.ABSTRACT))|| fa.hasModifier(Modifier.TRANSIENT);
        }

        /** 
         * Shared instance without field restrictions
         */
        public static ModelExclusionStrategy nullExclussion() {
            // Built on the first call, then reused; it carries no model and no field list.
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

    }

     /** 
     * Get all fields of the current object
     */
    private Map<String, String> getAllFields(String conf) {
        // Serializes with the restricted Gson, then removes the outer quotes from string values
        // while leaving escapes in place. For example, a field "A1" maps to A1 and a null field
        // maps to "null". A failure, including a tree that is not an object, is rethrown as
        // RuntimeException.
        Map<String, String> map = new HashMap<String, String>();
        JsonObject jsonObject = null;
        try {
            jsonObject = getGson(this, conf).toJsonTree(this).getAsJsonObject();
            for (Entry<String, JsonElement> entry: jsonObject.entrySet()) {
                String entryValue = entry.getValue().toString();
                if (entryValue.startsWith("\"")) {
                    entryValue = entryValue.substring(1, (entryValue.length() - 1));
                }
                map.put(entry.getKey(), entryValue);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return map;
    }

}
