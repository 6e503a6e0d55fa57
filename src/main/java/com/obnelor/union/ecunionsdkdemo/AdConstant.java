package com.obnelor.union.ecunionsdkdemo;

/**
 * Placement IDs passed to the ad SDK as strings. GameSplashActivity.showSplash reads SPLASH_ID;
 * GameMainActivity reads the others.
 */
public class AdConstant {
    public final static String SPLASH_ID = "1000001836";
    public final static String BANNER_ID = "1000001835";
    public final static String REWARDVIDEO_ID = "1000001838";
    public final static String INTERSTITIALTWO_ID = "1000001847";
    public final static String INTERSTITIAL_ID = "1000001839";
    public final static String FEED_ID = "1000001834";
    public final static String FEEDONE_ID = "1000001848";
    public final static String FEEDTWO_ID = "1000001849";
    public final static String FULLVIDEO_ID = "1000001833";
    public final static String INFEED_ID = "";
}
