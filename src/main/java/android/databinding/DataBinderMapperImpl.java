/*
 * Routes each request for a layout's binding through a list of mappers: the app's own generated
 * mapper first, then the mappers it reports through collectDependencies, in that order. Both
 * getDataBinder overloads return the first non-null binding, or null when no mapper knows the
 * layout id.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The mapper DataBindingUtil loads by name: asks the app's mapper first, then each mapper that one lists;
 * the first binding found wins.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        DataBinderMapper appMapper = new com.sytadex.smurti.recharge.DataBinderMapperImpl();
        mappers.add(appMapper);
        // Dependencies go after the app mapper, so a layout id that several mappers know is
        // resolved by the app's own mapper.
        mappers.addAll(appMapper.collectDependencies());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
