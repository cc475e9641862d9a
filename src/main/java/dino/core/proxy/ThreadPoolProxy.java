package dino.core.proxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Wraps a ThreadPoolExecutor that is created on the first execute call.
 */
public class ThreadPoolProxy {

    private ThreadPoolExecutor mExecutor;
    private final int mCorePoolSize;
    private final int mMaximumPoolSize;
    private final long mKeepAliveTime;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
        mKeepAliveTime = keepAliveTime;
    }

    /**
     * The queue is unbounded, so tasks beyond the core threads wait in it.
     */
    private synchronized ThreadPoolExecutor initExecutor() {
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
            mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return mExecutor;
    }

    public void execute(Runnable task) {
        initExecutor().execute(task);
    }
}
