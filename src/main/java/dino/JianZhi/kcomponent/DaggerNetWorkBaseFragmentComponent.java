/*
 * Creates a NetWorkBaseFragmentComponent that injects a NetPresenter, made from a NetWorkModule,
 * into NetWorkBaseFragment instances. builder() is the only way to get a Builder, since its
 * constructor is private. build() requires a module and then runs initialize(), which links the
 * presenter provider to a members injector. Each in() call hands one fragment to that injector.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.common.NetWorkBaseFragment;
import dino.JianZhi.ui.common.NetWorkBaseFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerNetWorkBaseFragmentComponent implements NetWorkBaseFragmentComponent {
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<NetWorkBaseFragment> netWorkBaseFragmentMembersInjector;

  private DaggerNetWorkBaseFragmentComponent(Builder builder) {
    // This assertion only takes effect with JVM assertions on. The sole caller, build(), passes
    // its own non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    // This takes the provider made on the previous statement, so that assignment has to come
    // first.
    this.netWorkBaseFragmentMembersInjector = NetWorkBaseFragment_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(NetWorkBaseFragment netWorkBaseFragment) {
    // Every call injects the fragment it receives through the same injector, which was created
    // once at construction.
    netWorkBaseFragmentMembersInjector.injectMembers(netWorkBaseFragment);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public NetWorkBaseFragmentComponent build() {
      // Refuses to build until a module is set. The exception message names the NetWorkModule
      // class.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetWorkBaseFragmentComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // Rejects null through checkNotNull and returns this builder for chaining. Setting the
      // module again replaces the earlier one.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
