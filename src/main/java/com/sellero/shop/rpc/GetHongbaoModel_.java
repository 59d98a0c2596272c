/*
 * Loads GetHongbaoModel instances from a server and converts them to and from JSON with Gson.
 * getModel_ and getModelList_ choose a path by annotation and call getServerModel or
 * getServerModels, which call requestToServer. requestToServer strips @name(value) tokens from the
 * URL parts, asks getRequest for an OkHttp request, runs it and passes the body through
 * processResponse. The loaders parse that text, build instances with a Gson filtered by
 * ModelExclusionStrategy, and rebind each instance to the caller's Context. When no request fits,
 * requestToServer returns "" for an empty action and null otherwise.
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
import com.google.gson.JsonArray;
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

public final class GetHongbaoModel_
    extends GetHongbaoModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One OkHttp client is shared by every request this class sends, so its connection pool is
     * reused instead of being built for each call.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set only by the Context constructor and by rebind. Instances that Gson builds through the
     * no-argument constructor hold null here until a loader calls rebind.
     */
    private Context context_;

    private GetHongbaoModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson uses this constructor when it builds instances from JSON, so context_ starts out null.
     */
    public GetHongbaoModel_() {
    }

    public static GetHongbaoModel_ getInstance_(Context context) {
        return new GetHongbaoModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this on each instance they return, to give a
     * deserialized instance its Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes no data, and readObject reads none. The two must change together if either starts
     * carrying fields.
     */
    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(GetHongbaoModel_ inst, String fields) {
        // A new builder is made on every call. The strategy filters both serialization and
        // deserialization. excludeFieldsWithModifiers replaces Gson's default so that final
        // (0x10), static (8) and transient (0x80) fields are dropped, and serializeNulls writes
        // null fields as JSON null.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] { 0x10, 8, 0x80 }).serializeNulls();
    }

    private static Request getRequest(String baseUrl, String action, String fields, GetHongbaoModel_ inst) {
        Request request = null;
        // A request is built only for action "gethongbao" with no instance, which is the load
        // path. Any other combination yields null, and requestToServer treats null as no request.
        if (action.equals("gethongbao")&&(inst == null)) {
            Request.Builder reqBuilder = new Request.Builder();
            // The query starts with a fixed action value, then the cleaned baseUrl is appended
            // after '&' as further query text. The result is a plain GET.
            reqBuilder.url((("http://preapi.example/interface?action="+"invited_get_points"+"&"+ baseUrl) +"&appver=3.5.06&devicetype=android&platform=android"+ AppConstants.VERSION_QUERY_PARAMS));
            request = reqBuilder.build();
        }
        return request;
    }

    /**
     * Returns the body unchanged. requestToServer calls this after every successful response.
     */
    private static String processResponse(String response, String baseUrl, String action, String fields, GetHongbaoModel_ inst) {
        return response;
    }

    /**
     * Apart from UseModel, both branches load from the server and fall back to a fresh instance
     * bound to context when getServerModel gives null, so this method never returns null.
     */
    public static GetHongbaoModel_ getModel_(Context context, String rawParams, String action, String fields, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            return new GetHongbaoModel_(context);
        } else {
            if (annotations.contains(ServerModel.class)) {
                GetHongbaoModel_ model = getServerModel(context, rawParams, action, fields);
                if (model == null) {
                    return new GetHongbaoModel_(context);
                } else {
                    return model;
                }
            } else {
                GetHongbaoModel_ model = getServerModel(context, rawParams, action, fields);
                if (model == null) {
                    return new GetHongbaoModel_(context);
                } else {
                    return model;
                }
            }
        }
    }

    public static List<GetHongbaoModel_> getModelList_(Context context, String rawParams, String action, String fields, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            List<GetHongbaoModel_> list = new ArrayList<GetHongbaoModel_>();
            // rawParams is a "$"-separated list of key=value pairs, and only count is read. For
            // example, "count=3$x=1" adds three empty instances, and an empty string gives an
            // empty list.
            if (!rawParams.equals("")) {
                for (String nextKeyValue : rawParams.split("\\$")) {
                    String key = nextKeyValue.substring(0, nextKeyValue.indexOf("="));
                    String value = nextKeyValue.substring(nextKeyValue.indexOf("=")+1);
                    if (key.equals("count")) {
                        for (int i = 0; i <Integer.valueOf(value); i ++) {
                            list.add(new GetHongbaoModel_(context));
                        }
                    }
                }
            }
            return list;
        } else {
            if (annotations.contains(ServerModel.class)) {
                return getServerModels(context, rawParams, action, fields);
            } else {
                List<GetHongbaoModel_> list = getServerModels(context, rawParams, action, fields);
                // A null or empty result is replaced with a new empty list, so this path never
                // returns null.
                if ((list == null)||list .isEmpty()) {
                    return new ArrayList<GetHongbaoModel_>();
                } else {
                    return list;
                }
            }
        }
    }

    public void modelInit_(String rawParams, String action, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields narrows which of GetHongbaoModel's own fields appear. A null or blank value keeps
     * every field that passes the modifier and class filters.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static GetHongbaoModel_ fromJson(String jsonStr) {
        return getGson().fromJson(jsonStr, GetHongbaoModel_.class);
    }

    public static GetHongbaoModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, GetHongbaoModel_.class);
    }

    public static List<GetHongbaoModel_> listFromJson(String jsonString) {
        // The anonymous TypeToken subclass carries the generic element type, so Gson builds
        // GetHongbaoModel_ items rather than generic maps.
        Type listType = new TypeToken<List<GetHongbaoModel_>>() {} .getType();
        return getGson().fromJson(jsonString, listType);
    }

    public static List<GetHongbaoModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<GetHongbaoModel_>>() {} .getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(GetHongbaoModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String baseUrl, String action, String fields, GetHongbaoModel_ inst) {
        String requestBody = null;
        Response response = null;
        // Matches tokens of the form @name(value). A @server(value) token is replaced by its value
        // and a token with any other name is removed. For example, "a@server(b)c@x(y)" becomes
        // "abc".
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(baseUrl);
        while (matcher.find()) {
            String modifierType = matcher.group(1);
            if (modifierType.equals("server")) {
                baseUrl = baseUrl.replace(matcher.group(0), matcher.group(2));
            } else {
                baseUrl = baseUrl.replace(matcher.group(0), "");
            }
        }
        // Applies the same token cleanup to action, which getRequest compares by exact value.
        Pattern urlPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher urlMatcher = urlPattern.matcher(action);
        while (urlMatcher.find()) {
            String modifierType = urlMatcher.group(1);
            if (modifierType .equals("server")) {
                action = action.replace(urlMatcher.group(0), urlMatcher.group(2));
            } else {
                action = action.replace(urlMatcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(baseUrl, action, fields, inst);
            if (request!= null) {
                // execute() is synchronous, so this blocks the calling thread until the response
                // arrives.
                response = okHttpClient .newCall(request).execute();
                if (!response .isSuccessful()) {
                    // Any status outside 200–299 ends the call with ServerResponseException
                    // instead of returning text.
                    throw new ServerResponseException(response);
                }
                requestBody = response.body() .string();
                requestBody = processResponse(requestBody, baseUrl, action, fields, inst);
            } else {
                // With no request, an empty action yields "" and any other action leaves null.
                // Callers read null as no data.
                if (action.equals("")) {
                    requestBody = "";
                }
            }
        } catch (IOException ioException) {
            // Network and read failures are rethrown unchecked, wrapped in RuntimeException.
            throw new RuntimeException(ioException);
        } catch (JsonParseException parserException) {
            throw new ServerJsonParseException(response);
        }
        return requestBody;
    }

    /**
     * Turns server text into one instance. An array contributes only its first element, and null
     * text, an empty array or a non-object yields null. A parsed instance is rebound to context.
     */
    private static GetHongbaoModel_ getServerModel(Context context, String baseUrl, String action, String fields) {
        String jsonString = requestToServer(baseUrl, action, fields, null);
        GetHongbaoModel_ inst = null;
        if (jsonString!= null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement json = parser.parse(jsonString);
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray() .size() == 0) {
                        return inst;
                    }
                    JsonArray jsonArr = json.getAsJsonArray();
                    json = jsonArr.get(0);
                }
                if (json.isJsonObject()) {
                    inst = fromJson(json);
                    if (inst!= null) {
                        inst.rebind(context);
                    }
                }
            } catch (JsonParseException ex) {
                // Malformed JSON is rethrown as ServerJsonParseException carrying the raw text.
                throw new ServerJsonParseException(jsonString, ex);
            }
        }
        return inst;
    }

    private GetHongbaoModel_ putServerModel(String baseUrl, String action, String fields) {
        // This passes itself as inst, so getRequest above builds no request here. A baseUrl of
        // "server-ignore" or an empty action returns this; anything else returns null.
        if ((!baseUrl.equals("server-ignore"))&& (requestToServer(baseUrl, action, fields, this) == null)) {
            return null;
        }
        return this;
    }

    /**
     * Builds a list from the server text. A single object becomes a one-item list and an array is
     * mapped element by element, with each item rebound. Null text or any other JSON gives an
     * empty list.
     */
    private static List<GetHongbaoModel_> getServerModels(Context context, String baseUrl, String action, String fields) {
        List<GetHongbaoModel_> list = new ArrayList<GetHongbaoModel_>();
        String jsonString = requestToServer(baseUrl, action, fields, null);
        if (jsonString == null) {
            return list;
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement json = parser.parse(jsonString);
                if (json.isJsonObject()) {
                    GetHongbaoModel_ inst = fromJson(json);
                    if (inst!= null) {
                        inst.rebind(context);
                    }
                    list.add(inst);
                    return list;
                }
                if (!json.isJsonArray()) {
                    return list;
                }
                Type listType = new TypeToken<List<GetHongbaoModel_>>() {} .getType();
                // Replaces the list created above with the list Gson builds.
                list = getGson().fromJson(json, listType);
                for (GetHongbaoModel_ inst : list) {
                    inst.rebind(context);
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(jsonString, ex);
            }
        }
        return list;
    }

    /**
     * Serializes this through a filtered Gson and flattens the top-level object into strings. The
     * argument lists the GetHongbaoModel fields to keep, not to drop. For example, a string "abc"
     * becomes abc, 5 stays 5, null becomes null, and a nested object stays as its JSON text.
     */
    private Map<String, String> getAllFields(String exclude) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            JsonElement json = getGson(this, exclude).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry: json.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                // Only the outer quotes are cut; escape sequences inside the string stay in JSON
                // form.
                if (value.startsWith("\"")) {
                    value = value.substring((1), (value.length()-1));
                }
                result.put(entry.getKey(), value);
            }
            return result;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Gson field filter used for both serialization and deserialization. It holds an optional list
     * of field names parsed from a comma-separated string.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private static ModelExclusionStrategy nullExclussionInstance;
        private GetHongbaoModel_ inst;
        private List<String> fields;

        /**
         * Creates one shared strategy with no name list on the first call, then returns it on
         * every later call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(GetHongbaoModel_ inst, String fieldsStr) {
            this.inst = inst;
            if (((fieldsStr == null)||fieldsStr.trim().equals(""))) {
                fields = null;
            } else {
                // Splits on commas along with the spaces around them, so "uid , ticket" gives uid
                // and ticket.
                fields = Arrays.asList(fieldsStr.split("\\s*[,]\\s*"));
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return (false);
        }

        public boolean shouldSkipField(FieldAttributes field) {
            // A field is skipped in four cases. First, when a name list exists, the field is
            // declared in GetHongbaoModel and its name is not listed. Second, when its declaring
            // class name ends in "_", which drops this class's own fields such as context_. Third,
            // when it belongs to ActiveAndroid's Model. Fourth, when it is final, static, abstract
            // (0x400) or transient.
            return (((fields != null)&&field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.GetHongbaoModel"))&&(!fields.contains(field.getName())))||field.getDeclaringClass().getName().endsWith("_")||field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())||field.hasModifier(0x10)||field.hasModifier(8)||field.hasModifier(0x400)||field.hasModifier(0x80);
        }

    }

}
