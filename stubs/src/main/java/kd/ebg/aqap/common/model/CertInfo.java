// Stand-in for the host framework: an uploaded credential file of a bank login, stored as Base64.
package kd.ebg.aqap.common.model;

public class CertInfo {
    private final String bankConfigID;
    private final String bankLoginID;
    private final String customID;
    private final String certID;
    private final String fileContent;

    public CertInfo(String bankConfigID, String bankLoginID, String customID, String certID, String fileContent) {
        this.bankConfigID = bankConfigID;
        this.bankLoginID = bankLoginID;
        this.customID = customID;
        this.certID = certID;
        this.fileContent = fileContent;
    }

    public String getBankConfigID() { return bankConfigID; }
    public String getBankLoginID() { return bankLoginID; }
    public String getCustomID() { return customID; }
    public String getCertID() { return certID; }
    public String getFileContent() { return fileContent; }
}
