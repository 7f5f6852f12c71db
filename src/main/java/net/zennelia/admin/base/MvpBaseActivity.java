/*
 * Creates the presenter after the base onCreate, attaches this activity to it, and detaches and
 * drops it in onDestroy; returning false from usePresent skips creation.
 */
package net.zennelia.admin.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;

public abstract class MvpBaseActivity<T extends IPresenter> extends BaseActivity {
    public T mPresenter;

    private void createPresenter() {

        //根据usePresent决定是否创建presenter
        if (usePresent()) {
            mPresenter = getT(this, 0);
        }

        if (mPresenter != null) {
            mPresenter.attach(this);
        }
    }

    public boolean usePresent() {
        return true;
    }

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

    public static <T> T getT(Object o, int i) {
        try {
            // Instantiates the i-th type argument of the direct generic superclass with its no-arg
            // constructor; e.g. FooActivity extends MvpBaseActivity<FooPresenter> gives
            // FooPresenter at index 0. A non-generic superclass or failed construction is logged
            // and gives null.
            return ((Class<T>) ((ParameterizedType) (o.getClass().getGenericSuperclass())).getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

}
