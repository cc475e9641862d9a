/*
 * Bare PopupWindow subclass that adds no behavior of its own.
 */
package dino.JianZhi.ui.view;

import android.widget.PopupWindow;

public class SelectPicPopupWindow extends PopupWindow  {


}
