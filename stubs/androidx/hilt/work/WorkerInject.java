/*
 * Stand-in for androidx.hilt.work.WorkerInject (androidx.hilt 1.0.0-alpha, served by no registry;
 * hilt-work 1.3.0 has only @HiltWorker): marks a worker constructor built by HiltWorkerFactory.
 */
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface WorkerInject {
}
