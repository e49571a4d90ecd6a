// Stand-in for JIGUANG's collection consent switch (cn.jiguang.api.utils.JCollectionAuth): keeps
// the user's consent in the app's preferences.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static final String PREFS = "jcollection_auth";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("auth", auth).apply();
    }
}
