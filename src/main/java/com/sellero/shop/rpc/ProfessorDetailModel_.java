/*
 * Wraps ProfessorDetailModel with factories that return blank instances or load them from a JSON
 * endpoint, plus Gson conversion to and from JSON. Loading runs getModel_ or getModelList_ into
 * getServerModel or getServerModels, then requestToServer, which removes @name(...) markers, gets
 * a request from getRequest and executes it on a single static OkHttp client. The returned text is
 * parsed, and each resulting model is rebound to the supplied context. Only the name
 * "professorDetail" with no instance yields a request, and each Gson is rebuilt per call around
 * ModelExclusionStrategy.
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProfessorDetailModel_ extends ProfessorDetailModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client for all instances and all requests of this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Null in instances created through the no-arg constructor, which Gson uses, until rebind
     * supplies one.
     */
    private Context context_;

    private ProfessorDetailModel_(Context context) {
        context_ = context;
        init_();
    }

    public ProfessorDetailModel_() {
    }

    public static ProfessorDetailModel_ getInstance_(Context context) {
        return new ProfessorDetailModel_(context);
    }

    private void init_() {
    }

    /**
     * Called on every non-null model parsed by getServerModel and getServerModels before it is
     * returned.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Neither hook writes or reads any of this class's own fields, so context_ is not restored and
     * rebind is needed after deserialization.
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

    private static GsonBuilder getGsonBuilder(ProfessorDetailModel_ inst, String fields) {
        // Fields marked final (16), static (8) or transient (128), per java.lang.reflect.Modifier,
        // are excluded, and nulls are written explicitly rather than dropped.
        return (new GsonBuilder()).addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] {
            16, 8, 128
        }).serializeNulls();
    }

    /**
     * The query is placed directly after "?", so the caller supplies the whole leading query
     * string, e.g. "id=7" yields jds/info?id=7 followed by the fixed parameters. requestUrl is not
     * used, and any other method name or a non-null inst gives null.
     */
    private static Request getRequest(String query, String requestMethod, String requestUrl, ProfessorDetailModel_ inst) {
        if (requestMethod.equals("professorDetail") && inst == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url((new StringBuilder()).append("http://api.shop.example/jds/info?").append(query).append("&appver=3.5.06&devicetype=android&platform=android").append(AppConstants.VERSION_QUERY_PARAMS).toString());
            return requestBuilder.build();
        }
        return null;
    }

    private static String processResponse(String responseString, String query, String requestMethod, String requestUrl, ProfessorDetailModel_ inst) {
        return responseString;
    }

    /**
     * Only UseModel avoids the network. With or without ServerModel, the fetched model is
     * returned, or a blank one if the fetch gives null.
     */
    public static ProfessorDetailModel_ getModel_(Context context, String customQueryParams, String requestMethod, String requestUrl, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            return new ProfessorDetailModel_(context);
        }
        if (annotations.contains(ServerModel.class)) {
            ProfessorDetailModel_ serverModel = getServerModel(context, customQueryParams, requestMethod, requestUrl);
            if (serverModel == null) {
                return new ProfessorDetailModel_(context);
            }
            return serverModel;
        }
        ProfessorDetailModel_ serverModel = getServerModel(context, customQueryParams, requestMethod, requestUrl);
        if (serverModel == null) {
            return new ProfessorDetailModel_(context);
        }
        return serverModel;
    }

    /**
     * Under UseModel, each "$"-separated segment must hold "=", and a count segment needs an
     * integer value, e.g. "count=3" yields three blank models while segments with other keys add
     * none.
     */
    public static List < ProfessorDetailModel_ > getModelList_(Context context, String customQueryParams, String requestMethod, String requestUrl, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            ArrayList<ProfessorDetailModel_> list = new ArrayList<ProfessorDetailModel_>();
            if (!customQueryParams.equals("")) {
                for (String param : customQueryParams.split("\\$")) {
                    String key = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=") + 1);
                    if (key.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            list.add(new ProfessorDetailModel_(context));
                        }
                    }
                }
            }
            return list;
        }
        if (annotations.contains(ServerModel.class)) {
            return (getServerModels(context, customQueryParams, requestMethod, requestUrl));
        }
        // Same fetch as the ServerModel branch; null or empty results become a new empty list.
        List<ProfessorDetailModel_> list2 = getServerModels(context, customQueryParams, requestMethod, requestUrl);
        if (list2 == null || list2.isEmpty()) {
            list2 = new ArrayList<ProfessorDetailModel_>();
        }
        return list2;
    }

    public void modelInit_(String customQueryParams, String requestMethod, String requestUrl) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A non-blank comma-separated list keeps only those names among fields declared in
     * ProfessorDetailModel, e.g. "data" writes data and nothing else from that class.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static ProfessorDetailModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, ProfessorDetailModel_.class);
    }

    public static ProfessorDetailModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, ProfessorDetailModel_.class);
    }

    public static List < ProfessorDetailModel_ > listFromJson(String jsonString) {
        // The TypeToken subclass preserves List<ProfessorDetailModel_>, so elements are built as
        // models instead of maps.
        Type typeOf = (new TypeToken<List<ProfessorDetailModel_>>() {}
).getType();
        return (List)getGson().fromJson(jsonString, typeOf);
    }

    public static List < ProfessorDetailModel_ > listFromJson(JsonElement jsonElement) {
        Type typeOf = (new TypeToken<List<ProfessorDetailModel_>>() {}
).getType();
        return (List)getGson().fromJson(jsonElement, typeOf);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(ProfessorDetailModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * On a 2xx status, this gives the body through processResponse, which returns it unchanged.
     * Without a request, it gives "" when requestMethod is empty after stripping, otherwise null.
     * A failed status throws ServerResponseException, and an IOException is rethrown as
     * RuntimeException.
     */
    private static String requestToServer(String customQueryParams, String requestMethod, String requestUrl, ProfessorDetailModel_ inst) {
        Response httpResponse = null;
        String queryParams = null;
        // @server(...) markers keep their argument, any other marker is dropped
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(customQueryParams);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                customQueryParams = customQueryParams.replace(matcher.group(0), matcher.group(2));
                continue;
            }
            customQueryParams = customQueryParams.replace(matcher.group(0), "");
        }

        // Method names follow the same marker rules, e.g. "@server(professorDetail)" reduces to
        // "professorDetail" and matches getRequest.
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(requestMethod);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                requestMethod = requestMethod.replace(matcher.group(0), matcher.group(2));
            } else {
                requestMethod = requestMethod.replace(matcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(customQueryParams, requestMethod, requestUrl, inst);
            if (request != null) {
                // Runs synchronously, blocking the caller until the server answers.
                httpResponse = okHttpClient.newCall(request).execute();
                if (httpResponse.isSuccessful()) {
                    queryParams = processResponse(httpResponse.body().string(), customQueryParams, requestMethod, requestUrl, inst);
                } else {
                    throw new ServerResponseException(httpResponse);
                }
            } else {
                if (requestMethod.equals("")) {
                    return "";
                }
                return null;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(httpResponse);
        }
        return queryParams;
    }

    /**
     * An empty array, a body that is not an object or array, or no response gives null; for
     * [{...},{...}] only the first object is mapped. A parse error is rethrown as
     * ServerJsonParseException with the body text.
     */
    private static ProfessorDetailModel_ getServerModel(Context context, String customQueryParams, String requestMethod, String requestUrl) {
        ProfessorDetailModel_ inst = null;
        String response = requestToServer(customQueryParams, requestMethod, requestUrl, null);
        if (response != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0) {
                        return inst;
                    }
                    element = element.getAsJsonArray().get(0);
                }
                if (element.isJsonObject()) {
                    inst = fromJson(element);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
            return inst;
        } else {
            return inst;
        }
    }

    /**
     * Gives this only for "server-ignore" or a non-null requestToServer result. Since an instance
     * is passed, getRequest returns null, so that result is non-null only when requestMethod is
     * empty after stripping.
     */
    private ProfessorDetailModel_ putServerModel(String customQueryParams, String requestMethod, String requestUrl) {
        if (!customQueryParams.equals("server-ignore") && requestToServer(customQueryParams, requestMethod, requestUrl, this) == null) {
            return null;
        }
        return this;
    }

    /**
     * An object body becomes a one-item list, an array becomes one model per element, each
     * rebound, and anything else, including no response, becomes an empty list.
     */
    private static List < ProfessorDetailModel_ > getServerModels(Context context, String customQueryParams, String requestMethod, String requestUrl) {
        String response = requestToServer(customQueryParams, requestMethod, requestUrl, null);
        if (response == null) {
            return new ArrayList<ProfessorDetailModel_>();
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(response);
            if (element.isJsonObject()) {
                List<ProfessorDetailModel_> items = new ArrayList<ProfessorDetailModel_>();
                ProfessorDetailModel_ item = fromJson(element);
                if (item != null) {
                    item.rebind(context);
                }
                items.add(item);
                return items;
            } else if (!element.isJsonArray()) {
                return new ArrayList<ProfessorDetailModel_>();
            } else {
                Type typeOf = (new TypeToken<List<ProfessorDetailModel_>>() {}
).getType();
                List<ProfessorDetailModel_> items = (List)getGson().fromJson(element, typeOf);
                for (ProfessorDetailModel_ item : items){
                    item.rebind(context);
                }
                return items;
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }
    }

    /**
     * Builds the JSON tree of this model and maps each top-level name to its text, e.g.
     * {"a":"x","n":3} gives a=x and n=3. Only outer quotes are removed, so escapes and nested JSON
     * stay as written.
     */
    private Map < String, String > getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            JsonElement fullJson = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry : fullJson.getAsJsonObject().entrySet()){
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                allFields.put(entry.getKey(), value);
            }
            return allFields;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {
        private static ModelExclusionStrategy nullExclussionInstance;
        private ProfessorDetailModel_ inst;
        private List<String> fields;

        /**
         * Created on first call and then reused; it has no field list, so only the fixed rules
         * apply.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }


        /**
         * For example, "data, name" gives [data, name]; a null or whitespace-only string disables
         * name filtering.
         */
        public ModelExclusionStrategy(ProfessorDetailModel_ inst, String fields) {
            this.inst = inst;
            if (fields != null && !fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes attributes) {
            return ((fields != null && attributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ProfessorDetailModel")
                    && !fields.contains(attributes.getName())) || attributes.getDeclaringClass().getName().endsWith("_") ||
                    attributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    ((attributes.hasModifier(16) || attributes.hasModifier(8)) ||
                            attributes.hasModifier(1024)) || attributes.hasModifier(128));
        }
    }

}
