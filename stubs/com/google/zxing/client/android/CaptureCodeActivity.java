// Stands in for the QR/bar-code scanner screen: this host has no camera, so the scan ends at once as
// cancelled (no code read).
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
