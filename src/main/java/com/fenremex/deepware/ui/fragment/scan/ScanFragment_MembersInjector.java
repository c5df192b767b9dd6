/*
 * Gives a ScanFragment its ScanDb through Dagger's MembersInjector contract: injectMembers fetches
 * one ScanDb from the provider and passes it to injectDb, which writes the fragment's db field.
 */
package com.fenremex.deepware.ui.fragment.scan;

import com.fenremex.deepware.core.ScanDb;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  private final Provider<ScanDb> dbProvider;

  public ScanFragment_MembersInjector(Provider<ScanDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<ScanFragment> create(Provider<ScanDb> dbProvider) {
    return new ScanFragment_MembersInjector(dbProvider);
  }

  @Override
  public void injectMembers(ScanFragment instance) {
    // Each call asks the provider anew, so the ScanDb binding's scope decides whether fragments
    // share one instance.
    injectDb(instance, dbProvider.get());
  }

  public static void injectDb(ScanFragment instance, ScanDb db) {
    instance.db = db;
  }
}
