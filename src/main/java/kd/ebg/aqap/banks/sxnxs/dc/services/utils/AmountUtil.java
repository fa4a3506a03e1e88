/*
 * Converts amounts between the bank and the platform. The bank writes amounts as whole fen, the
 * platform keeps yuan, so "12345" from the bank is 123.45 yuan, and 123.45 yuan is sent as "12345".
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountUtil {
    private AmountUtil(){}

    public static BigDecimal getAmountToEas(String fen) {
        return new BigDecimal(fen.trim()).movePointLeft(2);
    }

    public static String getAmountToBank(BigDecimal yuan) {
        return yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
