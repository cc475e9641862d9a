/*
 * Declares a Dagger component over NetWorkModule whose in method fills the injectable members of a
 * NetWorkBaseFragment.
 */
package dino.JianZhi.kcomponent;

import dagger.Component;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.ui.common.NetWorkBaseFragment;

/**
 * 网络连接的 Component
 */
@Component(modules = NetWorkModule.class)
public interface NetWorkBaseFragmentComponent {
    void in(NetWorkBaseFragment fragment);
}
