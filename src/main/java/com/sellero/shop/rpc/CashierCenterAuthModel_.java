/*
 * Extends CashierCenterAuthModel with static loaders that fetch it over HTTP and convert it to and
 * from JSON with Gson. getModel_ and getModelList_ pick a path from the annotations passed in.
 * With UseModel they only create fresh instances. Otherwise getServerModel or getServerModels call
 * requestToServer, which strips @name(...) markers, asks getRequest for one of the two known GET
 * requests, runs it on the shared OkHttpClient and hands back the body for parsing. Each Gson
 * built here applies a ModelExclusionStrategy to choose the fields it writes and reads.
 */
package com.sellero.shop.rpc;

import android.content.Context;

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

import java.io.IOException;
import java.io.ObjectInputStream;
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

public final class CashierCenterAuthModel_ extends CashierCenterAuthModel implements java.io.Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * A single client shared across instances and static calls; each request runs synchronously on
     * it.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Null for instances Gson creates through the public constructor until rebind supplies a
     * context.
     */
    private Context context_;

    /**
     * Used by getInstance_, getModel_ and getModelList_ so their instances start with a context.
     */
    private CashierCenterAuthModel_(Context context_) {

        this.context_ = context_;
        init_();
    }

    /**
     * Gson can use this constructor in fromJson, which leaves context_ null.
     */
    public CashierCenterAuthModel_() { }

    public static CashierCenterAuthModel_ getInstance_(Context context_)
    {
        return new CashierCenterAuthModel_(context_);
    }


    private void init_() {
    }

    /**
     * Called after parsing in getServerModel and getServerModels so parsed models get the caller's
     * context.
     */
    public void rebind(Context context_) {

        this.context_ = context_;
        init_();
    }

    /**
     * No fields are written, so Java serialization keeps none of this instance's own state.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * Both directions use the same strategy settings. serializeNulls writes null fields as JSON
     * null instead of omitting them.
     */
    private static GsonBuilder getGsonBuilder(CashierCenterAuthModel_ model_, String fieldsNotToSerialize) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(model_, fieldsNotToSerialize))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model_, fieldsNotToSerialize))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, 0x00000080)
                .serializeNulls();
    }

    /**
     * Only "cashier_auth" and "cashier_center_collect_money" with a null model_ give a request;
     * each uses its own action path. Any other name, or a non-null model_, returns null, so no
     * network call follows.
     */
    private static Request getRequest(String urlQuery_, String serverName_, String serverAction_, CashierCenterAuthModel_ model_) {

        Request request_ = null;

        if ((serverName_.equals("cashier_auth")) && (model_ == null)) {

            Request.Builder builder_ = new Request.Builder();
            // The query goes in unchanged. For example, "code=5" gives
            // ".../ylhApi/yLhSellerLogin?code=5&..." followed by the fixed device parameters and
            // BASE_QUERY.
            builder_.url("https://preapi.shop.example/ylhApi/yLhSellerLogin?" + urlQuery_ + "&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.ConstantConfig.BASE_QUERY);
            request_ = builder_.build();
        }
        else if ((serverName_.equals("cashier_center_collect_money")) && (model_ == null)) {

            Request.Builder builder_ = new Request.Builder();
            builder_.url("https://preapi.shop.example/ylmgpoints/collectMoney?" + urlQuery_ + "&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.ConstantConfig.BASE_QUERY);
            request_ = builder_.build();
        }
        return request_;
    }

    /**
     * The step between reading the body and parsing it; the text is returned as it came.
     */
    private static String processResponse(String response_, String urlQuery_, String serverName_, String serverAction_, CashierCenterAuthModel_ model_)
    {
		return response_;
	}

    /**
     * UseModel means no request is made. The other two branches are alike: they use getServerModel
     * and substitute a fresh bound instance when it yields null, so no null is returned unless an
     * exception is thrown.
     */
    public static CashierCenterAuthModel_ getModel_(Context context_, String urlQuery_, String serverName_, String serverAction_, List<Class<? extends Annotation>> annotations) {

        CashierCenterAuthModel_ ret_;

        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class))
            ret_ = new CashierCenterAuthModel_(context_);

        else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) {

            ret_ = getServerModel(context_, urlQuery_, serverName_, serverAction_);
            if (ret_ == null) ret_ = new CashierCenterAuthModel_(context_);

        } else {

            ret_ = getServerModel(context_, urlQuery_, serverName_, serverAction_);
            if (ret_ == null) ret_ = new CashierCenterAuthModel_(context_);
        }

        return ret_;
    }

    /**
     * With UseModel, urlQuery_ is split on "$" into name=value pairs, and only "count" makes
     * instances. For example, "count=2$x=1" gives two, and an empty query gives none. The
     * ServerModel branch passes the getServerModels result through as is, while the last branch
     * swaps a null or empty result for a new list.
     */
    public static List<CashierCenterAuthModel_> getModelList_(Context context_, String urlQuery_, String serverName_, String serverAction_, List<Class<? extends Annotation>> annotations) {

        List<CashierCenterAuthModel_> list_;

        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {

            list_ = new ArrayList<CashierCenterAuthModel_>();
            if (!urlQuery_.equals("")) {

                String[] elements = urlQuery_.split("\\$");
                for (String name_value_ : elements) {

                    // Pieces with no "=" are skipped. For example, "abc$count=1" still gives one
                    // instance.
                    if (name_value_.indexOf("=") < 0) continue;
                    String name_  =  name_value_.substring(0, name_value_.indexOf("="));
                    String value_ =  name_value_.substring(name_value_.indexOf("=")+1);
                    if (name_.equals("count")) {

                        // The value is parsed again on each loop test. A value of zero or below
                        // adds nothing, and a non-numeric value throws NumberFormatException.
                        for (int i = 0; i < Integer.valueOf(value_); i++)
                            list_.add(new CashierCenterAuthModel_(context_));
                    }
                }
            }
        } else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class))

            list_ = getServerModels(context_, urlQuery_, serverName_, serverAction_);

        else {
            list_ = getServerModels(context_, urlQuery_, serverName_, serverAction_);

            if ((list_ == null) || (list_.isEmpty()))
                list_ = new ArrayList<CashierCenterAuthModel_>();
        }

        return list_;
    }

    public void modelInit_(String serverName_, String urlQuery_, String serverAction_) {
    }

    public String toJson() {

        return toJson(null);
    }

    /**
     * The given names act as the fields kept, among those declared in CashierCenterAuthModel. For
     * example, "data" keeps that field, while fields of other declaring classes are not filtered
     * by the list.
     */
    public String toJson(String fieldsToIgnore) {

        return getGson(this, fieldsToIgnore).toJson(this);
    }

    /**
     * Uses no field list, so all fields the strategy allows are set. The instance has no context
     * until rebind.
     */
    public static CashierCenterAuthModel_ fromJson(String json_) {

        return getGson().fromJson(json_, com.sellero.shop.rpc.CashierCenterAuthModel_.class);
    }

    public static CashierCenterAuthModel_ fromJson(JsonElement json_) {

        return getGson().fromJson(json_, com.sellero.shop.rpc.CashierCenterAuthModel_.class);
    }

    public static List<CashierCenterAuthModel_> listFromJson(String json_) {

        // The anonymous TypeToken keeps the generic element type, so Gson creates
        // CashierCenterAuthModel_ elements.
        Type type = new TypeToken<List<CashierCenterAuthModel_>>(){}.getType();

        return getGson().fromJson(json_, type);
    }

    public static List<CashierCenterAuthModel_> listFromJson(JsonElement json_) {

        Type type = new TypeToken<List<CashierCenterAuthModel_>>(){}.getType();

        return getGson().fromJson(json_, type);
    }

    /**
     * Each call creates a new Gson; none is kept between calls.
     */
    private static Gson getGson() {

        return getGson(null, null);
    }

    private static Gson getGson(CashierCenterAuthModel_ model_, String fieldsNotToSerialize) {

        return getGsonBuilder(model_, fieldsNotToSerialize).create();
    }

    private static String requestToServer(String urlQuery_, String serverName_, String serverAction_, CashierCenterAuthModel_ model_) {

        okhttp3.Response response_ = null;
        String content_ = null;
        Pattern queryPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher queryMatcher = queryPattern.matcher(urlQuery_);

        while (queryMatcher.find()) {
            if (queryMatcher.group(1).equals("server"))
                urlQuery_ = urlQuery_.replace(queryMatcher.group(0), queryMatcher.group(2));
            else
                urlQuery_ = urlQuery_.replace(queryMatcher.group(0), "");
        }

        queryPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        queryMatcher = queryPattern.matcher(serverName_);
        while (queryMatcher.find()) {
            if (queryMatcher.group(1).equals("server"))
                serverName_ = serverName_.replace(queryMatcher.group(0), queryMatcher.group(2));
            else
                serverName_ = serverName_.replace(queryMatcher.group(0), "");
        }

        try {
            Request request_ = getRequest(urlQuery_, serverName_, serverAction_, model_);

            // A null content_ reaches callers as nothing received: getServerModel yields null and
            // getServerModels yields an empty list.
            if (request_ == null) {
                if (serverName_.equals("")) content_ = "";
            } else {

                response_ = okHttpClient.newCall(request_).execute();

                // A status outside the success range throws ServerResponseException with the
                // response, and the body is left unread.
                if (!response_.isSuccessful())
                    throw new com.ixrilix.declex.api.server.ServerResponseException(response_);

                content_ = response_.body().string();

                content_ = processResponse(content_, urlQuery_, serverName_, serverAction_, model_);
            }
        } catch (IOException e) {
            // IOException is rethrown unchecked, so callers need not declare it.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(response_);
        }

        return content_;
   	}

    /**
     * From an array only element 0 is taken, and an empty array returns null. A body that is
     * neither object nor array returns null. Malformed JSON becomes ServerJsonParseException with
     * the body attached.
     */
    private static CashierCenterAuthModel_ getServerModel(Context context_, String urlQuery_, String serverName_, String serverAction_) {

        String content_ = requestToServer(urlQuery_, serverName_, serverAction_, null);
        CashierCenterAuthModel_ ret_ = null;
        if (content_ != null) {
            try {
                JsonParser parser_ = new JsonParser();
                JsonElement element_ = parser_.parse(content_);

                if (element_.isJsonArray()) {
                    JsonArray array_ = element_.getAsJsonArray();
                    if (array_.size() == 0)
                        return ret_;
                    element_ = array_.get(0);
                }

                if (element_.isJsonObject()) {
                    ret_ = CashierCenterAuthModel_.fromJson(element_);
                    if (ret_ != null)
                        ret_.rebind(context_);
                }

            } catch (JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(content_, e);
            }
        }

        return ret_;
    }

    private CashierCenterAuthModel_ putServerModel(String urlQuery_, String serverName_, String serverAction_) {

        if (urlQuery_.equals("server-ignore")) return this;

        String content_ = requestToServer(urlQuery_, serverName_, serverAction_, this);
		if (content_ == null) return null;
        return this;
    }

    /**
     * A null body gives an empty list, and one object gives a list of one. An array is parsed by
     * Gson and each element is rebound to context_. Other JSON values give an empty list.
     * Malformed JSON is rethrown with the body.
     */
    private static List<CashierCenterAuthModel_> getServerModels(Context context_, String urlQuery_, String serverName_, String serverAction_) {

        String content_  = requestToServer(urlQuery_, serverName_, serverAction_, null);
        List<CashierCenterAuthModel_> list_ = null;
        if (content_ == null) list_ = new ArrayList<CashierCenterAuthModel_>();
        else {
            try {
                JsonParser parser_ = new JsonParser();
                JsonElement element_ = parser_.parse(content_);

                if (element_.isJsonObject()) {
                    list_ = new ArrayList<CashierCenterAuthModel_>();
                    CashierCenterAuthModel_ ret_ = CashierCenterAuthModel_.fromJson(element_);

                    if (ret_ != null)
                        ret_.rebind(context_);
                    list_.add(ret_);
                } else if (!element_.isJsonArray()) {
					list_ = new ArrayList<CashierCenterAuthModel_>();
				}
				else {

                    Type type = new TypeToken<List<CashierCenterAuthModel_>>(){}.getType();
                    list_ = getGson().fromJson(element_, type);

                    for (CashierCenterAuthModel_ model_ : list_)
                        model_.rebind(context_);
                }

            } catch (JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(content_, e);
            }
        }

        return list_;
    }

    private Map<String, String> getAllFields(String fieldsToSkip_) {

        Map<String, String> ret_ = new HashMap<String, String>();

        try {

            Gson gson_ = getGson(this, fieldsToSkip_);
            JsonElement element_ = gson_.toJsonTree(this);
            JsonObject json_object = element_.getAsJsonObject();

            for (Map.Entry<String,JsonElement> comp : json_object.entrySet()) {

                String value_ = comp.getValue().toString();
                if (value_.startsWith("\""))
                    value_ = value_.substring(1, value_.length()-1);
                ret_.put(comp.getKey(), value_);
            }
        } catch(Exception e) {

            throw new RuntimeException(e);
        }

        return ret_;
    }

    /**
     * Gson consults this per field, for both writing and reading, using an optional
     * comma-separated list of field names.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy
    {
        private CashierCenterAuthModel_ model;

        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion()
        {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance ;
        }

        public void clearExclusion() {

        }

        /**
         * A null or blank string leaves fields null, which turns off the list check. Otherwise
         * commas and their surrounding whitespace split it, so "data, code" gives [data, code].
         */
        public ModelExclusionStrategy(CashierCenterAuthModel_ model_, String fieldsToSerialize)  {

            model = model_;

            if ((fieldsToSerialize == null) || (fieldsToSerialize.trim().equals(""))) fields = null;
            else fields = Arrays.asList(fieldsToSerialize.split("\\s*[,]\\s*"));
        }

        /**
         * No class is excluded as a whole; only fields are filtered.
         */
        @Override
        public boolean shouldSkipClass(Class<?> arg0) {

            return false;
        }

        /**
         * The first matching rule skips the field. A field declared in CashierCenterAuthModel that
         * is absent from a given list is skipped. So is any field of a class whose name ends in
         * "_", any field of the activeandroid Model class, and any field with one of the listed
         * modifier flags.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            if ((fields != null)
                && (f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CashierCenterAuthModel"))
                && (!fields.contains(f.getName())))
                    return true;

            // This rule excludes this class's own context_, so the Context never enters JSON.
            if (f.getDeclaringClass().getName().endsWith("_")) return true;

            if (f.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName()))
                return true;

            if (f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(0x00000400) || f.hasModifier(0x00000080))
                return true;

            return false;
        }
    }
}
