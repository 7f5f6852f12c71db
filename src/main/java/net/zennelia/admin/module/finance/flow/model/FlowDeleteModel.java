/*
 * Immutable state snapshot for a flow delete request, holding whether it is loading, the target
 * record id and any error, exposed through FlowContract.FlowModel.
 */
package net.zennelia.admin.module.finance.flow.model;

import net.zennelia.admin.module.finance.contract.FlowContract;

public class FlowDeleteModel implements FlowContract.FlowModel {
    private final boolean loading;
    private final Throwable loadingError;
    private final long id;

    /**
     * Error-only state: not loading, with id set to -1, so only the error carries meaning.
     */
    public FlowDeleteModel(Throwable loadingError) {
        this(false, -1, loadingError);
    }

    public FlowDeleteModel(boolean loading, long id, Throwable loadingError) {
        this.loading = loading;
        this.loadingError = loadingError;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public Throwable getLoadingError() {
        return loadingError;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
