/*
 * Reads and decrypts stored credential entries for the current bank login. find looks up a
 * CertInfo by an item id together with the request context's bank login ID and custom ID, unwraps
 * its file content into cipher info and decrypts it to bytes. The getters use find for the
 * business id and business key token, which are turned into strings, and for the CA certificate
 * bytes that FilesUtils writes to disk.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.utils.CipherInfoUtil;
import kd.ebg.egf.common.utils.DesUtil;

public class Dao {
    public static byte[] find(String id) {
        UserCertRepository userCertRepository=SpringContextUtil.getBean(UserCertRepository.class);
        CertInfo certInfo = userCertRepository.
                findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(id,
                        RequestContextUtils.getRequestContext().getBankLoginID(),
                        RequestContextUtils.getRequestContext().getCustomID());
        // No stored entry for the requested item means the key configuration is missing, so the
        // user is told which configuration page to complete.
        if (certInfo == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("请完成”查询与支付>银企连接配置>银企连接通道配置>证书密钥配置“的配置。", "Dao_0", "ebg-aqap-banks-sxnxs-dc", new Object[0]));
        }
        CipherInfo cipherInfo = CipherInfoUtil.getCipherInfo(certInfo.getFileContent());
        // The decryption inputs come from the stored record and its cipher wrapper: custom ID,
        // cipher version and cert ID.
        return DesUtil.decryptProxyCert(cipherInfo.getFileBytes(), certInfo.getCustomID(), cipherInfo.getCipherVersion(),
                certInfo.getCertID());
    }

    public static String getBusinessId(){
        byte[] data = find("businessId");
        // Each getter repeats the repository lookup and decryption, since nothing is cached
        // between calls.
        return CipherInfoUtil.getKey(data);
    }

    public static String getBusinessToken(){
        byte[] data = find("businessKeyToken");
        return CipherInfoUtil.getKey(data);
    }

    public static byte[] getCACert(){
        return find("caFilePath");
    }
}
