/*
 * Loads a client's bill for a date range, requests a print of it, and prepares a share of it
 * through WXShare. refresh(), print() and share() build the same client_id/sday/eday parameters:
 * sday falls back to a fixed earliest date, and eday is left out when empty. The WXShare helper is
 * created in attach() and released in detach(). Print and share failures are reported through
 * showMessage().
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.wxapi.WXShare;
import net.zennelia.lib.core.bean.DebtDetailResponse;
import net.zennelia.lib.core.bean.DebtDetailShareResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class DebtDetailPresenter extends BasePresenter<DebtDetailPresenter.DebtDetailView> {

    public interface DebtDetailView extends IView, IPullRefreshView {
        void loaded(DebtDetailResponse response);

        void showMessage(String message);
    }

    /**
     * Created in attach(), then released and cleared in detach().
     */
    private WXShare wxShare;

    public DebtDetailPresenter() {
    }

    @Override
    public void attach(DebtDetailView view) {
        super.attach(view);
        wxShare = new WXShare();
    }

    /**
     * Builds the share from the reply: its url and title, plus a description made by joining the
     * content lines with newlines. For example, ["a","b"] becomes "a\nb", and an empty array gives
     * an empty description.
     */
    private void prepareShare(DebtDetailShareResponse data) {
        WXShare.Builder builder = new WXShare.Builder();
        builder.setWebPageUrl(data.getUrl());
        builder.setTitle(data.getTitle());
        StringBuilder desc = new StringBuilder();
        for (int i = 0; i < data.getContent().length; i++) {
            if (i != 0) desc.append("\n");
            desc.append(data.getContent()[i]);
        }
        builder.setDescription(desc.toString());
        wxShare.build(builder);
    }

    @Override
    public void detach() {
        // The helper is released before the base detach runs.
        wxShare.detach();
        wxShare = null;
        super.detach();
    }

    /**
     * Asks the server to print the client's bill. A successful reply shows the key text for
     * R.string.Client_print_printSuccess from ConstantKeyManager; a failed reply shows its own
     * msg.
     */
    public void print(long cid, String startDay, String endDay, String remarks) {
        OnProgressRequestCallback<Response> requestCallback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                if (response.isSuccess()) {
                    DebtDetailPresenter.this.getView().showMessage(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_print_printSuccess));
                } else {
                    DebtDetailPresenter.this.getView().showMessage(response.msg);
                }
            }
        };

        ParamsBuilder builder = new ParamsBuilder();
        // remarks is sent as sn only when it is not empty; refresh() and share() never send it.
        if (!TextUtils.isEmpty(remarks)) {
            builder.put("sn", remarks);
        }
        builder.put("client_id", cid);
        // An empty start day falls back to a fixed earliest date, so the range always has a lower
        // bound. An empty end day is simply left out.
        if (!TextUtils.isEmpty(startDay))
            builder.put("sday", startDay);
        else
            builder.put("sday", "1970-01-01");
        if (!TextUtils.isEmpty(endDay))
            builder.put("eday", endDay);
        Zennelia.getInstance().analysis().clientBillPrint(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(requestCallback);
    }

    /**
     * Loads the bill with the pull-refresh callback and passes the response to loaded() as
     * received, with no success check here.
     */
    public void refresh(long cid, String startDay, String endDay) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("client_id", cid);
        if (!TextUtils.isEmpty(startDay))
            builder.put("sday", startDay);
        else
            builder.put("sday", "1970-01-01");
        if (!TextUtils.isEmpty(endDay))
            builder.put("eday", endDay);
        Zennelia.getInstance().analysis().clientBill(builder.build())
                .compose(RxUtils.<DebtDetailResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<DebtDetailResponse>(getView()) {
                    @Override
                    public void onResponse(@Nullable DebtDetailResponse response) {
                        DebtDetailPresenter.this.getView().loaded(response);
                    }
                });
    }

    /**
     * Requests share data for the same range. Only a successful reply reaches prepareShare();
     * otherwise its msg is shown.
     */
    public void share(long cid, String startDay, String endDay) {
        OnProgressRequestCallback<DebtDetailShareResponse> requestCallback = new OnProgressRequestCallback<DebtDetailShareResponse>(getView()) {
            @Override
            public void onResponse(DebtDetailShareResponse response) {
                if (response.isSuccess()) {
                    prepareShare(response);
                } else {
                    DebtDetailPresenter.this.getView().showMessage(response.msg);
                }
            }
        };

        ParamsBuilder builder = new ParamsBuilder();
        builder.put("client_id", cid);
        if (!TextUtils.isEmpty(startDay))
            builder.put("sday", startDay);
        else
            builder.put("sday", "1970-01-01");
        if (!TextUtils.isEmpty(endDay))
            builder.put("eday", endDay);
        Zennelia.getInstance().analysis().clientBillShare(builder.build())
                .compose(RxUtils.<DebtDetailShareResponse>applySchedulers())
                .subscribe(requestCallback);
    }

}
