// Stand-in for the host framework: decryption of stored files; this stand-in stores them unencrypted.
package kd.ebg.egf.common.utils;

public class DesUtil {
    public static byte[] decryptProxyCert(byte[] data, String customID, String cipherVersion, String certID) {
        return data;
    }
}
