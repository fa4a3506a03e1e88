/*
 * Declares the two bank-specific settings for this connector and adds them to the framework's
 * common bank properties. useGM reads the current value of the boolean switch so other code can
 * branch on it without touching the config item itself.
 */
package kd.ebg.aqap.banks.sxnxs.dc;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * 配置信息类
 *
 */
public class BankBusinessConfig extends BankPropertyConfig {
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Start from the framework-supplied additional items and then append this bank's two
        // items, so callers see the inherited set first and these two last, in this order.
        List<PropertyConfigItem> bankProps = getBankAddtionalPropertyConfigItems(true, false);
        bankProps.add(SXNSX_DC_USE_GM);
        bankProps.add(SXNSX_DC_ZZHXH);
        return bankProps;
    }

    /**
     * Boolean choice item: its display choices come from mlTrueFalseCN, its stored values from
     * trueFalseEN, and its default from defaultFalse, so it reads as false until someone changes
     * it.
     */
    private static final PropertyConfigItem SXNSX_DC_USE_GM = PropertyConfigItem.builder()
            .key("sxnsx_dc_use_gm")
            .mlName(new MultiLangEnumBridge("是否启用国密", "BankBusinessConfig_0", "ebg-aqap-banks-sxnxs-dc"))
            .mlSourceNames(BankPropertyConfig.mlTrueFalseCN)
            .sourceValues(BankPropertyConfig.trueFalseEN)
            .defaultValues(BankPropertyConfig.defaultFalse)
            .build();

    /**
     * Has no source or default values, unlike the switch above, and is flagged with isAccNo(true).
     */
    private static final PropertyConfigItem SXNSX_DC_ZZHXH = PropertyConfigItem.builder()
            .key("sxnsx_dc_zzhxh")
            .mlName(new MultiLangEnumBridge("子账户序号。", "BankBusinessConfig_1", "ebg-aqap-banks-sxnxs-dc"))
            .isAccNo(true)
            .build();

    /**
     * Gives the switch's current value through getCurrentValueAsBoolean, which is false unless the
     * setting has been changed from defaultFalse.
     */
    public static boolean useGM() {
        return SXNSX_DC_USE_GM.getCurrentValueAsBoolean();
    }
}
