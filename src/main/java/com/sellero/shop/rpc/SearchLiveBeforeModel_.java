/*
 * Wraps SearchLiveBeforeModel so its data can be fetched over HTTP and read or written as JSON
 * with Gson. getModel_ and getModelList_ decide by the caller's annotation list whether to build
 * local instances (UseModel) or to go through getServerModel or getServerModels, which call
 * requestToServer and parse the text it returns. requestToServer first rewrites @name(...)
 * statements in preload and method, then getRequest builds a GET for the method "liveSearchBefore"
 * only, putting the cleaned preload, URL-encoded, into the key parameter. Gson is built anew per
 * call with a ModelExclusionStrategy, so preload serves as key value, count spec or field list
 * depending on the path.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.ConstantConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchLiveBeforeModel_ extends SearchLiveBeforeModel implements java.io.Serializable
{
	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Shared by every request this class sends.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Bound by the context constructor or rebind; declared in a class whose name ends in "_", so
	 * JSON never carries it and parsed instances need rebind to get it back.
	 */
	private android.content.Context context;
	
	private SearchLiveBeforeModel_(android.content.Context context) {
	    this.context = context;
	    init_();
	}

	/**
	 * Used when no context is at hand, for example by Gson; context stays null until rebind.
	 */
	public  SearchLiveBeforeModel_() {
	    super();
	}

	/**
	 * @return A new instance of the model bound to the given Context.
	 */
	public static SearchLiveBeforeModel_ getInstance_(android.content.Context context)
	{
        return new SearchLiveBeforeModel_(context);
    }
	
 	private void init_() {
	}

	/**
	 * This rebinds the Context of this model to the new Context.
	 */
	public void rebind(android.content.Context context) {
	    this.context = context;
	    init_();
	}

	/**
	 * The fields declared in this class, context among them, are skipped by Java serialization
	 * because neither hook calls the default read or write.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    }

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException  {
    }
    
    private void ensureImports() { 
        
    }

	/**
	* @return Returns a GsonBuilder to be used to parse a Gson
	*/
	private static com.google.gson.GsonBuilder getGsonBuilder(SearchLiveBeforeModel_ model, String preload)
	{
		// Separate but identical strategies for writing and reading keep both directions filtered
		// the same way; null fields are written as JSON null.
		return new com.google.gson.GsonBuilder()
				.addSerializationExclusionStrategy(new SearchLiveBeforeModel_.ModelExclusionStrategy(model, preload))
				.addDeserializationExclusionStrategy(new SearchLiveBeforeModel_.ModelExclusionStrategy(model, preload))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
	}
	
	/**
	* @return Returns a request instance if request is to be sended or null. If the method calls an id it is ignored by the getRequest
	*/
	private static Request getRequest(String preload, final String method, final String id, final SearchLiveBeforeModel_ objectWithData)
	{
		Request req = null;
		// A request exists only for the fetch "liveSearchBefore" with no object attached;
		// otherwise null comes back and requestToServer returns "" for an empty method or null for
		// any other.
		if (method.equals("liveSearchBefore") && objectWithData == null)
		{
			Request.Builder builder = new Request.Builder();
			// preload, already stripped of statements, becomes the key value: "@server(red shoes)"
			// reaches here as "red shoes" and is sent as key=red+shoes. id is not used.
			String requestUrl = "http://api.shop.example/interface?action=liveSearchBefore&key="+encodeQueryValue(preload)+"&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY ;
			builder.url(requestUrl);
			req = builder.build();
		}
		
		return req;
    }

	private static String encodeQueryValue(String value)
	{
		try {
			// UTF-8 is a charset every Java platform must support, so the catch only rethrows; a
			// space encodes as '+' and '&' as %26.
			return java.net.URLEncoder.encode(value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	* @return Process the response got for a request. This should return the exact response to be parsed into json
	* An opportunity to modify json returned to the RESTful service before DSL model parses it
	*/
	private static String processResponse(String response, String preload, final String method, final String id, final SearchLiveBeforeModel_ objectWithData) 
	{
		String jsonResponse = response;
		
		return jsonResponse;
	}

	/**
	* @return Returns a single instance of the Model
	*/
	public static SearchLiveBeforeModel_ getModel_(android.content.Context context, String preload, final String method, final String id, java.util.List<Class<? extends java.lang.annotation.Annotation>> annotations) 
	{
		SearchLiveBeforeModel_ result;
		
		// annotations must be non-null. With UseModel the result is a local instance and no
		// request is made, even if ServerModel is also listed; otherwise a fetch is tried and a
		// null result is replaced by a fresh bound instance, so null is never returned.
		if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) 
		{
			result = new SearchLiveBeforeModel_(context);
		}  
		else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) 
		{
            result = getServerModel(context, preload, method, id);
            if (result == null)
            	result = new SearchLiveBeforeModel_(context);
		} 
		else
		{
			result = getServerModel(context, preload, method, id);
			if (result == null)
                result = new SearchLiveBeforeModel_(context);
		}
			
		return result;
	}
	
	/**
	* @return Returns a List instance of the Model
	*/
	public static List<SearchLiveBeforeModel_> getModelList_(android.content.Context context, String preload, final String method, final String id, java.util.List<Class<? extends java.lang.annotation.Annotation>> annotations) {
		List<SearchLiveBeforeModel_> result;
		
		if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
			result = new ArrayList<SearchLiveBeforeModel_>();
			// preload must be non-null and is read here as '$'-separated var=val pairs, of which
			// only count matters: "count=2$key=x" gives two fresh instances. Each piece needs an
			// '=', or substring throws StringIndexOutOfBoundsException; a non-numeric count throws
			// NumberFormatException.
			if (!preload.equals(""))
			{
				String[] split = preload.split("\\$");
				for(String tmp : split)
				{
					String var = tmp.substring(0, tmp.indexOf("="));
					String val = tmp.substring(tmp.indexOf("=") + 1);
					if (var.equals("count"))
					{
						int cant = Integer.valueOf(val);
						for(int i = 0; i < cant; i++)
						{
							result.add(new SearchLiveBeforeModel_(context));
						}
					}
				}
			}
		}  
		else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
			// No fallback is needed because getServerModels builds a list in every branch.
			result = getServerModels(context, preload, method, id);
		} 
		else
		{
			result = getServerModels(context, preload, method, id);
			if (result == null || result.isEmpty())
			{
				result = new ArrayList<SearchLiveBeforeModel_>();
			}
		}
			
		return result;
    }

	public void modelInit_(String preload, final String method, final String id)
	{
	}
	
	public java.lang.String toJson()
	{
		// No name filtering; all fields the remaining rules allow are written.
		return toJson(null);	
	}
	
	public java.lang.String toJson(String preload)
	{
		// A comma list such as "id, name" restricts output to those fields among the ones declared
		// in SearchLiveBeforeModel.
		return getGson(this, preload).toJson(this);
	}
	
	/**
	 * @return An instance of this Class from json
	 */
	public static SearchLiveBeforeModel_ fromJson(java.lang.String json)
	{
		// Uses the unfiltered Gson; the result's context is null until rebind.
		return SearchLiveBeforeModel_.getGson().fromJson(json, SearchLiveBeforeModel_.class);
	}
	
	/**
	 * @return An instance of this Class from json
	 */
	public static SearchLiveBeforeModel_ fromJson(com.google.gson.JsonElement json)
	{
		return SearchLiveBeforeModel_.getGson().fromJson(json, SearchLiveBeforeModel_.class);
	}
	
	/**
	 * @return A list of instances of this Class from json
	 */
	public static java.util.List<SearchLiveBeforeModel_> listFromJson(java.lang.String json)
	{
		// The TypeToken subclass carries the element type, so items come back as
		// SearchLiveBeforeModel_ and not as maps.
		java.lang.reflect.Type sourceListType = new com.google.gson.reflect.TypeToken<List<SearchLiveBeforeModel_>>(){}.getType();
		return getGson().fromJson(json, sourceListType);
	}
	
	/**
	 * @return A list of instances of this Class from json
	 */
	public static java.util.List<SearchLiveBeforeModel_> listFromJson(com.google.gson.JsonElement json)
	{
		java.lang.reflect.Type sourceListType = new com.google.gson.reflect.TypeToken<List<SearchLiveBeforeModel_>>(){}.getType();
		return getGson().fromJson(json, sourceListType);
	}
	
	/**
	 * @return The default Gson of the Model without restrictions
	 */
	private static Gson getGson() 
	{
		return SearchLiveBeforeModel_.getGson(null, null);
    }
	
	/**
	 * @return a Gson instance
	 */	
	private static Gson getGson(SearchLiveBeforeModel_ object, String preload) 
	{
		// Not cached, since each strategy is tied to its model and preload.
		return SearchLiveBeforeModel_.getGsonBuilder(object, preload).create();
    }
	
	/**
	 * Make a RPC call to the RESTFul Service
	 */
	private static String requestToServer(String preload, String method, final String id, final SearchLiveBeforeModel_ objectWithId)
	{
        Response response = null;    
        String result = null;
        
        // In preload, @server(args) is replaced by args and every other @name(args) is deleted:
        // "@cache(x)shoes" becomes "shoes". This matters here because the result is the key value
        // sent to the server.
        Pattern statementPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher = statementPattern.matcher(preload);
		while (matcher.find()) {
			String func = matcher.group(1);
			if(func.equals("server")) {
				String param = matcher.group(2);
				preload = preload.replace(matcher.group(0), param);
			} else {
				preload = preload.replace(matcher.group(0), "");
			}
		}
		
		// Every statement in method is rewritten, so "@server(liveSearchBefore)" resolves
		// to the name getRequest matches.
		Pattern statementPattern2 = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher2 = statementPattern2.matcher(method);
		while (matcher2.find()) {
			String func = matcher2.group(1);
			if(func.equals("server")) {
				String param = matcher2.group(2);
				method = method.replace(matcher2.group(0), param);
			} else {
				method = method.replace(matcher2.group(0), "");
			}
		}
		
        try {
        	
        	Request req = getRequest(preload, method, id, objectWithId);
        	// Without a request nothing is sent; an empty method gives "" and any other gives
        	// null, which the callers read as no data.
        	if (req == null)
        	{
        		if (method.equals(""))
        			result = "";
        	}
        	else
        	{
	            response = SearchLiveBeforeModel_.okHttpClient.newCall(req).execute();
	            // A non-2xx status throws ServerResponseException; network or read failures arrive
	            // as IOException and are rethrown as RuntimeException.
	            if (!response.isSuccessful()) 
	            	throw new com.ixrilix.declex.api.server.ServerResponseException(response);
	            
	            String jsonResponse = response.body().string();
	            result = SearchLiveBeforeModel_.processResponse(jsonResponse, preload, method, id, objectWithId); 
        	}
        } catch (IOException e) {
        	
            throw new RuntimeException(e);
            
        } catch(com.google.gson.JsonParseException e)
        {
        	
        	throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
        }
		return result;
	}
	
	/**
	 * @return the model from the RPC call
	 */
	private static SearchLiveBeforeModel_ getServerModel(android.content.Context context, String preload, final String method, final String id) 
	{
        SearchLiveBeforeModel_ result = null;
        
        // Passing null as the object is what lets getRequest build the fetch.
        String jsonResponse = requestToServer(preload, method, id, null);
        
        if (jsonResponse != null)
        {
        	try
        	{
	            JsonParser parser = new JsonParser();  
	            JsonElement jsonElement = parser.parse(jsonResponse);
	            
	            // Only the first element of an array is used; an empty array, or a value that is
	            // not an object after this step, returns null so getModel_ falls back to a new
	            // instance.
	            if (jsonElement.isJsonArray())
	            {
	            	if (jsonElement.getAsJsonArray().size() != 0)
	            		jsonElement = jsonElement.getAsJsonArray().get(0);
	            	else
	            		return null;
	            }
	            
	            if (!jsonElement.isJsonObject())
	            	return null;
	            
	            result = SearchLiveBeforeModel_.fromJson(jsonElement);
	            
	            if (result != null)
	            	result.rebind(context);
        	}catch (com.google.gson.JsonParseException e) 
        	{
        		// Carries the raw response text along with the parse error.
        		throw new com.ixrilix.declex.api.server.ServerJsonParseException(jsonResponse, e);
            }
        }
		return result;
	}
	
	private SearchLiveBeforeModel_ putServerModel(String preload, final String method, final String id) 
	{
        SearchLiveBeforeModel_ result = null;
        
        // preload must be non-null; "server-ignore" returns this at once. Any other value sends
        // this along as objectWithId, so no request is built and the result is this for an empty
        // method and null for the rest.
        if (!preload.equals("server-ignore"))
        {       		
	        String jsonResponse = requestToServer(preload, method, id, this);
	        if (jsonResponse != null)
	        	result = this;
        }
        else
        	result = this;
        
		return result;
	}
	
	/**
	 * @return a list of the model from the RPC call 
	 */
	private static List<SearchLiveBeforeModel_> getServerModels(android.content.Context context, String preload, final String method, final String id) 
	{
		List<SearchLiveBeforeModel_> result;
		
		String jsonResponse = requestToServer(preload, method, id, null);
        
		if (jsonResponse == null)
			result = new ArrayList<SearchLiveBeforeModel_>();
		else
	        try
	        {
	        	JsonParser parser = new JsonParser();  
	            JsonElement jsonElement = parser.parse(jsonResponse);
	            
	            // One object is wrapped into a one-element list.
	            if (jsonElement.isJsonObject()) // make a list for a single object
	            {
	            	result = new ArrayList<SearchLiveBeforeModel_>();
	            	SearchLiveBeforeModel_ model = SearchLiveBeforeModel_.fromJson(jsonElement);
	            	if (model != null)
	                	model.rebind(context);
	            	result.add(model);
	            }
	            else if(jsonElement.isJsonArray())
	            {
					java.lang.reflect.Type sourceListType = new com.google.gson.reflect.TypeToken<List<SearchLiveBeforeModel_>>(){}.getType();
					result = SearchLiveBeforeModel_.getGson().fromJson(jsonElement, sourceListType);
		            // Each item is bound to the context, which parsing does not fill.
		            for(SearchLiveBeforeModel_ model : result)
		            	model.rebind(context);
	            }
	            else
	            {
	            	// A scalar or JSON null response gives an empty list.
	            	result =  new ArrayList<SearchLiveBeforeModel_>();
	            }
	            
	        } catch (com.google.gson.JsonParseException e) {
	        	
	            throw new com.ixrilix.declex.api.server.ServerJsonParseException(jsonResponse, e);
	        }
		
		return result;
	}

	/**
	 * Flattens the preload-filtered JSON of this model into a string map: "abc" strings lose their
	 * surrounding quotes, numbers and booleans keep their text, null fields map to "null", and
	 * nested objects or arrays stay as JSON. Failures are rethrown as RuntimeException.
	 */
	private Map<String, String> getAllFields(String preload)
	{
		Map<String, String> result = new HashMap<String, String>();
		try {
			
			
			Gson gson = SearchLiveBeforeModel_.getGson(this, preload);
		    com.google.gson.JsonElement jelement = gson.toJsonTree(this);
		    JsonObject  jobject = jelement.getAsJsonObject();
	        Set<Entry<String, JsonElement>> entrySet = jobject.entrySet();
	        for (Entry<String, JsonElement> entry : entrySet)
	        {
	        	String s = entry.getValue().toString();
	        	if (s.startsWith("\""))
	        		s = s.substring(1, s.length() -1);
	        	result.put(entry.getKey(), s);
	        }
		}
		catch (Exception e)
		{
			
		    throw new RuntimeException(e);
		}
		
		return result;
	}

	public static class ModelExclusionStrategy
			implements com.google.gson.ExclusionStrategy
	{
		/**
		 * Allowed names for fields declared in SearchLiveBeforeModel; null means no name
		 * filtering.
		 */
		private List<String> fields;
		private SearchLiveBeforeModel_ model;
		
		public ModelExclusionStrategy(SearchLiveBeforeModel_ model, String preload)
		{
			this.model = model;
			
			// Null, empty or blank preload disables the list; otherwise commas with surrounding
			// whitespace split it, so "data , id" gives [data, id], while leading or trailing
			// spaces of the whole string stay on the first or last entry.
			if (preload == null || preload.trim().equals(""))
				this.fields = null;
			else
				this.fields = Arrays.asList(preload.split("\\s*[,]\\s*"));
		}
	
	
		@Override
		public boolean shouldSkipClass(Class<?> clazz)
		{
			return false;
		}
		
		private static ModelExclusionStrategy nullExclussionInstance;		
		/**
		 * Built on the first call and then reused; it carries no name list.
		 */
		public static ModelExclusionStrategy nullExclussion() 
		{
			if (nullExclussionInstance == null)
				nullExclussionInstance = new SearchLiveBeforeModel_.ModelExclusionStrategy(null, null);
			
			return nullExclussionInstance;
		}
		public void clearExclusion()
		{
			
		}
		
		
		@Override
		public boolean shouldSkipField(com.google.gson.FieldAttributes f)
		{
			// Skips listed-out fields of SearchLiveBeforeModel when a list is set, every field
			// declared in a class whose name ends in "_" or in com.activeandroid.Model, and any
			// final, static, abstract or transient field; fields of other superclasses are never
			// dropped by the name list.
			return 					
					(this.fields != null && 
					f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SearchLiveBeforeModel") && 
					!this.fields.contains(f.getName()))
					
					||
					
					f.getDeclaringClass().getName().endsWith("_")
					||
					f.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName())
					
					||
					
					f.hasModifier(java.lang.reflect.Modifier.FINAL)
					||
					f.hasModifier(java.lang.reflect.Modifier.STATIC)
					||
					f.hasModifier(java.lang.reflect.Modifier.ABSTRACT)
					||
					f.hasModifier(java.lang.reflect.Modifier.TRANSIENT)
					;
		}
	}

}
