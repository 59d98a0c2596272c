/*
 * Wraps the "my group chats" model with JSON mapping and a blocking HTTP GET. getModel_ and
 * getModelList_ choose a path from the fragment's annotations. With UseModel they build blank
 * instances locally. Otherwise they call requestToServer, which rewrites @name(...) markers, gets
 * a GET from getRequest and returns the body; getServerModel or getServerModels then turn that
 * JSON into instances bound to the Context. Every JSON conversion goes through Gson built with
 * ModelExclusionStrategy, and one static OkHttpClient serves all requests on the calling thread.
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IMChatGetMyGroupModel_ extends IMChatGetMyGroupModel implements Serializable {

   private static final long serialVersionUID = -2030719779765967535L;
   /**
    * Shared by every instance and static helper; execute() blocks the calling thread, which on
    * Android must not be the main thread.
    */
   private static final OkHttpClient okHttpClient = new OkHttpClient();
   /**
    * Set only by the Context constructor or rebind; instances made through the no-argument
    * constructor, as Gson does, keep it null until rebind.
    */
   private Context context;

   private IMChatGetMyGroupModel_(Context context) {
      this.context = context;
      this.init_();
   }

   public IMChatGetMyGroupModel_() {
   }

   public static IMChatGetMyGroupModel_ getInstance_(Context context) {
      return (IMChatGetMyGroupModel_)(new IMChatGetMyGroupModel_(context));
   }

   private void init_() {
   }

   /**
    * Gives instances parsed from JSON a Context; getServerModel and getServerModels call it on
    * their parsed results.
    */
   public void rebind(Context context) {
      this.context = context;
      this.init_();
   }

   /**
    * Writes nothing for this class's own fields, so context does not survive Java serialization
    * and has to be set again with rebind.
    */
   private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
   }

   private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
   }

   private void ensureImports() {
   }

   /**
    * The modifier flags are java.lang.reflect.Modifier values for final (16), static (8) and
    * transient (128). serializeNulls keeps null fields as explicit JSON nulls, which getAllFields
    * later turns into the text "null".
    */
   private static GsonBuilder getGsonBuilder(IMChatGetMyGroupModel_ inst, String selectedFields) {
      return (new GsonBuilder()).addSerializationExclusionStrategy(new IMChatGetMyGroupModel_.ModelExclusionStrategy(inst, selectedFields)).addDeserializationExclusionStrategy(new IMChatGetMyGroupModel_.ModelExclusionStrategy(inst, selectedFields)).excludeFieldsWithModifiers(new int[]{16, 8, 128}).serializeNulls();
   }

   /**
    * Only the action "imchat_my_group" with no instance (a load) yields a request; anything else
    * gives null, which requestToServer maps to null or "". params is pasted into the query string
    * without encoding, so it must already look like "key=value&key=value". The builder's default
    * method is GET.
    */
   private static Request getRequest(String params, String action, String selectedFields, IMChatGetMyGroupModel_ inst) {
      Request.Builder builder = null;
      if(action.equals("imchat_my_group") && inst == null) {
         builder = new Request.Builder();
         builder.url("http://api.shop-server.example/interfaceChat?action=get_my_group_chat&" + params + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
      }

      return builder==null?null:builder.build();
   }

   /**
    * Per-action post-processing hook; here the body passes through unchanged.
    */
   private static String processResponse(String response, String params, String action, String selectedFields, IMChatGetMyGroupModel_ inst) {
      return response;
   }

	/**
	 * With UseModel no request is made. In both other branches a server load is tried, and a blank
	 * instance bound to c replaces a null result, so the method never returns null; request and
	 * JSON failures still propagate as exceptions.
	 */
	public static IMChatGetMyGroupModel_ getModel_(Context c, String params, String action, String selectedFields, List<Class<? extends Annotation>> annotationsOnFragment) {
	   IMChatGetMyGroupModel_ inst = null;
	   if(annotationsOnFragment.contains(UseModel.class)) {
	      inst = new IMChatGetMyGroupModel_(c);
	   } else if(annotationsOnFragment.contains(ServerModel.class)) {
	      inst = getServerModel(c, params, action, selectedFields);
	      if(inst == null) {
	         inst = new IMChatGetMyGroupModel_(c);
	      }

	   } else {
	      inst = getServerModel(c, params, action, selectedFields);
	      if(inst == null) {
	         inst = new IMChatGetMyGroupModel_(c);
	      }

	   }
	   return inst;
	}

	public static List<IMChatGetMyGroupModel_> getModelList_(Context c, String params, String action, String selectedFields, List<Class<? extends Annotation>> annotationsOnFragment) {
	   List list = null;
	   if(annotationsOnFragment.contains(UseModel.class)) {
	      list = new ArrayList();
	      // params is split on "$" and each piece must contain "=", or substring gets index -1 and
	      // throws. Example: "count=3$x=1" yields three blank instances, and x is ignored. A
	      // non-numeric count makes Integer.valueOf throw NumberFormatException.
	      if(!params.equals("")) {
	         String[] paramList = params.split("\\$");
	         int paramCount = paramList.length;

	         for(int i = 0; i < paramCount; ++i) {
	            String param = paramList[i];
	            String paramName = param.substring(0, param.indexOf("="));
	            String paramValue = param.substring(param.indexOf("=") + 1);
	            if(paramName.equals("count")) {
	               int count = Integer.valueOf(paramValue).intValue();

	               for(int j = 0; j < count; ++j) {
	                  IMChatGetMyGroupModel_ inst = new IMChatGetMyGroupModel_(c);
	                  list.add(inst);
	               }
	            }
	         }
	      }
	   } else if(annotationsOnFragment.contains(ServerModel.class)) {
	      list = getServerModels(c, params, action, selectedFields);
	   } else {
	      list = getServerModels(c, params, action, selectedFields);
	      // Only this branch replaces a null or empty server list with a new empty list; the
	      // ServerModel branch returns the list as received.
	      if(list == null || list.isEmpty()) {
	         list = new ArrayList();
	      }
	   }
	   return list;
	}

  public void modelInit_(String params, String action, String selectedFields) {
   }

  public String toJson() {
      // A null selection means every field that passes the modifier and class rules is written.
      return this.toJson((String)null);
   }

   public String toJson(String selectedFields) {
      return getGson(this, selectedFields).toJson(this);
   }

   public static IMChatGetMyGroupModel_ fromJson(String value) {
      return (IMChatGetMyGroupModel_)getGson().fromJson(value, IMChatGetMyGroupModel_.class);
   }

   public static IMChatGetMyGroupModel_ fromJson(JsonElement element) {
      return (IMChatGetMyGroupModel_)getGson().fromJson(element, IMChatGetMyGroupModel_.class);
   }

   public static List<IMChatGetMyGroupModel_> listFromJson(String value) {
      // The anonymous TypeToken keeps the generic element type, so Gson builds
      // IMChatGetMyGroupModel_ elements rather than maps.
      Type type = new TypeToken<List<IMChatGetMyGroupModel_>>(){}.getType();
      return (List)getGson().fromJson(value, type);
   }

   public static List<IMChatGetMyGroupModel_> listFromJson(JsonElement element) {
      Type type = new TypeToken<List<IMChatGetMyGroupModel_>>(){}.getType();
      return (List)getGson().fromJson(element, type);
   }

   private static Gson getGson() {
      return getGson((IMChatGetMyGroupModel_)null, (String)null);
   }

   private static Gson getGson(IMChatGetMyGroupModel_ inst, String selectedFields) {
      return getGsonBuilder(inst, selectedFields).create();
   }

   /**
    * Returns the processed body on a 2xx status. If no request fits, it returns "" for an empty
    * action and null for any other action. A non-2xx status throws ServerResponseException, and an
    * IOException is wrapped in a RuntimeException.
    */
   private static String requestToServer(String params, String action, String selectedFields, IMChatGetMyGroupModel_ inst) {
      Response response = null;
      // "@server(value)" markers are replaced by their value, any other "@name(value)" marker is dropped
      Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
      Matcher matcher = pattern.matcher(params);

      // The matcher scans the original params while replace edits the copy and replaces every
      // equal occurrence, so a repeated marker is fully handled on its first find. Example:
      // "uid=1&@server(page=2)&@cache(x)" becomes "uid=1&page=2&".
      while(matcher.find()) {
         if(matcher.group(1).equals("server")) {
            params = params.replace(matcher.group(0), matcher.group(2));
         } else {
            params = params.replace(matcher.group(0), "");
         }
      }

      pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
      // Markers in action get the same treatment, so the names compared in getRequest are the
      // cleaned ones.
      matcher = pattern.matcher(action);
      while(matcher.find()) {
         if(matcher.group(1).equals("server")) {
            action = action.replace(matcher.group(0), matcher.group(2));
         } else {
            action = action.replace(matcher.group(0), "");
         }
      }

      String result;
      try {
         Request request = getRequest(params, action, selectedFields, inst);
         if(request == null) {
            if(action.equals("")) {
               result = "";
               return result;
            }

            String noResult = null;
            return noResult;
         }

         response = okHttpClient.newCall(request).execute();
         if(response.isSuccessful()) {
            // body().string() reads the whole body and closes it.
            result = response.body().string();
            result = processResponse(result, params, action, selectedFields, inst);
            return result;
         }

         throw new ServerResponseException(response);
      } catch (IOException e) {
         throw new RuntimeException(e);
      } catch (JsonParseException e) {
         throw new ServerJsonParseException(response);
      }
   }

   /**
    * An array response contributes only its first element. An empty array, a non-object element or
    * a null response all give null. Example: "[{...},{...}]" parses just the first object.
    */
   @SuppressWarnings("resource")
   private static IMChatGetMyGroupModel_ getServerModel(Context c, String params, String action, String selectedFields) {
      IMChatGetMyGroupModel_ inst = null;
      String response = requestToServer(params, action, selectedFields, (IMChatGetMyGroupModel_)null);
      if(response != null) {
         try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(response);
            if(element.isJsonArray()) {
               if(element.getAsJsonArray().size() == 0) {
                  return inst;
               }

               element = (JsonElement)element.getAsJsonArray().get(0);
            }

            if(!element.isJsonObject()) {
               return inst;
            } else {
               inst = (IMChatGetMyGroupModel_)fromJson(element);
               if(inst!=null)
                  inst.rebind(c);
               return inst;
            }
         } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(response, e);
         }
      } else {
         return inst;
      }
   }

   /**
    * "server-ignore" skips the network and returns this. Otherwise the method returns this when
    * requestToServer gives any non-null text, including "", and null when it gives null.
    */
   private IMChatGetMyGroupModel_ putServerModel(String params, String action, String selectedFields) {
      if(params.equals("server-ignore")) {
         return this;
      } else if(requestToServer(params, action, selectedFields, this) != null) {
         return this;
      } else {
         return null;
      }
   }

	/**
	 * Response mapping: null gives an empty list; a single object gives a one-element list; an
	 * array has every element parsed and rebound; any other JSON value, such as a string, number
	 * or null, gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	private static List<IMChatGetMyGroupModel_> getServerModels(Context c, String params, String action, String selectedFields) {
	   String response = requestToServer(params, action, selectedFields, (IMChatGetMyGroupModel_)null);
	   List list;
	   if(response == null) {
	      list = new ArrayList();
	      return list;
	   } else {
	      try {
	         JsonParser parser = new JsonParser();
	         JsonElement element = parser.parse(response);
	         IMChatGetMyGroupModel_ inst;
	         if(element.isJsonObject()) {
	            list = new ArrayList();
	            inst = (IMChatGetMyGroupModel_)fromJson(element);
	            if(inst != null) {
	               inst.rebind(c);
	            }
	            
	            list.add(inst);
	            return list;
	         } else if(!element.isJsonArray()) {
	            list = new ArrayList();
	            return list;
	         } else {
	            Type listType = new TypeToken<List<IMChatGetMyGroupModel_>>(){}.getType();
	            list = (List)getGson().fromJson(element, listType);
	            Iterator iterator = list.iterator();
	
	            while(iterator.hasNext()) {
	               inst = (IMChatGetMyGroupModel_)iterator.next();
	               inst.rebind(c);
	            }
	
	            return list;
	         }
	      } catch (com.google.gson.JsonParseException e) {
	         throw new ServerJsonParseException(response, e);
	      }
	   }
	}

   /**
    * Serializes this with the same field selection, then flattens the top-level entries to
    * strings. JSON strings lose their outer quotes but keep their escapes; numbers and booleans
    * keep their text; nulls become "null"; nested objects stay as JSON text. Example:
    * {"uid":"7","n":3} becomes uid=7, n=3. Any failure is rethrown as a RuntimeException.
    */
   private Map<String, String> getAllFields(String selectedFields) {
      HashMap fieldsMap = new HashMap();

      try {
         Gson gson = getGson(this, selectedFields);
         JsonElement obj = gson.toJsonTree(this);
         Iterator iterator = obj.getAsJsonObject().entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String value = ((JsonElement)entry.getValue()).toString();
            if(value.startsWith("\"")) {
               value = value.substring(1, value.length() - 1);
            }

            fieldsMap.put(entry.getKey(), value);
         }

         return fieldsMap;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   public static class ModelExclusionStrategy implements ExclusionStrategy {

      private List<String> fields;
      /**
       * Created on the first nullExclussion call and reused after that.
       */
      private static IMChatGetMyGroupModel_.ModelExclusionStrategy nullExclussionInstance = null;
      private IMChatGetMyGroupModel_ inst;

      public static IMChatGetMyGroupModel_.ModelExclusionStrategy nullExclussion() {
         if(nullExclussionInstance == null) {
            nullExclussionInstance = new IMChatGetMyGroupModel_.ModelExclusionStrategy((IMChatGetMyGroupModel_)null, (String)null);
         }

         return nullExclussionInstance;
      }

      /**
       * selectedFields is split on commas, trimming the whitespace around them, so "uid , ticket"
       * gives [uid, ticket]. Null or blank input leaves fields null, which means no selection.
       */
      public ModelExclusionStrategy(IMChatGetMyGroupModel_ inst, String selectedFields) {
         this.inst = inst;
         if(selectedFields != null && !selectedFields.trim().equals("")) {
            this.fields = Arrays.asList(selectedFields.split("\\s*[,]\\s*"));
         } else {
            this.fields = null;
         }

      }

      @Override
      public boolean shouldSkipClass(Class<?> clazz) {
         return false;
      }

      @Override
      public boolean shouldSkipField(FieldAttributes f) {
         // By Java precedence a field is skipped when a selection exists and the field is declared
         // in IMChatGetMyGroupModel but not listed, or when its declaring class name ends with "_"
         // (so context is never written). Otherwise it is skipped when declared in the
         // activeandroid Model class or when it carries the modifier 16, 8, 1024 or 128. Fields
         // declared in other classes, such as BaseModel, ignore the selection.
         return this.fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMChatGetMyGroupModel") && !this.fields.contains(f.getName()) || f.getDeclaringClass().getName().endsWith("_")?true:(f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())?true:(f.hasModifier(16)?true:(f.hasModifier(8)?true:(f.hasModifier(1024)?true:f.hasModifier(128)))));
      }

      public void clearExclusion() {
      }
   }
}
