/*
 * Drives image recognition for new goods. It takes an image from the camera, the album, a crop
 * screen or a list of 3D models, sends it to the presenter, and turns the returned attributes into
 * prefilled goods data. Camera captures go through ImageCropActivity (request 1002) before the
 * confirm dialog appears; in 3D mode the camera is paused and a model grid is shown instead.
 * Confirming starts identification, and on success the attributes are batch-added before a sticky
 * event carries the assembled data to GoodsEditActivity. While fromStandard is set, the next
 * picture becomes a standard image that is sent along with the main one.
 */
package net.zennelia.admin.module.catchingeye;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.cameralibrary.JCameraView;
import net.zennelia.admin.cameralibrary.listener.ErrorListener;
import net.zennelia.admin.cameralibrary.listener.JCameraListener;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.catchingeye.adapter.Eye3DAdapter;
import net.zennelia.admin.module.catchingeye.dialog.IdentificationFailedDialog;
import net.zennelia.admin.module.catchingeye.dialog.IdentificationSuccessDialog;
import net.zennelia.admin.module.catchingeye.dialog.IdentificationTipDialog;
import net.zennelia.admin.module.catchingeye.dialog.PhotoIdentificationDialog;
import net.zennelia.admin.module.catchingeye.imagepicker.ImagePicker;
import net.zennelia.admin.module.catchingeye.imagepicker.ui.ImageCropActivity;
import net.zennelia.admin.module.catchingeye.presenter.PhotoPresenter;
import net.zennelia.admin.module.catchingeye.view.PhotoView;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.BatchAttr;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.Eye3D;
import net.zennelia.lib.core.bean.EyeAttribute;
import net.zennelia.lib.core.bean.IdentificationResponse;
import net.zennelia.lib.core.bean.IdentifyPicCreateData;
import net.zennelia.lib.core.bean.InfoBean;

/**
 * 拍照（相册）识别页面
 *
 */
public class PhotoIdentificationActivity extends MvpBaseActivity<PhotoPresenter> implements PhotoView {

    /**
     * Explanation dialog, opened from the question icon and shown automatically by initDialog when
     * the stored flag is not yet set.
     */
    private IdentificationTipDialog tipDialog;

    @BindView(R.id.eye_tips)
    public TextView tips;

    @BindView(R.id.iv_left)
    public AppCompatImageView icBack;

    @BindView(R.id.start_eye)
    public TextView startEye;

    @BindView(R.id.jcameraview)
    public JCameraView jCameraView;

