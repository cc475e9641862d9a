/*
 * Turns a NetWorkModule into a component that injects BaseStudentFragment instances with a
 * NetPresenter. The flow is builder(), netWorkModule(module), build(), then in(fragment) as often
 * as needed. Construction creates the presenter provider first and then a members injector that
 * uses it, and in() only forwards to that injector.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.student.BaseStudentFragment;
import dino.JianZhi.ui.student.BaseStudentFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerBaseStudentFragmentComponent implements BaseStudentFragmentComponent {
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<BaseStudentFragment> baseStudentFragmentMembersInjector;

  private DaggerBaseStudentFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The provider is created from the module stored in the builder. The builder's build() has
    // already checked that this module is not null.
    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    // This depends on the provider assigned above, so swapping these two lines would pass null
    // into create().
    this.baseStudentFragmentMembersInjector = BaseStudentFragment_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(BaseStudentFragment baseStudentFragment) {
    // Each call injects just the fragment given, through the injector set up once in initialize().
    baseStudentFragmentMembersInjector.injectMembers(baseStudentFragment);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public BaseStudentFragmentComponent build() {
      // The module is required: build() throws IllegalStateException until netWorkModule(...) has
      // been given a non-null value.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseStudentFragmentComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // Null is refused immediately by checkNotNull. A second call overwrites the first module.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
