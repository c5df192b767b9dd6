package com.fenremex.deepware;

/**
 * Ids of the bindable variables of the app's layouts. _all means "every property changed".
 */
public class BR {
  public static final int _all = 0;

  public static final int scan = 1;

  public static final int viewmodel = 2;
}
