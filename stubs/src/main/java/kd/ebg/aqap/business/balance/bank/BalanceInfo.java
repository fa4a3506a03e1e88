// Stand-in for the host framework: one account's balance.
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BalanceInfo {
    private BankAcnt bankAcnt;
    private BigDecimal currentBalance;
    private BigDecimal availableBalance;
    private String currency;
    private LocalDateTime balanceDateTime;

    public BankAcnt getBankAcnt() { return bankAcnt; }
    public void setBankAcnt(BankAcnt bankAcnt) { this.bankAcnt = bankAcnt; }
    public BigDecimal getCurrentBalance() { return currentBalance; }
    public void setCurrentBalance(BigDecimal currentBalance) { this.currentBalance = currentBalance; }
    public BigDecimal getAvailableBalance() { return availableBalance; }
    public void setAvailableBalance(BigDecimal availableBalance) { this.availableBalance = availableBalance; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public LocalDateTime getBalanceDateTime() { return balanceDateTime; }
    public void setBalanceDateTime(LocalDateTime balanceDateTime) { this.balanceDateTime = balanceDateTime; }
}
