/*
 * Holds the context, fragment class and argument bundle that FragmentFactory reads when it
 * instantiates a fragment. The setters return the builder so they can be chained, and args may be
 * left null.
 */
package app.device;

import android.content.Context;
import android.os.Bundle;

public final class FragmentBuilder {
    private final Context context;
    private Class<?> fragmentClass;
    private Bundle args;

    public FragmentBuilder(Context context) { this.context = context; }

    /**
     * Returns this so that setFragmentClass can follow in the same expression.
     */
    public final FragmentBuilder setArgs(Bundle args) {
        this.args = args;
        return this;
    }

    public final FragmentBuilder setFragmentClass(Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public final Bundle getArgs() { return args; }

    public final Class<?> getFragmentClass() { return fragmentClass; }

    public final Context getContext() {return context;}
}
