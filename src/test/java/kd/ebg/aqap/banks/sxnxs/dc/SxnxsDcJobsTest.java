/*
 * Runs each connector job end to end over the network against stubs.BankServer, using the same
 * login and service calls as SxnxsDcExample. Before each test a new server is started from
 * stubs/accounts.csv, and the login is rebuilt from example/sxnxs.properties, pointed at that
 * server's port, with GM off. The helpers balance, pay, query and details wrap the example's
 * service lookup. pay leaves a payment submitted, and only query moves it to success or failure.
 * Balances change only inside a test, because each test gets a fresh server. The GM test logs in
 * again with signing switched on, and then with no credentials at all.
 */
package kd.ebg.aqap.banks.sxnxs.dc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import example.SxnxsDcExample;
import kd.ebg.aqap.banks.sxnxs.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.sxnxs.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.sxnxs.dc.services.payment.PaymentImpl;
import kd.ebg.aqap.banks.sxnxs.dc.services.payment.QryPaymentImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import stubs.BankServer;

/** One test a job, through the connector joined as the example host joins it, against the stand-in bank. */
public class SxnxsDcJobsTest {
    /**
     * The assertions below imply that RICH starts at 100000.00 and OTHER at 50000.00, since OTHER
     * has 51234.56 after receiving 1234.56, and that POOR cannot cover 5000.
     */
    private static final String RICH = "6228000000000001";
    private static final String OTHER = "6228000000000002";
    private static final String POOR = "6228000000000003";

    private BankServer bank;

    @Before
    public void startBank() throws Exception {
        // Port 0 is passed, and the real port is read back through getPort in settings. A fresh
        // server for each test resets all balances.
        bank = new BankServer(0, "stubs/accounts.csv");
        // The default login has GM off; the GM test replaces it by calling login again.
        SxnxsDcExample.login(settings(false));
    }

    @After
    public void stopBank() throws Exception {
        bank.close();
    }

    private Properties settings(boolean gm) throws Exception {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get("example/sxnxs.properties"), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        // Overrides the port in the file so the connector reaches this test's server.
        settings.setProperty("exchangePort", String.valueOf(bank.getPort()));
        // Stored as the text "true" or "false", the form BankBusinessConfig.useGM reads from the
        // property values.
        settings.setProperty("sxnsx_dc_use_gm", String.valueOf(gm));
        return settings;
    }

    /**
     * Only the first BalanceInfo's current balance is returned, in yuan.
     */
    private static BigDecimal balance(String accNo) throws Exception {
        return SxnxsDcExample.service(IBalance.class).balance(new BankBalanceRequest(new BankAcnt(accNo, "", ""), "CNY"))
            .getBalanceInfos().get(0).getCurrentBalance();
    }

    /**
     * A null payeeBank means a same-bank payment; any other value makes it interbank with a fixed
     * CNAPS. The returned object is the one the service updated in place, so callers read its
     * state.
     */
    private static PaymentInfo pay(String payer, String payee, String amount, String payeeBank) throws Exception {
        PaymentInfo payment = new PaymentInfo();
        payment.setAccNo(payer);
        payment.setAccName("payer");
        payment.setIncomeAccNo(payee);
        payment.setIncomeAccName("payee");
        payment.setAmount(new BigDecimal(amount));
        payment.set2SameBank(payeeBank == null);
        payment.setIncomeBankName(payeeBank);
        payment.setIncomeCnaps(payeeBank == null ? null : "102100000001");
        payment.setSubBizType("pay");
        payment.setBankBatchSeqId(Sequence.gen14Sequence());
        SxnxsDcExample.service(IPay.class).pay(new BankPayRequest(Collections.singletonList(payment)));
        return payment;
    }

    private static PaymentState query(PaymentInfo payment) throws Exception {
        // The query needs a submit time, and now falls on the same day the payment was made
        // earlier in the test.
        payment.setSubmitSuccessTime(LocalDateTime.now());
        SxnxsDcExample.service(IPay.class).defaultQueryClass().newInstance()
            .queryPay(new BankPayRequest(Collections.singletonList(payment)));
        return payment.getState();
    }

