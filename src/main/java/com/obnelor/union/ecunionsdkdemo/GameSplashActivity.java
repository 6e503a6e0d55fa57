/*
 * Shows a splash ad when the activity is created. onCreate first registers a listener with the
 * ECSplashMgr singleton, which only logs each ad event under TAG. It then sets GameMainActivity as
 * the class to open after the ad, and finally requests the ad, so all setup is in place before
 * showSplash runs.
 */
package com.obnelor.union.ecunionsdkdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class GameSplashActivity extends ECSplashActivity {
    private static final String TAG = GameSplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run before any other setup here.
        super.onCreate(savedInstanceState);

        //创建开屏广告实例
        ECSplashMgr.getInstance().createSplash(new IECAdListener() {

            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });

        //设置跳转类，广告完成后跳转
        ECSplashMgr.getInstance().setSplashEntryClsNm(GameMainActivity.class.getName());

        // This is called last so that the listener and entry class set above already exist when
        // the ad is requested.
        this.showSplash();
    }

    private void showSplash() {
        // Requests the ad for the splash placement ID held in AdConstant.
        ECSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }

}
