/*
 * Callback contract for receiving swiped card data or an error kind.
 */
package dino.EasyPay.HeadSet.LeShua;

import dino.EasyPay.HeadSet.LeShua.CardReader.ERROR;

public interface DataObserver {
	void onDataReturned(StringBuilder data);

	void onErrorFeedback(ERROR err);
}
