// Stand-in for the host framework: the one pack -> send on the plain channel -> parse run that the service bases share.
package kd.ebg.egf.common.framework.bank.api;

import java.io.IOException;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import stubs.Frames;

public abstract class AbstractBankService<Q, R> implements IBankService {
    public abstract String pack(Q request);

    public abstract R parse(Q request, String response);

    public R doBiz(Q request) {
        EBContext context = EBContext.getContext();
        byte[] message = pack(request).getBytes(Charset.forName(context.getCharset()));
        try {
            return parse(request, Frames.exchange(context.getBankParameters().get("ip"),
                    Integer.parseInt(context.getBankParameters().get("exchangePort")), message, context.getTimeout()));
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
