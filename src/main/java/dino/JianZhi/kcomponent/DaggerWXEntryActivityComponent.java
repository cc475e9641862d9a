/*
 * Builds the WXEntryActivityComponent. The builder must receive a NetWorkModule before build().
 * initialize wraps that module in a factory whose get creates a NetPresenter, then hands that
 * factory to a members injector for WXEntryActivity. Calling in() runs the injector on the given
 * activity, which fills its injectable members from the module.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.wxapi.WXEntryActivity;
import dino.JianZhi.wxapi.WXEntryActivity_MembersInjector;

import javax.inject.Provider;

public final class DaggerWXEntryActivityComponent implements WXEntryActivityComponent {
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<WXEntryActivity> wXEntryActivityMembersInjector;

  private DaggerWXEntryActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The injector is created from the presenter provider, so the provider must be assigned first.
   */
  private void initialize(final Builder builder) {  
    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);
    this.wXEntryActivityMembersInjector = WXEntryActivity_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(WXEntryActivity wxEntryActivity) {
    wXEntryActivityMembersInjector.injectMembers(wxEntryActivity);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;
  
    private Builder() {
    }
  
    public WXEntryActivityComponent build() {
      // Fails fast when netWorkModule was never called, because the factory needs the module to
      // build a presenter.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerWXEntryActivityComponent(this);
    }
  
    public Builder netWorkModule(NetWorkModule netWorkModule) {
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
