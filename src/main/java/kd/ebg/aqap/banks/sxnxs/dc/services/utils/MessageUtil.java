/*
 * Builds the XML envelope shared by the bank requests and serializes it for sending. getHead
 * creates a Request root with a Head holding the transaction and business codes, the CorpNo and
 * OpNo bank parameters, the current date and time, and the caller's serial number. Callers append
 * their own Body before passing the root to getSendMsg. In GM mode the XML is sent as it is;
 * otherwise it is prefixed with its byte length.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.utils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.sxnxs.dc.BankBusinessConfig;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class MessageUtil {
    public static Element getHead(String BankTransCode,String BusiCode,String CorpSerialNo){
        Element Request = new Element("Request");
        Element Head = JDomUtils.addChild(Request, "Head");
        JDomUtils.addChild(Head,"MsgType","RQ");
        JDomUtils.addChild(Head,"BankTransCode",BankTransCode);
        JDomUtils.addChild(Head,"BusiCode",BusiCode);
        String CorpCode = RequestContextUtils.getBankParameterValue("CorpNo");
        JDomUtils.addChild(Head,"CorpCode",CorpCode);
        // Date and time come from two separate new Date() calls, so they are taken at slightly
        // different moments.
        JDomUtils.addChild(Head,"CorpTransDate",DateUtil.formatDate(new Date()));
        JDomUtils.addChild(Head,"CorpTransTime",DateUtil.formatTime(new Date()));
        JDomUtils.addChild(Head,"CorpSerialNo",CorpSerialNo);
        JDomUtils.addChild(Head,"CorpCustID",RequestContextUtils.getBankParameterValue("OpNo"));
        JDomUtils.addChild(Head,"ChanFlag","C1");
        JDomUtils.addChild(Head,"AddFld1","1");
        return Request;
    }


    public static String getSendMsg(Element request) {
        String encoding = RequestContextUtils.getCharset();
        if(BankBusinessConfig.useGM()){
            //国密模式下直接返回报文，不加长度前缀
           return JDomUtils.element2String(request, encoding, "", false);
        }else{
            String xml = JDomUtils.root2String(request, encoding);
            String xmlLeng;
            try {
                // The length counts bytes in the configured charset, not characters. A 150-byte
                // message gets the prefix 00000150, and a length above 99,999,999 would print more
                // than eight digits.
                int length = xml.getBytes(encoding).length;
                xmlLeng = String.format("%08d",length);
            } catch (UnsupportedEncodingException e) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取长度异常", "MessageUtil_0", "ebg-aqap-banks-sxnxs-dc", new Object[0]), e);
            }
            // The fixed-width length prefix goes directly in front of the XML, with no separator
            // between them.
            return xmlLeng + xml;
        }
    }
}
