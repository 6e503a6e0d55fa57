/*
 * Stand-in for the union SDK's payment listener.
 */
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IECEPayResultListener {
    void onSuccess(PaymentResultInfo paymentResultInfo);

    void onCancel();

    void onFailure(String errMsg);
}
