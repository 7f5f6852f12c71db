/*
 * Shows a divided list of identification history in a lazily loaded fragment page. The adapter
 * starts empty when the view is created. lazyLoad asks the presenter for the history, and the
 * presenter's loadHistorySuccess callback replaces the adapter data and redraws the list.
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
import net.zennelia.admin.module.catchingeye.adapter.EyeHistoryAdapter;
import net.zennelia.admin.module.catchingeye.presenter.EyeHistoryPresenter;
import net.zennelia.admin.module.catchingeye.view.EyeHistoryView;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.lib.core.bean.EyeHistory;

public class EyeHistoryFragment extends MvpBaseFragment<EyeHistoryPresenter> implements EyeHistoryView {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private EyeHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eye_history;
    }

    private void initRecyclerView() {
        // The adapter starts with null data, so rows appear only after loadHistorySuccess supplies
        // a list.
        adapter = new EyeHistoryAdapter(getContext(), null);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.line)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadHistorySuccess(List<EyeHistory> data) {
        adapter.setData(data);
        // Every row is redrawn after the data is replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {
        mPresenter.loadHistory();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Once hasLazyLoad reports that loading has run, each later time this page becomes visible
        // shows a short toast.
        if (hasLazyLoad()) {
            ToastUtils.showShort(App.getContext(),getString(R.string.Option_1688cantUse));
        }
    }
}
