package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolRecommendPresenter;
import net.zennelia.lib.core.bean.Response;

/**
 * Shown while the replenishment tool is not bought (error 1004): the offer's title and message, and
 * when "show" is set a button that calls the offer's url; on success the activity reloads.
 */
public class ReplenishmentToolRecommendFragment extends MvpBaseFragment<ReplenishmentToolRecommendPresenter> implements ReplenishmentToolRecommendPresenter.ReplenishmentToolRecommendView {

    public static ReplenishmentToolRecommendFragment newInstance(boolean show, String img, String title, String msg, String url) {
        ReplenishmentToolRecommendFragment fragment = new ReplenishmentToolRecommendFragment();
        Bundle args = new Bundle();
        args.putBoolean("show", show);
        args.putString("img", img);
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_replenishment_tool_recommend;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.message)).setText(args.getString("msg"));
        Button button = view.findViewById(R.id.button);
        button.setText(args.getString("title"));
        button.setVisibility(args.getBoolean("show") ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> mPresenter.callUrl(args.getString("url")));
    }

    @Override
    public void callUrlResult(Response response) {
        if (response.isSuccess()) {
            Intent intent = new Intent(getActivity(), ReplenishmentToolActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            toast(response.getMessage());
        }
    }
}
