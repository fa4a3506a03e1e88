// Stand-in for the host framework: reads a payment's business sub-type as its use.
package kd.ebg.aqap.common.framework.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class UseConvertor {
    public static boolean isTransfer(PaymentInfo paymentInfo) {
        return "transfer".equalsIgnoreCase(paymentInfo.getSubBizType());
    }
}
