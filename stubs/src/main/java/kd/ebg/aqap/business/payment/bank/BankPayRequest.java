// Stand-in for the host framework: a payment or payment-status request.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class BankPayRequest {
    private final List<PaymentInfo> paymentInfos;

    public BankPayRequest(List<PaymentInfo> paymentInfos) { this.paymentInfos = paymentInfos; }

    public List<PaymentInfo> getPaymentInfos() { return paymentInfos; }
}
