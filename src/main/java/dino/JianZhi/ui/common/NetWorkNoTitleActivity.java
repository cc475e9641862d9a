package dino.JianZhi.ui.common;

/**
 * 描述:  没有标题栏的联网Activity父类（登录、注册等页面）
 * Everything its screens use (operationStatusBar, invadeStatusBar, netPresenter,
 * customProgressDialog, connectNetFailed) is BaseCustomStatusBarActivity's, so this adds nothing.
 */
public abstract class NetWorkNoTitleActivity extends BaseCustomStatusBarActivity {
}
