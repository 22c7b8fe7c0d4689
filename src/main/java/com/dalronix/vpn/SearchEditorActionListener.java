/*
 * Handles the action key of the country search field: on the search action it hides the soft
 * keyboard, and it leaves every other action alone.
 */
package com.dalronix.vpn;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.dalronix.vpn.activities.CountryList_Activity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CountryList_Activity activity;

    public SearchEditorActionListener(CountryList_Activity activity) { this.activity = activity; }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false hands any other action back to the editor's default handling, while the
        // true below marks the search action as consumed.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
