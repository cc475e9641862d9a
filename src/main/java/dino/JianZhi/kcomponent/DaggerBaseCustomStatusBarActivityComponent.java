/*
 * Wires a NetWorkModule into an injector that gives BaseCustomStatusBarActivity instances their
 * NetPresenter. Callers obtain a Builder through builder(), set the module, and call build(). The
 * private constructor then runs initialize() once, and from then on each in(activity) call
 * delegates to the stored members injector.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity_MembersInjector;

import javax.inject.Provider;

public final class DaggerBaseCustomStatusBarActivityComponent implements BaseCustomStatusBarActivityComponent {
  /**
   * The source of NetPresenter values. It is built from the builder's module and handed to the
   * injector, so both fields are set together in initialize().
   */
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<BaseCustomStatusBarActivity> baseCustomStatusBarActivityMembersInjector;

  private DaggerBaseCustomStatusBarActivityComponent(Builder builder) {
    // This check runs only when the JVM has assertions enabled. build() always passes itself, so
    // it is not null on that path.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    this.baseCustomStatusBarActivityMembersInjector = BaseCustomStatusBarActivity_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(BaseCustomStatusBarActivity baseCustomStatusBarActivity) {
    // Injects only the activity passed in. The component keeps nothing per call, so it can be
    // called for several activities.
    baseCustomStatusBarActivityMembersInjector.injectMembers(baseCustomStatusBarActivity);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public BaseCustomStatusBarActivityComponent build() {
      // Without this check a missing module would reach the factory in initialize(). Instead,
      // build() throws IllegalStateException naming the module class.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseCustomStatusBarActivityComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // Returns the same builder so calls can be chained. A null argument throws here instead of
      // surfacing at build().
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
