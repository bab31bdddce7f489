// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which is not served: a FrameLayout
// whose last child (the main view) covers the first child (the secondary view, kept at the right
// edge). Dragging the main view to the left, or open(), reveals the secondary view; close() or a
// drag back hides it. Only the members the app calls.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    /** Told when the layout ends up opened or closed. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final int touchSlop;
    private boolean opened;
    private boolean dragging;
    private boolean lockDrag;
    private float downX;
    private float downY;
    private float startTranslation;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are only passed to FrameLayout; the library's own attributes, such as the
        // drag edge and mode, are not read here, and the secondary view always sits at the right
        // edge.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View secondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int range() {
        View secondary = secondaryView();
        return secondary != null ? secondary.getWidth() : 0;
    }

    /** A locked layout ignores drags; open() and close() still work. */
    public void setLockDrag(boolean lock) {
        this.lockDrag = lock;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return !opened;
    }

    public void open(boolean animation) {
        moveTo(-range(), animation);
        setOpened(true);
    }

    public void close(boolean animation) {
        moveTo(0, animation);
        setOpened(false);
    }

    private void setOpened(boolean value) {
        boolean changed = opened != value;
        opened = value;
        if (changed && stateListener != null) {
            stateListener.onStateChanged(this, value);
        }
    }

    private void moveTo(float translation, boolean animation) {
        View main = mainView();
        View secondary = secondaryView();
        if (main == null || secondary == null) {
            return;
        }
        if (translation != 0) {
            secondary.setVisibility(View.VISIBLE);
        }
        main.animate().cancel();
        if (animation && isLaidOut()) {
            main.animate().translationX(translation).setDuration(200).withEndAction(() -> {
                if (!opened) secondary.setVisibility(View.INVISIBLE);
            }).start();
        } else {
            main.setTranslationX(translation);
            if (translation == 0) secondary.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View secondary = secondaryView();
        if (secondary == null) {
            return;
        }
        // The secondary view sits at the right edge, under the main view.
        int end = right - left - getPaddingRight();
        secondary.layout(end - secondary.getMeasuredWidth(), secondary.getTop(), end, secondary.getBottom());
        View main = mainView();
        main.setTranslationX(opened ? -range() : 0);
        secondary.setVisibility(opened ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleDrag(event);
        return secondaryView() != null;
    }

    private boolean handleDrag(MotionEvent event) {
        View main = mainView();
        if (main == null || secondaryView() == null || lockDrag) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startTranslation = main.getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    secondaryView().setVisibility(View.VISIBLE);
                }
                if (dragging) {
                    float translation = Math.max(-range(), Math.min(0, startTranslation + dx));
                    main.setTranslationX(translation);
                }
                return dragging;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging) {
                    // Release settles by position alone: past half the secondary view's width it
                    // opens, otherwise it closes, and unlike the library, fling speed plays no
                    // part. E.g. with a 200 px wide secondary view, it opens once the main view is
                    // left of -100.
                    if (main.getTranslationX() < -range() / 2f) open(true); else close(true);
                }
                return wasDragging;
            }
            default:
                return dragging;
        }
    }
}
