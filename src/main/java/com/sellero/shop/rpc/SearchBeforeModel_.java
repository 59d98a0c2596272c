/*
 * Wraps SearchBeforeModel so its data can be fetched over HTTP and converted to and from JSON with
 * Gson. getModel_ and getModelList_ pick a source from the caller's annotation list: with UseModel
 * they build local instances, otherwise they call getServerModel or getServerModels, which run
 * requestToServer and parse the text it returns. requestToServer strips @name(...) statements from
 * preload and method, asks getRequest for a GET request (built only for the method
 * "search_before"), sends it on the shared OkHttpClient and passes the body through
 * processResponse. Each Gson is built fresh by getGsonBuilder with a ModelExclusionStrategy that
 * can limit fields to a comma list taken from preload.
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

public final class SearchBeforeModel_ extends SearchBeforeModel implements java.io.Serializable
{
	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * One client is held statically and used for every request this class sends.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Set by the context constructor or by rebind. Because it is declared in a class whose name
	 * ends in "_", ModelExclusionStrategy leaves it out of JSON in both directions, so instances
	 * made by fromJson have it null until rebind is called.
	 */
	private android.content.Context context;
	
	private SearchBeforeModel_(android.content.Context context) {
	    this.context = context;
	    init_();
	}

	/**
	 * Leaves context null; Gson can create instances through a no-argument constructor, and the
	 * server paths call rebind on what it builds.
	 */
	public  SearchBeforeModel_() {
	    super();
	}

	/**
	 * @return A new instance of the model bound to the given Context.
	 */
	public static SearchBeforeModel_ getInstance_(android.content.Context context)
	{
        return new SearchBeforeModel_(context);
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
	 * Since defaultWriteObject is not called here or in readObject, the fields declared in this
	 * class, context included, are neither written nor read by Java serialization.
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
	private static com.google.gson.GsonBuilder getGsonBuilder(SearchBeforeModel_ model, String preload)
	{
		// Each direction gets its own strategy built from the same model and preload, so writing
		// and parsing filter fields alike; serializeNulls writes null fields as JSON null instead
		// of dropping them.
		return new com.google.gson.GsonBuilder()
				.addSerializationExclusionStrategy(new SearchBeforeModel_.ModelExclusionStrategy(model, preload))
				.addDeserializationExclusionStrategy(new SearchBeforeModel_.ModelExclusionStrategy(model, preload))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
	}
	
	/**
	* @return Returns a request instance if request is to be sended or null. If the method calls an id it is ignored by the getRequest
	*/
	private static Request getRequest(String preload, final String method, final String id, final SearchBeforeModel_ objectWithData)
	{
		Request req = null;
		// Only a fetch of "search_before" with no object to send gets a request; every other call
		// returns null, which requestToServer turns into "" for an empty method and null
		// otherwise. The URL is fixed apart from ConstantConfig.BASE_QUERY, so preload and id do
		// not reach the server.
		if (method.equals("search_before") && objectWithData == null)
		{
			Request.Builder builder = new Request.Builder();
			String requestUrl = "http://api.shop.example/interface?action=search_before&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY ;
			builder.url(requestUrl);
			req = builder.build();
		}
		
		return req;
    }
	
	/**
	* @return Process the response got for a request. This should return the exact response to be parsed into json
	* An opportunity to modify json returned to the RESTful service before DSL model parses it
	*/
	private static String processResponse(String response, String preload, final String method, final String id, final SearchBeforeModel_ objectWithData) 
	{
		String jsonResponse = response;
		
		return jsonResponse;
	}

	/**
	* @return Returns a single instance of the Model
	*/
	public static SearchBeforeModel_ getModel_(android.content.Context context, String preload, final String method, final String id, java.util.List<Class<? extends java.lang.annotation.Annotation>> annotations) 
	{
		SearchBeforeModel_ result;
		
		// annotations must be non-null. UseModel wins when both annotations are listed and skips
		// the network; the other two branches both fetch first and fall back to a fresh bound
		// instance, so this method never returns null.
		if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) 
		{
			result = new SearchBeforeModel_(context);
		}  
		else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) 
		{
            result = getServerModel(context, preload, method, id);
            if (result == null)
            	result = new SearchBeforeModel_(context);
		} 
		else
		{
			result = getServerModel(context, preload, method, id);
			if (result == null)
                result = new SearchBeforeModel_(context);
		}
			
		return result;
	}
	
	/**
	* @return Returns a List instance of the Model
	*/
	public static List<SearchBeforeModel_> getModelList_(android.content.Context context, String preload, final String method, final String id, java.util.List<Class<? extends java.lang.annotation.Annotation>> annotations) {
		List<SearchBeforeModel_> result;
		
		if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
			result = new ArrayList<SearchBeforeModel_>();
			// preload must be non-null. It is read as '$'-separated var=val pairs and only count
			// is used: "count=3$x=1" yields three fresh instances. A piece without '=' makes
			// indexOf return -1 and substring throw StringIndexOutOfBoundsException, a non-numeric
			// count throws NumberFormatException, and an empty preload gives an empty list.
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
							result.add(new SearchBeforeModel_(context));	
						}
					}
				}
			}
		}  
		else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
			// getServerModels builds a list in each of its branches, an empty one when nothing
			// came back, so no fallback follows here.
			result = getServerModels(context, preload, method, id);
		} 
		else
		{
			result = getServerModels(context, preload, method, id);
			if (result == null || result.isEmpty())
			{
				result = new ArrayList<SearchBeforeModel_>();
			}
		}
			
		return result;
    }

	public void modelInit_(String preload, final String method, final String id)
	{
	}
	
	public java.lang.String toJson()
	{
		// A null preload turns off name filtering, so every field the other exclusion rules allow
		// is written.
		return toJson(null);	
	}
	
	public java.lang.String toJson(String preload)
	{
		// preload is a comma list of field names here; "id, name" writes only those two among the
		// fields declared in SearchBeforeModel.
		return getGson(this, preload).toJson(this);
	}
	
	/**
	 * @return An instance of this Class from json
	 */
	public static SearchBeforeModel_ fromJson(java.lang.String json)
	{
		// Parses with the unfiltered Gson; context stays null until rebind.
		return SearchBeforeModel_.getGson().fromJson(json, SearchBeforeModel_.class);
	}
	
	/**
	 * @return An instance of this Class from json
	 */
	public static SearchBeforeModel_ fromJson(com.google.gson.JsonElement json)
	{
		return SearchBeforeModel_.getGson().fromJson(json, SearchBeforeModel_.class);
	}
	
	/**
	 * @return A list of instances of this Class from json
	 */
	public static java.util.List<SearchBeforeModel_> listFromJson(java.lang.String json)
	{
		// The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
		// SearchBeforeModel_ items instead of maps.
		java.lang.reflect.Type sourceListType = new com.google.gson.reflect.TypeToken<List<SearchBeforeModel_>>(){}.getType();
		return getGson().fromJson(json, sourceListType);
	}
	
	/**
	 * @return A list of instances of this Class from json
	 */
	public static java.util.List<SearchBeforeModel_> listFromJson(com.google.gson.JsonElement json)
	{
		java.lang.reflect.Type sourceListType = new com.google.gson.reflect.TypeToken<List<SearchBeforeModel_>>(){}.getType();
		return getGson().fromJson(json, sourceListType);
	}
	
	/**
	 * @return The default Gson of the Model without restrictions
	 */
	private static Gson getGson() 
	{
		return SearchBeforeModel_.getGson(null, null);
    }
	
	/**
	 * @return a Gson instance
	 */	
	private static Gson getGson(SearchBeforeModel_ object, String preload) 
	{
		// A new Gson is built on each call because the exclusion strategy depends on the given
		// model and preload.
		return SearchBeforeModel_.getGsonBuilder(object, preload).create();
    }
	
	/**
	 * Make a RPC call to the RESTFul Service
	 */
	private static String requestToServer(String preload, String method, final String id, final SearchBeforeModel_ objectWithId)
	{
        Response response = null;    
        String result = null;
        
        // Statements of the form @name(args) are removed from preload, except @server(args), which
        // is replaced by its args: "@server(a)@cache(b)" becomes "a". The matcher keeps scanning
        // the original text while the replacements build a new string.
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
		
		// Every statement in method is rewritten, so "@server(search_before)" resolves to
		// the plain name that getRequest compares against.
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
        	// No request means nothing is sent: an empty method yields "" and any other yields
        	// null, which the callers treat as no data.
        	if (req == null)
        	{
        		if (method.equals(""))
        			result = "";
        	}
        	else
        	{
	            response = SearchBeforeModel_.okHttpClient.newCall(req).execute();
	            // Any non-2xx status becomes ServerResponseException; an IOException from the call
	            // or from reading the body is wrapped in a RuntimeException below.
	            if (!response.isSuccessful()) 
	            	throw new com.ixrilix.declex.api.server.ServerResponseException(response);
	            
	            // string() reads the whole body into memory at once.
	            String jsonResponse = response.body().string();
	            result = SearchBeforeModel_.processResponse(jsonResponse, preload, method, id, objectWithId); 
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
	private static SearchBeforeModel_ getServerModel(android.content.Context context, String preload, final String method, final String id) 
	{
        SearchBeforeModel_ result = null;
        
        // objectWithId is null so that getRequest can build the fetch request.
        String jsonResponse = requestToServer(preload, method, id, null);
        
        if (jsonResponse != null)
        {
        	try
        	{
	            JsonParser parser = new JsonParser();  
	            JsonElement jsonElement = parser.parse(jsonResponse);
	            
	            // An array response is reduced to its first element, so [{"a":1},{"a":2}] gives a
	            // model from {"a":1}; an empty array or any non-object value yields null, which
	            // getModel_ replaces with a fresh instance.
	            if (jsonElement.isJsonArray())
	            {
	            	if (jsonElement.getAsJsonArray().size() != 0)
	            		jsonElement = jsonElement.getAsJsonArray().get(0);
	            	else
	            		return null;
	            }
	            
	            if (!jsonElement.isJsonObject())
	            	return null;
	            
	            result = SearchBeforeModel_.fromJson(jsonElement);
	            
	            if (result != null)
	            	result.rebind(context);
        	}catch (com.google.gson.JsonParseException e) 
        	{
        		// Malformed JSON surfaces as ServerJsonParseException carrying the raw text.
        		throw new com.ixrilix.declex.api.server.ServerJsonParseException(jsonResponse, e);
            }
        }
		return result;
	}
	
	private SearchBeforeModel_ putServerModel(String preload, final String method, final String id) 
	{
        SearchBeforeModel_ result = null;
        
        // preload must be non-null; "server-ignore" returns this with no call. Otherwise this is
        // passed as objectWithId, so getRequest builds no request, and the result is this only
        // when method is empty after statement stripping (the response is then "") and null
        // otherwise.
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
	private static List<SearchBeforeModel_> getServerModels(android.content.Context context, String preload, final String method, final String id) 
	{
		List<SearchBeforeModel_> result;
		
		String jsonResponse = requestToServer(preload, method, id, null);
        
		if (jsonResponse == null)
			result = new ArrayList<SearchBeforeModel_>();
		else
	        try
	        {
	        	JsonParser parser = new JsonParser();  
	            JsonElement jsonElement = parser.parse(jsonResponse);
	            
	            // A single object becomes a one-element list.
	            if (jsonElement.isJsonObject()) // make a list for a single object
	            {
	            	result = new ArrayList<SearchBeforeModel_>();
	            	SearchBeforeModel_ model = SearchBeforeModel_.fromJson(jsonElement);
	            	if (model != null)
	                	model.rebind(context);
	            	result.add(model);
	            }
	            else if(jsonElement.isJsonArray())
	            {
					java.lang.reflect.Type sourceListType = new com.google.gson.reflect.TypeToken<List<SearchBeforeModel_>>(){}.getType();
					result = SearchBeforeModel_.getGson().fromJson(jsonElement, sourceListType);
		            // Each parsed item gets the context, since parsing leaves it null.
		            for(SearchBeforeModel_ model : result)
		            	model.rebind(context);
	            }
	            else
	            {
	            	// Scalars and JSON null give an empty list.
	            	result =  new ArrayList<SearchBeforeModel_>();
	            }
	            
	        } catch (com.google.gson.JsonParseException e) {
	        	
	            throw new com.ixrilix.declex.api.server.ServerJsonParseException(jsonResponse, e);
	        }
		
		return result;
	}

	/**
	 * Serializes this model through the preload-filtered Gson and flattens the top level into
	 * strings: a string value "abc" loses its outer quotes, numbers and booleans keep their JSON
	 * text, null fields appear as "null" because of serializeNulls, and nested values stay as JSON
	 * text. Any failure, including a tree that is not an object, is rethrown as RuntimeException.
	 */
	private Map<String, String> getAllFields(String preload)
	{
		Map<String, String> result = new HashMap<String, String>();
		try {
			
			
			Gson gson = SearchBeforeModel_.getGson(this, preload);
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
		 * Names allowed among fields declared in SearchBeforeModel, or null when no name filtering
		 * applies.
		 */
		private List<String> fields;
		private SearchBeforeModel_ model;
		
		public ModelExclusionStrategy(SearchBeforeModel_ model, String preload)
		{
			this.model = model;
			
			// "id , name" splits to [id, name]; only whitespace around commas is dropped, so in "
			// id,name" the first entry keeps its space and does not match id.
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
		 * Created on the first call and reused afterwards; with no model and no preload it filters
		 * nothing by name.
		 */
		public static ModelExclusionStrategy nullExclussion() 
		{
			if (nullExclussionInstance == null)
				nullExclussionInstance = new SearchBeforeModel_.ModelExclusionStrategy(null, null);
			
			return nullExclussionInstance;
		}
		public void clearExclusion()
		{
			
		}
		
		
		@Override
		public boolean shouldSkipField(com.google.gson.FieldAttributes f)
		{
			// A field is skipped when a name list is set and the field is declared in
			// SearchBeforeModel but not listed, when it is declared in any class whose name ends
			// in "_" or in com.activeandroid.Model, or when it is final, static, abstract or
			// transient. Fields of other superclasses pass the list check whatever preload holds.
			return 					
					(this.fields != null && 
					f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SearchBeforeModel") && 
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
