/*
 * Defines the flow list's model-view contract. FlowModel reports only whether loading is in
 * progress. FlowView renders a model and exposes Observables for the first page, the next page,
 * print, pull-to-refresh and delete intents, plus callbacks for filter changes, batch deletion and
 * current filter parameters.
 */
package net.zennelia.admin.module.finance.contract;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.admin.base.IModel;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.util.Tuple2;

public interface FlowContract {
    interface FlowModel extends IModel{

        boolean isLoading();
    }

    interface FlowView extends IView{

        void render(FlowModel model);

        Observable<Boolean> loadingFirstPage();

        Observable<Boolean> loadingNextPage();

        Observable<Tuple2<String, Integer>> printList();

        Observable<Boolean> pullToRefresh();


        Observable<Long> deleteFlow();

        void onFilterChange();

        void onBatchDeleteSuccess();

        Map<String, String> getFilterParams();


    }
}
