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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class CityListModel_
    extends CityListModel
    implements Serializable
{

    private Context context_;
    private static final long serialVersionUID = -2030719779765967535L;
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private CityListModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public CityListModel_() {
        super();
    }

    public static CityListModel_ getInstance_(Context context) {
        return new CityListModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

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

    private static com.google.gson.GsonBuilder getGsonBuilder(CityListModel_ inst, String excluding) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, excluding)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, excluding)).excludeFieldsWithModifiers(new int[]{
            16, 8, 128
        }).serializeNulls();
    }

    private static Request getRequest(String query, String method, String responseFields, CityListModel_ lastModel) {
        Request.Builder builder;
        if (method.equals("cityList")&&((lastModel == null))) {
            builder = new Request.Builder();
            builder.url(("http://api.store.example/interface?action=cityList&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY));
            return builder.build();
        }
        if (method.equals("cityAreaList")&&((lastModel == null))) {
            builder = new Request.Builder();
            builder.url(("http://api.store.example/interface?action=cityList&"+query+"&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY));
            return builder.build();
        }
        if (method.equals("cityHot")&&((lastModel == null))) {
            builder = new Request.Builder();
            builder.url(("http://api.store.example/interface?action=hotCity&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY));
            return builder.build();
        }
        return null;
    }

    private static String processResponse(String json, String query, String method, String responseFields, CityListModel_ lastModel) {
        return json;
    }

    public static CityListModel_ getModel_(Context context, final String query, final String loadMethod, final String responseFields, final List<Class<? extends Annotation>> annotationList) {
        CityListModel_ model = null;
        if (annotationList.contains(UseModel.class)) {
            model = new CityListModel_(context);
        } else {
            if (annotationList.contains(ServerModel.class)) {
                model = getServerModel(context, query, loadMethod, responseFields);
                if (model == null) {
                    model = new CityListModel_(context);
                }
            } else {
                model = getServerModel(context, query, loadMethod, responseFields);
                if (model == null) {
                    model = new CityListModel_(context);
                }
            }
        }
        return model;
    }

    public static List<CityListModel_> getModelList_(Context context, final String query, final String loadMethod, final String responseFields, final List<Class<? extends Annotation>> annotationList) {
        List<CityListModel_> results;
        if (annotationList.contains(UseModel.class)) {
            results = new ArrayList<CityListModel_>();
            if (!query.equals("")) {
                String[] queries = query.split("\\$");
                for (String queryString: queries) {
                    String queryName = queryString.substring(0, queryString.indexOf("="));
                    String queryParam = queryString.substring((queryString.indexOf("=")+ 1));
                    if (queryName.equals("count")) {
                        for (int i = 0; i<Integer.valueOf(queryParam) ; i ++) {
                            results.add(new CityListModel_(context));
                        }
                    }
                }
            }
        } else {
            if (annotationList.contains(ServerModel.class)) {
                results = getServerModels(context, query, loadMethod, responseFields);
            } else {
                results = getServerModels(context, query, loadMethod, responseFields);
                if ((results == null)||(results.isEmpty())) {
                    results = new ArrayList<CityListModel_>();
                }
            }
        }
        return results;
    }

    public void modelInit_(String query, String callMethod, String responseFields) {
    }

    /**
     * Method that converts the current object into a JSON String.
     * @return Data to be transformed into json
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * Method that converts the current object into a JSON String.<br>
     * <p>It allows specifying which fields you want to obtain from the object, leaving them blank will allow getting all mapped fields.</p>
     * @param responseFields Should pass the list of fields, seperated by comma, that you want to be obtained from the object
     * @return Data to be transformed into json
     */
    public String toJson(String responseFields) {
        Gson gson = getGson(this, responseFields);
        return gson.toJson(this);
    }

    /**
     * Static method that converts the provided JSON String into its proper Java Object.
     * @param json The JSON String that should be converted
     * @return Data model object 
     */
    public static CityListModel_ fromJson(String json) {
        Gson gson = getGson();
        return gson.fromJson(json, CityListModel_.class);
    }

    /**
     * Static method that converts the provided JSON element into its proper Java Object.
     * @param json The JSON element that should be converted
     * @return Data model object 
     */
    public static CityListModel_ fromJson(JsonElement json) {
        Gson gson = getGson();
        return gson.fromJson(json, CityListModel_.class);
    }

    /**
     * Static method that converts the provided JSON String into its proper Java Object List<CityListModel_>.
     * @param json The JSON String that should be converted
     * @return Data model object List<CityListModel_> 
     */
    public static List<CityListModel_ > listFromJson(String json) {
        java.lang.reflect.Type typeToken = new com.google.gson.reflect.TypeToken<List<CityListModel_ >>(){
        }
        .getType();
        Gson gson = getGson();
        return gson.fromJson(json, typeToken);
    }

    /**
     * Static method that converts the provided JSON element into its proper Java Object List<CityListModel_>.
     * @param json The JSON element that should be converted
     * @return Data model object List<CityListModel_> 
     */
    public static List<CityListModel_ > listFromJson(JsonElement json) {
        java.lang.reflect.Type typeToken = new com.google.gson.reflect.TypeToken<List<CityListModel_ >>(){
        }
        .getType();
        Gson gson = getGson();
        return gson.fromJson(json, typeToken);
    }

    /**
     * Configure and Generate a Gson object with field exclusion strategy.<br>
     * Exclude all fields that are in modifiers, if responseFields are not empty it will exclude all fields that are not in it.
     * @return Gson object configured with the current object
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Configure and Generate a Gson object with field exclusion strategy.<br>
     * Exclude all fields that are in modifiers, if responseFields are not empty it will exclude all fields that are not in it.
     * @param inst Instance used to exclude the current object that is inside a static method
     * @param responseFields List of fields, comma separated,  that you want to expose
     * @return Gson object configured with the fields you desire
     */
    private static Gson getGson(CityListModel_ inst, String responseFields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, responseFields);
        return gsonBuilder.create();
    }

    /**
     * This method allows to communicate with the server.
     * @param query Allow passing parameters in the REST request.
     * @param method Method that should be used to make the server request.
     * @param responseFields Allow to specify which fields are going to be obtain on server response.
     * @param inst Model Object that need to be used in order to send data to server
     * @return Response String from the server
     */
    private static String requestToServer(String query, String method, String responseFields, CityListModel_ inst) {
        String resultJson = null;

        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        java.util.regex.Matcher m = pattern.matcher(query);
        while (m.find()) {
            if (m.group(1).equals("server")) {
              query = query.replace(m.group(0), m.group(2));
            } else {
              query = query.replace(m.group(0), "");
            }
        }
        pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        m = pattern.matcher(method);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                method = method.replace(m.group(0), m.group(2));
            } else {
                method = method.replace(m.group(0), "");
            }
        }
        Response response = null;
        Request request = null;
        try {
            request = getRequest(query, method, responseFields, inst);
            if (request == null) {
                if (method.equals("")) { // Not apply to get the fields only a method
                    return "";
                }
                return null;
            }
            response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            resultJson = response.body().string();
            resultJson = processResponse(resultJson, query, method, responseFields, inst);
        } catch (IOException ie) {
            throw new RuntimeException(ie);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return resultJson;
    }

    /**
     * This method return the Model Object obtain from the server.
     * @param context Context that is using the model server request
     * @param query Allow passing parameters in the REST request.
     * @param callMethod Method that should be used to make the server request.
     * @param responseFields Allow to specify which fields are going to be obtain on server response.
     * @return New instance of the model object
     */
    private static CityListModel_ getServerModel(Context context, String query, String callMethod, String responseFields) {
        CityListModel_ model = null;
        String resultJson = requestToServer(query, callMethod, responseFields, null);
        if (resultJson!= null) {
            try {
                JsonParser jsonParser = new com.google.gson.JsonParser();

                JsonElement parsedElement = jsonParser.parse(resultJson);
                if (parsedElement.isJsonArray()) {
                    if (parsedElement.getAsJsonArray().size() == 0) {
                        return null;
                    }
                    parsedElement = parsedElement.getAsJsonArray().get(0);
                }

                if (!parsedElement.isJsonObject()) {
                    return null;
                }

                JsonObject jsonObject = parsedElement.getAsJsonObject();

                model=fromJson(jsonObject);
                if (model!= null) {
                    model.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(resultJson, e);
            }
        }
        return model;
    }

    /**
     * This method insert the calling object related values into the server.
     * @param query Allow passing parameters in the REST request.
     * @param callMethod Method that should be used to make the server request.
     * @param responseFields Allow to specify which fields are going to be obtain on server response.
     * @return Model object itself
     */
    private CityListModel_ putServerModel(String query, String callMethod, String responseFields) {
        String resultJson = null;
        if (!query.equals("server-ignore")) {
            resultJson = requestToServer(query, callMethod, responseFields, this);
            if (resultJson == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * This method return the list of Model Objects obtained from the server.
     * @param context Context that is using the list of models server requests
     * @param query Allow passing parameters in the REST request.
     * @param callMethod Method that should be used to make the server request.
     * @param responseFields Allow to specify which fields are going to be obtain on server response.
     * @return New instance of the models list object
     */
    private static List<CityListModel_> getServerModels(Context context, String query, String callMethod, String responseFields) {
        List<CityListModel_> models;
        String resultJson = requestToServer(query, callMethod, responseFields, null);
        if (resultJson == null) {
            models = new ArrayList<CityListModel_>();
        } else {
            try {
                JsonParser jsonParser = new com.google.gson.JsonParser();

                JsonElement parsedElement = jsonParser.parse(resultJson);

                if (parsedElement.isJsonObject()) {
                    JsonObject jsonObject = parsedElement.getAsJsonObject();
                    models = new ArrayList<CityListModel_>();
                    CityListModel_ model = fromJson(jsonObject);
                    if (model!= null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else
                if (parsedElement.isJsonArray()) {
                    JsonArray jsonArray = parsedElement.getAsJsonArray();

                    java.lang.reflect.Type typeToken = new com.google.gson.reflect.TypeToken<List<CityListModel_ >>(){
                    }
                    .getType();

                    Gson gson = getGson();
                    models = gson.fromJson(jsonArray, typeToken);
                    for (CityListModel_ model: models) {
                        model.rebind(context);
                    }
                } else {
                    models = new ArrayList<CityListModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(resultJson, e);
            }
        }
        return models;
    }

    /**
     * Collects the fields that Gson serializes as name/value pairs for a form request.<br>
     * Quotes around string values are removed.
     */
    private Map<String, String> getAllFields(String responseFields) {
        Map<String, String> fieldsMap = new HashMap<String, String>();

        try {
            Gson gson = getGson(this, responseFields);
            JsonObject j = gson.toJsonTree(this).getAsJsonObject();
            
            for (Entry<String, JsonElement> entry : j.entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                  value = value.substring(1, value.length() - 1);
                }
                fieldsMap.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return fieldsMap;
    }

    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private List<String> fields = null;
        private CityListModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * This method return a shared exclusion strategy that has no field list.
         * @return Static Object Instance
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(CityListModel_ inst, String excludeString) {
            this.inst = inst;
            if (excludeString == null||(excludeString.trim().equals(""))) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(excludeString.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return (((((fields!= null)&&(field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CityListModel")))&&(!fields.contains(field.getName())))||(field.getDeclaringClass().getName().endsWith("_")))||(field.getDeclaringClass().getCanonicalName().equals(Model .class.getCanonicalName())))||(field.hasModifier(16)||field.hasModifier(8)||field.hasModifier(1024)||field.hasModifier(128));
        }

    }

}
