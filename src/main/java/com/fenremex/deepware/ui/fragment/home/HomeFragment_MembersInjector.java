/*
 * Gives a HomeFragment its Scanner through Dagger's MembersInjector contract: injectMembers pulls
 * one Scanner from the stored provider and passes it to injectScanner, which assigns the
 * fragment's field.
 */
package com.fenremex.deepware.ui.fragment.home;

import com.fenremex.deepware.core.Scanner;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<Scanner> scannerProvider;

  public HomeFragment_MembersInjector(Provider<Scanner> scannerProvider) {
    this.scannerProvider = scannerProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<Scanner> scannerProvider) {
    return new HomeFragment_MembersInjector(scannerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one Scanner
    // depends on how that binding is scoped.
    injectScanner(instance, scannerProvider.get());
  }

  /**
   * Being static, this lets callers assign a Scanner without holding an injector instance.
   */
  public static void injectScanner(HomeFragment instance, Scanner scanner) {
    instance.scanner = scanner;
  }
}
