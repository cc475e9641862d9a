/*
 * Declares a Dagger component over NetWorkModule; passing a NetWorkTwoBaseActivity to in fills its
 * injectable members from that module.
 */
package dino.JianZhi.kcomponent;

import dagger.Component;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;

/**
 * 网络连接的 Component
 */
@Component(modules = NetWorkModule.class)
public interface NetWorkTwoBaseActivityComponent {
    void in(NetWorkTwoBaseActivity fragment);
}
