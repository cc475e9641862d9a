/*
 * Wraps one private SharedPreferences file named by USER_CONFIG_NAME, offering typed puts and gets
 * keyed by the constants above. Absent keys read as an empty string, 0, or a caller-supplied
 * default for booleans. isExpire treats a stored long as a millisecond timestamp and compares
 * whole elapsed days with a limit.
 */
package dino.EasyPay.MainPro;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigManager {
    public static final String USER_CONFIG_NAME = "CONFIG";

    public static final String USER_ACCOUNT = "USER_ACCOUNT";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String USER_USERID = "USERID";
    public static final String USER_SHOPID = "SHOPID";
    public static final String USER_DEALINFO = "DEALINFO";
    public static final String USER_ISSAVE = "USER_ISSAVE";
    public static final String USER_ACCOUNTINFO = "ACCOUNTINFO";

    public static final String COMP_ACCOUNT = "COMP_ACCOUNT";
    public static final String COMP_PASSWORD = "COMP_PASSWORD";


    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Context mContext;

    /**
     * One editor is reused, and every put commits
     * synchronously to disk.
     */
    public ConfigManager(Context context){
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(USER_CONFIG_NAME,Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }
    public void putString(String key,String value){
        String text = value;
        // Null is stored as an empty string, so getString cannot tell a null save from a key that
        // was never written.
        if (text==null) {
            text = "";
        }
        mEditor.putString(key, text).commit();
    }
    public void putInt(String key, int value){
        mEditor.putInt(key, value).commit();
    }
    public void putFloat(String key, float value){
        mEditor.putFloat(key, value).commit();
    }
    public void putLong(String key,long value){
        mEditor.putLong(key,value).commit();
    }
    public void putBoolean(String key,boolean value){
        mEditor.putBoolean(key,value).commit();
    }
    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }
    public int getInt(String key){
        return mSharedPreferences.getInt(key,0);
    }
    public float getFloat(String key){
        return mSharedPreferences.getFloat(key,0);
    }
    public long getLong(String key){
        return mSharedPreferences.getLong(key, 0);
    }
    public boolean getBoolean(String key,boolean defaultVaule){
        return mSharedPreferences.getBoolean(key,defaultVaule);
    }
    /**
     * Returns trueWhenZero when no timestamp is stored (value 0); otherwise true once the whole
     * days elapsed reach duration. Example: a timestamp stored 36 hours ago with duration 2 gives
     * dayPassed 1 and false, while at 48 hours it gives 2 and true.
     */
    public boolean isExpire(String key,int duration,boolean trueWhenZero){
        long last = getLong(key);
        if (last!=0) {
            long cureent = System.currentTimeMillis();
            // Integer division drops partial days; a timestamp in the future gives a negative
            // count, which reads as not expired for any non-negative duration.
            int dayPassed = (int) ((cureent - last) / (24*60*60*1000));
            if (dayPassed >= duration){
                trueWhenZero = true;
            }else
            {
                trueWhenZero = false;
            }
        }
        return trueWhenZero;
    }
}
