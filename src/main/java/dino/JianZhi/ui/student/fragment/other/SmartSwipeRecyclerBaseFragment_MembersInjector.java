/*
 * Fills the fragment's injected netPresenter field by calling the held Provider once on every
 * injectMembers call. The create factory and the constructor only store the provider. A null
 * fragment makes injectMembers throw NullPointerException. The constructor's null check applies
 * only when Java assertions are enabled.
 */
package dino.JianZhi.ui.student.fragment.other;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class SmartSwipeRecyclerBaseFragment_MembersInjector
    implements MembersInjector<SmartSwipeRecyclerBaseFragment> {
  private final Provider<NetPresenter> netPresenterProvider;

  public SmartSwipeRecyclerBaseFragment_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
    assert netPresenterProvider != null;
    this.netPresenterProvider = netPresenterProvider;
  }

  public static MembersInjector<SmartSwipeRecyclerBaseFragment> create(
      Provider<NetPresenter> netPresenterProvider) {
    return new SmartSwipeRecyclerBaseFragment_MembersInjector(netPresenterProvider);
  }

  @Override
  public void injectMembers(SmartSwipeRecyclerBaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.netPresenter = netPresenterProvider.get();
  }
}
