/*
 * Adapts NetWorkModule.providesNetPresenter to Dagger's Factory interface. create wraps a module,
 * and each get call delegates to that module. A null result is rejected with a
 * NullPointerException that carries a fixed message.
 */
package dino.JianZhi.kmodule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dino.JianZhi.kpresenter.NetPresenter;

public final class NetWorkModule_ProvidesNetPresenterFactory implements Factory<NetPresenter> {
  private final NetWorkModule module;

  public NetWorkModule_ProvidesNetPresenterFactory(NetWorkModule module) {  
    // The assert only runs when Java assertions are enabled. Without them, a null module only
    // fails later, when get calls into it.
    assert module != null;
    this.module = module;
  }

  @Override
  public NetPresenter get() {  
    return Preconditions.checkNotNull(
        module.providesNetPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetPresenter> create(NetWorkModule module) {  
    return new NetWorkModule_ProvidesNetPresenterFactory(module);
  }
}