    private static List<DetailInfo> details(String accNo, LocalDate from, LocalDate to) throws Exception {
        // One instance is used for every page, because isLastPage describes the last process call
        // made on it.
        AbstractDetailImpl service = (AbstractDetailImpl) SxnxsDcExample.service(IDetail.class);
        BankDetailRequest request = new BankDetailRequest(new BankAcnt(accNo, "", ""), from, to);
        List<DetailInfo> all = new ArrayList<>();
        do {
            all.addAll(service.process(request).getDetails());
        } while (!service.isLastPage());
        return all;
    }

    private static List<String> keys(List<BankLoginConfig> fields) {
        return fields.stream().map(BankLoginConfig::getKey).collect(Collectors.toList());
    }

    @Test
    public void metadataNamesBankFieldsServicesAndUniqueRule() {
        // A new instance is initialised here, so the assertions check exactly what the two init
        // calls build, independent of the login.
        SxnxsDcMetaDataImpl meta = new SxnxsDcMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        assertEquals("SXNXS_DC", meta.getBankVersionID());
        assertEquals("UTF-8", meta.getCharSet());
        assertEquals(Arrays.asList("CorpNo", "OpNo"), keys(meta.getBankLoginBanksConfig()));
        List<BankLoginConfig> supplement = meta.getPgpConfigSupplement();
        assertEquals(Arrays.asList("Email", "enName", "userPin", "mauthip", "mauthPort", "idCard", "protocol",
                "caFilePath", "businessId", "businessKeyToken"), keys(supplement));
        // Index 6 is the protocol field in the list above.
        assertEquals(Arrays.asList("HTTP", "HTTPS"), supplement.get(6).getSourceValues());
        assertEquals(Arrays.asList(BalanceImpl.class, DetailImpl.class, PaymentImpl.class, QryPaymentImpl.class),
                meta.getBizImplClasses());
        // Compared as an ordered list, so the key set must keep the order the rule was built in.
        assertEquals(Arrays.asList("accNo", "TransDate", "BankSeqNO", "DrAmount", "CrAmount"),
                new ArrayList<>(meta.getDetailUniqueRule().keySet()));
    }

    @Test
    public void propertiesEndWithGmSwitchAndSubAccountAndUseGmFollowsTheLogin() {
        List<PropertyConfigItem> items = new BankBusinessConfig().getAllPropertyConfigItems();
        assertEquals(Arrays.asList("sxnsx_dc_use_gm", "sxnsx_dc_zzhxh"), items.subList(items.size() - 2, items.size())
            .stream().map(PropertyConfigItem::getKey).collect(Collectors.toList()));
        EBContext.setContext(new EBContext());
        // A fresh context with no property values gives false, and putting "true" under the key
        // flips it.
        assertFalse(BankBusinessConfig.useGM());
        EBContext.getContext().getPropertyValues().put("sxnsx_dc_use_gm", "true");
        assertTrue(BankBusinessConfig.useGM());
    }

