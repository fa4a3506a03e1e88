// Stand-in for the host framework: one transaction of an account.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {
    private String currency;
    private String accName;
    private String accNo;
    private String bankName;
    private String oppAccName;
    private String oppAccNo;
    private String explanation;
    private BigDecimal balance;
    private LocalDate transDate;
    private LocalDateTime transTime;
    private BigDecimal creditAmount;
    private BigDecimal debitAmount;
    private String jsonMap;
    private String bankDetailNo;
    private String receiptNo;

    public void setCurrency(String currency) { this.currency = currency; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getOppAccName() { return oppAccName; }
    public void setOppAccName(String oppAccName) { this.oppAccName = oppAccName; }
    public String getOppAccNo() { return oppAccNo; }
    public void setOppAccNo(String oppAccNo) { this.oppAccNo = oppAccNo; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public LocalDate getTransDate() { return transDate; }
    public void setTransDate(LocalDate transDate) { this.transDate = transDate; }
    public void setTransTime(LocalDateTime transTime) { this.transTime = transTime; }
    public BigDecimal getCreditAmount() { return creditAmount; }
    public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }
    public BigDecimal getDebitAmount() { return debitAmount; }
    public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }
    public void setJsonMap(String jsonMap) { this.jsonMap = jsonMap; }
    public void setBankDetailNo(String bankDetailNo) { this.bankDetailNo = bankDetailNo; }
    public String getReceiptNo() { return receiptNo; }
    public void setReceiptNo(String receiptNo) { this.receiptNo = receiptNo; }
}
