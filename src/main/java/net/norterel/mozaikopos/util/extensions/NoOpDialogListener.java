/*
 * A Function1 over DialogInterface that does nothing, shared through INSTANCE. showOkDialog uses
 * it for the cancel button, so that press only closes the dialog. The untyped invoke casts its
 * argument and returns Unit.INSTANCE.
 */
package net.norterel.mozaikopos.util.extensions;

import android.content.DialogInterface;

import kotlin.Unit;

final class NoOpDialogListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final net.norterel.mozaikopos.util.extensions.NoOpDialogListener INSTANCE = new NoOpDialogListener();
    
    NoOpDialogListener() {
        super(1);
    }
    
    public final void invoke(@org.jetbrains.annotations.NotNull()
                             DialogInterface it) {
    }
    
    @Override
    public Object invoke(Object it) {
        invoke((DialogInterface) it);
        return Unit.INSTANCE;
    }
}
