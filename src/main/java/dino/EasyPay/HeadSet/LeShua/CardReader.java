// Stand-in for the card reader class of the LeShua swipe-card SDK, which no registry serves here.
// A card reader is a device that plugs into the headset socket; there is none here, so this
// reader never becomes ready: start() reports UNPREPARED (no reader plugged in) and no card data
// ever arrives.
package dino.EasyPay.HeadSet.LeShua;

import android.content.Context;

public class CardReader {

	private CardReaderObserver observer;

	public CardReader(Context context) {
	}

	public void setCardReaderObserver(CardReaderObserver observer) {
		this.observer = observer;
	}

	/** Starts listening; with no reader plugged in it reports UNPREPARED at once. */
	public boolean start() throws IllegalStateException {
		if (observer != null) {
			observer.onStatusChange(STATE.UNPREPARED);
		}
		return true;
	}

	public void pause() {
	}

	public void release() {
		observer = null;
	}

	public interface CardReaderObserver extends DataObserver {
		void onStatusChange(STATE state);
	}

	public enum STATE {
		PREPARED, UNPREPARED
	}

	public enum ERROR {
		TOO_SLOW, TOO_FAST, UN_RESOLVED, NOT_DEFINE
	}
}
