package net.norterel.mozaikopos.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.c0;
import androidx.lifecycle.i0;

import j.b0.c.a;
import j.b0.d.l_2;
import j.b0.d.y;

/**
 * Builds the ConexaoViewModel for the given activity, using that activity's store and optional
 * qualifier, extras and parameters.
 */
public final class SplashActivity$viewModel extends l_2 implements a {
    final ComponentActivity activity;
    final o.c.c.k.a qualifier;
    final a extrasProducer;
    final a parameters;

    public SplashActivity$viewModel(ComponentActivity componentActivity, o.c.c.k.a qualifier, a extrasProducer, a parameters) {
        super(0);
        this.activity = componentActivity;
        this.qualifier = qualifier;
        this.extrasProducer = extrasProducer;
        this.parameters = parameters;
    }

    @Override
    public final c0 invoke() {
        ComponentActivity componentActivity = this.activity;
        o.c.c.k.a qualifier = this.qualifier;
        a extrasProducer = this.extrasProducer;
        a parameters = this.parameters;
        i0 viewModelStore = componentActivity.u();
        androidx.lifecycle.n0.a extras;
        // Extras come from the producer when one is given and it returns non-null. Otherwise they
        // fall back to componentActivity.n().
        if (extrasProducer == null || (extras = (androidx.lifecycle.n0.a) extrasProducer.invoke()) == null) {
            extras = componentActivity.n();
        }
        o.c.c.m.a scope = o.c.a.b.a.a.a(componentActivity);
        j.f0.b viewModelClass = y.b(ConexaoViewModel.class);
        // Mask 4 is 1 << 2, so the third parameter, passed as null, takes its default.
        return o.c.b.a.a.c(viewModelClass, viewModelStore, null, extras, qualifier, scope, parameters, 4, null);
    }
}
