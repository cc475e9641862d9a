/*
 * Declares a Dagger component over NetWorkModule; passing a StudentT1TabBaseFragment to in fills
 * its injectable members, such as its presenter, from that module.
 */
package dino.JianZhi.kcomponent;

import dagger.Component;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.ui.student.fragment.other.bf.StudentT1TabBaseFragment;

/**
 * 网络连接的 Component
 */
@Component(modules = NetWorkModule.class)
public interface StudentT1TabBaseFragmentComponent {
    void in(StudentT1TabBaseFragment fragment);
}
