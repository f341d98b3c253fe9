package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

/** Stand-in for AppCompat's search view text field; k: the keyboard was asked for. */
public class SearchView$SearchAutoComplete extends AutoCompleteTextView {
    public boolean k;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }
}
