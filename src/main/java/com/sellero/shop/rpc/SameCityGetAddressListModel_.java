/*
 * Extends SameCityGetAddressListModel so it can be loaded from the address search-list endpoint,
 * filling the inherited data field, and converted to and from JSON with Gson. getModel_ and
 * getModelList_ are the entry points. They either create blank instances or go through
 * requestToServer, which removes @tag(...) markers, gets a GET request from getRequest, and runs
 * it on a class-wide OkHttpClient. getServerModel and getServerModels turn the body text into
 * instances with a Gson configured by ModelExclusionStrategy, then attach the caller's Context
 * through rebind.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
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

public final class SameCityGetAddressListModel_
    extends SameCityGetAddressListModel
    implements Serializable
{

    /**
     * Holds the Context given to the constructor or to rebind, and is otherwise null. It is never
     * part of the JSON, since fields of classes whose names end with "_" are skipped.
     */
    private Context context_;
    /**
     * Shared by all instances and static calls so connections are pooled between requests. It is
     * built once, when the class loads.
     */
    private final static OkHttpClient okHttpClient;
    private final static long serialVersionUID = -2030719779765967535L;

    static {
        okHttpClient = new OkHttpClient();
    }

    private SameCityGetAddressListModel_(Context context) {
        super();
        this.context_ = context;
        init_();
    }

    /**
     * Gson builds parsed objects through this constructor, leaving context_ null until rebind.
     */
    public SameCityGetAddressListModel_() {
        super();
    }

    /**
     * Each call yields a fresh blank instance.
     */
    public static SameCityGetAddressListModel_ getInstance_(Context context) {
        return new SameCityGetAddressListModel_(context);
    }

    private void init_() {
    }

    /**
     * Every Gson-built object in this class passes through here, since parsing supplies no
     * Context.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    /**
     * This empty method means Java serialization writes none of this class's own fields, context_
     * included. The empty readObject below leaves context_ null after reading.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
        throws java.io.IOException
    {
    }

    private void readObject(java.io.ObjectInputStream stream)
        throws java.io.IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * Both directions get the same exclusion strategy. Modifiers 16, 8 and 128 (final, static,
     * transient) are excluded, and serializeNulls emits null fields as JSON null rather than
     * omitting them.
     */
    private static GsonBuilder getGsonBuilder(SameCityGetAddressListModel_ inst, String excludedFields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, excludedFields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, excludedFields)).excludeFieldsWithModifiers(16, 8, 128).serializeNulls();
    }

    /**
     * Builds a request only when name is "same_city_address" and inst is null, and returns null
     * otherwise. The query is inserted after search-list? with no encoding. For example,
     * "keyword=park" gives search-list?keyword=park&appver=..., ending with
     * AppConstants.VERSION_QUERY_PARAMS.
     */
    private static Request getRequest(String paramQuery, String name, String extra, SameCityGetAddressListModel_ inst) {
        Request request = null;
        if ((name.equals("same_city_address")&&(inst == null))) {
            Request.Builder builder;
            final StringBuilder actionBuilder;
            builder = new Request.Builder();
            actionBuilder = (new StringBuilder("http://api.sample.example/v1/addresses/search-list?").append(paramQuery)).append("&appver=3.5.06&devicetype=android&platform=android");
            builder.url(actionBuilder.append(AppConstants.VERSION_QUERY_PARAMS).toString());
            request = builder.build();
        }
        return request;
    }

    /**
     * The body is returned untouched and becomes requestToServer's result.
     */
    private static String processResponse(String parentResponse, String paramQuery, String name, String extra, SameCityGetAddressListModel_ inst) {
        return parentResponse;
    }

    /**
     * UseModel wins and gives a blank instance with no network call. Otherwise the server result
     * is used, or a blank instance when it is null, so a value is always returned unless an
     * exception escapes. The ServerModel and fallback branches are identical.
     */
    public static SameCityGetAddressListModel_ getModel_(Context context, String paramQuery, String name, String extra, List<Class<? extends Annotation>> sourceAnnotations) {
        SameCityGetAddressListModel_ inst = null;
        if (sourceAnnotations.contains(UseModel.class)) {
            inst = new SameCityGetAddressListModel_(context);
        } else {
            if (sourceAnnotations.contains(ServerModel.class)) {
                inst = getServerModel(context, paramQuery, name, extra);
                if (inst == null) {
                    inst = new SameCityGetAddressListModel_(context);
                }
            } else {
                inst = getServerModel(context, paramQuery, name, extra);
                if (inst == null) {
                    inst = new SameCityGetAddressListModel_(context);
                }
            }
        }
        return inst;
    }

    /**
     * Under UseModel, paramQuery is split on $ into key=value pairs, and only count matters. For
     * example, "count=2$x=1" yields two blank instances, and "" yields none. A piece with no "="
     * throws StringIndexOutOfBoundsException, and a non-numeric count throws
     * NumberFormatException.
     */
    public static List<SameCityGetAddressListModel_> getModelList_(Context context, String paramQuery, String name, String extra, List<Class<? extends Annotation>> sourceAnnotations) {
        final List<SameCityGetAddressListModel_> list;
        if (sourceAnnotations.contains(UseModel.class)) {
            list = new ArrayList<SameCityGetAddressListModel_>();
            if (!paramQuery.equals("")) {
                String[] configs;
                int length;
                int start;
                int index;
                configs = paramQuery.split("\\$");
                length = configs.length;
                start = 0;
                index = start;
                while (index < length) {
                    String value;
                    String element;
                    element = configs[index];
                    value = element.substring(0, element.indexOf("="));
                    if (value.equals("count")) {
                        int j = 0;
                        // The limit is re-parsed each iteration from the same text, so it stays
                        // fixed.
                        for (; j < Integer.valueOf(element.substring((element.indexOf("=")+ 1))).intValue(); j += 1) {
                            list.add(new SameCityGetAddressListModel_(context));
                        }
                    }
                    index += 1;
                }
            }
        } else {
            // The ServerModel branch returns the server list unchanged. The fallback swaps a null
            // or empty list for a new empty one.
            if (sourceAnnotations.contains(ServerModel.class)) {
                list = getServerModels(context, paramQuery, name, extra);
            } else {
                list = getServerModels(context, paramQuery, name, extra);
                if ((list == null)||list.isEmpty()) {
                    return new ArrayList<SameCityGetAddressListModel_>();
                }
            }
        }
        return list;
    }

    public void modelInit_(String paramQuery, String name, String extra) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * excludedFields is handed to ModelExclusionStrategy as a comma-separated list of
     * SameCityGetAddressListModel fields to keep; fields of that class not named are left out.
     */
    public String toJson(String excludedFields) {
        return getGson(this, excludedFields).toJson(this);
    }

    /**
     * Uses a Gson without a field list, so only the modifier, "_"-class and Model rules apply. The
     * result has no Context.
     */
    public static SameCityGetAddressListModel_ fromJson(String serialized) {
        return getGson().fromJson(serialized, SameCityGetAddressListModel_.class);
    }

    public static SameCityGetAddressListModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, SameCityGetAddressListModel_.class);
    }

    public static List<SameCityGetAddressListModel_> listFromJson(String serialized) {
        // The anonymous TypeToken subclass preserves the List element type at runtime for Gson.
        Type type = new TypeToken<List<SameCityGetAddressListModel_>>(){
            //empty
        }.getType();
        return getGson().fromJson(serialized, type);
    }

    public static List<SameCityGetAddressListModel_> listFromJson(JsonElement json) {
        Type type = new TypeToken<List<SameCityGetAddressListModel_>>(){
            //empty
        }.getType();
        return ((List<SameCityGetAddressListModel_> ) getGson().fromJson(json, type));
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(SameCityGetAddressListModel_ inst, String excludedFields) {
        return getGsonBuilder(inst, excludedFields).create();
    }

    private static String requestToServer(String paramQuery, String name, String extra, SameCityGetAddressListModel_ inst) {
        String formateString;
        String responseString = null;
        Response response;
        response = null;
        formateString = paramQuery;
        Pattern pat = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pat.matcher(paramQuery);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                formateString = formateString.replace(matcher.group(0), matcher.group(2));
            } else {
                formateString = formateString.replace(matcher.group(0), "");
            }
        }
        // Reassigned so processResponse sees the marker-free query.
        paramQuery = formateString;
        pat = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pat.matcher(name);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                name = name.replace(matcher.group(0), matcher.group(2));
            } else {
                name = name.replace(matcher.group(0), "");
            }
        }
        Request request;
        request = null;
        try {
            request = getRequest(formateString, name, extra, inst);
            // With no request, an empty name yields "" and any other name yields null. Null is
            // what callers read as no data.
            if (request == null) {
                if (name.equals("")) {
                    responseString = "";
                }
            } else {
                // execute() is synchronous and blocks the caller until the server answers, so this
                // must not run on Android's main thread.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    responseString = processResponse(response.body().string(), paramQuery, name, extra, inst);
                } else {
                    // Unsuccessful HTTP statuses surface as ServerResponseException. I/O errors
                    // become a RuntimeException in the catch below.
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } catch (JsonParseException jex) {
            throw new ServerJsonParseException(response);
        }
        return responseString;
    }

    /**
     * Returns null for an empty array. For a non-empty array only the first element is used, so
     * [{a},{b}] gives a. An object becomes an instance, and other JSON leaves null. Unparseable
     * text throws ServerJsonParseException with that text.
     */
    private static SameCityGetAddressListModel_ getServerModel(Context context, String paramQuery, String name, String extra) {
        SameCityGetAddressListModel_ inst = null;
        String responseString;
        responseString = requestToServer(paramQuery, name, extra, null);
        if (responseString != null) {
            JsonElement element;
            try {
                element = new JsonParser().parse(responseString);
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0) {
                        return inst;
                    } else {
                        element = element.getAsJsonArray().get(0);
                    }
                }
                if (element.isJsonObject()) {
                    inst = fromJson(element);
                }
            } catch (JsonParseException jex) {
                throw new ServerJsonParseException(responseString, jex);
            }
            if (inst != null) {
                inst.rebind(context);
            }
        }
        return inst;
    }

    /**
     * With "server-ignore" no request is sent and this is returned. Otherwise a null from
     * requestToServer makes the result null, and any other response returns this without reading
     * the body into fields.
     */
    private SameCityGetAddressListModel_ putServerModel(String paramQuery, String name, String extra) {
        String responseString;
        if (!paramQuery.equals("server-ignore")) {
            responseString = requestToServer(paramQuery, name, extra, this);
            if (responseString == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * Null response text, or JSON that is neither object nor array, gives an empty list. An object
     * gives a list of one, and an array gives every element, each rebound to the Context.
     */
    private static List<SameCityGetAddressListModel_> getServerModels(Context context, String paramQuery, String name, String extra) {
        String listString = null;
        List<SameCityGetAddressListModel_> list = null;
        listString = requestToServer(paramQuery, name, extra, null);
        if (listString == null) {
            return new ArrayList<SameCityGetAddressListModel_>();
        }
        JsonElement jsonArray;
        try {
            jsonArray = new JsonParser().parse(listString);
            if (jsonArray.isJsonObject()) {
                list = new ArrayList<SameCityGetAddressListModel_>();
                SameCityGetAddressListModel_ inst = fromJson(jsonArray);
                if (inst != null) {
                    inst.rebind(context);
                }
                list.add(inst);
            } else {
                if (!jsonArray.isJsonArray()) {
                    return new ArrayList<SameCityGetAddressListModel_>();
                }
                Type type = new TypeToken<List<SameCityGetAddressListModel_>>(){
                    //empty
                }.getType();
                list = getGson().fromJson(jsonArray, type);
                for (SameCityGetAddressListModel_ brother : list) {
                    brother.rebind(context);
                }
            }
        } catch (JsonParseException jex) {
            throw new ServerJsonParseException(listString, jex);
        }
        return list;
    }

    /**
     * Strings are stored without their quotes, and other values as JSON text. For example, "Home"
     * becomes Home, 3 becomes 3, null becomes null, and an object such as data keeps its JSON form
     * like {"k":1}.
     */
    private Map<String, String> getAllFields(String excludedFields) {
        HashMap<String, String> retMap = new HashMap<String, String>();
        try {
            JsonObject objMap = getGson(this, excludedFields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry fields : objMap.entrySet()) {
                String fieldValue = fields.getValue().toString();
                if (fieldValue.startsWith("\"")) {
                    fieldValue = fieldValue.substring(1, (fieldValue.length() - 1));
                }
                retMap.put(((String) fields.getKey()), fieldValue);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return retMap;
    }

    /**
     * Supplies Gson's skip rules for both reading and writing.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        /**
         * Made on first use by nullExclussion with no field list, and returned unchanged
         * afterwards.
         */
        private static ModelExclusionStrategy nullExclussionInstance = null;
        private SameCityGetAddressListModel_ inst;
        private List<String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Splits on commas together with any spaces around them, so "data, code" gives [data,
         * code]. Null or blank input leaves fields null, and the keep-list rule then never
         * applies.
         */
        public ModelExclusionStrategy(SameCityGetAddressListModel_ inst, String serializableFields) {
            super();
            this.inst = inst;
            if ((serializableFields == null)||serializableFields.trim().equals("")) {
                this.fields = null;
                return;
            } else {
                String regex = "\\s*[,]\\s*";
                this.fields = Arrays.asList(serializableFields.split(regex));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A field is skipped when any of these holds: a keep-list exists, the field is
            // declared on SameCityGetAddressListModel, and its name is absent from the list; its
            // declaring class name ends with "_"; it is declared on the ActiveAndroid Model class;
            // or it has modifier final (16), static (8), abstract (1024) or transient (128).
            return (((((((fields != null)&&(f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SameCityGetAddressListModel") && !fields.contains(f.getName())))||f.getDeclaringClass().getName().endsWith("_"))||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||f.hasModifier(16))||f.hasModifier(8))||f.hasModifier(1024))||f.hasModifier(128);
        }

    }

}
