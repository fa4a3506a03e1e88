// Stand-in for the host framework: base of payment services, sending on the plain channel.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankService;

public abstract class AbstractPayImpl extends AbstractBankService<BankPayRequest, EBBankPayResponse> {
}
