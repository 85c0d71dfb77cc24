/*
 * Keeps in shared preferences which model instances are "current", either one value per class and
 * key or a set of values, and turns the stored values back into models through BaseModel.find. A
 * Rememberable supplies the property name and its value. For example, key "publicId" with value
 * "abc" is stored under "<class name>.publicId.current", and loadCurrent(User.class, "publicId")
 * reads "abc" and looks up the User whose publicId is "abc". The stored key is built from the
 * object's runtime class, so loading must use that same class.
 */
package com.galriria.yimei.mei.model.remember;

import com.galriria.base.util.Preferences;
import com.galriria.yimei.mei.model.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class RememberHelper {

    /**
     * Returns false when the object, its key or its value is null; otherwise it returns the result
     * of commit. A later call replaces the earlier value.
     */
    public static boolean rememberCurrent(Rememberable object) {
        boolean ok = false;

        if (object != null) {
            String key = object.currentRememberableKey();
            String value = object.currentRememberableValue();
            if (key != null && value != null) {
                ok = Preferences.getEditor().putString(currentKey(object.getClass(), key), object.currentRememberableValue()).commit();
            }
        }

        return ok;
    }

    /**
     * Reads the existing set, adds the value and writes the set back. A value that is already
     * present leaves the set's contents as they were, but the set is still committed.
     */
    public static boolean rememberCurrents(Rememberable object) {
        boolean ok = false;

        if (object != null) {
            String key = object.currentRememberableKey();
            String value = object.currentRememberableValue();
            if (key != null && value != null) {
                String currentsKey = currentsKey(object.getClass(), key);
                Set<String> current = Preferences.getStringSet(currentsKey);
                current.add(value);
                ok = Preferences.getEditor().putStringSet(currentsKey, current).commit();
            }
        }

        return ok;
    }

    /**
     * key serves twice: it forms the preference name, and it is the property that find matches the
     * stored value against. Returns null when clazz or key is null, when nothing is stored, or
     * when find matches no row.
     */
    public static <M extends BaseModel<M>> M loadCurrent(Class<M> clazz, String key) {
        M item = null;

        if (clazz != null && key != null) {
            String value = Preferences.getString(currentKey(clazz, key), new String[0]);
            if (value != null) {
                item = BaseModel.find(clazz, key, value);
            }
        }

        return item;
    }

    /**
     * Returns null only for a null clazz or key; otherwise the result is a list that may be empty.
     * Values with no matching row are skipped, and the order follows the set's iteration order.
     */
    public static <M extends BaseModel<M>> List<M> loadCurrents(Class<M> clazz, String key) {
        List<M> items = null;

        if (clazz != null && key != null) {
            Set<String> current = Preferences.getStringSet(currentsKey(clazz, key));

            items = new ArrayList<>();
            for (String value : current) {
                M item = BaseModel.find(clazz, key, value);
                if (item != null) items.add(item);
            }
        }

        return items;
    }

    /**
     * Short-circuits to false on a null class or key without touching preferences.
     */
    public static boolean forgetCurrent(Class<?> clazz, String key) {
        return clazz != null && key != null && Preferences.getEditor().remove(currentKey(clazz, key)).commit();
    }

    public static boolean forgetCurrents(Class<?> clazz, String key) {
        return clazz != null && key != null && Preferences.getEditor().remove(currentsKey(clazz, key)).commit();
    }

    /**
     * Removes only this object's value from the set and commits the rest.
     */
    public static boolean forgetCurrentsOne(Rememberable object) {
        boolean ok = false;

        if (object != null) {
            String key = object.currentRememberableKey();
            String value = object.currentRememberableValue();
            if (key != null && value != null) {
                String currentsKey = currentsKey(object.getClass(), key);
                Set<String> current = Preferences.getStringSet(currentsKey);
                current.remove(value);
                ok = Preferences.getEditor().putStringSet(currentsKey, current).commit();
            }
        }

        return ok;
    }


    /**
     * Example: User.class with key "publicId" gives
     * "com.galriria.yimei.mei.model.User.publicId.current".
     */
    private static String currentKey(Class<?> clazz, String key) {
        // A null class falls back to the fixed key "current".
        return clazz == null ? "current" : clazz.getName() + "." + key + ".current";
    }

    /**
     * Uses the ".currents" suffix, so the single value and the set for the same class and key are
     * separate preference entries that never overwrite each other.
     */
    private static String currentsKey(Class<?> clazz, String key) {
        return clazz == null ? "currents" : clazz.getName() + "." + key + ".currents";
    }


    /**
     * currentRememberableKey names the property used in preference keys and in BaseModel.find, and
     * currentRememberableValue gives its value. If either is null, the helper stores nothing.
     */
    public interface Rememberable {
        boolean rememberCurrent();
        boolean rememberCurrents();

        boolean forgetCurrentsOne();

        String currentRememberableKey();
        String currentRememberableValue();
    }
}
