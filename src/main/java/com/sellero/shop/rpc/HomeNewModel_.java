/*
 * Loads the home-screen data over HTTP and converts it between JSON and HomeNewModel, adding
 * loading, listing and serialization to that class. getModel_ and getModelList_ decide between
 * empty context-bound instances, when UseModel is listed, and a server fetch. A fetch passes
 * through requestToServer (marker rewriting, getRequest, a synchronous call on the shared
 * OkHttpClient, processResponse), then Gson parsing, after which every parsed model is rebound to
 * the caller's Context. Every JSON path builds a new Gson with ModelExclusionStrategy, which hides
 * this class's own fields and Model's fields and can narrow HomeNewModel's fields to a comma list.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public final class HomeNewModel_ extends HomeNewModel implements Serializable {

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Gson skips this field because its declaring class name ends in an underscore, so models
     * created during parsing hold null here until rebind sets it.
     */
    private Context context;
    /**
     * A single static client shared by all instances; requestToServer calls it synchronously.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Gives an empty model bound to a Context; getInstance_, getModel_ and getModelList_ create
     * instances this way.
     */
    private HomeNewModel_(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Constructor that Gson can use when instantiating parsed models; no Context is set.
     */
    public HomeNewModel_() {
    }

    /**
     * Creates a fresh instance on every call.
     */
    public static HomeNewModel_ getInstance_(Context context) {
        return new HomeNewModel_(context);
    }

    private void init_() {
    }

    /**
     * Parsed models are passed here by getServerModel and getServerModels so they carry the
     * caller's Context.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * The same filter is registered for reading and writing. With serializeNulls, null fields are
     * written as explicit JSON nulls.
     */
    private static GsonBuilder getGsonBuilder(HomeNewModel_ inst_, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst_, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst_, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Builds a request only for the name home when no instance is given. The incoming serverUrl_
     * is then discarded in favour of the fixed GET address plus ConstantConfig.BASE_QUERY. Other
     * names, and calls passing an instance, get null and so send nothing.
     */
    private static Request getRequest(String serverUrl_, String method_, String action_, HomeNewModel_ inst_) {
        if (method_ .equals("home") && (inst_ == null)) {
            Request.Builder builder = new Request.Builder();
            serverUrl_ = "http://api.storefront.example/interface?action=newhome&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY;
            builder.url(serverUrl_);
            return builder.build();
        }
        return null;
    }

    /**
     * Hands the body on untouched.
     */
    private static String processResponse(String json, String serverUrl_, String method_, String action_, HomeNewModel_ inst_) {
        return json;
    }

    /**
     * UseModel in the list short-circuits to an empty instance with no network use. Otherwise both
     * remaining branches fetch from the server, and a null result, for example from an empty JSON
     * array, becomes an empty instance. Exceptions from the request propagate to the caller.
     */
    public static HomeNewModel_ getModel_(Context context, String serverUrl_, String method_, String action_, List<Class<? extends java.lang.annotation.Annotation>> getListOf_) {
        HomeNewModel_ object = null;
        if (getListOf_ .contains(UseModel.class)) {
            object = new HomeNewModel_(context);
        } else {
            if (getListOf_.contains(ServerModel.class)) {
                object = getServerModel(context, serverUrl_, method_, action_);
            } else {
                object = getServerModel(context, serverUrl_, method_, action_);
            }
            if (object == null) {
                object = new HomeNewModel_(context);
            }
        }
        return object;
    }

    /**
     * With UseModel, serverUrl_ holds $-separated key=value pairs and only count creates
     * instances: "count=2$count=1" yields three. A pair without '=' or a non-numeric count throws.
     * An empty string yields an empty list.
     */
    public static List<HomeNewModel_> getModelList_(Context context, String serverUrl_, String method_, String action_, List<Class<? extends java.lang.annotation.Annotation>> getListOf_) {
        List<HomeNewModel_> models = new ArrayList<HomeNewModel_>();
        if (getListOf_ .contains(UseModel.class)) {
            String pars = serverUrl_;
            if ((pars .equals(""))) {
            } else {
                for (String par : pars.split("\\$")) {
                    String method = par.substring(0, par.indexOf("="));
                    String params = par.substring((par.indexOf("=")+1));
                    if (method.equals("count")) {
                        int length = Integer.valueOf(params).intValue();
                        for (int i = 0; (i<length); i ++) {
                            models.add(new HomeNewModel_(context));
                        }
                    }
                }
            }
        } else {
            // The server result goes back unchanged, even when empty.
            if (getListOf_.contains(ServerModel.class)) {
                return getServerModels(context, serverUrl_, method_, action_);
            } else {
                // Here an empty or null server result is replaced by a new empty list.
                models = getServerModels(context, serverUrl_, method_, action_);
                if (models == null || models.isEmpty()) {
                    models = new ArrayList<HomeNewModel_>();
                }
            }
        }
        return models;
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * With fields such as "home", only listed fields declared in HomeNewModel are written, because
     * the split drops spaces after each comma. Null or blank writes all fields the filter allows.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses Gson without a name filter; call rebind afterwards if a Context is needed.
     */
    public static HomeNewModel_ fromJson(String jsonBody) {
        return getGson().fromJson(jsonBody, HomeNewModel_ .class);
    }

    public static HomeNewModel_ fromJson(JsonElement jsonObject) {
        return getGson().fromJson(jsonObject, HomeNewModel_ .class);
    }

    /**
     * The TypeToken subclass carries the generic element type, so Gson creates HomeNewModel_
     * elements.
     */
    public static List<HomeNewModel_> listFromJson(String jsonBody) {
        Type listType = new TypeToken<List<HomeNewModel_ >>() {
        }
                .getType();
        return getGson().fromJson(jsonBody, listType);
    }

    public static List<HomeNewModel_> listFromJson(JsonElement jsonArray) {
        Type listType = new TypeToken<List<HomeNewModel_ >>() {
        }
                .getType();
        return getGson().fromJson(jsonArray, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomeNewModel_ inst_, String fields) {
        return getGsonBuilder(inst_, fields).create();
    }

    /**
     * Yields the body text when a request is built. With no request, it yields an empty string if
     * method_ is empty after markers are removed, and null otherwise. An HTTP status outside the
     * success range throws ServerResponseException, and an IOException is wrapped in
     * RuntimeException.
     */
    private static String requestToServer(String serverUrl_, String method_, String action_, HomeNewModel_ inst_) {
        Response response = null;
        String modelJson = null;

        // "@server(...)" markers are replaced by their content, any other "@name(...)" marker is removed
        Matcher m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(serverUrl_);
        // For instance "@server(home)" turns into "home", while "@tag(x)home" turns into "home".
        // Matching continues over the original text, and each replace removes every identical copy
        // of the matched marker.
        while (m.find()) {
            String method = m.group(1);
            if (method.equals("server")) {
                serverUrl_ = serverUrl_.replace(m.group(0), m.group(2));
            } else {
                serverUrl_ = serverUrl_.replace(m.group(0), "");
            }
        }
        // The method name is rewritten the same way before getRequest compares it.
        m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(method_);
        while (m.find()) {
            String method = m.group(1);
            if (method.equals("server")) {
                method_ = method_.replace(m.group(0), m.group(2));
            } else {
                method_ = method_.replace(m.group(0), "");
            }
        }

        try {
            Request request = getRequest(serverUrl_, method_, action_, inst_);

            if (request == null) {
                if (method_.equals("")) {
                    modelJson = "";
                }
            } else {
                // The call runs synchronously on the current thread, which on Android must not be
                // the main thread.
                response = okHttpClient.newCall(request).execute();

                // Only status codes 200 to 299 count as success.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }

                // The whole body is read into one string.
                String responseBody = response.body().string();

                modelJson = processResponse(responseBody, serverUrl_, method_, action_, inst_);
            }

            return modelJson;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * An array is cut down to its first element, and an empty array returns null at once. Only a
     * JSON object becomes a model, which is then rebound to context. Other JSON leaves null for
     * getModel_ to replace. Parse failures become ServerJsonParseException with the raw text.
     */
    private static HomeNewModel_ getServerModel(Context context, String serverUrl_, String method_, String action_) {
        HomeNewModel_ model = null;
        String modelJson = requestToServer(serverUrl_, method_, action_, null);

        if (modelJson != null) {
            try {
                JsonElement parser = new JsonParser().parse(modelJson);

                if (parser.isJsonArray()) {
                    JsonArray modelArray = parser.getAsJsonArray();
                    if (modelArray.size() == 0) {
                        return null;
                    }

                    parser = modelArray.get(0);
                }


                if (parser.isJsonObject()) {
                    model = fromJson(parser);
                    if (model != null) {
                        model.rebind(context);
                    }
                }

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(modelJson, e);
            }
        }

        return model;
    }

    /**
     * Because getRequest gives null when an instance is passed, no call is made. The result is
     * this for "server-ignore" or an empty method_ after marker removal, and null otherwise.
     */
    private HomeNewModel_ putServerModel(String serverUrl_, String method_, String action_) {
        if (!serverUrl_.equals("server-ignore")) {
            if (requestToServer(serverUrl_, method_, action_, this) == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * Builds a list from whatever JSON arrives. An object gives one element, an array gives one
     * model per element, and a null response or any other JSON gives an empty list. Every model is
     * rebound to context before return.
     */
    private static List<HomeNewModel_> getServerModels(Context context, String serverUrl_, String method_, String action_) {
        String modelsJson = requestToServer(serverUrl_, method_, action_, null);
        List<HomeNewModel_> models;

        if (modelsJson == null) {
            models = new ArrayList<HomeNewModel_>();
        } else {
            try {
                JsonElement parser = new JsonParser().parse(modelsJson);

                if (parser.isJsonObject()) {
                    models = new ArrayList<HomeNewModel_>();
                    HomeNewModel_ item = fromJson(parser);
                    if (item != null) {
                        item.rebind(context);
                    }
                    models.add(item);
                } else if (!parser.isJsonArray()) {
                    models = new ArrayList<HomeNewModel_>();
                } else {
                    Type listType = new TypeToken<List<HomeNewModel_ >>() {
                    }
                            .getType();

                    models = getGson().fromJson(parser, listType);

                    for (HomeNewModel_ model : models) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(modelsJson, e);
            }
        }

        return models;
    }

    /**
     * Turns this model's top-level JSON entries into strings, with outer quotes stripped from JSON
     * strings only, so escapes remain. Example: {"home":null} gives home="null", and a nested
     * object stays as its JSON text.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields_ = new HashMap<>();
        try {
            JsonObject jsonField = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> set = jsonField.entrySet();
            for (Map.Entry<String, JsonElement> s : set) {
                String value = s.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                allFields_.put(s.getKey(), value);
            }
        } catch (Exception e) {
            // Checked and unchecked failures alike leave as RuntimeException.
            throw new RuntimeException(e);
        }

        return allFields_;
    }

    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private HomeNewModel_ inst;
        private List<String> fields;
        /**
         * Created lazily by nullExclussion and reused on later calls.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null,null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * A blank or null list disables name filtering. Otherwise "home , x" splits into ["home",
         * "x"], but spaces before the first name or after the last one are kept.
         */
        public ModelExclusionStrategy(HomeNewModel_ inst_, String partialFields) {
            inst = inst_;
            if ((partialFields!= null)&&!(partialFields.trim().equals(""))) {
                fields = Arrays.asList(partialFields.split("\\s*[,]\\s*"));
            } else {
                fields = null;
            }
        }

        /**
         * Gson skips a field when a name list exists and the field belongs to HomeNewModel without
         * being listed. It also skips fields declared in a class whose name ends with an
         * underscore or in Model, and fields that are final, static, abstract or transient. Fields
         * of other superclasses bypass the name list.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            return (((((((((this.fields!= null)&&f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HomeNewModel"))&& this.fields.contains(f.getName())==false)||f.getDeclaringClass().getName().endsWith("_"))||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||f.hasModifier(Modifier.FINAL))||f.hasModifier(Modifier.STATIC))||f.hasModifier(Modifier.ABSTRACT))||f.hasModifier(Modifier.TRANSIENT));
        }

        /**
         * Always false, so whole types are never excluded.
         */
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

    }

}
