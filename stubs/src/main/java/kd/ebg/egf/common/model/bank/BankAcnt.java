// Stand-in for the host framework: a bank account of the login.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
    private final String accNo;
    private final String accName;
    private final String bankName;

    public BankAcnt(String accNo, String accName, String bankName) {
        this.accNo = accNo;
        this.accName = accName;
        this.bankName = bankName;
    }

    public String getAccNo() { return accNo; }
    public String getAccName() { return accName; }
    public String getBankName() { return bankName; }
}
