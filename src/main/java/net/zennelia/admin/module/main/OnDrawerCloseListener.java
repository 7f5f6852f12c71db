package net.zennelia.admin.module.main;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 只关心抽屉关闭时使用，其他回调为空实现
 */
public abstract class OnDrawerCloseListener implements DrawerLayout.DrawerListener {

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    public abstract void onDrawerClosed(@NonNull View drawerView);

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
