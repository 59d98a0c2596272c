/*
 * Gives the welcome-settings model Gson-based JSON conversion and a blocking fetch over OkHttp.
 * Callers go through getModel_ or getModelList_, which either make blank Context-bound models when
 * UseModel is in the annotation list, or call requestToServer. requestToServer resolves @tag(...)
 * markers, gets the single fixed settings request from getRequest, executes it and passes the body
 * to getServerModel or getServerModels. ModelExclusionStrategy drops fields declared on this
 * class, so the Context is never in JSON and parsed models get it back through rebind. All
 * requests share one static OkHttpClient.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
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

public final class CashierCenterWelcomeModel_ extends CashierCenterWelcomeModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Held only in memory: it is set by the Context constructor or rebind and skipped by Gson
     * because this class's name ends in "_", so the no-arg constructor and parsing leave it null.
     */
    private Context context;
    /**
     * Static, so every instance and every fetch reuses the same client and its connection pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Per-field filter Gson consults when writing and reading; getGsonBuilder installs a new one
     * for each direction.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        /**
         * Names of CashierCenterWelcomeModel fields to keep, or null to keep every field that
         * passes the other checks.
         */
        private List<String> fields;
        private CashierCenterWelcomeModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * A comma list such as "data , x" splits into [data, x]. Spaces next to commas are
         * dropped, but spaces at either end of the whole string are kept, so " data" would not
         * match. Null or blank input means no name filter.
         */
        public ModelExclusionStrategy(CashierCenterWelcomeModel_ inst, String fields)
        {
            this.inst = inst;
            if ((fields == null) || (fields.trim().equals(""))) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        /**
         * Classes are never skipped wholesale; the decision is made field by field.
         */
        public boolean shouldSkipClass(Class<?> clazz) {
            return (false);
        }

        /**
         * With a field list set, only the listed fields declared on CashierCenterWelcomeModel are
         * kept. Fields declared on any class whose name ends in "_", fields of Model, and final,
         * static, abstract or transient fields are always skipped.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            return ((((fields)!= null)&&(f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CashierCenterWelcomeModel"))&&(!fields.contains(f.getName())))||(f.getDeclaringClass().getName().endsWith("_"))||(f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())))||(f.hasModifier(Modifier.FINAL))||(f.hasModifier(Modifier.STATIC))||(f.hasModifier(Modifier.ABSTRACT))||(f.hasModifier(Modifier.TRANSIENT));
        }

        public  void clearExclusion() {

        }

        /**
         * Built on first use and then reused; with no instance and no name list, it filters by
         * declaring class and modifiers alone.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

    }

    /**
     * Returns a new Context-bound model on every call; nothing is cached.
     */
    public static CashierCenterWelcomeModel_ getInstance_(Context context) {
        return new CashierCenterWelcomeModel_(context);
    }

    private CashierCenterWelcomeModel_(Context context){
        this.context = context;
        init_();
    }

    /**
     * Gson creates models from JSON through this constructor, so context stays null until rebind.
     */
    public CashierCenterWelcomeModel_() {
    }

    private void init_() {
    }

    /**
     * Restores the Context a parsed model lacks; the server parsing methods call it for every
     * model they create.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void ensureImports(){
    }

    public void modelInit_(String modelRef, String where, String gsonExclude){
    }

    private void writeObject(ObjectOutputStream outputStream)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream inputStream)
        throws IOException, ClassNotFoundException
    {
    }

    /**
     * serializeNulls makes toJson emit "data":null instead of leaving the key out when data is
     * unset; the modifier exclusion repeats the strategy's final, static and transient checks.
     */
    private static GsonBuilder getGsonBuilder(CashierCenterWelcomeModel_ inst, String gsonExclude) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, gsonExclude)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, gsonExclude)).excludeFieldsWithModifiers(Modifier.FINAL,Modifier.STATIC,Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * A UseModel entry in modelType short-circuits to a blank model with no network call.
     * Otherwise the server result is used, and a null result, such as from an empty array or a
     * primitive body, is replaced by a blank model. HTTP and parse errors still propagate.
     */
    @SuppressWarnings("rawtypes")
    public static CashierCenterWelcomeModel_ getModel_(Context context, String modelRef, String where, String gsonExclude, List<Class<? extends Annotation>> modelType) {
        if(modelType.contains(UseModel.class))
            {
                CashierCenterWelcomeModel_ rtn = new CashierCenterWelcomeModel_(context);
                return rtn;
            }
        {
            CashierCenterWelcomeModel_ tmp =  getServerModel(context, modelRef, where, gsonExclude);
            if(tmp == null){
                tmp = new CashierCenterWelcomeModel_(context);
            }
            return tmp;
        }
    }

    /**
     * Three routes: UseModel builds blank models from a count in modelRef, and ServerModel returns
     * getServerModels as is. Any other annotation set also calls getServerModels but swaps a null
     * or empty result for a new list.
     */
    @SuppressWarnings("rawtypes")
    public static List<CashierCenterWelcomeModel_> getModelList_(Context context, String modelRef, String where, String gsonExclude, List<Class<? extends Annotation>> modelType) {
        if(modelType.contains(UseModel.class))
        {
            List<CashierCenterWelcomeModel_> rtnList = new ArrayList<CashierCenterWelcomeModel_>();

            // Parts are separated by "$" and read as name=value, so "count=2" adds two blank
            // models and an empty modelRef returns an empty list.
            if(!modelRef.equals("")){

                String[] modelRefParts = modelRef.split("\\$");

                for(String modelRefPart : modelRefParts){
                    // Each part must contain "=", since without it substring(0, -1) throws
                    // StringIndexOutOfBoundsException. Other names are ignored, and a count that
                    // does not parse as an int throws NumberFormatException.
                    String tmpModelRefName = modelRefPart.substring(0, modelRefPart.indexOf("="));
                    if(tmpModelRefName.equals("count")){

                        int count = Integer.valueOf(modelRefPart.substring(modelRefPart.indexOf("=") + 1));

                        // Count parts accumulate, so "count=1$count=2" gives three models; zero or
                        // a negative count adds none.
                        for(int i = 0; i< count; i++){
                            rtnList.add(new CashierCenterWelcomeModel_(context));
                        }
                    }
                }
            }

            return rtnList;
        }
        else
        if(modelType.contains(ServerModel.class)){

            return getServerModels(context, modelRef, where, gsonExclude);

        }
            {
                List<CashierCenterWelcomeModel_> models = getServerModels(context, modelRef, where, gsonExclude);
                if(models == null || models.isEmpty()){
                    models = new ArrayList<CashierCenterWelcomeModel_>();
                }
                return models;
            }
    }

    /**
     * Passes an empty filter string, so data and every other field that passes the class and
     * modifier checks is written.
     */
    public String toJson() {
        return toJson(new String());
    }


    /**
     * The string lists which CashierCenterWelcomeModel fields stay: toJson("data") writes data,
     * while toJson("other") drops it. Fields declared on other classes are not name-checked.
     */
    public String toJson(String gsonExclude) {
        return getGson(this, gsonExclude).toJson(this);
    }

    /**
     * No name filter on parsing; context on the result is null until rebind.
     */
    public static CashierCenterWelcomeModel_ fromJson(String json) {
        return getGson().fromJson(json, CashierCenterWelcomeModel_.class);
    }

    public static CashierCenterWelcomeModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, CashierCenterWelcomeModel_.class);
    }

    public static List<CashierCenterWelcomeModel_> listFromJson(String json) {
        // The anonymous TypeToken keeps the element type List<CashierCenterWelcomeModel_> at
        // runtime, so Gson builds model objects.
        Type listType = new TypeToken<List<CashierCenterWelcomeModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<CashierCenterWelcomeModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<CashierCenterWelcomeModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    private  static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Builds a new Gson for every conversion, carrying the given name filter.
     */
    private static Gson getGson(CashierCenterWelcomeModel_ inst, String gsonExclude) {
        return getGsonBuilder(inst, gsonExclude).create();
    }

    /**
     * Returns the response body; when getRequest gives nothing it returns "" for an empty name and
     * null for any other name. A non-2xx status throws ServerResponseException and an IOException
     * is wrapped in RuntimeException. The call runs synchronously on the current thread.
     */
    private static String requestToServer(String action, String name, String where, CashierCenterWelcomeModel_ inst) {
        String actionTmp = action;
        String nameTmp = name;

        String jsonData = null;
        Response response = null;
        //Get server request action
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(action);
        // Markers of the form @tag(args) are rewritten one by one: @server(v) becomes v and any
        // other tag vanishes, so "x@server(y)@db(z)" becomes "xy". Args end at the first ")", and
        // String.replace rewrites every copy of the marker.
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                actionTmp = actionTmp.replace(matcher.group(0),
                        matcher.group(2));
            } else {
                actionTmp = actionTmp.replace(matcher.group(0), "");
            }

        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // The name gets the same treatment, so "@server(cashier_welcome)" resolves to the name
        // getRequest matches.
        matcher = pattern.matcher(name);
        while (matcher.find()) {

            if (matcher.group(1).equals("server")) {
                nameTmp = nameTmp.replace(matcher.group(0), matcher.group(2));
            }else{
                nameTmp = nameTmp.replace(matcher.group(0),  "");
            }
        }
        try {
            Request req = getRequest(actionTmp, nameTmp, where, inst);
            if(req == null){
                if(nameTmp.equals("")){
                    return "";
                }
            }else {
                response = okHttpClient.newCall(req).execute();
                if (!response.isSuccessful())
                {
                    throw new ServerResponseException(response);
                }

                // string() reads and closes the body; processResponse passes it back unchanged.
                jsonData = processResponse(response.body().string(), actionTmp, nameTmp, where, inst);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return jsonData;
    }

    /**
     * The action is not used here. A request is built only for the name "cashier_welcome" with a
     * null inst, from a fixed URL plus ConstantConfig.BASE_QUERY, and OkHttp sends it as a GET by
     * default. Anything else returns null.
     */
    private static Request getRequest(String action, String name, String where, CashierCenterWelcomeModel_ inst) {
        Request req = null;
        if (name.equals("cashier_welcome") && inst == null ) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://preapi.shop.example/ylmgpoints/getsetting?&appver=3.5.06&devicetype=android&platform=android"+ com.sellero.shop.ConstantConfig.BASE_QUERY);
            req = builder.build();
        }

        return req;
    }

    private static String processResponse(String respStr, String action, String name, String where, CashierCenterWelcomeModel_ inst) {
        return respStr;
    }

    /**
     * requestToServer receives modelRef as its action, where as its name and gsonExclude as its
     * where. A null body or an empty array yields null, and a non-empty array contributes only its
     * first element. An object is parsed and rebound, and any other JSON value yields null.
     */
    private static CashierCenterWelcomeModel_ getServerModel(Context context, String modelRef, String where, String gsonExclude) {
        String jsonRtn  = requestToServer(modelRef, where, gsonExclude, null);
        CashierCenterWelcomeModel_ rtnModel = null;
        if(jsonRtn   != null) {

            try {
                // Syntax errors raise a JsonParseException subtype, which is turned into
                // ServerJsonParseException with the raw text below.
                JsonElement jsonElement = new JsonParser().parse(jsonRtn );
                if(jsonElement .isJsonArray()){
                    if(jsonElement.getAsJsonArray().size() == 0){
                        return rtnModel;
                    }
                    // only the first item is used
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }

                if(jsonElement .isJsonObject()){
                    rtnModel =  fromJson(jsonElement);
                }

                if(rtnModel != null){
                    rtnModel.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonRtn , e);
            }

        }


        return rtnModel;
    }

    /**
     * With modelRef "server-ignore" nothing is sent. Otherwise this is passed as inst, and
     * getRequest builds a request only when inst is null, so requestToServer sends nothing. The
     * result is this when the resolved name is empty and null for any other name.
     */
    private CashierCenterWelcomeModel_ putServerModel(String modelRef, String where, String gsonExclude) {
        if(!modelRef.equals("server-ignore")){
            String jsonRtn  = requestToServer(modelRef, where, gsonExclude, this);
            if(jsonRtn  == null) {
                return null;
            }
        }else{
            return this;
        }



        return this;
    }
    /**
     * Always returns a list: a JSON object is wrapped as one rebound model, and a JSON array is
     * parsed element by element with each element rebound. A null body, a primitive or JSON null
     * gives an empty list, and parse errors become ServerJsonParseException.
     */
    private static List<CashierCenterWelcomeModel_> getServerModels(Context context, String modelRef, String where, String gsonExclude) {
        String jsonRtn  = requestToServer(modelRef, where, gsonExclude, null);
        List<CashierCenterWelcomeModel_> rtnModel = null;
        if(jsonRtn   != null) {

            try {
                JsonElement jsonElement = new JsonParser().parse(jsonRtn );
                if(jsonElement .isJsonObject()){
                    rtnModel  = new ArrayList<CashierCenterWelcomeModel_>();
                    CashierCenterWelcomeModel_ tmp  =  fromJson(jsonElement);


                    if(tmp != null){
                        tmp.rebind(context);
                    }

                    rtnModel.add(tmp);
                }else
                    if(jsonElement .isJsonArray()){
                        Type listType = new TypeToken<List<CashierCenterWelcomeModel_>>() {}.getType();
                        rtnModel = getGson().fromJson(jsonElement, listType);
                        for(CashierCenterWelcomeModel_ tmpModel: rtnModel){
                            tmpModel.rebind(context);
                        }
                    }else{
                        rtnModel = new ArrayList<CashierCenterWelcomeModel_>();
                    }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonRtn , e);
            }

        }else{
            rtnModel = new ArrayList<CashierCenterWelcomeModel_>();
        }


        return rtnModel;
    }
    /**
     * Turns this model into a map of JSON key to text through the toJson filter. A string value
     * loses only its outer quotes, so "abc" maps to abc while escapes inside remain. data maps to
     * its JSON object text, or to "null" when unset, and failures, including a non-object tree,
     * are wrapped in RuntimeException.
     */
    private Map<String, String> getAllFields(String gsonExclude) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            JsonObject jsonObject = getGson(this, gsonExclude).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> otentry : jsonObject.entrySet()) {
                String jsonData = otentry.getValue().toString();
                if (jsonData.startsWith("\"")) {
                    jsonData = jsonData.substring(1, jsonData.length() - 1);
                }
                result.put(otentry.getKey(), jsonData);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
