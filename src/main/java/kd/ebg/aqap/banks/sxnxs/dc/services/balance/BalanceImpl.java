/*
 * Queries one account's balance. When BankBusinessConfig.useGM() is true, it builds an XML
 * request, sends it through EncUtils.commonRequest and parses the reply here. Otherwise it falls
 * back to the inherited doBiz flow. The reply's status is checked before the body is read, so a
 * non-"S" code never produces a BalanceInfo.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.balance;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;

import kd.ebg.aqap.banks.sxnxs.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.AmountUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.EncUtils;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.MessageUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.ParserRsp;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 余额查询
 */

public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    public EBBankBalanceResponse balance(BankBalanceRequest request) {
        if (BankBusinessConfig.useGM()) {
            final String msg = pack(request);
            final String resp = EncUtils.commonRequest(msg);
            return parse(request, resp);
        } else {
            return doBiz(request);
        }

    }

    public String pack(BankBalanceRequest bankBalanceRequest) {
        // Every call gets a newly generated sequence in the header, and the body carries only the
        // account number.
        final Element Request = MessageUtil.getHead("S11510", "YQBC03", Sequence.gen14Sequence());
        final Element Body = new Element("Body");
        JDomUtils.addChild(Body, "AcctNo", bankBalanceRequest.getAcnt().getAccNo());
        JDomUtils.addChild(Request, Body);
        return MessageUtil.getSendMsg(Request);
    }

    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String s) {
        final BankResponse res = ParserRsp.parseRsp(s);
        // Any code other than "S" becomes a service exception carrying the bank's code and
        // message, so the balance fields below are read only from successful replies.
        if (!"S".equals(res.getResponseCode())) {
            throw EBExceiptionUtil
                .serviceException(ShowTipUtil.getResponseErrorTips(res.getResponseCode(), res.getResponseMessage()));
        }
        final BalanceInfo balanceInfo = new BalanceInfo();
        final BankAcnt bankAcnt = bankBalanceRequest.getAcnt();

        balanceInfo.setBankAcnt(bankAcnt);
        // The BankResponse is used only for the status, so the body is read from a second parse of
        // the same reply string with the request context's charset.
        final Element root = JDomUtils.string2Root(s, RequestContextUtils.getCharset());
        final Element body = root.getChild("Body");
        final String AcctBalance = body.getChildText("AcctBalance");
        final String USEBAL = body.getChildText("USEBAL");

        //当前余额
        setCurrentBalance(balanceInfo, AcctBalance, 100);

        //可用余额
        if (StringUtils.isNotEmpty(USEBAL)) {
            // Available balance is optional: when USEBAL is missing or empty it stays unset rather
            // than zero, and otherwise it is converted with AmountUtil.getAmountToEas and stored
            // as text.
            setAvailableBalance(balanceInfo, AmountUtil.getAmountToEas(USEBAL).toString());
        }
        //币种
        setBankCurrency(balanceInfo, bankBalanceRequest.getBankCurrency());
        //设置最新余额查询时间
        setBalanceDateTime(balanceInfo, LocalDateTime.now());
        //账号
        setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), body.getChildText("AcctNo"));

        // Always a single-element list, because each request covers one account.
        return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
    }

    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "YQBC03";
    }

    public String getBizDesc() {
        return "YQBC03";
    }
}
