// Stand-in for the host framework: the certificate store, in memory.
package kd.ebg.aqap.common.model.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.common.model.CertInfo;

public class UserCertRepository {
    private final Map<String, CertInfo> certs = new ConcurrentHashMap<>();

    public void save(CertInfo certInfo) {
        certs.put(certInfo.getBankConfigID() + "|" + certInfo.getBankLoginID() + "|" + certInfo.getCustomID(), certInfo);
    }

    public CertInfo findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(String bankConfigID, String bankLoginID,
            String customID) {
        return certs.get(bankConfigID + "|" + bankLoginID + "|" + customID);
    }
}
