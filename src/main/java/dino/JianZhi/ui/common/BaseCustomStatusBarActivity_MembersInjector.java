/*
 * Dagger members injector for BaseCustomStatusBarActivity. It keeps a provider for NetPresenter
 * and, on each injectMembers call, writes a fresh provider result into the activity's public
 * netPresenter field.
 */
package dino.JianZhi.ui.common;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class BaseCustomStatusBarActivity_MembersInjector implements MembersInjector<BaseCustomStatusBarActivity> {
    private final Provider<NetPresenter> netPresenterProvider;

    public BaseCustomStatusBarActivity_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
        // A Java assert, so the null check only runs when assertions are enabled; otherwise a null
        // provider fails later in injectMembers.
        assert netPresenterProvider != null;
        this.netPresenterProvider = netPresenterProvider;
    }

    public static MembersInjector<BaseCustomStatusBarActivity> create(Provider<NetPresenter> netPresenterProvider) {
        return new BaseCustomStatusBarActivity_MembersInjector(netPresenterProvider);
    }

    @Override
    public void injectMembers(BaseCustomStatusBarActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get() once per injection, so whether activities share a presenter depends on
            // the provider's scope.
            instance.netPresenter = netPresenterProvider.get();
        }
    }
}
