/*
 * Base class for objects that read and write themselves as org.json values, with the field work
 * delegated to LegacyJsonMapper. fromJSONObject fills this instance, and toJSONObject builds a
 * JSON object from its JSONDict fields. The static list helpers create one instance per array
 * element through the no-argument constructor and then fill it. Subclasses therefore need an
 * accessible no-argument constructor.
 */
package me.garsavio.g7json;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.G7Annotation.Utils.ReflectUtils;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class JSONableObject implements Serializable,JSONable
{

	/**
	 * isJSONPrimary checks only whether a class is a key here, so float, short and any other class
	 * without an entry count as non-primary.
	 */
	private static Map<Class<?>, String> sJSONPrimaryGetMethodMap = new HashMap<Class<?>, String>();
	static
	{
		sJSONPrimaryGetMethodMap.put(int.class, "optInt");
		sJSONPrimaryGetMethodMap.put(boolean.class, "optBoolean");
		sJSONPrimaryGetMethodMap.put(long.class, "optLong");
		sJSONPrimaryGetMethodMap.put(double.class, "optDouble");

		sJSONPrimaryGetMethodMap.put(String.class, "optString");
		sJSONPrimaryGetMethodMap.put(Integer.class, "optInt");
		sJSONPrimaryGetMethodMap.put(Boolean.class, "optBoolean");
		sJSONPrimaryGetMethodMap.put(Long.class, "optLong");
		sJSONPrimaryGetMethodMap.put(Double.class, "optDouble");

	}

	private static Map<Class<?>, Class<?>> sJavaPrimaryClassMap = new HashMap<Class<?>, Class<?>>();

	static
	{
		sJavaPrimaryClassMap.put(int.class, Integer.class);
		sJavaPrimaryClassMap.put(boolean.class, Boolean.class);
		sJavaPrimaryClassMap.put(long.class, Long.class);
		sJavaPrimaryClassMap.put(double.class, Double.class);
	}

	protected static boolean isJSONPrimary(Class<?> cls)
	{
		if (null != sJSONPrimaryGetMethodMap.get(cls))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * A JSONableObject becomes its JSON object, and a String or a boxed int, boolean, long or
	 * double passes through. Anything else yields null, and a null argument throws
	 * NullPointerException at getClass.
	 */
	protected static Object memberToJSON(Object object)
	{
		if (JSONableObject.class.isAssignableFrom(object.getClass()))
		{
			return ((JSONableObject) object).toJSONObject();
		}
		else if (isJSONPrimary(object.getClass()))
		{
			return object;
		}
		else
		{
			return null;
		}

	}

	/**
	 * Boxes the four mapped primitive types, so int.class gives Integer.class; any other class,
	 * String included, comes back unchanged.
	 */
	protected static Class<?> mapJavaPrimaryToClass(Class<?> javaPrimary)
	{
		Class<?> cls = sJavaPrimaryClassMap.get(javaPrimary);
		if (cls != null)
		{
			return cls;
		}
		else
		{
			return javaPrimary;
		}
	}

	/**
	 * Any failure, a parse error included, is printed and turns into null.
	 */
	public Object fromJSONString(String string)
	{
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(string);
			return fromJSONObject(jsonObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Array elements that are not JSON objects are skipped, so "[{...}, 5, {...}]" yields two
	 * items. A parse or instantiation failure discards the items built so far and returns an empty
	 * list.
	 */
	public static <T extends JSONableObject> ArrayList<T> listFromJSONString(String string,Class<T> cls){
		try
		{
			JSONArray jarr = new JSONArray(string);
			ArrayList<T> ret = new ArrayList<T>();
			for(int i=0;i<jarr.length();i++){
				JSONObject item = jarr.optJSONObject(i);
				if (null == item)
				{
					continue;
				}
				T obj = (T) cls.newInstance();
				ret.add((T) obj.fromJSONObject(item));
			}
			return ret;
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return new ArrayList<T>();
	}

	/**
	 * Fills this instance's JSONDict fields from json and returns this same instance.
	 */
	@Override
	public Object fromJSONObject(JSONObject json)
	{
		return LegacyJsonMapper.J2O(json, this);
	}



	
	public static JSONArray toJSONArray(List<? extends JSONableObject> objlist){
		JSONArray arr = new JSONArray();
		for(JSONableObject o  : objlist){
			arr.put(o.toJSONObject());
		}
		return arr;
	}
	
	/**
	 * Unlike listFromJSONString, a non-object element makes getJSONObject throw, and the whole
	 * call then returns an empty list.
	 */
	public static <T extends JSONableObject> List<T> fromJSONArray(JSONArray jsonArr, Class<T> cls) {
		 List<T> ret;
		 try {
			ret = new ArrayList<T>();
			for(int i=0;i<jsonArr.length();i++){
				T data = (T)cls.newInstance();
				ret.add((T) data.fromJSONObject(jsonArr.getJSONObject(i)));
			}
			return  ret;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList<T>();
	}

	public JSONObject toJSONObject()
	{
		return LegacyJsonMapper.O2J(this);
	}

	protected void setPrimaryMemberFromJSONObject(Field field, JSONDict dict, JSONObject json)
	{

	}

	/**
	 * Builds a new instance of the field's declared type, fills it from value and assigns it by
	 * field name. A null value leaves the field as it is, and a field type outside JSONableObject
	 * throws a ClassCastException that is not caught here.
	 */
	protected void setClassMemberFromJSONObject(Field field, JSONObject value)
	{
		if (null == value)
		{
			return;
		}
		try
		{
			JSONableObject object = (JSONableObject) field.getType().newInstance();
			if (null != object)
			{
				Object tmpObject = object.fromJSONObject(value);
				ReflectUtils.setFieldValue(this, field.getName(), tmpObject);
			}
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public String toString() {
		return toJSONObject().toString();
	}
}
