/*
 * Sends a customer point edit with the caller's parameters and passes the server reply unchanged
 * to the view's customerEditPoint(). The request runs through the shared scheduler transform and a
 * progress callback.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class EditPointPresenter extends BasePresenter<EditPointPresenter.EditPointView> {
	public interface EditPointView extends IView {
		void customerEditPoint(Response res);
	}
	public void customerEditPoint(Map<String, String> params) {
		Zennelia.getInstance().customer().editPoint(params).compose(RxUtils.<Response>applySchedulers())
				.subscribe(new OnProgressRequestCallback<Response>(getView(), true) {
					@Override
					public void onResponse(Response response) {
						EditPointPresenter.this.getView().customerEditPoint(response);
					}
				});
	}
}
