/*
 * Keeps the last error message and an id in static fields for later retrieval. Two known server
 * addresses in the message are swapped for labels, every digit is masked with '*', and the result
 * is logged through CommonFun.debug.
 */
package dino.EasyPay.MainPro;

import android.text.TextUtils;

import dino.EasyPay.Common.CommonFun;

public class ExceptionManager {
	private static String mLastError;
    private static int mLastErrorId;
	public static void saveErrorMessage(Exception e,int id){
		if (e!=null) {
			if (e.getMessage() != null) {
                // The addresses are replaced before hideNumber runs, because masking their port
                // digits first would stop them from matching.
                mLastError = e.getMessage().replace("http://pay6.paysvc.example:3251","BAK URL");
                mLastError = mLastError.replace("http://pay5.paysvc.example:3251","COMMON_URL");
                hideNumber();
				CommonFun.debug(mLastError);
			}
			// an exception without a message leaves no stored error
			else
				mLastError = "";
		}else
			mLastError = "";
        // The id is recorded even when the message was cleared.
        mLastErrorId = id;
	}
	public static String getLastError(){
		return mLastError;
	}
    public static int getLastErrorId(){
        return mLastErrorId;
    }

    private static void hideNumber()
    {
        if (!TextUtils.isEmpty(mLastError)) {
            int len = mLastError.length();
            // Each replace swaps one character for one character, so the length taken at the start
            // stays valid; replace masks every copy of that digit at once, so later copies are
            // already '*'.
            for (int i=0;i<len;i++){
                Character c = mLastError.charAt(i);
                if (Character.isDigit(c))
                    mLastError = mLastError.replace(c.toString(),"*");
            }
        }
    }

}
