/*
 * Assembles the injector for NetWorkTwoBaseActivity, which receives a NetPresenter provided by a
 * NetWorkModule. Callers set the module on the builder, call build(), and then call in(activity).
 * Construction makes a provider from the module and passes it to the activity's members injector,
 * while in() only delegates to that injector.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity_MembersInjector;

import javax.inject.Provider;

public final class DaggerNetWorkTwoBaseActivityComponent implements NetWorkTwoBaseActivityComponent {
  /**
   * Supplies NetPresenter instances from the module. The injector field below is created around
   * this provider.
   */
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<NetWorkTwoBaseActivity> netWorkTwoBaseActivityMembersInjector;

  private DaggerNetWorkTwoBaseActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Reads the module checked in build(), so no null module reaches the factory from that path.
    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    // Needs the provider from the line above; reordering these statements would hand create() a
    // null provider.
    this.netWorkTwoBaseActivityMembersInjector = NetWorkTwoBaseActivity_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(NetWorkTwoBaseActivity netWorkTwoBaseActivity) {
    // Injects the given activity using the injector set up in initialize(). It can be called for
    // more than one activity.
    netWorkTwoBaseActivityMembersInjector.injectMembers(netWorkTwoBaseActivity);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public NetWorkTwoBaseActivityComponent build() {
      // A builder without a module cannot build; this throws IllegalStateException instead of
      // deferring the failure.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetWorkTwoBaseActivityComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // A null module fails here through checkNotNull. The method returns the builder so setup
      // reads as one chain.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
