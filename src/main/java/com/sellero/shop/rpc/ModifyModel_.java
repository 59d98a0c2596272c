/*
 * Implements ModifyModel's form POST, adding accessors, Java serialization and JSON mapping.
 * putModel_ goes through putServerModel and requestToServer to getRequest, which turns the chosen
 * fields from getAllFields into a form body. processResponse then parses the reply's first JSON
 * object and passes it, together with the instance, to CastUtility.copy. getModel_ only makes
 * local instances. The Context comes from the private constructor or rebind.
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

public final class ModifyModel_
    extends ModifyModel
    implements Serializable
{

    /**
     * Fixed stream version; changing it breaks reading instances serialized before.
     */
    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Null on instances made by the no-argument constructor until rebind runs.
     */
    private Context context;
    /**
     * One static OkHttp client shared by all calls of this class, letting connections be pooled.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private ModifyModel_(Context context) {
        super();
        this.context = context;
        init_();
    }

    /**
     * Used by Gson when parsing replies; no Context is set.
     */
    public ModifyModel_() {
    }

    public static ModifyModel_ getInstance_(Context context) {
        return new ModifyModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Accessor names are camel case, but JSON and form keys still use the field names, such as
     * mobile_code.
     */
    public String getMobileCode() {
        return mobile_code;
    }

    public void setMobileCode(String mobileCode) {
        this.mobile_code = mobileCode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRePaymentCode() {
        return re_payment_code;
    }

    public void setRePaymentCode(String rePaymentCode) {
        this.re_payment_code = rePaymentCode;
    }

    public String getPaymentCode() {
        return payment_code;
    }

    public void setPaymentCode(String paymentCode) {
        this.payment_code = paymentCode;
    }

    /**
     * Writes the six fields in a fixed order that readObject must mirror. A new field has to be
     * added at the same position in both methods. context is not written.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        out.writeObject(uid);
        out.writeObject(mobile_code);
        out.writeObject(ticket);
        out.writeObject(mobile);
        out.writeObject(re_payment_code);
        out.writeObject(payment_code);
    }

    /**
     * Reads in the same order writeObject writes; a mismatch would assign values to the wrong
     * fields or fail the cast.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        uid = ((String) in.readObject());
        mobile_code = ((String) in.readObject());
        ticket = ((String) in.readObject());
        mobile = ((String) in.readObject());
        re_payment_code = ((String) in.readObject());
        payment_code = ((String) in.readObject());
    }

    private void ensureImports() {
    }

    /**
     * Both directions use the same field filter. serializeNulls keeps null fields, so getAllFields
     * sees them as "null".
     */
    private static GsonBuilder getGsonBuilder(ModifyModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModifyModel_.ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModifyModel_.ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(
                        Modifier.STATIC,
                        Modifier.FINAL,
                        Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Builds a request only for "modify_pwd" with a non-null instance, a POST to a fixed action
     * URL. Every other call returns null, so getServerModel and getServerModels, which pass no
     * instance, never reach the network.
     */
    private static Request getRequest(String baseUrl, String requestName, String rawfields, ModifyModel_ model) {
        Request.Builder requestBuilder;
        if (requestName.equals("modify_pwd") && model != null) {
            requestBuilder = new Request.Builder();
            requestBuilder.url("http://api.shop.example/interfaceChat?action=update_payment_code&appver=3.5.06&devicetype=android&platform=android" +ConstantConfig.BASE_QUERY);

            // A blank field list falls back to all six fields. rawfields "uid, ticket" sends only
            // those two of ModifyModel's fields.
            if (rawfields.trim().equals(""))
                rawfields = "uid, ticket, mobile, payment_code, re_payment_code, mobile_code";

            Map<String, String> params = model.getAllFields(rawfields);
            // With no parameters the POST still goes out, with an empty body.
            if (params.isEmpty()) {
                RequestBody body = RequestBody.create(null, new byte[0]);
                requestBuilder.post(body);
            } else {
                FormBody.Builder builder = new FormBody.Builder();

                // Keys come from a HashMap, so parameter order is unspecified. A null field is
                // sent as the text "null".
                for (String name : params.keySet()) {
                    builder = builder.add(name, params.get(name));
                }

                FormBody formBody = builder.build();
                requestBuilder.post(formBody);
            }

        } else return null;

        return requestBuilder.build();
    }

    /**
     * For "modify_pwd" with an instance, the reply is parsed: an array is reduced to its first
     * element and an object is deserialized and passed with the instance to CastUtility.copy. An
     * empty array or a non-object returns null, which makes putServerModel return null. Other
     * requests pass the body through unchanged.
     */
    private static String processResponse(String responseBodyString, String baseUrl, String requestName, String rawfields, ModifyModel_ model) {
        if (requestName.equals("modify_pwd") && model != null) {

            // Malformed JSON throws JsonParseException, which requestToServer rethrows as
            // ServerJsonParseException.
            JsonElement jsonTree = new JsonParser().parse(responseBodyString);
            if (jsonTree.isJsonArray()) {
                if (jsonTree.getAsJsonArray().size() == 0) return null;
                jsonTree = jsonTree.getAsJsonArray().get(0);
            }
            if (jsonTree.isJsonObject()) {
                ModifyModel_ rightModel = ModifyModel_.getGson().fromJson(jsonTree, ModifyModel_.class);
                CastUtility.copy(rightModel, model);
            } else return null;

        }
        return responseBodyString;
    }

    /**
     * Returns this after a completed or "server-ignore" put, and null when the reply could not be
     * applied.
     */
    public Object putModel_(String baseUrl, String requestName, String rawFields) {
        Object r = new Object();
        if (r == null) return r;
        r = putServerModel(baseUrl, requestName, rawFields);
        return r;
    }

    /**
     * Both branches create a local instance; no server read happens whatever the annotations.
     */
    public static ModifyModel_ getModel_(Context context, String baseUrl, String requestName, String rawFields, List<Class<? extends Annotation>> annotations) {
        ModifyModel_ r;
        if (annotations.contains(UseModel.class))
            r = new ModifyModel_(context);
        else
            r = new ModifyModel_(context);
        return r;
    }

    public void modelInit_(String baseUrl, String requestName, String rawFields) {

    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields limits which ModifyModel fields are written; null writes all allowed ones.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static ModifyModel_ fromJson(String json) {
        return getGson().fromJson(json, ModifyModel_.class);
    }

    public static ModifyModel_ fromJson(JsonElement je) {
        return getGson().fromJson(je, ModifyModel_.class);
    }

    public static List<ModifyModel_> listFromJson(String json) {
        // The anonymous TypeToken keeps the List element type so Gson creates ModifyModel_
        // objects.
        Type type = new com.google.gson.reflect.TypeToken<List<ModifyModel_>>(){}.getType();
        return getGson().fromJson(json, type);
    }

    public static List<ModifyModel_> listFromJson(JsonElement je) {
        Type type = new TypeToken<List<ModifyModel_>>(){}.getType();
        return getGson().fromJson(je, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A fresh Gson on each call, since the exclusion strategy depends on the arguments.
     */
    private static Gson getGson(ModifyModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * Resolves markers, asks getRequest for a request and runs it synchronously. Returns the
     * processed body, "" when nothing was requested under an empty name, or null when no request
     * matched or processing rejected the reply.
     */
    private static String requestToServer(String baseUrl, String requestName, String rawFields, ModifyModel_ instance) {
        Response response = null;
        String resp;

        // "@server(abc)x" becomes "abcx"; a marker with any other name is removed, so
        // "@local(abc)x" becomes "x".
        Pattern extensionPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");

        Matcher matcher = extensionPattern.matcher(baseUrl);
        while(matcher.find()) {
            if(matcher.group(1).equals("server"))
                baseUrl = baseUrl.replace(matcher.group(0), matcher.group(2));
            else
                baseUrl = baseUrl.replace(matcher.group(0), "");
        }

        matcher = extensionPattern.matcher(requestName);
        while(matcher.find()) {
            if(matcher.group(1).equals("server"))
                requestName = requestName.replace(matcher.group(0), matcher.group(2));
            else
                requestName = requestName.replace(matcher.group(0), "");
        }

        try {

            Request request = getRequest(baseUrl, requestName, rawFields, instance);
            if (request == null) {
                if (requestName.equals(""))
                    resp = "";
                else
                    resp = null;
            } else {
                // execute blocks the calling thread until the server answers.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    resp = response.body().string();

                    resp = processResponse(resp, baseUrl, requestName, rawFields, instance);
                }
                else {
                    // A non-2xx status throws instead of returning a body.
                    throw new ServerResponseException(response);
                }
            }

        } catch (IOException ioException) {
            // IO failures are rethrown unchecked.
            throw new RuntimeException(ioException);
        } catch (JsonParseException jpe) {
            throw new ServerJsonParseException(response);
        }

        return resp;
    }

    /**
     * The first element of an array reply or a single object becomes the model. An empty array, a
     * non-object or a null response gives null.
     */
    private static ModifyModel_ getServerModel(Context context, String baseUrl, String requestName, String rawFields) {
        ModifyModel_ model = null;
        String responseStr = requestToServer(baseUrl, requestName, rawFields, null);
        if (responseStr != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(responseStr);

                if (jsonElement.isJsonArray()) {
                    if(jsonElement.getAsJsonArray().size() == 0) return model;

                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }

                if (jsonElement.isJsonObject()) {
                    model = ModifyModel_.fromJson(jsonElement);
                    if(model != null)
                        model.rebind(context);
                }
            } catch (JsonParseException jpe) {
                throw new ServerJsonParseException(responseStr, jpe);
            }
        }

        return model;
    }

    /**
     * "server-ignore" skips the request and keeps the instance as it is.
     */
    private ModifyModel_ putServerModel(String baseUrl, String requestName, String rawFields) {
        if (baseUrl.equals("server-ignore"))
            return this;

        String responseStr = requestToServer(baseUrl, requestName, rawFields, this);
        if (responseStr == null) return null;
        return this;
    }

    /**
     * An object gives a one-element list and an array a parsed list; a null response or other JSON
     * gives an empty list.
     */
    private static List<ModifyModel_> getServerModels(Context context, String baseUrl, String requestName, String rawFields) {
        List<ModifyModel_> models;
        String responseStr = requestToServer(baseUrl, requestName, rawFields, null);

        if (responseStr == null)
            models = new ArrayList<ModifyModel_>();
        else {
            try {
                JsonElement jsonElement = new JsonParser().parse(responseStr);
                if (jsonElement.isJsonObject()) {
                    models = new ArrayList<ModifyModel_>();
                    ModifyModel_ model =  ModifyModel_.fromJson(jsonElement);
                    if(model != null)
                        model.rebind(context);
                    models.add(model);
                } else if (jsonElement.isJsonArray()) {
                    Type type = new TypeToken<List<ModifyModel_>>() {
                    }.getType();
                    models =  ModifyModel_.getGson().fromJson(jsonElement, type);
                    for(ModifyModel_ model : models)
                        model.rebind(context);
                } else {
                    models = new ArrayList<ModifyModel_>();
                }
            } catch (JsonParseException jpe) {
                throw new ServerJsonParseException(responseStr, jpe);
            }
        }

        return models;
    }

    /**
     * Serializes the filtered fields into a flat map for the form body, stripping the quotes
     * around strings. For example {"uid":"7","ticket":null} gives uid→7 and ticket→"null".
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> res = new HashMap<String, String>();

        try{
            JsonElement jsonElement = ModifyModel_.getGson(this, fields).toJsonTree(this);
            JsonObject jsonObj = jsonElement.getAsJsonObject();
            for (Entry<String, JsonElement> prop : jsonObj.entrySet()) {
                String value;
                value = prop.getValue().toString();
                if(value.startsWith("\""))
                    value = value.substring(1, value.length() - 1);
                res.put(prop.getKey(), value);
            }
        }
        catch (Exception e){
            // Any failure, including a tree that is not an object, becomes an unchecked exception.
            throw new RuntimeException(e);
        }

        return res;
    }

    public static class ModelExclusionStrategy
            implements ExclusionStrategy
    {

        private ModifyModel_ inst;
        private List<String> fields;
        /**
         * Built lazily by nullExclussion with no field list and shared afterwards.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if(nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * "uid , ticket" splits into [uid, ticket]. A null or blank list becomes null, disabling
         * the name filter.
         */
        public ModelExclusionStrategy(ModifyModel_ inst, String fields) {
            super();
            this.inst = inst;
            if(fields != null && !fields.trim().equals(""))
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            else
                this.fields = null;
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * Skips a field when a list is set and the field is declared in ModifyModel but not
         * listed, or when its class name ends in "_" (so context), or when it comes from
         * ActiveAndroid Model, or when it is static, final, abstract or transient.
         */
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return ((((fields != null &&
                        fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ModifyModel")) &&
                    !fields.contains(fieldAttributes.getName())) ||
                    fieldAttributes.getDeclaringClass().getName().endsWith("_")) ||
                    fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) ||
                    fieldAttributes.hasModifier(Modifier.STATIC) ||
                    fieldAttributes.hasModifier(Modifier.FINAL) ||
                    fieldAttributes.hasModifier(Modifier.ABSTRACT) ||
                    fieldAttributes.hasModifier(Modifier.TRANSIENT);
        }

    }

}
