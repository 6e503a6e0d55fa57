/*
 * Stand-in for the union SDK's payment result. The billing stand-in never pays, so none is made.
 */
package com.ec.union.ecu.spg.model;

public class PaymentResultInfo {
}
