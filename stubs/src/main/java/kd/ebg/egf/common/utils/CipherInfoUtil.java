// Stand-in for the host framework: unwraps stored files; this stand-in stores them unencrypted, as Base64.
package kd.ebg.egf.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import kd.ebg.egf.common.framework.security.manage.CipherInfo;

public class CipherInfoUtil {
    public static CipherInfo getCipherInfo(String fileContent) {
        return new CipherInfo(Base64.getDecoder().decode(fileContent), "plain");
    }

    public static String getKey(byte[] data) {
        return new String(data, StandardCharsets.UTF_8).trim();
    }
}
