/*
 * Wraps HomeModel with Gson mapping and a blocking GET fetch of the home payload through a shared
 * OkHttp client. The public factories either make local instances or go through requestToServer,
 * which cleans @name(...) markers, builds the request and returns the body. getServerModel or
 * getServerModels then turn that body into instances and attach a Context with rebind.
 * ModelExclusionStrategy, installed on every Gson built here, decides which fields take part in
 * toJson, fromJson and server parsing.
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

public final class HomeModel_
    extends HomeModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Never appears in JSON, because its declaring class name ends with "_". It must be restored
     * through rebind after any deserialization.
     */
    private Context context_;
    /**
     * Static, so a single client and its connection pool serve all HomeModel_ requests.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private HomeModel_(Context _context) {
        super();
        context_ = _context;
        init_();
    }

    /**
     * Gson can use this no-argument constructor. Instances created this way start with no context.
     */
    public HomeModel_() {
        super();
    }

    /**
     * Needed after parsing, because neither Gson nor the empty readObject fills context_.
     */
    public void rebind(Context _context) {
        context_ = _context;
        init_();
    }

    private void init_() {
    }

    /**
     * Writes nothing for this class, so a serialized copy loses context_.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    }

    public static HomeModel_ getInstance_(Context context) {
        return new HomeModel_(context);
    }

    private void ensureImports() {
    }

    /**
     * A fresh builder is made on every call, so each toJson or fromJson call builds its own Gson.
     * Null fields are written explicitly as null.
     */
    private static GsonBuilder getGsonBuilder(final HomeModel_ inst, String excludeFields) {
        final GsonBuilder builder = new GsonBuilder();
        builder.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, excludeFields));
        builder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, excludeFields));
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT);
        builder.serializeNulls();
        return builder;
    }

    /**
     * Only the name "home" with a null inst produces a request. The query is inserted right after
     * "action=home&": query "page=2" gives "...action=home&page=2&appver=...", and an empty query
     * leaves two adjacent ampersands.
     */
    private static Request getRequest(String query, final String urlName, String method, final HomeModel_ inst) {
        Request okRequest = null;
        if ((urlName.equals("home")&&(inst == null))) {
            final Request.Builder builder = new Request.Builder();
            if (urlName.equals("home")) {
                builder.url("http://api.example/interface?action=home&"+query+"&appver=3.5.06&devicetype=android&platform=android"+com.sellero.shop.ConstantConfig.BASE_QUERY);
            }
            if (urlName.equals("home")) {
                okRequest=builder.build();
            }
        }
        return okRequest;
    }

    /**
     * Identity step: the text passed on to parsing is exactly the response body.
     */
    private static String processResponse(String response, String query, String action_name, String method, final HomeModel_ inst) {
        String result = response;
        return result;
    }

    /**
     * UseModel in the annotation list gives a local instance with no request. Otherwise the server
     * result is used, and a fresh local instance replaces a null one, so a non-null model is
     * always returned unless an exception escapes.
     */
    public static HomeModel_ getModel_(Context context, String query, String excludeFields, String method, List<Class<? extends Annotation>> annotations) {
        HomeModel_ result = null;
        if (annotations.contains(UseModel.class)) {
            result = new HomeModel_(context);
        } else {
            if (annotations.contains(ServerModel.class)) {
                result = getServerModel(context, query, excludeFields, method);
                if (result == null) {
                    result = new HomeModel_(context);
                }
            } else {
                //Call server - if the method does not exist we use the local result.
                result = getServerModel(context, query, excludeFields, method);
                if (result == null) {
                    result = new HomeModel_(context);
                }
            }
        }
        return result;
    }

    /**
     * Under UseModel, only the count entry of a "$"-separated name=value query matters. For
     * example, "count=2" yields two empty instances, and a query without count yields an empty
     * list. An entry lacking "=" throws from substring, and a non-numeric count throws
     * NumberFormatException.
     */
    public static List<HomeModel_> getModelList_(Context context, String query, String excludeFields, String method, List<Class<? extends Annotation>> annotations) {
        List<HomeModel_>  result = null;
        if (annotations.contains(UseModel.class)) {
            result = new ArrayList<HomeModel_> ();
            if (!query.equals("")) {
                String [] variableList = query.split("\\$");
                for (String var: variableList) {
                    String name = var.substring(0, var.indexOf("="));
                    String sValue = var.substring(var.indexOf("=") + 1);
                    if (name.equals("count")) {
                        Integer count = Integer.valueOf(sValue);
                        for (int i = 0; (i<count); i = (i + 1)) {
                            result.add(new HomeModel_(context));
                        }
                    }
                }
            }
        } else {
            // getServerModels never hands back null, so this branch returns its list as is,
            // including an empty one.
            if (annotations.contains(ServerModel.class)) {
                result = getServerModels(context, query, excludeFields, method);
            } else {
                result = getServerModels(context, query, excludeFields, method);
                if ((result == null) || ((result!= null)&&(result.isEmpty()))) {
                    result = new ArrayList<HomeModel_> ();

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
     * A non-blank fieldsToInclude such as "home" keeps only the named fields among those declared
     * in HomeModel. Fields of other classes pass through the filter regardless.
     */
    public String toJson(String fieldsToInclude) {
        return getGson(this, fieldsToInclude).toJson(this);
    }

    /**
     * Parses with no include list. Fields declared in classes whose names end with "_", and fields
     * from ActiveAndroid's Model, are always ignored.
     */
    public static HomeModel_ fromJson(String json) {
        return getGson().fromJson(json, HomeModel_.class);
    }

    public static HomeModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, HomeModel_.class);
    }

    /**
     * The TypeToken subclass preserves the generic List<HomeModel_> type for Gson at run time.
     */
    public static List<HomeModel_> listFromJson(String json) {
        final Type typeList = new TypeToken<List<HomeModel_>>() {
        }
        .getType();
        return getGson().fromJson(json, typeList);
    }

    public static List<HomeModel_> listFromJson(JsonElement json) {
        final Type typeList = new TypeToken<List<HomeModel_>>() {
        }
        .getType();
        return getGson().fromJson(json, typeList);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomeModel_ inst, String excludeFields) {
        return getGsonBuilder(inst, excludeFields).create();
    }

    /**
     * Return values: null when no request is built for a non-empty name, "" when the cleaned name
     * is empty, and the body after a successful call. Failed calls throw instead.
     */
    private static String requestToServer(String query, String url_name, String method, final HomeModel_ inst) {
        String responseJson = null;
        // replace @server(...) markers with their content and drop any other @name(...) markers
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        // Markers are searched in the original query while replacements go into the rebuilt
        // string. For example, "page=1@server(&sort=new)" becomes "page=1&sort=new".
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // The name is cleaned by the same rule, so "home@other(x)" still selects the home request.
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
                // A status outside 2xx throws ServerResponseException, and the body is read only
                // for a successful response.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                } else {
                    String responseBody = response.body().string();
                    responseJson = processResponse(responseBody, query, url_name, method, inst);
                }
            }
        } catch (IOException ex) {
            // IOException from the call or the body read is rethrown unchecked.
            throw new RuntimeException(ex);
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(response);
        }
        return responseJson;
    }

    /**
     * Passes excludeFields to requestToServer as the request name, so only a value that resolves
     * to "home" fetches anything. From an array, only the first element is used, and an empty
     * array gives null; an object is parsed and rebound. Parse failures become
     * ServerJsonParseException carrying the text.
     */
    private static HomeModel_ getServerModel(Context context, String query, String excludeFields, String method) {
        HomeModel_ model = null;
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
     * "server-ignore" returns this immediately. For any other query, inst is non-null, so
     * getRequest returns null and no request is made. The method then returns this only if the
     * cleaned name is empty, and null otherwise.
     */
    private HomeModel_ putServerModel(String query, String excludeFields, String method) {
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
     * Converts any response shape into a list. A null response gives an empty list, an object
     * gives one rebound instance, and an array gives one instance per element, each rebound. Any
     * other JSON value gives an empty list. Malformed text throws ServerJsonParseException.
     */
    private static List<HomeModel_> getServerModels(Context context, String query, String excludeFields, String method) {
        List<HomeModel_> modelList = null;
        String json = requestToServer(query, excludeFields, method, null);
        if (json == null) {
            modelList = new ArrayList<HomeModel_> ();
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(json);
                if (jsonElement.isJsonObject()) {
                    modelList = new ArrayList<HomeModel_> ();
                    final HomeModel_ model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                    modelList.add(model);
                } else {
                    if (jsonElement.isJsonArray()) {
                        final Type typeList = new TypeToken<List<HomeModel_>>() {
                        }
                        .getType();
                        modelList = getGson().fromJson(jsonElement, typeList);
                        for (HomeModel_ mi : modelList) {
                            mi.rebind(context);
                        }
                    } else {
                        modelList = new ArrayList<HomeModel_> ();

                    }

                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(json, ex);
            }
        }
        return modelList;
    }

    /**
     * Builds a map from field names to text taken from the filtered JSON tree. Quotes are stripped
     * only from string values, so a number stays "5" and a null field becomes "null". Any
     * exception is wrapped in a RuntimeException.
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
     * Decides field inclusion for every Gson built in this class, using an optional include list
     * parsed once in the constructor.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        /**
         * Lazily created on the first nullExclussion call, then returned on every later call.
         */
        private static HomeModel_.ModelExclusionStrategy nullExclussionInstance;
        private List<String> fields;
        private HomeModel_ inst;

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Skips HomeModel fields missing from a non-null include list, every field of a class
            // whose name ends with "_", ActiveAndroid Model fields, and fields with any of the
            // tested modifiers. Everything else is kept.
            return (((fields!= null)&&(f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HomeModel"))&&(!fields.contains(f.getName())))||((f.getDeclaringClass().getName().endsWith("_"))||((f.getDeclaringClass().getCanonicalName().equals(Model .class.getCanonicalName())||(f.hasModifier(Modifier.FINAL)==true)||(f.hasModifier(Modifier.STATIC)==true)||(f.hasModifier(0x400)==true)||(f.hasModifier(Modifier.TRANSIENT)==true)))));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Returning false keeps every type eligible, so decisions are made per field.
            return false;
        }

        public static HomeModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new HomeModel_.ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(HomeModel_ _inst, String excludeFields) {
            super();
            inst = _inst;
            // Blank or null means no list. Otherwise "home , code" splits into ["home", "code"],
            // but spaces at the very start or end of the string stay attached to the first or last
            // name.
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
