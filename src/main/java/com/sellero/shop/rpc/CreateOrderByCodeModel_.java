/*
 * Builds and runs a form POST for the collectionBycode service on behalf of a
 * CreateOrderByCodeModel, and maps JSON to and from that model with Gson. putModel_ leads to
 * putServerModel, which calls requestToServer. That method strips @name(value) markers from the
 * base URL and service name, asks getRequest for an OkHttp request whose form body comes from
 * getAllFields, runs it on the shared client and hands the reply to processResponse, which parses
 * the first JSON object back toward the calling instance. getServerModel and getServerModels parse
 * a reply into new instances and rebind each one to a Context. Every Gson built here goes through
 * ModelExclusionStrategy, so a comma-separated field list limits which model fields are written or
 * read.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CreateOrderByCodeModel_ extends CreateOrderByCodeModel implements Serializable {

    final private static long serialVersionUID = -2030719779765967535L;

    /**
     * Context held by this instance; the Context constructor sets it and rebind replaces it, while
     * the no-argument constructor, which Gson can use when it builds instances from JSON, leaves
     * it null.
     */
    private Context context_;
    /**
     * One OkHttp client shared by all instances and used for every call made in requestToServer.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public static CreateOrderByCodeModel_ getInstance_(Context context) {
        return new CreateOrderByCodeModel_(context);
    }

    private CreateOrderByCodeModel_(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

    // This method should be call to set a new context to a previously instanciated model
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void ensureImports(){
    }

    public CreateOrderByCodeModel_() {
        super();
    }

    private void writeObject(ObjectOutputStream stream)
        throws IOException {
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException {
    }

    /**
     * Every Gson built here applies the same ModelExclusionStrategy for both writing and reading,
     * also drops static, final and transient fields, and writes nulls as JSON null; getAllFields
     * later skips those nulls.
     */
    private static GsonBuilder getGsonBuilder(CreateOrderByCodeModel_ model, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.FINAL, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Gson with no model and no field list, so only the structural exclusions in shouldSkipField
     * apply.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(CreateOrderByCodeModel_ model, String fields) {
        return getGsonBuilder(model, fields).create();
    }

    /**
     * Returns a request only for the service name collectionBycode with a non-null model, and null
     * otherwise; the URL is fixed here, so baseUrl is not used.
     */
    private static Request getRequest(String baseUrl, String serviceName, String fields, CreateOrderByCodeModel_ model) {
        Request request = null;

        if(serviceName.equals("collectionBycode") && model != null) {
            Request.Builder builder = new Request.Builder();
                builder.url("http://api.shop.example/interface?action=collectionBycode&appver=3.5.06&devicetype=android&platform=android"+ AppConstants.VERSION_QUERY_PARAMS);
            // An empty or blank field list falls back to the six default names, e.g. fields " "
            // sends uid, ticket, collectionid, money, remark and from, each only when its value is
            // non-null.
            Map<String, String> values = model.getAllFields((fields.trim().equals(""))?"uid, ticket, collectionid, money, remark, from":fields);
            if(!values.isEmpty()) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();

                for(String key : values.keySet()) {
                    bodyBuilder = bodyBuilder.add(key, values.get(key));
                }

                builder.post( bodyBuilder.build() );
            } else {
                // When there is no non-null field to send, an empty body still keeps the call a
                // POST.
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
        }

        return request;
    }

    /**
     * Returns the raw reply text, or null when the reply is an empty JSON array or, after taking
     * the first array element, not a JSON object; putServerModel treats that null as failure.
     */
    private static  String processResponse(String responseText, String baseUrl, String serviceName, String fields, CreateOrderByCodeModel_ modelInstance) {
        if(serviceName.equals("collectionBycode") && modelInstance != null) {
            JsonElement jsonElement = new JsonParser().parse(responseText);
            if(jsonElement.isJsonArray()) {
                if(jsonElement.getAsJsonArray().size() == 0) return null;
                else
                    jsonElement = jsonElement.getAsJsonArray().get(0);
            }
            if(! jsonElement.isJsonObject())
                return null;
            // Parsed with the unfiltered Gson so every eligible model field in the reply is read,
            // then CastUtility.copy is called with the parsed object and the calling instance.
            CreateOrderByCodeModel_ model = getGson().fromJson(jsonElement, CreateOrderByCodeModel_.class);
            CastUtility.copy(model, modelInstance);
        }

        return responseText;
    }

    /**
     * Decides for each field whether Gson writes or reads it; with a field list, fields declared
     * in CreateOrderByCodeModel are kept only when named in that list.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private CreateOrderByCodeModel_ inst;
        private List<String> fields;

        private static ModelExclusionStrategy nullExclussionInstance = null;
        /**
         * Lazily created shared instance with no model and no list, so it excludes by structure
         * only.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if(nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(CreateOrderByCodeModel_ model, String fields) {
            inst = model;

            if(fields != null && ! fields.trim().equals("")) {
                // Splits on commas with any whitespace around them, e.g. "uid , money" gives uid
                // and money; a null or blank string leaves fields null, which means no name
                // filter.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else
                this.fields = null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Also skips every field of a class whose name ends in an underscore, such as this
            // one, so context_ is never serialized, plus every field declared by Model and any
            // final, static, abstract or transient field.
            return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CreateOrderByCodeModel") && ! fields.contains(f.getName())) ||
                    f.getDeclaringClass().getName().endsWith("_") ||
                    f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) ||
                    f.hasModifier(Modifier.TRANSIENT);
        }

    }

    /** 
    *
    * Utility function to get a new instance from this Model
    * 
    *
    */
    public static CreateOrderByCodeModel_ getModel_(Context context, String baseUrl, String serviceName, String fields, List<Class<? extends Annotation>> annotationsToModel) {

        // Both branches return a new Context-bound instance, so the annotation list does not
        // change the result.
        if(annotationsToModel.contains(UseModel.class))
            return new CreateOrderByCodeModel_(context);

        return new CreateOrderByCodeModel_(context);
    }

    public Object putModel_(String baseUrl, String serviceName, String fields) {
        Object ret = new Object();

        // ret is never null here, so the call always goes to putServerModel and returns its
        // result: this instance on success, or null.
        if(ret != null)
            return putServerModel(baseUrl, serviceName, fields);

        if(ret == null)
            return null;
        else
            return ret;
    }

    public void modelInit_(String baseUrl, String serviceName, String fields) {

    }

    /**
     *
     * Json Serialization
     * 
     */
    public String toJson() {
        return toJson(null);
    }
    /**
     * Writes this instance using the given field list as a filter; null or blank writes every
     * eligible field, with nulls included.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     *
     * Json Deserialization
     * 
     */
    public static CreateOrderByCodeModel_ fromJson(String json) {
        Gson gson = CreateOrderByCodeModel_.getGson();

        return gson.fromJson(json, CreateOrderByCodeModel_.class);
    }
    public static CreateOrderByCodeModel_ fromJson(JsonElement jsonElement) {
        Gson gson = CreateOrderByCodeModel_.getGson();

        return gson.fromJson(jsonElement, CreateOrderByCodeModel_.class);
    }

    public static List<CreateOrderByCodeModel_> listFromJson(String json) {
        // The TypeToken lets Gson build CreateOrderByCodeModel_ elements instead of generic maps.
        Type type = new TypeToken<List<CreateOrderByCodeModel_>>() {}.getType();

        Gson gson = CreateOrderByCodeModel_.getGson();

        List<CreateOrderByCodeModel_> ret = gson.fromJson(json, type);

        return ret;
    }

    public static List<CreateOrderByCodeModel_> listFromJson(JsonElement jsonElement) {
        Type type = new TypeToken<List<CreateOrderByCodeModel_>>() {}.getType();

        Gson gson = CreateOrderByCodeModel_.getGson();

        List<CreateOrderByCodeModel_> ret = gson.fromJson(jsonElement, type);

        return ret;
    }

    private static String requestToServer(String baseUrl, String serviceName, String fields, CreateOrderByCodeModel_ modelInstance) {
        Response response = null;

        String res = null;

        Pattern pathParamsPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");

        Matcher matchedGroups = null;
        matchedGroups = pathParamsPattern.matcher(baseUrl);
        while(matchedGroups.find()) {

            if(matchedGroups.group(1).equals("server")) {
                baseUrl = baseUrl.replace(matchedGroups.group(0), matchedGroups.group(2));
            } else {
                baseUrl = baseUrl.replace(matchedGroups.group(0), "");
            }
        }

        String serviceUrl = serviceName;
        matchedGroups = pathParamsPattern.matcher(serviceUrl);
        while(matchedGroups.find()) {
            if(matchedGroups.group(1).equals("server")) {
                serviceUrl = serviceUrl.replace(matchedGroups.group(0), matchedGroups.group(2));
            } else {
                serviceUrl = serviceUrl.replace(matchedGroups.group(0), "");
            }
        }

        try {
            Request request = getRequest(baseUrl, serviceUrl, fields, modelInstance);

            if(request != null) {
                response = okHttpClient.newCall(request).execute();

                // A status outside the 2xx range is raised as ServerResponseException before the
                // body is read.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }

                res = processResponse(response.body().string(), baseUrl, serviceUrl, fields, modelInstance);
            } else {
                // When no request was built, only an empty service name yields an empty string;
                // every other case returns null.
                if(serviceUrl.equals(""))
                    res = "";
            }

            return res;
        } catch (IOException e) {
            // Network failures surface as unchecked exceptions, so callers of putModel_ handle no
            // checked IOException.
            throw new RuntimeException(e);
        }  catch (JsonParseException e) {
            // Malformed reply JSON from processResponse is raised with the response attached.
            throw new ServerJsonParseException(response);
        }
    }

    private static CreateOrderByCodeModel_ getServerModel(Context context, String baseUrl, String serviceName, String fields) {

        CreateOrderByCodeModel_ ret = null;
        // Passes no model, so getRequest returns null and the result depends only on whether the
        // service name is empty.
        String jsonString = requestToServer(baseUrl, serviceName, fields, null);

        if(jsonString != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(jsonString);
                // An array reply is reduced to its first element, or gives null when it is empty.
                if(jsonElement.isJsonArray()) {
                    if(jsonElement.getAsJsonArray().size() == 0) return null;
                    else
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                }

                if(jsonElement.isJsonObject()) {
                    ret = CreateOrderByCodeModel_.fromJson(jsonElement);
                    // Instances built by Gson carry no Context, so each one is rebound to the
                    // caller's.
                    if(ret != null)
                        ret.rebind(context);
                }
            }  catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonString, e);
            }
        }

        return ret;
    }

    private CreateOrderByCodeModel_ putServerModel(String baseUrl, String serviceName, String fields) {
        // The base URL server-ignore skips the network and reports success with this instance;
        // otherwise a null reply from requestToServer means failure.
        if(baseUrl.equals("server-ignore") || requestToServer(baseUrl, serviceName, fields, this) != null)
            return this;
        else
            return null;
    }

    private static List<CreateOrderByCodeModel_> getServerModels(Context context, String baseUrl, String serviceName, String fields) {

        List<CreateOrderByCodeModel_> ret = null;
        String jsonString = requestToServer(baseUrl, serviceName, fields, null);

        if(jsonString != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(jsonString);

                // A single object becomes a one-element list and an array is parsed whole; any
                // other JSON, and a null reply, give an empty list.
                if(jsonElement.isJsonObject()) {
                    ret = new ArrayList<>();
                    CreateOrderByCodeModel_ newInstance = CreateOrderByCodeModel_.fromJson(jsonElement);
                    if(newInstance != null)
                        newInstance.rebind(context);
                    ret.add(newInstance);
                } else if(jsonElement.isJsonArray()) {

                    Type type = new TypeToken<List<CreateOrderByCodeModel_>>() {}.getType();

                    Gson gson = CreateOrderByCodeModel_.getGson();

                    ret = gson.fromJson(jsonElement, type);

                    // Rebind the context on all the instances
                    for(CreateOrderByCodeModel_ instance : ret) {
                        instance.rebind(context);
                    }
                } else {
                    ret = new ArrayList<>();
                }
            }  catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonString, e);
            }
        } else {
            ret = new ArrayList<>();
        }

        return ret;
    }

    /**
     *
     * Obtain a Map with the fields of the Model
     * It's used to create a request to the server side
     * 
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> formFields = new HashMap<>();

        try {
            // Serializes this instance to a JSON tree under the field filter and flattens it into
            // form values: nulls are dropped, primitives use their plain text, e.g. a string "5"
            // is sent as 5 rather than with quotes, and objects or arrays keep their JSON text.
            JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();

            for(Map.Entry<String, JsonElement> member : jsonObject.entrySet()) {
                if(member.getValue().isJsonNull())
                    continue;
                String fieldValue = member.getValue().toString();
                if(member.getValue().isJsonPrimitive())
                    fieldValue = member.getValue().getAsString();
                formFields.put(member.getKey(), fieldValue);
            }

        } catch(Exception e) {
            // Any failure, including a tree that is not an object, is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return formFields;
    }
}
