// Stand-in for the host framework: a connector's property items, after the host's common ones.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
    public static final List<MultiLangEnumBridge> mlTrueFalseCN = Arrays.asList(
            new MultiLangEnumBridge("是", "BankPropertyConfig_0", "ebg-aqap-common"),
            new MultiLangEnumBridge("否", "BankPropertyConfig_1", "ebg-aqap-common"));
    public static final List<String> trueFalseEN = Arrays.asList("true", "false");
    public static final List<String> defaultFalse = Collections.singletonList("false");

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean payItems, boolean detailItems) {
        List<PropertyConfigItem> items = new ArrayList<>();
        if (payItems) {
            items.add(PropertyConfigItem.builder().key("pay_query_interval")
                    .mlName(new MultiLangEnumBridge("付款状态查询间隔（分钟）", "BankPropertyConfig_2", "ebg-aqap-common"))
                    .defaultValues(Collections.singletonList("5")).build());
        }
        if (detailItems) {
            items.add(PropertyConfigItem.builder().key("detail_query_days")
                    .mlName(new MultiLangEnumBridge("明细查询天数", "BankPropertyConfig_3", "ebg-aqap-common"))
                    .defaultValues(Collections.singletonList("1")).build());
        }
        return items;
    }
}
