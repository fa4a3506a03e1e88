/*
 * Writes the bank CA certificate to a file so that SignApi can be given a path. getKeyPath builds,
 * and creates if needed, a directory per tenant and login under the user.dir setting. toLocalFile
 * replaces ca-cert.cer there with the bytes from Dao.getCACert. For example, user.dir /app, custom
 * ID c1 and login L1 give /app/sxkeys/c1/L1/ca-cert.cer.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import kd.bos.util.ConfigurationUtil;
import kd.ebg.aqap.proxy.oversea.utils.FileContentWriterUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.file.FileCommonUtils;

public class FilesUtils {
    private FilesUtils(){}

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(FilesUtils.class);

    public static String toLocalFile(){
        String fileName = "ca-cert.cer";
        File cert = FileCommonUtils.getFileByPath(getKeyPath(), fileName);
        // getKeyPath is called twice here, and each call checks the directory again and creates it
        // if it is missing.
        String keyPath = getKeyPath() + File.separator + fileName;
        try {
            // Any existing file is deleted first, so the write always starts from an empty file.
            if(cert.exists()){
                Files.delete(cert.toPath());
            }
            logger.info("正在生成:"+keyPath);
            // If loading or decrypting the certificate fails after the delete, no certificate file
            // is left in place.
            FileContentWriterUtil.writeFileContent(keyPath, Dao.getCACert());
            return keyPath;
        }catch (IOException e){
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    public static String getKeyPath(){
        EBContext context = EBContext.getContext();
        String customID = context.getCustomID();
        String bankLoginID = context.getBankLoginID();
        String storageRootPath = ConfigurationUtil.getString("user.dir");
        // The directory is created before the path is returned, so callers can write into it
        // straight away.
        checkAndCreatePath(storageRootPath + File.separator + "sxkeys" + File.separator + customID + File.separator + bankLoginID);
        return storageRootPath + File.separator + "sxkeys" + File.separator + customID + File.separator + bankLoginID;
    }

    public static void checkAndCreatePath(String path) {
        File file = FileCommonUtils.getFileByPath(path);
        // mkdirs also creates missing parent directories; if it reports failure, a service
        // exception names the path.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                throw EBExceiptionUtil.serviceException("Cannot create directory '" + path + "'.");
            }
        }
    }
}
