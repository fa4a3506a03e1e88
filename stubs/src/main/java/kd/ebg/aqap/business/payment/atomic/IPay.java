// Stand-in for the host framework: a payment service.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPay extends IBankService {
    EBBankPayResponse pay(BankPayRequest request);

    boolean match(PaymentInfo paymentInfo);

    Class<? extends IQueryPay> defaultQueryClass();
}
