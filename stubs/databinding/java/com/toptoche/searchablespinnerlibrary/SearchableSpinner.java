// Stand-in for com.toptoche.searchablespinnerlibrary.SearchableSpinner (searchable-spinner library),
// written for this project; not the real library. It is a plain Spinner: no search dialog.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {
    private String title;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Title of the search dialog in the real library; only stored here. */
    public void setTitle(String title) {
        this.title = title;
    }
}
