/*
 * Sends a batch attribute update for customers and passes the server's reply back to the attached
 * view. customerBatchSetAttr() posts the caller's parameter map through the shared scheduler
 * transform, and a progress callback delivers the BatchAttributeResponse to
 * customerBatchSetAttrResult().
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BatchAttributeResponse;
import net.zennelia.lib.core.bean.Response;

public class CustomerMultiEditPresenter extends BasePresenter<CustomerMultiEditPresenter.CustomerMultiEditView> {
	public interface CustomerMultiEditView extends IView {
		/**
		 * Receives the batch reply through its Response base type.
		 */
		void customerBatchSetAttrResult(Response res);
	}

	public void customerBatchSetAttr(Map<String, String> params) {
		Zennelia.getInstance().customer().batchSetAttr(params).compose(RxUtils.<BatchAttributeResponse>applySchedulers())
				.subscribe(new OnProgressRequestCallback<BatchAttributeResponse>(getView()) {
					@Override
					public void onResponse(BatchAttributeResponse response) {
						CustomerMultiEditPresenter.this.getView().customerBatchSetAttrResult(response);
					}
				});
	}
}
