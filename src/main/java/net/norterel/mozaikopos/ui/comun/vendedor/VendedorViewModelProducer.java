package net.norterel.mozaikopos.ui.comun.vendedor;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.c0;
import androidx.lifecycle.i0;
import androidx.lifecycle.j0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

// Resolves the VendedorViewModel through Koin for the given fragment.
final class VendedorViewModelProducer implements Function0<c0> {
    private final Fragment fragment;
    private final Function0<Fragment> ownerProducer;

    VendedorViewModelProducer(final Fragment fragment, final Function0<Fragment> ownerProducer) {
        this.fragment = fragment;
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final c0 invoke() {
        // The producer's owner decides which store holds the view model. That also decides which
        // fragments share one instance.
        final i0 viewModelStore = ((j0) this.ownerProducer.invoke()).u();
        final androidx.lifecycle.n0.a extras = this.fragment.n();
        final o.c.c.m.a scope = o.c.a.b.a.a.a(this.fragment);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(VendedorViewModel.class);
        // Within one store and class, later calls return the same instance instead of building a
        // new one.
        return o.c.b.a.a.c(viewModelClass, viewModelStore, null, extras, null, scope, null, 4, null);
    }
}
