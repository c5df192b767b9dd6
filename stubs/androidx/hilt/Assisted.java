/*
 * Stand-in for androidx.hilt.Assisted (androidx.hilt 1.0.0-alpha, served by no registry): marks the
 * constructor parameters of a @WorkerInject / @ViewModelInject class that the caller supplies.
 */
package androidx.hilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.CLASS)
public @interface Assisted {
}
