package common.ui.base.tip;

import com.ixneren.reader.ui.util.ToastUtil;

/** Shows a short tip to the user (a long toast). */
public class TipHelper {
    private static final TipHelper INSTANCE = new TipHelper();

    public static TipHelper getInstance() {
        return INSTANCE;
    }

    public void show(String tip) {
        ToastUtil.showToast(tip, true);
    }
}
