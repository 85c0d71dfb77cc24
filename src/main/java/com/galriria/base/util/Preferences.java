package com.galriria.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences保存和获取对象的工具类
 */
public class Preferences {

	/**
	 * Null until init() runs, and every accessor dereferences it, so init must be called before
	 * any read or write.
	 */
	private static SharedPreferences prefs;

	/**
	 * 仅作为一个工具类使用
	 */
	private Preferences() {
	}

	/**
	 * 初始化工具类，主要用于提供context的便捷传递
	 *
	 * @param context 上下文
	 */
	public static void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 获取key名称对应的值
	 *
	 * @param key  键
	 * @param def 当找不到时的默认值
	 * @return 当找到返回值，否则返回默认值，未指定默认值时返回null
	 */
	public static String getString(String key, String... def) {
		// Only the first vararg is used as the default; any extra values are ignored.
		return prefs.getString(key, def.length > 0 ? def[0] : null);
	}

	/**
	 * 获取key名称对应的值
	 *
	 * @param key  键
	 * @param def 当找不到时的默认值
	 * @return 当找到返回值转换结果，否则返回false
	 */
	public static boolean getBoolean(String key, boolean... def) {
		return prefs.getBoolean(key, def.length > 0 ? def[0] : false);
	}

	/**
	 * 获取key名称对应的值
	 *
	 * @param key  键
	 * @param def 当找不到时的默认值
	 * @return 当找到返回值转换结果，否则返回0
	 */
	public static int getInt(String key, int... def) {
		return prefs.getInt(key, def.length > 0 ? def[0] : 0);
	}

	/**
	 * 获取key名称对应的值
	 *
	 * @param key  键
	 * @param def 当找不到时的默认值
	 * @return 当找到返回值转换结果，否则返回0
	 */
	public static long getLong(String key, long... def) {
		return prefs.getLong(key, def.length > 0 ? def[0] : 0);
	}

	/**
	 * 获取key名称对应的值
	 *
	 * @param key  键
	 * @param def 当找不到时的默认值
	 * @return 当找到返回值转换结果，否则返回0.0f
	 */
	public static float getFloat(String key, float... def) {
		return prefs.getFloat(key, def.length > 0 ? def[0] : 0.0f);
	}

	/**
	 * 获取key名称对应的值
	 *
	 * @param key  键
	 * @param def 当找不到时的默认值
	 * @return 当找到返回值转换结果，否则返回0.0
	 */
	public static double getDouble(String key, double... def) {
		// Doubles are kept as strings because SharedPreferences has no double type. A default of
		// 2.5 is passed as "2.5", and a stored non-numeric string makes this throw
		// NumberFormatException.
		return Double.valueOf(prefs.getString(key, def.length > 0 ? String.valueOf(def[0]) : "0"));
	}

	/**
	 * 获取键为key的字符串集的副本
	 *
	 * @param key 键
	 * @return 当找到返回字符串集，否则返回空集合
	 */
	public static Set<String> getStringSet(String key) {
		// Returns a fresh copy, so callers can change it without touching the set held by
		// SharedPreferences.
		Set<String> val = new HashSet<>();
		val.addAll(prefs.getStringSet(key, new HashSet<String>()));
		return val;
	}

	/**
	 * 获取一个<strong>SharedPreferences.Editor</strong>对象
	 *
	 * @return <strong>SharedPreferences.Editor</strong>对象
	 */
	public static SharedPreferences.Editor getEditor() {
		return prefs.edit();
	}

	/**
	 * 将对象序列化并存到SharedPreferences
	 *
	 * @param t   对应的对象类
	 * @param <T> 对应的对象类
	 * @return 保存的泛型对象，传入null时返回null
	 */
	public static <T> T put(T t) {
		if (t != null) {
			// The key is the fully qualified class name, so only one object per class is kept and
			// a later put replaces it. apply() writes asynchronously.
			getEditor().putString(t.getClass().getName(), GsonHolder.getGson().toJson(t)).apply();
		}
		return t;
	}

	/**
	 * 读取指定的泛型对象
	 *
	 * @param clazz 指定的泛型对象类
	 * @param <T>   指定的泛型对象
	 * @return 若泛型对象存在，返回之，否则返回null
	 */
	public static <T> T get(Class<T> clazz) {
		// Reads the JSON that put() stored under the same class-name key.
		return clazz == null ? null : GsonHolder.getGson().fromJson(getString(clazz.getName()), clazz);
	}

	/**
	 * 移除指定类对应的已保存对象
	 *
	 * @param clazz 要移除的指定的泛型对象类
	 * @param <T>   要移除的指定的泛型对象
	 */
	public static <T> void remove(Class<T> clazz) {
		if (clazz != null) getEditor().remove(clazz.getName()).apply();
	}
}
