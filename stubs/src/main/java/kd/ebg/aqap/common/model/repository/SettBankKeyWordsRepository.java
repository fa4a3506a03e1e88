// Stand-in for the host framework: clearing-bank numbers found by a keyword of the bank's name, in memory.
package kd.ebg.aqap.common.model.repository;

import java.util.LinkedHashMap;
import java.util.Map;

public class SettBankKeyWordsRepository {
    private final Map<String, String> bankNoByKeyword = new LinkedHashMap<>();

    public void save(String keyword, String bankNo) {
        bankNoByKeyword.put(keyword, bankNo);
    }

    public String matchBankNoByKey(String bankName) {
        if (bankName == null) {
            return null;
        }
        return bankNoByKeyword.entrySet().stream().filter(e -> bankName.contains(e.getKey())).findFirst()
                .map(Map.Entry::getValue).orElse(null);
    }
}
