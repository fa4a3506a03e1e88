/*
 * Wraps the SignApi client used on the GM channel. Every send first runs initRequest. It routes
 * SignApi logging to the platform logger and resets SignApi's static auth fields through
 * reflection. It then reconfigures the authorization server and request endpoint from the current
 * bank parameters and the stored credentials. commonRequest and signVerifyRequest are static
 * synchronized methods that both lock EncUtils.class, so configuring and sending in one call
 * cannot interleave with another call made through either method.
 */
package kd.ebg.aqap.banks.sxnxs.dc.services.utils;

import com.srcu.LogInterface;
import com.srcu.SignApi;

import java.lang.reflect.Field;

import kd.bos.orm.util.ReflectionUtils;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBPayFailException;
import kd.ebg.egf.common.log.EBGLogger;

public class EncUtils {

    private EncUtils(){}

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(EncUtils.class);

    /**
     * Forwards every SignApi log line to the platform logger at info level.
     */
    public static class SignApiLogger extends LogInterface{

        @Override
        public void log(String log) {
            EBGLogger.getInstance().getLogger(SignApiLogger.class).info(log);
        }
    }

    public static void initRequest(){
        SignApi.setLogger(new SignApiLogger());

        //内存中保存的数据先清空
        Field isecMAuth = ReflectionUtils.findField(SignApi.class, "isecMAuth");
        ReflectionUtils.makeAccessible(isecMAuth);
        Field mauthParamFlag = ReflectionUtils.findField(SignApi.class, "mauthParamFlag");
        ReflectionUtils.makeAccessible(mauthParamFlag);
        Field requestParamFlag = ReflectionUtils.findField(SignApi.class, "requestParamFlag");
        ReflectionUtils.makeAccessible(requestParamFlag);

        // SignApi.class is passed as the target because these fields are static; they are reset
        // before the setters below so auth state from an earlier call is not reused.
        ReflectionUtils.setField(isecMAuth, SignApi.class, null);
        ReflectionUtils.setField(mauthParamFlag, SignApi.class, false);
        ReflectionUtils.setField(requestParamFlag, SignApi.class, false);

        // Protocol http, in any letter case, maps to 0 and anything else to 2. A missing protocol
        // parameter throws NullPointerException, a non-numeric port throws NumberFormatException,
        // and toLocalFile rewrites the CA certificate file on every call.
        SignApi.setMauthParam(RequestContextUtils.getBankParameterValue("mauthip"),
                Integer.parseInt(RequestContextUtils.getBankParameterValue("mauthPort")),//端口
                RequestContextUtils.getBankParameterValue("enName"),//授权码业务名称
                RequestContextUtils.getBankParameterValue("userPin"),//授权码
                RequestContextUtils.getBankParameterValue("idCard"),//证件号
                RequestContextUtils.getBankParameterValue("protocol").equalsIgnoreCase("http")?0:2,
                FilesUtils.toLocalFile(),//传入银行根证书路径
                Dao.getBusinessId(), Dao.getBusinessToken());//业务账户和令牌
        // Sets the exchange endpoint and the corporate number and email that go with each request.
        SignApi.setRequestParam(RequestContextUtils.getBankParameterValue("ip"),
                Integer.parseInt(RequestContextUtils.getBankParameterValue("exchangePort")),//端口
                RequestContextUtils.getBankParameterValue("CorpNo"),//企业号
                RequestContextUtils.getBankParameterValue("Email"));//预留邮件
    }


    /**
     * 发送请求报文
     *
     * @param requestXml 请求报文
     * @return String 响应报文
     */
    public static synchronized String commonRequest(final String requestXml) {
        logger.info("初始化==");
        // Unlike signVerifyRequest, exceptions from initialization or sending propagate here
        // unwrapped.
        initRequest();
        logger.info("银行请求报文："+requestXml);
        final String result = SignApi.commonRequest(requestXml);
        logger.info("银行响应报文："+result);
        return result;
    }

    /**
     * 加签
     *
     * @param requestXml 请求报文
     * @param verifyStr 加签字段
     * @return String 响应报文
     */
    public static synchronized String signVerifyRequest(final String requestXml, String verifyStr) {
        try {
            initRequest();
        } catch (Exception e) {
            logger.error("初始化过程发生异常",e);
            // Initialization failures become pay-fail exceptions. Send failures become service
            // exceptions, except EBPayFailException, which is rethrown unchanged to keep that
            // distinction.
            throw  EBExceiptionUtil.payFailException("Init Process Error", e);
        }
        try {
            logger.info("银行请求报文："+requestXml);
            logger.info("银行请求加签字段："+verifyStr);
            final String result = SignApi.signVerifyRequest(requestXml, verifyStr);
            logger.info("银行响应报文："+result);
            return result;
        } catch (EBPayFailException e1) {
            throw e1;
        } catch (Exception e) {
            logger.error("付款请求异常", e);
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
