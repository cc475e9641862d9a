/*
 * Declares a Dagger component over NetWorkModule; passing a ProvinceListActivity to in fills its
 * injectable members, such as its presenter, from that module.
 */
package dino.JianZhi.kcomponent;

import dagger.Component;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.ui.student.activity.ProvinceListActivity;

/**
 * ProvinceListActivity 的 Component
 */
@Component(modules = NetWorkModule.class)
public interface ProvinceListActivityComponent {

    void in(ProvinceListActivity fragment);
}
