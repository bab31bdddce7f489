/*
 * Turns a FragmentBuilder into a Fragment by passing the builder's context, the class name and the
 * argument bundle to Fragment.instantiate. The static createFragment only forwards to the single
 * Companion instance.
 */
package app.device;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentFactory {

    public static final FragmentFactory.Companion Companion = new FragmentFactory.Companion();

    // Kotlin callers reach Companion.createFragment as FragmentFactory.createFragment.
    public static Fragment createFragment(FragmentBuilder fragmentBuilder) { return Companion.createFragment(fragmentBuilder); }

    public static final class Companion {
        private Companion() { }

        public final Fragment createFragment(FragmentBuilder fragmentBuilder) {
            Intrinsics.checkNotNullParameter(fragmentBuilder, "fragmentBuilder");
            // The class name goes through String.valueOf, so an unset fragment class is passed as
            // the text "null" instead of a null reference.
            Fragment fragment = Fragment.instantiate(
                    fragmentBuilder.getContext(),
                    String.valueOf(fragmentBuilder.getFragmentClass() != null ? fragmentBuilder.getFragmentClass().getName() : null),
                    fragmentBuilder.getArgs());
            // This is a Kotlin-style non-null check, so a null result from instantiate throws here
            // instead of being returned.
            Intrinsics.checkNotNullExpressionValue(fragment, "instantiate(\n           …undleArgs()\n            )");
            return fragment;
        }

    }
}
