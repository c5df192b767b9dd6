/*
 * The activity component implements this; Hilt_DetailsActivity.inject casts to it.
 */
package com.fenremex.deepware.ui.activity.details;

public interface DetailsActivity_GeneratedInjector {
  void injectDetailsActivity(DetailsActivity detailsActivity);
}
