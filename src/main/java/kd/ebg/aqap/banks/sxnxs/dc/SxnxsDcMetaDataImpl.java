/*
 * Registers this bank connector with the framework by filling in its metadata through template
 * hooks. The hooks set the transport defaults and the bank identity, list the login fields and the
 * signing or certificate fields, name the four service implementations and supply the property
 * config. They also define which detail fields together identify a unique transaction. The public
 * string constants are the keys under which the login and supplementary values are stored, so code
 * that reads those values must use the same constants.
 */
package kd.ebg.aqap.banks.sxnxs.dc;

import com.google.common.collect.Lists;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.sxnxs.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.sxnxs.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.sxnxs.dc.services.payment.PaymentImpl;
import kd.ebg.aqap.banks.sxnxs.dc.services.payment.QryPaymentImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * 元数据
 *
 */
public class SxnxsDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Keys for the two login fields in getBankLoginBanksConfig. Renaming one changes the key its
     * stored value is found under.
     */
    public static final String CorpNo = "CorpNo";
    public static final String OpNo = "OpNo";
    /**
     * Keys for the supplementary fields in getPgpConfigSupplement, all of which are used for
     * signing and certificate download.
     */
    public static final String Email = "Email";
    public static final String enName = "enName";
    public static final String userPin = "userPin";
    public static final String mauthip = "mauthip";
    public static final String mauthPort = "mauthPort";
    public static final String idCard = "idCard";
    public static final String protocol = "protocol";
    public static final String caFilePath = "caFilePath";
    public static final String businessId = "businessId";
    public static final String businessKeyToken = "businessKeyToken";

    @Override
    public void baseConfigInit() {
        // Framework transport defaults for this bank: TCP exchange, a timeout value of 3 in the
        // framework's unit, and UTF-8 as the message charset.
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("山西农信社", "SxnxsDcMetaDataImpl_0", "ebg-aqap-banks-sxnxs-dc", new Object[0]));
        // SXNXS_DC is the version ID and SXNXS the short name. The display name and the
        // description both reuse resource key SxnxsDcMetaDataImpl_0.
        setBankVersionID("SXNXS_DC");
        setBankShortName("SXNXS");
        setBankVersionName(ResManager.loadKDString("山西农信社直联版", "SxnxsDcMetaDataImpl_1", "ebg-aqap-banks-sxnxs-dc", new Object[0]));
        setDescription(ResManager.loadKDString("山西农信社", "SxnxsDcMetaDataImpl_0", "ebg-aqap-banks-sxnxs-dc", new Object[0]));
        // An empty list is set, so this bank declares no key names.
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Exactly two login fields, the enterprise code and the operator. Each has an empty
        // default and passes false for both trailing flags.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(CorpNo,
                        new MultiLangEnumBridge("企业代码", "SxnxsDcMetaDataImpl_2", "ebg-aqap-banks-sxnxs-dc"),
                        new MultiLangEnumBridge("山西农信社企业代码，由银行提供。", "SxnxsDcMetaDataImpl_3", "ebg-aqap-banks-sxnxs-dc"), "",
                        false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(OpNo,
                        new MultiLangEnumBridge("企业经办人", "SxnxsDcMetaDataImpl_4", "ebg-aqap-banks-sxnxs-dc"),
                        new MultiLangEnumBridge("山西农信社企业经办人信息", "SxnxsDcMetaDataImpl_5", "ebg-aqap-banks-sxnxs-dc"), "",
                        false, false)
        );
    }

    @Override
    public List<BankLoginConfig> getPgpConfigSupplement() {
        // Most entries are made nullable so they can be left blank. userPin is also shown as a
        // password. protocol is a choice between HTTP and HTTPS with HTTP as the default, and it
        // passes three false flags. caFilePath, businessId and businessKeyToken use the upload
        // input type. caFilePath is built through a different overload with flags false and true
        // instead of set2Nullable, while businessId and businessKeyToken are nullable upload
        // fields.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(Email, new MultiLangEnumBridge("企业经办人邮箱。", "SxnxsDcMetaDataImpl_6", "ebg-aqap-banks-sxnxs-dc"))
                        .set2Nullable(),
                BankLoginConfigUtil.getMlBankLoginConfig(enName, new MultiLangEnumBridge("姓名拼音。", "SxnxsDcMetaDataImpl_7", "ebg-aqap-banks-sxnxs-dc"),
                                new MultiLangEnumBridge("测试环境无需填写真实姓名，生产环境需要填写真实姓名拼音，签名验签时下载数字证书需要，限长64个字符。", "SxnxsDcMetaDataImpl_8", "ebg-aqap-banks-sxnxs-dc"), "")
                        .set2Nullable(),
                BankLoginConfigUtil.getMlBankLoginConfig(userPin, new MultiLangEnumBridge("加签验签的密码。", "SxnxsDcMetaDataImpl_9", "ebg-aqap-banks-sxnxs-dc"))
                        .set2Nullable()
                        .set2password(),
                BankLoginConfigUtil.getMlBankLoginConfig(mauthip, new MultiLangEnumBridge("签名服务ip。", "SxnxsDcMetaDataImpl_10", "ebg-aqap-banks-sxnxs-dc"),
                                new MultiLangEnumBridge("签名验签时下载数字证书需要，测试环境与生产环境不同（银行提供）。", "SxnxsDcMetaDataImpl_11", "ebg-aqap-banks-sxnxs-dc"), "")
                        .set2Nullable(),
                BankLoginConfigUtil.getMlBankLoginConfig(mauthPort, new MultiLangEnumBridge("签名服务端口。", "SxnxsDcMetaDataImpl_12", "ebg-aqap-banks-sxnxs-dc"),
                                new MultiLangEnumBridge("签名验签时下载数字证书需要，测试环境与生产环境不同（银行提供）。", "SxnxsDcMetaDataImpl_11", "ebg-aqap-banks-sxnxs-dc"), "")
                        .set2Nullable(),
                BankLoginConfigUtil.getMlBankLoginConfig(idCard, new MultiLangEnumBridge("身份证ID。", "SxnxsDcMetaDataImpl_13", "ebg-aqap-banks-sxnxs-dc"),
                                new MultiLangEnumBridge("下载数字证书时使用，测试环境无需填写真实号码，但生产环境必须填写真实号码。", "SxnxsDcMetaDataImpl_14", "ebg-aqap-banks-sxnxs-dc"), "")
                        .set2Nullable(),
                BankLoginConfigUtil.getMlBankLoginConfig(protocol, new MultiLangEnumBridge("证书下载的通讯方式。", "SxnxsDcMetaDataImpl_15", "ebg-aqap-banks-sxnxs-dc"),
                                new MultiLangEnumBridge("", "", ""),
                                Lists.newArrayList(new MultiLangEnumBridge("HTTP", "", ""), new MultiLangEnumBridge("HTTPS", "", "")),
                                Lists.newArrayList("HTTP", "HTTPS"), "HTTP", false, false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(caFilePath, new MultiLangEnumBridge("CA证书。", "SxnxsDcMetaDataImpl_16", "ebg-aqap-banks-sxnxs-dc"),
                                new MultiLangEnumBridge("下载数字证书使用https通讯时使用，测试环境与生产环境不同，CA证书文件由银行提供。", "SxnxsDcMetaDataImpl_17", "ebg-aqap-banks-sxnxs-dc"), "", false, true, "upload"),
                BankLoginConfigUtil.getMlBankLoginConfig(businessId, new MultiLangEnumBridge("businessId", "", "")).set2Nullable().set2InputType("upload"),
                BankLoginConfigUtil.getMlBankLoginConfig(businessKeyToken, new MultiLangEnumBridge("businessKeyToken", "", "")).set2Nullable().set2InputType("upload")
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // These four classes are the services the framework can use for this bank: balance,
        // detail, payment and payment-status query. A service class left out of this list is not
        // offered.
        return Lists.newArrayList(BalanceImpl.class,
                DetailImpl.class,
                PaymentImpl.class,
                QryPaymentImpl.class);
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig is returned on every call. Its items are static constants, so
        // every instance exposes the same two items.
        return new BankBusinessConfig();
    }

    @Override
    public Map<String, String> getDetailUniqueRule() {
        // A LinkedHashMap keeps insertion order, so the rule fields stay in the order accNo,
        // TransDate, BankSeqNO, DrAmount, CrAmount. All five are compared as strings.
        Map<String, String> result = new LinkedHashMap<>(16);
        // Because the amounts are part of the key, two records with the same account, date and
        // sequence number but different debit or credit amounts count as distinct records.
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("TransDate", DetailUniqueTypeEnum.STRING.getType());
        result.put("BankSeqNO", DetailUniqueTypeEnum.STRING.getType());
        result.put("DrAmount", DetailUniqueTypeEnum.STRING.getType());
        result.put("CrAmount", DetailUniqueTypeEnum.STRING.getType());
        return result;
    }


}