    @BindView(R.id.start_eye_layout)
    public LinearLayout startEyeLayout;
    @BindView(R.id.dialog_bg_view)
    public View dialogBgView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.eye_question)
    public AppCompatImageView eyeQuestion;

    /**
     * Confirm dialog showing the chosen image. Its startEye callback triggers identification, and
     * rePhoto resets the capture.
     */
    private PhotoIdentificationDialog dialog;
    private IdentificationSuccessDialog successDialog;
    private IdentificationFailedDialog failedDialog;

    //拍照或裁剪的图片
    private Uri uri;
    //返回的标准图
    private Uri standardUri;
    //3D模型图
    private String eye3DUrl;
    /**
     * Id of the 3D model picked in the grid. It is set together with eye3DUrl and sent to
     * identification.
     */
    private String eye3DId;

    //各种属性Key
    private List<String> models;
    private final int GET_PERMISSION_REQUEST = 100;
    //识别成功返回的属性列表
    private List<BatchAttr> batchAttrList = new ArrayList<>();
    private boolean granted = false;
    private Eye3DAdapter eye3DAdapter;
    /**
     * Boolean intent extra; true opens the screen in 3D-model mode instead of camera mode.
     */
    public static final String FROM_3D = "from_3d";
    /**
     * Read once in onCreate and fixed afterwards. It picks the layout in initView and is handed to
     * all three result and confirm dialogs.
     */
    private boolean from3D = false;
    /**
     * Set while the user captures a standard image. During that time captures and crops fill
     * standardUri instead of uri, and back leaves this mode instead of finishing.
     */
    private boolean fromStandard = false;
    /**
     * Last recognition result, kept for the article number, recognise id and category name used in
     * getIdentifyData.
     */
    private IdentificationResponse.AliAttribute attrData;


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_identification;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // from3D must be known before initDialog and initView, because both branch on it.
        if (getIntent() != null) {
            from3D = getIntent().getBooleanExtra(FROM_3D, false);
        }
        initDialog();
        initView();

        // The order of these type keys is the order in which getIdentifyData searches
        // batchAttrList.
        models = new ArrayList<>();
        models.add("color");
        models.add("m_category");
        models.add("year");
        models.add("season");
        models.add("brand");
        models.add("size");

        eyeQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.show();
            }
        });
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Runs after initView so that the title, scan effect and question icon match the starting
        // mode.
        changeMode();
    }


    private void initDialog() {

        tipDialog = new IdentificationTipDialog(this);
        // fromStandard is still false at creation, so the tip appears automatically only outside
        // 3D mode and only while the stored flag is unset. The flag is then set.
        if (!fromStandard && !from3D && !DataManager.getInstance().get1688TipDialog()) {
            tipDialog.show();
            DataManager.getInstance().set1688TipDialog();
        }

        dialog = new PhotoIdentificationDialog(this, from3D);
        dialog.setListener(new PhotoIdentificationDialog.PhotoIdentificationListener() {
            @Override
            public void rePhoto() {
                reClickPhoto();
            }

            @Override
            public void startEye() {
                // In 3D mode the model URL is sent as the path; otherwise uri, the crop result, is
                // resolved to a file path.
                String path = from3D ? eye3DUrl : FileUtil.getRealPathFromUri(PhotoIdentificationActivity.this, uri);
                // Stays null unless a standard image was taken, so identification can also run
                // without one.
                String standardPath = null;
                if (standardUri != null) {//获取标准图片的地址
                    standardPath = FileUtil.getRealPathFromUri(PhotoIdentificationActivity.this, standardUri);
                }
                //开始识别
                mPresenter.identification(path, from3D, eye3DId, standardPath);
            }
        });
        successDialog = new IdentificationSuccessDialog(this, from3D);
        successDialog.setListener(new IdentificationSuccessDialog.onSuccessDialogListener() {
            @Override
            public void createGood() {
                // If attributes were recognised, they are batch-added first and batchSuccess or
                // batchFailed continues to toCreateGood. Without any, the goods screen opens
                // directly.
                if (batchAttrList != null && batchAttrList.size() > 0) {
                    mPresenter.batchAddAttr(batchAttrList);
                } else {
                    toCreateGood(null);
                }
            }

            @Override
            public void reCatching() {
                reClickPhoto();
            }
        });
        failedDialog = new IdentificationFailedDialog(this, from3D);
        failedDialog.setListener(new IdentificationFailedDialog.onFailedDialogListener() {
            @Override
            public void reCatching() {
                reClickPhoto();
            }
        });

    }


    private void initPhoto() {
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The capture is saved to a file first. In standard mode it goes straight to
                // showStandardImg; otherwise it is cropped, and the crop result later replaces
                // uri.
                Uri uri = FileUtil.saveBitmap2File(PhotoIdentificationActivity.this, bitmap);
                if (fromStandard) {
                    showStandardImg(uri);
                } else {
                    PhotoIdentificationActivity.this.uri = uri;
                    // The crop source is handed over through the ImagePicker singleton, and the
                    // result comes back in onActivityResult with request code 1002.
                    ImagePicker.getInstance().setCropPath(PhotoIdentificationActivity.this.uri.getPath());
                    startActivityForResult(new Intent(PhotoIdentificationActivity.this, ImageCropActivity.class), 1002);
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
            }

            @Override
            public void albumClick() {
                toMatisse();
            }
        });
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                // The camera reports its failure off the main thread, so the toast and finish run on
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoIdentificationActivity.this, R.string.Option_turnCameraAleart, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void AudioPermissionError() {
            }
        });
    }

    private void toMatisse() {
        MatisseHelper.toMatisse(PhotoIdentificationActivity.this, 1);
    }

    private void initView() {
        if (from3D) {
            // The camera is not used in 3D mode, so it is paused. The presenter then delivers the
            // model list to the grid through get3DModels.
            jCameraView.onPause();
            initRecycler();
            mPresenter.get3DPhoto();
        } else {
            initPhoto();
        }
        // Only one input is visible: the model grid and start button in 3D mode, the camera view
        // otherwise.
        startEyeLayout.setVisibility(from3D ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(from3D ? View.VISIBLE : View.GONE);
        jCameraView.setVisibility(from3D ? View.GONE : View.VISIBLE);
        startEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button is visible only in 3D mode, which is the only mode where
                // initRecycler creates eye3DAdapter. If no model is chosen, a prompt is shown
                // instead.
                Eye3D eye3D = eye3DAdapter.getChoosePhoto();
                if (eye3D == null) {
                    toast(ConstantKeyManager.INSTANCE.getKeyText(R.string.please_choose));
                } else {
                    eye3DId = eye3D.getId();
                    eye3DUrl = eye3D.getUrl();
                    // uri is pointed at the model URL, so the confirm dialog and the later goods
                    // data both use the model image.
                    uri = Uri.parse(eye3DUrl);
                    dialog.setImageAndShow(uri);
                    dialogBgView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Two-column grid; the 5 dp gap is converted to pixels for the current screen density.
        int itemSpace = DensityUtil.dip2px(this, 5);
        recyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace));
        //空适配器
        eye3DAdapter = new Eye3DAdapter(this, null);
        recyclerView.setAdapter(eye3DAdapter);
    }

    @Override
    public void eyeSuccess(IdentificationResponse.AliAttribute data) {
        // The success dialog is filled first, then batchAttrList is rebuilt so that createGood can
        // send it.
        successDialog.setData(dialog.eyeSuccess(), data);
        getBatchAttr(data);
    }

    /**
     * 处理 批量添加属性的参数
     */
    private void getBatchAttr(IdentificationResponse.AliAttribute data) {
        // The result is stored and the list is cleared on every call, so a null result leaves no
        // attributes from an earlier identification.
        attrData = data;
        batchAttrList.clear();
        if (data != null) {
            // The category entry always comes first and carries the result's category id in its
            // desc map.
            BatchAttr batchAttr = new BatchAttr();
            batchAttr.setType("m_category");
            batchAttr.setName(data.getFullName());
            Map<String, String> desc = new HashMap<>();
            desc.put("1688", data.getCategoryID());
            batchAttr.setDesc(desc);
            batchAttrList.add(batchAttr);

            List<EyeAttribute> attributes = data.getAttributes();
            Map<String, String> attr_map = data.getAttr_map();

            // Each attr_map value is an attribute id that is parsed as a long. The first attribute
            // with that id adds one BatchAttr built from its value and the map key. For example,
            // an entry with value 42 plus an attribute with id 42 and value red adds one entry
            // built from red and that key. An entry with no matching id adds nothing.
            if (attr_map != null && attr_map.size() > 0 && attributes != null && attributes.size() > 0) {
                for (Map.Entry<String, String> entry : attr_map.entrySet()) {
                    for (EyeAttribute attribute : attributes) {
                        if (Long.parseLong(entry.getValue()) == attribute.getAttributeID()) {
                            BatchAttr attr = new BatchAttr(attribute.getValue(), entry.getKey());
                            batchAttrList.add(attr);
                            break;
                        }
                    }
                }
            }
        }

    }


    @Override
    public void eyeFailed(String msg) {
        // The failure dialog is filled from the confirm dialog's state, and its reCatching
        // callback resets the capture.
        failedDialog.setData(dialog.eyeSuccess());
    }

    @Override
    public void batchSuccess(List<String> data) {
        // getIdentifyData matches the ids returned by the batch call to batchAttrList entries by
        // position.
        toCreateGood(data);
    }

    @Override
    public void batchFailed(String msg) {
        // With no ids, getIdentifyData skips attribute mapping, so only the images, the category
        // name and the recognition fields are sent.
        toCreateGood(null);
    }

    /**
     * 跳转到添加页面
     */
    private void toCreateGood(List<String> data) {
        // Builds and posts the goods data and opens the edit screen, then closes the success
        // dialog and resets the capture for the next item.
        getIdentifyData(data);
        successDialog.dismiss();
        reClickPhoto();
    }

    @Override
    public void get3DModels(List<Eye3D> data) {
        eye3DAdapter.setData(data);
        eye3DAdapter.notifyDataSetChanged();
    }

    @Override
    public void get3DModelsFailed(String msg) {
        toast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 11111 are album picks. Only the first returned Uri is used,
        // and it is decoded into the camera view.
        if (resultCode == RESULT_OK && requestCode == 11111) {
            List<Uri> resultLst = Matisse.obtainResult(data);
            if (resultLst != null && resultLst.size() > 0) {
                Uri src = resultLst.get(0);
                try {
                    jCameraView.setAlumPhoto(FileUtil.getBitmapFormUri(this, src));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1002) {
            // A crop result replaces standardUri in standard mode or uri otherwise. It is then
            // shown in the camera view and opens the confirm dialog; an empty path does nothing.
            if (resultCode == ImageCropActivity.RESULT_CROP) {
                String imagePath = data.getStringExtra("extra_result_crop");
                if (!TextUtils.isEmpty(imagePath)) {
                    Uri uri = Uri.parse(imagePath);
                    if (fromStandard) {
                        standardUri = uri;
                    } else {
                        this.uri = uri;
                    }
                    try {
                        jCameraView.setPhoto(FileUtil.getBitmapFormUri(this, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    dialog.setImageAndShow(uri);
                    dialogBgView.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == 0) {
                // Result code 0 equals RESULT_CANCELED, so cancelling the crop resets the camera.
                reClickPhoto();
            }
        }
    }

    /**
     * Leaves standard mode. The given image becomes standardUri (null when called from back), the
     * camera view and confirm dialog show the main image in uri again, and changeMode restores the
     * title and scan effect.
     */
    private void showStandardImg(Uri uri) {
        standardUri = uri;
        fromStandard = false;
        try {
            jCameraView.setPhoto(FileUtil.getBitmapFormUri(this, this.uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        changeMode();
        dialog.setImageAndShow(this.uri);
        dialogBgView.setVisibility(View.VISIBLE);
    }

    /**
     * 组装添加商品的数据
     */
    private void getIdentifyData(List<String> desc) {
        // The goods images list holds only uri, which is the crop result or, in 3D mode, the model
        // URL.
        List<Uri> images = new ArrayList<>();
        images.add(uri);
        List<Color> colorList = null;
        InfoBean categoryBean = new InfoBean();
        if (attrData != null) {
            categoryBean.setName(attrData.getFullName());
        }
        InfoBean yearBean, seasonBean, brandBean;
        yearBean = seasonBean = brandBean = null;
        List<String> sizeList = null;
        // Mapping runs only when batch ids came back and attributes exist. For each key in models,
        // the first BatchAttr of that type wins, and its id is read from desc at the same index.
        // For example, with batchAttrList holding category then color and desc holding 11 then 25,
        // categoryBean gets id 11 and the color list holds one Color with id 25.
        if (desc != null && desc.size() > 0 && batchAttrList.size() > 0) {
            for (String key : models) {
                for (int i = 0; i < batchAttrList.size(); i++) {
                    BatchAttr batchAttr = batchAttrList.get(i);
                    String id = desc.get(i);
                    String name = batchAttr.getName();
                    String type = batchAttr.getType();
                    if (key.equals(type)) {
                        if (key.equals("color")) {
                            colorList = new ArrayList<>();
                            // Color ids must be numeric, because Long.valueOf builds the Color id
                            // from the string.
                            colorList.add(new Color(Long.valueOf(desc.get(i)), name));
                        } else if (key.equals("m_category")) {
                            categoryBean.setId(id);
                        } else if (key.equals("year")) {
                            yearBean = new InfoBean();
                            yearBean.setName(name);
                            yearBean.setId(id);
                        } else if (key.equals("season")) {
                            seasonBean = new InfoBean();
                            seasonBean.setName(name);
                            seasonBean.setId(id);
                        } else if (key.equals("brand")) {
                            brandBean = new InfoBean();
                            brandBean.setName(name);
                            brandBean.setId(id);
                        } else if (key.equals("size")) {
                            sizeList = new ArrayList<>();
                            sizeList.add(name);
                        }
                        break;
                    }
                }
            }
        }

        // Without a result, the article number and recognise id are empty strings, and every bean
        // except the category stays null.
        IdentifyPicCreateData data = new IdentifyPicCreateData(
                attrData == null ? "" : attrData.getArticleNumber(),
                attrData == null ? "" : attrData.getRecogniseID(),
                "",
                images,
                colorList,
                sizeList,
                categoryBean,
                seasonBean,
                yearBean,
                brandBean,
                "",
                getTemplate());
        // The event is posted as sticky before the edit screen starts, so a subscriber that
        // registers later can still receive it.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_EYE_TO_CREATE_GOODS, data));
        startActivity(new Intent(this, GoodsEditActivity.class));
    }

    //找出识别的模型类型
    private int getTemplate() {
        // Maps the stored template type to a number: 3D gives 3, standard gives 2, and basic or
        // any other value gives 1.
        String eyeTemplateType = DataManager.getInstance().getEyeTemplateType();
        switch (eyeTemplateType) {
            case EyeType.TYPE_3D:
                return 3;
            case EyeType.STANDARD:
                return 2;
            default:
                return 1;
        }
    }

    public void deleteStandardImage() {
        // After this, the next identification is sent with a null standardPath.
        this.standardUri = null;
    }

    public void getStandardImage() {
        // Enters standard mode: the confirm dialog closes, the camera is reset, and changeMode
        // switches the title, scan effect and question icon before the next capture.
        fromStandard = true;
        dialog.dismiss();
        reClickPhoto();
        changeMode();
    }


    @Override
    public void onDestroy() {
        // Any showing dialogs are dismissed before super.onDestroy, because a dialog left attached
        // to a destroyed activity leaks its window.
        closeDialog(dialog);
        closeDialog(successDialog);
        closeDialog(failedDialog);
        super.onDestroy();
    }

    private void changeMode() {
        initTitle();
        jCameraView.showScanView(!fromStandard);//非标准图时显示扫描效果
        dialog.setStandardUri(standardUri);
        // The question icon is hidden in 3D mode and in standard mode.
        eyeQuestion.setVisibility(from3D || fromStandard ? View.GONE : View.VISIBLE);
    }

    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initTitle() {
        //设置标题
        String eyeVersion = DataManager.getInstance().getEyeTemplateType();
        // basic_version is also the fallback when the stored type matches none of the three
        // EyeType values. Standard mode overrides the type.
        String tipTitle = getString(R.string.basic_version);
        if (fromStandard) {
            tipTitle = getString(R.string.take_photo_water);
        } else if (EyeType.BASIC.equals(eyeVersion)) {
            tipTitle = getString(R.string.basic_version);
        } else if (EyeType.STANDARD.equals(eyeVersion)) {
            tipTitle = getString(R.string.standard);
        } else if (EyeType.TYPE_3D.equals(eyeVersion)) {
            tipTitle = getString(R.string.fine_version);
        }
        tips.setText(tipTitle);
    }

    public void reClickPhoto() {
        // Shared reset after retakes, cancelled crops and goods creation. 3D mode has no camera to
        // reset, so confirmClick is skipped there.
        dialogBgView.setVisibility(View.GONE);
        jCameraView.setPhoto(null);
        if(!from3D){
            jCameraView.confirmClick();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Back first leaves standard mode and discards any standard image; it finishes the
        // activity only outside that mode.
        if (fromStandard) {
            showStandardImg(null);
        } else {
            finish();
        }
    }

}
