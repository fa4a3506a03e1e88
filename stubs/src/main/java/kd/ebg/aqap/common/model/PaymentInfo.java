// Stand-in for the host framework: one payment and the state the connector gives it.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
    private String bankBatchSeqId;
    private boolean sameBank;
    private String accNo;
    private String accName;
    private BigDecimal amount;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String incomeCnaps;
    private String subBizType;
    private LocalDateTime submitSuccessTime;
    private PaymentState state;
    private String stateMsg;
    private String bankCode;
    private String bankMsg;

    public String getBankBatchSeqId() { return bankBatchSeqId; }
    public void setBankBatchSeqId(String bankBatchSeqId) { this.bankBatchSeqId = bankBatchSeqId; }
    public boolean is2SameBank() { return sameBank; }
    public void set2SameBank(boolean sameBank) { this.sameBank = sameBank; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeBankName() { return incomeBankName; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public String getIncomeCnaps() { return incomeCnaps; }
    public void setIncomeCnaps(String incomeCnaps) { this.incomeCnaps = incomeCnaps; }
    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
    public LocalDateTime getSubmitSuccessTime() { return submitSuccessTime; }
    public void setSubmitSuccessTime(LocalDateTime submitSuccessTime) { this.submitSuccessTime = submitSuccessTime; }
    public PaymentState getState() { return state; }
    public String getStateMsg() { return stateMsg; }
    public String getBankCode() { return bankCode; }
    public String getBankMsg() { return bankMsg; }

    public void setState(PaymentState state, String stateMsg, String bankCode, String bankMsg) {
        this.state = state;
        this.stateMsg = stateMsg;
        this.bankCode = bankCode;
        this.bankMsg = bankMsg;
    }
}
