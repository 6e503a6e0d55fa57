/*
 * Stand-in for the union SDK's subscription query listener.
 */
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IECQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> subscriptionInfoList);

    void onFailure(String errMsg);
}
