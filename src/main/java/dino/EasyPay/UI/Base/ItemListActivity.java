/*
 * Configures Item_list rows declared in an activity layout. Each overload looks a row up by view
 * id, sets its label and click listener, and can add a left icon and hide the divider. The shorter
 * overloads all delegate to the four-argument version, passing 0 as the icon id to mean no icon.
 */
package dino.EasyPay.UI.Base;

import android.view.View;

import dino.EasyPay.R;
import dino.EasyPay.UI.CustomWidget.Item_list;

public class ItemListActivity extends BaseActivity {
	/**
	 * 根据控件ID，获得一条Item_list的控件
	 * 
	 * @param id
	 *            控件ID
	 * @param nameId
	 *            要显示的文字ID
	 * @param leftIconId
	 *            左边的图标
	 * @return Item_list控件
	 */
	public Item_list getItemList(int id, int nameId, int leftIconId,
			View.OnClickListener listener) {
		Item_list item = (Item_list) findViewById(id);
		
		// When the id is not found, a toast is shown and a detached, unconfigured row is returned,
		// so callers can chain calls on it without a null check.
		if (item == null) {
			showToast(R.string.err_get_widget_fail);
			item = new Item_list(this);
		} else {
			item.setName(nameId);
			
			item.setOnClickListener(listener);

			// 0 means no icon; any other id also puts the right-hand arrow on the row, through
			// setLeftIcon.
			if (leftIconId != 0) {
				item.setLeftIcon(leftIconId);
			}
		}
		return item;
	}

	public Item_list getItemList(int id, int nameId, int leftIconId,
			View.OnClickListener listener, boolean hideDivider) {
		Item_list item = getItemList(id, nameId, leftIconId, listener);
		if (hideDivider) {
			item.hideDivider();
		}
		return item;
	}

	public Item_list getItemList(int id, int nameId,
			View.OnClickListener listener) {
		return getItemList(id, nameId, 0, listener);
	}
	
	public Item_list getItemList(int id, int nameId,
			View.OnClickListener listener, boolean hideDivider) {
		Item_list item = getItemList(id, nameId, 0, listener);
		if (hideDivider) {
			item.hideDivider();
		}
		return item;
	}
}
