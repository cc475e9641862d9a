/*
 * Declares a Dagger component that uses NetWorkModule to supply dependencies to a
 * BaseCustomStatusBarActivity through in().
 */
package dino.JianZhi.kcomponent;

import dagger.Component;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;

@Component(modules = {NetWorkModule.class})
public interface BaseCustomStatusBarActivityComponent {
    void in(BaseCustomStatusBarActivity baseCustomStatusBarActivity);
}
