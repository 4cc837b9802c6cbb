/*
 * Provides one shared SharedPreferences wrapper for the app. init stores the context, a file name
 * derived from the package and MODE_PRIVATE, and every read or write goes through getPrefs with
 * those values. Writers commit synchronously, and a null string value deletes its key.
 */
package com.c3.jbz.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.c3.jbz.app.C3App;

public class SharedPrefsUtil {
    private static SharedPrefsUtil instance = null;

    private SharedPrefsUtil() {}

    /**
     * Creates the single instance on first call. Call init on it before any read or write so that
     * prefsName is set.
     */
    public static SharedPrefsUtil getInstance() {
        if(instance == null) {
            instance = new SharedPrefsUtil();
        }
        return instance;
    }

    public void init(Context context){
        Log.d("sd", "init:" + context);
        this.context = context;
        // For example, a package named com.example.app gives the file name sd_com.example.app.
        this.prefsName = String.format("sd_%s", context.getApplicationInfo().packageName);
        this.mode = Context.MODE_PRIVATE;
    }

    private Context context;
    private String prefsName;
    private int mode;

    /**
     * 存 布尔值
     */
    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        // Unlike remove and putString, this discards the boolean that commit returns.
        editor.commit();
    }


    /**
     * 删
     */
    public boolean remove(String key){
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 存 字符串
     */
    public boolean putString(String key, String value){
        SharedPreferences.Editor editor = getEditor();
        // Storing null removes the key, so a later getString returns the caller's default.
        if(value==null){
            editor.remove(key);
        }else{
            editor.putString(key, value);
        }
        return editor.commit();
    }

    public SharedPreferences getPrefs(){
        if(null==context){
            // Falls back to the application instance when no context was stored.
            context = C3App.instance;
        }
        return context.getSharedPreferences(prefsName, mode);

    }
    public String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key,false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public SharedPreferences.Editor getEditor(){
        return  getPrefs().edit();
    }
}
