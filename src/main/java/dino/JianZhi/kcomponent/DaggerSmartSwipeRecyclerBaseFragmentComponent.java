/*
 * Connects a NetWorkModule to SmartSwipeRecyclerBaseFragment so each fragment passed to in() gets
 * a NetPresenter injected. Setup is builder(), then netWorkModule(...), then build(). build()
 * checks that the module is present, and the constructor then runs initialize(), which builds a
 * provider from the module and wraps it in a members injector. After that, in() only delegates to
 * the injector, so one built component can serve many fragments.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.student.fragment.other.SmartSwipeRecyclerBaseFragment;
import dino.JianZhi.ui.student.fragment.other.SmartSwipeRecyclerBaseFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerSmartSwipeRecyclerBaseFragmentComponent implements SmartSwipeRecyclerBaseFragmentComponent {
  /**
   * Provider of NetPresenter values backed by the builder's module. It is read only through the
   * injector field.
   */
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<SmartSwipeRecyclerBaseFragment> smartSwipeRecyclerBaseFragmentMembersInjector;

  private DaggerSmartSwipeRecyclerBaseFragmentComponent(Builder builder) {
    assert builder != null;
    // initialize() does all of the wiring; the assertion only fires when the JVM enables
    // assertions.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    // This uses the provider created just above, so the provider assignment must stay first.
    this.smartSwipeRecyclerBaseFragmentMembersInjector = SmartSwipeRecyclerBaseFragment_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(SmartSwipeRecyclerBaseFragment smartSwipeRecyclerBaseFragment) {
    // Each call injects one fragment through the injector built at construction time.
    smartSwipeRecyclerBaseFragmentMembersInjector.injectMembers(smartSwipeRecyclerBaseFragment);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public SmartSwipeRecyclerBaseFragmentComponent build() {
      // The module is mandatory, and a missing one stops build() with IllegalStateException.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSmartSwipeRecyclerBaseFragmentComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // A null argument throws here through checkNotNull. The builder is returned so calls can be
      // chained.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
