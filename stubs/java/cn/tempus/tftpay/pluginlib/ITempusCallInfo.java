// Stand-in for the Tempus pay plug-in, which no registry serves here: the payment result
// (status 0 = paid).
package cn.tempus.tftpay.pluginlib;

public interface ITempusCallInfo {

    void callInfo(int status, String message, String callbackParameters);
}
