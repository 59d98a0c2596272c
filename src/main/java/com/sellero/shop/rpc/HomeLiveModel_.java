/*
 * Wraps HomeLiveModel with JSON mapping and a single GET load over OkHttp. getModel_ and
 * getModelList_ choose between a fresh local instance and a server fetch, based on the annotation
 * list. The fetch path runs requestToServer, which strips @name(...) markers, asks getRequest for
 * a request and returns the raw body. getServerModel or getServerModels then parse that body with
 * Gson and call rebind to attach the Context, which JSON never carries. Every Gson instance comes
 * from getGsonBuilder with ModelExclusionStrategy, so the same field rules govern toJson, fromJson
 * and server parsing.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HomeLiveModel_
    extends HomeLiveModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Set by the private constructor or by rebind. Its declaring class name ends with "_", so the
     * exclusion strategy keeps it out of every JSON read and write.
     */
    private Context context_;
    /**
     * One client is shared by every instance and every static call. newCall(...).execute() blocks
     * the calling thread until the response arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Used by the static factories. init_ is empty, so construction only stores the context.
     */
    private HomeLiveModel_(Context _context) {
        super();
        context_ = _context;
        init_();
    }

    /**
     * Public no-argument constructor that Gson can use when building instances from JSON. context_
     * stays null until rebind is called.
     */
    public HomeLiveModel_() {
        super();
    }

    /**
     * getServerModel and getServerModels call this on each parsed instance, because
     * deserialization leaves context_ unset.
     */
    public void rebind(Context _context) {
        context_ = _context;
        init_();
    }

    private void init_() {
    }

    /**
     * These serialization hooks are empty, so Java serialization writes and reads none of this
     * class's own fields. context_ is therefore null after deserialization until rebind runs.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    }

    public static HomeLiveModel_ getInstance_(Context context) {
        return new HomeLiveModel_(context);
    }

    private void ensureImports() {
    }

    /**
     * Registers separate strategy instances for serialization and deserialization with the same
     * include list, and drops final, static and transient fields. serializeNulls makes a null
     * field appear as JSON null instead of being omitted.
     */
    private static GsonBuilder getGsonBuilder(final HomeLiveModel_ inst, String excludeFields) {
        final GsonBuilder builder = new GsonBuilder();
        builder.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, excludeFields));
        builder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, excludeFields));
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT);
        builder.serializeNulls();
        return builder;
    }

    /**
     * Builds a request only for the name "lgzb", and only when inst is null, so calls made for an
     * instance never get one. The query argument is not placed into this URL, which ends with
     * ConstantConfig.BASE_QUERY; any other name yields null.
     */
    private static Request getRequest(String query, final String urlName, String method, final HomeLiveModel_ inst) {
        Request okRequest = null;
        if ((urlName.equals("lgzb")&&(inst == null))) {
            final Request.Builder builder = new Request.Builder();
            if (urlName.equals("lgzb")) {
                builder.url("http://api.example/interface?action=home_live&appver=3.5.06&devicetype=android&platform=android"+com.sellero.shop.ConstantConfig.BASE_QUERY);
            }
            if (urlName.equals("lgzb")) {
                okRequest=builder.build();
            }
        }
        return okRequest;
    }

    /**
     * Returns the body unchanged, so callers parse exactly what the server sent.
     */
    private static String processResponse(String response, String query, String action_name, String method, final HomeLiveModel_ inst) {
        String result = response;
        return result;
    }

    /**
     * When UseModel is in the list, a local instance is returned with no network call. Otherwise
     * the server is tried, and a null result falls back to a fresh local instance, so the method
     * never returns null. A null result comes from no request being built, an empty array or
     * non-object JSON. Server and parse errors still propagate as exceptions.
     */
    public static HomeLiveModel_ getModel_(Context context, String query, String excludeFields, String method, List<Class<? extends Annotation>> annotations) {
        HomeLiveModel_ result = null;
        if (annotations.contains(UseModel.class)) {
            result = new HomeLiveModel_(context);
        } else {
            if (annotations.contains(ServerModel.class)) {
                result = getServerModel(context, query, excludeFields, method);
                if (result == null) {
                    result = new HomeLiveModel_(context);
                }
            } else {
                //Call server - if the method does not exist we use the local result.
                result = getServerModel(context, query, excludeFields, method);
                if (result == null) {
                    result = new HomeLiveModel_(context);
                }
            }
        }
        return result;
    }

    /**
     * With UseModel, builds placeholder instances from query pieces separated by "$", each written
     * as name=value, and reads only count. For example, "count=3$page=1" gives three fresh
     * instances and ignores page. A piece without "=" makes substring throw, a non-numeric count
     * throws NumberFormatException, and an empty query gives an empty list.
     */
    public static List<HomeLiveModel_> getModelList_(Context context, String query, String excludeFields, String method, List<Class<? extends Annotation>> annotations) {
        List<HomeLiveModel_>  result = null;
        if (annotations.contains(UseModel.class)) {
            result = new ArrayList<HomeLiveModel_> ();
            if (!query.equals("")) {
                String [] variableList = query.split("\\$");
                for (String var: variableList) {
                    String name = var.substring(0, var.indexOf("="));
                    String sValue = var.substring(var.indexOf("=") + 1);
                    if (name.equals("count")) {
                        Integer count = Integer.valueOf(sValue);
                        for (int i = 0; (i<count); i = (i + 1)) {
                            result.add(new HomeLiveModel_(context));
                        }
                    }
                }
            }
        } else {
            // Both server branches return whatever getServerModels produces, and every path there
            // yields a list object. The check below only replaces an empty result with a new empty
            // ArrayList.
            if (annotations.contains(ServerModel.class)) {
                result = getServerModels(context, query, excludeFields, method);
            } else {
                result = getServerModels(context, query, excludeFields, method);
                if ((result == null) || ((result!= null)&&(result.isEmpty()))) {
                    result = new ArrayList<HomeLiveModel_> ();

                }
            }

        }
        return result;
    }

    public void modelInit_(String query, String excludeFields, String method) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fieldsToInclude is a comma-separated list of names. When given, any field declared directly
     * in HomeLiveModel but not named is left out; fields declared in other classes are not
     * filtered by it. Null or blank keeps every eligible field.
     */
    public String toJson(String fieldsToInclude) {
        return getGson(this, fieldsToInclude).toJson(this);
    }

    /**
     * Uses a Gson with no include list, so every eligible field is read. Fields of this class and
     * of the ActiveAndroid Model class are still skipped.
     */
    public static HomeLiveModel_ fromJson(String json) {
        return getGson().fromJson(json, HomeLiveModel_.class);
    }

    public static HomeLiveModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, HomeLiveModel_.class);
    }

    /**
     * The anonymous TypeToken subclass captures List<HomeLiveModel_>, so Gson knows the element
     * type despite erasure.
     */
    public static List<HomeLiveModel_> listFromJson(String json) {
        final Type typeList = new TypeToken<List<HomeLiveModel_>>() {
        }
        .getType();
        return getGson().fromJson(json, typeList);
    }

    public static List<HomeLiveModel_> listFromJson(JsonElement json) {
        final Type typeList = new TypeToken<List<HomeLiveModel_>>() {
        }
        .getType();
        return getGson().fromJson(json, typeList);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomeLiveModel_ inst, String excludeFields) {
        return getGsonBuilder(inst, excludeFields).create();
    }

    /**
     * Returns the raw body when a request is built and succeeds. It returns an empty string when
     * no request is built and the cleaned name is empty, and null otherwise.
     */
    private static String requestToServer(String query, String url_name, String method, final HomeLiveModel_ inst) {
        String responseJson = null;
        // replace @server(...) markers with their content and drop any other @name(...) markers
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        // Every marker in query is handled, e.g. "id=5@server(&p=2)@x(OkHttpClient)" becomes "id=5&p=2".
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        // The same marker rule applies to the request name: "@server(lgzb)" resolves to lgzb, and
        // "lgzb@cache(x)" also resolves to lgzb.
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(url_name);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                url_name = url_name.replace(matcher.group(0), matcher.group(2));
            } else {
                url_name = url_name.replace(matcher.group(0), "");
            }
        }
        Response response = null;
        try {
            final Request request = getRequest(query, url_name, method, inst);
            boolean doRequest = true;
            if ((request == null)) {
                doRequest = false;
                if (url_name.equals("")) {
                    responseJson = "";
                }
            }
            if (doRequest == true) {
                response = okHttpClient.newCall(request).execute();
                // A non-2xx status throws ServerResponseException carrying the response, and the
                // body is read only on success.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                } else {
                    String responseBody = response.body().string();
                    responseJson = processResponse(responseBody, query, url_name, method, inst);
                }
            }
        } catch (IOException ex) {
            // Network and body-read failures surface as an unchecked RuntimeException wrapping the
            // IOException.
            throw new RuntimeException(ex);
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(response);
        }
        return responseJson;
    }

    /**
     * The excludeFields argument is passed to requestToServer as the request name, so it must
     * resolve to "lgzb" for any fetch to happen. A JSON array is reduced to its first element, and
     * an empty array returns null. A JSON object becomes a rebound instance, and any other value
     * leaves the result null. Malformed text raises ServerJsonParseException carrying the JSON.
     */
    private static HomeLiveModel_ getServerModel(Context context, String query, String excludeFields, String method) {
        HomeLiveModel_ model = null;
        String json = requestToServer(query, excludeFields, method, null);
        if (json != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(json);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return model;
                    } else {
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    }
                }
                if (jsonElement.isJsonObject()) {
                    model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(json, ex);
            }
        }
        return model;
    }

    /**
     * With query "server-ignore", returns this without any request. Otherwise it passes this as
     * inst, and getRequest builds nothing for a non-null inst. The result is then this only when
     * the cleaned name is empty (yielding ""), and null in every other case.
     */
    private HomeLiveModel_ putServerModel(String query, String excludeFields, String method) {
        String json = null;
        if (!query.equals("server-ignore")) {
            json = requestToServer(query, excludeFields, method, this);
        }
        if (query.equals("server-ignore")||(json != null)) {
            return this;
        }
        return null;
    }

    /**
     * Keeps every element, unlike getServerModel. A JSON object becomes a one-element list, and an
     * array is mapped element by element with each instance rebound; for example, "[{},{}]" yields
     * two instances. A null response or any other JSON value gives an empty list.
     */
    private static List<HomeLiveModel_> getServerModels(Context context, String query, String excludeFields, String method) {
        List<HomeLiveModel_> modelList = null;
        String json = requestToServer(query, excludeFields, method, null);
        if (json == null) {
            modelList = new ArrayList<HomeLiveModel_> ();
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(json);
                if (jsonElement.isJsonObject()) {
                    modelList = new ArrayList<HomeLiveModel_> ();
                    final HomeLiveModel_ model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                    modelList.add(model);
                } else {
                    if (jsonElement.isJsonArray()) {
                        final Type typeList = new TypeToken<List<HomeLiveModel_>>() {
                        }
                        .getType();
                        modelList = getGson().fromJson(jsonElement, typeList);
                        for (HomeLiveModel_ mi : modelList) {
                            mi.rebind(context);
                        }
                    } else {
                        modelList = new ArrayList<HomeLiveModel_> ();

                    }

                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(json, ex);
            }
        }
        return modelList;
    }

    /**
     * Flattens the filtered JSON tree into name-to-text pairs. String values lose their
     * surrounding quotes, while numbers, booleans, nested objects and nulls keep their JSON text;
     * a null field maps to "null" because serializeNulls is on. Any failure is rethrown as a
     * RuntimeException.
     */
    private Map<String, String> getAllFields(String fieldsToInclude) {
        final Map<String, String> map = new HashMap<String, String> ();
        try {
            final JsonObject jsonObject = getGson(this, fieldsToInclude).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length() - 1));
                }
                map.put(entry.getKey(), value);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return map;
    }

    /**
     * Holds the field rules used by every Gson built here. Each instance carries its own parsed
     * include list, and nullExclussion hands out one lazily created instance with no list.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private static HomeLiveModel_.ModelExclusionStrategy nullExclussionInstance;
        /**
         * Names to keep among fields declared in HomeLiveModel, or null to keep them all.
         */
        private List<String> fields;
        private HomeLiveModel_ inst;

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A field is skipped in four cases: an include list exists and the field is a
            // HomeLiveModel field missing from it; its declaring class name ends with "_", as with
            // context_; it comes from ActiveAndroid's Model; or it carries one of the tested
            // modifiers.
            return (((fields!= null)&&(f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HomeLiveModel"))&&(!fields.contains(f.getName())))||((f.getDeclaringClass().getName().endsWith("_"))||((f.getDeclaringClass().getCanonicalName().equals(Model .class.getCanonicalName())||(f.hasModifier(Modifier.FINAL)==true)||(f.hasModifier(Modifier.STATIC)==true)||(f.hasModifier(0x400)==true)||(f.hasModifier(Modifier.TRANSIENT)==true)))));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No whole type is excluded; all filtering happens per field.
            return false;
        }

        public static HomeLiveModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new HomeLiveModel_.ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(HomeLiveModel_ _inst, String excludeFields) {
            super();
            inst = _inst;
            // Null or blank input means no include list. Otherwise the string is split on commas
            // with the spaces around them removed, so "a , b" gives ["a", "b"]. The outer ends are
            // not trimmed, so " a" keeps its leading space and would not match.
            if ((excludeFields == null)||(excludeFields.trim().equals(""))) {
                fields = null;
            } else {
                String[] items = excludeFields.split("\\s*[,]\\s*");
                fields = Arrays.asList(items);
            }
        }

        public void clearExclusion() {
        }
    }

}
