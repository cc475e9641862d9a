package standin.server;

/**
 * A success reply whose message the app shows (e.g. compJob/refreshJobOrJudge's confirmation): a
 * handler returns it to send {"code":"0","message":message,"data":data} instead of the usual "成功".
 */
public class Reply {

    final String message;
    final Object data;

    public Reply(String message, Object data) {
        this.message = message;
        this.data = data;
    }
}
