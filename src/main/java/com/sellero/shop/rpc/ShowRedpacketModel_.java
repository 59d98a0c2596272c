/*
 * Creates ShowRedpacketModel instances and sends them with the show_red_packet action as a form
 * POST. putModel_ calls putServerModel, which goes through requestToServer. There, markers are
 * stripped, getRequest flattens this instance's fields into the form through getAllFields, and
 * processResponse parses the reply and passes it with this instance to CastUtility.copy. A reply
 * that is neither a JSON object nor a non-empty array makes the put return null. getModel_ only
 * creates empty instances bound to a Context. All Gson conversions share ModelExclusionStrategy.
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
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShowRedpacketModel_
    extends ShowRedpacketModel
    implements Serializable
{

    /**
     * Only the Context constructor and rebind set this. Gson leaves it alone because fields of
     * classes whose name ends with an underscore are excluded.
     */
    private Context context;
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Shared by every instance; each call blocks the calling thread until the reply arrives.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    private ShowRedpacketModel_(Context context) {
        super();
        this.context = context;
        init_();
    }

    public ShowRedpacketModel_() {
        super();
    }

    public static ShowRedpacketModel_ getInstance_(Context context) {
        return new ShowRedpacketModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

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
     * Only uid and then ticket are written, and readObject reads them in that same order. Data and
     * context are not in this stream, so both methods must change together when a field is added.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        out.writeObject(uid);
        out.writeObject(ticket);
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        uid = ((String)in.readObject());
        ticket = ((String)in.readObject());
    }

    private void ensureImports() {
    }

    /**
     * serializeNulls makes a null field appear as JSON null, which getAllFields then turns into
     * text.
     */
    private static GsonBuilder getGsonBuilder(ShowRedpacketModel_ self, String excludedFields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ShowRedpacketModel_.ModelExclusionStrategy(self, excludedFields)).addDeserializationExclusionStrategy(new ShowRedpacketModel_.ModelExclusionStrategy(self, excludedFields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * A request is built only for show_red_packet with an instance to send; anything else gives
     * null. An empty optionsStr defaults the list to uid, ticket. The exclusion strategy treats
     * that list as the fields of ShowRedpacketModel to keep, so data is left out. With uid 42 and
     * ticket t1, the form carries uid=42 and ticket=t1.
     */
    private static Request getRequest(String paramsStr, String actionStr, String optionsStr, ShowRedpacketModel_ self) {
        Request request = null;
        if ((actionStr.equals("show_red_packet")&&(self!= null))) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url((("http://api.shop.example/"+ "interface?action=showRedpacket&appver=3.5.06&devicetype=android&platform=android")+AppConstants.VERSION_QUERY_PARAMS));
            Map<String, String> allFields = self.getAllFields(optionsStr.trim().equals("")?"uid, ticket":optionsStr);
            if (!allFields.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (String field: allFields.keySet()) {
                    formBuilder = formBuilder.add(field, allFields.get(field));
                }
                requestBuilder.post(formBuilder.build());
            } else {
                // An empty field map still sends a POST, with a zero-length body and no content
                // type.
                requestBuilder.post(RequestBody.create(null, new byte[0]));
            }
            request = requestBuilder.build();
        }
        return request;
    }

    /**
     * The body must be a JSON object, or a non-empty array whose first element is an object.
     * Otherwise this returns null, and putServerModel then returns null. Text that is not JSON
     * throws JsonParseException, which requestToServer rethrows as ServerJsonParseException.
     */
    private static String processResponse(String responseStr, String paramsStr, String actionStr, String optionsStr, ShowRedpacketModel_ self) {
        String modelResponse = responseStr;
        if ((actionStr.equals("show_red_packet")&&(self!= null))) {
            com.google.gson.JsonElement jsonObject = new com.google.gson.JsonParser().parse(modelResponse);
            if (jsonObject .isJsonArray()) {
                if (jsonObject.getAsJsonArray().size() == 0) {
                    return null;
                }
                jsonObject = jsonObject.getAsJsonArray().get(0);
            }
            if (jsonObject.isJsonObject() == false) {
                return null;
            }
            // The reply is parsed into a new instance under the same exclusion rules, then passed
            // with self to CastUtility.copy. The raw body text is still what gets returned.
            CastUtility.copy(getGson().fromJson(jsonObject, ShowRedpacketModel_.class), self);
        }
        return modelResponse;
    }

    /**
     * Gives this when the request yields a non-null body, or when paramsStr server-ignore skips
     * the request. Otherwise it gives null.
     */
    public Object putModel_(String paramsStr, String actionStr, String optionsStr) {
        Object serverModel = new Object();
        if (serverModel == null) {
            return serverModel;
        }
        serverModel = this.putServerModel(paramsStr, actionStr, optionsStr);
        return serverModel;
    }

    /**
     * Both branches return a new empty instance bound to context; no request is made whatever the
     * annotations.
     */
    public static ShowRedpacketModel_ getModel_(Context context, String paramsStr, String actionStr, String optionsStr, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            return new ShowRedpacketModel_(context);
        }
        return new ShowRedpacketModel_(context);
    }

    public void modelInit_(String paramsStr, String actionStr, String optionsStr) {
    }

    public String toJson() {
        return toJson(null);
    }

    public String toJson(String fieldsToExclude) {
        return getGson(this, fieldsToExclude).toJson(this);
    }

    public static ShowRedpacketModel_ fromJson(String json) {
        return getGson().fromJson(json, ShowRedpacketModel_.class);
    }

    public static ShowRedpacketModel_ fromJson(com.google.gson.JsonElement json) {
        return getGson().fromJson(json, ShowRedpacketModel_.class);
    }

    public static List<ShowRedpacketModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<ShowRedpacketModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<ShowRedpacketModel_> listFromJson(com.google.gson.JsonElement json) {
        Type listType = new TypeToken<List<ShowRedpacketModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(ShowRedpacketModel_ self, String excludedFields) {
        com.google.gson.GsonBuilder builder = getGsonBuilder(self, excludedFields);
        Gson gson = builder.create();
        return gson;
    }

    /**
     * Cleans paramsStr and actionStr, then sends the request if getRequest builds one. It returns
     * an empty string for an empty action, null when no request is built for a non-empty action,
     * and otherwise the body after processResponse.
     */
    private static String requestToServer(String paramsStr, String actionStr, String optionsStr, ShowRedpacketModel_ self) {
        Response response = null;
        String responseStr = null;
        // @server(...) markers are replaced by their content, any other @name(...) marker is removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        // For a=1&@server(b=2)@debug(c) the result is a=1&b=2. Text inside a marker cannot contain
        // ')', and empty parentheses do not match.
        Matcher matcher = pattern.matcher(paramsStr);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                paramsStr = paramsStr.replace(matcher.group(0), matcher.group(2));
            } else {
                paramsStr = paramsStr.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(actionStr);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                actionStr = actionStr.replace(matcher.group(0), matcher.group(2));
            } else {
                actionStr = actionStr.replace(matcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(paramsStr, actionStr, optionsStr, self);
            if (request == null) {
                if (actionStr.equals("")) {
                    return "";
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                // A status outside 2xx throws ServerResponseException before the body is read.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                responseStr = processResponse(response.body().string(), paramsStr, actionStr, optionsStr, self);
            }
        } catch (IOException e) {
            // IOException becomes an unchecked RuntimeException. JSON errors from processResponse
            // become ServerJsonParseException carrying the response.
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return responseStr;
    }

    /**
     * Requests with no instance and parses at most one model. For an array only its first element
     * is used; an empty array or a non-object gives null.
     */
    private static ShowRedpacketModel_ getServerModel(Context context, String paramsStr, String actionStr, String optionsStr) {
        ShowRedpacketModel_ serverModel = null;
        String responseStr = requestToServer(paramsStr, actionStr, optionsStr, null);
        if (responseStr!= null) {
            try {
                com.google.gson.JsonElement jsonObject = new com.google.gson.JsonParser().parse(responseStr);
                if (jsonObject .isJsonArray()) {
                    if (jsonObject.getAsJsonArray().size() == 0) {
                        return serverModel;
                    }
                    jsonObject = jsonObject.getAsJsonArray().get(0);
                }
                if (!jsonObject.isJsonObject()) {
                    return serverModel;
                }
                serverModel = ShowRedpacketModel_.fromJson(jsonObject);
                if (serverModel!= null) {
                    serverModel.rebind(context);
                }
                return serverModel;
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(responseStr, e);
            }
        }
        return serverModel;
    }

    /**
     * The check runs the request itself, so the put happens here; skipping it with server-ignore
     * still returns this.
     */
    private ShowRedpacketModel_ putServerModel(String paramsStr, String actionStr, String optionsStr) {
        if ((((paramsStr) .equals("server-ignore")==false)&&((requestToServer(paramsStr, actionStr, optionsStr, this)== null)))) {
            return null;
        }
        return this;
    }

    /**
     * Wraps a single object in a one-element list and parses an array element by element, binding
     * each model to context. A null body or any other JSON value gives an empty list.
     */
    private static List<ShowRedpacketModel_> getServerModels(Context context, String paramsStr, String actionStr, String optionsStr) {
        List<ShowRedpacketModel_> serverModelList = null;
        String responseStr = requestToServer(paramsStr, actionStr, optionsStr, null);
        if (responseStr == null) {
            return new ArrayList<ShowRedpacketModel_>();
        }
        try {
            com.google.gson.JsonElement jsonObject = new com.google.gson.JsonParser().parse(responseStr);
            if (jsonObject .isJsonObject()) {
                serverModelList = new ArrayList<ShowRedpacketModel_>();
                ShowRedpacketModel_ serverModel = ShowRedpacketModel_.fromJson(jsonObject);
                if (serverModel!= null) {
                    serverModel.rebind(context);
                }
                serverModelList.add(serverModel);
                return serverModelList;
            } else {
                if (!jsonObject .isJsonArray()) {
                    return new ArrayList<ShowRedpacketModel_>();
                }
                Type listType = new TypeToken<List<ShowRedpacketModel_>>(){}.getType();
                serverModelList = getGson().fromJson(jsonObject, listType);
                for (ShowRedpacketModel_ form: serverModelList) {
                    form.rebind(context);
                }
                return serverModelList;
            }
        } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(responseStr, e);
        }
    }

    /**
     * Flattens the top-level JSON of this instance into text values for the form. A string loses
     * its surrounding quotes, so "t1" becomes t1. A null field, written by serializeNulls, becomes
     * the text null. Any failure is rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String excludedFields) {
        Map<String, String> allFields = new java.util.HashMap<String, String>();
        try {
            Gson gson = getGson(this, excludedFields);
            com.google.gson.JsonObject jsonObject = gson.toJsonTree(this).getAsJsonObject();
            java.util.Set<Map.Entry<String, com.google.gson.JsonElement>> attributes = jsonObject.entrySet();
            for (Map.Entry<String, com.google.gson.JsonElement> attribute: attributes) {
                String attributeValue = attribute.getValue().toString();
                if (attributeValue.startsWith("\"")) {
                    attributeValue = attributeValue.substring(1, (attributeValue.length()- 1));
                }
                allFields.put(attribute.getKey(), attributeValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return allFields;
    }

    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private ShowRedpacketModel_ model;
        private List<String> fields;
        private static ShowRedpacketModel_.ModelExclusionStrategy nullExclussionInstance;

        public static ShowRedpacketModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ShowRedpacketModel_.ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(ShowRedpacketModel_ self, String excludedFields) {
            super();
            model = self;
            // A null or blank value leaves the per-field list off; "uid, ticket" splits into uid
            // and ticket.
            if (((excludedFields == null)||excludedFields .trim().equals(""))) {
                fields = null;
            } else {
                fields = Arrays.asList(excludedFields.split("\\s*[,]\\s*"));
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes attributes) {
            // A field is skipped when the list is set, the field is declared in ShowRedpacketModel
            // and its name is not listed. So with uid, ticket, the data field is skipped. A field
            // is also skipped when its class name ends with an underscore, when Model declares it,
            // or when it is final, static, abstract or transient.
            if (((((((((fields!= null)&&attributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ShowRedpacketModel"))&&(fields .contains(attributes.getName())==false))||attributes.getDeclaringClass().getName().endsWith("_"))||attributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||attributes.hasModifier(Modifier.FINAL))||attributes.hasModifier(Modifier.STATIC))||attributes.hasModifier(Modifier.ABSTRACT))||attributes.hasModifier(Modifier.TRANSIENT)) {
                return true;
            } else {
                return false;
            }
        }

    }

}