    @Test
    public void balanceIsInYuanAndUnknownAccountCarriesBankMessage() throws Exception {
        // compareTo is used so that 100000 and 100000.00 count as equal despite their different
        // scales.
        assertEquals(0, new BigDecimal("100000.00").compareTo(balance(RICH)));
        try {
            // The account is not in the account file, so the bank's DPS1001 code must reach the
            // exception message.
            balance("999");
            fail();
        } catch (EBServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("DPS1001"));
        }
    }

    @Test
    public void detailsCollectEveryPageAndEmptyRangeIsEmpty() throws Exception {
        // Each one-cent payment leaves one debit on RICH dated today. All 51 must come back
        // through the paging loop with distinct receipt numbers.
        for (int i = 0; i < 51; i++) {
            pay(RICH, OTHER, "0.01", null);
        }
        LocalDate today = LocalDate.now();
        List<DetailInfo> all = details(RICH, today, today);
        assertEquals(51, all.size());
        assertEquals(51, all.stream().map(DetailInfo::getReceiptNo).distinct().count());
        // Index 50 is the 51st record, a 0.01 yuan debit.
        assertEquals(0, new BigDecimal("0.01").compareTo(all.get(50).getDebitAmount()));
        // A range that ends yesterday holds none of today's payments, so the bank's no-data reply
        // must give an empty list rather than an error.
        assertTrue(details(RICH, today.minusDays(9), today.minusDays(1)).isEmpty());
    }

    @Test
    public void paymentIsSubmittedThenSucceedsOrFailsAndMissingKeywordStopsIt() throws Exception {
        // Worked through: RICH goes from 100000.00 − 1234.56 = 98765.44, and OTHER from 50000.00 +
        // 1234.56 = 51234.56. pay only submits, and the balances move by the time query reports
        // success.
        PaymentInfo paid = pay(RICH, OTHER, "1234.56", null);
        assertEquals(PaymentState.SUBMITED, paid.getState());
        assertEquals(PaymentState.SUCCESS, query(paid));
        assertEquals(0, new BigDecimal("98765.44").compareTo(balance(RICH)));
        assertEquals(0, new BigDecimal("51234.56").compareTo(balance(OTHER)));

        // The refusal shows up only on query, with the bank's code DPS2001, while submission
        // itself still reports SUBMITED.
        PaymentInfo refused = pay(POOR, OTHER, "5000", null);
        assertEquals(PaymentState.SUBMITED, refused.getState());
        assertEquals(PaymentState.FAIL, query(refused));
        assertEquals("DPS2001", refused.getBankCode());

        try {
            // The payee bank name has no clearing-bank entry in this login, so pay throws an
            // exception naming that bank. The unchanged balance below shows that RICH was not
            // debited.
            pay(RICH, "6222020000000009", "1", "某某村镇银行");
            fail();
        } catch (EBServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("某某村镇银行的接收清算行行号"));
        }
        assertEquals(0, new BigDecimal("98765.44").compareTo(balance(RICH)));
    }

    @Test
    public void gmChannelSignsPaymentWithStoredCredentialsAndMissingOnesAskForConfiguration() throws Exception {
        // The check below compares this file with example/ca-cert.cer after a GM payment. Deleting
        // the file first means that check proves it was written during this test, from the stored
        // caFilePath record.
        Path ca = Paths.get(System.getProperty("user.dir"), "sxkeys", "demo", "SXNXS_DEMO", "ca-cert.cer");
        Files.deleteIfExists(ca);
        SxnxsDcExample.login(settings(true));
        // 100000.00 − 100 = 99900.00 once the query reports success.
        PaymentInfo paid = pay(RICH, "6222020000000009", "100", "中国工商银行北京分行");
        assertEquals(PaymentState.SUBMITED, paid.getState());
        assertEquals(PaymentState.SUCCESS, query(paid));
        assertEquals(0, new BigDecimal("99900.00").compareTo(balance(RICH)));
        assertArrayEquals(Files.readAllBytes(Paths.get("example/ca-cert.cer")), Files.readAllBytes(ca));
        try {
            pay(RICH, "6222020000000009", "1", "某某村镇银行");
            fail();
        } catch (EBServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("某某村镇银行的接收清算行行号"));
        }

        Properties missing = settings(true);
        // A new login ID with none of the three credential settings, so login saves no certificate
        // records for it. Any job under this login must then fail with a message asking for the
        // certificate key configuration.
        missing.setProperty("bankLoginID", "NO_KEYS");
        missing.remove("businessId");
        missing.remove("businessKeyToken");
        missing.remove("caFilePath");
        SxnxsDcExample.login(missing);
        try {
            balance(RICH);
            fail();
        } catch (EBServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("证书密钥配置"));
        }
    }
}
