/*
 * Entry point the singleton component implements to inject App's fields.
 */
package com.fenremex.deepware;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
