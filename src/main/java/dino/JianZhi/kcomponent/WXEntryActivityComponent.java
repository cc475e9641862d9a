/*
 * Declares the Dagger component over NetWorkModule for WXEntryActivity.
 * DaggerWXEntryActivityComponent implements it, and its in method injects the activity.
 */
package dino.JianZhi.kcomponent;

import dagger.Component;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.wxapi.WXEntryActivity;

/**
 * WXEntryActivity 的 Component
 */
@Component(modules = NetWorkModule.class)
public interface WXEntryActivityComponent {

    void in(WXEntryActivity fragment);
}
