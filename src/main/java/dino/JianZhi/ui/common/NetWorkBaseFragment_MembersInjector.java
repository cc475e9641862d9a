/*
 * Dagger members injector for NetWorkBaseFragment. It stores a NetPresenter provider, and
 * injectMembers writes the provider's result into the fragment's public netPresenter field or
 * throws for a null fragment.
 */
package dino.JianZhi.ui.common;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class NetWorkBaseFragment_MembersInjector implements MembersInjector<NetWorkBaseFragment> {
    private final Provider<NetPresenter> netPresenterProvider;

    public NetWorkBaseFragment_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
        // Only checked when Java assertions are enabled.
        assert netPresenterProvider != null;
        this.netPresenterProvider = netPresenterProvider;
    }

    public static MembersInjector<NetWorkBaseFragment> create(Provider<NetPresenter> netPresenterProvider) {
        return new NetWorkBaseFragment_MembersInjector(netPresenterProvider);
    }

    @Override
    public void injectMembers(NetWorkBaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // One get() call per injection; sharing between fragments depends on the provider's
            // scope.
            instance.netPresenter = netPresenterProvider.get();
        }
    }
}
