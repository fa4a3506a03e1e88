// Stand-in for the host framework: base of details services, sending on the plain channel, with the paging state.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankService;

public abstract class AbstractDetailImpl extends AbstractBankService<BankDetailRequest, EBBankDetailResponse> {
    private String currentPage = "0";
    private boolean lastPage;

    public EBBankDetailResponse process(BankDetailRequest request) {
        return doBiz(request);
    }

    public String getCurrentPage() { return currentPage; }
    public void setCurrentPage(String currentPage) { this.currentPage = currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = String.valueOf(currentPage); }
    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
}
