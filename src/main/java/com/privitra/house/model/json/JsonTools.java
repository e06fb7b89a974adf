/*
 * Turns org.json values into model objects or plain maps: objects and arrays are passed to
 * JsonHelper for annotation-based parsing into the given class, and getMapForJson copies one
 * object's top-level entries into a HashMap. The methods share no state.
 */
package com.privitra.house.model.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {
  @SuppressWarnings("rawtypes")
  public static <T> T jsonParseCollection(JSONObject jsonObject, Class<T> valueClass) throws JSONException {
    // A null object gives null instead of an exception.
    if (null == jsonObject || jsonObject instanceof JSONObject == false)
      return null;
    return (T) JsonHelper.parseObjectWithAnno(jsonObject, valueClass);
  }
  
  @SuppressWarnings("rawtypes")
  public static <T> List<T> jsonParseCollection(JSONArray jsonArray, Class<T> valueClass) throws JSONException {
    // A null array gives an empty list, so callers can loop without a null check.
    if (null == jsonArray) {
      return new ArrayList<T>();
    } else if (jsonArray instanceof JSONArray) {
      return (List<T>) JsonHelper.parseCollectionWithAnnotation(jsonArray, List.class, valueClass);
    } else {
      return new ArrayList<T>();
    }
  }

  public static Map<String, Object> getMapForJson(JSONObject jsonObject) {
    Map<String, Object> jsonMap = null;
    try {
      @SuppressWarnings("unchecked")
      Iterator<String> keyIter = jsonObject.keys();
      String key;
      Object value;
      jsonMap = new HashMap<String, Object>();
      while (keyIter.hasNext()) {
        key = keyIter.next();
        // Values are stored as get returns them, so nested objects and arrays stay org.json types.
        value = jsonObject.get(key);
        jsonMap.put(key, value);
      }
    } catch (Exception e) {
      e.printStackTrace();
      jsonMap = null;
    }

    return jsonMap;
  }
}
