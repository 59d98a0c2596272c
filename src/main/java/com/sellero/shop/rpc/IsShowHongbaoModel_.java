/*
 * Adds to IsShowHongbaoModel the JSON mapping and HTTP load behind its isshowhongbao request.
 * getModel_ and getModelList_ return fresh local instances when UseModel is among the annotations,
 * and otherwise go through getServerModel or getServerModels, which call requestToServer without
 * an instance. requestToServer resolves @server(...) markers, asks getRequest for a GET and passes
 * the body through processResponse unchanged. The callers then parse it with a Gson instance from
 * getGsonBuilder, whose ModelExclusionStrategy limits the fields read or written, and rebind each
 * result to the caller's context.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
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

public final class IsShowHongbaoModel_
    extends IsShowHongbaoModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Set only by the Context constructor and by rebind; Gson-built and deserialized instances
     * hold null here until rebind.
     */
    private Context context_;
    /**
     * One client is shared by every instance; execute() in requestToServer blocks the calling
     * thread until the reply or an error arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private IsShowHongbaoModel_(Context context) {
        context_ = context;
        init_();
    }

    public IsShowHongbaoModel_() {
        super();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static IsShowHongbaoModel_ getInstance_(Context context) {
        return new IsShowHongbaoModel_(context);
    }

    private void init_() {
    }

    /**
     * Writes no fields, and readObject reads none, so data and context_ are not carried through
     * Java serialization; the two methods must change together.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
        throws IOException
    {
    }

    private void readObject(java.io.ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * Builds a new builder on each call: one field list filters both reading and writing, final,
     * static and transient fields (Modifier values 16, 8, 128) are left out, and nulls are
     * written.
     */
    private static GsonBuilder getGsonBuilder(IsShowHongbaoModel_ inst, String fields) {
        return (new GsonBuilder()).addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] { 16, 8, 128 }).serializeNulls();
    }

    /**
     * With UseModel present, returns a fresh instance without a network call; otherwise queries
     * the server and swaps a null result for a fresh instance, so callers never receive null.
     */
    public static IsShowHongbaoModel_ getModel_(Context context, String query, String name, String fields, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            return getInstance_(context);
        }
        if (annotations.contains(ServerModel.class)) {
            IsShowHongbaoModel_ result = getServerModel(context, query, name, fields);
            if (result == null) {
                return getInstance_(context);
            } else {
                return result;
            }
        } else {
            IsShowHongbaoModel_ result = getServerModel(context, query, name, fields);
            if (result == null) {
                return getInstance_(context);
            } else {
                return result;
            }
        }
    }

    /**
     * Under UseModel the query is read as $-separated key=value pieces, and only count is used:
     * "count=3" gives three fresh instances and a blank query an empty list. A piece without "="
     * makes substring throw, and a non-numeric count throws NumberFormatException.
     */
    public static List<IsShowHongbaoModel_> getModelList_(Context context, String query, String name, String fields, List<Class<? extends Annotation>> annotations) {
        String[] queryPieces;
        String queryKey;
        String queryValue;
        int count$;
        if (annotations.contains(UseModel.class)) {
            List<IsShowHongbaoModel_> result = new ArrayList();
            if (!query.equals("")) {
                queryPieces = query.split("\\$");
                for (String queryPiece: queryPieces) {
                    queryKey = queryPiece.substring(0, queryPiece.indexOf("="));
                    queryValue = queryPiece.substring((queryPiece.indexOf("=") + 1));
                    if (queryKey.equals("count")) {
                        for (count$ = 0; (count$<Integer.valueOf(queryValue)); count$ ++) {
                            result.add(getInstance_(context));
                        }
                    }
                }
            }
            return result;
        }
        // getServerModels returns an empty list rather than null, and the last branch also
        // replaces a null or empty result with a new list.
        if (annotations.contains(ServerModel.class)) {
            List<IsShowHongbaoModel_> result = getServerModels(context, query, name, fields);
            return result;
        } else {
            List<IsShowHongbaoModel_> result = getServerModels(context, query, name, fields);
            if ((result == null)||(result.isEmpty())) {
                result = new ArrayList<IsShowHongbaoModel_>();
            }
            return result;
        }
    }

    public void modelInit_(String query, String name, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static IsShowHongbaoModel_ fromJson(String json) {
        return getGson().fromJson(json, IsShowHongbaoModel_ .class);
    }

    /**
     * Reads with no field list; the instance comes from the no-argument constructor, so it has no
     * context until rebind.
     */
    public static IsShowHongbaoModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, IsShowHongbaoModel_ .class);
    }

    public static List<IsShowHongbaoModel_ > listFromJson(String json) {
        Type type = new TypeToken<List<IsShowHongbaoModel_ >>() {}.getType();
        return getGson().fromJson(json, type);
    }

    public static List<IsShowHongbaoModel_ > listFromJson(JsonElement json) {
        Type type = new TypeToken<List<IsShowHongbaoModel_ >>() {}.getType();
        return getGson().fromJson(json, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(IsShowHongbaoModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * Builds a request only for the isshowhongbao name with no instance, which is the load path;
     * query is spliced in verbatim, without encoding, after the action parameter. No method is
     * set, so OkHttp sends a GET; any other call yields null.
     */
    private static Request getRequest(String query, String name, String fields, IsShowHongbaoModel_ inst) {
        if (name.equals("isshowhongbao") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(("http://preapi.shop.example/interface?action=is_invited&"+ query +"&appver=3.5.06&devicetype=android&platform=android"+ConstantConfig.BASE_QUERY));
            return builder.build();
        } else {
            return null;
        }
    }

    /**
     * Returns the body unchanged; parsing happens in getServerModel and getServerModels.
     */
    private static String processResponse(String response, String query, String name, String fields, IsShowHongbaoModel_ inst) {
        return response;
    }

    /**
     * Passes no instance, which getRequest needs in order to build the GET. A top-level array
     * yields its first element, and an empty array, a non-object or a null reply yields null,
     * which getModel_ replaces with a fresh instance.
     */
    private static IsShowHongbaoModel_ getServerModel(Context context, String query, String name, String fields) {
        String response = requestToServer(query, name, fields, null);
        IsShowHongbaoModel_ result = null;
        if (response != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size()==0) {
                        return result;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject()) {
                    result = fromJson(jsonElement);
                    if (result != null) {
                        result.rebind(context);
                    }
                    return result;
                } else {
                    return result;
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(response, ex);
            }
        }
        return result;
    }

    /**
     * Passes this as the instance, for which getRequest builds nothing, so the result is this only
     * for the query server-ignore or for a name left blank by marker removal, and null otherwise.
     */
    private IsShowHongbaoModel_ putServerModel(String query, String name, String fields) {
        String response = null;
        if (!query.equals("server-ignore")) {
            response = requestToServer(query, name, fields, this);
        }
        if (query.equals("server-ignore")||response!=null) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * Returns a list rather than null: a null reply or other JSON gives an empty list, one object
     * a one-element list, and an array one entry per element, each rebound to context.
     */
    private static List<IsShowHongbaoModel_ > getServerModels(Context context, String query, String name, String fields) {
        String response = requestToServer(query, name, fields, null);
        if (response == null) {
            return new ArrayList<IsShowHongbaoModel_ >();
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(response);
            if (jsonElement.isJsonObject()) {
                List<IsShowHongbaoModel_ > listResult = new ArrayList<IsShowHongbaoModel_ >();
                IsShowHongbaoModel_ result;
                result = fromJson(jsonElement);
                if (result != null) {
                    result.rebind(context);
                }
                listResult.add(result);
                return listResult;
            } else if (jsonElement.isJsonArray()) {
                Type type = new TypeToken<List<IsShowHongbaoModel_ >>() {}.getType();
                List<IsShowHongbaoModel_ > listResult = getGson().fromJson(jsonElement, type);
                for (IsShowHongbaoModel_ c: listResult) {
                    c.rebind(context);
                }
                return listResult;
            } else {
                return new ArrayList<IsShowHongbaoModel_ >();
            }
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(response, ex);
        }
    }

    private static String requestToServer(String query, String name, String fields, IsShowHongbaoModel_ inst) {
        Response response = null;
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(name);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                name = name.replace(matcher.group(0), matcher.group(2));
            } else {
                name = name.replace(matcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(query, name, fields, inst);
            if (request == null) {
                // A name left blank by marker removal returns ""; any other name without a request
                // returns null, which getServerModel and getServerModels treat as no result.
                if (name.equals("")) {
                    return "";
                } else {
                    return null;
                }
            }
            response = okHttpClient.newCall(request).execute();
            // Any status outside 200-299 becomes ServerResponseException before the body is read.
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            return processResponse(response.body().string(), query, name, fields, inst);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Flattens the filtered JSON form of this model into string pairs: strings lose their outer
     * quotes but keep JSON escapes, and other values stay JSON text. For example, a null data
     * gives the text null because nulls are serialized, and a set data gives its object text.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> fieldsMap = new HashMap<String, String>();
        try {
            JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field: jsonObject.entrySet()) {
                String value = field.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length() - 1));
                }
                fieldsMap.put(field.getKey(), value);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return fieldsMap;
    }

    /**
     * Decides per field what Gson reads and writes; the optional name list narrows only the fields
     * declared directly in IsShowHongbaoModel, so fields declared elsewhere are not filtered by
     * it.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private IsShowHongbaoModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(IsShowHongbaoModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // Splits on commas with any surrounding whitespace, so "a , b" gives a and b;
                // names then match exactly.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Skips IsShowHongbaoModel fields missing from the list, every field declared in a
            // class whose name ends in "_" (context_ among them), fields declared by
            // activeandroid's Model, and final, static, abstract or transient fields (Modifier
            // values 16, 8, 1024, 128). With "uid" as the list, data is skipped.
            return (((fields != null) && (f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IsShowHongbaoModel")) && (!fields.contains(f.getName()))) || (f.getDeclaringClass().getName().endsWith("_"))||(f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||f.hasModifier(16)||f.hasModifier(8)||f.hasModifier(1024)||f.hasModifier(128));
        }

        public void clearExclusion() {
        }

    }

}
