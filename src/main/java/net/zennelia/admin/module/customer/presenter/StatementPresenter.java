/*
 * Serves the bill statement screen with three independent requests that each report to
 * StatementView. The first lists bill templates. The second downloads a customer's bill for a
 * custom date range, writes it into a caller-given file and passes the saved path to openPdfFile.
 * The third loads a customer's dashboard info. Only the download carries a step between network
 * and view, where the response body is streamed to disk inside the Rx chain.
 */
package net.zennelia.admin.module.customer.presenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.ClientBillTemplate;
import net.zennelia.lib.core.bean.ClientBillTemplateResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

public class StatementPresenter extends BasePresenter<StatementPresenter.StatementView> {

    /**
     * 获取对账单模板
     */
    public void clientBillTemplates() {
        // The callback is built before the request and only forwards the template list to the
        // view.
        OnProgressRequestCallback onProgressRequestCallback = new OnProgressRequestCallback<ClientBillTemplateResponse>(getView()) {
            @Override
            public void onResponse(ClientBillTemplateResponse response) {
                getView().loadedTemplates(response.getTemplateList());
            }
        };
        // No parameters are added, so the template request goes out with an empty parameter set.
        ParamsBuilder builder = new ParamsBuilder();
        Zennelia.getInstance().order().clientBillTemplateList(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }

    public void downLoadClientBill(long clientId, String type, String startDay, String endDay, final File pdfFile) {
        ParamsBuilder builder = new ParamsBuilder();

        // date_type is fixed to "custom", so sday and eday alone set the range; for example, sday
        // "2024-01-01" and eday "2024-01-31" ask for that month's bill.
        builder.put("type", type).put("sday", startDay).put("date_type", "custom")
                .put("client_id", clientId)
                .put("eday", endDay);
        Zennelia.getInstance().fileDownLoad()
                .downLoadClientBill(builder.build())
                .map(new RxFunction<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) {
                        return saveFile(body, pdfFile);
                    }
                })
                .compose(RxUtils.applySchedulers()).subscribe(new OnProgressCommonCallback<String>(getView()) {
            @Override
            public void onResponse(@Nullable String data) {
                getView().openPdfFile(data);
            }
        });
    }

    /**
     * Copies the response body into the file in 1024-byte chunks. On any I/O error the stack trace
     * is printed and a RuntimeException is thrown, so callers get a path only when the copy
     * finished.
     */
    private String saveFile(ResponseBody response, File file) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            is = new BufferedInputStream(response.byteStream());
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // is can still be null here when the output file could not be opened, because the
            // input stream is only created after the FileOutputStream.
            FileUtil.closeIO(fos, is);
        }

        // The path is read from the same File the caller passed in.
        return file.getAbsolutePath();

    }


    public interface StatementView extends IView {
        void loadedTemplates(List<ClientBillTemplate> templateList);

        void openPdfFile(String string);

        void getCustomerInfo(CustomerInfoBean customerInfoBean);

    }


    /**
     * The customer id is sent as "id" to the dashboard endpoint, and only the info part of the
     * response reaches the view.
     */
    public void getCustomerById(long id) {
        Zennelia.getInstance().customer()
                .getDashborad(new ParamsBuilder().put("id",  id).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse response) {
                        getView().getCustomerInfo(response.getInfo());
                    }
                });
    }

}
