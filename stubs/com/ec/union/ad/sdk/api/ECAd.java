/*
 * Stand-in for the ad SDK's ad slot. No ad network is reached: loading succeeds for any non-empty
 * placement id. Banner, feed and infeed show a plain placeholder view in the activity; interstitial,
 * reward video and full video show a dialog that the player closes.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {
    private static final String TAG = ECAd.class.getSimpleName();

    private final Activity mActivity;
    private final IECAdListener mListener;
    private final ECAdType mType;
    private boolean mReady;
    private boolean mVisible = true;
    private TextView mPlaceholder;
    private AlertDialog mDialog;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        mActivity = activity;
        mListener = listener;
        mType = type;
    }

    public void loadAd(String id) {
        Log.i(TAG, mType + " loadAd " + id);
        if (TextUtils.isEmpty(id)) {
            mListener.onAdFailed(new ECAdError(-1, mType + " has no placement id"));
            return;
        }
        mReady = true;
        mListener.onAdReady();
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd(String id) {
        if (!mReady) {
            loadAd(id);
            if (!mReady) {
                return;
            }
        }
        mReady = false;
        if (mType == ECAdType.BANNER || mType == ECAdType.FEED || mType == ECAdType.INFEED) {
            showPlaceholder(id);
        } else {
            showDialog(id);
        }
        mListener.onAdShow();
    }

    public void setVisibility(boolean visible) {
        mVisible = visible;
        if (mPlaceholder != null) {
            mPlaceholder.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showPlaceholder(String id) {
        if (mPlaceholder == null) {
            int gravity = Gravity.BOTTOM;
            mPlaceholder = new TextView(mActivity);
            mPlaceholder.setGravity(Gravity.CENTER);
            mPlaceholder.setPadding(0, 48, 0, 48);
            if (mType == ECAdType.BANNER) {
                mPlaceholder.setBackgroundColor(Color.rgb(21, 101, 192));
                mPlaceholder.setTextColor(Color.WHITE);
            } else if (mType == ECAdType.FEED) {
                gravity = Gravity.CENTER;
                mPlaceholder.setBackgroundColor(Color.rgb(46, 125, 50));
                mPlaceholder.setTextColor(Color.WHITE);
            } else {
                gravity = Gravity.TOP;
                mPlaceholder.setBackgroundColor(Color.rgb(255, 183, 77));
                mPlaceholder.setTextColor(Color.BLACK);
            }
            mActivity.addContentView(mPlaceholder, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        mPlaceholder.setText(mType + " " + id);
        setVisibility(mVisible);
    }

    private void showDialog(String id) {
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mType.name())
                .setMessage(mType + " ad " + id)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closed with "Close": watched to the end, so a reward video rewards.
                        if (mType == ECAdType.REWARDVIDEO) {
                            mListener.onAdReward();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mDialog = null;
                        mReady = false;
                        mListener.onAdDismissed();
                    }
                })
                .show();
    }

    public void onStart() {
        Log.i(TAG, mType + " onStart");
    }

    public void onRestart() {
        Log.i(TAG, mType + " onRestart");
    }

    public void onResume() {
        Log.i(TAG, mType + " onResume");
    }

    public void onPause() {
        Log.i(TAG, mType + " onPause");
    }

    public void onStop() {
        Log.i(TAG, mType + " onStop");
    }

    public void onDestroy() {
        Log.i(TAG, mType + " onDestroy");
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mPlaceholder != null && mPlaceholder.getParent() != null) {
            ((ViewGroup) mPlaceholder.getParent()).removeView(mPlaceholder);
        }
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, mType + " onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, mType + " onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, mType + " onConfigurationChanged");
    }
}
