/*
 * LiveData that hands each value to an observer only once. setValue raises a pending flag, and the
 * wrapped observer delivers the value only if it can clear that flag, so a later re-observation
 * does not replay an old value.
 */
package app.model;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, value -> {
            // compareAndSet lets only the first observer notified take the value, and any others
            // are skipped, hence the warning above.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }

    /**
     * Fires the event with a null value, for events that carry no data.
     */
    public void call() {
        setValue(null);
    }
}
