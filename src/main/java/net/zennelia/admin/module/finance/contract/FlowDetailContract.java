/*
 * Defines the flow detail contract. FlowDetailModel is a snapshot with no setters that the view
 * renders: either a load state or a delete result. FlowDetailView exposes Observables for the
 * first load and for remark, tag and delete actions, plus a callback for a payment update.
 */
package net.zennelia.admin.module.finance.contract;

import io.reactivex.Observable;

import net.zennelia.admin.base.IModel;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.FinancialFlow;

public interface FlowDetailContract {
    class FlowDetailModel implements IModel{
        private boolean loading;
        private FinancialFlow data;
        private Throwable loadingError;
        private boolean delete;

        /**
         * Builds a delete-result snapshot; loading stays false and both data and error stay null.
         */
        public FlowDetailModel(boolean isDelete) {
            this.delete = isDelete;
        }

        /**
         * Builds a load-state snapshot; delete stays false, so neither constructor sets both kinds
         * of state.
         */
        public FlowDetailModel(boolean loading, FinancialFlow data, Throwable error) {
            this.loading = loading;
            this.data = data;
            this.loadingError = error;
        }

        public FinancialFlow getData() {
            return data;
        }

        public Throwable getLoadingError() {
            return loadingError;
        }

        public boolean isDelete() {
            return delete;
        }

        public boolean isLoading() {
            return loading;
        }
    }

    interface FlowDetailView extends IView{
        void render(FlowDetailModel model);

        Observable<String> loadingFirstData();

        void updatePaymentSuccess();

        /**
         * set the flow remark
         * @return flow id , String remark
         */
        Observable<Tuple2<String, String>> setRemarkAction();
        /**
         * set the flow tag
         * @return flow id , String tag
         */
        Observable<Tuple2<String, String>> setTagAction();

        /**
         * delete the flow relate with the id of flow
         * @return flow id
         */
        Observable<String> deleteAction();
    }
}
