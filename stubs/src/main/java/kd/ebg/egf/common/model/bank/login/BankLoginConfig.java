// Stand-in for the host framework: one field of a bank login's settings.
package kd.ebg.egf.common.model.bank.login;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final MultiLangEnumBridge desc;
    private final String defaultValue;
    private final List<MultiLangEnumBridge> sourceNames;
    private final List<String> sourceValues;
    private boolean password;
    private boolean nullable;
    private boolean multiSelect;
    private String inputType = "text";

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue,
            List<MultiLangEnumBridge> sourceNames, List<String> sourceValues, boolean password, boolean nullable,
            boolean multiSelect) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.defaultValue = defaultValue;
        this.sourceNames = sourceNames;
        this.sourceValues = sourceValues;
        this.password = password;
        this.nullable = nullable;
        this.multiSelect = multiSelect;
    }

    public BankLoginConfig set2Nullable() {
        nullable = true;
        return this;
    }

    public BankLoginConfig set2password() {
        password = true;
        return this;
    }

    public BankLoginConfig set2InputType(String inputType) {
        this.inputType = inputType;
        return this;
    }

    public String getKey() { return key; }
    public MultiLangEnumBridge getName() { return name; }
    public List<String> getSourceValues() { return sourceValues; }
}
