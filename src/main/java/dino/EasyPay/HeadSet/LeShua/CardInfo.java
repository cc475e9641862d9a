/*
 * Wraps decoded card-track text that must contain '='; the card number is the text before the
 * first '='.
 */
package dino.EasyPay.HeadSet.LeShua;

public class CardInfo {
	private final String raw;

	public CardInfo(String data) throws IllegalStateException {
		if (data.indexOf("=") < 0) {
			throw new IllegalStateException("Card track Unidentified");
		}
		this.raw = data;
	}

	public String getCardNumber() {
		return raw.substring(0, raw.indexOf("="));
	}

	@Override
	public String toString() {
		return raw;
	}

}
