/*
 * Reads the Head of a bank reply. The response code is RetStatus (S for success, F for failure)
 * and the message is RetCode followed by RetMsg, so a no-data reply's message starts with DPS9000.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.utils;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class ParserRsp {
    private ParserRsp(){}

    public static BankResponse parseRsp(String xml) {
        Element head = JDomUtils.string2Root(xml, RequestContextUtils.getCharset()).getChild("Head");
        BankResponse response = new BankResponse();
        response.setResponseCode(head.getChildText("RetStatus"));
        response.setResponseMessage(head.getChildTextTrim("RetCode") + head.getChildTextTrim("RetMsg"));
        return response;
    }
}
