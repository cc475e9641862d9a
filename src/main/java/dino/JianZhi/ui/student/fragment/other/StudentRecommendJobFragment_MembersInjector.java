/*
 * Fills the fragment's netPresenter field with whatever the held Provider returns, once per
 * injection. injectMembers rejects a null fragment with NullPointerException before assigning. The
 * static injectNetPresenter assigns the same field from a passed provider without that check. The
 * constructor's non-null assert only takes effect when assertions are enabled.
 */
package dino.JianZhi.ui.student.fragment.other;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class StudentRecommendJobFragment_MembersInjector implements MembersInjector<StudentRecommendJobFragment> {
  private final Provider<NetPresenter> netPresenterProvider;

  public StudentRecommendJobFragment_MembersInjector(Provider<NetPresenter> netPresenterProvider) {  
    assert netPresenterProvider != null;
    this.netPresenterProvider = netPresenterProvider;
  }

  public static MembersInjector<StudentRecommendJobFragment> create(Provider<NetPresenter> netPresenterProvider) {  
      return new StudentRecommendJobFragment_MembersInjector(netPresenterProvider);
  }

  @Override
  public void injectMembers(StudentRecommendJobFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.netPresenter = netPresenterProvider.get();
  }

  public static void injectNetPresenter(StudentRecommendJobFragment instance, Provider<NetPresenter> netPresenterProvider) {
    instance.netPresenter = netPresenterProvider.get();
  }
}
