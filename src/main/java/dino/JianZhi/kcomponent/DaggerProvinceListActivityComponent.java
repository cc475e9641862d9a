/*
 * Injects ProvinceListActivity instances with a NetPresenter that a NetWorkModule supplies. A
 * caller goes builder(), netWorkModule(...), build(), and then passes each activity to in().
 * initialize() builds the presenter provider first and then the members injector fed by it. Both
 * fields are set once and are not changed afterwards.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.student.activity.ProvinceListActivity;
import dino.JianZhi.ui.student.activity.ProvinceListActivity_MembersInjector;

import javax.inject.Provider;

public final class DaggerProvinceListActivityComponent implements ProvinceListActivityComponent {
  /**
   * The provider the injector draws NetPresenter values from, created out of the builder's module.
   */
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<ProvinceListActivity> provinceListActivityMembersInjector;

  private DaggerProvinceListActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The builder's module was verified non-null by build() before the constructor ran.
    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    // Depends on the provider assigned above, so the order of the two statements must be kept.
    this.provinceListActivityMembersInjector = ProvinceListActivity_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(ProvinceListActivity provinceListActivity) {
    // Forwards the activity to the injector. No other work happens per call.
    provinceListActivityMembersInjector.injectMembers(provinceListActivity);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public ProvinceListActivityComponent build() {
      // If netWorkModule(...) was skipped, this throws IllegalStateException with the module's
      // name.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerProvinceListActivityComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // checkNotNull makes null fail immediately. A repeat call overwrites the stored module.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
