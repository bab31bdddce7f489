/*
 * Initializer that does nothing, which ExpandableAdapter gives by default to both header and item
 * holders through getItemInitializer. One shared instance serves every call.
 */
package net.norterel.mozaikopos.ui.comun.expandable;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared initializer that does nothing; invoke ignores the view and returns Unit.INSTANCE.
 */
final class EmptyInit extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final EmptyInit INSTANCE = new EmptyInit();

    EmptyInit() {
        super(1);
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Unit invoke(Object o) {
        // The cast is unchecked, so a non-View argument throws ClassCastException.
        invoke((View) o);
        return Unit.INSTANCE;
    }

}
