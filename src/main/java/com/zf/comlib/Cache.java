/*
 * Keeps the signed-in User in memory and stores it as JSON in preferences under the key held in
 * USER, reading it back lazily on first access. getInstance creates one shared instance on first
 * use. clear blanks the stored value and drops that instance, so the next getInstance builds a
 * fresh one.
 */
package com.zf.comlib;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zf.comlib.entity.User;
import com.zf.comlib.storage.PreferenceManager;

public class Cache {

    private static Cache instance;

    private PreferenceManager mPreferenceManager;

    private User user;
    private String USER = "USER";


    private Cache(Context context) {
        mPreferenceManager = PreferenceManager.getInstance(context.getApplicationContext());
    }


    public User getUser() {
        if (user != null)
            return user;
        String str = mPreferenceManager.getString(USER, "");
        // An empty stored string means no user is saved, which is also the state after clear, so
        // null is returned and nothing is cached.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Gson gson = new Gson();
        // The parsed user is kept in the field, so later reads skip preferences until setUser
        // replaces it or the instance is discarded.
        user = gson.fromJson(str, User.class);
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        Gson gson = new Gson();
        String str = gson.toJson(user);
        mPreferenceManager.putString(USER, str);
    }

    public static Cache getInstance(Context context) {
        if(instance == null){
            // Built once from the application context; the context passed to later calls is
            // ignored.
            instance = new Cache(context);
        }
        return instance;
    }

    public void clear(){
        mPreferenceManager.putString(USER,"");
        // Callers must fetch a new instance through getInstance after this rather than keep using
        // the old reference, whose preference manager is now null.
        mPreferenceManager = null;
        instance = null;
    }

}
