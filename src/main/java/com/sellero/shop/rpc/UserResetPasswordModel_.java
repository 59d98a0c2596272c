/*
 * Adds HTTP, JSON and Java serialization support to the reset model. putModel_ goes through
 * putServerModel to requestToServer, which rewrites @name(value) markers and asks getRequest for a
 * form POST built from getAllFields. It runs that request on one shared OkHttp client and hands
 * the body to processResponse, which copies the returned object back into the model. Every JSON
 * conversion uses a Gson built with ModelExclusionStrategy, so a comma-separated field list limits
 * which base-model fields are sent or read. The static load helpers parse a reply into one model
 * or a list of models, and rebind each one to a Context.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UserResetPasswordModel_ extends com.sellero.shop.rpc.UserResetPasswordModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client is shared by every instance and call, so its connections and threads are reused.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * writeObject does not write this field, and it is dropped from JSON because its declaring
     * class name ends in an underscore, so it is set again only through the constructor or rebind.
     */
    private Context context_;

    private UserResetPasswordModel_(Context context)
    {
        context_ = context;
        init_();
    }

    private void init_()
    {
    }

    public UserResetPasswordModel_()
    {
    }

    /**
     * The public no-argument constructor leaves the context null until rebind is called; this
     * factory binds it at once.
     */
    public static UserResetPasswordModel_ getInstance_(Context context)
    {
        return new UserResetPasswordModel_(context);
    }

    /**
     * Parsed instances carry no context, so the load helpers call this after building each one
     * from JSON.
     */
    public void rebind(Context context)
    {
        context_ = context;
        init_();
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getDeviceID()
    {
        return DeviceID;
    }

    public void setDeviceID(String deviceID)
    {
        DeviceID = deviceID;
    }

    public String getTel()
    {
        return tel;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Only the four string fields are written, in this order, and readObject must read them in the
     * same order. The context is not written, so a restored copy has none until rebind.
     */
    private void writeObject(ObjectOutputStream objectOutputStream)
        throws IOException
    {
        objectOutputStream.writeObject(password);
        objectOutputStream.writeObject(DeviceID);
        objectOutputStream.writeObject(tel);
        objectOutputStream.writeObject(type);
    }

    private void readObject(ObjectInputStream objectInputStream)
        throws IOException, ClassNotFoundException
    {
        password = (String)objectInputStream.readObject();
        DeviceID = (String)objectInputStream.readObject();
        tel = (String)objectInputStream.readObject();
        type = (String)objectInputStream.readObject();
    }

    private void ensureImports()
    {
    }

    /**
     * Both directions use the same field filter. The modifier bits 16, 8 and 128 are
     * Modifier.FINAL, STATIC and TRANSIENT, and serializeNulls keeps null fields in the tree so
     * that getAllFields can see them and skip them.
     */
    private static GsonBuilder getGsonBuilder(UserResetPasswordModel_ modelInstance, String fields)
    {
        return (new GsonBuilder()).addSerializationExclusionStrategy(new ModelExclusionStrategy(modelInstance, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(modelInstance, fields)).excludeFieldsWithModifiers(new int[] {
            16, 8, 128
        }).serializeNulls();
    }

    /**
     * Only the reset method with a model instance produces a request; any other name, or a null
     * instance, yields null. The query is appended as given after code=, so it must already be
     * URL-safe.
     */
    private static Request getRequest(String query, String methodName, String fields, UserResetPasswordModel_ modelInstance)
    {
        Request req = null;
        if(methodName.equals("reset") && modelInstance != null)
        {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url((new StringBuilder("http://api.shop.example/interface?action=resetPwd&code=")).append(query).append("&appver=").append("3.5.06").append("&devicetype=").append("android").append("&platform=").append("android").append(AppConstants.VERSION_QUERY_PARAMS).toString());
            // A blank field list falls back to the five names from the annotation, and
            // getAllFields drops any of them whose value is null.
            Map data = modelInstance.getAllFields(fields.trim().equals("") ? "tel, password, DeviceID, code, type" : fields);
            if(!data.isEmpty())
            {
                FormBody.Builder formBuilder = new FormBody.Builder();
                String name;
                // Each map entry becomes one form pair; getAllFields has already turned every
                // value into a string.
                for(Iterator iterator = data.keySet().iterator(); iterator.hasNext(); formBuilder = formBuilder.add(name, (String)data.get(name)))
                    name = (String)iterator.next();

                requestBuilder.post(formBuilder.build());
            } else
            {
                // OkHttp requires a body for POST, so an empty one is sent when no field has a
                // value.
                requestBuilder.post(RequestBody.create(null, new byte[0]));
            }
            req = requestBuilder.build();
        }
        return req;
    }

    /**
     * Returns the raw response on success and null when the reply holds no object, which
     * putServerModel reads as failure. For example, [{"tel":"1"}] is reduced to its first element,
     * parsed and copied onto modelInstance, and the whole original string is returned, while [] or
     * a bare string gives null.
     */
    private static String processResponse(String response, String query, String methodName, String fields, UserResetPasswordModel_ modelInstance)
    {
        String jsonString = response;
        if(methodName.equals("reset") && modelInstance != null)
        {
            JsonElement jsonElement = (new JsonParser()).parse(jsonString);
            if(jsonElement.isJsonArray())
            {
                if(jsonElement.getAsJsonArray().size() == 0)
                {
                    jsonString = null;
                    return jsonString;
                }
                jsonElement = jsonElement.getAsJsonArray().get(0);
            }
            if(!jsonElement.isJsonObject())
                jsonString = null;
            else
                CastUtility.copy(getGson().fromJson(jsonElement, UserResetPasswordModel_.class), modelInstance);
        }
        return jsonString;
    }

    /**
     * Returns this model when the request succeeds, or null when the server reply held no usable
     * object.
     */
    public Object putModel_(String query, String methodName, String fields)
    {
        Object ret = new Object();
        if(ret != null)
            ret = putServerModel(query, methodName, fields);
        return ret;
    }

    public String toJson()
    {
        return toJson(null);
    }

    /**
     * A null or blank list keeps every eligible field. For example, "tel, password" gives a JSON
     * object with just those two base-model fields.
     */
    public String toJson(String fields)
    {
        return getGson(this, fields).toJson(this);
    }

    public static UserResetPasswordModel_ fromJson(String json)
    {
        return (UserResetPasswordModel_)getGson().fromJson(json, UserResetPasswordModel_.class);
    }

    public static UserResetPasswordModel_ fromJson(JsonElement json)
    {
        return (UserResetPasswordModel_)getGson().fromJson(json, UserResetPasswordModel_.class);
    }

    public static List<UserResetPasswordModel_> listFromJson(String json)
    {
        // The anonymous TypeToken subclass captures the generic list type, so Gson builds model
        // instances rather than maps.
        Type listType = (new TypeToken<List<UserResetPasswordModel_>>() {

        }
).getType();
        return (List)getGson().fromJson(json, listType);
    }

    public static List<UserResetPasswordModel_> listFromJson(JsonElement json)
    {
        Type listType = (new TypeToken<List<UserResetPasswordModel_>>() {

        }
).getType();
        return (List)getGson().fromJson(json, listType);
    }

    /**
     * Uses no field list, so every field the strategy does not exclude is read or written.
     */
    private static Gson getGson()
    {
        return getGson(null, null);
    }

    private static Gson getGson(UserResetPasswordModel_ instance, String fields)
    {
        return getGsonBuilder(instance, fields).create();
    }

    private static String requestToServer(String query, String action, String fields, UserResetPasswordModel_ instance)
    {
        String result;
        Response response;
        Pattern pattern;
        Matcher matcher;
        result = null;
        response = null;
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        for(matcher = pattern.matcher(query); matcher.find();)
            if(matcher.group(1).equals("server"))
                query = query.replace(matcher.group(0), matcher.group(2));
            else
                query = query.replace(matcher.group(0), "");

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(action);
        while(matcher.find())
        {
            if(matcher.group(1).equals("server"))
                action = action.replace(matcher.group(0), matcher.group(2));
            else
                action = action.replace(matcher.group(0), "");
        }
        try {
            Request req = getRequest(query, action, fields, instance);
            // When no request is built, the result stays null unless the cleaned action is empty,
            // in which case an empty string is returned.
            if(req == null)
            {
                if(action.equals(""))
                {
                    result = "";
                }
            } else
            {
                response = okHttpClient.newCall(req).execute();
                // Any non-2xx status is raised as ServerResponseException before the body is read.
                if(!response.isSuccessful())
                    throw new ServerResponseException(response);
                result = processResponse(response.body().string(), query, action, fields, instance);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return result;
    }

    /**
     * Passes no instance to requestToServer, then parses the returned text. An array is cut to its
     * first element, an empty array or a non-object gives null, and an object becomes a new model
     * bound to context.
     */
    private static UserResetPasswordModel_ getServerModel(Context context, String query, String action, String fields)
    {
        UserResetPasswordModel_ result = null;
        String resultStr = requestToServer(query, action, fields, null);
        if(resultStr != null)
            try {
                JsonElement base = (new JsonParser()).parse(resultStr);
                if(base.isJsonArray())
                {
                    if(base.getAsJsonArray().size() == 0)
                    {
                        return result;
                    }
                    base = base.getAsJsonArray().get(0);
                }
                if(base.isJsonObject())
                {
                    result = fromJson(base);
                    if(result != null)
                        result.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(resultStr, e);
            }
        return result;
    }

    /**
     * The query server-ignore skips the network call and counts as success.
     */
    private UserResetPasswordModel_ putServerModel(String query, String action, String fields)
    {
        boolean ok = query.equals("server-ignore") ? true : requestToServer(query, action, fields, this) != null;
        return ok ? this : null;
    }

    /**
     * Never returns null. No reply, or a reply that is neither an array nor an object, gives an
     * empty list. A single object gives a one-item list, and an array is parsed whole.
     */
    private static List getServerModels(Context context, String query, String action, String fields)
    {
        String resultStr;
        List result;
        resultStr = requestToServer(query, action, fields, null);
        if(resultStr == null)
        {
            result = new ArrayList();
        } else
        {
            try {
                JsonElement base = (new JsonParser()).parse(resultStr);
                if(base.isJsonObject())
                {
                    result = new ArrayList();
                    UserResetPasswordModel_ item = fromJson(base);
                    if(item != null)
                        item.rebind(context);
                    result.add(item);
                } else
                if(!base.isJsonArray())
                {
                    result = new ArrayList();
                } else
                {
                    Type listType = (new TypeToken<List<UserResetPasswordModel_>>() {

                    }
).getType();
                    result = (List)getGson().fromJson(base, listType);
                    UserResetPasswordModel_ item;
                    // rebind runs as the loop's update step, right after each item is fetched.
                    for(Iterator iterator = result.iterator(); iterator.hasNext(); item.rebind(context))
                        item = (UserResetPasswordModel_)iterator.next();

                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(resultStr, e);
            }
        }
        return result;
    }

    /**
     * Turns the filtered JSON tree into a string map for the form. Null fields are skipped,
     * primitives use their plain text, and objects or arrays keep their JSON text. For example,
     * tel "555" becomes 555 without quotes, while a nested object stays as its JSON.
     */
    private Map getAllFields(String fields)
    {
        Map result;
        com.google.gson.JsonObject json;
        result = new HashMap();
        try {
            json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            java.util.Map.Entry entry;
            String value;
            for(Iterator iterator = json.entrySet().iterator(); iterator.hasNext();)
            {
                entry = (java.util.Map.Entry)iterator.next();
                if(((JsonElement)entry.getValue()).isJsonNull())
                    continue;
                value = ((JsonElement)entry.getValue()).toString();
                if(((JsonElement)entry.getValue()).isJsonPrimitive())
                    value = ((JsonElement)entry.getValue()).getAsString();
                result.put((String)entry.getKey(), value);
            }

        } catch (Exception e) {
            // Any serialization error is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * A Gson field filter used for both serialization and deserialization; fields holds the chosen
     * base-model field names, or null when nothing is selected.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private static ModelExclusionStrategy nullExclussionInstance;
        private UserResetPasswordModel_ model;
        private List fields;

        /**
         * Lazily creates one shared filter with no model and no field list.
         */
        public static ModelExclusionStrategy nullExclussion()
        {
            if(nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion()
        {
        }

        /**
         * Splits on commas with any whitespace around them, so "tel , password" gives tel and
         * password; a null or blank string means no selection.
         */
        public ModelExclusionStrategy(UserResetPasswordModel_ modelInstance, String selectedFields)
        {
            model = modelInstance;
            if(selectedFields == null || selectedFields.trim().equals(""))
                fields = null;
            else
                fields = Arrays.asList(selectedFields.split("\\s*[,]\\s*"));
        }

        @Override
        public boolean shouldSkipClass(Class clazz)
        {
            // No class is skipped as a whole; all filtering happens per field.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field)
        {
            boolean result = false;
            // Only the selected fields of the base model are kept when a field list is given
            if(fields != null && field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.UserResetPasswordModel"))
                result = !fields.contains(field.getName());
            // Whatever the selection, fields are always skipped when their declaring class name
            // ends with an underscore, when they are declared in the ActiveAndroid Model class, or
            // when they are final, static, abstract or transient.
            result = result
				|| field.getDeclaringClass().getName().endsWith("_")
				|| field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
				|| field.hasModifier(Modifier.FINAL)
				|| field.hasModifier(Modifier.STATIC)
				|| field.hasModifier(Modifier.ABSTRACT)
				|| field.hasModifier(Modifier.TRANSIENT);
            return result;
        }

    }
}
