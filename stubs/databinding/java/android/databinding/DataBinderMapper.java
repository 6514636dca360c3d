// Stand-in for the Android data-binding runtime class DataBinderMapper, written for this project; not the real library.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Lacks the library's getLayoutId and convertBrIdToString.
 */
public abstract class DataBinderMapper {

    /** The binding for a layout whose root is {@code view}, or null if this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a merge layout made of {@code views}, or null if this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Further mappers to ask. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
