package net.norterel.mozaikopos.ui.comun;

import androidx.lifecycle.c0;
import androidx.lifecycle.t;

import h.a.q.b;

import java.util.ArrayList;
import java.util.List;

public class DisposableViewModel extends c0 {

    private final List<b> disposables = new ArrayList<>();

    public DisposableViewModel() {
        new t<>();
        new t<>();
        new t<>();
    }

    protected final List<b> getDisposables() {
        return disposables;
    }

    @Override
    protected void k() {
        super.k();
        clearDisposables();
    }

    /**
     * Disposes each entry whose h() is false. The entries stay in the list afterwards.
     */
    public void clearDisposables() {
        for (b disp : disposables) {
            if (!disp.h()) disp.dispose();
        }
    }

}
