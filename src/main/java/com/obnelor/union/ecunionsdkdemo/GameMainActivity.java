/*
 * Connects a Cocos2d-x JavaScript game to the ad and platform SDK. One activity builds nine ECAd
 * objects, forwards every lifecycle hook to ECUnionSDK and to each ad, and exposes static methods
 * that reach instance state through the static mGameMainActivity reference. Ad callbacks are
 * passed back to script by posting Cocos2dxJavascriptJavaBridge.evalString calls onto the GL
 * thread. Banner, feed and infeed ads keep a requested-visibility flag that is applied at once and
 * again when the ad reports ready, and their show calls are limited to one in five visible
 * requests. Video ads are throttled to one attempt every three seconds and reloaded after
 * dismissal. Payment, login, event reporting and subscription queries are thin wrappers over
 * ECUnionSDK that only log their results.
 */
package com.obnelor.union.ecunionsdkdemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.IECCustomListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Holds one ECAd per placement, plus a show counter and a visibility flag for each placement that
 * stays on screen. The static methods all work on the instance stored in mGameMainActivity, so
 * they share the state of whichever activity last ran onCreate.
 */
public class GameMainActivity extends AppActivity {
    /**
     * Assigned in onCreate and never cleared here. Every static method except channelFlag
     * dereferences it without a null check, so they require onCreate to have run first.
     */
    public static GameMainActivity mGameMainActivity;
    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Millisecond timestamps of the last accepted showFullVideoAd and showRewardVideoAd calls. A
     * value of 0 means no call has been accepted yet, which lets the first request through
     * whatever the clock reads. Because the fields are static, they persist across activity
     * instances within the same process.
     */
    private static long mFullVideoTime = 0, mRewardVideoTime = 0;

    private ECAd feedAd;
    private ECAd infeedAd;
    private ECAd feedAd1;
    private ECAd feedAd2;
    private ECAd bannerAd;
    private ECAd fullVideoAd;
    private ECAd rewardVideoAd;
    private ECAd interstitialAd;
    private ECAd interstitialTwoAd;
    /**
     * Last payload delivered by requestCustomData. It stays the empty string until that request
     * succeeds, and getCustomData sends whatever it holds at the moment its runnable executes.
     */
    private String response = "";

    /**
     * Per-placement request counters for the ...ForVisibility methods, which show an ad only when
     * the counter is a multiple of five. Only visible requests increment them; hide requests never
     * do.
     */
    private long mBannerShowNum = 0;
    private long mFeedShowNum = 0;
    private long mFeedShowNum1 = 0;
    private long mFeedShowNum2 = 0;
    private long mInfeedShowNum = 0;

    /**
     * Last visibility requested for each placement. The set...Show methods store it even while the
     * ad object is null, and each ad's onAdReady reapplies it, so a show or hide issued before
     * loading finishes is not lost.
     */
    private boolean mFeedIsShow;
    private boolean mFeedIsShow1;
    private boolean mFeedIsShow2;
    private boolean mBannerIsShow;
    private boolean mInfeedIsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the calls below because requestCustomData and login pass this static
        // reference, not this, to the SDK.
        mGameMainActivity = this;

        // SDK init
        ECUnionSDK.onMainActivityCreate(this);

