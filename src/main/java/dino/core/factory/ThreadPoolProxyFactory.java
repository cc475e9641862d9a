package dino.core.factory;

import dino.core.proxy.ThreadPoolProxy;

/**
 * Shared thread pools for background work.
 */
public class ThreadPoolProxyFactory {

    private static volatile ThreadPoolProxy mNormalThreadPoolProxy;

    /**
     * The pool for ordinary background tasks (5 threads), created once.
     */
    public static ThreadPoolProxy getNormalThreadPoolProxy() {
        if (mNormalThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mNormalThreadPoolProxy == null) {
                    mNormalThreadPoolProxy = new ThreadPoolProxy(5, 5, 3000);
                }
            }
        }
        return mNormalThreadPoolProxy;
    }
}
