// Stand-in for the Tempus pay plug-in, which no registry serves here: there is no plug-in, so
// applyPay answers at once that nothing was paid (status -1, cancelled).
package cn.tempus.tftpay.pluginlib;

import android.app.Activity;

public class TempusPayHelper {

    public TempusPayHelper(Activity activity) {
    }

    public void applyPay(String merId, String orderId, String params, String reserved, ITempusCallInfo callInfo) {
        if (callInfo != null) {
            callInfo.callInfo(-1, "支付已取消", null);
        }
    }
}
