/*
 * Base activity that sets its content view from getLayoutResId and then calls fixed setup hooks in
 * order: onPreCreate, initViews, initListeners, initObservers, initData, onPostCreate. Each hook
 * does nothing by default, so subclasses override only the ones they need. The toolbar helpers
 * install a Toolbar as the support action bar, with a title and an optional up button.
 */
package net.norterel.mozaikopos.ui.comun;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ToolbarActivity extends AppCompatActivity {

    public ToolbarActivity() {
        super();
        new LinkedHashMap<>();
    }

    protected void onPreCreate() {
    }

    protected void onPostCreate() {
    }

    /**
     * Returning 0 skips setContentView, but every setup hook still runs.
     */
    protected int getLayoutResId() {
        return 0;
    }

    protected void initObservers() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initViews() {
    }

    /**
     * Sets the action bar title with no up button. A null toolbar makes this do nothing.
     */
    protected final void setToolbarTitle(Toolbar toolbar, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        setupToolbar(toolbar, title, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutResId = getLayoutResId();
        // A value of 0 becomes null here, so setContentView is skipped. A subclass returning 0
        // reaches onPreCreate with no content view set.
        Integer layoutRes = layoutResId != 0 ? layoutResId : null;
        if (layoutRes != null) {
            setContentView(layoutRes);
        }

        onPreCreate();

        // Views are set up before listeners and observers, and data is loaded last, after all of
        // them.
        initViews();
        initListeners();
        initObservers();
        initData();

        onPostCreate();
    }

    private void setupToolbar(Toolbar toolbar, String title, boolean showUpButton) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
                actionBar.setDisplayHomeAsUpEnabled(showUpButton);
            }
        }
    }

    /**
     * Unlike setToolbarTitle, a null title here leaves the toolbar's existing title as it is.
     */
    protected final void initToolbar(Toolbar toolbar, boolean showUpButton, String title) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        if (title != null) {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showUpButton);
        }
    }

    public static void initToolbar$default(ToolbarActivity activity, Toolbar toolbar, boolean showUpButton, String title, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initToolbar");
        }
        // Mask bit 2 forces showUpButton to false and bit 4 forces title to null. For example,
        // mask 6 gives no up button and keeps the toolbar's own title.
        activity.initToolbar(toolbar, (mask & 2) != 0 ? false : showUpButton, (mask & 4) != 0 ? null : title);
    }

    /** Same as initToolbar$default; some screens call it by this name. */
    public static void setupToolbar$default(ToolbarActivity activity, Toolbar toolbar, boolean showUpButton, String title, int mask, Object handler) {
        initToolbar$default(activity, toolbar, showUpButton, title, mask, handler);
    }

    /** Closes the screen (same as finish). */
    protected void fecharTela() {
        finish();
    }

    /** Finds a view of the content by id; drawer screens keep them in a cache. */
    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

}
