/*
 * Stand-in for the ad SDK's splash activity: it hands itself to ECSplashMgr, which shows the
 * splash on it and finishes it afterwards.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class ECSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECSplashMgr.getInstance().setActivity(this);
    }
}
