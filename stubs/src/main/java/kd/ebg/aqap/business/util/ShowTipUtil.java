// Stand-in for the host framework: the tip shown for a bank's error reply.
package kd.ebg.aqap.business.util;

import kd.bos.dataentity.resource.ResManager;

public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String message) {
        return String.format(ResManager.loadKDString("银行返回错误，响应码：%1$s，响应信息：%2$s", "ShowTipUtil_0", "ebg-aqap-business"),
                code, message);
    }
}
