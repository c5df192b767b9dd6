/*
 * Stand-in for androidx.hilt.lifecycle.ViewModelInject (androidx.hilt 1.0.0-alpha, served by no
 * registry): marks a view model constructor built through its ViewModelAssistedFactory.
 */
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
