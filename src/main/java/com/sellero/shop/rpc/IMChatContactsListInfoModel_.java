/*
 * Loads contact or friend group information from the chat interface over HTTP and maps the JSON
 * reply onto IMChatContactsListInfoModel objects. getModel_ and getModelList_ pick a path from the
 * annotation list. The server path goes through getServerModel or getServerModels, then
 * requestToServer, which asks getRequest to pick one of two URLs by request name. Gson always uses
 * a ModelExclusionStrategy that keeps this subclass's Context out of the JSON, so objects built
 * from JSON must be rebound to a Context, which both server paths do.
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

import okhttp3.Request;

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

/**
 * Adds Context binding, JSON conversion and HTTP loading to the model; context is its only
 * instance field, so JSON carries only the inherited fields such as data.
 */
public final class IMChatContactsListInfoModel_ extends IMChatContactsListInfoModel implements Serializable {
  private static final long serialVersionUID = -2030719779765967535L;
  /**
   * Skipped by the JSON filter because this class name ends with "_"; it is null after parsing
   * until rebind runs.
   */
  private Context context;
  /**
   * A single client shared by every instance and request of this class.
   */
  private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

  /** Private; instances come from getInstance_(). */
  private IMChatContactsListInfoModel_(Context context) {
    super();
    this.context = context;
    init_();
  }

  /**
   * Leaves context null and does not call init_; rebind provides both afterwards.
   */
  public IMChatContactsListInfoModel_() {
    super();
  }

  public static IMChatContactsListInfoModel_ getInstance_(Context context) {
    return new IMChatContactsListInfoModel_(context);
  }

  private void init_() {
  }

  /**
   * Restores what JSON parsing cannot: the Context, followed by the same init_ step the Context
   * constructor runs.
   */
  public void rebind(Context context) {
    this.context = context;
    init_();
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
  }

  private void ensureImports() {
  }

