/*
 * Supplies CompHomeSwipeRecyclerBaseFragment instances with a NetPresenter taken from a
 * NetWorkModule. A caller chains builder(), netWorkModule(...) and build(), then passes each
 * fragment to in(). The only shared state is two fields set once in initialize(): a provider built
 * from the module, and a members injector that reads from that provider. in() forwards to the
 * injector, so the component holds no per-fragment data.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.comp.fragment.home.CompHomeSwipeRecyclerBaseFragment;
import dino.JianZhi.ui.comp.fragment.home.CompHomeSwipeRecyclerBaseFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerCompHomeSwipeRecyclerBaseFragmentComponent implements CompHomeSwipeRecyclerBaseFragmentComponent {
  /**
   * Set once from the builder's module, then read by the members injector whenever it needs a
   * NetPresenter.
   */
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<CompHomeSwipeRecyclerBaseFragment> compHomeSwipeRecyclerBaseFragmentMembersInjector;

  private DaggerCompHomeSwipeRecyclerBaseFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The builder's module is used here. build() has already rejected a missing one, so the
    // factory receives a non-null module.
    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    // Order matters here: this line reads the provider field assigned just above.
    this.compHomeSwipeRecyclerBaseFragmentMembersInjector = CompHomeSwipeRecyclerBaseFragment_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(CompHomeSwipeRecyclerBaseFragment compHomeSwipeRecyclerBaseFragment) {
    compHomeSwipeRecyclerBaseFragmentMembersInjector.injectMembers(compHomeSwipeRecyclerBaseFragment);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public CompHomeSwipeRecyclerBaseFragmentComponent build() {
      // Building without a module is an error, reported as IllegalStateException with the module's
      // class name in the message.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCompHomeSwipeRecyclerBaseFragmentComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // The argument goes through checkNotNull, so passing null throws here. The builder is
      // returned so calls can be chained.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
