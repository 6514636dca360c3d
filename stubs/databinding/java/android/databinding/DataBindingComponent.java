// Stand-in for the Android data-binding runtime interface DataBindingComponent, written for this project; not the real library.
package android.databinding;

public interface DataBindingComponent {
}
