/*
 * Groups the callback interfaces and result values for monthly-pass payments with a network check,
 * which only shows a toast when the network is unavailable.
 */
package com.ixneren.reader.monthly;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

public class MonthlyUtil {

    private static final String REQUEST_PAY_KEY = "monthly_request_pay";
    private static final String PAY_QUERY_KEY = "monthly_pay_query";

    public interface OrderIdCallback {
        void onResult(String orderId);
    }

    public interface PayResultCallback {
        void onResult(MonthlyResult result);
    }

    public enum MonthlyResult {
        SUCCESS,
        NO_ORDER,
        NO_RESULT
    }

    /**
     * Returns nothing, so a caller cannot branch on the result: it only shows a toast while the
     * network is unavailable.
     */
    public static void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.txt_network_exception);
        }
    }

}
