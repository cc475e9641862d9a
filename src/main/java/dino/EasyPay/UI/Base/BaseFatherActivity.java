/*
 * Base activity that only adds a creation log line.
 */
package dino.EasyPay.UI.Base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BaseFatherActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() gives the runtime subclass, not this base class.
        Log.d("BaseFatherActivity", "onCreate: " + getClass().getCanonicalName());
    }
}
