package androidx.appcompat.widget;

import android.content.Context;

/** Stand-in for AppCompat's toolbar, on the framework's own. */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }
}
