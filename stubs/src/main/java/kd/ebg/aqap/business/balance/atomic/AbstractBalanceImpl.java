// Stand-in for the host framework: base of balance services, sending on the plain channel, with the balance setters.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;

public abstract class AbstractBalanceImpl extends AbstractBankService<BankBalanceRequest, EBBankBalanceResponse> {
    public void setCurrentBalance(BalanceInfo info, String amount, int divisor) {
        info.setCurrentBalance(new BigDecimal(amount).divide(BigDecimal.valueOf(divisor)));
    }

    public void setAvailableBalance(BalanceInfo info, String amount) {
        info.setAvailableBalance(new BigDecimal(amount));
    }

    public void setBankCurrency(BalanceInfo info, String currency) {
        info.setCurrency(currency);
    }

    public void setBalanceDateTime(BalanceInfo info, LocalDateTime dateTime) {
        info.setBalanceDateTime(dateTime);
    }

    public void setBankAcnt(BalanceInfo info, List<BankAcnt> bankAcnts, String accNo) {
        for (BankAcnt bankAcnt : bankAcnts) {
            if (bankAcnt.getAccNo().equals(accNo)) {
                info.setBankAcnt(bankAcnt);
            }
        }
    }
}
