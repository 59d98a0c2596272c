/*
 * Builds PayCodeModel_ objects either locally or from an HTTP reply, and converts them to and from
 * JSON with Gson. Callers use getModel_ or getModelList_, which either create empty instances or
 * call requestToServer. requestToServer rewrites @key(value) markers in the url and method, asks
 * getRequest for an OkHttp request, runs it on a shared client and passes the body through
 * processResponse. getServerModel and getServerModels then parse that text and attach the caller's
 * Context with rebind, since instances built from JSON carry none. Each Gson is built fresh with a
 * ModelExclusionStrategy, so an optional comma-separated field list decides which model fields are
 * written.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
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

public final class PayCodeModel_
    extends PayCodeModel
    implements Serializable
{

    /**
     * One client serves every instance and every request of this class, so OkHttp's connection
     * pool is reused across calls.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set by the Context constructor or by rebind; instances made through the no-argument
     * constructor keep it null until rebind is called. Its declaring class name ends in an
     * underscore, so the exclusion strategy never puts it into JSON.
     */
    private Context context_;
    private final static long serialVersionUID = -2030719779765967535L;

    /**
     * Used by the static factories; init_ runs after the context is stored and its body is empty.
     */
    private PayCodeModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson uses this constructor in fromJson, which is why parsed instances start with a null
     * context_.
     */
    public PayCodeModel_() {
    }

    public static PayCodeModel_ getInstance_(Context context) {
        return new PayCodeModel_(context);
    }

    private void ensureImports() {
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this on parsed instances to attach the caller's
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void modelInit_(String url, String method, String requestData) {
    }

    /**
     * Writes nothing for the fields declared here, so context_ is not serialized.
     */
    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
    }

    /**
     * Reads nothing back, so context_ is null after deserialization until rebind.
     */
    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
    }

    /**
     * Returns a non-null model on every branch. With UseModel it makes an empty instance and sends
     * no request; otherwise it tries the server and uses an empty instance when that gives null.
     */
    public static PayCodeModel_ getModel_(Context context, String url, String method, String requestData, List<Class<? extends java.lang.annotation.Annotation>> annotations) {
        PayCodeModel_ model = null;
        if (annotations.contains(UseModel.class)) {
            model = new PayCodeModel_(context);
        } else {
            // Both branches act the same way: a missing or non-object reply still yields an empty
            // model rather than null.
            if (annotations.contains(ServerModel.class)) {
                model = getServerModel(context, url, method, requestData);
                if (model == null) {
                    model = new PayCodeModel_(context);
                }
            } else {
                model = getServerModel(context, url, method, requestData);
                if (model == null) {
                    model = new PayCodeModel_(context);
                }
            }
        }
        return model;
    }

    /**
     * With UseModel, url is read as '$'-separated key=value settings and only "count" is acted on.
     * For example, "count=3" yields three empty models and "count=2$x=1" yields two. Each segment
     * must contain '=', or substring(0, -1) throws, and a non-numeric count throws
     * NumberFormatException.
     */
    public static List<PayCodeModel_> getModelList_(Context context, String url, String method, String requestData, List<Class<? extends java.lang.annotation.Annotation>> annotations) {
        List<PayCodeModel_> models = null;
        if (annotations.contains(UseModel.class)) {
            models = new ArrayList<PayCodeModel_>();
            // An empty url gives an empty list.
            if (!url.equals("")) {
                String[] configs = url.split("\\$");
                for (String config: configs) {
                    String key = config.substring(0, config.indexOf(("=")));
                    String value = config.substring((config.indexOf("=")+ 1));
                    if (key.equals("count")) {
                        for (int i = 0; (i<Integer.valueOf(value)); i ++) {
                            models.add(new PayCodeModel_(context));
                        }
                    }
                }
            }
        } else {
            // With ServerModel the list from getServerModels is returned as is; otherwise a null
            // or empty result is replaced by a new empty list.
            if (annotations.contains(ServerModel.class)) {
                models = getServerModels(context, url, method, requestData);
            } else {
                models = getServerModels(context, url, method, requestData);
                if ((models == null)||(models.isEmpty())) {
                    models = new ArrayList<PayCodeModel_>();
                }
            }
        }
        return models;
    }

    /**
     * get the PayCodeModel_ json stringified
     */
    public String toJson() {
        // A null conf means no field list, so every field that passes the other exclusion rules is
        // written, including null ones.
        return toJson(null);
    }

    /**
     * get the PayCodeModel_ json stringified containing requested attributes
     */
    public String toJson(String conf) {
        // conf is a comma-separated list such as "a, b"; fields declared in PayCodeModel that are
        // not named are left out.
        return getGson(this, conf).toJson(this);
    }

    /**
     * Get a PayCodeModel_ instance from a json string
     */
    public static PayCodeModel_ fromJson(String json) {
        // Deserializes with no field list, so every field in the JSON that matches a model field
        // is read.
        return getGson().fromJson(json, PayCodeModel_.class);
    }

    /**
     * Get a PayCodeModel_ instance from a json element
     */
    public static PayCodeModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, PayCodeModel_.class);
    }

    /**
     * Get a List of PayCodeModel_ instances from a json string
     */
    public static List<PayCodeModel_> listFromJson(String json) {
        // The anonymous TypeToken keeps the List element type, so Gson builds PayCodeModel_
        // objects rather than generic maps.
        Type typeOfT = new TypeToken<List<PayCodeModel_>>(){}.getType();
        return getGson().fromJson(json, typeOfT);
    }

    /**
     * Get a List of PayCodeModel_ instances from a json element
     */
    public static List<PayCodeModel_> listFromJson(JsonElement json) {
        Type typeOfT = new TypeToken<List<PayCodeModel_>>(){}.getType();
        return getGson().fromJson(json, typeOfT);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Get a GsonBuilder instance for PayCodeModel_
     */
    private static GsonBuilder getGsonBuilder(PayCodeModel_ model, String conf) {
        // Builds a new builder on each call, so the strategy holds this call's model and conf.
        // serializeNulls writes null fields as JSON null instead of leaving them out.
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, conf))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, conf))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Get a Gson instance for PayCodeModel_
     */
    private static Gson getGson(PayCodeModel_ model, String conf) {
        return getGsonBuilder(model, conf).create();
    }

         /** 
     * Get a Request instance for the parameters
     */
    private static Request getRequest(String url, String method, String requestData, PayCodeModel_ model) {
        // Only the method name "payCode" with a null model produces a request: a GET that carries
        // the current user's uid and ends with ConstantConfig.BASE_QUERY. Any other name, or a
        // non-null model, gives null, which requestToServer turns into a null or empty result.
        Request retorno = null;
        if (method.equals("payCode")) {
            if (model == null) {
                Request.Builder requestBuilder = new Request.Builder();
                // AppGlobals.currentUser must already be set, because getUid is called on it
                // directly.
                requestBuilder.url(("https://api.shop.example/interface?action=get_pay_code&uid="+ AppGlobals.currentUser.getUid()) +"&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY);
                retorno = requestBuilder.build();
            }
        }
        return retorno;
    }

     /** 
     * treat the server's responses
     */
    private static String processResponse(String response, String url, String method, String requestData, PayCodeModel_ model) {
        // The body is passed back unchanged; the callers parse it.
        String VAR_response = null;
        VAR_response = response;
        return VAR_response;
    }

     /** 
     * Request the server data and replace those found in the parameter model
     */
    private static String requestToServer(String url, String method, String requestData, PayCodeModel_ model) {
        Response response = null;
        Matcher annotationsMatcher;
        String r = null;
        // In url, a marker of the form @key(value) is rewritten: @server(x) becomes x and any
        // other marker is removed. For example, "payCode@cache(60)" becomes "payCode". The value
        // must be non-empty and cannot contain ')'.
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
        // method goes through the same rewriting, so getRequest compares the name left after the
        // markers are removed.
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
            // When there is no request, an empty method name yields "" and any other name yields
            // null.
            if (request == null) {
                if (method.equals("")) {
                    r = "";
                } else {
                    r = null;
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                // Replies outside the 2xx range are raised as ServerResponseException and are not
                // parsed.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                // OkHttp's string() reads the whole body and closes it.
                r = processResponse(response.body().string(), url, method, requestData, model);
            }
        } catch (IOException e) {
            // Network failures leave this method as an unchecked RuntimeException that wraps the
            // IOException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            // A parse error raised while processing the reply is reported with the Response
            // attached.
            throw new ServerJsonParseException(response);
        }
        return r;
    }

     /** 
     * Get a PayCodeModel_ instance from server request
     */
    private static PayCodeModel_ getServerModel(Context context, String url, String method, String requestData) {
        PayCodeModel_ retorno = null;
        // Passing a null model is what lets getRequest build the "payCode" GET.
        String response = requestToServer(url, method, requestData, null);
        if (response!= null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                // An array reply is cut to its first element, and an empty array to nothing. For
                // example, [{...},{...}] yields the first object. A top-level primitive also ends
                // with a null result.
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
                        // Parsed instances come from the no-argument constructor, so the caller's
                        // context is attached here.
                        retorno.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                // Malformed JSON is reported with both the reply text and the cause.
                throw new ServerJsonParseException(response, e);
            }
        }
        return retorno;
    }

     /** 
     * Change the values of current model using the server response
     */
    private PayCodeModel_ putServerModel(String url, String method, String requestData) {
        PayCodeModel_ retorno = null;
        // The url "server-ignore" returns this without any request. Otherwise this is returned
        // only when requestToServer gives a non-null result. Because this is passed as the model,
        // getRequest builds no request, so a non-null result needs an empty method name.
        if ((url.equals("server-ignore"))||(requestToServer(url, method, requestData, this)!= null)) {
            retorno = this;
        }
        return retorno;
    }

     /** 
     * Get a List of PayCodeModel_ instances from server request
     */
    private static List<PayCodeModel_> getServerModels(Context context, String url, String method, String requestData) {
        List<PayCodeModel_> retorno = null;
        String response = requestToServer(url, method, requestData, null);
        // No reply gives an empty list, never null.
        if (response == null) {
            retorno = new ArrayList<PayCodeModel_>();;
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                // A single object becomes a one-element list, a primitive gives an empty list, and
                // an array is mapped element by element, with each element rebound to the context.
                if (jsonElement.isJsonObject()) {
                    retorno = new ArrayList<PayCodeModel_>();
                    PayCodeModel_ aux = fromJson(jsonElement);
                    if (aux!= null) {
                        aux.rebind(context);
                    }
                    retorno.add(aux);
                } else {
                    if (!jsonElement.isJsonArray()) {
                        retorno = new ArrayList<PayCodeModel_>();
                    } else {
                        Type typeOfT = new TypeToken<List<PayCodeModel_>>(){}.getType();
                        retorno = getGson().fromJson(jsonElement, typeOfT);
                        for (PayCodeModel_ aux: retorno) {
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

        /**
         * Created by the first call to nullExclussion and returned by every later call.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        /**
         * Stored only; shouldSkipField does not read it.
         */
        private PayCodeModel_ inst;
        /**
         * Allowed field names, or null when conf was null or blank, in which case the list rule is
         * off.
         */
        private List<String> fields;

        public void clearExclusion() {
        }

        /** 
         * Limits the model's own fields to the given comma-separated names, if any
         */
        public ModelExclusionStrategy(PayCodeModel_ mod, String newConf) {
            super();
            inst = mod;
            if ((newConf == null)||newConf.trim().equals("")) {
                fields = null;
            } else {
                // Splits on commas together with the whitespace around them, so "a , b" gives [a,
                // b]. Whitespace at the very start or end of conf stays on the first or last name,
                // so " a" would not match a field named a.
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
            // The list only narrows fields declared directly in PayCodeModel, and names must match
            // exactly; fields from any other class in the hierarchy are kept unless another rule
            // drops them. The underscore rule is what drops context_.
            return ((((((((fields!= null)&&fa.getDeclaringClass().getName().equals("com.sellero.shop.rpc.PayCodeModel"))&&(!fields.contains(fa.getName())))||fa.getDeclaringClass().getName().endsWith("_"))|| fa.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||fa.hasModifier(Modifier.FINAL))|| fa.hasModifier(Modifier.STATIC))|| fa.hasModifier(Modifier.ABSTRACT))|| fa.hasModifier(Modifier.TRANSIENT);
        }

        /** 
         * Shared instance without field restrictions
         */
        public static ModelExclusionStrategy nullExclussion() {
            // The shared instance has no field list and no model.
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
        // Serializes through the same restricted Gson as toJson(conf), so conf picks the keys.
        // String values lose their outer quotes but keep JSON escapes, while other values stay as
        // JSON text. For example, a field "A1" maps to A1, a null field maps to the text "null",
        // and a nested bean maps to its JSON object. Any failure, including a tree that is not an
        // object, is rethrown as RuntimeException.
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
