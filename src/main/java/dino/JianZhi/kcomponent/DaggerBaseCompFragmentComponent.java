/*
 * Builds a BaseCompFragmentComponent from a NetWorkModule and fills BaseCompFragment instances
 * with a NetPresenter. The call order is builder(), then netWorkModule(...), then build(), then
 * in(fragment). build() wires a NetPresenter provider made from the module into a members
 * injector, and each in() call passes its argument to that injector.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.comp.BaseCompFragment;
import dino.JianZhi.ui.comp.BaseCompFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerBaseCompFragmentComponent implements BaseCompFragmentComponent {
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<BaseCompFragment> baseCompFragmentMembersInjector;

  private DaggerBaseCompFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This must run before the injector line, because the injector takes this provider as its
    // argument.
    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    this.baseCompFragmentMembersInjector = BaseCompFragment_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(BaseCompFragment baseCompFragment) {
    baseCompFragmentMembersInjector.injectMembers(baseCompFragment);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public BaseCompFragmentComponent build() {
      // Fails at build time when netWorkModule(...) was never called, instead of failing later
      // during injection.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseCompFragmentComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // checkNotNull rejects a null module here. Calling this method again replaces the module set
      // earlier.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
