package app;

/**
 * The app's view ids (R.id) under the name the screens use.
 */
public final class ViewIds extends net.norterel.mozaikopos.R.id {
}
