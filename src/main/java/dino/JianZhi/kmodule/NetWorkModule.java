/*
 * Supplies NetPresenter instances to the Dagger components. The module keeps the view passed at
 * construction, and each providesNetPresenter call builds a new presenter bound to that same view.
 */
package dino.JianZhi.kmodule;

import dagger.Module;
import dagger.Provides;

import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;

@Module
public class NetWorkModule {
    private IToUiChangView activity;

    public NetWorkModule(IToUiChangView activity) {
        this.activity = activity;
    }

    @Provides
    public NetPresenter providesNetPresenter() {
        return new NetPresenter(activity);
    }
}
