/*
 * Sets StudentT1TabBaseFragment's netPresenter field from a Provider each time injectMembers is
 * called.
 */
package dino.JianZhi.ui.student.fragment.other.bf;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class StudentT1TabBaseFragment_MembersInjector implements MembersInjector<StudentT1TabBaseFragment> {
    private final Provider<NetPresenter> netPresenterProvider;

    public StudentT1TabBaseFragment_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
        // This check only runs when Java assertions are enabled.
        assert netPresenterProvider != null;
        this.netPresenterProvider = netPresenterProvider;
    }

    public static MembersInjector<StudentT1TabBaseFragment> create(Provider<NetPresenter> netPresenterProvider) {
        return new StudentT1TabBaseFragment_MembersInjector(netPresenterProvider);
    }

    @Override
    public void injectMembers(StudentT1TabBaseFragment instance) {
        if (instance == null) {
            // Rejects a null target with a NullPointerException before any field is touched.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider again; whether the same presenter is returned depends
        // on that provider.
        instance.netPresenter = netPresenterProvider.get();
    }

}
