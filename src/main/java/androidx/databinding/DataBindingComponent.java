package androidx.databinding;

/**
 * The data binding compiler generates this interface from the binding adapters of the layouts;
 * the app's layouts use none, so it has no methods.
 */
public interface DataBindingComponent {
}
