package dino.JianZhi.kview;

import java.io.IOException;

import okhttp3.Call;

/**
 * The screen side of a request made through NetPresenter: the reply of channel 1, 2 or 3 comes
 * back on the main thread to the matching method.
 */
public interface IToUiChangView {

    void toMainActivity(String resultDetail);

    void connectNet02toMainActivity(String resultDetail);

    void connectNet03toMainActivity(String resultDetail);

    void connectNetFailed(Call call, IOException e);
}
