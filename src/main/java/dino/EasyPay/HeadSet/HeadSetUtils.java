// Stand-in for the headset check of the card-reader SDK, which no registry serves here: a card
// reader is a device that plugs into the headset socket, and there is none here.
package dino.EasyPay.HeadSet;

public class HeadSetUtils {

	/** Whether a card reader is plugged in: never, here. */
	public static boolean checkHeadset() {
		return false;
	}
}
