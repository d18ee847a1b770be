package android.databinding;

import android.view.View;

/**
 * Stand-in for the binding base of the data binding runtime, written from its callers in this app
 * (the generated bindings): holds the bound layout's root view; executePendingBindings runs the
 * binding's executeBindings.
 */
public abstract class ViewDataBinding {

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
    }

    /** Writes the binding's variables into its views. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);
}
