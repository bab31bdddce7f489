/*
 * Calls handleFocusChange each time the watched view loses focus. Subclasses override that method,
 * because the base version throws a NullPointerException.
 */
package app.model;

import android.view.View;

public class FocusWatcher implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            handleFocusChange();
        }
    }

    public void handleFocusChange() {
        throw null;
    }
}
