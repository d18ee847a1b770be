// Stand-in for the binding base of the data binding runtime.
package android.databinding;

import android.view.View;

/**
 * Stand-in for the binding base of the data binding runtime, written from its callers in this app
 * (the generated bindings): their constructor and the methods they implement.
 */
public abstract class ViewDataBinding {
    /**
     * All three arguments are ignored here; the runtime's binding keeps its root view.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    }

    /** Writes the binding's variables into its views. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);
}
