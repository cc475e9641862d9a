/*
 * Dagger members injector that sets ProvinceListActivity's netPresenter field from a provider; the
 * component's in call hands it the activity, injectMembers rejects a null instance, and the
 * provider is asked for a value on each injection.
 */
package dino.JianZhi.ui.student.activity;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class ProvinceListActivity_MembersInjector
    implements MembersInjector<ProvinceListActivity> {
  private final Provider<NetPresenter> netPresenterProvider;

  public ProvinceListActivity_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
    assert netPresenterProvider != null;
    this.netPresenterProvider = netPresenterProvider;
  }

  public static MembersInjector<ProvinceListActivity> create(
      Provider<NetPresenter> netPresenterProvider) {
    return new ProvinceListActivity_MembersInjector(netPresenterProvider);
  }

  @Override
  public void injectMembers(ProvinceListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.netPresenter = netPresenterProvider.get();
  }
}
