// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which is not served: keeps the
// open/closed state of each row's SwipeRevealLayout by id, so recycled rows show the state of the
// item they now hold. Only the members the app calls.
package com.chauthai.swipereveallayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> lockedIds = new HashSet<>();
    private boolean openOnlyOne;

    /**
     * Open states live only in this object; unlike the library's helper, there is no saveStates or
     * restoreStates to carry them across a recreated screen.
     */
    public void bind(SwipeRevealLayout swipeLayout, String id) {
        // A recycled layout drops the id it was bound to before.
        Iterator<Map.Entry<String, SwipeRevealLayout>> entries = layouts.entrySet().iterator();
        while (entries.hasNext()) {
            if (entries.next().getValue() == swipeLayout) entries.remove();
        }
        layouts.put(id, swipeLayout);
        swipeLayout.setLockDrag(lockedIds.contains(id));
        swipeLayout.setStateListener(null);
        if (Boolean.TRUE.equals(openStates.get(id))) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setStateListener((layout, opened) -> {
            openStates.put(id, opened);
            if (opened && openOnlyOne) closeOthers(id);
        });
    }

    public void closeLayout(String id) {
        openStates.put(id, false);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }

    /** The rows of these ids can no longer be dragged open. */
    public void lockSwipe(String... ids) {
        lockedIds.addAll(Arrays.asList(ids));
        for (String id : ids) {
            SwipeRevealLayout layout = layouts.get(id);
            if (layout != null) layout.setLockDrag(true);
        }
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    private void closeOthers(String id) {
        for (Map.Entry<String, SwipeRevealLayout> entry : new HashMap<>(layouts).entrySet()) {
            if (!entry.getKey().equals(id)) closeLayout(entry.getKey());
        }
    }
}
