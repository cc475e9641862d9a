/*
 * Stores and reads settings in the private preferences file named below. put picks the typed
 * setter from the value's runtime class, and get picks the getter from the default's class. A key
 * must therefore be read with a default of the same type it was written with. The string constants
 * are the keys that callers pass.
 */
package dino.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one SharedPreferences file. A value is read back as the type of
 * its default.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /** "0" company, "1" student, "" nobody signed in. */
    public static final String loginUserType = "loginUserType";
    public static final String loginNameComp = "loginNameComp";
    public static final String loginPwdComp = "loginPwdComp";
    public static final String loginNameStudent = "loginNameStudent";
    public static final String loginPwdStudent = "loginPwdStudent";
    /** The body of the last sign-in reply. */
    public static final String loginJSONString = "loginJSONString";
    public static final String comp_photo = "comp_photo";
    public static final String student_photo = "student_photo";
    public static final String comp_resume_or_true_name = "comp_resume_or_true_name";
    public static final String student_resume_or_true_name = "student_resume_or_true_name";
    public static final String click_login_on_refresh = "click_login_on_refresh";
    public static final String Check_Can_Pull_Job = "Check_Can_Pull_Job";
    public static final String sp_is_Customize = "sp_is_Customize";
    public static final String pay_level_name = "pay_level_name";
    public static final String comp_pay_one_the_one = "comp_pay_one_the_one";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // The order of checks decides the stored type. Anything that is not an Integer, Boolean,
        // Float or Long, a Double or null included, is stored as its String.valueOf text: null
        // becomes "null" and 2.5 becomes "2.5".
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // get right after sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default ends up here; a default of another type, such as a Double,
        // makes the cast throw ClassCastException. A key stored under a type other than the one
        // asked for also throws ClassCastException from the getter.
        return sp.getString(key, (String) defaultObject);
    }
}
