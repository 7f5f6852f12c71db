/*
 * Hosts three tabs (goods, history and bill) in a ViewPager linked to a TabLayout, and guards the
 * capture flow behind camera and storage permissions. The toolbar's right icon or the goods tab's
 * empty-view button calls startEye. With both permissions and the extra camera check it moves on
 * at once; otherwise PermissionHandler asks for them and its listener continues on grant. That
 * listener only hears the result because onRequestPermissionsResult forwards it. toNextActivity
 * picks the next screen from a DataManager flag, and a new intent delivered here reloads the goods
 * lists. The presenter's auth, purchase and status callbacks do nothing in this activity.
 */
package net.zennelia.admin.module.catchingeye;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zennelia.camera.util.PermissionHandler;
import com.zennelia.camera.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.catchingeye.presenter.EyeCatchingPresenter;
import net.zennelia.admin.module.catchingeye.view.EyeCatchView;
import net.zennelia.admin.module.catchingeye.web.ChooseTemplateActivity;
import net.zennelia.admin.module.catchingeye.web.TemplateIntroductionActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class EyeCatchingActivity extends MvpBaseActivity<EyeCatchingPresenter> implements EyeCatchView {

    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.dk_toolbar)
    public DKToolbar toolbar;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    private BaseFragmentPagerAdapter adapter;
    /**
     * Kept so refreshGoods can reach the goods tab at index 0; filled by getFragments.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Created at the end of onCreate; requestCameraPermission and onRequestPermissionsResult both
     * use it.
     */
    private PermissionHandler permissionHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_eye_catching;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With three pages, a limit of two keeps every page alive while another is shown, so tab
        // switches do not rebuild them.
        viewpager.setOffscreenPageLimit(2);
        initClick();
        initAdapter();


        mPresenter.checkPermission(true, "basic");
        mPresenter.checkPermission(true, "standard");
        mPresenter.checkPermission(true, "3D");
        permissionHandler = new PermissionHandler(this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an intent is delivered to this running activity, its goods lists reload.
        refreshGoods();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the listener given in requestCameraPermission gets doAfterGrand
        // or doAfterDenied.
        permissionHandler.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * True only when both permissions are held and the extra camera check in Utils also passes.
     */
    private boolean checkPermission() {
        return PermissionHandler.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Utils.canMeizuUseCamera();
    }

    /**
     * Public so EyeGoodsBaseFragment's empty-view button can start the same flow.
     */
    public void startEye() {
        if (checkPermission()) {
            toNextActivity();
        } else {
            requestCameraPermission();
        }
    }

    private void refreshGoods() {
        if (fragments != null && fragments.size() > 0) {
            // The cast holds because getFragments always puts EyeGoodsBaseFragment first.
            EyeGoodsBaseFragment fragment = (EyeGoodsBaseFragment)fragments.get(0);
            // -1 is EyeGoodsFragment.EYE_ALL, so every goods page starts a refresh, not just one
            // shelf state.
            fragment.startReresh(-1);

        }
    }

    private void requestCameraPermission() {
        permissionHandler.
                requestPermissions(getString(R.string.please_open_permission), new PermissionHandler.PermissionListener() {

                    @Override
                    public void doAfterDenied(String... permission) {
                        // On denial the user only sees the rationale text again as a long toast;
                        // nothing is opened.
                        Toast.makeText(EyeCatchingActivity.this, getString(R.string.please_open_permission), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void doAfterGrand(String... permission) {
                        // A grant leads to the same screen as the already-granted path in
                        // startEye.
                        toNextActivity();
                    }
                },  Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void toNextActivity() {
        // true opens the template choice, false opens the template introduction.
        boolean eyeShow = DataManager.getInstance().getEyeShow();
        if (eyeShow) {
            startActivity(new Intent(this, ChooseTemplateActivity.class));
        } else {
            startActivity(new Intent(this, TemplateIntroductionActivity.class));
        }
    }

    private void initClick() {
        toolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEye();
            }
        });
        toolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initAdapter() {
        // Fragments and titles are built in the same order, so the title at index i labels the
        // fragment at index i.
        adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getFragments(), getTitles());
        viewpager.setAdapter(adapter);
        // TabLayout takes its tab labels from the pager adapter's page titles.
        tab.setupWithViewPager(viewpager);
    }

    private List<? extends Fragment> getFragments() {
        // Also stores the list in the field; the goods tab must stay at index 0 for refreshGoods.
        fragments = new ArrayList<>(3);
        fragments.add(new EyeGoodsBaseFragment());
        fragments.add(new EyeHistoryFragment());
        fragments.add(new EyeBillFragment());

        return fragments;
    }


    private List<CharSequence> getTitles() {

        ArrayList<CharSequence> list = new ArrayList<>(3);
        list.add(getString(R.string.Stock));
        list.add(getString(R.string.history));
        list.add(getString(R.string.Public_bill));
        return list;
    }

    /**
     * The EyeCatchView result callbacks below are left empty in this activity.
     */
    @Override
    public void authUrlSuccess(String url) {

    }

    @Override
    public void authUrlFailed(String msg) {

    }

    @Override
    public void purchaseUrlSuccess(String url) {

    }

    @Override
    public void purchaseUrlFailed(String stringByInt) {

    }

    @Override
    public void check1688StatusSuccess(boolean isExpired) {

    }

    @Override
    public void check1688StatusFailed(String msg) {

    }
}
