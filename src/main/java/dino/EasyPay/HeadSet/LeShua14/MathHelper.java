// Stand-in for the track-data decoder of the LeShua14 swipe-card SDK, which no registry serves here.
// Without a card reader no swipe data exists, so there is nothing to decode.
package dino.EasyPay.HeadSet.LeShua14;

public class MathHelper {

	/** Always refuses: the SDK's decoding of raw swipe data is not available here. */
	public static String decodeCardInformation(StringBuilder data) throws IllegalStateException {
		throw new IllegalStateException("Card track decoding is not available");
	}
}
