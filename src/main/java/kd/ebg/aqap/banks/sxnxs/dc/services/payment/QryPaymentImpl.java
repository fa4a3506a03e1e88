/*
 * Queries the bank for the outcome of an earlier payment and writes each returned record's status
 * onto the request's payment infos. When BankBusinessConfig.useGM() is true, queryPay builds the
 * query with pack, sends it through EncUtils.commonRequest and reads the reply with parse.
 * Otherwise it hands the whole request to the inherited doBiz. The original payment is identified
 * only by the first payment info's submit-success date and bank batch sequence id.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.payment;

import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.sxnxs.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.EncUtils;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.MessageUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.ParserRsp;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public EBBankPayResponse queryPay(BankPayRequest request) {
        // The GM flag chooses the whole flow: pack, send and parse here, or the base class path.
        if(BankBusinessConfig.useGM()){
            String msg = pack(request);
            String resp = EncUtils.commonRequest(msg);
            return parse(request,resp);
        }else {
            return doBiz(request);
        }
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // Only the first payment info is read, so other entries never affect the message, and an
        // empty list fails here with IndexOutOfBoundsException.
        PaymentInfo paymentInfo = paymentInfos.get(0);
        // The head carries bank transaction code 702101, business code YQBC05 and a freshly
        // generated serial number.
        Element Request = MessageUtil.getHead("702101","YQBC05",Sequence.gen14Sequence());
        Element Body = new Element("Body");
        // The original submit time is sent as a zero-padded year-month-day string; a null
        // submit-success time throws NullPointerException here.
        JDomUtils.addChild(Body,"CorpOldDate",paymentInfo.getSubmitSuccessTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        JDomUtils.addChild(Body,"CorpOldSerialNo",paymentInfo.getBankBatchSeqId());
        JDomUtils.addChild(Request,Body);
        // On the GM branch of queryPay getSendMsg returns the bare XML; through doBiz on the plain
        // channel it puts the length prefix in front.
        return MessageUtil.getSendMsg(Request);
    }


    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseXml) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        BankResponse res = ParserRsp.parseRsp(responseXml);
        // Response codes S and D both count as an answered query; any other code ends in a service
        // exception rather than a status change.
        if("S".equals(res.getResponseCode()) || "D".equals(res.getResponseCode())){
            //成功
            Element root = JDomUtils.string2Root(responseXml, RequestContextUtils.getCharset());
            // A reply without a Body or RecordList element makes the next lookups throw
            // NullPointerException.
            Element body = root.getChild("Body");
            Element recordList = body.getChild("RecordList");
            List<Element> records = recordList.getChildren("Record");
            // Each record sets the state on the whole paymentInfos list rather than on a matching
            // entry, so with several records the last one decides.
            for(Element e : records){
                String RecStatus = e.getChildText("RecStatus");//S-成功,F-失败,其他-未知
                String RecErrCode = e.getChildText("RecErrCode");//银行返回的错误代码或状态码
                String RecErrMsg = e.getChildText("RecErrMsg");//如果失败返回银行的错误信息或状态值
                if("S".equals(RecStatus)){
                    // On success the status value itself is passed in the slot where the other
                    // branches pass RecErrCode.
                    EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS,
                            ResManager.loadKDString("付款交易成功", "QryPaymentImpl_1", "ebg-aqap-banks-sxnxs-dc", new Object[0]), RecStatus, RecErrMsg);
                }else if("F".equals(RecStatus)){
                    EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL,
                            ResManager.loadKDString("付款交易失败", "QryPaymentImpl_2", "ebg-aqap-banks-sxnxs-dc", new Object[0]), RecErrCode, RecErrMsg);
                }else{
                    // Any status other than S or F, including a missing RecStatus that reads as
                    // null, marks the payments UNKNOWN.
                    EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                            ResManager.loadKDString("付款状态未知", "QryPaymentImpl_3", "ebg-aqap-banks-sxnxs-dc", new Object[0]), RecErrCode, RecErrMsg);
                }
            }
        }else{
            //交易失败
            String errorMsg = String.format(ResManager.loadKDString("付款银行返回异常，请联系银行确认交易结果:%s。",
                    "QryPaymentImpl_4", "ebg-aqap-banks-sxnxs-dc", new Object[0]), StringUtils.catWithSpace(new String[]{res.getResponseCode() + res.getResponseMessage()}));
            // Code and message are joined with + into a single array element, so they appear run
            // together in the text.
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        // If RecordList holds no Record elements, the payment infos come back with their states
        // unchanged.
        return new EBBankPayResponse(paymentInfos);
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }


}
