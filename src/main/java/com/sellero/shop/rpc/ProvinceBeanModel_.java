/*
 * Extends ProvinceBeanModel with factory methods, JSON conversion, Java serialization of its list
 * and loading from the 'province' endpoint. Factory calls select by annotation between empty
 * instances and a fetch. A fetch runs through requestToServer, which cleans markers, builds the
 * request from the caller's url via getRequest, executes it on the shared client and hands back
 * the body. getServerModel and getServerModels parse that body with Gson and rebind results to the
 * Context. All Gson use goes through getGsonBuilder and ModelExclusionStrategy, which honours an
 * optional field whitelist.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final  class ProvinceBeanModel_
    extends ProvinceBeanModel
    implements Serializable
{

    /**
     * Stream version identifier; a stream carrying a different value is rejected with
     * InvalidClassException on reading.
     */
    private final static long serialVersionUID = -2030719779765967535L;

    /**
     * A single client reused by every instance and request of this class, so connections are
     * pooled rather than rebuilt per call.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Stays null for instances made with the public constructor or by Gson until rebind runs.
     * Because its declaring class name ends with '_', it never appears in JSON.
     */
    private Context context_;



    /**
     * Every factory path here constructs through this, storing the context before init_.
     */
    private ProvinceBeanModel_(Context context) {
        this.context_ = context;
        init_();
    }

    public ProvinceBeanModel_() {
    }

    /**
     * Always a new instance; no caching.
     */
    public static ProvinceBeanModel_ getInstance_(Context context) {
        return new ProvinceBeanModel_(context);
    }

    private void init_() {

    }

    /**
     * Used after Gson parsing and after deserialization, since neither path supplies a Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
        // Only list goes to the stream; context_ is not written, so a deserialized instance needs
        // rebind. readObject must read values back in the same order they are written here.
        stream.writeObject(list);
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {

        // The cast checks only that the object is a List; element types are not checked because of
        // erasure.
        list = ((List<com.sellero.shop.Province.AddressRepository.ProvinceItem> ) stream.readObject());
    }

    private void ensureImports() {

    }

    


    /**
     * Returns the body as received; a JsonParseException raised here surfaces as
     * ServerJsonParseException from requestToServer.
     */
    private static String processResponse(String response, String url, String requestName, String method, ProvinceBeanModel_ model) {

                return response;

            }

            /**
             * UseModel is checked first and returns an empty instance with no request.
             * ServerModel, or neither annotation, fetches with emptyResponse as the url and falls
             * back to an empty instance on null, so null is never returned.
             */
            public static ProvinceBeanModel_ getModel_(Context context, String emptyResponse, String emptyRequestName, String emptyMethod, List<Class<? extends Annotation>> annotations) {
                if (annotations.contains(UseModel.class)) {
                    return new ProvinceBeanModel_(context);
                } else if (annotations.contains(ServerModel.class)) {
                    ProvinceBeanModel_ model = getServerModel(context, emptyResponse, emptyRequestName, emptyMethod);
                    if (model != null) {
                        return model;
                    }
                    return new ProvinceBeanModel_(context);
                } 

                ProvinceBeanModel_ model = getServerModel(context, emptyResponse, emptyRequestName, emptyMethod);
                    if (model != null) {
                        return model;
                    }

                return new ProvinceBeanModel_(context);
            }

            /**
             * Under UseModel, '$'-separated key=value entries are read and only 'count' acts:
             * 'count=2' gives two empty models, and '' gives an empty list. Entries without '='
             * make substring throw, and a non-numeric count throws NumberFormatException.
             */
            public static List<ProvinceBeanModel_> getModelList_(Context context, String emptyResponse, String emptyRequestName, String emptyMethod, List<Class<? extends Annotation>> annotations) {
                List<ProvinceBeanModel_> resultList;
                if (annotations.contains(UseModel.class)) {
                    resultList = new ArrayList<>();
                    // A "count=N" entry creates N empty models
                    if (!emptyResponse.equals("")) {
                        // '$' must be escaped since split treats its argument as a regular
                        // expression.
                        for (String number : emptyResponse.split("\\$")) {

                            String key = number.substring(0, number.indexOf("="));
                            String value = number.substring(number.indexOf("=") + 1);

                            if (key.equals("count")) {
                                for (int count = 0; count < Integer.valueOf(value); count++) {
                                    resultList.add(new ProvinceBeanModel_(context));
                                }
                            }

                        }
                    }

                    return resultList;
                } else if (annotations.contains(ServerModel.class)) {
                    // Returned as is; getServerModels already maps a null response or a
                    // non-object, non-array value to an empty list.
                    return getServerModels(context, emptyResponse, emptyRequestName, emptyMethod);
                } 

                // No annotation: fetch, then substitute an empty list for null or empty results.
                resultList = getServerModels(context, emptyResponse, emptyRequestName, emptyMethod);
                if (resultList != null && !resultList.isEmpty()) {
                    return resultList;
                }
                return new ArrayList<>();
            }

            

            public String toJson() {
                return toJson(null);
            }

            /**
             * The whitelist names fields declared in ProvinceBeanModel, so toJson("list") keeps
             * list, while null or blank keeps all allowed fields. Nulls are written explicitly.
             */
            public String toJson(String fields) {
                return getGson(this, fields).toJson(this);
            }

            /**
             * No whitelist is applied; the parsed model has no Context until rebind.
             */
            public static ProvinceBeanModel_ fromJson(String json) {
                return getGson().fromJson(json, ProvinceBeanModel_.class);
            }

            public static ProvinceBeanModel_ fromJson(JsonElement json) {
                return getGson().fromJson(json, ProvinceBeanModel_.class);
            }

            public static List<ProvinceBeanModel_> listFromJson(String json) {
                // TypeToken preserves the element type so Gson creates ProvinceBeanModel_ objects
                // inside the list.
                Type type = new TypeToken<List<ProvinceBeanModel_>>(){}.getType();
                return getGson().fromJson(json, type);
            }

            public static List<ProvinceBeanModel_> listFromJson(JsonElement json) {
                Type type = new TypeToken<List<ProvinceBeanModel_>>(){}.getType();
                return getGson().fromJson(json, type);
            }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A fresh Gson per call keeps one call's whitelist from leaking into another.
     */
    private static Gson getGson(ProvinceBeanModel_ model, String fields) {
        return getGsonBuilder(model, fields)
            .create();
    }

    /**
     * Reading and writing share the rules; modifiers are filtered twice, here and in
     * shouldSkipField, and serializeNulls writes null fields.
     */
    private static GsonBuilder getGsonBuilder(ProvinceBeanModel_ model, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields)) 
                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
                .serializeNulls();
    }

    /**
     * Holds the parsed whitelist in fields, or null when the caller gave none.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy {

        private ProvinceBeanModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        public ModelExclusionStrategy(ProvinceBeanModel_ model, String fields) {
            this.inst = model;
            
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // Spaces next to commas are dropped by the split pattern, but spaces at either end
                // of the whole string are kept on the outer entries.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }
        
        public void clearExclusion()
        {
        }

        /**
         * Lazily creates, then reuses, one strategy with no model and no whitelist.
         */
        public static ModelExclusionStrategy nullExclussion() { 
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }
        
                        
        @Override
        public boolean shouldSkipClass(Class<?> c) {
            // Classes are never skipped; decisions are made per field.
            return false;
        }

        /**
         * The whitelist clause applies only to fields declared directly in ProvinceBeanModel;
         * fields from any other superclass pass it. The other clauses skip fields declared in a
         * class whose name ends with '_', fields from ActiveAndroid's Model and transient, static,
         * abstract or final fields. Example: with whitelist 'other', list is skipped.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return 
                (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ProvinceBeanModel") && !fields.contains(f.getName())) ||
                    f.getDeclaringClass().getName().endsWith("_") ||
                    f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    f.hasModifier(Modifier.TRANSIENT) ||
                    f.hasModifier(Modifier.STATIC) ||
                    f.hasModifier(Modifier.ABSTRACT) ||
                    f.hasModifier(Modifier.FINAL)
                ;
        }
        
    }

        /**
         * Only the name 'province' with a null model builds a GET request, and method is not
         * consulted. Any other name, or the non-null model passed by putServerModel, gives null.
         */
        private static Request getRequest(String url, String requestName, String method, ProvinceBeanModel_ model) {

            if (requestName.equals("province") && model == null) {

    Request.Builder builder = new Request.Builder();
    // The url argument, after marker removal, is inserted right after 'shipping/', filling the
    // {query} part of the declared action. The fixed suffix starts with '&', so any '?' that opens
    // the query string has to come from url.
    builder.url(("http://shop-server.example/shipping/" + url + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY));
    return builder.build();

            }

            return null;
        }

        /**
         * Blocking call returning the body, null for a non-empty name without a request, or an
         * empty string for a name left empty after marker removal.
         */
        private static String requestToServer(String url, String requestName, String method, ProvinceBeanModel_ model) {
            Response okHttpResponse = null;
            String response = null;

            // "@server(x)" markers are replaced by x, any other "@name(x)" marker is removed
            Matcher urlMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(url);
            // Example: 'list@tag(1)' becomes 'list' and '@server(a)b' becomes 'ab'. Each replace
            // changes every copy of the matched text.
            while (urlMatcher.find()) {
                if (urlMatcher.group(1).equals("server")) {
                    url = url.replace(urlMatcher.group(0), urlMatcher.group(2));
                } else {
                    url = url.replace(urlMatcher.group(0), "");
                }
            }

            // The same marker handling applies to the name, so 'province@tag(x)' still matches
            // 'province'.
            Matcher infoMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(requestName);
            while (infoMatcher.find()) {
                if (infoMatcher.group(1).equals("server")) {
                    requestName = requestName.replace(infoMatcher.group(0), infoMatcher.group(2));
                } else {
                    requestName = requestName.replace(infoMatcher.group(0), "");
                }
            }
            
            try {

                Request request = getRequest(url, requestName, method, model);

                // null here tells callers nothing was loaded, while an empty string continues into
                // JSON parsing.
                if (request == null) {
                    if (requestName.equals("")) {
                        return "";
                    }
                    return null;
                }

                // Synchronous; the caller's thread waits for the response, and Android rejects
                // this on its main thread.
                okHttpResponse = okHttpClient.newCall(request).execute();

                // Any non-2xx status throws ServerResponseException with the response, without
                // reading the body.
                if (!okHttpResponse.isSuccessful()) 
                {
                    throw new ServerResponseException(okHttpResponse);
                }

                // The whole body is read as a string, which also closes it.
                response = processResponse(okHttpResponse.body().string(), url, requestName, method, model);

            } catch (IOException e) {
                // Network errors are wrapped in RuntimeException.
                throw new RuntimeException(e);
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(okHttpResponse);
            }

            return response;
        }

        /**
         * An array gives its first element, or null when empty. An object is parsed directly, and
         * anything else or a null response gives null. The model is rebound to context, and parse
         * errors become ServerJsonParseException with the text.
         */
        private static ProvinceBeanModel_ getServerModel(Context context, String url, String requestName, String method) {
            String strResponse = requestToServer(url, requestName, method, null);

            ProvinceBeanModel_ model = null;
            if (strResponse != null) {
                try {
                    JsonElement jsonElement = new JsonParser().parse(strResponse);

                    if (jsonElement.isJsonArray()) {
                        if (jsonElement.getAsJsonArray().size() == 0) return null;
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    }

                    if (jsonElement.isJsonObject()) {
                        model = ProvinceBeanModel_.fromJson(jsonElement);
                        if (model != null) {
                            model.rebind(context);
                        }
                    }

                } catch (JsonParseException e) {
                    throw new ServerJsonParseException(strResponse, e);
                }
            }

            return model;
        }

        /**
         * 'server-ignore' skips the request and returns this. Otherwise getRequest yields nothing
         * for a non-null model, so the result is this only when the request name is empty after
         * marker removal, and null in all other cases.
         */
        private ProvinceBeanModel_ putServerModel(String url, String requestName, String method) {
            if (!url.equals("server-ignore") && requestToServer(url, requestName, method, this) == null) {
                return null;
            }
            return this;
        }

        /**
         * An object becomes a one-element list, and an array is mapped with the TypeToken type. A
         * null response or any other value gives an empty list. Each element is rebound to
         * context.
         */
        private static List<ProvinceBeanModel_> getServerModels(Context context, String url, String requestName, String method) {
            String strResponse = requestToServer(url, requestName, method, null);

            if (strResponse == null) {
                return new ArrayList<>();
            }

            List<ProvinceBeanModel_> resultList = null;
            try {
                JsonElement jsonElement = new JsonParser().parse(strResponse);
                if (jsonElement.isJsonObject()) {
                    resultList = new ArrayList<>();
                    ProvinceBeanModel_ model = ProvinceBeanModel_.fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                    resultList.add(model);
                } else if (jsonElement.isJsonArray()) {
                    Type type = new TypeToken<List<ProvinceBeanModel_>>(){}.getType();
                    resultList = getGson().fromJson(jsonElement, type);
                    for (ProvinceBeanModel_ model : resultList) {
                        model.rebind(context);
                    }
                } else {
                    return new ArrayList<>();
                }

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(strResponse, e);
            }

            return resultList;
        }

        /**
         * Turns this model into name-to-text pairs with url used as the whitelist. Quoted strings
         * lose their outer quotes but keep escapes, and other values keep their JSON text, so list
         * becomes its JSON array text such as [] and a null list becomes null.
         */
        private Map<String, String> getAllFields(String url) {
                        Map<String, String> fields = new HashMap<>();

            JsonObject jsonObject = null;

            try {
                jsonObject = getGson(this, url).toJsonTree(this).getAsJsonObject();

                for (Map.Entry<String, JsonElement> element: jsonObject.entrySet()) {

                    String fieldValue = element.getValue().toString();
                    if (fieldValue.startsWith("\"")) {
                        fieldValue = fieldValue.substring(1, fieldValue.length() - 1);
                    }

                    fields.put(element.getKey(), fieldValue);

                }

            } catch (Exception e) {
                // Any failure, such as a tree that is not an object, is rethrown unchecked.
                throw new RuntimeException(e);
            }

            
                        return fields;
        }
}
