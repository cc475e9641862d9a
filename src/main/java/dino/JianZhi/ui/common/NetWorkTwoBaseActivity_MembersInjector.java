/*
 * Fills the netPresenter field of a NetWorkTwoBaseActivity from the provider passed at
 * construction. Every injectMembers call asks the provider again, so whether screens share a
 * presenter is up to the provider. A null instance throws NullPointerException.
 */
package dino.JianZhi.ui.common;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class NetWorkTwoBaseActivity_MembersInjector implements MembersInjector<NetWorkTwoBaseActivity> {
    private final Provider<NetPresenter> netPresenterProvider;

    public NetWorkTwoBaseActivity_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
        assert netPresenterProvider != null;
        this.netPresenterProvider = netPresenterProvider;
    }

    public static MembersInjector<NetWorkTwoBaseActivity> create(Provider<NetPresenter> netPresenterProvider) {
        return new NetWorkTwoBaseActivity_MembersInjector(netPresenterProvider);
    }

    @Override
    public void injectMembers(NetWorkTwoBaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.netPresenter = netPresenterProvider.get();
        }
    }
}
