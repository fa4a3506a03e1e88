// Stand-in for the host framework: a details service.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IDetail extends IBankService {
}
