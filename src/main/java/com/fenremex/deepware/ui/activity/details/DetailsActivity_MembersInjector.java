/*
 * Fills DetailsActivity's db field. injectMembers takes one ScanDb from the provider per call and
 * hands it to injectDb, which assigns the field directly, so the field must be reachable from this
 * package.
 */
package com.fenremex.deepware.ui.activity.details;

import com.fenremex.deepware.core.ScanDb;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsActivity_MembersInjector implements MembersInjector<DetailsActivity> {
  private final Provider<ScanDb> dbProvider;

  public DetailsActivity_MembersInjector(Provider<ScanDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<DetailsActivity> create(Provider<ScanDb> dbProvider) {
    return new DetailsActivity_MembersInjector(dbProvider);
  }

  @Override
  public void injectMembers(DetailsActivity instance) {
    injectDb(instance, dbProvider.get());
  }

  public static void injectDb(DetailsActivity instance, ScanDb db) {
    // A plain field write; anything already in db is replaced.
    instance.db = db;
  }
}
