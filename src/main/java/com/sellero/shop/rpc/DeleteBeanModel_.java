/*
 * Issues the deletecart GET request and turns its JSON reply into DeleteBeanModel_ instances.
 * getModel_ and getModelList_ choose the source from the modelling annotations passed in. With
 * UseModel they build local instances without any network call; otherwise they go through
 * getServerModel or getServerModels, which call requestToServer. requestToServer strips @name(...)
 * markers, builds the GET in getRequest with the query in the URL, runs it on the shared OkHttp
 * client and returns the body unchanged. Instances made by Gson receive their Context only through
 * rebind.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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

public final  class DeleteBeanModel_
    extends DeleteBeanModel
    implements Serializable
{


    /**
     * Set by the context constructor and by rebind. Java serialization does not store it, and the
     * exclusion strategy skips it because this class name ends in "_".
     */
    private Context context_;
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Used by getInstance_, getModel_ and getModelList_ to make instances that already hold a
     * Context.
     */
    private DeleteBeanModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null. Gson uses this constructor when parsing, so the server paths call
     * rebind afterwards.
     */
    public DeleteBeanModel_() {
    }

    public static DeleteBeanModel_ getInstance_(Context context) {
        return new DeleteBeanModel_(context);
    }

    private void init_() {
    }

    /**
     * Replaces the stored Context and reruns init_. It is called on every instance that
     * getServerModel or getServerModels parse.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes nothing, and readObject reads nothing, so none of this class's own fields survive
     * Java serialization.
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
     * Applies one field filter to both serialization and parsing. serializeNulls keeps null fields
     * in the output as JSON null instead of dropping them.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(final com.sellero.shop.rpc.DeleteBeanModel_ object, final java.lang.String fields) {
        return new com.google.gson.GsonBuilder()
            .addSerializationExclusionStrategy(new com.sellero.shop.rpc.DeleteBeanModel_.ModelExclusionStrategy(object, fields))
            .addDeserializationExclusionStrategy(new com.sellero.shop.rpc.DeleteBeanModel_.ModelExclusionStrategy(object, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Builds a request only for the name "deletecart" with a null object, so calls that pass an
     * instance get no request from here. The query goes straight after "cart?" without encoding,
     * ahead of the fixed client parameters. No body is set, so OkHttp sends a GET.
     */
    private static Request getRequest(String query, String request, String fields, final com.sellero.shop.rpc.DeleteBeanModel_ object) {
        Request result = null;
        if (request.equals("deletecart")
            && object == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(("http://api.shop.example/cart?"+query+("&appver=3.5.06"+("&devicetype=android"+("&platform=android"+AppConstants.VERSION_QUERY_PARAMS)))));
            result = builder.build();
        }
        return result;
    }

    /**
     * Returns the body unchanged; all JSON handling happens in getServerModel and getServerModels.
     */
    private static java.lang.String processResponse(String responseString, String query, String request, String fields, final com.sellero.shop.rpc.DeleteBeanModel_ object) {
        return responseString;
    }

    /**
     * With UseModel in the list it returns a new local instance and makes no request. Otherwise it
     * asks the server, and a null result is replaced by a new instance. So it never returns null,
     * though request and parse errors still propagate as exceptions.
     */
    public static com.sellero.shop.rpc.DeleteBeanModel_ getModel_(Context context, String query, String request, String fields, List<Class<? extends Annotation>> modellingAnnotations) {
        DeleteBeanModel_ result;
        if (modellingAnnotations.contains(UseModel.class)) {
            result = new DeleteBeanModel_(context);
        } else {
            if (modellingAnnotations.contains(ServerModel.class)) {
                result = com.sellero.shop.rpc.DeleteBeanModel_.getServerModel(context, query, request, fields);
                if (result == null) {
                    return new DeleteBeanModel_(context);
                }
            } else {
                result = com.sellero.shop.rpc.DeleteBeanModel_.getServerModel(context, query, request, fields);
                if (result == null) {
                    return new DeleteBeanModel_(context);
                }
            }
        }
        return result;
    }

    /**
     * With UseModel it builds local instances from the query; otherwise it returns the server
     * list. The branch without ServerModel also replaces a null or empty result with a new empty
     * list.
     */
    public static java.util.List<com.sellero.shop.rpc.DeleteBeanModel_> getModelList_(Context context, String query, String request, String fields, List<Class<? extends Annotation>> modellingAnnotations) {
        List<com.sellero.shop.rpc.DeleteBeanModel_> result;
        if (modellingAnnotations.contains(UseModel.class)) {
            List<com.sellero.shop.rpc.DeleteBeanModel_> modelList = new ArrayList<com.sellero.shop.rpc.DeleteBeanModel_>();
            if (!query.equals("")) {
                // The query is split on "$" into name=value pieces, and only count is read. For
                // example, "count=2$page=1" yields two new instances and ignores page. Every piece
                // must contain "=", or substring throws. An empty query gives an empty list.
                String[] queryValues = query.split("\\$");
                for (String queryValue: queryValues) {
                    String paramName = queryValue.substring(0, queryValue.indexOf("="));
                    String paramValue = queryValue.substring((queryValue.indexOf("=")+1));
                    if (paramName.equals("count")) {
                        // paramValue must parse as an integer or NumberFormatException is thrown.
                        // Zero or a negative count adds nothing.
                        for (int i = 0; i<Integer.valueOf(paramValue); i ++ ) {
                            modelList.add(new com.sellero.shop.rpc.DeleteBeanModel_(context));
                        }
                    }
                }
            }
            result = modelList;
        } else {
            if (modellingAnnotations.contains(ServerModel.class)) {
                result = com.sellero.shop.rpc.DeleteBeanModel_.getServerModels(context, query, request, fields);
            } else {
                result = com.sellero.shop.rpc.DeleteBeanModel_.getServerModels(context, query, request, fields);
                if ((result == null)||result.isEmpty()) {
                    return new ArrayList<com.sellero.shop.rpc.DeleteBeanModel_>();
                }
            }
        }
        return result;
    }

    public void modelInit_(String query, String request, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list. null or blank applies no list, so every field the other
     * rules allow is written.
     */
    public String toJson(final java.lang.String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses the unfiltered Gson. The result has a null context_ until rebind.
     */
    public static com.sellero.shop.rpc.DeleteBeanModel_ fromJson(String json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.DeleteBeanModel_.class);
    }

    public static com.sellero.shop.rpc.DeleteBeanModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.DeleteBeanModel_.class);
    }

    /**
     * The anonymous TypeToken subclass captures the List element type so Gson builds
     * DeleteBeanModel_ elements.
     */
    public static java.util.List<com.sellero.shop.rpc.DeleteBeanModel_> listFromJson(String json) {
        final Type listType = new com.google.gson.reflect.TypeToken<java.util.List<com.sellero.shop.rpc.DeleteBeanModel_>>(){
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static java.util.List<com.sellero.shop.rpc.DeleteBeanModel_> listFromJson(JsonElement json) {
        final Type listType = new com.google.gson.reflect.TypeToken<java.util.List<com.sellero.shop.rpc.DeleteBeanModel_>>(){
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on every call because the exclusion strategy carries the per-call field
     * list.
     */
    private static Gson getGson(final com.sellero.shop.rpc.DeleteBeanModel_ object, final java.lang.String fields) {
        return getGsonBuilder(object, fields).create();
    }

    /**
     * Returns the body, or "" when no request is built and the request name is empty after marker
     * stripping. In every other no-request case it returns null. An I/O failure is rethrown
     * wrapped in RuntimeException.
     */
    private static java.lang.String requestToServer(String query, String request, String fields, final com.sellero.shop.rpc.DeleteBeanModel_ object) {
        String result = null;
        Response response = null;
        // @server(value) markers are replaced by their value and markers with any other name are
        // deleted. For example, "id=@server(9)@cache(1)" becomes "id=9". An empty value or one
        // containing ")" does not match.
        final Pattern queryPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        final Matcher queryMatcher = queryPattern.matcher(query);
        while (queryMatcher.find()) {
            if (queryMatcher.group(1).equals("server")) {
                query = query.replace(queryMatcher.group(0), queryMatcher.group(2));
            } else {
                query = query.replace(queryMatcher.group(0), "");
            }
        }
        final Pattern requestPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        final Matcher requestMatcher = requestPattern.matcher(request);
        while (requestMatcher.find()) {
            if (requestMatcher.group(1).equals("server")) {
                request = request.replace(requestMatcher.group(0), requestMatcher.group(2));
            } else {
                request = request.replace(requestMatcher.group(0), "");
            }
        }
        try {
            Request okRequest = com.sellero.shop.rpc.DeleteBeanModel_.getRequest(query, request, fields, object);
            if (okRequest == null) {
                if (request.equals("")) {
                    result = "";
                }
            } else {
                // execute blocks the calling thread; every call shares the single static client.
                response = com.sellero.shop.rpc.DeleteBeanModel_.okHttpClient.newCall(okRequest).execute();
                if (response.isSuccessful()) {
                    String responseString = response.body().string();
                    result = com.sellero.shop.rpc.DeleteBeanModel_.processResponse(responseString, query, request, fields, object);
                } else {
                    // Any non-2xx status ends the call with ServerResponseException carrying the
                    // response.
                    throw new ServerResponseException(response);
                }
            }
        } catch (java.io.IOException ioException) {
            throw new RuntimeException(ioException);
        } catch (com.google.gson.JsonParseException jsonParseException) {
            throw new ServerJsonParseException(response);
        }
        return result;
    }

    /**
     * An empty array gives null and a non-empty array uses its first element. An object becomes a
     * new instance bound to context, and any other JSON gives null. Parse errors become
     * ServerJsonParseException with the raw text.
     */
    private static com.sellero.shop.rpc.DeleteBeanModel_ getServerModel(Context context, String query, String request, String fields) {
        String result = com.sellero.shop.rpc.DeleteBeanModel_.requestToServer(query, request, fields, null);
        com.sellero.shop.rpc.DeleteBeanModel_ deleteBeanModel_ = null;
        if (result!= null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(result);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return null;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject()) {
                    deleteBeanModel_ = com.sellero.shop.rpc.DeleteBeanModel_.fromJson(jsonElement);
                    if (deleteBeanModel_!= null) {
                        deleteBeanModel_.rebind(context);
                    }
                }
            } catch (com.google.gson.JsonParseException jsonParseException) {
                throw new ServerJsonParseException(result, jsonParseException);
            }
        }
        return deleteBeanModel_;
    }

    /**
     * A query of "server-ignore" returns this without any request. Otherwise it returns this when
     * requestToServer gives a non-null string, including "", and null otherwise.
     */
    private com.sellero.shop.rpc.DeleteBeanModel_ putServerModel(String query, String request, String fields) {
        if (query.equals("server-ignore")) {
            return this;
        }
        String result = com.sellero.shop.rpc.DeleteBeanModel_.requestToServer(query, request, fields, this);
        if (result == null) {
            return null;
        }
        return this;
    }

    /**
     * A null reply gives an empty list, an object gives a one-element list, and an array gives one
     * instance per element. Each instance is rebound to context. Any other JSON gives an empty
     * list.
     */
    private static java.util.List<com.sellero.shop.rpc.DeleteBeanModel_> getServerModels(Context context, String query, String request, String fields) {
        String result = com.sellero.shop.rpc.DeleteBeanModel_.requestToServer(query, request, fields, null);
        List<com.sellero.shop.rpc.DeleteBeanModel_> deleteBeanModel_List;
        if (result == null) {
            return new ArrayList<com.sellero.shop.rpc.DeleteBeanModel_>();
        }
        try {
            JsonElement jsonResult = new JsonParser().parse(result);
            if (jsonResult.isJsonObject()) {
                deleteBeanModel_List = new ArrayList<com.sellero.shop.rpc.DeleteBeanModel_>();
                com.sellero.shop.rpc.DeleteBeanModel_ deleteBeanModel_ = com.sellero.shop.rpc.DeleteBeanModel_.fromJson(jsonResult);
                if (deleteBeanModel_!= null) {
                    deleteBeanModel_.rebind(context);
                }
                deleteBeanModel_List.add(deleteBeanModel_);
            } else {
                if (!jsonResult.isJsonArray()) {
                    return new ArrayList<com.sellero.shop.rpc.DeleteBeanModel_>();
                }
                final Type listType = new com.google.gson.reflect.TypeToken<List<com.sellero.shop.rpc.DeleteBeanModel_>>(){
                }.getType();
                deleteBeanModel_List = com.sellero.shop.rpc.DeleteBeanModel_.getGson().fromJson(jsonResult, listType);
                for (com.sellero.shop.rpc.DeleteBeanModel_ deleteBeanModel_: deleteBeanModel_List) {
                    deleteBeanModel_.rebind(context);
                }
            }
        } catch (com.google.gson.JsonParseException jsonParseException) {
            throw new ServerJsonParseException(result, jsonParseException);
        }
        return deleteBeanModel_List;
    }

    /**
     * Numbers and booleans keep their JSON text, and null values become "null". String values lose
     * only their outer quotes, so inner escape sequences remain. Any failure is rethrown wrapped
     * in RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            JsonElement jsonTree = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry: jsonTree.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                // JSON strings come quoted; strip the surrounding quotes
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length()-1));
                }
                allFields.put(entry.getKey(), value);
            }
            return allFields;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * One client is shared by every request this class makes, so its connections are reused.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Gson filter that combines an optional field list with fixed rules based on modifiers and
     * declaring classes.
     */
    public static class ModelExclusionStrategy
        implements com.google.gson.ExclusionStrategy
    {

        private com.sellero.shop.rpc.DeleteBeanModel_ inst;
        /**
         * Creates a shared instance with no object and no list on the first call, then keeps
         * returning it.
         */
        public static com.sellero.shop.rpc.DeleteBeanModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new com.sellero.shop.rpc.DeleteBeanModel_.ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * The field list is split on commas, with surrounding whitespace ignored, so "a , b"
         * becomes [a, b]. A null or blank string leaves the list null.
         */
        public ModelExclusionStrategy(com.sellero.shop.rpc.DeleteBeanModel_ object, java.lang.String fields) {
            super();
            inst = object;
            if ((fields == null)||fields.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        private List<String> fields;

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            // Skips a field in these cases: a list is set and the field is declared in
            // DeleteBeanModel but not listed; its declaring class name ends in "_"; it comes from
            // ActiveAndroid's Model; or it is final, static, abstract or transient. Fields
            // declared in any other class are not checked against the list.
            if (((((((((this.fields != null)&&fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.DeleteBeanModel"))&&(!fields.contains(fieldAttributes.getName())))||fieldAttributes.getDeclaringClass().getName().endsWith("_"))||fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||fieldAttributes.hasModifier(Modifier.FINAL))||fieldAttributes.hasModifier(Modifier.STATIC))||fieldAttributes.hasModifier(Modifier.ABSTRACT))||fieldAttributes.hasModifier(Modifier.TRANSIENT)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            // No type is excluded as a whole.
            return false;
        }

        private static com.sellero.shop.rpc.DeleteBeanModel_.ModelExclusionStrategy nullExclussionInstance;

    }

}
