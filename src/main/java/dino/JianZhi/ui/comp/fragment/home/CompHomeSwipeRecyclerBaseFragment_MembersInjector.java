/*
 * Fills the netPresenter field of a CompHomeSwipeRecyclerBaseFragment from a Provider, asking the
 * provider again on each injectMembers call.
 */
package dino.JianZhi.ui.comp.fragment.home;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class CompHomeSwipeRecyclerBaseFragment_MembersInjector
        implements MembersInjector<CompHomeSwipeRecyclerBaseFragment> {

    private final Provider<NetPresenter> netPresenterProvider;

    public CompHomeSwipeRecyclerBaseFragment_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
        // The provider is required; when assertions are enabled, a null one fails here rather than
        // later at injection.
        assert netPresenterProvider != null;
        this.netPresenterProvider = netPresenterProvider;
    }

    public static MembersInjector<CompHomeSwipeRecyclerBaseFragment> create(
            Provider<NetPresenter> netPresenterProvider) {

        return new CompHomeSwipeRecyclerBaseFragment_MembersInjector(netPresenterProvider);
    }

    @Override
    public void injectMembers(CompHomeSwipeRecyclerBaseFragment instance) {
        // A null target is rejected with a NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.netPresenter = netPresenterProvider.get();
    }


}
