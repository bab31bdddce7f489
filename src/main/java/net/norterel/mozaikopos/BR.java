/*
 * Used by the mapper's BR lookup, which maps id 0 back to the text _all.
 */
package net.norterel.mozaikopos;

/**
 * Ids of the bindable properties, which the data binding build generates. The app's layouts
 * declare no variables, so only _all (every property) is left.
 */
public class BR {
  public static final int _all = 0;
}
