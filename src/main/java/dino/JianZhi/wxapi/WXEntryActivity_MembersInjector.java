/*
 * Fills the netPresenter field of a WXEntryActivity from a Dagger Provider held since
 * construction. injectMembers rejects a null activity with NullPointerException, while the static
 * injectNetPresenter sets the same field from whatever provider it is given, without checking the
 * activity.
 */
package dino.JianZhi.wxapi;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
  private final Provider<NetPresenter> netPresenterProvider;

  public WXEntryActivity_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
    // The assert runs only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert netPresenterProvider != null;
    this.netPresenterProvider = netPresenterProvider;
  }

  public static MembersInjector<WXEntryActivity> create(Provider<NetPresenter> netPresenterProvider) {
    return new WXEntryActivity_MembersInjector(netPresenterProvider);
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.netPresenter = netPresenterProvider.get();
  }

  public static void injectNetPresenter(WXEntryActivity instance, Provider<NetPresenter> netPresenterProvider) {
    instance.netPresenter = netPresenterProvider.get();
  }
}
