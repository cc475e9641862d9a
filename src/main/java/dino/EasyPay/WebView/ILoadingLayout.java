package dino.EasyPay.WebView;

/**
 * Define the different states that the Loading View can be in
 */
public interface ILoadingLayout {

    /**
     * States of the loading view; callers change them through setState and read them back with
     * getState.
     */
    static enum State {

        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh function.
         */
        NONE,

        /**
         * When the UI is in a state which means that the UI is hiding the
         * Refreshing UI.
         */
        RESET,

        /**
         * When the UI is being pulled by the user, but has not been pulled far
         * enough so that it refreshes when released.
         */
        PULL_TO_REFRESH,

        /**
         * When the UI is being pulled by the user, and <strong>has</strong>
         * been pulled far enough so that it will refresh when released.
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UI is currently refreshing, caused by a pull gesture.
         */
        REFRESHING,

        /**
         * Deprecated.
         */
        @Deprecated
        LOADING,

        /**
         * Has no doc of its own; its meaning comes from the layouts that implement this interface.
         */
        NO_MORE_DATA
    }

    public void setState(ILoadingLayout.State state);

    public ILoadingLayout.State getState();

    public void onPull(float scaleOfLayout);

    public int getContentSize();
}
