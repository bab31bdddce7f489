/*
 * Keeps the RxJava subscriptions of a screen's ViewModel and disposes them when the ViewModel is
 * cleared. Subclasses add their subscriptions to the list from getDisposables, and onCleared then
 * passes over that list through clearDisposables.
 */
package net.norterel.mozaikopos.ui.comun;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DisposableViewModel extends ViewModel {

    private final List<Disposable> disposables = new ArrayList<>();

    public DisposableViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /**
     * Returns the list itself, not a copy, so subclasses add their subscriptions straight into the
     * list that onCleared will dispose.
     */
    protected final List<Disposable> getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        clearDisposables();
    }

    /**
     * Disposes each entry whose isDisposed() is false. The entries stay in the list afterwards.
     */
    public void clearDisposables() {
        for (Disposable disp : disposables) {
            if (!disp.isDisposed()) disp.dispose();
        }
    }

}
