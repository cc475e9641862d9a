// Stand-in for the swiper manager of the card-reader SDK, which no registry serves here: only
// its callback interface is used, by the swipe payment screen. A card reader is a device that
// can't be had here, so nothing ever calls it from a reader.
package dino.EasyPay.HeadSet;

public class SwiperManager {

	public interface cardListener {
		void onSwipeSuccess(String id, String date, String oriData);

		void onSwipeFail(String failinfo);

		void onPlugin();

		void onPlugout();
	}
}
