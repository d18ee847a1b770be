// Stand-in for the data binding entry point of the data binding runtime.
package android.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the data binding entry point of the data binding runtime, written from its callers
 * in this app: setContentView sets an activity's layout and returns the binding of its root view,
 * made by the application's binder mapper (the DataBinderMapperImpl in the application's package)
 * or by one of the mappers it depends on.
 */
public final class DataBindingUtil {

    private static final String MAPPER_CLASS = ".DataBinderMapperImpl";
    private static List<DataBinderMapper> mappers;

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the last child of the content view is bound; the runtime binds every child a merge
        // layout adds, through the View[] form.
        View root = content.getChildAt(content.getChildCount() - 1);
        return bind(activity, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(Context context, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers(context)) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers(Context context) {
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            try {
                Class<?> type = Class.forName(context.getApplicationContext().getPackageName() + MAPPER_CLASS);
                collect((DataBinderMapper) type.newInstance(), found, new HashSet<Class<?>>());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("no data binder mapper in the application's package", e);
            }
            mappers = found;
        }
        return mappers;
    }

    private static void collect(DataBinderMapper mapper, List<DataBinderMapper> into, Set<Class<?>> seen) {
        if (!seen.add(mapper.getClass())) {
            return;
        }
        into.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            collect(dependency, into, seen);
        }
    }
}
