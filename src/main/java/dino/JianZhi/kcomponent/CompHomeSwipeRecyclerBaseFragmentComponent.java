/*
 * Declares a Dagger component that uses NetWorkModule to supply dependencies to a
 * CompHomeSwipeRecyclerBaseFragment whenever in() is called with one.
 */
package dino.JianZhi.kcomponent;

import dagger.Component;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.ui.comp.fragment.home.CompHomeSwipeRecyclerBaseFragment;

@Component(modules = {NetWorkModule.class})
public interface CompHomeSwipeRecyclerBaseFragmentComponent {
    void in(CompHomeSwipeRecyclerBaseFragment compHomeSwipeRecyclerBaseFragment);
}
