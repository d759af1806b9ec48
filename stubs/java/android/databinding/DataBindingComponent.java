// Stand-in for the Android data-binding runtime's DataBindingComponent: every binding adapter here is static.
package android.databinding;

public interface DataBindingComponent {
}
