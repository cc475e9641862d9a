package standin.server;

/** One endpoint of the stand-in server (see StandInServer). */
public interface Handler {

    /**
     * Returns the reply's data (null for none), sent as {"code":"0","message":"成功","data":...};
     * throws ApiError for an error reply.
     */
    Object handle(Request request);
}
