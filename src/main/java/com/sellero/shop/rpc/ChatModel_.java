/*
 * Extends ChatModel with Gson conversion, Java serialization and a form POST that sends the
 * model's fields to a messaging endpoint. A ModelExclusionStrategy built from a comma-separated
 * field list decides which ChatModel fields Gson reads or writes. getAllFields uses that filter to
 * turn the model into the form parameters that getRequest posts. requestToServer strips @name(...)
 * markers from its arguments, builds the request and runs it synchronously on a shared
 * OkHttpClient. It then hands the body to processResponse, which copies the first JSON object back
 * into the model. The Context is kept only in memory, and rebind sets it again on parsed or
 * deserialized models.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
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

public final class ChatModel_ extends ChatModel
    implements Serializable
{
    // Limits Gson to the requested ChatModel fields and skips generated, framework and non-data fields
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {
        /**
         * Lazily created shared instance with no field list, so only the class and modifier rules
         * apply.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion()
        {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion()
        {
        }

        @Override
        public boolean shouldSkipClass(Class class1)
        {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldattributes)
        {
            // && binds tighter than ||, so the field list only filters fields declared in
            // ChatModel. Fields of any class whose name ends in "_" (such as context_ here),
            // fields of Model, and final (16), static (8), abstract (1024) or transient (128)
            // fields are always skipped. Example: with fields [avatar], ChatModel.groupid is
            // skipped and ChatModel.avatar is kept.
            return fields != null && fieldattributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ChatModel") && !fields.contains(fieldattributes.getName()) || fieldattributes.getDeclaringClass().getName().endsWith("_") || fieldattributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || fieldattributes.hasModifier(16) || fieldattributes.hasModifier(8) || fieldattributes.hasModifier(1024) || fieldattributes.hasModifier(128);
        }

        private List<String> fields;
        private ChatModel_ inst;

        public ModelExclusionStrategy(ChatModel_ chatmodel_, String s)
        {
            inst = chatmodel_;
            // A null or blank list leaves fields null, which lets every ChatModel field through.
            // Splitting on commas with surrounding spaces turns "visiter_id , avatar" into
            // [visiter_id, avatar]; spaces before the first name or after the last are kept.
            if (s != null && !s.trim().equals(""))
                fields = Arrays.asList(s.split("\\s*[,]\\s*"));
            else
                fields = null;
        }
    }


    /**
     * Used by getInstance_ and getModel_; the public no-arg constructor leaves context_ null until
     * rebind is called.
     */
    private ChatModel_(Context context)
    {
        context_ = context;
        init_();
    }

    public ChatModel_()
    {
    }

    public static ChatModel_ getInstance_(Context context)
    {
        return new ChatModel_(context);
    }

    private void init_()
    {
    }

    public void modelInit_(String s, String s1, String s2)
    {
    }

    /**
     * Called on models parsed from server JSON, since Gson-built instances have no Context.
     */
    public void rebind(Context context)
    {
        context_ = context;
        init_();
    }

    public String getVisiterName()
    {
        return visiter_name;
    }

    public void setVisiterName(String s)
    {
        visiter_name = s;
    }

    public String getVisiterId()
    {
        return visiter_id;
    }

    public void setVisiterId(String s)
    {
        visiter_id = s;
    }

    public String getGroupid()
    {
        return groupid;
    }

    public void setGroupid(String s)
    {
        groupid = s;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String s)
    {
        avatar = s;
    }

    public String getBusinessId()
    {
        return business_id;
    }

    public void setBusinessId(String s)
    {
        business_id = s;
    }

    public String getFromUrl()
    {
        return from_url;
    }

    public void setFromUrl(String s)
    {
        from_url = s;
    }

    /**
     * Writes the six fields in a fixed order that readObject reads back in the same order;
     * changing one without the other assigns values to the wrong fields. context_ is not written.
     */
    private void writeObject(ObjectOutputStream objectoutputstream)
        throws IOException
    {
        objectoutputstream.writeObject(visiter_name);
        objectoutputstream.writeObject(visiter_id);
        objectoutputstream.writeObject(groupid);
        objectoutputstream.writeObject(avatar);
        objectoutputstream.writeObject(business_id);
        objectoutputstream.writeObject(from_url);
    }

    /**
     * Leaves context_ null, so a deserialized model needs rebind before its Context is used.
     */
    private void readObject(ObjectInputStream objectinputstream)
        throws IOException, ClassNotFoundException
    {
        visiter_name = (String)objectinputstream.readObject();
        visiter_id = (String)objectinputstream.readObject();
        groupid = (String)objectinputstream.readObject();
        avatar = (String)objectinputstream.readObject();
        business_id = (String)objectinputstream.readObject();
        from_url = (String)objectinputstream.readObject();
    }

    public String toJson()
    {
        return toJson(null);
    }

    /**
     * s is a comma-separated list of ChatModel fields to include; null or blank includes all of
     * them, and null values are written as JSON null.
     */
    public String toJson(String s)
    {
        return getGson(this, s).toJson(this);
    }

    public static ChatModel_ fromJson(String s)
    {
        // Parses with no field filter, so every ChatModel field present in the JSON is read.
        return (ChatModel_)getGson().fromJson(s, ChatModel_.class);
    }

    public static ChatModel_ fromJson(JsonElement jsonelement)
    {
        return (ChatModel_)getGson().fromJson(jsonelement, ChatModel_.class);
    }

    public static List<ChatModel_> listFromJson(String s)
    {
        // The anonymous TypeToken subclass keeps the List<ChatModel_> element type that erasure
        // would otherwise lose.
        Type type = (new TypeToken<List<ChatModel_>>() {
        }).getType();
        return getGson().fromJson(s, type);
    }

    public static List<ChatModel_> listFromJson(JsonElement jsonelement)
    {
        Type type = (new TypeToken<List<ChatModel_>>() {
        }).getType();
        return getGson().fromJson(jsonelement, type);
    }

    private void ensureImports()
    {
    }

    private static Gson getGson()
    {
        return getGson(null, null);
    }

    private static Gson getGson(ChatModel_ chatmodel_, String s)
    {
        return getGsonBuilder(chatmodel_, s).create();
    }

    private static GsonBuilder getGsonBuilder(ChatModel_ chatmodel_, String s)
    {
        // Both directions share the same filter. excludeFieldsWithModifiers replaces Gson's
        // default static/transient rule with final, static and transient. serializeNulls keeps
        // null fields in the output, so getAllFields can see them and drop them.
        return (new GsonBuilder()).addSerializationExclusionStrategy(new ModelExclusionStrategy(chatmodel_, s)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(chatmodel_, s)).excludeFieldsWithModifiers(new int[] {
            16, 8, 128
        }).serializeNulls();
    }

    private static Request getRequest(String s, String s1, String s2, ChatModel_ chatmodel_)
    {
        Request request = null;
        // Only the "chat" request is built, and only when there is a model to read fields from;
        // any other name or a null model returns null.
        if (s1.equals("chat") && chatmodel_ != null)
        {
            Request.Builder builder = new Request.Builder();
            builder.url((new StringBuilder()).append("http://messaging.example/admin/event/notice&appver=3.5.06&devicetype=android&platform=android").append(ConstantConfig.BASE_QUERY).toString());
            // A blank s2 falls back to the six ChatModel fields; s2 must not be null because of
            // the trim call.
            Map<String, String> allFields = chatmodel_.getAllFields(s2.trim().equals("") ? "visiter_id, visiter_name, business_id, avatar, groupid, from_url" : s2);
            if (!allFields.isEmpty())
            {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Each non-null field becomes one form parameter, in HashMap iteration order.
                for (String s3 : allFields.keySet())
                    formBuilder = formBuilder.add(s3, allFields.get(s3));

                builder.post(formBuilder.build());
            } else
            {
                // OkHttp needs a body for POST, so an empty one is sent when no fields are set.
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
        }
        return request;
    }

    private static String processResponse(String s, String s1, String s2, String s3, ChatModel_ chatmodel_)
    {
        // Other names and a null model return the body unchanged.
        if (s2.equals("chat") && chatmodel_ != null)
        {
            JsonElement jsonelement = (new JsonParser()).parse(s);
            if (jsonelement.isJsonArray())
            {
                // An empty array yields null, which putServerModel treats as failure; for a
                // non-empty array only the first element is used.
                if (jsonelement.getAsJsonArray().size() == 0)
                {
                    s = null;
                    return s;
                }
                jsonelement = jsonelement.getAsJsonArray().get(0);
            }
            // A non-object yields null. An object is parsed and copied onto the caller's model,
            // and the original body text is returned.
            if (!jsonelement.isJsonObject())
                s = null;
            else
                CastUtility.copy((ChatModel_)getGson().fromJson(jsonelement, ChatModel_.class), chatmodel_);
        }
        return s;
    }

    private static String requestToServer(String s, String s1, String s2, ChatModel_ chatmodel_)
    {
        Response response = null;
        String s3 = null;
        // "@server(value)" placeholders keep their value, any other "@name(...)" is removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(s);
        String replacement;
        // Example: "@server(chat)" becomes "chat" and "@cache(x)" becomes an empty string.
        for (; matcher.find(); s = s.replace(matcher.group(0), replacement))
            if (matcher.group(1).equals("server"))
                replacement = matcher.group(2);
            else
                replacement = "";

        // The same rewrite runs on s1, the request name that getRequest and processResponse
        // compare with "chat".
        matcher = pattern.matcher(s1);
        while (matcher.find())
            if (matcher.group(1).equals("server"))
                s1 = s1.replace(matcher.group(0), matcher.group(2));
            else
                s1 = s1.replace(matcher.group(0), "");
        try
        {
            Request request = getRequest(s, s1, s2, chatmodel_);
            if (request == null)
            {
                // With no request, an empty name gives "" and any other name gives null, without
                // contacting the server.
                if (s1.equals(""))
                    s3 = "";
            } else
            {
                // Executes synchronously on the calling thread; a non-2xx status throws
                // ServerResponseException.
                response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful())
                    throw new ServerResponseException(response);
                s3 = processResponse(response.body().string(), s, s1, s2, chatmodel_);
            }
            return s3;
        }
        catch (IOException ioexception)
        {
            // I/O failures surface as unchecked exceptions, and malformed JSON from
            // processResponse surfaces as ServerJsonParseException carrying the response.
            throw new RuntimeException(ioexception);
        }
        catch (JsonParseException jsonparseexception)
        {
            throw new ServerJsonParseException(response);
        }
    }

    private static ChatModel_ getServerModel(Context context, String s, String s1, String s2)
    {
        ChatModel_ chatmodel_ = null;
        // Passes no model, so getRequest builds nothing and the result is "" or null depending on
        // the name.
        String s3 = requestToServer(s, s1, s2, null);
        if (s3 != null)
        {
            try
            {
                JsonElement jsonelement = (new JsonParser()).parse(s3);
                if (jsonelement.isJsonArray())
                {
                    // An empty array returns null; otherwise the first element is used, as in
                    // processResponse.
                    if (jsonelement.getAsJsonArray().size() == 0)
                        return chatmodel_;
                    jsonelement = jsonelement.getAsJsonArray().get(0);
                }
                if (jsonelement.isJsonObject())
                {
                    chatmodel_ = fromJson(jsonelement);
                    if (chatmodel_ != null)
                        chatmodel_.rebind(context);
                }
            }
            catch (JsonParseException jsonparseexception)
            {
                throw new ServerJsonParseException(s3, jsonparseexception);
            }
        }
        return chatmodel_;
    }

    private static List<ChatModel_> getServerModels(Context context, String s, String s1, String s2)
    {
        // A null result gives an empty list and a single object gives a one-element list. Any
        // other non-array gives an empty list, and an array is parsed whole with each item rebound
        // to context.
        String s3 = requestToServer(s, s1, s2, null);
        List<ChatModel_> list;
        if (s3 == null)
        {
            list = new ArrayList<ChatModel_>();
        } else
        {
            try
            {
                JsonElement jsonelement = (new JsonParser()).parse(s3);
                if (jsonelement.isJsonObject())
                {
                    list = new ArrayList<ChatModel_>();
                    ChatModel_ chatmodel_ = fromJson(jsonelement);
                    if (chatmodel_ != null)
                        chatmodel_.rebind(context);
                    list.add(chatmodel_);
                } else
                if (!jsonelement.isJsonArray())
                {
                    list = new ArrayList<ChatModel_>();
                } else
                {
                    Type type = (new TypeToken<List<ChatModel_>>() {
                    }).getType();
                    list = getGson().fromJson(jsonelement, type);
                    for (ChatModel_ item : list)
                        item.rebind(context);
                }
            }
            catch (JsonParseException jsonparseexception)
            {
                throw new ServerJsonParseException(s3, jsonparseexception);
            }
        }
        return list;
    }

    private ChatModel_ putServerModel(String s, String s1, String s2)
    {
        // When s is "server-ignore" the && short-circuits, so no request is sent and this is
        // returned. Otherwise a null result from requestToServer gives null.
        return !s.equals("server-ignore") && requestToServer(s, s1, s2, this) == null ? null : this;
    }

    private Map<String, String> getAllFields(String s)
    {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        try
        {
            // Serializes through the same field filter, so s decides which entries appear.
            for (Map.Entry<String, JsonElement> entry : getGson(this, s).toJsonTree(this).getAsJsonObject().entrySet())
            {
                // serializeNulls emits null fields, so they are dropped here and never sent.
                if (entry.getValue().isJsonNull())
                    continue;

                String s1;
                // Primitives give their bare string, so an avatar of "a.png" becomes a.png; arrays
                // and objects keep their JSON text.
                if (entry.getValue().isJsonPrimitive())
                    s1 = entry.getValue().getAsString();
                else
                    s1 = entry.getValue().toString();
                hashmap.put(entry.getKey(), s1);
            }
            return hashmap;
        }
        catch (Exception exception)
        {
            throw new RuntimeException(exception);
        }
    }

    public static ChatModel_ getModel_(Context context, String s, String s1, String s2, List<Class<? extends Annotation>> list)
    {
        ChatModel_ chatmodel_;
        if (list.contains(UseModel.class))
            chatmodel_ = new ChatModel_(context);
        else
            chatmodel_ = new ChatModel_(context);
        return chatmodel_;
    }

    public Object putModel_(String s, String s1, String s2)
    {
        Object obj = new Object();
        return obj != null ? putServerModel(s, s1, s2) : obj;
    }

    private Context context_;
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client shared by every request this class sends.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

}
