package com.solriro.zennelia.pay.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 带Presenter的Activity基类, Presenter由第一个泛型参数反射创建, 在onCreate中attach, onDestroy中detach.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends SuperActivity {

    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                mPresenter = ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
                mPresenter.attach(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
