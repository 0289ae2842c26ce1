/*
 * Stand-in for LitePal's LitePalApplication (the LitePal library is not served by the registry):
 * keeps the application context that the small ORM in org.litepal.crud opens its database with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        // Gives null before onCreate has run, where LitePal's own getContext throws.
        return sContext;
    }
}
