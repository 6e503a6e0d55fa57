/*
 * Stand-in for the ad SDK's splash manager. No ad network is reached: the splash is a dialog
 * naming the placement id; when it closes, the entry class is started and the splash finishes.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECSplashMgr {
    private static final String TAG = ECSplashMgr.class.getSimpleName();
    private static final ECSplashMgr INSTANCE = new ECSplashMgr();

    private Activity mActivity;
    private IECAdListener mListener;
    private String mEntryClsNm;

    public static ECSplashMgr getInstance() {
        return INSTANCE;
    }

    void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void createSplash(IECAdListener listener) {
        mListener = listener;
    }

    public void setSplashEntryClsNm(String name) {
        mEntryClsNm = name;
    }

    public void showSplash(String id) {
        Log.i(TAG, "showSplash " + id);
        if (TextUtils.isEmpty(id)) {
            mListener.onAdFailed(new ECAdError(-1, "splash has no placement id"));
            goOn();
            return;
        }
        mListener.onAdReady();
        new AlertDialog.Builder(mActivity)
                .setMessage("Splash ad " + id)
                .setPositiveButton("Skip", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mListener.onAdDismissed();
                        goOn();
                    }
                })
                .show();
        mListener.onAdShow();
    }

    private void goOn() {
        mActivity.startActivity(new Intent().setClassName(mActivity, mEntryClsNm));
        mActivity.finish();
    }
}
