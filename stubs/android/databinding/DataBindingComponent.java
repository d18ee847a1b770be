// Stand-in for the binding component of the data binding runtime.
package android.databinding;

/**
 * Stand-in for the binding component of the data binding runtime, written from its callers in
 * this app: what a binding is made with (this app gives none of its own).
 */
public interface DataBindingComponent {
}
