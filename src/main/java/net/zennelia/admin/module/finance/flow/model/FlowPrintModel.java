/*
 * Immutable snapshot of a print request for a flow record, holding the loading flag, the sn
 * string, the PrintResponse.Result and any error, exposed through FlowContract.FlowModel.
 */
package net.zennelia.admin.module.finance.flow.model;

import net.zennelia.admin.module.finance.contract.FlowContract;
import net.zennelia.lib.core.bean.PrintResponse;

public class FlowPrintModel implements FlowContract.FlowModel {
    private final boolean loading;
    private final String sn;
    private final PrintResponse.Result result;
    private final Throwable loadingError;

    /**
     * Error-only state: not loading, with no sn and no result, so readers get only the error.
     */
    public FlowPrintModel(Throwable loadingError) {
        this(false, null, null, loadingError);
    }

    public FlowPrintModel(boolean loading, String sn, PrintResponse.Result result, Throwable loadingError) {
        this.loading = loading;
        this.sn = sn;
        this.result = result;
        this.loadingError = loadingError;
    }

    public Throwable getLoadingError() {
        return loadingError;
    }

    public PrintResponse.Result getResult() {
        return result;
    }

    public String getSn() {
        return sn;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
