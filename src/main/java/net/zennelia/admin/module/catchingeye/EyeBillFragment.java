/*
 * Shows a list of EyeHistory records in a RecyclerView. The adapter is built empty in
 * onViewCreated. lazyLoad asks the presenter for history, and the presenter answers through
 * loadHistorySuccess, which swaps the whole list into the adapter. Each time the page becomes
 * visible and hasLazyLoad() is true, a short toast is shown.
 */
package net.zennelia.admin.module.catchingeye;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.catchingeye.adapter.EyeBillAdapter;
import net.zennelia.admin.module.catchingeye.presenter.EyeHistoryPresenter;
import net.zennelia.admin.module.catchingeye.view.EyeHistoryView;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.lib.core.bean.EyeHistory;

public class EyeBillFragment extends MvpBaseFragment<EyeHistoryPresenter> implements EyeHistoryView {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_eye_history;
    }

    private EyeBillAdapter adapter;
    private void initRecyclerView() {
        // Starts with no data; rows appear only after loadHistorySuccess hands over a list.
        adapter = new EyeBillAdapter(getContext(), null);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.line)));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void loadHistorySuccess(List<EyeHistory> data) {
        // The whole list is replaced at once, so a full redraw is used rather than per-row
        // notifications.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {
        // The answer comes back through loadHistorySuccess.
        mPresenter.loadHistory();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (hasLazyLoad()){
            ToastUtils.showShort(App.getContext(), R.string.Option_1688cantUse);
        }
    }
}
