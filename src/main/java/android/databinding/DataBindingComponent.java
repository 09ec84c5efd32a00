package android.databinding;

/**
 * The component the data binding runtime hands to every binding. No layout declares a
 * BindingAdapter in an instance class, so it has no methods.
 */
public interface DataBindingComponent {
}
