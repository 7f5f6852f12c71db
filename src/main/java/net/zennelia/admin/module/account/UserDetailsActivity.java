/*
 * Shows and edits the signed-in account's profile: phone, head image, nickname, email and linked
 * company accounts, plus entries for changing the password and deleting the account. The data come
 * from DataManager once in onCreate; a null account leaves every field unfilled. Nickname and
 * email edits are saved only when leaving through back. A new head image goes from the camera or
 * album through onActivityResult to UserDetailsPresenter, which answers in
 * accountUpdateAccountResult. captureFile must outlive the camera round trip, so it is saved and
 * restored with the instance state.
 */
package net.zennelia.admin.module.account;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.pellavo.lib.ui.widget.WithoutScrollListView;

import java.io.File;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.adapter.UserDetailsAdapter;
import net.zennelia.admin.module.account.presenter.UserDetailsPresenter;
import net.zennelia.admin.module.io.BackgroundService;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ZenneliaAccount;

public class UserDetailsActivity extends MvpBaseActivity<UserDetailsPresenter> implements UserDetailsPresenter.UserDetailsView {
    /**
     * Bundle key under which captureFile's path is kept across activity recreation.
     */
    private static final String FILE_PATH = "FILE_PATH";
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.image)
    public FrescoImageView mImage;
    @BindView(R.id.btn_head_image_reset)
    public TextView btnHeadImageReset;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_nick_name)
    public EditText etNickName;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.lv_bind_account)
    public WithoutScrollListView lvBindAccount;
    @BindView(R.id.btnChangePwd)
    public StateButton btnChangePwd;
    @BindView(R.id.layout_delete_account)
    public RelativeLayout deleteAccount;
    /**
     * Target of the camera photo. It is set just before the capture intent starts and read back in
     * onActivityResult for any request code other than 17.
     */
    private File captureFile;
    private ZenneliaAccount zenneliaAccount;

    @Override
    public void accountUpdateAccountResult(File file) {
        BackgroundService.upload(this, file, "account");
        mImage.loadView(Uri.fromFile(file));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns without touching the server. The exists check also
        // skips a path that could not be resolved, or a camera that wrote no file.
        if (resultCode == Activity.RESULT_OK) {
            File file;
            // 17 = picked from the album, otherwise taken with the camera
            if (requestCode == 17) {
                file = AndroidUtil.getRealFilePath(this, data.getData());
            } else {
                file = captureFile;
            }
            if (file != null && file.exists()) {
                mPresenter.accountUpdateAccount(file);
            }
        }
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Edits are compared with the stored account as strings. For example, an unchanged
        // nickname with an edited email still sends both values in one update. If both match, or
        // the account was never loaded, nothing is sent; the screen closes either way.
        String newName = etNickName.getText().toString();
        String newEmail = etEmail.getText().toString();
        if (zenneliaAccount != null && (!newName.equals(zenneliaAccount.getNickname()) || !newEmail.equals(zenneliaAccount.getEmail()))) {
            mPresenter.accountUpdateAccountForBackPressed(newName, newEmail);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zenneliaAccount = DataManager.getInstance().getZenneliaAccount();
        initView();
    }

    public void onHeadImageResetClick(View v) {
        // Item order fixes what each index means: 0 is the camera and 1 is the album, matching the
        // which check below.
        CharSequence[] items = {getString(R.string.Camera), getString(R.string.Product_albumsImport)};
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            // Album import asks for storage permission first. On denial nothing
                            // happens and the dialog's choice is simply dropped.
                            RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, getResources().getString(R.string.public_permission_storage),new PermissionAskListener() {
                                @Override
                                public void doAfterGrand(@NonNull String... permission) {
                                    Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    pick.setType("image/jpeg");
                                    startActivityForResult(pick, 17);
                                }

                                @Override
                                public void doAfterDenied(@NonNull String... strings) {

                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        } else {
                            RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, getResources().getString(R.string.public_permission_camera),new PermissionAskListener() {
                                @Override
                                public void doAfterGrand(@NonNull String... permission) {
                                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The file name comes from the current time in milliseconds,
                                    // so each capture gets a new file in the app's own pictures
                                    // directory.
                                    captureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                                    Uri uri = FileUtil.getFileUri(UserDetailsActivity.this, captureFile);
                                    // The read-grant flag is added only below Android N. The URI
                                    // comes from FileUtil.getFileUri and is passed as
                                    // EXTRA_OUTPUT, so the camera writes the photo into
                                    // captureFile.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                    capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(capture, 18);
                                }

                                @Override
                                public void doAfterDenied(@NonNull String... strings) {

                                }
                            }, Manifest.permission.CAMERA);

                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the photo target saved by onSaveInstanceState, so a recreated activity can
        // still find the photo when the camera result arrives. A missing key leaves captureFile
        // null.
        String path = savedInstanceState.getString(FILE_PATH);
        if (path != null) {
            captureFile = new File(path);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(FILE_PATH, captureFile.getPath());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_details;
    }

    private void initView() {
        setupToolbar();
        setupUserInfo();
    }

    private void setupToolbar() {
        mDKToolbar.setLeftIconListener(v -> onBackClick());
    }

    private void setupUserInfo() {
        if (zenneliaAccount == null) return;

        // The change-password button appears only when AppTypeUtils.isForeign() returns true.
        btnChangePwd.setVisibility(AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
        btnChangePwd.setOnClickListener(v -> {
            Intent intent = new Intent(this, InputPwdActivity.class);
            intent.putExtra("TYPE", InputPwdActivity.RESETTING_PWD);
            startActivity(intent);
        });
        tvPhone.setText(zenneliaAccount.getPhone());
        // A head image already saved locally under getHeadImageName is preferred and is passed
        // together with the remote URL. Only when no such file exists is the URL loaded alone.
        File localHeadImageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), zenneliaAccount.getHeadImageName());
        String headImageUrl = zenneliaAccount.getHeadImageUrl();
        if (localHeadImageFile.exists()) {
            mImage.loadView(Uri.fromFile(localHeadImageFile).toString(), headImageUrl);
        } else {
            mImage.loadView(headImageUrl);
        }
        etEmail.setText(zenneliaAccount.getEmail());
        etNickName.setText(zenneliaAccount.getNickname());
        UserDetailsAdapter adapter = new UserDetailsAdapter(zenneliaAccount.getCompanyAccount(), this);
        lvBindAccount.setAdapter(adapter);
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlutterJumpHelper.jumpDeleteAccount(mContext);
            }
        });
    }

}
