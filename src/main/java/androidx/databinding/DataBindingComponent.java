package androidx.databinding;

/**
 * The component interface the data-binding compiler generates for the app. It is empty because the
 * app has no instance binding adapters.
 */
public interface DataBindingComponent {
}
