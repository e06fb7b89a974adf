package com.privitra.house.model.json;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds models from JSON by reflection. The key of a field is its name, or the name of its
 * RestProperty. A value goes through the field's setter when there is one (PayResult.tradeName is
 * filled that way), else straight into the field. Missing keys and JSON null leave the default.
 */
public class JsonHelper {

  public static Object parseObjectWithAnno(JSONObject json, Class<?> cls) throws JSONException {
    if (json == null) {
      return null;
    }
    Object obj = newInstance(cls);
    // Fields of the superclasses too, since every model extends BaseModel.
    for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        int mod = field.getModifiers();
        if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
          continue;
        }
        RestProperty property = field.getAnnotation(RestProperty.class);
        String key = property != null ? property.name() : field.getName();
        if (!json.has(key) || json.isNull(key)) {
          continue;
        }
        Object value = convert(json.get(key), field.getType(), field.getGenericType());
        if (value != null) {
          setValue(obj, cls, field, value);
        }
      }
    }
    return obj;
  }

  /**
   * Always an ArrayList, whatever collectionClass says: callers cast the result to ArrayList.
   */
  public static Collection<?> parseCollectionWithAnnotation(JSONArray array, Class<?> collectionClass, Class<?> elementClass)
      throws JSONException {
    List<Object> list = new ArrayList<Object>();
    if (array == null) {
      return list;
    }
    for (int i = 0; i < array.length(); i++) {
      if (array.isNull(i)) {
        continue;
      }
      Object item = convert(array.get(i), elementClass, elementClass);
      if (item != null) {
        list.add(item);
      }
    }
    return list;
  }

  /**
   * Returns null when the value does not fit the type (for example "" for an int, or [] for a
   * model), so the field keeps its default.
   */
  private static Object convert(Object value, Class<?> type, Type genericType) throws JSONException {
    if (type == String.class) {
      // A nested object or array is kept as its JSON text (BaseResponse.datas).
      return value.toString();
    }
    if (type == int.class || type == Integer.class) {
      Number n = toNumber(value);
      return n == null ? null : Integer.valueOf(n.intValue());
    }
    if (type == long.class || type == Long.class) {
      Number n = toNumber(value);
      return n == null ? null : Long.valueOf(n.longValue());
    }
    if (type == double.class || type == Double.class) {
      Number n = toNumber(value);
      return n == null ? null : Double.valueOf(n.doubleValue());
    }
    if (type == float.class || type == Float.class) {
      Number n = toNumber(value);
      return n == null ? null : Float.valueOf(n.floatValue());
    }
    if (type == boolean.class || type == Boolean.class) {
      if (value instanceof Boolean) {
        return value;
      }
      if ("true".equalsIgnoreCase(value.toString())) {
        return Boolean.TRUE;
      }
      Number n = toNumber(value);
      return n == null ? null : Boolean.valueOf(n.doubleValue() != 0);
    }
    if (Collection.class.isAssignableFrom(type)) {
      if (!(value instanceof JSONArray) || !type.isAssignableFrom(ArrayList.class)) {
        return null;
      }
      Class<?> elementClass = Object.class;
      if (genericType instanceof ParameterizedType) {
        Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
        if (arg instanceof Class) {
          elementClass = (Class<?>) arg;
        }
      }
      return parseCollectionWithAnnotation((JSONArray) value, type, elementClass);
    }
    if (type.isInstance(value)) {
      return value;
    }
    if (value instanceof JSONObject) {
      return parseObjectWithAnno((JSONObject) value, type);
    }
    return null;
  }

  private static Number toNumber(Object value) {
    if (value instanceof Number) {
      return (Number) value;
    }
    if (value instanceof Boolean) {
      return (Boolean) value ? 1 : 0;
    }
    String s = value.toString().trim();
    try {
      return Long.valueOf(s);
    } catch (NumberFormatException e) {
      try {
        return Double.valueOf(s);
      } catch (NumberFormatException e2) {
        return null;
      }
    }
  }

  private static Object newInstance(Class<?> cls) throws JSONException {
    try {
      Constructor<?> constructor = cls.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    } catch (Exception e) {
      throw new JSONException("cannot create " + cls.getName() + ": " + e);
    }
  }

  private static void setValue(Object obj, Class<?> cls, Field field, Object value) throws JSONException {
    String name = field.getName();
    String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    try {
      Method setter = null;
      try {
        setter = cls.getMethod(setterName, field.getType());
      } catch (NoSuchMethodException e) {
        // No public setter: the field is set directly.
      }
      if (setter != null) {
        setter.invoke(obj, value);
      } else {
        field.setAccessible(true);
        field.set(obj, value);
      }
    } catch (Exception e) {
      throw new JSONException("cannot set " + name + " of " + cls.getName() + ": " + e);
    }
  }
}
