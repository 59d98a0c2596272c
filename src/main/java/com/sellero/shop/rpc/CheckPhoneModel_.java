/*
 * Adds static factories that either build a bare instance or fetch one over HTTP, plus Gson
 * conversion to and from JSON. A fetch runs getModel_ or getModelList_, then getServerModel(s),
 * then requestToServer, which strips @tag(...) markers, asks getRequest for a URL keyed by request
 * name, runs it on the shared OkHttp client and returns the body text. The body is parsed with
 * Gson from getGsonBuilder, whose ModelExclusionStrategy picks which fields take part. Parsed
 * instances get their Context through rebind, since Gson creates them with the no-argument
 * constructor.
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

public final class CheckPhoneModel_
    extends CheckPhoneModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client serves every request from every instance, so OkHttp can reuse its connection
     * pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Null on instances made by the public constructor or by Gson until rebind supplies it; never
     * written to JSON because ModelExclusionStrategy skips fields declared in classes whose name
     * ends with "_".
     */
    private Context context;

    private CheckPhoneModel_(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Leaves context unset so Gson can instantiate the class; rebind must follow when a context is
     * needed.
     */
    public CheckPhoneModel_() {
    }

    public static CheckPhoneModel_ getInstance_(Context context) {
        return new CheckPhoneModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a Context to an instance created without one, as getServerModel and getServerModels
     * do after parsing.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * Modifier flags 16, 8 and 128 are final, static and transient, so such fields are excluded;
     * serializeNulls makes a null uid appear as "uid":null instead of being dropped.
     */
    private static GsonBuilder getGsonBuilder(CheckPhoneModel_ inst, String includeFields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, includeFields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, includeFields)).excludeFieldsWithModifiers(16, 8, 128).serializeNulls();
    }

    /**
     * Builds a URL only when no instance is passed. For "check" the action goes after tel=, so
     * "123" gives ...tel=123&type=1&...; for "checkRegister" it is raw query text, so "a=1" gives
     * ...checkParam&a=1&type=4&.... Both append ConstantConfig.BASE_QUERY; any other name yields
     * null.
     */
    private static Request getRequest(String action, String name, String extras, CheckPhoneModel_ inst)
    {
        Request request = null;
        if (name.equals("check")&&(inst == null)) {
            Request.Builder _builder = new Request.Builder();
            _builder.url((new StringBuilder()).append("http://preapi.shop-service.example/interface?action=checkParam&tel=").append(action).append("&type=1&appver=3.5.06&devicetype=android&platform=android").append(ConstantConfig.BASE_QUERY).toString());
            request = _builder.build();
        } else
        if (name.equals("checkRegister")&&(inst == null)) {
            Request.Builder _builder = new Request.Builder();
            _builder.url((new StringBuilder()).append("http://preapi.shop-service.example/interface?action=checkParam&").append(action).append("&type=4&appver=3.5.06&devicetype=android&platform=android").append(ConstantConfig.BASE_QUERY).toString());
            request = _builder.build();
        }
        return request;
    }

    /**
     * Returns the first argument unchanged; requestToServer passes the response body there, so the
     * body text is what callers parse.
     */
    private static String processResponse(String url, String action, String name, String extras, CheckPhoneModel_ inst)
    {
        return url;
    }

    /**
     * Never returns null: UseModel gets a bare instance with no network call, while ServerModel
     * and every other case fetch from the server and fall back to a bare instance when nothing
     * parsable comes back.
     */
    public static CheckPhoneModel_ getModel_(Context context, String action, String name, String extras, List<Class<? extends Annotation>> modelTypes) {
        CheckPhoneModel_ model = null;
        if (modelTypes.contains(UseModel.class)) {
            model = new CheckPhoneModel_(context);
        } else
        if (modelTypes.contains(ServerModel.class)) {
            model = getServerModel(context, action, name, extras);
            if (model == null) {
                model = new CheckPhoneModel_(context);
            }
        } else
        {
            model = getServerModel(context, action, name, extras);
            if (model == null) {
                model = new CheckPhoneModel_(context);
            }
        }
        return (model);
    }

    public static List<CheckPhoneModel_> getModelList_(Context context, String action, String name, String extras, List<Class<? extends Annotation>> modelTypes) {
        List modelList = null;
        if (modelTypes.contains(UseModel.class)) {
            modelList = new ArrayList();
            // Action is read as $-separated key=value pairs and only count is used, e.g.
            // "count=3$x=1" yields three bare instances; each segment must contain "=", and an
            // empty action yields an empty list.
            if (!action.equals("")) {
                String[] split = ((String[]) action.split("\\$"));
                for (int i = 0; i < split.length; i++) {
                    String key = split[i].substring(0, split[i].indexOf("="));
                    String value = split[i].substring((split[i].indexOf("=") + 1));
                    if (key.equals("count")) {
                        for (int j = 0; j < Integer.valueOf(value); j++) {
                            modelList.add(new CheckPhoneModel_(context));
                        }
                    }
                }
            }
        } else
        if (modelTypes.contains(ServerModel.class)) {
            // Returned as is, since getServerModels already gives an empty list when the body is
            // null or not JSON-structured.
            modelList = getServerModels(context, action, name, extras);
        } else
        {
            modelList = getServerModels(context, action, name, extras);
            if (((modelList == null) ||modelList.isEmpty())) {
                modelList = new ArrayList();
            }
        }
        return (modelList);
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fieldArray is a comma-separated list of CheckPhoneModel field names, e.g. "uid"; null or
     * blank includes every eligible field.
     */
    public String toJson(String fieldArray) {
        return getGson(this, fieldArray).toJson(this);
    }

    public static CheckPhoneModel_ fromJson(String json) {
        return getGson().fromJson(json, CheckPhoneModel_.class);
    }

    public static CheckPhoneModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, CheckPhoneModel_.class);
    }

    public static List<CheckPhoneModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the List element type at runtime, which Gson
        // needs to build CheckPhoneModel_ elements instead of maps.
        Type dataType = new TypeToken<List<CheckPhoneModel_>>(){}.getType();
        return (getGson().fromJson(json, dataType));
    }

    public static List<CheckPhoneModel_> listFromJson(JsonElement json) {
        Type dataType = new TypeToken<List<CheckPhoneModel_>>(){}.getType();
        return (getGson().fromJson(json, dataType));
    }

    private static Gson getGson() {
        return (getGson(null, null));
    }

    private static Gson getGson(CheckPhoneModel_ inst, String includeFields) {
        return (getGsonBuilder(inst, includeFields).create());
    }

    private static String requestToServer(String action, String name, String extras, CheckPhoneModel_ inst) {
        Response response = null;
        try {
            // @server(...) markers are replaced by their content, any other @tag(...) is removed
            Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
            Matcher matcher = pattern.matcher(action);
            // Replacements act on the whole string while the matcher scans the original text, e.g.
            // "a@server(b)c@x(d)" becomes "abc".
            while (matcher.find()) {
                if (matcher.group(1).equals("server")) {
                    action = action.replace(matcher.group(0), matcher.group(2));
                } else
                {
                    action = action.replace(matcher.group(0), "");
                }
            }
            // The same marker rule applies to the request name, so "@server(check)" selects the
            // check request.
            Pattern namePattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
            Matcher nameMatcher = namePattern.matcher(name);
            while (nameMatcher.find()) {
                if (nameMatcher.group(1).equals("server")) {
                    name = name.replace(nameMatcher.group(0), nameMatcher.group(2));
                } else
                {
                    name = name.replace(nameMatcher.group(0), "");
                }
            }
            Request request = getRequest(action, name, extras, inst);
            // Without a matching request, an empty name yields "" and any other name falls through
            // to null at the end.
            if (request == null) {
                if (name.equals("")) {
                    return ("");
                }
            } else
            {
                response = okHttpClient.newCall(request).execute();
                // Any status outside 200–299 becomes a ServerResponseException carrying the
                // response.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                return (processResponse(response.body().string(), action, name, extras, inst));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return (null);
    }

    /**
     * Parses the body: an array contributes only its first element and an empty array gives null,
     * an object becomes one instance bound to context, and any other JSON value gives null, which
     * getModel_ replaces with a bare instance.
     */
    private static CheckPhoneModel_ getServerModel(Context context, String action, String name, String extras) {
        CheckPhoneModel_ model = null;
        String response = requestToServer(action, name, extras, null);
        if (response!= null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0) {
                        return (model);
                    }
                    element = element.getAsJsonArray().get(0);
                }
                if (element.isJsonObject()) {
                    model = fromJson(element);
                    if (model!= null) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return (model);
    }

    /**
     * Returns this when action is "server-ignore" without any request, otherwise only when
     * requestToServer gives a non-null body.
     */
    private CheckPhoneModel_ putServerModel(String action, String name, String extras) {
        return (((action.equals("server-ignore")||(requestToServer(action, name, extras, this)!= null))?this:null));
    }

    /**
     * Returns a list in every non-throwing case: a null body or non-structured value gives an
     * empty list, an object gives one element, and an array is parsed through Gson with each
     * element rebound to context.
     */
    private static List<CheckPhoneModel_> getServerModels(Context context, String action, String name, String extras) {
        String response = requestToServer(action, name, extras, null);
        List models = null;
        if (response == null) {
            models = new ArrayList();
        } else
        {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);
                if (element.isJsonObject()) {
                    models = new ArrayList();
                    CheckPhoneModel_ model = fromJson(element);
                    if (model!= null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else
                if (element.isJsonArray()) {
                    Type dataType = new TypeToken<List<CheckPhoneModel_>>(){}.getType();
                    models = getGson().fromJson(element, dataType);
                    for(CheckPhoneModel_ model : ((List<CheckPhoneModel_ >) models)){
                        model.rebind(context);
                    }
                } else
                {
                    models = new ArrayList();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return (models);
    }

    /**
     * Flattens this instance to name/text pairs under the same include rules as toJson; string
     * values lose their surrounding quotes while numbers, booleans, null and nested objects keep
     * their JSON text, e.g. "uid":"7" maps to 7 and a null uid to the text null.
     */
    private Map<String, String> getAllFields(String includeFields) {
        Map<String, String> map = new HashMap();
        try {
            JsonElement json = getGson(this, includeFields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length()- 1));
                }
                map.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return (map);
    }

    /**
     * Decides per field whether Gson reads or writes it; both serialization and deserialization
     * get one, so they use the same field set.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private static ModelExclusionStrategy nullExclussionInstance;
        private CheckPhoneModel_ inst;
        private List<String> fields;

        /**
         * Creates the shared no-filter instance on first call and returns that same one
         * afterwards.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return (nullExclussionInstance);
        }

        public void clearExclusion() {
        }

        /**
         * Splits on commas with surrounding whitespace dropped, so "uid , ticket" gives [uid,
         * ticket]; null or blank leaves fields null, meaning no name filtering.
         */
        public ModelExclusionStrategy(CheckPhoneModel_ inst, String includeFields) {
            this.inst = inst;
            if (((includeFields!= null)&&!includeFields.trim().equals(""))) {
                fields = (Arrays.asList(includeFields.split("\\s*[,]\\s*")));
            } else {
                fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return (false);
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return (((((((((fields!= null)&&fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CheckPhoneModel"))&&!fields.contains(fieldAttributes.getName()))||fieldAttributes.getDeclaringClass().getName().endsWith("_"))||fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||fieldAttributes.hasModifier(16))||fieldAttributes.hasModifier(8))||fieldAttributes.hasModifier(1024))||fieldAttributes.hasModifier(128));
        }

    }

}
