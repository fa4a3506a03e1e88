// Example that plays the host framework: loads the connector, sets up one bank login and runs one job from the command line.
package example;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import kd.ebg.aqap.banks.sxnxs.dc.SxnxsDcMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.SettBankKeyWordsRepository;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * Reads a properties file named by the first argument, registers one bank login the way the host
 * framework would, then runs the job named by the second argument and prints its result. login
 * initialises the shared metadata, puts an EBContext on the thread with every setting as a bank
 * parameter and the declared settings as property values, saves the credential settings as
 * certificate records, and saves keyword.* settings. run then either prints the metadata or
 * creates the matching service through service and calls it. login must come before run or
 * service, because the jobs read the context that login set. The tests reuse login and service in
 * the same order. A RuntimeException from a job prints "failed:" and exits with status 1, and too
 * few arguments exit with status 2.
 */
public class SxnxsDcExample {
    /**
     * Shared by login, run and service; main calls baseConfigInit and metaDataInit on it through
     * login before any job reads it.
     */
    private static final SxnxsDcMetaDataImpl META = new SxnxsDcMetaDataImpl();
    /**
     * Settings saved as certificate records. caFilePath holds a file path whose file content is
     * stored, while the other two are stored as the UTF-8 bytes of their own text.
     */
    private static final String[] UPLOADS = {SxnxsDcMetaDataImpl.businessId, SxnxsDcMetaDataImpl.businessKeyToken,
        SxnxsDcMetaDataImpl.caFilePath};

    public static void main(String[] args) throws Exception {
        // Only the two leading arguments are checked here. Per-command arguments are read by index
        // inside run, so "balance" with no account throws ArrayIndexOutOfBoundsException, which is
        // caught below and printed as "failed: 2".
        if (args.length < 2) {
            System.err.println("usage: SETTINGS meta | balance ACCNO | detail ACCNO FROM TO"
                    + " | pay PAYER PAYER_NAME PAYEE PAYEE_NAME AMOUNT [PAYEE_BANK_NAME CNAPS] | query SERIAL DATE");
            System.exit(2);
        }
        Properties settings = new Properties();
        // A UTF-8 Reader is used instead of Properties.load(InputStream), which would decode as
        // ISO-8859-1 and garble non-ASCII values such as Chinese keyword or bank names.
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        // Called outside the try, so an IOException from an unreadable CA file ends main with a
        // stack trace rather than a "failed:" line.
        login(settings);
        try {
            run(args);
        } catch (RuntimeException e) {
            System.out.println("failed: " + e.getMessage());
            System.exit(1);
        }
    }

    /** Does what the host does for one bank login: metadata, request context, certificate store, keywords. */
    public static void login(Properties settings) throws IOException {
        // Both initialisers run before the getters below read the charset, the timeout and the
        // property config.
        META.baseConfigInit();
        META.metaDataInit();
        EBContext context = new EBContext();
        context.setCustomID(settings.getProperty("customID"));
        context.setBankLoginID(settings.getProperty("bankLoginID"));
        context.setCharset(META.getCharSet());
        context.setTimeout(META.getTimeOut());
        // Every setting is copied into the bank parameters, including customID, bankLoginID and
        // the credentials.
        for (String key : settings.stringPropertyNames()) {
            context.getBankParameters().put(key, settings.getProperty(key));
        }
        // Only keys the connector declares become property values. For example,
        // sxnsx_dc_use_gm=true in the file lands here, which is where BankBusinessConfig.useGM
        // looks, as the jobs test shows.
        for (PropertyConfigItem item : META.getPropertyConfig().getAllPropertyConfigItems()) {
            if (settings.getProperty(item.getKey()) != null) {
                context.getPropertyValues().put(item.getKey(), settings.getProperty(item.getKey()));
            }
        }
        // Jobs reach this context later through EBContext.getContext(), for example to read the
        // failure after a payment send.
        EBContext.setContext(context);
        for (String key : UPLOADS) {
            String value = settings.getProperty(key);
            if (value != null) {
                // For example, caFilePath=example/ca-cert.cer stores that file's bytes, while
                // businessId=X stores the bytes of "X". Both are Base64-encoded, and a key missing
                // from the settings saves nothing for this login.
                byte[] content = key.equals(SxnxsDcMetaDataImpl.caFilePath) ? Files.readAllBytes(Paths.get(value))
                    : value.getBytes(StandardCharsets.UTF_8);
                SpringContextUtil.getBean(UserCertRepository.class).save(new CertInfo(key, context.getBankLoginID(),
                        context.getCustomID(), key, Base64.getEncoder().encodeToString(content)));
            }
        }
        for (String key : settings.stringPropertyNames()) {
            // "keyword." is eight characters long, so substring(8) strips the prefix:
            // keyword.abc=def saves keyword abc with value def.
            if (key.startsWith("keyword.")) {
                SpringContextUtil.getBean(SettBankKeyWordsRepository.class).save(key.substring(8), settings.getProperty(key));
            }
        }
    }

