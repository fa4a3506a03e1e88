// Stand-in for the host framework: builds the login fields in the forms the connector uses.
package kd.ebg.egf.common.framework.conf;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name) {
        return getMlBankLoginConfig(key, name, null, "");
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue) {
        return getMlBankLoginConfig(key, name, desc, defaultValue, false, false);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean password, boolean nullable) {
        return getMlBankLoginConfig(key, name, desc, null, null, defaultValue, password, nullable, false);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean password, boolean nullable, String inputType) {
        return getMlBankLoginConfig(key, name, desc, defaultValue, password, nullable).set2InputType(inputType);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            List<MultiLangEnumBridge> sourceNames, List<String> sourceValues, String defaultValue, boolean password,
            boolean nullable, boolean multiSelect) {
        return new BankLoginConfig(key, name, desc, defaultValue, sourceNames, sourceValues, password, nullable,
                multiSelect);
    }
}
