/*
 * Adds to IsSetPwdModel the JSON mapping, Java serialization and HTTP call behind its is_set_pwd
 * put request. putModel_ leads through putServerModel to requestToServer, which resolves
 * @server(...) markers and has getRequest build a form POST from getAllFields. It runs that
 * request on the shared OkHttp client and hands the body to processResponse, which parses it
 * against the calling instance. Every Gson instance comes from getGsonBuilder, so
 * ModelExclusionStrategy decides which fields reach the JSON or the form. getServerModel and
 * getServerModels pass no instance, and getRequest builds requests only for one, so those paths
 * send nothing.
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
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IsSetPwdModel_
    extends IsSetPwdModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Set only by the Context constructor and by rebind; writeObject skips it, so Gson-built and
     * deserialized instances hold null here until rebind.
     */
    private Context context_;
    /**
     * One client is shared by every instance; requestToServer calls execute(), which blocks the
     * calling thread until the reply or an error arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private IsSetPwdModel_(Context context) {
        context_ = context;
        init_();
    }

    public IsSetPwdModel_() {
        super();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static IsSetPwdModel_ getInstance_(Context context) {
        return new IsSetPwdModel_(context);
    }

    private void init_() {
    }

    public void setUid(java.lang.String uid) {
        this.uid = uid;
    }

    public void setTicket(java.lang.String ticket) {
        this.ticket = ticket;
    }

    public java.lang.String getUid() {
        return uid;
    }

    public java.lang.String getTicket() {
        return ticket;
    }

    /**
     * Writes only uid, ticket and data, in this order, and readObject reads them back in the same
     * order; a field left out of either method does not survive Java serialization.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
        throws IOException
    {
        stream.writeObject(uid);
        stream.writeObject(ticket);
        stream.writeObject(data);
    }

    private void readObject(java.io.ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
        uid = ((java.lang.String) stream.readObject());
        ticket = ((java.lang.String) stream.readObject());
        data = ((com.sellero.shop.rpc.bean.IsSetPwdBean) stream.readObject());
    }

    private void ensureImports() {
    }

    /**
     * Builds a new builder on each call: one field list filters both reading and writing, final,
     * static and transient fields (Modifier values 16, 8, 128) are left out, and nulls are
     * written.
     */
    private static GsonBuilder getGsonBuilder(IsSetPwdModel_ inst, String fields) {
        return (new GsonBuilder()).addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] { 16, 8, 128 }).serializeNulls();
    }

    /**
     * Runs the put request; returns this when it succeeded or was skipped with server-ignore, and
     * null otherwise.
     */
    public Object putModel_(String query, String name, String fields) {
        return ((this != null)?putServerModel(query, name, fields):null);
    }

    public static IsSetPwdModel_ getModel_(Context context, String query, String name, String fields, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            return getInstance_(context);
        }
        return getInstance_(context);
    }

    public void modelInit_(String query, String name, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of IsSetPwdModel field names; null or blank keeps all of
     * them, while "uid" writes uid but not ticket or data.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Reads with no field list, so every field the exclusion strategy allows is filled; the result
     * has no context until rebind.
     */
    public static IsSetPwdModel_ fromJson(String json) {
        return getGson().fromJson(json, IsSetPwdModel_ .class);
    }

    public static IsSetPwdModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, IsSetPwdModel_ .class);
    }

    public static List<IsSetPwdModel_ > listFromJson(String json) {
        Type type = new TypeToken<List<IsSetPwdModel_ >>() {}.getType();
        return getGson().fromJson(json, type);
    }

    public static List<IsSetPwdModel_ > listFromJson(JsonElement json) {
        Type type = new TypeToken<List<IsSetPwdModel_ >>() {}.getType();
        return getGson().fromJson(json, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(IsSetPwdModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * Builds a request only for the is_set_pwd name when there is an instance to send; anything
     * else yields null, which requestToServer turns into "" or null.
     */
    private static Request getRequest(String query, String name, String fields, IsSetPwdModel_ inst) {
        if (name.equals("is_set_pwd") && inst != null) {
            Request.Builder builder = new Request.Builder();
            builder.url(("http://preapi.shop.example/interfaceChat?action=is_set_payment&appver=3.5.06&devicetype=android&platform=android"+ConstantConfig.BASE_QUERY));
            // A blank fields string falls back to uid and ticket, the fields named in the
            // annotation.
            Map<String, String> postFields = inst.getAllFields(fields.trim().equals("")?"uid, ticket":fields);
            // OkHttp's post needs a body, so an empty field map still sends a POST, with a
            // zero-length body.
            if (!postFields.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (String key: postFields.keySet()) {
                    formBuilder = formBuilder.add(key, postFields.get(key));
                }
                builder.post(formBuilder.build());
            } else {
                builder.post(RequestBody.create(null, new byte[0]));
            }
            return builder.build();
        } else {
            return null;
        }
    }

    /**
     * Parses the reply as one model and passes it, together with inst, to CastUtility.copy. A
     * top-level array uses its first element; an empty array or a non-object returns null, which
     * putServerModel reports as failure.
     */
    private static String processResponse(String response, String query, String name, String fields, IsSetPwdModel_ inst) {
        if (name.equals("is_set_pwd") && inst != null) {
            JsonElement jsonElement = new JsonParser().parse(response);
            if (jsonElement.isJsonArray()) {
                if (jsonElement.getAsJsonArray().size()==0) {
                    return null;
                }
                jsonElement = jsonElement.getAsJsonArray().get(0);
            }
            if (jsonElement.isJsonObject()) {
                IsSetPwdModel_ resultModel_ = getGson().fromJson(jsonElement, IsSetPwdModel_ .class);
                CastUtility.copy(resultModel_, inst);
            } else {
                return null;
            }
        }
        return response;
    }

    /**
     * Passes no instance, so getRequest builds nothing and requestToServer returns "" for a blank
     * name or null otherwise; the parsing below runs only on a non-null reply.
     */
    private static IsSetPwdModel_ getServerModel(Context context, String query, String name, String fields) {
        String response = requestToServer(query, name, fields, null);
        IsSetPwdModel_ result = null;
        if (response != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size()==0) {
                        return result;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject()) {
                    result = fromJson(jsonElement);
                    if (result != null) {
                        result.rebind(context);
                    }
                    return result;
                } else {
                    return result;
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(response, ex);
            }
        }
        return result;
    }

    /**
     * The query server-ignore skips the network and still counts as success; otherwise success
     * means requestToServer returned a non-null body.
     */
    private IsSetPwdModel_ putServerModel(String query, String name, String fields) {
        String response = null;
        if (!query.equals("server-ignore")) {
            response = requestToServer(query, name, fields, this);
        }
        if (query.equals("server-ignore")||response!=null) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * Returns a list rather than null: a null reply or other JSON gives an empty list, one object
     * a one-element list, and an array one entry per element, each rebound to context.
     */
    private static List<IsSetPwdModel_ > getServerModels(Context context, String query, String name, String fields) {
        String response = requestToServer(query, name, fields, null);
        if (response == null) {
            return new ArrayList<IsSetPwdModel_ >();
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(response);
            if (jsonElement.isJsonObject()) {
                List<IsSetPwdModel_ > listResult = new ArrayList<IsSetPwdModel_ >();
                IsSetPwdModel_ result;
                result = fromJson(jsonElement);
                if (result != null) {
                    result.rebind(context);
                }
                listResult.add(result);
                return listResult;
            } else if (jsonElement.isJsonArray()) {
                Type type = new TypeToken<List<IsSetPwdModel_ >>() {}.getType();
                List<IsSetPwdModel_ > listResult = getGson().fromJson(jsonElement, type);
                for (IsSetPwdModel_ c: listResult) {
                    c.rebind(context);
                }
                return listResult;
            } else {
                return new ArrayList<IsSetPwdModel_ >();
            }
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(response, ex);
        }
    }

    private static String requestToServer(String query, String name, String fields, IsSetPwdModel_ inst) {
        Response response = null;
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(name);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                name = name.replace(matcher.group(0), matcher.group(2));
            } else {
                name = name.replace(matcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(query, name, fields, inst);
            if (request == null) {
                // A name left blank by marker removal returns "", which putServerModel counts as
                // success; any other name without a request returns null.
                if (name.equals("")) {
                    return "";
                } else {
                    return null;
                }
            }
            response = okHttpClient.newCall(request).execute();
            // Any status outside 200-299 becomes ServerResponseException before the body is read.
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            return processResponse(response.body().string(), query, name, fields, inst);
        } catch (IOException ex) {
            // I/O failures reach callers as a RuntimeException wrapping the IOException.
            throw new RuntimeException(ex);
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Flattens the filtered JSON form of this model into form pairs: strings lose their outer
     * quotes but keep JSON escapes, and other values stay JSON text. Example: uid "7" gives 7, a
     * null ticket gives the text null because nulls are serialized, and data gives its object
     * text.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> fieldsMap = new HashMap<String, String>();
        try {
            JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field: jsonObject.entrySet()) {
                String value = field.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length() - 1));
                }
                fieldsMap.put(field.getKey(), value);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return fieldsMap;
    }

    /**
     * Decides per field what Gson reads and writes; the optional name list narrows only the fields
     * declared directly in IsSetPwdModel, so fields declared elsewhere are not filtered by it.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private IsSetPwdModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(IsSetPwdModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // Splits on commas with any surrounding whitespace, so "uid , ticket" gives uid
                // and ticket; names then match exactly.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Skips IsSetPwdModel fields missing from the list, every field declared in a class
            // whose name ends in "_" (context_ among them), fields declared by activeandroid's
            // Model, and final, static, abstract or transient fields (Modifier values 16, 8, 1024,
            // 128). With "uid, ticket", data is skipped; with no list, uid, ticket and data are
            // kept.
            return (((fields != null) && (f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IsSetPwdModel")) && (!fields.contains(f.getName()))) || (f.getDeclaringClass().getName().endsWith("_"))||(f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||f.hasModifier(16)||f.hasModifier(8)||f.hasModifier(1024)||f.hasModifier(128));
        }

        public void clearExclusion() {
        }

    }

}