        requestCustomData();
        initAd();
        login();
    }

    /**
     * Creates each ad object at most once. The null checks mean a repeated call leaves existing
     * ads and their listeners in place. No ad is loaded or shown here; that happens through the
     * static methods and the dismissal handlers.
     */
    public void initAd() {
        if (bannerAd == null) {
            bannerAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "banner onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the latest requested banner visibility once content exists. A
                    // setBannerShow(false) made before readiness therefore keeps the banner
                    // hidden.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "interstitial onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // Script evaluation is posted with runOnGLThread to the GL thread, where the
                    // Cocos JavaScript engine runs, rather than executed on the callback's thread.
                    // This first interstitial reports its close to script through
                    // g_Interstitial1AdClose.
                    mGameMainActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("g_Interstitial1AdClose();");
                        }
                    });
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        if (interstitialTwoAd == null) {
            interstitialTwoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "interstitial onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // The second interstitial, shown by showInterstitialAdTwo, reports its close
                    // through g_InterstitialAdClose, while the first one uses
                    // g_Interstitial1AdClose. Script handlers must follow this mapping.
                    mGameMainActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("g_InterstitialAdClose();");
                        }
                    });
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Requests a fresh load right after dismissal so the next showRewardVideoAd
                    // can find the ad ready. The close notification to script is posted after this
                    // load request is made.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                    mGameMainActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("g_onRewardVideoClose();");
                        }
                    });
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // The reward reaches script only through this callback, through
                    // g_RewardVideoAward, separately from the g_onRewardVideoClose close event.
                    // Script can therefore receive them as two independent calls.
                    mGameMainActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("g_RewardVideoAward();");
                        }
                    });
                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Same reload-on-dismiss pattern as the reward video, so the full-screen ad is
                    // prepared for the next throttled show.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                    mGameMainActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("g_FullVideoAdClose();");
                        }
                    });
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }

        if (feedAd == null) {
            feedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "feed onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Each feed slot reapplies only its own flag: feedAd uses mFeedIsShow, feedAd1
                    // uses mFeedIsShow1 and feedAd2 uses mFeedIsShow2. They share the FEED type
                    // but have separate placement ids and state.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }

        if (feedAd1 == null) {
            feedAd1 = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "feed onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    setFeedShowOne(mFeedIsShow1);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }

        if (feedAd2 == null) {
            feedAd2 = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "feed onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    setFeedShowTwo(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "infeed onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Reapplies the infeed visibility that was last requested through
                    // setInfeedShow, as the banner and feed listeners do for their own placements.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, ECAdType.INFEED);
        }
    }

    //进入应用内评论
    public static void jumpToComment() {
        // Passes the static activity to the SDK's comment entry. Nothing is returned or reported
        // back to script.
        ECUnionSDK.jumpToComment(mGameMainActivity);
    }

    public static void getCustomData() {
        // The response field is read inside the runnable, so the value sent is whatever is cached
        // when the GL thread runs it. That can be the initial empty string if requestCustomData
        // has not yet succeeded.
        mGameMainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String data = mGameMainActivity.response;
                // 转义后放入JS单引号字符串
                data = data == null ? "null" : data.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // Backslashes are doubled before quotes and newlines are escaped; otherwise the
                // backslashes added by those later replacements would be doubled too. Example: the
                // text a'b\c becomes a\'b\\c, which JavaScript reads back as a'b\c. A null payload
                // is sent as the quoted text 'null', a string rather than JS null.
                Cocos2dxJavascriptJavaBridge.evalString("g_getCustomData('" + data + "');");
            }
        });
    }

    /**
     * Asynchronous: success only caches the result in response, and nothing is pushed to script
     * until getCustomData is called. A failure leaves the previous response unchanged and only
     * logs the message.
     */
    public void requestCustomData() {
        ECUnionSDK.requestCustomData(mGameMainActivity, new IECCustomListener() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "===========requestCustomData============" + result);
                response = result;
            }

            @Override
            public void onFail(String errorMsg) {
                Log.i(TAG, errorMsg);
            }
        });
    }

    public static void clickGameView(int n) {
        Log.i(TAG, "---点击透视---->");
        // Passes n through unchanged; no range check is done here.
        ECUnionSDK.clickGameView(n);
    }

    public static void showClDialog() {
        // The dialog is shown only when the SDK reports isShowBlock as true; otherwise the call
        // does nothing.
        if (ECUnionSDK.isShowBlock()) {
            ECUnionSDK.showClDialog();
        }
    }

    /**
     * Returns 1 for a package name ending in .mi, 2 for one ending in .nearme.gamecenter, and 0
     * otherwise. It also returns 0 before onCreate, because it is the only static method here that
     * checks for a null activity. Example: com.example.game.mi yields 1.
     */
    public static int channelFlag() {
        if (mGameMainActivity != null) {
            boolean useXiaomiPay = mGameMainActivity.getPackageName().endsWith(".mi");
            boolean useOppoPay = mGameMainActivity.getPackageName().endsWith(".nearme.gamecenter");

            if (useXiaomiPay) {
                return 1;
            }
            if (useOppoPay) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Visibility is applied on every call, but showFeedAd runs only when the counter is a multiple
     * of five before it is incremented. Visible requests 1, 6, 11 and so on show the ad, and
     * requests 2 to 5 only unhide it. Hide calls neither show nor count.
     */
    public static void showFeedAdForVisibility(final boolean isShow) {
        setFeedShow(isShow);
        if (isShow) {
            if (mGameMainActivity.mFeedShowNum % 5 == 0) {
                showFeedAd();
            }
            mGameMainActivity.mFeedShowNum += 1;
        }
    }

    /**
     * Same one-in-five cadence as showFeedAdForVisibility but with its own counter, mFeedShowNum1,
     * so each feed slot is limited independently.
     */
    public static void showFeedAdOneForVisibility(final boolean isShow) {
        setFeedShowOne(isShow);
        if (isShow) {
            if (mGameMainActivity.mFeedShowNum1 % 5 == 0) {
                showFeedAdOne();
            }
            mGameMainActivity.mFeedShowNum1 += 1;
        }
    }

    /**
     * Third feed slot with the same cadence, counting in mFeedShowNum2.
     */
    public static void showFeedAdTwoForVisibility(final boolean isShow) {
        setFeedShowTwo(isShow);
        if (isShow) {
            if (mGameMainActivity.mFeedShowNum2 % 5 == 0) {
                showFeedAdTwo();
            }
            mGameMainActivity.mFeedShowNum2 += 1;
        }
    }

    public static void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        // Shows directly, without the isReady check that the video methods make; a missing ad
        // object is skipped silently.
        if (mGameMainActivity.feedAd != null) {

            mGameMainActivity.feedAd.showAd(AdConstant.FEED_ID);
        }
    }

    public static void showFeedAdOne() {
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd1 != null) {

            mGameMainActivity.feedAd1.showAd(AdConstant.FEEDONE_ID);
        }
    }

    public static void showFeedAdTwo() {
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd2 != null) {

            mGameMainActivity.feedAd2.showAd(AdConstant.FEEDTWO_ID);
        }
    }

    public static void setFeedShow(boolean isShow) {
        // The flag is written before the null check, so the requested state is remembered for
        // onAdReady even before initAd has built the ad.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mGameMainActivity.feedAd.setVisibility(isShow);
        }
    }

    public static void setFeedShowOne(boolean isShow) {
        mGameMainActivity.mFeedIsShow1 = isShow;
        if (mGameMainActivity.feedAd1 != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mGameMainActivity.feedAd1.setVisibility(isShow);
        }
    }

    public static void setFeedShowTwo(boolean isShow) {
        mGameMainActivity.mFeedIsShow2 = isShow;
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mGameMainActivity.feedAd2.setVisibility(isShow);
        }
    }

    public static void loadFullVideoAd() {
        // Also pushes the cached custom data to script on each call. If the ad object was never
        // created, the load is skipped without logging.
        getCustomData();
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    public static void showFullVideoAd() {
        long time = System.currentTimeMillis();
        // A call is accepted if none has been accepted before or if more than 3000 ms have passed
        // since the last accepted one. Example: a call accepted at 10000 blocks a call at 12000
        // and one at 13000 (a difference of exactly 3000 fails the strict comparison), but lets
        // one at 13001 through.
        boolean canShow = 0 == mFullVideoTime || (time - mFullVideoTime) > 3000;
        if (canShow) {
            // Stamped before the readiness check, so an attempt that only triggers a load still
            // blocks further calls for the next 3 s.
            mFullVideoTime = time;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // When the ad is not ready, only a load is requested. This listener's
                    // onAdReady merely logs, so the ad is not shown when loading finishes; the
                    // caller has to ask again after the throttle window.
                    mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    public static void showRewardVideoAd() {
        long time = System.currentTimeMillis();
        // Same 3000 ms rule as showFullVideoAd but with its own timestamp, mRewardVideoTime, so
        // full-screen and reward requests do not block each other.
        boolean canShow = 0 == mRewardVideoTime || (time - mRewardVideoTime) > 3000;
        if (canShow) {
            mRewardVideoTime = time;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                }
            }
        }
    }

    /**
     * Shows without checking readiness; the close comes back to script as g_Interstitial1AdClose.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
        }
    }

    public static void showInterstitialAdTwo() {
        if (mGameMainActivity.interstitialTwoAd != null) {
            Log.i(TAG, "展示插屏--2-->");
            mGameMainActivity.interstitialTwoAd.showAd(AdConstant.INTERSTITIALTWO_ID);
        }
    }


    /**
     * Same one-in-five cadence using mBannerShowNum. With the counter at 0 the first visible
     * request shows the banner, and the next show happens when the counter reads 5, on the sixth
     * visible request.
     */
    public static void showBannerAdForVisibility(final boolean isShow) {
        setBannerShow(isShow);
        if (isShow) {
            if (mGameMainActivity.mBannerShowNum % 5 == 0) {
                showBanner();
            }
            mGameMainActivity.mBannerShowNum += 1;
        }
    }

    public static void showBanner() {
        if (mGameMainActivity.bannerAd != null) {

            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

    public static void setBannerShow(boolean isShow) {
        // Stored before the null check, so the banner listener's onAdReady can reapply it after a
        // late load.
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            mGameMainActivity.bannerAd.setVisibility(isShow);
        }
    }

    /**
     * Infeed follows the same one-in-five cadence through mInfeedShowNum; hide requests neither
     * show nor count.
     */
    public static void showInfeedAdForVisibility(final boolean isShow) {
        setInfeedShow(isShow);
        if (isShow) {
            if (mGameMainActivity.mInfeedShowNum % 5 == 0) {
                showInfeedAd();
            }
            mGameMainActivity.mInfeedShowNum += 1;
        }
    }

    public static void showInfeedAd() {
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd(AdConstant.INFEED_ID);
        }
    }

    public static void setInfeedShow(boolean isShow) {
        // Stored before the null check so that the infeed listener's onAdReady can reapply it.
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + isShow);
            mGameMainActivity.infeedAd.setVisibility(isShow);
        }
    }

    //支付接口
    public static void pay() {
        // Builds a PayInfo with a time-based order id and the fixed pay code test1. Success and
        // failure are only logged, and cancellation does nothing.
        PayInfo payInfo = new PayInfo();
        // 订单号
        payInfo.setCpOrderId(getOrderIdByTime());
        // 商品编号
        payInfo.setPayCode("test1");
        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }
        });
    }

    public static String getOrderIdByTime() {
        // The order id is the formatted current time followed by exactly five random digits. Two
        // calls in the same millisecond differ only through the random suffix.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        String newDate = df.format(new Date());

        // SecureRandom.nextInt covers the full int range, so the remainder lies between -99999 and
        // 99999 before the sign is flipped on the next line.
        int random = (new SecureRandom()).nextInt() % 100000;
        random = random < 0 ? -random : random; // 确保非负数
        // %05d pads the suffix to exactly five digits. For example, random = -42 becomes 42 and
        // then "00042".
        return String.format("%s%05d", newDate, random);
    }

    //查询补发接口
    public static void checkMissingOrders() {
        // Every result the SDK reports is only logged; nothing is credited to the game or passed
        // to script here.
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    //登录接口
    public static void login() {
        // Also invoked from onCreate. A non-null userInfo is written to the log on success, and
        // failures log the error message.
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    public static void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    // 上传游戏内用户信息
    public static void reportUserGameInfoData() {
        // All eight keys are sent to the SDK with empty-string values.
        Map<String, String> map = new HashMap<String, String>();
        map.put("roleId", "");         // 角色编号
        map.put("roleName", "");        // 角色名称
        map.put("roleLevel", "");    // 角色等级
        map.put("areaId", "");         // 游戏区服编号
        map.put("areaName", ""); // 游戏区服名称
        map.put("chapter", "");         // 剧本或副本名称
        map.put("combatValue", "");         // 战斗力或者熟练度
        map.put("pointValue", "");         // 消费值
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, map);
    }

    public static void onEvent(String eventId) {
        ECUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    public static void onEventObject(String eventId) {
        Map<String, String> paramMap = new HashMap<>();
        // Always attaches the single parameter ss=1, whatever the event id.
        paramMap.put("ss", "1");
        ECUnionSDK.onEventObject(mGameMainActivity, eventId, paramMap);
    }

    public static void onEventValue(String eventId, int value) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Sends an empty parameter map together with the numeric value.
        ECUnionSDK.onEventValue(mGameMainActivity, eventId, paramMap, value);
    }

    //订阅相关
    public static void querySubscriptionStatus() {
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subscriptionInfoList) {
                // A null list is tolerated, and an empty list skips the loop entirely. Failures
                // are only logged.
                if (subscriptionInfoList != null) {
                    for (int i = 0; i < subscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo subsInfo = subscriptionInfoList.get(i);
                        subsInfo.getPayCode();
                        subsInfo.isSubsValid();
                        subsInfo.getPurchaseTime();
                        subsInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }


    //订阅相关
    public static void querySubscriptionRecords() {
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subscriptionInfoList) {
                // Same null and empty handling as querySubscriptionStatus, applied to the records
                // query.
                if (subscriptionInfoList != null) {
                    for (int i = 0; i < subscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo subsInfo = subscriptionInfoList.get(i);
                        subsInfo.getPayCode();
                        subsInfo.getPurchaseTime();
                        subsInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the Back key is consumed and sent into the SDK quit flow. The
        // matching ACTION_UP and every other key fall through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // After a confirmed quit, the activity finishes and the process is then killed
                    // at once.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
            // Returned as soon as the quit flow starts, whatever the user later chooses, so a Back
            // press never reaches the default handler. A cancel leaves the game running.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle hook first calls the matching ECUnionSDK method, then every ad object
        // that exists, in a fixed order: banner, the two interstitials, reward video, full video,
        // the three feeds, then infeed.
        ECUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd1 != null) {
            feedAd1.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Forwarded in the same order as onStart, after super.onRestart.
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd1 != null) {
            feedAd1.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super.onResume, SDK first, then each existing ad.
        ECUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd1 != null) {
            feedAd1.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after super.onPause, in the same order as the other hooks.
        ECUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd1 != null) {
            feedAd1.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwarded after super.onStop, in the same fixed order.
        ECUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd1 != null) {
            feedAd1.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike the other hooks, super.onDestroy is called last, after the SDK and every ad have
        // received onDestroy.
        ECUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd1 != null) {
            feedAd1.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the SDK and to each existing ad after the base class has
        // handled it.
        ECUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (feedAd1 != null) {
            feedAd1.onNewIntent(intent);
        }
        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ad objects receive the outgoing bundle here; ECUnionSDK gets no call in this
        // hook.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (feedAd1 != null) {
            feedAd1.onSaveInstanceState(outState);
        }
        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded after the base class has applied the new configuration, SDK first, then each
        // existing ad.
        ECUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (interstitialTwoAd != null) {
            interstitialTwoAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (feedAd1 != null) {
            feedAd1.onConfigurationChanged(newConfig);
        }
        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the SDK after the base class has handled it; the ad objects are
        // not told.
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed to the SDK after the base class has handled it; the ad objects are not involved.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Returns the empty string, not def, for a null context or an empty key. def is used only when
     * the key is missing or holds an empty string.
     */
    public static String getMetaDataFromApplication(Context context, String key, String def) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Object v = appInfo.metaData.get(key);
                // Non-string values are converted with String.valueOf. Example: meta-data stored
                // as the Integer 123 returns "123", while a missing key returns def.
                value = (v == null || ((v instanceof String) && ((String) v).isEmpty())) ? def : String.valueOf(v);
            }
        } catch (Exception e) {
            // Any exception, including a missing package or a null metaData bundle, leaves value
            // as the empty string, which is then returned.
            e.printStackTrace();
        }
        return value;
    }
}
