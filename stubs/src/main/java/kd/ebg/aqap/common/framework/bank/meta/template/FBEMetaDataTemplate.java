// Stand-in for the host framework: holds the metadata a connector sets in its hooks.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.List;

public abstract class FBEMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    public String getExchangeProtocol() { return exchangeProtocol; }
    public void setExchangeProtocol(String exchangeProtocol) { this.exchangeProtocol = exchangeProtocol; }
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public String getCharSet() { return charSet; }
    public void setCharSet(String charSet) { this.charSet = charSet; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankVersionID() { return bankVersionID; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public String getBankShortName() { return bankShortName; }
    public void setBankShortName(String bankShortName) { this.bankShortName = bankShortName; }
    public String getBankVersionName() { return bankVersionName; }
    public void setBankVersionName(String bankVersionName) { this.bankVersionName = bankVersionName; }
    public void setDescription(String description) { this.description = description; }
    public void setKeyNames(List<String> keyNames) { this.keyNames = keyNames; }
}
