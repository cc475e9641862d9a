package dino.JianZhi.ui.agoactivity.alipaypay;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;

import java.util.Map;

/**
 * 描述:  支付宝支付的Activity父类
 * zhifubaoPay hands the order string from payment/getPayInfo to the Alipay client on a worker
 * thread (the call blocks until the payment ends) and reports on the main thread: resultStatus
 * "9000" is a finished payment (aliPaySucceed), anything else is a failure (aliPayError).
 */
public abstract class ZfbPay extends NetWorkTwoBaseActivity {

    /**
     * 支付宝支付
     *
     * @param info 服务端生成的订单信息
     */
    public void zhifubaoPay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ZfbPay.this);
                final Map<String, String> result = alipay.payV2(info, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlePayResult(result);
                    }
                });
            }
        };
        new Thread(payRunnable).start();
    }

    private void handlePayResult(Map<String, String> result) {
        String resultStatus = result.get("resultStatus");
        Log.d("mylog", "zhifubaoPay: resultStatus " + resultStatus + " memo " + result.get("memo"));
        if (TextUtils.equals(resultStatus, "9000")) {
            aliPaySucceed();
        } else if (!aliPayError()) {
            showToastShort(this, "支付失败");
        }
    }

    /**
     * 支付成功
     */
    protected abstract void aliPaySucceed();

    /**
     * 支付失败或取消
     *
     * @return true 子类已经提示了用户；false 由父类提示“支付失败”
     */
    protected abstract boolean aliPayError();
}
