/*
 * Loads address models from a server or creates empty ones, and converts them between objects and
 * JSON using the fields of the parent address class. getModel_ and getModelList_ select a source
 * from the annotations passed in: new local instances, or a synchronous GET via requestToServer
 * whose body getServerModel or getServerModels parse with Gson and then bind to the Android
 * context. requestToServer first strips @name(value) markers, and getRequest recognises the
 * newaddress and editaddress actions. ModelExclusionStrategy governs every conversion; the context
 * field is never written to JSON, so rebind has to follow any parse.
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NewAddressBeanModel_ extends com.sellero.shop.rpc.NewAddressBeanModel implements Serializable {

    /**
     * Assigned through the private constructor or rebind; Gson leaves it out because the class
     * declaring it has a name ending in '_'.
     */
    private Context context;
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * A single OkHttp client reused by all requests from this class, sharing its connections and
     * configuration.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private NewAddressBeanModel_(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Builds an instance with no context; Gson also relies on this constructor, so parsed objects
     * need rebind.
     */
    public NewAddressBeanModel_() {
    }

    public static NewAddressBeanModel_ getInstance_(Context context) {
        return new NewAddressBeanModel_(context);
    }

    private void init_() {

    }

    /**
     * Attaches a context to an instance created without one; both server loaders call it on each
     * parsed object.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void writeObject(ObjectOutputStream aOutputStream) throws IOException {

    }

    private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException {

    }

    private void ensureImports() {

    }

    /**
     * The same exclusion strategy guards serialization and deserialization, and serializeNulls
     * keeps null fields in the output as JSON null.
     */
    private static GsonBuilder getGsonBuilder(NewAddressBeanModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,
                        Modifier.STATIC).serializeNulls();
    }

    /**
     * Returns null unless inst is null and the stripped action is newaddress or editaddress. Both
     * actions produce the identical URL with the query inserted unencoded after action=, so the
     * caller must supply it ready to use.
     */
    private static Request getRequest(String query, String action, String ending, NewAddressBeanModel_ inst) {

        Request request = null;

        if (action.equals("newaddress") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("" + "https://preapi.shop.example/interface?action=" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
            request = builder.build();
        }
        else if (action.equals("editaddress") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("" + "https://preapi.shop.example/interface?action=" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
            request = builder.build();
        }

        return request;
    }

    /**
     * Hands the body back untouched before it is parsed.
     */
    private static String processResponse(String originalResponse, String query, String action, String ending, NewAddressBeanModel_ inst) {

        String processedResponse = originalResponse;

        return processedResponse;
    }

    /**
     * The result is never null: UseModel yields an empty instance with no request, and the other
     * cases try the server and fall back to an empty instance. Exceptions from the request are not
     * caught here.
     */
    public static NewAddressBeanModel_ getModel_(Context context, String modelId, String action, String ending, List<Class<? extends Annotation>> annotations) {
        NewAddressBeanModel_ inst = null;

        if (annotations.contains(UseModel.class)) {
            inst = new NewAddressBeanModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            inst = getServerModel(context, modelId, action, ending);
            if (inst == null) inst = new NewAddressBeanModel_(context);
        } else {
            // if none of the annotations were defined, server connection it's loaded by default
            inst = getServerModel(context, modelId, action, ending);
            if (inst == null) inst = new NewAddressBeanModel_(context);
        }

        return inst;
    }

    /**
     * Under UseModel, only a count=N segment of the $-separated query has an effect, producing N
     * empty instances; "count=3" yields three. The other cases delegate to getServerModels.
     */
    public static List<NewAddressBeanModel_> getModelList_(Context context, String query, String action, String ending, List<Class<? extends Annotation>> annotations) {
        List<NewAddressBeanModel_> listInst = null;

        if (annotations.contains(UseModel.class)) {
            listInst = new ArrayList<NewAddressBeanModel_>();

            if (!query.equals("")) {
                String[] args = query.split("\\$");
                for (String arg : args) {
                    // A segment without '=' makes substring throw, and a count that is not an
                    // integer throws NumberFormatException.
                    String usrQ = arg.substring(0, arg.indexOf("="));
                    String usrA = arg.substring(arg.indexOf("=") + 1);

                    if (usrQ.equals("count")) {
                        for (int it = 0; it < Integer.valueOf(usrA); it++) {
                            listInst.add(new NewAddressBeanModel_(context));
                        }
                    }
                }
            }
        } else if (annotations.contains(ServerModel.class)) {
            listInst = getServerModels(context, query, action, ending);
        } else {
            listInst = getServerModels(context, query, action, ending);
            if (listInst == null || listInst.isEmpty()) {
                listInst = new ArrayList<NewAddressBeanModel_>();
            }
        }

        return listInst;
    }

    public void modelInit_(String query, String action, String ending) {

    }

    public String toJson() {
        return this.toJson(null);
    }

    /**
     * A field list like "street, city" limits output to those names among fields declared directly
     * in the parent address class; other classes' fields only pass through the general rules.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static NewAddressBeanModel_ fromJson(String json) {
        // The Gson here has no field list, and the returned object still lacks a context.
        return getGson().fromJson(json, NewAddressBeanModel_.class);
    }

    public static NewAddressBeanModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, NewAddressBeanModel_.class);
    }

    /**
     * Elements come back without a context; rebind them before use.
     */
    public static List<NewAddressBeanModel_> listFromJson(String json) {
        Type typeOfList = new TypeToken<List<NewAddressBeanModel_>>() {
        }.getType();

        return getGson().fromJson(json, typeOfList);
    }

    public static List<NewAddressBeanModel_> listFromJson(JsonElement json) {
        Type typeOfList = new TypeToken<List<NewAddressBeanModel_>>() {
        }.getType();

        return getGson().fromJson(json, typeOfList);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Creating Gson anew each time keeps each call's field list separate.
     */
    private static Gson getGson(NewAddressBeanModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * Runs the request on the calling thread. Yields the body when the call succeeds, "" when no
     * request applies and the cleaned action is empty, or null when no request applies otherwise;
     * non-2xx replies raise ServerResponseException and I/O errors become RuntimeException.
     */
    private static String requestToServer(String modelId, String action, String ending, NewAddressBeanModel_ inst) {
        Response response = null;

        // Finds @name(value) markers with no ')' inside value. "@server(newaddress)@x(y)" turns
        // into "newaddress": server markers keep their value, every other marker disappears.
        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m = p.matcher(modelId);
        Matcher mAction = null;

        // Matching runs over the untouched original string, so the reassignments in this loop do
        // not shift what find() sees.
        while (m.find()) {
            if (m.group(1).equals("server")) {
                modelId = modelId.replace(m.group(0), m.group(2));
            } else {
                modelId = modelId.replace(m.group(0), "");
            }
        }

        mAction = p.matcher(action);

        while (mAction.find()) {
            if (mAction.group(1).equals("server")) {
                action = action.replace(mAction.group(0), mAction.group(2));
            } else {
                action = action.replace(mAction.group(0), "");
            }
        }


        try {
            Request request = getRequest(modelId, action, ending, inst);

            if (request == null) {
                if (action.equals("")) return "";

                return null;
            }

            response = okHttpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }

            // The whole body is read into a string, which also closes it.
            String processedResponse = processResponse(response.body().string(), modelId, action, ending, inst);

            return processedResponse;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Yields null for a null response, an empty JSON array, or a root that is neither object nor
     * array; from a non-empty array only element zero is used. Parse errors surface as
     * ServerJsonParseException with the body attached.
     */
    private static NewAddressBeanModel_ getServerModel(Context context, String modelId, String action, String ending) {
        NewAddressBeanModel_ inst = null;
        String response = requestToServer(modelId, action, ending, null);

        if (response == null) return inst;

        try {
            JsonParser parser = new JsonParser();
            JsonElement rootElement = parser.parse(response);

            if (rootElement.isJsonArray()) {
                if (rootElement.getAsJsonArray().size() == 0) return inst;
                rootElement = rootElement.getAsJsonArray().get(0);
            }

            if (rootElement.isJsonObject()) {
                inst = NewAddressBeanModel_.fromJson(rootElement);
                if (inst != null) inst.rebind(context);
            }

        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }
        return inst;
    }

    /**
     * With "server-ignore" no request is attempted and this is returned. Otherwise getRequest sees
     * a non-null inst and builds nothing, so the method returns this if the cleaned action is
     * empty and null if not.
     */
    private NewAddressBeanModel_ putServerModel(String modelId, String action, String ending) {
        if (!modelId.equals("server-ignore")) {
            String response = requestToServer(modelId, action, ending, this);
            if (response == null) return null;
        }

        return this;
    }

    /**
     * An object root becomes a single-item list, an array root is parsed into a list whose items
     * are each rebound, and a null response or other root gives an empty list.
     */
    private static List<NewAddressBeanModel_> getServerModels(Context context, String query, String action, String ending) {
        List<NewAddressBeanModel_> listInst = null;
        String response = requestToServer(query, action, ending, null);

        if (response == null) return new ArrayList<NewAddressBeanModel_>();

        try {
            JsonParser parser = new JsonParser();
            JsonElement rootElement = parser.parse(response);

            if (rootElement.isJsonObject()) {
                listInst = new ArrayList<NewAddressBeanModel_>();
                NewAddressBeanModel_ model = NewAddressBeanModel_.fromJson(rootElement);
                if (model != null) model.rebind(context);
                listInst.add(model);
            } else if (rootElement.isJsonArray()) {
                Type typeOfList = new TypeToken<List<NewAddressBeanModel_>>() {
                }.getType();

                listInst = getGson().fromJson(rootElement, typeOfList);

                for (NewAddressBeanModel_ model : listInst) {
                    model.rebind(context);
                }

            } else {
                listInst = new ArrayList<NewAddressBeanModel_>();
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }

        return listInst;
    }


    /**
     * Turns the filtered JSON tree into a name-to-text map, unquoting string values and keeping
     * others as JSON text, so {"city":"b","id":7} becomes city=b and id=7. Any exception is
     * rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> mapFields = new HashMap<String, String>();

        try {
            JsonElement jsonElement = getGson(this, fields).toJsonTree(this);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entriesJson = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> entry : entriesJson) {
                String strValue = entry.getValue().toString();
                if (strValue.startsWith("\"")) strValue = strValue.substring(1, strValue.length() - 1);
                mapFields.put(entry.getKey(), strValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return mapFields;
    }

    /**
     * Field filter shared by reading and writing, with an optional list restricted to fields of
     * the parent address class.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance;

        private NewAddressBeanModel_ inst;
        private List<String> fields;

        /**
         * Builds one list-less strategy on first use and returns that same one later.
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
         * Null or whitespace-only input disables the list; otherwise commas and the whitespace
         * around them split it, so "street , city" gives street and city.
         */
        public ModelExclusionStrategy(NewAddressBeanModel_ inst, String commaFields) {
            this.inst = inst;

            if (commaFields == null || commaFields.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(commaFields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fa) {
            if (fields != null) {
                if (fa.getDeclaringClass().getName().equals("com.sellero.shop.rpc.NewAddressBeanModel") && !fields.contains(fa.getName())) {
                    return true;
                }
            }

            return
                    fa.getDeclaringClass().getName().endsWith("_") ||
                            fa.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                            fa.hasModifier(Modifier.FINAL) ||
                            fa.hasModifier(Modifier.STATIC) ||
                            fa.hasModifier(Modifier.ABSTRACT) ||
                            fa.hasModifier(Modifier.TRANSIENT);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
