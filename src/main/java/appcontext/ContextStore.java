package appcontext;

import android.content.Context;

/** Holds the application context for code that has none of its own. */
public final class ContextStore {
    /**
     * It stays null until it is set; FlutterFirebaseMessagingBackgroundService.onCreate() sets it
     * only if it is still null.
     */
    public static Context applicationContext;
}
