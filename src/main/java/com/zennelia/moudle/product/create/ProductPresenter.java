/*
 * Runs the create-product screen's network calls. Each method gets an Observable from the
 * CreateProductSession singleton, subscribes on the io scheduler, observes on the Android main
 * thread and hands the response to ProductCreateView. addProduct, saveSketch and loadAttributes
 * use progress callbacks built with the current view. saveSketchBackground uses a plain callback
 * and registers its disposable with the presenter.
 */
package com.zennelia.moudle.product.create;

import com.zennelia.application.CreateProductSession;
import com.zennelia.base.BaseDomainPresenter;
import com.zennelia.domain.model.ProductAttribute;
import com.zennelia.domain.response.BaseResponse;
import com.zennelia.domain.response.ProductAttributeResponse;
import com.zennelia.domain.response.ProductCreateResponse;
import com.zennelia.moudle.callback.BaseRequestCallback;
import com.zennelia.moudle.callback.OnProgressRequestCallback;
import com.zennelia.moudle.callback.OnRequestCallback;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProductPresenter extends BaseDomainPresenter<ProductCreateView> {

    public void startPreview() {
    }

    public void addProduct(List<ProductAttribute> attributes){
        Observable<ProductCreateResponse> addProductObservable = CreateProductSession.getInstance().addProduct(attributes);
        // A null Observable from the session means no request is sent and the view receives no
        // callback.
        if(addProductObservable == null){
            return;
        }
        OnProgressRequestCallback<ProductCreateResponse> callback = new OnProgressRequestCallback<ProductCreateResponse>(getView()) {
            @Override
            public void onResponse(ProductCreateResponse response) {
                ProductPresenter.this.getView().onCreateResult(response);
            }
        };
        // subscribeOn moves the request to io wherever it sits in the chain. observeOn makes
        // onResponse run on the main thread, where the view is updated.
        addProductObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(callback);
    }

    public void saveSketch(List<ProductAttribute> attributes){
        Observable<BaseResponse<JsonElement>> saveSketchObservable = CreateProductSession.getInstance().saveSketch(attributes);
        if(saveSketchObservable == null){
            return;
        }
        // The raw BaseResponse type lets this callback subscribe to the BaseResponse<JsonElement>
        // stream.
        OnProgressRequestCallback<BaseResponse> callback = new OnProgressRequestCallback<BaseResponse>(getView()) {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                ProductPresenter.this.getView().onSaveResult(baseResponse);
            }
        };
        saveSketchObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(callback);
    }

    /**
     * A save without progress UI. hasPreview is passed through unchanged to onAutoSaveResult so
     * the view can decide whether to open the preview.
     */
    public void saveSketchBackground(List<ProductAttribute> attributes, Boolean hasPreview){
        Observable<BaseResponse<JsonElement>> saveSketchObservable = CreateProductSession.getInstance().saveSketch(attributes);
        if(saveSketchObservable == null){
            return;
        }
        BaseRequestCallback<BaseResponse> callback = new OnRequestCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse baseResponse) {
                ProductPresenter.this.getView().onAutoSaveResult(baseResponse, hasPreview);
            }
        };
        saveSketchObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(callback);
        // The disposable is read after subscribe and handed to addDisposable, which ties this
        // request to the presenter's own subscriptions.
        addDisposable(callback.getDisposable());
    }

    public void loadAttributes(){
        OnProgressRequestCallback<ProductAttributeResponse> callback = new OnProgressRequestCallback<ProductAttributeResponse>(getView()) {
            @Override
            public void onResponse(ProductAttributeResponse response) {
                // The session turns the raw response into attribute models before they reach the
                // view.
                List<ProductAttribute> productAttributes = CreateProductSession.getInstance().getProductAttributes(response);

                // Requires the response bean to hold a descriptionUrl entry whose value Gson can
                // read as a string.
                String descriptionUrl = response.getData().getBean().get("descriptionUrl").getAsString();
                ProductPresenter.this.getView().onProductMessageResult(productAttributes, descriptionUrl);
            }
        };
        CreateProductSession.getInstance().loadAttributes().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(callback);
    }
}