    static void run(String[] args) throws ReflectiveOperationException {
        // args[1] names the command, and its parameters start at args[2].
        switch (args[1]) {
            case "meta":
                System.out.printf("bank: %s %s %s (%s)%n", META.getBankVersionID(), META.getBankShortName(),
                        META.getBankVersionName(), META.getBankName());
                System.out.printf("transport: %s, timeout %d, charset %s%n", META.getExchangeProtocol(),
                        META.getTimeOut(), META.getCharSet());
                printFields("login field", META.getBankLoginBanksConfig());
                printFields("signing field", META.getPgpConfigSupplement());
                for (Class<? extends IBankService> type : META.getBizImplClasses()) {
                    System.out.println("service: " + type.getName());
                }
                System.out.println("detail unique rule: " + META.getDetailUniqueRule());
                for (PropertyConfigItem item : META.getPropertyConfig().getAllPropertyConfigItems()) {
                    System.out.println("property: " + item.getKey() + " " + item.getMlName().getDescription());
                }
                break;
            case "balance":
                // The currency is fixed at CNY and only the first BalanceInfo is printed; an empty
                // list throws, and the error is reported as failed.
                BalanceInfo balance = service(IBalance.class).balance(new BankBalanceRequest(account(args[2]), "CNY"))
                    .getBalanceInfos().get(0);
                System.out.printf("%s current %s available %s %s at %s%n", balance.getBankAcnt().getAccNo(),
                        balance.getCurrentBalance(), balance.getAvailableBalance(), balance.getCurrency(),
                        balance.getBalanceDateTime());
                break;
            case "detail":
                // The cast is needed because isLastPage belongs to AbstractDetailImpl and not to
                // IDetail. The one instance is kept for the whole loop, since a fresh one from
                // service would not carry the paging state.
                AbstractDetailImpl details = (AbstractDetailImpl) service(IDetail.class);
                // Dates must be ISO yyyy-MM-dd, such as 2026-12-01; any other form throws
                // DateTimeParseException.
                BankDetailRequest request = new BankDetailRequest(account(args[2]), LocalDate.parse(args[3]),
                        LocalDate.parse(args[4]));
                // Each process call returns one page for the same request, and the loop stops once
                // the service reports its last page.
                do {
                    for (DetailInfo d : details.process(request).getDetails()) {
                        System.out.printf("%s debit %s credit %s balance %s %s %s %s receipt %s%n", d.getTransDate(),
                                d.getDebitAmount(), d.getCreditAmount(), d.getBalance(), d.getOppAccNo(),
                                d.getOppAccName(), d.getExplanation(), d.getReceiptNo());
                    }
                } while (!details.isLastPage());
                break;
            case "pay":
                PaymentInfo payment = new PaymentInfo();
                payment.setAccNo(args[2]);
                payment.setAccName(args[3]);
                payment.setIncomeAccNo(args[4]);
                payment.setIncomeAccName(args[5]);
                payment.setAmount(new BigDecimal(args[6]));
                // With seven arguments, ending at AMOUNT in args[6], the payment is same-bank.
                // With nine, the payee bank name and CNAPS are set and it is interbank. With
                // eight, it counts as same-bank and args[7] is ignored.
                payment.set2SameBank(args.length < 9);
                if (args.length >= 9) {
                    payment.setIncomeBankName(args[7]);
                    payment.setIncomeCnaps(args[8]);
                }
                payment.setSubBizType("pay");
                // Printed with today's date below, so a later "query SERIAL DATE" run can find
                // this payment.
                payment.setBankBatchSeqId(Sequence.gen14Sequence());
                IPay pay = service(IPay.class);
                // The match result is only printed; pay is called whatever it returns.
                System.out.println("match: " + pay.match(payment));
                System.out.println("serial: " + payment.getBankBatchSeqId() + " date: " + LocalDate.now());
                // A null result is read as a failed send whose cause the service left on the
                // context. Otherwise the service has written the state back into payment, which
                // printState shows.
                if (pay.pay(new BankPayRequest(Collections.singletonList(payment))) == null) {
                    System.out.println("failed: " + EBContext.getContext().getThrowableAfterSend().getMessage());
                } else {
                    printState(payment);
                }
                break;
            case "query":
                PaymentInfo paid = new PaymentInfo();
                paid.setBankBatchSeqId(args[2]);
                // Only the date is known here, so the submit time is midnight of that day.
                paid.setSubmitSuccessTime(LocalDate.parse(args[3]).atStartOfDay());
                // The query class is created by reflection, as the host does, and writes its
                // result into paid; its return value is not used.
                service(IPay.class).defaultQueryClass().newInstance()
                    .queryPay(new BankPayRequest(Collections.singletonList(paid)));
                printState(paid);
                break;
            default:
                // Thrown inside main's try, so an unknown command prints "failed: unknown command
                // ..." and exits with status 1.
                throw new IllegalArgumentException("unknown command " + args[1]);
        }
    }

    /** The service among getBizImplClasses() of the given kind, newly created as the host does. */
    public static <T> T service(Class<T> kind) throws ReflectiveOperationException {
        // The first class in getBizImplClasses order that is assignable to kind wins. Each call
        // creates a new instance through the no-argument constructor, so no state carries over
        // between calls.
        for (Class<? extends IBankService> type : META.getBizImplClasses()) {
            if (kind.isAssignableFrom(type)) {
                return kind.cast(type.newInstance());
            }
        }
        throw new IllegalStateException("no " + kind.getSimpleName() + " service");
    }

    private static BankAcnt account(String accNo) {
        // The account name is left empty, and the bank name comes from the metadata.
        return new BankAcnt(accNo, "", META.getBankName());
    }

    private static void printFields(String label, List<BankLoginConfig> fields) {
        for (BankLoginConfig field : fields) {
            // Source values are added only when present, for example [HTTP, HTTPS] for the
            // protocol signing field.
            System.out.println(label + ": " + field.getKey() + " " + field.getName().getDescription()
                    + (field.getSourceValues() == null ? "" : " " + field.getSourceValues()));
        }
    }

    private static void printState(PaymentInfo payment) {
        // Shows the platform state beside the bank's own code and message; in the jobs test a
        // refused payment carries bank code DPS2001.
        System.out.printf("state: %s %s (bank: %s %s)%n", payment.getState(), payment.getStateMsg(),
                payment.getBankCode(), payment.getBankMsg());
    }
}
