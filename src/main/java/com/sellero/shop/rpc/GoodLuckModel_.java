/*
 * Sends a GoodLuckModel to the server as a form POST and converts it to and from JSON with Gson.
 * putModel_ calls putServerModel, which runs requestToServer with this instance. requestToServer
 * strips @name(value) tokens, has getRequest build the POST from the map getAllFields returns,
 * executes it, and hands the body to processResponse. processResponse parses the body and passes
 * the parsed instance, together with the sent one, to CastUtility.copy. A null from
 * processResponse makes the put return null, and load paths with no instance build no request.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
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
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GoodLuckModel_
        extends GoodLuckModel
        implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One OkHttp client is shared by every request this class sends.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set by the Context constructor and by rebind. It stays null on instances that Gson creates
     * until rebind is called.
     */
    private Context context_;

    private GoodLuckModel_(Context context) {
        context_ = context;
        init_();
    }

    public GoodLuckModel_() {
    }

    public static GoodLuckModel_ getInstance_(Context context) {
        return new GoodLuckModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Accessors for the package-private uid and ticket fields declared in GoodLuckModel.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Writes only uid, then ticket, and readObject reads them back in that same order. No other
     * field travels through Java serialization, and adding one needs matching changes on both
     * sides.
     */
    private void writeObject(ObjectOutputStream stream)
            throws IOException {
        stream.writeObject(uid);
        stream.writeObject(ticket);
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        uid = (java.lang.String) stream.readObject();
        ticket = (java.lang.String) stream.readObject();
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(GoodLuckModel_ inst, String fields) {
        // The filter applies in both directions. Final, static and transient fields are excluded,
        // and nulls are written as JSON null.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(0x10, 8, 0x80).serializeNulls();
    }

    private static Request getRequest(String baseUrl, String action, String fields, GoodLuckModel_ inst) {
        Request request = null;
        // A request is built only on the put path: action "isPopUpNewUserSkip" with a non-null
        // instance. Loads pass a null instance and get null.
        if ((action.equals("isPopUpNewUserSkip")) && (inst != null)) {
            Request.Builder reqBuilder = new Request.Builder();
            reqBuilder.url("http://preapi.example/interface?action=" + "isPopUpNewUserSkip" + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
            // A blank fields value falls back to "uid", so the form carries uid and none of
            // GoodLuckModel's other own fields. fields is trimmed here, so it must not be null.
            Map<String, String> map = inst.getAllFields(fields.trim().equals("") ? "uid" : fields);
            if (!map.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();

                String key;
                // The loop body takes the next key and the update clause then adds that key with
                // its value, so each map entry is added once.
                for (Iterator keyIterator = map.keySet().iterator(); keyIterator.hasNext(); form = form.add(key, (String) map.get(key))) {
                    key = (String) keyIterator.next();
                }
                reqBuilder.post(form.build());
            } else {
                // An empty map still sends a POST, with an empty body.
                reqBuilder.post(RequestBody.create(null, new byte[0]));
            }

            request = reqBuilder.build();
        }
        return request;
    }

    private static String processResponse(String response, String baseUrl, String action, String fields, GoodLuckModel_ inst) {
        // Only put responses are parsed; responses for other actions pass through unchanged.
        if ((action.equals("isPopUpNewUserSkip")) && (inst != null)) {
            JsonParser parser = new JsonParser();
            JsonElement json = parser.parse(response);
            // An array contributes only its first element, and an empty array makes the result
            // null.
            if (json.isJsonArray()) {
                if (json.getAsJsonArray().size() == 0) {
                    response = null;
                    return response;
                }

                JsonArray jsonArr = json.getAsJsonArray();
                json = jsonArr.get(0);
            }

            // A non-object result becomes null. For an object, the parsed instance and inst go to
            // CastUtility.copy, and the original text is still returned.
            if (!json.isJsonObject()) {
                response = null;
            } else {
                GoodLuckModel_ tmpResult = fromJson(json);
                CastUtility.copy(tmpResult, inst);
            }
        }

        return response;
    }

    /**
     * The fresh Object is never null, so putServerModel always runs. The result is this instance
     * or null.
     */
    public Object putModel_(String baseUrl, String action, String fields) {
        Object result = new Object();
        if (result != null) {
            result = putServerModel(baseUrl, action, fields);
        }

        return result;
    }

    public static GoodLuckModel_ getModel_(Context context, String rawParams, String action, String fields, List<Class<? extends Annotation>> annotations) {
        // Both branches build a fresh instance bound to context without contacting the server.
        return annotations.contains(UseModel.class) ? new GoodLuckModel_(context) : new GoodLuckModel_(context);
    }

    public void modelInit_(String rawParams, String action, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static GoodLuckModel_ fromJson(String jsonStr) {
        return getGson().fromJson(jsonStr, GoodLuckModel_.class);
    }

    public static GoodLuckModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, GoodLuckModel_.class);
    }

    public static List<GoodLuckModel_> listFromJson(String jsonString) {
        Type listType = (new TypeToken<List<GoodLuckModel_>>() {
        }).getType();
        return (List) getGson().fromJson(jsonString, listType);
    }

    public static List<GoodLuckModel_> listFromJson(JsonElement json) {
        Type listType = (new TypeToken<List<GoodLuckModel_>>() {
        }).getType();
        return (List) getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(GoodLuckModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String baseUrl, String action, String fields, GoodLuckModel_ inst) {
        String requestBody = null;
        Response response = null;
        // A @server(value) token is replaced by its value and any other @name(value) token is
        // removed. For example, "@server(api)x" gives "apix" and "@mock(a)b" gives "b".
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

        // Applies the same cleanup to action before getRequest compares it exactly.
        Pattern urlPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher urlMatcher = urlPattern.matcher(action);
        while (urlMatcher.find()) {
            String modifierType = urlMatcher.group(1);
            if (modifierType.equals("server")) {
                action = action.replace(urlMatcher.group(0), urlMatcher.group(2));
            } else {
                action = action.replace(urlMatcher.group(0), "");
            }
        }

        try {
            Request request = getRequest(baseUrl, action, fields, inst);
            if (request != null) {
                // execute() is synchronous and blocks the calling thread.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    requestBody = response.body().string();
                    requestBody = processResponse(requestBody, baseUrl, action, fields, inst);
                } else {
                    // Any status outside 200–299 is raised as ServerResponseException.
                    throw new ServerResponseException(response);
                }
            } else if (action.equals("")) {
                requestBody = "";
            }

            return requestBody;
        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        } catch (JsonParseException parserException) {
            // A JsonParseException thrown from processResponse is rethrown as
            // ServerJsonParseException with the response.
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Loads one instance from the text. An array contributes only its first element, an empty
     * array or a non-object yields null, and a parsed instance is rebound to context.
     */
    private static GoodLuckModel_ getServerModel(Context context, String baseUrl, String action, String fields) {
        String jsonString = requestToServer(baseUrl, action, fields, null);
        GoodLuckModel_ inst = null;
        if (jsonString != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement json = parser.parse(jsonString);
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray().size() == 0) {
                        return inst;
                    }

                    JsonArray jsonArr = json.getAsJsonArray();
                    json = jsonArr.get(0);
                }

                if (json.isJsonObject()) {
                    inst = fromJson(json);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(jsonString, ex);
            }
        }

        return inst;
    }

    private GoodLuckModel_ putServerModel(String baseUrl, String action, String fields) {
        // "server-ignore" skips the request and returns this. Otherwise this is returned only when
        // requestToServer gives non-null text. For example, a response of [] or a bare number
        // makes processResponse return null, and the put then returns null.
        return (baseUrl.equals("server-ignore") || (requestToServer(baseUrl, action, fields, this) != null)) ? this : null;
    }

    /**
     * An object becomes a one-item list and an array is mapped element by element, with each item
     * rebound. Null text or any other JSON gives an empty list.
     */
    private static List<GoodLuckModel_> getServerModels(Context context, String baseUrl, String action, String fields) {
        List<GoodLuckModel_> list = new ArrayList();
        String jsonString = requestToServer(baseUrl, action, fields, null);
        if (jsonString == null) {
            return list;
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement json = parser.parse(jsonString);
                GoodLuckModel_ inst;
                if (json.isJsonObject()) {
                    inst = fromJson(json);
                    if (inst != null) {
                        inst.rebind(context);
                    }

                    list.add(inst);
                    return list;
                } else {
                    if (json.isJsonArray()) {
                        Type listType = (new TypeToken<List<GoodLuckModel_>>() {
                        }).getType();
                        list = (List) getGson().fromJson(json, listType);
                        Iterator modelIterator = ((List) list).iterator();

                        while (modelIterator.hasNext()) {
                            inst = (GoodLuckModel_) modelIterator.next();
                            inst.rebind(context);
                        }
                    }

                    return list;
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(jsonString, ex);
            }
        }
    }

    /**
     * Flattens this into a map of top-level field names to strings, keeping only the listed
     * GoodLuckModel fields. For example, a uid of "123" becomes 123 without quotes, a null field
     * becomes null, and numbers keep their JSON text.
     */
    private Map<String, String> getAllFields(String exclude) {
        HashMap result = new HashMap();

        try {
            JsonElement json = getGson(this, exclude).toJsonTree(this);
            Iterator entryIterator = json.getAsJsonObject().entrySet().iterator();

            while (entryIterator.hasNext()) {
                Entry entry = (Entry) entryIterator.next();
                String value = entry.getValue().toString();
                // Only the outer quotes are cut; escape sequences inside the string stay in JSON
                // form.
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }

                result.put(entry.getKey(), value);
            }

            return result;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Field filter shared by both Gson directions, with an optional list of field names.
     */
    public static class ModelExclusionStrategy
            implements ExclusionStrategy {

        private static GoodLuckModel_.ModelExclusionStrategy nullExclussionInstance;
        private GoodLuckModel_ inst;
        private List<String> fields;

        /**
         * Creates one shared strategy with no name list on the first call, then reuses it.
         */
        public static GoodLuckModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new GoodLuckModel_.ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(GoodLuckModel_ inst, String fieldsStr) {
            this.inst = inst;
            // Blank or null input means no name filter. Otherwise the string is split on commas
            // and their surrounding spaces, so "uid , ticket" gives uid and ticket.
            if (fieldsStr != null && !fieldsStr.trim().equals("")) {
                this.fields = Arrays.asList(fieldsStr.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }

        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes field) {
            // A field is skipped in four cases. First, when a name list exists, the field is
            // declared in GoodLuckModel and is not listed. Second, when its declaring class name
            // ends in "_", such as context_. Third, when it belongs to ActiveAndroid's Model.
            // Fourth, when it is final (16), static (8), abstract (1024) or transient (128).
            return this.fields != null && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.GoodLuckModel") && !this.fields.contains(field.getName()) || field.getDeclaringClass().getName().endsWith("_") || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || field.hasModifier(16) || field.hasModifier(8) || field.hasModifier(1024) || field.hasModifier(128);
        }

    }

}
