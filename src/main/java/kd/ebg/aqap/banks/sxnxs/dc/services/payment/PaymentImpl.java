/*
 * Sends a single payment to the bank. When useGM() is true, pay packs the first PaymentInfo into
 * an XML request and builds a separate fragment of the key payment fields. It sends both through
 * EncUtils.signVerifyRequest and maps the reply's status to a payment state; otherwise the
 * inherited doBiz runs. QryPaymentImpl is registered as the query class for these payments. match
 * decides which payments this class takes.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.payment;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.sxnxs.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.AmountUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.EncUtils;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.MessageUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.ParserRsp;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.route.PayTypeEnum;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.SettBankKeyWordsRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBPayFailException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 普通单付
 */

public class PaymentImpl extends AbstractPayImpl implements IPay {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(PaymentImpl.class);

    /**
     * One payment per request, which is why pay, pack and generateSecretMsg read only index 0 of
     * the list.
     */
    public int getBatchSize() {
        return 1;
    }

    public Class<? extends IQueryPay> defaultQueryClass() {
        return QryPaymentImpl.class;
    }

    public EBBankPayResponse pay(BankPayRequest request) {
        if (BankBusinessConfig.useGM()) {
            final List<PaymentInfo> paymentInfos = request.getPaymentInfos();
            final PaymentInfo paymentInfo = paymentInfos.get(0);
            final String msg = pack(request);
            try {
                final String resp = EncUtils.signVerifyRequest(msg, generateSecretMsg(paymentInfo));
                return parse(request, resp);

            } catch (EBPayFailException e) {
                // A pay-fail exception is rethrown as a pay-fail exception with a packing-error
                // message, keeping the original as its cause.
                throw EBExceiptionUtil
                    .payFailException(
                            ResManager
                                .loadKDString("打包银行付款请求报文出现异常。",
                                        "AbstractPayImpl_1",
                                        "ebg-aqap-business", new Object[0]),
                            e);
            } catch (Throwable t) {
                // 其他异常记录到上下文中，交由上层处理
                EBContext.getContext().setThrowableAfterSend(t);
            }

            return null;

        } else {
            return doBiz(request);
        }

    }

    public String pack(BankPayRequest bankPayRequest) {
        final List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        final PaymentInfo paymentInfo = paymentInfos.get(0);
        // The payment's batch sequence id is used as the message serial, tying the request to that
        // payment.
        final Element Request = MessageUtil.getHead("101101", "YQBC02", paymentInfo.getBankBatchSeqId());
        final Element Body = new Element("Body");

        // "1" marks a payee at the same bank and "2" any other bank; only the latter adds the
        // payee bank fields below.
        JDomUtils.addChild(Body, "transType", paymentInfo.is2SameBank() ? "1" : "2");
        JDomUtils.addChild(Body, "PayerAcctNo", paymentInfo.getAccNo());
        JDomUtils.addChild(Body, "PayerAcctName", paymentInfo.getAccName());
        JDomUtils.addChild(Body, "Amount", AmountUtil.getAmountToBank(paymentInfo.getAmount()));
        JDomUtils.addChild(Body, "PayeeAcctNo", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(Body, "PayeeName", paymentInfo.getIncomeAccName());
        if (!paymentInfo.is2SameBank()) {
            JDomUtils.addChild(Body, "PayeeBankName", paymentInfo.getIncomeBankName());
            JDomUtils.addChild(Body, "PayeeBankNo", paymentInfo.getIncomeCnaps());
            final String bankName = paymentInfo.getIncomeBankName();
            final SettBankKeyWordsRepository settBankKeyWordsRepository =
                SpringContextUtil.getBean(SettBankKeyWordsRepository.class);
            // The receiving clearing-bank number is matched by keyword from the payee bank name
            // through the Spring-managed repository. An empty match stops the payment before
            // anything is sent and asks for the number to be maintained.
            final String recBankNo = settBankKeyWordsRepository.matchBankNoByKey(bankName);
            if (StringUtils.isEmpty(recBankNo)) {
                throw EBExceiptionUtil
                    .serviceException(String.format(
                            ResManager.loadKDString("未维护银行%s的接收清算行行号，请在清算行管理页面维护清算行号。", "PaymentImpl_20",
                                    "ebg-aqap-banks-sxnxs-dc",
                                    new Object[0]),
                            bankName));
            }
            JDomUtils.addChild(Body, "PayeeBankUnitNo", recBankNo);
        }
        JDomUtils.addChild(Body, "AgentFlag", "1");

        JDomUtils.addChild(Request, Body);
        return MessageUtil.getSendMsg(Request);
    }

    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String s) {
        final List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        final BankResponse res = ParserRsp.parseRsp(s);
        // Both "S" and "D" count as accepted and set SUBMITED with the bank's code and message.
        // Every other code sets UNKNOWN with an empty message; this method never sets a failed
        // state.
        if ("S".equals(res.getResponseCode()) || "D".equals(res.getResponseCode())) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED,
                    ResManager.loadKDString("付款请求已经提交，银行系统已经受理。", "PaymentImpl_1",
                            "ebg-aqap-banks-sxnxs-dc", new Object[0]),
                    res.getResponseCode(),
                    res.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", res.getResponseCode(),
                    res.getResponseMessage());
        }
        return new EBBankPayResponse(paymentInfos);
    }

    /**
     * Uses the same five fields as the body, in the same order and with the same amount
     * conversion, so the fragment passed to signVerifyRequest matches what pack sent.
     */
    public String generateSecretMsg(PaymentInfo paymentInfo) {
        return "<PayerAcctNo>" + paymentInfo.getAccNo() + "</PayerAcctNo><PayerAcctName>"
                + paymentInfo.getAccName() + "</PayerAcctName><Amount>"
                + AmountUtil.getAmountToBank(paymentInfo.getAmount()) + "</Amount><PayeeAcctNo>"
                + paymentInfo.getIncomeAccNo() + "</PayeeAcctNo><PayeeName>"
                + paymentInfo.getIncomeAccName() + "</PayeeName>";
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "101101";
    }

    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Groups as (not capital allocation and not a transfer) or same bank, and in that case
        // only a sub-type of "pay" is accepted. Example: any cross-bank transfer, or a cross-bank
        // capital allocation, skips the test and returns true. A same-bank payment returns true
        // only with sub-type "pay".
        if (!PayTypeEnum.PAY_FOR_CAPITAL_ALLOCATION.getName().equalsIgnoreCase(paymentInfo.getSubBizType())
                && !UseConvertor.isTransfer(paymentInfo) || paymentInfo.is2SameBank()) {
            return "pay".equalsIgnoreCase(paymentInfo.getSubBizType());
        }
        return true;
    }
}
