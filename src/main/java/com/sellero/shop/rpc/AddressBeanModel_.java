/*
 * Builds AddressBeanModel instances either blank or from an HTTP GET, and converts them to and
 * from JSON. getModel_ and getModelList_ are the entry points: unless UseModel is among the given
 * annotations, they call getServerModel or getServerModels, which go through requestToServer
 * (directive stripping, getRequest, a synchronous OkHttp call, processResponse) and then Gson
 * parsing. Every Gson comes from getGsonBuilder with a ModelExclusionStrategy that can limit
 * output to named fields. Models made by Gson or by deserialization have no Context until rebind
 * runs, which the server paths do for each parsed model.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.rpc.bean.AddressBean;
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

public final class AddressBeanModel_ extends AddressBeanModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Model Variables
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Writes only list, so context_ is never stored; readObject must read back exactly this one
     * object.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(list);
    }

    @SuppressWarnings("unchecked")
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The cast is unchecked, so a list of another element type is not caught here, only later
        // when an element is used as AddressBean.
        list = (List<AddressBean>) in.readObject();
    }

    /**
     * Context
     */
    private Context context_;

    /**
     * Constructor for injection purposes.
     *
     * @param context_
     */
    private AddressBeanModel_(Context context_) {
        // Used by getInstance_ and the factory methods; unlike the blank constructor, it binds a
        // Context at creation.
        super();
        this.context_ = context_;
        init_();
    }

    /**
     * Blank constructor for object deserialization purposes.
     */
    public AddressBeanModel_() {
        // Leaves context_ null; call rebind before anything needs the Context.
        super();
    }

    private void ensureImports() {

    }

    /**
     * The same strategy is used for writing and reading JSON. serializeNulls makes a null list
     * appear as "list":null instead of being dropped.
     */
    private static GsonBuilder getGsonBuilder(AddressBeanModel_ modelInstance, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(modelInstance, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(modelInstance, fields))
                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
                .serializeNulls();
    }

    public static AddressBeanModel_ getInstance_(Context context_) {
        return new AddressBeanModel_(context_);
    }

    public void modelInit_(String extraBefore, String extraAfter, String extraOrder) {
    }

    private void init_() {
    }

    /**
     * Supplies the Context that deserialized or Gson-built models lack.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    /**
     * Builds a request only when extra is exactly address and no instance is given; any other case
     * returns null, which requestToServer turns into an empty or null result. A null extra throws
     * NullPointerException here.
     */
    private static Request getRequest(String action, String extra, String orderBy, AddressBeanModel_ modelInstance) {
        if (extra.equals("address") && modelInstance == null) {
            Request.Builder builder = new Request.Builder();

            // With action address this yields the base url +
            // interface?action=address&appver=3.5.06&devicetype=android&platform=android, then
            // BASE_QUERY appended as is.
            builder.url("https://preapi.shop.example/" + "interface?action="
                    + action + "&appver=3.5.06&devicetype=android&platform=android"
                    + com.sellero.shop.ConstantConfig.BASE_QUERY);

            return builder.build();
        }
        return null;
    }

    /**
     * Returns the body unchanged; parsing is done by the callers.
     */
    private static String processResponse(String response, String action, String extra, String orderBy, AddressBeanModel_ modelInstance) {
        return response;
    }

    /**
     * With UseModel listed, no request is made and a blank model bound to context is returned.
     * Otherwise the server is queried, and a null result falls back to a blank model, so this
     * method never returns null.
     */
    public static AddressBeanModel_ getModel_(Context context, String action, String extra, String orderBy, List<Class<? extends Annotation>> annotationsList) {
        AddressBeanModel_ resultModel = null;
        if (annotationsList.contains(UseModel.class)) {
            resultModel = new AddressBeanModel_(context);
        } else {
            if (annotationsList.contains(ServerModel.class)) {
                resultModel = getServerModel(context, action, extra, orderBy);

                if (resultModel == null) {
                    resultModel = new AddressBeanModel_(context);
                }
            } else {
                resultModel = getServerModel(context, action, extra, orderBy);

                if (resultModel == null) {
                    resultModel = new AddressBeanModel_(context);
                }
            }
        }

        return resultModel;
    }

    /**
     * With UseModel listed, action is read as $-separated key=value pairs and only count is used:
     * "count=2$x=1" gives two blank models, and an empty action gives an empty list.
     */
    public static List<AddressBeanModel_> getModelList_(Context context, String action, String extra, String orderBy, List<Class<? extends Annotation>> annotationsList) {
        List<AddressBeanModel_> resultModel = null;
        if (annotationsList.contains(UseModel.class)) {
            resultModel = new ArrayList<AddressBeanModel_>();
            if (!action.equals("")) {
                for (String count : action.split("\\$")) {
                    // Each segment must contain =; without it indexOf returns -1 and substring
                    // throws StringIndexOutOfBoundsException.
                    String key = count.substring(0, count.indexOf("="));
                    String val = count.substring(count.indexOf("=") + 1);
                    if (key.equals("count")) {
                        // A non-numeric count throws NumberFormatException; the value is parsed
                        // again on every pass of the loop.
                        for (int i = 0; i < Integer.valueOf(val); ++i) {
                            resultModel.add(new AddressBeanModel_(context));
                        }
                    }
                }
            }
        } else {
            // Returned as is; getServerModels builds a list on each of its paths, so this is not
            // null.
            if (annotationsList.contains(ServerModel.class)) {
                resultModel = getServerModels(context, action, extra, orderBy);
            } else {
                resultModel = getServerModels(context, action, extra, orderBy);

                if (resultModel == null || resultModel.isEmpty()) {
                    resultModel = new ArrayList<AddressBeanModel_>();
                }
            }
        }

        return resultModel;
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated whitelist of AddressBeanModel's own fields, e.g. "list"; null or
     * blank writes every field the strategy allows.
     */
    public String toJson(String fields) {
        Gson gson = getGson(this, fields);
        return gson.toJson(this);
    }

    /**
     * Uses no instance and no whitelist, so only the fixed exclusions in shouldSkipField apply.
     */
    public static AddressBeanModel_ fromJson(String json) {
        return getGson().fromJson(json, AddressBeanModel_.class);
    }

    public static AddressBeanModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, AddressBeanModel_.class);
    }

    public static List<AddressBeanModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the List<AddressBeanModel_> type that erasure
        // would otherwise lose, so Gson builds AddressBeanModel_ elements.
        Type listType = new TypeToken<List<AddressBeanModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<AddressBeanModel_> listFromJson(JsonElement jsonArray) {
        Type listType = new TypeToken<List<AddressBeanModel_>>() {
        }.getType();
        return getGson().fromJson(jsonArray, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(AddressBeanModel_ modelInstance, String fields) {
        return getGsonBuilder(modelInstance, fields).create();
    }

    public static class ModelExclusionStrategy implements ExclusionStrategy {

        /**
         * Shared instance with no whitelist, created lazily on the first call to nullExclussion.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        /**
         * Does nothing; the whitelist is fixed at construction.
         */
        public void clearExclusion() {
        }

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;
        }

        private AddressBeanModel_ inst;
        private List<String> fields;

        public ModelExclusionStrategy(AddressBeanModel_ inst, String fields) {
            this.inst = inst;
            // A null or blank string means no whitelist, not an empty one that would hide every
            // field.
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // Splits on commas with any surrounding spaces: "list , id" becomes [list, id].
                // Spaces at the very start or end of the string are kept.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The whitelist applies only to fields declared in AddressBeanModel itself. Fields of
            // any class whose name ends in _ (such as context_ here) and fields from
            // ActiveAndroid's Model are always skipped, as are static, transient, abstract and
            // final ones.
            return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.AddressBeanModel")
                    && !fields.contains(f.getName()))
                    || f.getDeclaringClass().getName().endsWith("_")
                    || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || f.hasModifier(Modifier.STATIC)
                    || f.hasModifier(Modifier.TRANSIENT)
                    || f.hasModifier(Modifier.ABSTRACT)
                    || f.hasModifier(Modifier.FINAL);
        }

    }

    /**
     * Maps each JSON key to its value text: a string field "abc" becomes abc, an array stays as
     * JSON text, and a null becomes the text null because nulls are serialized. Any failure is
     * rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();

        try {
            Gson gson = getGson(this, fields);
            JsonElement je = gson.toJsonTree(this);
            JsonObject jo = je.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
                String value = entry.getValue().toString();
                // Removes only the outer quotes, so escape sequences inside the string stay as
                // Gson wrote them.
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                result.put(entry.getKey(), value);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        return result;
    }

    private static String requestToServer(String action, String extra, String orderBy, AddressBeanModel_ modelInstance) {
        Response response = null;

        // Matches directives of the form @name(args). For @server(x) the directive becomes x, and
        // any other directive is deleted: "a@server(b)@local(c)" becomes "ab".
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(action);

        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            } else {
                action = action.replace(matcher.group(0), "");
            }
        }

        Matcher matcher2 = pattern.matcher(extra);
        while (matcher2.find()) {
            if (matcher2.group(1).equals("server")) {
                extra = extra.replace(matcher2.group(0), matcher2.group(2));
            } else {
                extra = extra.replace(matcher2.group(0), "");
            }
        }

        try {
            Request request = getRequest(action, extra, orderBy, modelInstance);
            if (request == null) {
                // An empty extra gives an empty string and any other extra gives null;
                // getServerModel and getServerModels treat null as nothing to parse.
                if (extra.equals("")) {
                    return "";
                }
                return null;
            }
            // execute runs the call synchronously and blocks the calling thread; on Android's main
            // thread this throws NetworkOnMainThreadException.
            response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                // string() reads the whole body into memory before processResponse sees it.
                return processResponse(response.body().string(), action, extra, orderBy, modelInstance);
            } else {
                // Any non-2xx status is reported as ServerResponseException, carrying the
                // response.
                throw new ServerResponseException(response);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Parses the response into a single model: an empty array or a non-object value gives null,
     * and a non-empty array uses only its first element. getModel_ replaces null with a blank
     * model.
     */
    private static AddressBeanModel_ getServerModel(Context context, String action, String extra, String orderBy) {
        AddressBeanModel_ locModel = null;

        String response = requestToServer(action, extra, orderBy, null);

        if (response != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonEl = parser.parse(response);

                if (jsonEl.isJsonArray()) {
                    if (jsonEl.getAsJsonArray().size() == 0) {
                        return locModel;
                    }
                    jsonEl = jsonEl.getAsJsonArray().get(0);
                }

                if (jsonEl.isJsonObject()) {
                    locModel = fromJson(jsonEl);
                    if (locModel != null) {
                        // Gson-built models have no Context, so each is bound to the caller's
                        // before it is returned.
                        locModel.rebind(context);
                    }
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(response, ex);
            }
        }

        return locModel;
    }

    /**
     * Because getRequest builds a request only when no instance is passed, requestToServer gets no
     * request here; this returns this when action is server-ignore or extra is empty, and null
     * otherwise.
     */
    private AddressBeanModel_ putServerModel(String action, String extra, String orderBy) {
        if (!action.equals("server-ignore")) {
            if (requestToServer(action, extra, orderBy, this) == null) {
                return null;
            }
        }

        return this;
    }

    /**
     * Always returns a list: a null response or a non-object, non-array value gives an empty list,
     * an object gives one element, and an array gives one model per element, each rebound to
     * context.
     */
    private static List<AddressBeanModel_> getServerModels(Context context, String action, String extra, String orderBy) {
        List<AddressBeanModel_> resultModels = null;

        String response = requestToServer(action, extra, orderBy, null);

        if (response == null) {
            resultModels = new ArrayList<AddressBeanModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonEl = parser.parse(response);

                if (jsonEl.isJsonObject()) {
                    resultModels = new ArrayList<AddressBeanModel_>();
                    AddressBeanModel_ locModel = fromJson(jsonEl);
                    if (locModel != null) {
                        locModel.rebind(context);
                    }
                    // Added even when fromJson returned null, so the list may hold a null element.
                    resultModels.add(locModel);
                } else if (jsonEl.isJsonArray()) {
                    Type listType = new TypeToken<List<AddressBeanModel_>>() {
                    }.getType();
                    resultModels = getGson().fromJson(jsonEl, listType);

                    for (AddressBeanModel_ entry : resultModels) {
                        entry.rebind(context);
                    }
                } else {
                    resultModels = new ArrayList<AddressBeanModel_>();
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(response, ex);
            }
        }

        return resultModels;
    }

}
