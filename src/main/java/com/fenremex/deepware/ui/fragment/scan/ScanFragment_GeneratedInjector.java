/*
 * Declares a single method that accepts a ScanFragment for member injection.
 */
package com.fenremex.deepware.ui.fragment.scan;

public interface ScanFragment_GeneratedInjector {
  void injectScanFragment(ScanFragment scanFragment);
}
