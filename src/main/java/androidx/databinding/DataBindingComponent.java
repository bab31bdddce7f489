package androidx.databinding;

/**
 * The app's binding component, which the data binding build generates from the app's binding
 * adapters. The app declares none, so it has no members.
 */
public interface DataBindingComponent {
}
