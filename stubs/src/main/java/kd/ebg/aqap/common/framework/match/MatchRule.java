// Stand-in for the host framework: a detail record as JSON, and the receipt number derived from it.
package kd.ebg.aqap.common.framework.match;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() { return INSTANCE; }

    public String getDetailJsonWithStructuredData(Element record) {
        StringBuilder json = new StringBuilder("{");
        for (Element field : record.getChildren()) {
            json.append(json.length() > 1 ? "," : "").append(quote(field.getName())).append(':')
                    .append(quote(field.getText()));
        }
        return json.append('}').toString();
    }

    public String getReceiptNo(String accNo, String date, String json) {
        return accNo + "-" + date + "-" + String.format("%08x", json.hashCode());
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
