/*
 * Fills BaseStudentFragment.netPresenter from a Provider, asking it for one value on each
 * injectMembers call.
 */
package dino.JianZhi.ui.student;

import dagger.MembersInjector;

import dino.JianZhi.kpresenter.NetPresenter;

import javax.inject.Provider;

public final class BaseStudentFragment_MembersInjector implements MembersInjector<BaseStudentFragment> {
    private final Provider<NetPresenter> netPresenterProvider;

    public BaseStudentFragment_MembersInjector(Provider<NetPresenter> netPresenterProvider) {
        assert netPresenterProvider != null;
        this.netPresenterProvider = netPresenterProvider;
    }

    /**
     * Does the same as the constructor, as a static factory for callers that hold only the
     * provider.
     */
    public static MembersInjector<BaseStudentFragment> create(Provider<NetPresenter> netPresenterProvider) {
        return new BaseStudentFragment_MembersInjector(netPresenterProvider);
    }

    @Override
    public void injectMembers(BaseStudentFragment instance) {
        // A null target is rejected with a NullPointerException before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.netPresenter = netPresenterProvider.get();
        }
    }
}
