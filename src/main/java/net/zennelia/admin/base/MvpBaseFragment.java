package net.zennelia.admin.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 带 presenter 的 Fragment，presenter 由第一个类型参数反射创建，与 MvpBaseActivity 相同
 */
public abstract class MvpBaseFragment<T extends IPresenter> extends BaseFragment {
    public T mPresenter;

    private void createPresenter() {
        //根据usePresent决定是否创建presenter
        if (usePresent()) {
            mPresenter = MvpBaseActivity.getT(this, 0);
        }

        // Null when usePresent is false or reflection fails, so subclasses must null-check
        // mPresenter.
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
    }

    public boolean usePresent() {
        return true;
    }

    /**
     * Created in onCreate, so the presenter is ready before onCreateView and onViewCreatedMethod.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.detach();
            mPresenter = null;
        }
    }
}
