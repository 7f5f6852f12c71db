/*
 * Lets the user pick one bill template and a date range for a customer, download the statement as
 * a PDF into a per-client cache folder and open it. onCreate reads the customer id and asks the
 * presenter for the customer and the templates; the name and template list arrive later through
 * StatementView callbacks, and the list gets its adapter only once templates load. Confirm asks
 * for storage permission, then prunes old cached statements, builds the target file and hands it
 * to the presenter.
 */
package net.zennelia.admin.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.L;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.baseAdapter.SingleCheckedAdapter;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.module.customer.presenter.StatementPresenter;
import net.zennelia.admin.module.pdf.PdfActivity;
import net.zennelia.admin.util.CheckWrap;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.StringConverter;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ClientBillTemplate;
import net.zennelia.lib.core.bean.CustomerInfoBean;

public class StatementActivity extends MvpBaseActivity<StatementPresenter> implements StatementPresenter.StatementView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.date_chooser)
    public DateRangeChooser dateChooser;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.btn_confirm)
    public StateButton btnConfirm;
    /**
     * Null until loadedTemplates builds the list; its checked item supplies the template code and
     * name for the file name, the download and the parameters.
     */
    private SingleCheckedAdapter<ClientBillTemplate> adapter;
    private List<ClientBillTemplate> clientBillTemplates;
    /**
     * Read from the customer_id extra, or -1 when the extra is absent; used for the cache folder,
     * the presenter calls and the parameters.
     */
    private long clientId;
    private String customerName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_statement;
    }

    /**
     * 删除过期的对账单缓存文件
     */
    private void checkChildFileIsOverTime(File clientFile) {
        // Only names containing ')' are parsed. The text between the last ')' and the last '.'
        // must split on '_' into exactly two parts, the start and end dates that getFile writes,
        // and age is measured from the end date in split[1].
        for (File file : clientFile.listFiles()) {
            String fileName = file.getName();
            if (fileName.contains(")")) {
                int lastIndexOf = fileName.lastIndexOf(".");
                int firstIndexOf = fileName.lastIndexOf(")") + 1;
                try {
                    String date = fileName.substring(firstIndexOf, lastIndexOf);
                    String[] split = date.split("_");
                    if (split.length == 2) {
                        Date fileDate = DateUtils.dateStringToDateWithFromat(split[1], DateUtils.DATE_FORMAT_DATE);
                        long now = System.currentTimeMillis();
                        long duration = now - fileDate.getTime();
                        // Three days is 1000 × 60 × 60 × 24 × 3 = 259,200,000 ms. Only files whose
                        // end date is strictly older than that are deleted.
                        if (duration > 1000L * 60 * 60 * 24 * 3) {//过期大于三天
                            L.i("文件过期:" + fileName);
                            file.delete();
                        } else {
                            L.i("文件没过期:" + fileName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取需要生成对账单的本地文件
     */
    @NonNull
    private File getFile(String startTime, String endTime) {
        File parentFile;
        // With emulated external storage, the cache goes under the app's external files dir
        // "statement"; otherwise it goes under internal files storage, with the same relative
        // path.
        if (Environment.isExternalStorageEmulated()) {
            // Statements are cached per client under zenneliaStatement/<clientId>, so the cleanup
            // below only ever scans that client's files.
            parentFile = new File(mContext.getExternalFilesDir("statement"), File.separator + "zenneliaStatement" + File.separator + clientId);
        } else {
            parentFile = new File(getFilesDir(), File.separator + "zenneliaStatement" + File.separator + clientId);
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // Pruning runs on every download, before the new name is built, and removes only this
        // client's outdated statements.
        checkChildFileIsOverTime(parentFile);
        // The name is the customer name, '_', the statement label, ' (', the template name, ')',
        // then start_end and '.pdf'. The cleanup relies on that start_end tail.
        String pdfName = customerName + "_" + getString(R.string.statement_order) + " (" + adapter.getChecked().getName() + ")" + startTime + "_" + endTime + ".pdf";
        return new File(parentFile, pdfName);
    }

    /**
     * 对账单请求参数的 JSON：client_bill_type、date_type、sday、eday、client_id
     */
    private String getStatementParams() {
        // date_type is always "custom", and sday and eday come from the chooser's current range,
        // formatted as they are for the file name.
        Map<String, String> params = new HashMap<>();
        params.put("client_bill_type", adapter.getChecked().getCode());
        params.put("date_type", "custom");
        params.put("sday", DateUtils.formatDate(dateChooser.getStartDate(), false));
        params.put("eday", DateUtils.formatDate(dateChooser.getEndDate(), false));
        params.put("client_id", String.valueOf(clientId));
        return GsonUtils.getInstance().beanToJson(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientId = getIntent().getLongExtra("customer_id", -1L);
        mPresenter.getCustomerById(clientId);
        mPresenter.clientBillTemplates();
        initView();
    }

    private void initListView() {
        StringConverter<ClientBillTemplate> converter = new StringConverter<ClientBillTemplate>() {
            @Override
            public String toString(ClientBillTemplate components) {
                return components.getName();
            }
        };
        // The click handler below captures checkWrap and changes the checked flags on it before
        // notifying the adapter.
        List<CheckWrap<ClientBillTemplate>> checkWrap = CheckWrap.convert(clientBillTemplates);
        adapter = new SingleCheckedAdapter<>(checkWrap, this, converter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CheckWrap<ClientBillTemplate> checked = (CheckWrap<ClientBillTemplate>) adapter.getItem(position);
            // Tapping the checked row leaves nothing selected and disables confirm; tapping any
            // other row makes it the only checked one and enables confirm.
            if (checked.isChecked()) {//单选，所有选项都取消选择
                CheckWrap.allUnChecked(checkWrap);
                btnConfirm.setEnabled(false);
                btnConfirm.setText(getString(R.string.chooseCheckBillType));

            } else {
                //除了当前选中的其他都单选，都不选中
                CheckWrap.singleCheckedOfOne(checkWrap, (CheckWrap<ClientBillTemplate>) adapter.getItem(position));
                btnConfirm.setEnabled(true);
                btnConfirm.setText(getString(R.string.createCheckBillOrder));
            }
            adapter.notifyDataSetChanged();

        });
    }

    private void initToolBar() {
        mDKToolbar.setLeftIconListener(v -> finish());
    }

    private void initView() {
        initToolBar();
        dateChooser.setViewType(9);
        dateChooser.setType(-4);
        // Each confirm click first requests storage permission, and the download starts only from
        // the grant callback.
        RxViewUtils.clicks(btnConfirm).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                requestExternalStoragePermission();

            }
        });
    }

    private void requestDownPdfFile() {
        // Both dates are formatted once and shared by the file name and the download request, so
        // the cached name matches the requested range.
        String startTime = DateUtils.formatDate(dateChooser.getStartDate(), false);
        String endTime = DateUtils.formatDate(dateChooser.getEndDate(), false);
        File pdfFile = getFile(startTime, endTime);//生成新的账单pdf
        mPresenter.downLoadClientBill(clientId, adapter.getChecked().getCode(), startTime, endTime, pdfFile);
    }


    private void requestExternalStoragePermission() {
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext,
                getString(R.string.public_permission_storage), new PermissionAskListener() {
                    @Override
                    public void doAfterGrand(@NonNull String... permission) {
                        requestDownPdfFile();
                    }

                    // A denial is ignored: no file is created and nothing is downloaded.
                    @Override
                    public void doAfterDenied(@NonNull String... permission) {
                    }
                },
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public void getCustomerInfo(CustomerInfoBean customerInfoBean) {
        customerName = customerInfoBean.getName();
    }

    @Override
    public void loadedTemplates(List<ClientBillTemplate> templates) {
        // The list must be stored before initListView, which wraps this field into checked
        // entries.
        clientBillTemplates = templates;
        initListView();
    }

    @Override
    public void openPdfFile(String path) {
        // The parameters are rebuilt here from the current template choice and dates, not from
        // those used for the download.
        Intent intent = new Intent(this, PdfActivity.class);
        intent.putExtra("file.path", path);
        intent.putExtra("params", getStatementParams());
        startActivity(intent);
    }
}
