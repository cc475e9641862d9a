/*
 * Declares a Dagger component that uses NetWorkModule to inject a BaseCompFragment through in().
 */
package dino.JianZhi.kcomponent;

import dagger.Component;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.ui.comp.BaseCompFragment;

@Component(modules = {NetWorkModule.class})
public interface BaseCompFragmentComponent {
    void in(BaseCompFragment baseCompFragment);
}
