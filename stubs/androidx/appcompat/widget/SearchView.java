package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

/** Stand-in for AppCompat's search view: only its text field. */
public class SearchView {
    public static class SearchAutoComplete extends AutoCompleteTextView {
        // The keyboard was asked for.
        public boolean hasPendingShowSoftInputRequest;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
