/*
 * Extends DeleteAddressBeanModel with Gson conversion and a GET that fetches the delete reply from
 * the server. getModel_ and getModelList_ choose by annotation: with UseModel they return fresh
 * local instances (for lists, as many as a count=N query asks); otherwise they go through
 * getServerModel or getServerModels to requestToServer, which cleans @name(value) markers, builds
 * the URL from the query in getRequest and returns the raw body for the caller to parse. Requests
 * are built only for the holder delete and only when no instance is passed, so the static load
 * paths are the ones that reach the network.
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

public final class DeleteAddressBeanModel_ extends DeleteAddressBeanModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Kept out of JSON because its declaring class name ends in an underscore; null until the
     * Context constructor or rebind sets it.
     */
    private Context context_;

    private DeleteAddressBeanModel_(Context context) {
        context_ = context;
        init_();
    }

    public DeleteAddressBeanModel_() {
        super();
    }

    public static DeleteAddressBeanModel_ getInstance_(Context context) {
        return new DeleteAddressBeanModel_(context);
    }

    private void init_() {
    }

    /**
     * Called on each instance parsed by getServerModel and getServerModels, which Gson creates
     * without a context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }


    /**
     * Writes no state and readObject reads none back, so the two must stay in step if fields are
     * ever stored here.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private static GsonBuilder getGsonBuilder(DeleteAddressBeanModel_ inst, String excludedFields) {

        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, excludedFields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, excludedFields))
                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
                .serializeNulls();
    }

    /**
     * Builds a plain GET, the builder's default method, only when holder is exactly delete and
     * inst is null; the query is appended as written after action=, followed by fixed app
     * parameters and ConstantConfig.BASE_QUERY. Any other combination returns null.
     */
    private static Request getRequest(String query, String holder, String requestedFields, DeleteAddressBeanModel_ inst) {
        Request request = null;
        if (holder.equals("delete") && inst == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://preapi.shop.example/" + "interface?action=" + query+"&appver=3.5.06&devicetype=android&platform=android"+ConstantConfig.BASE_QUERY);

            request = requestBuilder.build();
        }

        return request;
    }

    /**
     * Returns the body unchanged; parsing is left to getServerModel or getServerModels.
     */
    private static String processResponse(String result, String query, String holder, String requestedFields, DeleteAddressBeanModel_ inst) {
        return result;
    }

    /**
     * With UseModel the server is not contacted. Otherwise one model is loaded and a fresh
     * instance replaces a null result, so the method never returns null.
     */
    public static DeleteAddressBeanModel_ getModel_(Context context, String query, String holder, String requestedFields, List<Class<? extends Annotation>> annotations) {
        DeleteAddressBeanModel_ result = null;

        if (annotations.contains(UseModel.class)) {
            result = new DeleteAddressBeanModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            result = getServerModel(context, query, holder, requestedFields);

            if (result == null) {
                result = new DeleteAddressBeanModel_(context);
            }
        } else {
            result = getServerModel(context, query, holder, requestedFields);
            if (result == null) {
                result = new DeleteAddressBeanModel_(context);
            }

        }

        return result;
    }

    /**
     * With UseModel the query is read as $-separated name=value pairs and only count matters:
     * "count=3" gives three fresh instances and an empty query an empty list. A pair without =
     * throws StringIndexOutOfBoundsException and a non-numeric count throws NumberFormatException.
     * The other branches return what getServerModels gives, the last one swapping an empty list
     * for a new one.
     */
    public static List<DeleteAddressBeanModel_> getModelList_(Context context, String query, String holder, String requestedFields, List<Class<? extends Annotation>> annotations) {
        List<DeleteAddressBeanModel_> result = null;

        if (annotations.contains(UseModel.class)) {
            result = new ArrayList<DeleteAddressBeanModel_>();

            if (!query.equals("")) {
                for (String pair : query.split("\\$")) {
                    String queryName = pair.substring(0, pair.indexOf("="));
                    String queryValue = pair.substring(pair.indexOf("=") + 1);

                    if (queryName.equals("count")) {
                        // Integer.valueOf is evaluated again at every loop test.
                        for (int i = 0; i < Integer.valueOf(queryValue); i++) {
                            result.add(new DeleteAddressBeanModel_(context));
                        }
                    }
                }
            }

        } else if (annotations.contains(ServerModel.class)) {
            result = getServerModels(context, query, holder, requestedFields);
        } else {
            result = getServerModels(context, query, holder, requestedFields);

            if (result == null || result.isEmpty()) {
                result = new ArrayList<DeleteAddressBeanModel_>();
            }
        }

        return result;
    }

    public void modelInit_(String query, String holder, String requestedFields) {

    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * The argument names base-class fields to keep for fields declared in DeleteAddressBeanModel;
     * null or blank keeps them all.
     */
    public String toJson(String excludedFields) {
        return getGson(this, excludedFields).toJson(this);
    }

    /**
     * Uses a strategy with no name list; the result has no context until rebind.
     */
    public static DeleteAddressBeanModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, DeleteAddressBeanModel_.class);
    }

    public static DeleteAddressBeanModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, DeleteAddressBeanModel_.class);
    }


    public static List<DeleteAddressBeanModel_> listFromJson(String jsonString) {
        Type type = new TypeToken<List<DeleteAddressBeanModel_>>() {
        }.getType();
        return getGson().fromJson(jsonString, type);
    }

    public static List<DeleteAddressBeanModel_> listFromJson(JsonElement jsonElement) {
        Type type = new TypeToken<List<DeleteAddressBeanModel_>>() {
        }.getType();
        return getGson().fromJson(jsonElement, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Built anew per call because the exclusion strategy depends on inst and excludedFields.
     */
    private static Gson getGson(DeleteAddressBeanModel_ inst, String excludedFields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, excludedFields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String query, String holder, String requestedFields, DeleteAddressBeanModel_ inst) {
        Response response = null;
        String result = null;

        //-- Regex for @name(value) parameters
        String paramRegex = "@(\\w+)\\(([^)]+)\\)";

        //-- Replace string on the query param
        Matcher matcher = Pattern.compile(paramRegex).matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                //-- overwrite query param
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                //-- Don't process this parameter
                query = query.replace(matcher.group(0), "");
            }
        }


        Matcher holderMatcher = Pattern.compile(paramRegex).matcher(holder);
        while (holderMatcher.find()) {
            if (holderMatcher.group(1).equals("server")) {
                //-- overwrite parameter
                holder = holder.replace(holderMatcher.group(0), holderMatcher.group(2));
            } else {
                holder = holder.replace(holderMatcher.group(0), "");
            }
        }

        try {
            Request request = getRequest(query, holder, requestedFields, inst);

            if (request == null) {
                if (holder.equals("")) {
                    result = "";
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = processResponse(response.body().string(), query, holder, requestedFields, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

        return result;
    }

    /**
     * Passes no instance, which is the case getRequest builds for; an empty array or a non-object
     * reply gives null, otherwise the first object is converted and bound to context.
     */
    private static DeleteAddressBeanModel_ getServerModel(Context context, String query, String holder, String requestedFields) {
        DeleteAddressBeanModel_ model = null;

        String result = requestToServer(query, holder, requestedFields, null);
        if (result != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(result);
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0)
                        return null;
                    else
                        element = element.getAsJsonArray().get(0);
                }
                if (!element.isJsonObject())
                    return null;

                model = fromJson(element);
                if (model != null) {
                    model.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(result, e);
            }
        }

        return model;
    }

    /**
     * Passes this instance, for which getRequest returns null, so apart from server-ignore the
     * result is this only when holder resolves to an empty string, and null otherwise.
     */
    private DeleteAddressBeanModel_ putServerModel(String query, String holder, String requestedFields) {
        if (query.equals("server-ignore") || requestToServer(query, holder, requestedFields, this) != null)
            return this;
        else
            return null;
    }

    /**
     * An object gives a one-element list, an array one instance per element, anything else or a
     * null result an empty list; each instance is rebound to context.
     */
    private static List<DeleteAddressBeanModel_> getServerModels(Context context, String query, String holder, String requestedFields) {
        List<DeleteAddressBeanModel_> modelList;

        String result = requestToServer(query, holder, requestedFields, null);
        if (result == null) {
            modelList = new ArrayList<>();
        } else {

            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(result);

                if (element.isJsonObject()) {
                    modelList = new ArrayList<>();
                    DeleteAddressBeanModel_ model = fromJson(element);
                    if (model != null) {
                        model.rebind(context);
                    }
                    modelList.add(model);

                } else if (element.isJsonArray()) {
                    Type type = new TypeToken<List<DeleteAddressBeanModel_>>() {
                    }.getType();
                    modelList = getGson().fromJson(element, type);
                    for (DeleteAddressBeanModel_ inst : modelList) {
                        inst.rebind(context);
                    }
                } else {
                    modelList = new ArrayList<>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(result, e);
            }
        }

        return modelList;
    }

    /**
     * Uses each value's JSON text and strips one pair of quotes from strings, so the JSON string
     * "abc" becomes abc while escape sequences stay as written; a null field is kept as the text
     * null.
     */
    private Map<String, String> getAllFields(String excludedFields) {
        Map<String, String> allFields = new HashMap<>();

        try {
            for (Map.Entry<String, JsonElement> entry : getGson(this, excludedFields).toJsonTree(this).getAsJsonObject().entrySet()) {

                String entryValue = entry.getValue().toString();
                if (entryValue.startsWith("\"")) {
                    entryValue = entryValue.substring(1, entryValue.length() - 1);
                }
                allFields.put(entry.getKey(), entryValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return allFields;
    }



    /**
     * Same rules as the order model's strategy, keyed to DeleteAddressBeanModel.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private List<String> fields;
        private DeleteAddressBeanModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Lazily creates one shared strategy with no name list.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;
        }

        /**
         * Splits on commas with surrounding whitespace; null or blank means no name list.
         */
        public ModelExclusionStrategy(DeleteAddressBeanModel_ inst, String excludedFields) {
            this.inst = inst;

            if (excludedFields == null || excludedFields.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(excludedFields.split("\\s*[,]\\s*"));
            }
        }

        public void clearExclusion() {
        }


        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * With a list, skips DeleteAddressBeanModel fields not named in it; fields from other
         * classes are not checked against the list. It also skips fields declared in
         * underscore-suffixed classes, ActiveAndroid Model fields, and final, static, abstract or
         * transient fields.
         */
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            boolean skipField = false;

            if (fields != null && fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.DeleteAddressBeanModel") &&
                    !fields.contains(fieldAttributes.getName())) {
                skipField = true;
            }

            skipField = skipField || fieldAttributes.getDeclaringClass().getName().endsWith("_")
                    || fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || fieldAttributes.hasModifier(Modifier.FINAL) || fieldAttributes.hasModifier(Modifier.STATIC)
                    || fieldAttributes.hasModifier(java.lang.reflect.Modifier.ABSTRACT) || fieldAttributes.hasModifier(Modifier.TRANSIENT);

            return skipField;
        }

    }
}
