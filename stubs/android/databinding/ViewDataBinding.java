// Stand-in for the data binding library's ViewDataBinding: holds the root view and the variables set on it.
package android.databinding;

import android.util.SparseArray;
import android.view.View;

public class ViewDataBinding {
    private final View root;
    private final SparseArray<Object> variables = new SparseArray<>();

    ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public boolean setVariable(int variableId, Object value) {
        variables.put(variableId, value);
        return true;
    }
}
