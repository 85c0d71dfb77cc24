/*
 * Part of the ActiveAndroid stand-in (not the library): the one SQLite database behind Model,
 * Select/From and Delete. It opens over a file in the app's Application (BaseApplication.getInstance(),
 * set in onCreate), named by manifest meta-data "AA_DB_NAME" (default "Application.db"), and creates
 * each table from its @Table/@Column fields on first use. Values always go in as SQL parameters.
 */
package com.activeandroid;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.serializer.TypeSerializer;
import com.galriria.base.app.BaseApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Database {
	private static final String ID = "id";

	private static Application owner;
	private static Helper helper;
	private static final Set<String> madeTables = new HashSet<>();
	private static final Map<Class<?>, TypeSerializer> serializers = new HashMap<>();
	private static final Map<Class<?>, Map<String, Field>> columnCache = new HashMap<>();

	/** Rows loaded during one outermost query, so references that loop back get the same object. */
	private static final ThreadLocal<Map<String, Model>> loading = new ThreadLocal<>();
	private static final ThreadLocal<int[]> depth = new ThreadLocal<int[]>() {
		@Override
		protected int[] initialValue() {
			return new int[1];
		}
	};

	private Database() {
	}

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context, String name) {
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// tables are made on first use
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** Opens (or reopens, when the Application changed) the database. */
	static synchronized SQLiteDatabase db() {
		Application app = BaseApplication.getInstance();
		if (app == null) {
			throw new IllegalStateException("ActiveAndroid stand-in: the Application is not created yet");
		}
		if (helper == null || owner != app) {
			if (helper != null) {
				helper.close();
			}
			owner = app;
			Bundle meta = metaData(app);
			String name = meta == null ? null : meta.getString("AA_DB_NAME");
			helper = new Helper(app, name == null ? "Application.db" : name);
			madeTables.clear();
			readSerializers(meta == null ? null : meta.getString("AA_SERIALIZERS"));
		}
		return helper.getWritableDatabase();
	}

	private static Bundle metaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static void readSerializers(String names) {
		serializers.clear();
		if (names == null) {
			return;
		}
		for (String name : names.split(",")) {
			name = name.trim();
			if (name.length() == 0) {
				continue;
			}
			try {
				TypeSerializer serializer = (TypeSerializer) Class.forName(name).getDeclaredConstructor().newInstance();
				serializers.put(serializer.getDeserializedType(), serializer);
			} catch (Exception e) {
				throw new IllegalStateException("ActiveAndroid stand-in: bad serializer " + name, e);
			}
		}
	}

	public static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getSimpleName();
	}

	public static String quote(String name) {
		return '"' + name.replace("\"", "\"\"") + '"';
	}

	/** Column name to field, over the @Column fields of type and its superclasses up to Model. */
	private static synchronized Map<String, Field> columns(Class<?> type) {
		Map<String, Field> result = columnCache.get(type);
		if (result == null) {
			result = new LinkedHashMap<>();
			for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					Column column = f.getAnnotation(Column.class);
					if (column == null || Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					String name = column.name().length() > 0 ? column.name() : f.getName();
					if (!ID.equalsIgnoreCase(name) && !result.containsKey(name)) {
						f.setAccessible(true);
						result.put(name, f);
					}
				}
			}
			columnCache.put(type, result);
		}
		return result;
	}

	private static Class<?> storedType(Class<?> type) {
		TypeSerializer serializer = serializers.get(type);
		return serializer != null ? serializer.getSerializedType() : type;
	}

	/** SQLite type of a field type, or null for types that are not stored (as ActiveAndroid skips them). */
	private static String sqlType(Class<?> type) {
		Class<?> c = storedType(type);
		if (c == String.class || c.isEnum()) {
			return "TEXT";
		}
		if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == boolean.class || c == Boolean.class
				|| c == short.class || c == Short.class || c == byte.class || c == Byte.class || c == Date.class || Model.class.isAssignableFrom(c)) {
			return "INTEGER";
		}
		if (c == float.class || c == Float.class || c == double.class || c == Double.class) {
			return "REAL";
		}
		if (c == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	/** Creates the table of type and its indexes once per database. */
	public static synchronized void ensureTable(Class<?> type) {
		SQLiteDatabase db = db();
		String table = tableName(type);
		if (!madeTables.add(table)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		List<String> indexed = new ArrayList<>();
		for (Map.Entry<String, Field> e : columns(type).entrySet()) {
			String sqlType = sqlType(e.getValue().getType());
			if (sqlType == null) {
				continue;
			}
			Column column = e.getValue().getAnnotation(Column.class);
			sql.append(", ").append(quote(e.getKey())).append(' ').append(sqlType);
			if (column.unique()) {
				sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
			}
			if (column.index()) {
				indexed.add(e.getKey());
			}
		}
		db.execSQL(sql.append(')').toString());
		for (String name : indexed) {
			db.execSQL("CREATE INDEX IF NOT EXISTS " + quote("index_" + table + "_" + name) + " ON " + quote(table) + " (" + quote(name) + ")");
		}
	}

	/** Inserts (id null) or updates the row of model; returns its id (-1 when the insert failed). */
	static Long save(Model model, Long id) {
		Class<?> type = model.getClass();
		ensureTable(type);
		ContentValues values = new ContentValues();
		try {
			for (Map.Entry<String, Field> e : columns(type).entrySet()) {
				Field f = e.getValue();
				if (sqlType(f.getType()) == null) {
					continue;
				}
				Object value = f.get(model);
				TypeSerializer serializer = serializers.get(f.getType());
				if (serializer != null) {
					value = serializer.serialize(value);
				}
				put(values, e.getKey(), value);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		SQLiteDatabase db = db();
		String table = quote(tableName(type));
		if (id == null) {
			return db.insert(table, null, values);
		}
		db.update(table, values, ID + " = ?", new String[]{String.valueOf(id)});
		return id;
	}

	private static void put(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof String) {
			values.put(key, (String) value);
		} else if (value instanceof Boolean) {
			values.put(key, (Boolean) value ? 1 : 0);
		} else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			values.put(key, ((Number) value).intValue());
		} else if (value instanceof Long) {
			values.put(key, (Long) value);
		} else if (value instanceof Float || value instanceof Double) {
			values.put(key, ((Number) value).doubleValue());
		} else if (value instanceof Date) {
			values.put(key, ((Date) value).getTime());
		} else if (value instanceof Enum) {
			values.put(key, ((Enum<?>) value).name());
		} else if (value instanceof Model) {
			values.put(key, ((Model) value).getId());
		} else if (value instanceof byte[]) {
			values.put(key, (byte[]) value);
		} else {
			values.put(key, value.toString());
		}
	}

	/** A query argument as SQLite gets it: models by id, booleans as 1/0, dates as milliseconds. */
	public static String arg(Object value) {
		if (value instanceof Model) {
			return String.valueOf(((Model) value).getId());
		} else if (value instanceof Boolean) {
			return (Boolean) value ? "1" : "0";
		} else if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		} else if (value instanceof Enum) {
			return ((Enum<?>) value).name();
		}
		return String.valueOf(value);
	}

	/** Runs a select over type's table and loads each row into a new object of type. */
	public static <T> List<T> query(Class<?> type, String sql, String[] args) {
		ensureTable(type);
		int[] level = depth.get();
		if (level[0]++ == 0) {
			loading.set(new HashMap<String, Model>());
		}
		List<T> result = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db().rawQuery(sql, args);
			while (cursor.moveToNext()) {
				result.add((T) load(type, cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (--level[0] == 0) {
				loading.remove();
			}
		}
		return result;
	}

	/** Runs a statement (delete) with its arguments bound. */
	public static void exec(Class<?> type, String sql, String[] args) {
		ensureTable(type);
		db().execSQL(sql, args);
	}

	private static Model load(Class<?> type, Cursor cursor) {
		int idIndex = cursor.getColumnIndex(ID);
		Long id = idIndex < 0 || cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
		Map<String, Model> seen = loading.get();
		String key = tableName(type) + '#' + id;
		if (id != null && seen.containsKey(key)) {
			return seen.get(key);
		}
		Model model;
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			model = (Model) constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("ActiveAndroid stand-in: cannot create " + type.getName(), e);
		}
		model.assignId(id);
		if (id != null) {
			seen.put(key, model);
		}
		try {
			for (Map.Entry<String, Field> e : columns(type).entrySet()) {
				int index = cursor.getColumnIndex(e.getKey());
				Field f = e.getValue();
				if (index < 0 || sqlType(f.getType()) == null) {
					continue;
				}
				Object value = read(cursor, index, f.getType());
				if (value != null || !f.getType().isPrimitive()) {
					f.set(model, value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return model;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object read(Cursor cursor, int index, Class<?> type) {
		TypeSerializer serializer = serializers.get(type);
		Class<?> c = storedType(type);
		Object value = null;
		if (!cursor.isNull(index)) {
			if (c == String.class) {
				value = cursor.getString(index);
			} else if (c == int.class || c == Integer.class) {
				value = cursor.getInt(index);
			} else if (c == long.class || c == Long.class) {
				value = cursor.getLong(index);
			} else if (c == boolean.class || c == Boolean.class) {
				value = cursor.getInt(index) != 0;
			} else if (c == short.class || c == Short.class) {
				value = cursor.getShort(index);
			} else if (c == byte.class || c == Byte.class) {
				value = (byte) cursor.getInt(index);
			} else if (c == float.class || c == Float.class) {
				value = cursor.getFloat(index);
			} else if (c == double.class || c == Double.class) {
				value = cursor.getDouble(index);
			} else if (c == Date.class) {
				value = new Date(cursor.getLong(index));
			} else if (c.isEnum()) {
				value = Enum.valueOf((Class<Enum>) c, cursor.getString(index));
			} else if (Model.class.isAssignableFrom(c)) {
				value = new Select().from((Class<? extends Model>) c).where(ID + " = ?", cursor.getLong(index)).executeSingle();
			} else if (c == byte[].class) {
				value = cursor.getBlob(index);
			}
		}
		return serializer != null ? serializer.deserialize(value) : value;
	}
}
