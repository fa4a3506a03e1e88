/*
 * Fetches one account's transaction details over a date range, one page at a time. When useGM() is
 * true, process packs a request, sends it through EncUtils.commonRequest and parses the page;
 * otherwise the inherited process runs. Paging state lives in the inherited current-page and
 * last-page values. pack reads the current page, and parse advances it by PAGE_SIZE and clears the
 * last-page flag only when more records remain, so pack and parse must alternate on the same
 * instance. Each record becomes a DetailInfo whose receipt number is made unique within the page.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.detail;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.sxnxs.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.AmountUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.EncUtils;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.MessageUtil;
import kd.ebg.aqap.banks.sxnxs.dc.services.utils.ParserRsp;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    /**
     * Records requested per page, and also the step by which parse advances the stored page value.
     */
    private static final int PAGE_SIZE = 50;

    public boolean isSupportPage() {
        return true;
    }

    @Override
    public EBBankDetailResponse process(BankDetailRequest request) {
        if (BankBusinessConfig.useGM()) {
            final String msg = pack(request);
            final String resp = EncUtils.commonRequest(msg);
            return parse(request, resp);
        } else {
            return super.process(request);
        }
    }

    public String pack(BankDetailRequest bankDetailRequest) {
        final Element Request = MessageUtil.getHead("S51510", "YQBC04", Sequence.gen14Sequence());
        final Element Body = new Element("Body");
        JDomUtils.addChild(Body, "AcctNo", bankDetailRequest.getAcnt().getAccNo());
        // Both ends of the range are sent as yyyyMMdd.
        final String beginDate = bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        final String endDate = bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        JDomUtils.addChild(Body, "StartDate", beginDate);
        JDomUtils.addChild(Body, "EndDate", endDate);

        String currentPage = getCurrentPage();// 当前页
        // A current page of "0" is treated as not started and replaced by "1". The new value is
        // written back so that parse adds PAGE_SIZE to 1, not to 0.
        if (currentPage.equalsIgnoreCase("0")) {
            currentPage = "1";
            setCurrentPage(currentPage);
        }
        JDomUtils.addChild(Body, "TurnPgIttLo", currentPage);
        JDomUtils.addChild(Body, "PgDsplRcrdNum", String.valueOf(PAGE_SIZE));

        JDomUtils.addChild(Request, Body);

        return MessageUtil.getSendMsg(Request);
    }

    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String s) {
        // Set before anything else so that every early return (bank error, no-data message, zero
        // count) ends paging.
        setLastPage(true);// 默认本次是最后一次分页
        // Example: the first request sends "1" and leaves 51 stored. With RcrdTotNum 120, 120 >=
        // 51 keeps paging, and the next request sends 51, leaving 101. Since 120 >= 101, the next
        // request sends 101, leaving 151. Because 120 < 151, that page is the last.
        final int nextPage = Integer.parseInt(getCurrentPage()) + PAGE_SIZE;// 给下一页预留的当前页页码
        setCurrentPage(nextPage);

        final String NO_DATA_CODE = "DPS9000";
        final List<DetailInfo> detailInfos = new ArrayList<>(1);
        final BankResponse res = ParserRsp.parseRsp(s);
        if (!"S".equals(res.getResponseCode())) {
            // A failed reply whose message starts with DPS9000 is treated as an empty page instead
            // of an error.
            if (res.getResponseMessage().startsWith(NO_DATA_CODE)) {
                // 空返回
                return new EBBankDetailResponse(detailInfos);
            }
            throw EBExceiptionUtil.serviceException(EBExceiptionUtil.serviceException(
                    ShowTipUtil.getResponseErrorTips(res.getResponseCode(), res.getResponseMessage())));
        }
        final Element root = JDomUtils.string2Root(s, RequestContextUtils.getCharset());
        final Element body = root.getChild("Body");

        final BankAcnt reqBankAcnt = bankDetailRequest.getAcnt();
        final Element recordList = body.getChild("RecordList");

        final String rcrdTotNum = body.getChildText("RcrdTotNum");
        final String Count = body.getChildText("Count");
        // A missing or non-numeric Count also reads as 0 through parseInt, giving an empty page.
        if (parseInt(Count) == 0) {
            // 空返回
            return new EBBankDetailResponse(detailInfos);
        }

//        检查是否是最后一页
        final int total = parseInt(rcrdTotNum);
        // A missing or non-numeric RcrdTotNum parses to 0, which is below any nextPage reached
        // from page 1, so paging stops.
        if (total >= nextPage) {
            setLastPage(false);//本次分页有效，下次循环需要分页
        }

        // Holds only the receipt numbers seen in this page. The map is rebuilt on every parse
        // call, so repeats across pages are not numbered.
        final Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);

        final List<Element> records = recordList.getChildren("Record");

        int num = 0;
        for (Element element : records) {
            num++;
            // Each record is converted in its own try block. A record that fails, for example on a
            // bad date or amount, is logged with its 1-based position and skipped, while the rest
            // of the page is kept.
            try {
                final DetailInfo detailInfo = new DetailInfo();
                final String AcctNo = element.getChildText("AcctNo");
                final String CCY = element.getChildText("CCY");
                detailInfo.setCurrency(CCY);
                final String TransName = element.getChildText("TransName");

                final String OaAcctNo = element.getChildText("OaAcctNo");
                final String OaAcctName = element.getChildText("OaAcctName");
                final String TransDate = element.getChildText("TransDate");
                final String DrAmount = element.getChildText("DrAmount");
                final String CrAmount = element.getChildText("CrAmount");
                final String AcctBalance = element.getChildText("AcctBalance");
                final String BankSeqNO = element.getChildText("BankSeqNO");
                final String Crflag = element.getChildText("Crflag");
                final String REM = element.getChildText("REM");

                // Account name, number and bank come from the request account rather than from the
                // record.
                detailInfo.setAccName(reqBankAcnt.getAccName());
                detailInfo.setAccNo(reqBankAcnt.getAccNo());
                detailInfo.setBankName(reqBankAcnt.getBankName());
                detailInfo.setOppAccName(OaAcctName);
                detailInfo.setOppAccNo(OaAcctNo);
                detailInfo.setExplanation(REM);
                detailInfo.setBalance(AmountUtil.getAmountToEas(AcctBalance));

                detailInfo.setTransDate(LocalDate.parse(TransDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")));
                // TransDate carries no time, so "000000" is appended and the transaction time
                // becomes midnight of that day.
                detailInfo.setTransTime(LocalDateTime.parse(TransDate + "000000", DateTimeFormatter.ofPattern("yyyy-MM-ddHHmmss")));
                detailInfo.setCreditAmount(AmountUtil.getAmountToEas(CrAmount));
                detailInfo.setDebitAmount(AmountUtil.getAmountToEas(DrAmount));
                // The record element is turned into JSON, and the JSON, the account number and the
                // yyyyMMdd date are used to derive the receipt number.
                final String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(element);
                String rNo = MatchRule.getInstance().getReceiptNo(detailInfo.getAccNo(),
                        detailInfo.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE), jsonStr);
                detailInfo.setJsonMap(jsonStr);
                detailInfo.setBankDetailNo(BankSeqNO);
                // 回单号重复时追加序号
                if (countMap.containsKey(rNo)) {
                    final int count = countMap.get(rNo) + 1;
                    countMap.put(rNo, count);
                    rNo = rNo + "-" + String.format("%04d", count);

                } else {
                    countMap.put(rNo, 0);
                }
                detailInfo.setReceiptNo(rNo);
                detailInfos.add(detailInfo);
            } catch (Exception e) {
                logger.error("第{}条明细异常{}", num, e.getMessage());
            }

        }

        return new EBBankDetailResponse(detailInfos);
    }

    /**
     * Returns 0 for null or non-numeric input instead of throwing, which parse relies on to treat
     * a missing count as empty.
     */
    public int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception ignore) {
        }
        return 0;
    }

    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "S51510";
    }

    public String getBizDesc() {
        return "";
    }
}
