/*
 * Calls the connector's helpers directly on hand-built XML, with no server: fen and yuan
 * conversion, reading the reply head, framing with and without GM, numbering and skipping in
 * detail parsing, and payment matching. Each test starts with a fresh EBContext with UTF-8
 * charset, because reply parsing reads the charset from the request context and the GM switch
 * lives in the context's property values.
 */
package kd.ebg.aqap.banks.sxnxs.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import org.jdom2.Element;
import org.junit.Before;
import org.junit.Test;

import kd.ebg.aqap.banks.sxnxs.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.sxnxs.dc.services.payment.PaymentImpl;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.AmountUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.MessageUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.ParserRsp;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;

/** The rules the jobs rest on: amounts, reply heads, framing, detail numbering and payment routing. */
public class SxnxsDcRulesTest {
    @Before
    public void context() {
        EBContext context = new EBContext();
        context.setCharset("UTF-8");
        EBContext.setContext(context);
    }

    /**
     * Builds a reply with the Head layout ParserRsp reads; the body is inserted as raw XML.
     */
    private static String reply(String status, String code, String message, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><Head><RetStatus>" + status + "</RetStatus><RetCode>"
                + code + "</RetCode><RetMsg>" + message + "</RetMsg></Head><Body>" + body + "</Body></Response>";
    }

    @Test
    public void amountsAreFenAtTheBankAndYuanInThePlatform() {
        assertEquals(new BigDecimal("123.45"), AmountUtil.getAmountToEas("12345"));
        assertEquals("12345", AmountUtil.getAmountToBank(new BigDecimal("123.45")));
        // A whole yuan amount still gains two places: 100 becomes "10000", a plain string with no
        // decimal point.
        assertEquals("10000", AmountUtil.getAmountToBank(new BigDecimal("100")));
    }

    @Test
    public void replyHeadGivesStatusAndCodeFollowedByMessage() {
        BankResponse ok = ParserRsp.parseRsp(reply("S", "000000", "交易成功", ""));
        assertEquals("S", ok.getResponseCode());
        // The code and the message are joined with no separator.
        assertEquals("000000交易成功", ok.getResponseMessage());
        BankResponse empty = ParserRsp.parseRsp(reply("F", "DPS9000", "无记录", ""));
        assertEquals("F", empty.getResponseCode());
        assertTrue(empty.getResponseMessage().startsWith("DPS9000"));
    }

    @Test
    public void plainMessagesCarryTheirUtf8ByteLengthAndGmMessagesNone() {
        // A plain message starts with an eight-character length, counted in UTF-8 bytes of
        // everything after it, so each Chinese character adds three. With GM on, the same element
        // is sent with no prefix and starts directly with <Request>.
        Element request = MessageUtil.getHead("101101", "YQBC02", "1");
        request.addContent(new Element("Body").addContent(new Element("PayeeName").setText("大同云冈机械有限公司")));
        String plain = MessageUtil.getSendMsg(request);
        assertEquals(plain.substring(8).getBytes(StandardCharsets.UTF_8).length, Integer.parseInt(plain.substring(0, 8)));
        EBContext.getContext().getPropertyValues().put("sxnsx_dc_use_gm", "true");
        assertTrue(MessageUtil.getSendMsg(request).startsWith("<Request>"));
    }

    @Test
    public void detailPageNumbersRepeatedReceiptsAndSkipsBadRecords() {
        String record = "<Record><AcctNo>1</AcctNo><TransDate>%s</TransDate><DrAmount>100</DrAmount><CrAmount>0</CrAmount>"
                + "<AcctBalance>900</AcctBalance><BankSeqNO>7</BankSeqNO></Record>";
        // The same record appears twice, then a third record whose date is not in yyyy-MM-dd form.
        // Parsing keeps two: the bad record is skipped and the repeat gets "-0001" added to its
        // receipt number. RcrdTotNum and Count both equal 3, and the test expects that to make
        // this the last page.
        String twice = String.format(record, "2026-12-01");
        String body = "<RcrdTotNum>3</RcrdTotNum><Count>3</Count><RecordList>" + twice + twice
                + String.format(record, "01.12.2026") + "</RecordList>";
        DetailImpl detail = new DetailImpl();
        List<DetailInfo> details = detail.parse(new BankDetailRequest(new BankAcnt("1", "", ""),
                LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 1)), reply("S", "000000", "", body)).getDetails();
        assertEquals(2, details.size());
        assertEquals(details.get(0).getReceiptNo() + "-0001", details.get(1).getReceiptNo());
        assertTrue(detail.isLastPage());
    }

    @Test
    public void paymentMatchRoutesBySubTypeAndBank() {
        PaymentImpl payment = new PaymentImpl();
        // Same-bank payments match only sub-type pay; interbank payments match transfer and
        // capital_allocation, and salary matches in neither case.
        assertTrue(payment.match(payment("pay", true)));
        assertFalse(payment.match(payment("transfer", true)));
        assertTrue(payment.match(payment("transfer", false)));
        assertTrue(payment.match(payment("capital_allocation", false)));
        assertFalse(payment.match(payment("salary", false)));
    }

    private static PaymentInfo payment(String subBizType, boolean sameBank) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setSubBizType(subBizType);
        paymentInfo.set2SameBank(sameBank);
        return paymentInfo;
    }
}
