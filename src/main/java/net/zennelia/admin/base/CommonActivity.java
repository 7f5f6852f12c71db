/*
 * Hosts one fragment chosen by an id in the intent's EXTRA_BUNDLE bundle, shows the bundle's title
 * in the toolbar and can run full screen. onCreate reads the extras, lets the base class build the
 * view, then wires the toolbar's left icon to back navigation and adds the fragment from
 * getFragment to the container. onBackPressed notifies a camera fragment before the usual back
 * handling, and sendResult ends the activity with a result.
 */
package net.zennelia.admin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.module.goods.BarcodeFragmentBase;
import net.zennelia.admin.module.goods.ProductBarCodeFragmentBase;
import net.zennelia.admin.widget.BaseCameraFragment;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * 在这个Activity中执行的Fragment不需要重新翻写setContentView()
 * 简单点说就是一个容器
 */
public class CommonActivity extends BaseActivity {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.container)
    public FrameLayout content;

    /**
     * The fragment added in onCreate, kept for onBackPressed.
     */
    public Fragment fragment;
    private boolean fullScreen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        String title = "";
        Bundle bundle = null;
        int fragmentID = 0;
        //初始化传递进来的参数，然后根据参数的值来决定应用哪一个Fragment
        Intent intent = getIntent();
        if (null != intent) {
            bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            if (null != bundle) {
                fragmentID = bundle.getInt("COMMON_FRAGMENT_ID", 0);
                title = bundle.getString("COMMON_TITLE");
                fullScreen = bundle.getBoolean("COMMON_FULL_SCREEN", false);
            }
        }
        // super.onCreate comes after the extras, so fullScreen is already set for any
        // beforeSetContentView call made during it.
        super.onCreate(savedInstanceState);
        mDKToolbar.setTitle(title);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        fragment = getFragment(fragmentID, bundle);
        // Ids getFragment does not know, including the default 0 when no bundle was passed, give
        // null and leave the container empty.
        if (null != fragment) {
            transaction.add(R.id.container, fragment).commit();
        }
    }

    /**
     * 左边导航栏点击
     */
    public void onLeftClick() {

        onBackPressed();
    }


    @Override
    public void beforeSetContentView() {
        if (fullScreen) {
            // Window features must be requested before content is set, which is why this happens
            // in the before-hook.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.beforeSetContentView();
    }

    @Override
    public void onBackPressed() {
        // The camera fragment's return value is not checked, so super.onBackPressed runs in every
        // case.
        if (fragment != null && fragment instanceof BaseCameraFragment) {
            ((BaseCameraFragment) fragment).onActivityBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * 根据id返回对应的fragment，没有匹配时返回null
     */
    public Fragment getFragment(int id, Bundle bundle) {
        Fragment mFragment = null;
        switch (id) {
            case Request.FRAGMENT_PRODUCT_BARCODE:
                // Each factory gets the whole extras bundle, title and flags included.
                mFragment = ProductBarCodeFragmentBase.newInstance(bundle);
                break;

            case Request.FRAGMENT_BARCODE:
                mFragment = BarcodeFragmentBase.newInstance(bundle);
                break;

        }

        return mFragment;
    }

    public void sendResult(boolean isSuccess, Intent intent) {
        // true maps to RESULT_OK and false to RESULT_CANCELED; the intent goes back to the caller
        // before the activity finishes.
        setResult(isSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    public void HideToolbar() {
        mDKToolbar.setVisibility(View.GONE);
        setContentBehindToolbar();
    }

    public void setContentBehindToolbar() {
        // The cast assumes the container sits in a RelativeLayout; a zero top margin lets the
        // content take the space the hidden toolbar left.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
        lp.topMargin = 0;
        content.setLayoutParams(lp);
    }
}
