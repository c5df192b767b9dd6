/*
 * Declares a single method that accepts a MainActivity for member injection.
 */
package com.fenremex.deepware.ui.activity.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
