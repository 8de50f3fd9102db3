// Stand-in for the data binding library's DataBindingUtil: sets the layout as the activity's content, or takes a view
// already inflated, and returns a binding that keeps the variables set on it.
package android.databinding;

import android.app.Activity;
import android.view.View;

public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    public static ViewDataBinding setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        return new ViewDataBinding(activity.getWindow().getDecorView());
    }

    public static ViewDataBinding bind(View root) {
        return new ViewDataBinding(root);
    }
}
