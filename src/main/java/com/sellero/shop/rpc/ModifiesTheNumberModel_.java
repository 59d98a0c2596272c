/*
 * Makes instances of ModifiesTheNumberModel either locally or from a server reply, using OkHttp to
 * fetch and Gson to map JSON. getModel_ and getModelList_ choose by the annotations passed in.
 * With UseModel they return fresh instances. Otherwise getServerModel or getServerModels call
 * requestToServer, which strips @name(...) markers, asks getRequest for a request, runs it and
 * passes the body through processResponse. Only the "number" request with no instance becomes a
 * GET; any other name yields no request. Parsed models are rebound to the caller's Context,
 * because Gson builds them through the no-argument constructor, which sets none.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.Response;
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

public final class ModifiesTheNumberModel_
    extends ModifiesTheNumberModel
    implements Serializable
{

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * unreadable.
     */
    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Set by the Context constructor or by rebind; stays null on instances built through the
     * no-argument constructor until rebind is called.
     */
    private Context context;
    /**
     * A single static client serves every instance and request of this class, so OkHttp can pool
     * connections between calls.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Used by getInstance_ and the factory methods; init_ does nothing, so this only stores the
     * Context.
     */
    private ModifiesTheNumberModel_(Context context) {
        super();
        this.context = context;
        init_();
    }

    /**
     * Needed by Gson when parsing server replies; leaves context null, which is why the parsers
     * call rebind afterwards.
     */
    public ModifiesTheNumberModel_() {
    }

    public static ModifiesTheNumberModel_ getInstance_(Context context) {
        return new ModifiesTheNumberModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this on every parsed model to attach the caller's
     * Context.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    /**
     * These hooks replace default field serialization for this class, so the Context field is
     * never written to the stream.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * Serialization and deserialization both get a ModelExclusionStrategy with the same instance
     * and field list. serializeNulls keeps null fields as JSON null instead of dropping their
     * keys.
     */
    private static GsonBuilder getGsonBuilder(ModifiesTheNumberModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModifiesTheNumberModel_.ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModifiesTheNumberModel_.ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(
                        Modifier.STATIC,
                        Modifier.FINAL,
                        Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Only the "number" request with no instance produces a request, a GET whose query starts with
     * baseUrl and adds fixed parameters. Any other combination returns null, which requestToServer
     * turns into "" for an empty name and null otherwise.
     */
    private static Request getRequest(String baseUrl, String requestName, String rawfields, ModifiesTheNumberModel_ model) {
        Request.Builder requestBuilder;
        if (requestName.equals("number") && model == null) {
            requestBuilder = new Request.Builder();
            requestBuilder.url("http://api.shop.example/cart?" + baseUrl + "&appver=3.5.06&devicetype=android&platform=android" +ConstantConfig.BASE_QUERY);

        } else {
            return null;
        }

        return requestBuilder.build();
    }

    private static String processResponse(String responseBodyString, String baseUrl, String requestName, String rawfields, ModifiesTheNumberModel_ model) {
        return responseBodyString;
    }

    /**
     * With UseModel no network call is made. Both other branches fetch from the server and fall
     * back to a fresh instance when the fetch yields null, so the result is never null.
     */
    public static ModifiesTheNumberModel_ getModel_(Context context, String baseUrl, String requestName, String rawFields, List<Class<? extends Annotation>> annotations) {
        ModifiesTheNumberModel_ r;
        if (annotations.contains(UseModel.class))
            r = new ModifiesTheNumberModel_(context);
        else if (annotations.contains(ServerModel.class)) {
            r = ModifiesTheNumberModel_.getServerModel(context, baseUrl, requestName, rawFields);
            if(r == null) r = new ModifiesTheNumberModel_(context);
        }
        else {
            r = ModifiesTheNumberModel_.getServerModel(context, baseUrl, requestName, rawFields);
            if(r == null) r = new ModifiesTheNumberModel_(context);
        }

        return r;
    }

    /**
     * With UseModel, baseUrl is read as "$"-separated key=value pairs, and only "count" is used.
     * For example "count=3$x=1" yields three fresh instances. An empty baseUrl or no count gives
     * an empty list, parts without "=" are skipped, and a non-numeric count throws
     * NumberFormatException.
     */
    public static List<ModifiesTheNumberModel_> getModelList_(Context context, String baseUrl, String requestName, String rawFields, List<Class<? extends Annotation>> annotations) {
        List<ModifiesTheNumberModel_> r;

        if (annotations.contains(UseModel.class)) {
            r = new ArrayList<ModifiesTheNumberModel_>();
            if (!baseUrl.equals("")) {
                String[] parameters = baseUrl.split("\\$");
                for (String parameter : parameters) {
                    if (parameter.indexOf("=") < 0) continue;
                    String key = parameter.substring(0, parameter.indexOf("="));
                    String value = parameter.substring(parameter.indexOf("=") + 1);
                    if (key.equals("count")) {
                        // Each count pair adds to the same list, so "count=2$count=1" yields three
                        // instances.
                        for (int i = 0; i < Integer.valueOf(value); i++)
                            r.add(new ModifiesTheNumberModel_(context));
                    }
                }
            }
        }
        else if (annotations.contains(ServerModel.class)) {
            r = ModifiesTheNumberModel_.getServerModels(context, baseUrl, requestName, rawFields);
        } else {
            // Only this default branch replaces a null or empty server result with a new list.
            r = ModifiesTheNumberModel_.getServerModels(context, baseUrl, requestName, rawFields);
            if(r == null || r.isEmpty()) r = new ArrayList<ModifiesTheNumberModel_>();
        }

        return r;
    }

    public void modelInit_(String baseUrl, String requestName, String rawFields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of field names declared in ModifiesTheNumberModel; null or
     * blank writes every field the exclusion rules allow.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static ModifiesTheNumberModel_ fromJson(String json) {
        return getGson().fromJson(json, ModifiesTheNumberModel_.class);
    }

    public static ModifiesTheNumberModel_ fromJson(JsonElement je) {
        return getGson().fromJson(je, ModifiesTheNumberModel_.class);
    }

    public static List<ModifiesTheNumberModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ModifiesTheNumberModel_ elements rather than maps.
        Type type = new com.google.gson.reflect.TypeToken<List<ModifiesTheNumberModel_>>(){}.getType();
        return getGson().fromJson(json, type);
    }

    public static List<ModifiesTheNumberModel_> listFromJson(JsonElement je) {
        Type type = new TypeToken<List<ModifiesTheNumberModel_>>(){}.getType();
        return getGson().fromJson(je, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is created on each call because its exclusion strategy is bound to this instance
     * and field list.
     */
    private static Gson getGson(ModifiesTheNumberModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * Resolves markers in baseUrl and requestName, builds and runs the request synchronously, and
     * returns the processed body. Returns "" when nothing was requested under an empty name, and
     * null when no request matches the name.
     */
    private static String requestToServer(String baseUrl, String requestName, String rawFields, ModifiesTheNumberModel_ instance) {
        Response response = null;
        String resp;

        // Matches @name(arg) markers. "@server(abc)x" becomes "abcx", and any other name is
        // removed, so "@local(abc)x" becomes "x". arg cannot contain ")".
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
                // execute blocks the calling thread until the reply arrives.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    resp = response.body().string();

                    resp = processResponse(resp, baseUrl, requestName, rawFields, instance);
                }
                else {
                    // Any non-2xx status aborts with ServerResponseException instead of returning
                    // a body.
                    throw new ServerResponseException(response);
                }
            }

        } catch (IOException ioException) {
            // Network failures surface as an unchecked exception, so callers get no null for them.
            throw new RuntimeException(ioException);
        } catch (JsonParseException jpe) {
            throw new ServerJsonParseException(response);
        }

        return resp;
    }

    /**
     * An array reply is reduced to its first element. An empty array, a non-object value or a null
     * response gives null, which getModel_ replaces with a fresh instance.
     */
    private static ModifiesTheNumberModel_ getServerModel(Context context, String baseUrl, String requestName, String rawFields) {
        ModifiesTheNumberModel_ model = null;
        String responseStr = requestToServer(baseUrl, requestName, rawFields, null);
        if (responseStr != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(responseStr);

                if (jsonElement.isJsonArray()) {
                    if(jsonElement.getAsJsonArray().size() == 0) return model;

                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }

                if (jsonElement.isJsonObject()) {
                    model = ModifiesTheNumberModel_.fromJson(jsonElement);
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
     * "server-ignore" returns this without any request. Otherwise the result is null when
     * requestToServer returns null, and this in every other case.
     */
    private ModifiesTheNumberModel_ putServerModel(String baseUrl, String requestName, String rawFields) {
        if (baseUrl.equals("server-ignore"))
            return this;

        String responseStr = requestToServer(baseUrl, requestName, rawFields, this);
        if (responseStr == null) return null;
        return this;
    }

    /**
     * An object reply becomes a one-element list and an array is parsed as a list. Anything else,
     * including a null response, gives an empty list.
     */
    private static List<ModifiesTheNumberModel_> getServerModels(Context context, String baseUrl, String requestName, String rawFields) {
        List<ModifiesTheNumberModel_> models;
        String responseStr = requestToServer(baseUrl, requestName, rawFields, null);

        if (responseStr == null)
            models = new ArrayList<ModifiesTheNumberModel_>();
        else {
            try {
                JsonElement jsonElement = new JsonParser().parse(responseStr);
                if (jsonElement.isJsonObject()) {
                    models = new ArrayList<ModifiesTheNumberModel_>();
                    ModifiesTheNumberModel_ model =  ModifiesTheNumberModel_.fromJson(jsonElement);
                    if(model != null)
                        model.rebind(context);
                    models.add(model);
                } else if (jsonElement.isJsonArray()) {
                    Type type = new TypeToken<List<ModifiesTheNumberModel_>>() {
                    }.getType();
                    models =  ModifiesTheNumberModel_.getGson().fromJson(jsonElement, type);
                    for(ModifiesTheNumberModel_ model : models)
                        model.rebind(context);
                } else {
                    models = new ArrayList<ModifiesTheNumberModel_>();
                }
            } catch (JsonParseException jpe) {
                throw new ServerJsonParseException(responseStr, jpe);
            }
        }

        return models;
    }

    /**
     * Serializes this instance with the field filter into a flat map, unquoting string values. For
     * example {"a":"x","n":5} gives a→x and n→5. A null field gives the text "null", and nested
     * values stay as JSON text with escapes kept.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> res = new HashMap<String, String>();

        try{
            JsonElement jsonElement = ModifiesTheNumberModel_.getGson(this, fields).toJsonTree(this);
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
            // Any failure, such as a tree that is not an object, is rethrown unchecked.
            throw new RuntimeException(e);
        }

        return res;
    }

    public static class ModelExclusionStrategy
            implements ExclusionStrategy
    {

        private ModifiesTheNumberModel_ inst;
        private List<String> fields;
        /**
         * Created lazily by nullExclussion with no field list, then shared by every later caller.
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
         * Splits fields on commas with surrounding spaces, so "a , b" becomes [a, b]. A null or
         * blank list is stored as null, meaning no name filter.
         */
        public ModelExclusionStrategy(ModifiesTheNumberModel_ inst, String fields) {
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
         * Skips a field when a list is set and it is declared in ModifiesTheNumberModel but not
         * listed, or when its declaring class name ends in "_" (such as context here), or when it
         * is declared in ActiveAndroid Model, or when it is static, final, abstract or transient.
         * Fields of other superclasses pass the name filter.
         */
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return ((((fields != null &&
                        fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ModifiesTheNumberModel")) &&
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
