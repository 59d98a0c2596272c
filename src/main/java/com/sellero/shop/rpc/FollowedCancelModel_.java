/*
 * Sends this model's aid and uid as a form-encoded POST to one fixed endpoint and processes the
 * JSON reply against the same instance. putModel_ goes through putServerModel to requestToServer,
 * which cleans @name(...) markers out of the action and request strings, gets a request from
 * getRequest and passes a successful body to processResponse. A single ModelExclusionStrategy,
 * built from a comma-separated field list, decides which fields getAllFields turns into form
 * parameters and which toJson writes. The static parsing methods create new instances from JSON,
 * and getServerModel and getServerModels rebind each to a Context.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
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

public final class FollowedCancelModel_
        extends FollowedCancelModel
        implements Serializable
{

    /**
     * Per-instance Android context. Because its declaring class name ends with "_", the exclusion
     * strategy keeps it out of every JSON form.
     */
    private Context context_;
    /**
     * Static client, so every instance sends through the same OkHttpClient.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    private static final long serialVersionUID = -2030719779765967535L;

    private FollowedCancelModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Left for reflective creation, such as by Gson; the context remains null until rebind.
     */
    public FollowedCancelModel_() {
    }

    public static FollowedCancelModel_ getInstance_(Context context) {
        return new FollowedCancelModel_(context);
    }

    private void init_() {
    }

    /**
     * Binds a context to instances that were parsed or built without one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(java.io.ObjectOutputStream out)
            throws IOException
    {

    }

    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {

    }

    private void ensureImports()
    {
    }

    /**
     * serializeNulls makes unset aid or uid still appear as keys in the tree that getAllFields
     * reads, and the same strategy filters both directions.
     */
    private static GsonBuilder getGsonBuilder(FollowedCancelModel_ inst, String fields) {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();

        return gsonBuilder;
    }

    private static Request getRequest(String action, String request, String fields, FollowedCancelModel_ inst) {

        Request.Builder builder = null;

        // Fixed URL with the AppConstants version query parameters appended; the action argument
        // plays no part in it.
        String fullUrl = "http://preapi.shop.example/interface?action=liveConcernDel&appver=3.5.06&devicetype=android&platform=android"
                + AppConstants.VERSION_QUERY_PARAMS;

        // Nothing is built unless the request name is exactly followedCancel and an instance is
        // given; requestToServer then treats the null request as nothing sent.
        if (request.equals("followedCancel") && (inst != null)) {
            builder = new Request.Builder().url(fullUrl);
            // An empty or whitespace-only list means "aid, uid". A caller can narrow it, for
            // example to "uid", which posts only uid.
            String args = fields.trim().equals("") ? "aid, uid" : fields;
            Map<String, String> fieldsToSend = inst.getAllFields(args);
            if (!fieldsToSend.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (String key : fieldsToSend.keySet()) {
                    formBuilder.add(key, fieldsToSend.get(key));
                }
                builder.post(formBuilder.build());
            } else {
                // An empty filter result still yields a POST, so an empty body is supplied because
                // post rejects a null one.
                builder.post(RequestBody.create(null, new byte[0]));
            }
        }

        return builder == null ? null : builder.build();
    }

    private static String processResponse(String responseStr, String action, String request, String fields, FollowedCancelModel_ inst) {
        if (request.equals("followedCancel") && (inst != null)) {
            FollowedCancelModel_ result = null;
            // An array reply counts through its first element. An empty array or a non-object
            // returns null, which putServerModel turns into a null result.
            JsonElement json = new JsonParser().parse(responseStr);
            if (json.isJsonArray()) {
                if (json.getAsJsonArray().size() == 0) {
                    return null;
                } else {
                    json = json.getAsJsonArray().get(0);
                }
            }
            if (!json.isJsonObject()) {
                return null;
            }
            // The reply is read without a field list, so data can be filled even though only aid
            // and uid were posted.
            Gson gson = getGson();
            result = gson.fromJson(json, FollowedCancelModel_.class);
            // The parsed copy and the caller's instance both go to CastUtility.copy.
            CastUtility.copy(result, inst);
        }

        // The reply text itself is the success value.
        return responseStr;
    }

    public Object putModel_(String action, String request, String fields) {
        boolean model = new Object() != null;
        if (model) {
            return putServerModel(action, request, fields);
        }
        return model;
    }

    /**
     * Both paths create a new instance bound to context without contacting the server.
     */
    public static FollowedCancelModel_ getModel_(Context context, String action, String request, String fields, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            return new FollowedCancelModel_(context);
        }
        return new FollowedCancelModel_(context);
    }

    public void modelInit_(String action, String request, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A list such as "aid" limits output to those fields declared in FollowedCancelModel; null
     * writes every allowed field.
     */
    public String toJson(String fields) {
        Gson gson = getGson(this, fields);
        String str = gson.toJson(this);
        return str;
    }

    /**
     * Deserializes with no field list; the result has no context until rebind.
     */
    public static FollowedCancelModel_ fromJson(String response) {
        Gson gson = getGson();
        FollowedCancelModel_ obj = gson.fromJson(response, FollowedCancelModel_.class);
        return obj;
    }

    public static FollowedCancelModel_ fromJson(JsonElement jsonResponse) {
        Gson gson = getGson();
        FollowedCancelModel_ obj = gson.fromJson(jsonResponse, FollowedCancelModel_.class);
        return obj;
    }

    public static List<FollowedCancelModel_> listFromJson(String response) {
        // TypeToken preserves List<FollowedCancelModel_> at runtime so Gson knows the element
        // class.
        Type type = new TypeToken<List<FollowedCancelModel_>>() {
        } .getType();
        Gson gson = getGson();
        List<FollowedCancelModel_> obj = gson.fromJson(response, type);
        return obj;
    }

    public static List<FollowedCancelModel_> listFromJson(JsonElement jsonResponse) {
        Type type = new TypeToken<List<FollowedCancelModel_>>() {
        } .getType();
        Gson gson = getGson();
        List<FollowedCancelModel_> obj = gson.fromJson(jsonResponse, type);
        return obj;
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(FollowedCancelModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String action, String request, String fields, FollowedCancelModel_ inst) {
        String response = null;
        // Replace @server(...) markers by their value and drop any other @name(...) marker
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(action);
        Response response1 = null;
        // Each match is replaced throughout action while the matcher keeps walking the original
        // text. For example, "@server(h)a@x(b)" ends as "ha".
        while (matcher.find()) {
            String attr = matcher.group(1);
            if (attr.equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            } else {
                action = action.replace(matcher.group(0), "");
            }
        }
        // Same cleanup for the request name, so a leading "@server(s)" changes the name and
        // getRequest no longer matches followedCancel.
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(request);
        while (matcher.find()) {
            String attr = matcher.group(1);
            if (attr.equals("server")) {
                request = request.replace(matcher.group(0), matcher.group(2));
            } else {
                request = request.replace(matcher.group(0), "");
            }
        }
        try {
            Request request1 = getRequest(action, request, fields, inst);
            if (request1 != null) {
                // Only 2xx statuses continue; anything else throws ServerResponseException with
                // the response.
                if ((response1 = okHttpClient.newCall(request1).execute()).isSuccessful() == false) {
                    throw new ServerResponseException(response1);
                }
                response = processResponse(response1.body().string(), action, request, fields, inst);
            } else {
                // No request built: an empty name gives an empty string, and any other name leaves
                // null.
                if (request.equals("")) {
                    response = "";
                }
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        } catch (final com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(response1);
        }
        return response;
    }

    private static FollowedCancelModel_ getServerModel(Context context, String action, String request, String fields) {
        FollowedCancelModel_ result = null;
        // No instance is passed, so getRequest returns null and the reply text exists only when
        // the request name reduces to empty.
        String response = requestToServer(action, request, fields, null);
        if (response != null) {
            try {
                JsonElement json = new JsonParser().parse(response);
                // Takes the first array element; an empty array or a non-object gives null.
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray().size() == 0) {
                        return null;
                    } else {
                        json = json.getAsJsonArray().get(0);
                    }
                }
                if (!json.isJsonObject()) {
                    return null;
                }
                result = fromJson(json);
                if (result != null) {
                    result.rebind(context);
                }
            } catch (final com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return result;
    }

    private FollowedCancelModel_ putServerModel(String action, String request, String fields) {
        // "server-ignore" returns this without sending anything. Otherwise a null reply, from a
        // missing request or an empty or non-object body, yields null.
        if (action.equals("server-ignore") == false) {
            String response = requestToServer(action, request, fields, this);
            if (response == null) {
                return null;
            }
        }
        return this;
    }

    private static List<FollowedCancelModel_> getServerModels(Context context, String action, String request, String fields) {
        String response = requestToServer(action, request, fields, null);
        // No reply gives an empty list, never null.
        if (response == null) {
            return new ArrayList<FollowedCancelModel_>();
        }
        try {
            JsonElement json = new JsonParser().parse(response);
            Gson gson = null;
            FollowedCancelModel_ item = null;
            // An object is wrapped as a single-element list, and a scalar gives an empty list.
            if (json.isJsonObject()) {
                List<FollowedCancelModel_> result = new ArrayList<FollowedCancelModel_>();
                item = fromJson(json);
                if (item != null) {
                    item.rebind(context);
                }
                result.add(item);
                return result;
            } else {
                if (json.isJsonArray() == false) {
                    return new ArrayList<FollowedCancelModel_>();
                }
            }
            Type type = new TypeToken<List<FollowedCancelModel_>>() {
            } .getType();
            gson = getGson();
            // An array becomes the full list, with every element bound to the context.
            List<FollowedCancelModel_> result = gson.fromJson(json, type);
            for (FollowedCancelModel_ model : result) {
                model.rebind(context);
            }
            return result;
        } catch (final com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }
    }

    private Map<String, String> getAllFields(String args) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            Gson gson = getGson(this, args);
            // For example, with "aid, uid", data is declared in FollowedCancelModel but not
            // listed, so it is left out of the tree.
            JsonObject jsonObject = gson.toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String value = entry.getValue().toString();
                // Quoted JSON strings are unwrapped, so aid "42" becomes 42; numbers and other
                // values keep Gson's text.
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                result.put(entry.getKey(), value);
            }
        } catch (Exception e1) {
            // Failures, including a tree that is not an object, surface as RuntimeException.
            throw new RuntimeException(e1);
        }

        return result;
    }

    /**
     * Filter applied by both the serializing and deserializing Gson; a null fields list disables
     * filtering by name.
     */
    public static class ModelExclusionStrategy
            implements ExclusionStrategy
    {

        private FollowedCancelModel_ inst;
        private List<String> fields;
        /**
         * Shared instance with no field list, made on first use by nullExclussion.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(FollowedCancelModel_ obj, String args)
        {
            inst = obj;
            if ((args == null) || args.trim().equals("")) {
                fields = null;
            } else {
                // Commas and the whitespace around them separate names; "aid,  uid" gives [aid,
                // uid].
                fields = Arrays.asList(args.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // A listed filter only affects fields declared in FollowedCancelModel; fields from
            // other classes are not checked against it.
            if ((fields != null) &&
                    field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.FollowedCancelModel") &&
                    (fields.contains(field.getName()) == false)) {
                return true;
            } else if ((field
                    .getDeclaringClass()
                    .getName()
                    .endsWith("_") || field
                    .getDeclaringClass()
                    .getCanonicalName()
                    .equals(Model.class.getCanonicalName()))) {
                return true;
            } else if ((field
                    .hasModifier(Modifier.TRANSIENT)) ||
                    (field.hasModifier(Modifier.STATIC)) ||
                    (field.hasModifier(Modifier.FINAL)) ||
                    (field.hasModifier(Modifier.ABSTRACT))) {

                return true;
            }

            return false;
        }

    }

}
