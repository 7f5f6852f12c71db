package net.zennelia.admin.module.catchingeye.presenter;

import com.solriro.zennelia.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.catchingeye.view.PhotoView;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BatchAttr;
import net.zennelia.lib.core.bean.Eye3DResponse;
import net.zennelia.lib.core.bean.EyeBatchAttrResponse;
import net.zennelia.lib.core.bean.IdentificationResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class PhotoPresenter extends BasePresenter<PhotoView> {


    public PhotoPresenter() {
    }

    /**
     * 获取3D模型
     */
    public void get3DPhoto() {
        ParamsBuilder builder = new ParamsBuilder();
        // The model list is always requested for the "3D" tier, whatever template type is stored
        // in DataManager.
        builder.put("image_version", "3D");

        Zennelia.getInstance().goods().get16883DModels(builder.build())
                .compose(RxUtils.<Eye3DResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Eye3DResponse>(getView()) {
                    @Override
                    public void onFailed(int code, String message) {
                        getView().get3DModelsFailed(message);
                    }

                    @Override
                    public void onResponse(Eye3DResponse response) {
                        // The view receives the product3DModels list nested inside the response's
                        // data object.
                        getView().get3DModels(response.getData().getProduct3DModels());
                    }
                });

    }

    /**
     * 批量添加属性
     *
     * @param attributes 要添加的属性
     */
    public void batchAddAttr(List<BatchAttr> attributes) {
        ParamsBuilder builder = new ParamsBuilder();
        // The whole attribute list goes as one JSON string in the attributes field, not as
        // separate form fields.
        builder.put("attributes", GsonUtils.getInstance().beanToJson(attributes));

        Zennelia.getInstance().goods().batchAdd1688Attr(builder.build())
                .compose(RxUtils.<EyeBatchAttrResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<EyeBatchAttrResponse>(getView()) {

                    @Override
                    public void onFailed(int code, String message) {
                        getView().batchFailed(message);
                    }

                    @Override
                    public void onResponse(EyeBatchAttrResponse response) {
                        // On success the view gets the attr_ids the server returned for the
                        // created attributes.
                        getView().batchSuccess(response.getAttr_ids());
                    }
                });
    }

    /**
     * Sends one identification request; file is a local image path when is3DModel is false, but is
     * sent as the model_url text when it is true, with modelID read only in that case. file2, when
     * non-null, is uploaded as an extra image.
     */
    public void identification(String file, boolean is3DModel, String modelID, String file2) {
        List<MultipartBody.Part> parts = new ArrayList<>();

        // Same tier mapping as get1688AuthUrl: null or an unknown stored type is sent as
        // "standard".
        String templateType = DataManager.getInstance().getEyeTemplateType();
        String imageVersion = "basic";
        if ("basic".equals(templateType)) {
            imageVersion = "basic";
        } else if ("standard".equals(templateType)) {
            imageVersion = "standard";
        } else if ("3D".equals(templateType)) {
            imageVersion = "3D";
        } else {
            imageVersion = "standard";
        }

        MultipartBody.Part key = MultipartBody.Part.createFormData("key", DataManager.getInstance().getUserKey());
        MultipartBody.Part version = MultipartBody.Part.createFormData("image_version", imageVersion);
        // The category_id is a fixed constant sent with every identification request.
        MultipartBody.Part category_id = MultipartBody.Part.createFormData("category_id", "10166");

        // The extra image is added first and under the same "file" field name, so for a non-3D
        // call two "file" parts are sent, with file2's part ahead of the main image.
        if(file2 != null){
            File file_2 = new File(file2);
            RequestBody requestBody_2 = RequestBody.create(MediaType.parse("image/*"), file_2);
            // The upload name is the MD5 of the account key joined with the current milliseconds
            // plus ".jpg", whatever the file's real format.
            String name_2 = FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) + ".jpg";
            MultipartBody.Part image2 = MultipartBody.Part.createFormData("file", name_2, requestBody_2);
            parts.add(image2);
        }

        // In 3D mode no image of the model is uploaded; the model is identified only by model_id
        // and the model_url text.
        if (is3DModel) {
            MultipartBody.Part modelId = MultipartBody.Part.createFormData("model_id", modelID);
            MultipartBody.Part modelUrl = MultipartBody.Part.createFormData("model_url", file);

            parts.add(modelId);
            parts.add(modelUrl);
        } else {
            File imageFile = new File(file);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
            String name = FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) + ".jpg";
            MultipartBody.Part image = MultipartBody.Part.createFormData("file", name, requestBody);

            parts.add(image);
        }

        // The text fields are appended after the file parts, so the part order is any extra image,
        // then the main image or model fields, then key, image_version and category_id.
        parts.add(key);
        parts.add(version);
        parts.add(category_id);



        Zennelia.getInstance().goods().identify1688Goods(parts)
                .compose(RxUtils.<IdentificationResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<IdentificationResponse>(getView()) {

                    // Any thrown error replaces the base handling and shows a fixed localized
                    // failure text from R.string.catching_fail, not the exception's own message.
                    @Override
                    public void onError(@NotNull Throwable e) {
                        getView().eyeFailed(ConstantKeyManager.INSTANCE.getKeyText(R.string.catching_fail));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Server-reported failures pass their own message through to the view
                        // instead.
                        getView().eyeFailed(message);
                    }

                    @Override
                    public void onResponse(IdentificationResponse response) {

                        getView().eyeSuccess(response.getData());
                    }
                });
    }

}