  /**
   * One filter serves both directions, so a fields list narrows toJson output and what parsing
   * fills. Nulls are written as JSON null rather than omitted.
   */
  private static GsonBuilder getGsonBuilder(IMChatContactsListInfoModel_ obj, String fields) {
    return new GsonBuilder()
          .addSerializationExclusionStrategy(new ModelExclusionStrategy(obj, fields))
          .addDeserializationExclusionStrategy(new ModelExclusionStrategy(obj, fields))
          .excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT)
          .serializeNulls();
  }

  /**
   * The name picks the action: imchat_contacts_list_info maps to connection_group_info and
   * imchat_friends_list_info to friends_group_info. A request is built only when instance is null;
   * any other case returns null. With query uid=7 the URL holds
   * ...action=friends_group_info&uid=7&appver=..., followed by BASE_QUERY.
   */
  private static Request getRequest(String query, String name, String requestID, IMChatContactsListInfoModel_ instance) {
    Request $result = null;

    if (name.equals("imchat_contacts_list_info") && instance == null) {
      Request.Builder request = new Request.Builder();
      request.url("http://preapi.example/" + "interfaceChat?action=connection_group_info&" + query + "&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.ConstantConfig.BASE_QUERY);

      $result = request.build();
    } else if (name.equals("imchat_friends_list_info") && instance == null) {
      Request.Builder request = new Request.Builder();
      request.url("http://preapi.example/" + "interfaceChat?action=friends_group_info&" + query + "&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.ConstantConfig.BASE_QUERY);

      $result = request.build();
    }
    return $result;
  }

  /**
   * Passes the body on unchanged before parsing.
   */
  private static String processResponse(String result, String query, String name, String requestID, IMChatContactsListInfoModel_ instance) {
    return result;
  }

  @SuppressWarnings("rawtypes")
  public static IMChatContactsListInfoModel_ getModel_(Context context, String query, String name, String requestID, List<Class<? extends Annotation>> annotations) {
    IMChatContactsListInfoModel_ result = null;
    if (annotations.contains(UseModel.class)) {
      result = new IMChatContactsListInfoModel_(context);
    } else if (annotations.contains(ServerModel.class)) {
      result = getServerModel(context, query, name, requestID);

      if (result == null) { // Fall back to an empty model
        result = new IMChatContactsListInfoModel_(context); 
      }
    } else {
      result = getServerModel(context, query, name, requestID);

      if (result == null) { // Fall back to an empty model
        result = new IMChatContactsListInfoModel_(context); 
      }
    }

    return result;
  }

  @SuppressWarnings("rawtypes")
  public static List<IMChatContactsListInfoModel_> getModelList_(Context context, String query, String name, String requestID, List<Class<? extends Annotation>> annotations) {
    List<IMChatContactsListInfoModel_> result = null;

    if (annotations.contains(UseModel.class)) {
      result = new ArrayList<IMChatContactsListInfoModel_>();
      // Segments are split on $ and read as key=value, with only count used: "count=2" gives two
      // fresh models. A segment lacking "=" throws from substring, and a non-numeric count throws
      // NumberFormatException.
      if (!query.equals("")) {
        String[] queries = query.split("\\$");

        for (String singleQuery : queries) {
          String key = singleQuery.substring(0, singleQuery.indexOf("="));
          String value = singleQuery.substring(singleQuery.indexOf("=")+1);
          if (key.equals("count")) {
            for (int i = 0; i < Integer.valueOf(value); i++) {
              result.add(new IMChatContactsListInfoModel_(context));
            }
          }
        }
      }
    } else if (annotations.contains(ServerModel.class)) {
      result = getServerModels(context, query, name, requestID);
    } else {
      result = getServerModels(context, query, name, requestID);

      if (result == null || result.isEmpty()) { // Fall back to an empty list
        result = new ArrayList<IMChatContactsListInfoModel_>(); 
      }
    }

    return result;
  }

  public void modelInit_(String query, String name, String requestID) {
  }

  public String toJson() {
    return toJson(null);
  }

  /**
   * fields lists names separated by commas, for example "data". Only fields declared in
   * IMChatContactsListInfoModel are limited by it, so inherited fields are still written.
   */
  public String toJson(String fields) {
    Gson gson = getGson(this, fields);
    return gson.toJson(this);
  }

  /**
   * Reads every field that passes the exclusion rules; context stays null.
   */
  public static IMChatContactsListInfoModel_ fromJson(String json) {
    return getGson().fromJson(json, IMChatContactsListInfoModel_.class);
  }

  public static IMChatContactsListInfoModel_ fromJson(JsonElement json) {
    return getGson().fromJson(json, IMChatContactsListInfoModel_.class);
  }

  /**
   * The TypeToken keeps the element type, so Gson creates IMChatContactsListInfoModel_ elements.
   */
  public static List<IMChatContactsListInfoModel_> listFromJson(String jsonString) {
    Type listType = new TypeToken<List<IMChatContactsListInfoModel_>>(){}.getType();
    return getGson().fromJson(jsonString, listType);
  }

  public static List<IMChatContactsListInfoModel_> listFromJson(JsonElement json) {
    Type listType = new TypeToken<List<IMChatContactsListInfoModel_>>(){}.getType();
    return getGson().fromJson(json, listType);
  }

  /**
   * A new Gson is built on every call.
   */
  private static Gson getGson() {
    return getGson(null, null);
  }

  private static Gson getGson(IMChatContactsListInfoModel_ instance, String fields) {
    return getGsonBuilder(instance, fields).create();
  }

  /**
   * Returns the body text, "" when no request exists and the name is empty, or null for an unknown
   * name. A status outside 2xx throws ServerResponseException, and an IOException is wrapped in
   * RuntimeException.
   */
  private static String requestToServer(String query, String name, String requestID, IMChatContactsListInfoModel_ instance) {
    // Replace @server(...) markers by their content, remove other @ markers
    Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);

    while (matcher.find()) {
      if (matcher.group(1).equals("server")) {
        query = query.replace(matcher.group(0), matcher.group(2));
      } else {
        query = query.replace(matcher.group(0), "");                    
      }
    }

    // Same for name
    matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(name);
    while (matcher.find()) {
      if (matcher.group(1).equals("server")) {
        name = name.replace(matcher.group(0), matcher.group(2));
      } else {
        name = name.replace(matcher.group(0), "");                      
      }
    }

    Request request = null;
    okhttp3.Response response = null;

    String result = null;

    try {
      request = getRequest(query, name, requestID, instance);

      if (request == null) {
        if (name.equals("")) {
          return ""; // Empty List
        } else {
          return null;
        }
      } else {
        // Blocking call, so it must not run on Android's main thread.
        response = okHttpClient.newCall(request).execute();
      }

      if(!response.isSuccessful()) {
        throw new ServerResponseException(response);
      }

      // Gets the response String
      result = processResponse(response.body().string(), query, name, requestID, instance);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }  catch (JsonParseException e) {
      throw new ServerJsonParseException(response); 
    }

    return result;
  }

  /**
   * Picks one model from the reply. An array yields its first element and an empty array yields
   * null; an object is parsed as is; any other JSON value leaves null. endPoint travels on as
   * requestID.
   */
  private static IMChatContactsListInfoModel_ getServerModel(Context context, String query, String name, String endPoint) {
    IMChatContactsListInfoModel_ instance = null;
    String stringResult = requestToServer(query, name, endPoint, null);

    if (stringResult != null) {
      try {
        JsonParser parser = new JsonParser();

        JsonElement jsonElement = parser.parse(stringResult);

        if (jsonElement.isJsonArray()) {
          if (jsonElement.getAsJsonArray().size() == 0) {
            return instance;
          } else {
            jsonElement = jsonElement.getAsJsonArray().get(0);
          }
        }

        if (jsonElement.isJsonObject()) {
          instance = fromJson(jsonElement);

          if (instance != null) { // We need to bind the context again
            instance.rebind(context);
          }
        }
      } catch (JsonParseException e) {
        // The raw reply text is kept in the exception for diagnosis.
        throw new ServerJsonParseException(stringResult, e);
      }
    }
    return instance;
  }

  @SuppressWarnings("unused")
	private IMChatContactsListInfoModel_ putServerModel(String query, String name, String endPoint) {
    if (!query.equals("server-ignore")) {
      String result = requestToServer(query, name, endPoint, this);
      if (result == null) {
        return null;
      }
    }
    return this;
  }

  /**
   * Always yields a list: empty for no reply or a non-object, non-array value; one element for a
   * JSON object; one element per entry for an array. Each parsed model gets the Context through
   * rebind.
   */
  private static List<IMChatContactsListInfoModel_> getServerModels(Context context, String query, String name, String endPoint) {
    String stringResult = requestToServer(query, name, endPoint, null);

    List<IMChatContactsListInfoModel_> result = null;
    if (stringResult == null) {
      result = new ArrayList<IMChatContactsListInfoModel_>();
    } else {
      try {
        JsonParser parser = new JsonParser();

        JsonElement jsonElement = parser.parse(stringResult);

        if (jsonElement.isJsonObject()) { // It is only one element!
          result = new ArrayList<IMChatContactsListInfoModel_>();

          IMChatContactsListInfoModel_ instance = fromJson(jsonElement);

          if (instance != null) { // We need to bind the context again
            instance.rebind(context);
          }

          result.add(instance);
        } else {
          if (jsonElement.isJsonArray()) {
            Type listType = new TypeToken<List<IMChatContactsListInfoModel_>>(){}.getType();

            result = getGson().fromJson(jsonElement, listType);

            // We need to bind the context again

            for(IMChatContactsListInfoModel_ instance : result){
              instance.rebind(context);
            }
          } else {
            result = new ArrayList<IMChatContactsListInfoModel_>();
          }
        }
      } catch (JsonParseException e){
        throw new ServerJsonParseException(stringResult, e);
      }
    }
    return result;
  }

  /**
   * Turns the filtered JSON form into a name-to-text map. The string "abc" becomes abc with no
   * quotes, the number 3 becomes "3", null becomes "null", and the data list is kept as its JSON
   * array text. Errors come back as RuntimeException.
   */
  private Map<String, String> getAllFields(String fields) {
    Map<String, String> result = new HashMap<String, String>();
    try {
      JsonElement json = getGson(this, fields).toJsonTree(this);
      JsonObject jsonObject = json.getAsJsonObject();
      java.util.Set<java.util.Map.Entry<String, JsonElement>> fieldList = jsonObject.entrySet();

      for (Map.Entry<String, JsonElement> singleField : fieldList) {
        String singleFieldValue = singleField.getValue().toString();
        if (singleFieldValue.startsWith("\"")) // Strings includes quotes from json perspective
          singleFieldValue = singleFieldValue.substring(1, singleFieldValue.length()-1);
        result.put(singleField.getKey(), singleFieldValue);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    return result;
  }

  /**
   * Per-field Gson filter; shouldSkipClass never excludes a whole class.
   */
  public static class ModelExclusionStrategy implements ExclusionStrategy {
    private IMChatContactsListInfoModel_ inst;
    private List<String> fields;
    /**
     * Made lazily on the first nullExclussion call and returned on later calls; it has no name
     * list.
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
    
    /**
     * A null or blank string means no name filter. Otherwise commas with any surrounding spaces
     * split it, so "data , code" becomes [data, code].
     */
    public ModelExclusionStrategy (IMChatContactsListInfoModel_ c, String fields) {
      this.inst = c;

      if (fields == null || fields.trim().equals("")) {
        this.fields = null;
      } else {
        this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
      }
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
      return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {

      if ((fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMChatContactsListInfoModel") && ! fields.contains(f.getName())) 
            || f.getDeclaringClass().getName().endsWith("_")
            || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
            || f.hasModifier(java.lang.reflect.Modifier.FINAL)
            || f.hasModifier(java.lang.reflect.Modifier.STATIC)
            || f.hasModifier(java.lang.reflect.Modifier.ABSTRACT)
            || f.hasModifier(java.lang.reflect.Modifier.TRANSIENT)
        ) {
        return true;
      }
      return false;
    }
  }
}
