// Stand-in for the Android data binding runtime (androidx.databinding): maps a layout id (and the tag on its
// root view) to the generated binding class of that layout.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    // mappers of the libraries this one's layouts depend on
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
