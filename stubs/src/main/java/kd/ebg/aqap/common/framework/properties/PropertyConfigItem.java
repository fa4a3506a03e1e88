// Stand-in for the host framework: one property item; its current value is the login's, else the default.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlSourceNames;
    private List<String> sourceValues;
    private List<String> defaultValues;
    private boolean accNo;

    public static Builder builder() { return new Builder(); }

    public String getKey() { return key; }
    public MultiLangEnumBridge getMlName() { return mlName; }

    public boolean getCurrentValueAsBoolean() {
        String value = EBContext.getContext().getPropertyValues().get(key);
        if (value == null && defaultValues != null && !defaultValues.isEmpty()) {
            value = defaultValues.get(0);
        }
        return Boolean.parseBoolean(value);
    }

    public static class Builder {
        private final PropertyConfigItem item = new PropertyConfigItem();

        public Builder key(String key) { item.key = key; return this; }
        public Builder mlName(MultiLangEnumBridge mlName) { item.mlName = mlName; return this; }
        public Builder mlSourceNames(List<MultiLangEnumBridge> names) { item.mlSourceNames = names; return this; }
        public Builder sourceValues(List<String> values) { item.sourceValues = values; return this; }
        public Builder defaultValues(List<String> values) { item.defaultValues = values; return this; }
        public Builder isAccNo(boolean accNo) { item.accNo = accNo; return this; }
        public PropertyConfigItem build() { return item; }
    }
}
