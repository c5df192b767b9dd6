/*
 * Declares a single method that accepts a HomeFragment for member injection.
 */
package com.fenremex.deepware.ui.fragment.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
