/*
 * Serializes, parses and loads instances of NearThingsComplementModel through a GET for the
 * "complement" search type, with the caller's query text in the URL. getModel_ and getModelList_
 * either return blank instances under UseModel or fetch through getServerModel or getServerModels.
 * Those call requestToServer, which strips @tag(value) markers, asks getRequest for a request and
 * runs it on the shared OkHttp client. Bodies pass unchanged through processResponse and are
 * parsed by a per-call Gson filtered by ModelExclusionStrategy, then every parsed instance is
 * rebound to the caller's context.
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NearThingsComplementModel_
      extends NearThingsComplementModel
      implements Serializable {

   private static final long serialVersionUID = -2030719779765967535L;

   /**
    * Holds the context given to the private constructor or rebind. It stays null after the no-arg
    * constructor or Gson parsing, since fields of classes whose names end in "_" are never read
    * from JSON.
    */
   private Context context_;

   /**
    * Shared by all requests of this class; execute() blocks the calling thread until the response
    * arrives.
    */
   private static final OkHttpClient okHttpClient = new OkHttpClient();

   /**
    * init_ is empty, so construction and rebind do nothing beyond storing the context.
    */
   private NearThingsComplementModel_(Context context) {
      context_ = context;
      init_();
   }

   /**
    * Leaves context_ null; the server loaders call rebind on each parsed instance.
    */
   public NearThingsComplementModel_() {}

   public static NearThingsComplementModel_ getInstance_(Context context) {
      return new NearThingsComplementModel_(context);
   }

   private void ensureImports() {}

   private void init_() {
   }

   /**
    * Supplies a context after fromJson, listFromJson or Java deserialization, none of which set
    * one.
    */
   public void rebind(Context context) {
      context_ = context;
      init_();
   }

   public void modelInit_(String query,
                          String extra, String queryString) {
   }

   /**
    * Writes nothing, and readObject reads nothing, so context_ does not survive Java serialization
    * and a restored instance needs rebind.
    */
   @SuppressWarnings("unused")
   private void writeObject(ObjectOutputStream stream) throws IOException {
   }

   @SuppressWarnings("unused")
   private void readObject(ObjectInputStream stream) throws IOException,
         ClassNotFoundException {
   }

   public String toJson() {
      return toJson(null);
   }

   /**
    * fields is a comma-separated list that keeps only the named fields among those declared in
    * NearThingsComplementModel, so "data" keeps data; inherited fields are unaffected and nulls
    * are written as JSON null.
    */
   public String toJson(String fields) {
      return getGson(this, fields).toJson(this);
   }

   /**
    * No field list is used here, so every eligible field is read from the JSON.
    */
   public static NearThingsComplementModel_ fromJson(String json) {
      return getGson().fromJson(json, NearThingsComplementModel_.class);
   }

   public static NearThingsComplementModel_ fromJson(JsonElement json) {
      return getGson().fromJson(json, NearThingsComplementModel_.class);
   }

   /**
    * The anonymous TypeToken subclass carries the List element type at runtime, so elements become
    * NearThingsComplementModel_ instances.
    */
   public static List<NearThingsComplementModel_> listFromJson(String json) {
      Type founderSetType = new TypeToken<List<NearThingsComplementModel_>>() {
      }.getType();
      return getGson().fromJson(json, founderSetType);
   }

   public static List<NearThingsComplementModel_> listFromJson(JsonElement json) {
      Type founderSetType = new TypeToken<List<NearThingsComplementModel_>>() {
      }.getType();
      return getGson().fromJson(json, founderSetType);
   }

   private static Gson getGson() {
      return getGson(null, null);
   }

   private static Gson getGson(NearThingsComplementModel_ inst, String fields) {
      return getGsonBuilder(inst, fields).create();
   }

   /**
    * Each call builds a new builder, using the same rules for writing and reading.
    * excludeFieldsWithModifiers overrides Gson's default of static and transient, so those two are
    * named again with FINAL.
    */
   private static GsonBuilder getGsonBuilder(NearThingsComplementModel_ inst,
                                             String fields) {
      return new GsonBuilder().addSerializationExclusionStrategy(
            new ModelExclusionStrategy(inst, fields))
                              .addDeserializationExclusionStrategy(
                                    new ModelExclusionStrategy(inst, fields))
                              .excludeFieldsWithModifiers(Modifier.FINAL,
                                                          Modifier.STATIC,
                                                          Modifier.TRANSIENT)
                              .serializeNulls();
   }

   /**
    * Only action "complement" with a null instance yields a request. query is spliced in as is,
    * right after "type=complement&" and before the fixed parameters and ConstantConfig.BASE_QUERY,
    * so it must already be a valid, encoded query fragment such as "keyword=shoes". name is not
    * used, and a non-null instance, as from putServerModel, gives null.
    */
   private static Request getRequest(String query, String action, String name,
                                     NearThingsComplementModel_ instance) {

      if (action.equals("complement") &&
          instance == null) {

         Request.Builder builder = new Request.Builder();
         Request request = builder.url("http://api.example/v1/searches?type=complement&" + query +
                                       "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY)
                                  .build();
         return request;
      }
      return null;
   }

   /**
    * Hands the body back unchanged; parsing happens in the callers of requestToServer.
    */
   private static String processResponse(String response, String query,
                                         String action, String name,
                                         NearThingsComplementModel_ instance) {

      return response;
   }

   /**
    * Returns null for a null response, an empty JSON array, or JSON that is neither array nor
    * object, and getModel_ turns that null into a blank instance. A non-empty array contributes
    * only its first element. Malformed JSON becomes ServerJsonParseException carrying the raw
    * response.
    */
   private static NearThingsComplementModel_ getServerModel(Context context,
                                                            String query,
                                                            String action,
                                                            String name) {

      NearThingsComplementModel_ result = null;
      String response = requestToServer(query, action, name, null);
      if (response != null) {
         try {
            JsonElement elem = new JsonParser().parse(response);
            if (elem.isJsonArray()) {
               if (elem.getAsJsonArray().size() == 0) {
                  return result;
               } else {
                  elem = elem.getAsJsonArray().get(0);
               }
            }
            if (elem.isJsonObject()) {
               result = fromJson(elem);
               if (result != null) {
                  result.rebind(context);
               }
            }
         } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
         }
      }
      return result;
   }

   /**
    * Returns this without any request when query is exactly "server-ignore". Otherwise getRequest
    * returns null for a non-null instance, so the result is this only when the stripped action is
    * empty, since requestToServer then gives "", and null for any other action.
    */
   private NearThingsComplementModel_ putServerModel(String query,
                                                     String action, String name) {

      String response = null;
      if (!query.equals("server-ignore")) {
         response = requestToServer(query, action, name, this);
         if (response == null) {
            return null;
         }
      }
      return this;
   }

   /**
    * Never returns null: a null response, or JSON that is neither object nor array, gives an empty
    * list. An object yields a one-element list and an array is parsed whole, each element rebound
    * to context. Parse errors surface as ServerJsonParseException with the raw response.
    */
   private static List<NearThingsComplementModel_> getServerModels(Context context,
                                                                   String query,
                                                                   String action,
                                                                   String name) {

      String response = requestToServer(query, action, name, null);
      List<NearThingsComplementModel_> result;
      if (response == null) {
         result = new ArrayList<NearThingsComplementModel_>();
      } else {
         try {
            JsonElement elem = new JsonParser().parse(response);
            if (elem.isJsonObject()) {
               result = new ArrayList<NearThingsComplementModel_>();
               NearThingsComplementModel_ inst = fromJson(elem);
               if (inst != null) {
                  inst.rebind(context);
               }
               result.add(inst);

            } else if (elem.isJsonArray()) {
               Type founderSetType = new TypeToken<List<NearThingsComplementModel_>>() {
               }.getType();
               result = getGson().fromJson(elem, founderSetType);
               for (NearThingsComplementModel_ inst : result) {
                  inst.rebind(context);
               }
            } else {
               result = new ArrayList<NearThingsComplementModel_>();
            }
         } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
         }
      }
      return result;
   }

   private static String requestToServer(String query, String action,
                                         String name,
                                         NearThingsComplementModel_ instance) {

      String result = null;
      Response response = null;

      // Markers like @server(value) keep their value; any other @tag(value) is dropped
      Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");

      Matcher matcher = pattern.matcher(query);
      // The matcher walks the original query while the variable is reassigned; since
      // String.replace replaces every copy of the matched text, duplicate markers all go at the
      // first match.
      while (matcher.find()) {
         if (matcher.group(1)
                    .equals("server")) {
            query = query.replace(matcher.group(0), matcher.group(2));
         } else {
            query = query.replace(matcher.group(0), "");
         }
      }
      // Same pass for action, with a fresh matcher. The value stops at the first ")", so
      // "@server(a)b)" becomes "ab)".
      matcher = pattern.matcher(action);
      while (matcher.find()) {
         if (matcher.group(1)
                    .equals("server")) {
            action = action.replace(matcher.group(0), matcher.group(2));
         } else {
            action = action.replace(matcher.group(0), "");
         }
      }

      try {
         Request request = getRequest(query, action, name, instance);
         // With no request, an action that is empty after stripping returns "" and any other
         // action returns null; getServerModel and getServerModels treat "" as JSON with no model.
         if (request == null) {
            if (action.equals("")) {
               result = "";
            } else {
               result = null;
            }
         } else {
            response = okHttpClient.newCall(request)
                                   .execute();
            // string() buffers the whole body before processResponse receives it.
            if (response.isSuccessful()) {
               result = processResponse(response.body()
                                               .string(), query,
                                        action, name, instance);
            } else {
               throw new ServerResponseException(response);
            }
         }
      } catch (IOException e) {
         throw new RuntimeException(e);
      } catch (JsonParseException e) {
         throw new ServerJsonParseException(response);
      }
      return result;
   }

   /**
    * annotations must not be null. UseModel is checked first, so with it nothing is fetched even
    * when ServerModel is also present. The other two branches are alike: a null from
    * getServerModel becomes a blank instance with context, so the result is never null.
    */
   public static NearThingsComplementModel_ getModel_(Context context,
                                                      String query, String action,
                                                      String name, List<Class<? extends Annotation>> annotations
   ) {

      NearThingsComplementModel_ result;
      if (annotations.contains(UseModel.class)) {
         result = new NearThingsComplementModel_(context);

      } else if (annotations.contains(ServerModel.class)) {
         result = getServerModel(context, query, action, name);
         if (result == null) {
            result = new NearThingsComplementModel_(context);
         }

      } else {
         result = getServerModel(context, query, action, name);
         if (result == null) {
            result = new NearThingsComplementModel_(context);
         }
      }
      return result;

   }

   /**
    * With UseModel no request is made and only count entries matter, e.g. "count=1$keyword=shoes"
    * gives one blank model and an empty query gives an empty list. Otherwise the list comes from
    * getServerModels.
    */
   public static List<NearThingsComplementModel_> getModelList_(Context context,
                                                                String query,
                                                                String action, String name, List<Class<? extends Annotation
                                                                      >> annotations
   ) {

      List<NearThingsComplementModel_> result;

      if (annotations.contains(UseModel.class)) {

         result = new ArrayList<NearThingsComplementModel_>();

         // A "count=N" entry creates N empty models
         if (!query.equals("")) {
            // Entries are separated by "$". For example, "count=3" adds three models.
            String[] querys = query.split("\\$");
            for (String singleQuery : querys) {
               // The key ends at the first "=". An entry lacking "=" makes substring throw
               // StringIndexOutOfBoundsException, and a non-numeric count makes Integer.valueOf
               // throw NumberFormatException.
               String key = singleQuery.substring(0, singleQuery.indexOf("="));
               String value = singleQuery.substring(singleQuery.indexOf("=") + 1);

               if (key.equals("count")) {
                  for (int i = 0; i < Integer.valueOf(value); i++) {
                     result.add(new NearThingsComplementModel_(context));
                  }
               }
            }
         }
      } else if (annotations.contains(ServerModel.class)) {
         result = getServerModels(context, query, action, name);

      } else {
         result = getServerModels(context, query, action, name);
         if (result == null || result.isEmpty()) {
            result = new ArrayList<NearThingsComplementModel_>();
         }
      }
      return result;
   }

   /**
    * Tells Gson per field whether to skip it. A new pair, one for each direction, is built on
    * every getGsonBuilder call, so a field list applies to one conversion only.
    */
   public static class ModelExclusionStrategy
         implements ExclusionStrategy {

      private static ModelExclusionStrategy nullExclussionInstance;
      private List<String> fields;
      private NearThingsComplementModel_ inst;

      /**
       * Builds a strategy with no field list on first use and returns that same one afterwards; it
       * applies only the fixed rules.
       */
      public static ModelExclusionStrategy nullExclussion() {
         if (nullExclussionInstance == null) {
            nullExclussionInstance = new ModelExclusionStrategy(null, null);
         }
         return nullExclussionInstance;
      }

      public void clearExclusion() {}

      /**
       * Whitespace is removed only around commas, not at the ends, so "data , x" gives [data, x]
       * while " data" keeps its space and would not match. Null or blank disables the filter.
       */
      public ModelExclusionStrategy(NearThingsComplementModel_ instance, String fields) {
         inst = instance;
         if (fields == null || fields.trim()
                                     .equals("")) {
            this.fields = null;
         } else {
            this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
         }
      }

      @Override
      public boolean shouldSkipClass(Class<?> arg0) {
         return false;
      }

      /**
       * shouldSkipClass skips nothing, so every exclusion is decided here. For example, with list
       * "x", the field data declared in NearThingsComplementModel is skipped.
       */
      @Override
      public boolean shouldSkipField(FieldAttributes f) {

         // The field list filters only fields declared directly in NearThingsComplementModel;
         // inherited fields are kept. Fields of "_" classes and of Model are always dropped, as are
         // final, static, abstract and transient ones.
         return (fields != null &&
                 f.getDeclaringClass()
                  .getName()
                  .equals("com.sellero.shop.rpc.NearThingsComplementModel") &&
                 !fields.contains(f.getName())) ||
                f.getDeclaringClass()
                 .getName()
                 .endsWith("_") ||
                f.getDeclaringClass()
                 .getCanonicalName()
                 .equals(Model.class.getCanonicalName()) ||
                f.hasModifier(Modifier.FINAL) ||
                f.hasModifier(Modifier.STATIC) ||
                f.hasModifier(Modifier.ABSTRACT) ||
                f.hasModifier(Modifier.TRANSIENT);
      }
   }



   /**
    * Turns this instance's JSON tree into a map of names to text, filtered by properties as in
    * toJson. Only the outer quotes of string values are removed, so escapes remain: a"b comes out
    * as a\"b. A null data gives "null", and a list gives its JSON array text. Any failure is
    * rethrown as RuntimeException.
    */
   private Map<String, String> getAllFields(String properties) {
      Map<String, String> result = new HashMap<String, String>();
      Set<Map.Entry<String, JsonElement>> asMap;
      try {
         asMap = getGson(this, properties).toJsonTree(this)
                                          .getAsJsonObject()
                                          .entrySet();
         for (Map.Entry<String, JsonElement> jsonElement : asMap) {
            String value = jsonElement.getValue()
                                      .toString();

            if (value.startsWith("\"")) {
               value = value.substring(1, value.length() - 1);
            }
            result.put(jsonElement.getKey(), value);
         }
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
      return result;
   }

}
