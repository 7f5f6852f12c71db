/*
 * Shows a bottom sheet listing the attributes of a recognition result, with a time label, two
 * retry buttons and a create-goods button. The constructor sizes the window from the screen
 * height, looks up the views and attaches an IdentificationSuccessAdapter that starts without
 * data. Each setData call rebuilds the shared list, scrolls back to the top, hands the list to the
 * adapter and shows the dialog. Close and re-identification call reCatching, which notifies
 * onSuccessDialogListener and dismisses. Create-goods only notifies the listener and leaves the
 * dialog open.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.catchingeye.adapter.IdentificationSuccessAdapter;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.lib.core.bean.EyeAttribute;
import net.zennelia.lib.core.bean.IdentificationResponse;

public class IdentificationSuccessDialog extends Dialog {

    private View mClose;
    private TextView reIdentification;
    private View rootView;
    private TextView mTime;
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * A single list reused across setData calls; each call clears and refills it rather than
     * replacing it.
     */
    private List<EyeAttribute> list;
    private IdentificationSuccessAdapter adapter;
    private View createGoods;
    private final int height;

    public IdentificationSuccessDialog(@NonNull Context context,boolean isGoodChoose) {
        super(context, R.style.EyeDialog);
        mContext = context;
        setContentView(R.layout.dialog_identification_success);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow =  getWindow();
        // Takes 9/11.5 of the screen height, truncated to int. For a 2300 px screen, 9 * 2300 =
        // 20700, and 20700 / 11.5 = 1800.
        height = (int) (9 * DensityUtil.getScreenH(context) / 11.5);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = height;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.eye_success);
        list = new ArrayList<>();
        initView();

        initClick();


        //扫描识别界面识别成功弹窗 按钮文字
        reIdentification.setText(mContext.getString(isGoodChoose?R.string.re_choose:R.string.re_catching));
    }

    private void initClick() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCatching();
            }
        });
        reIdentification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCatching();
            }
        });
        createGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.createGood();
                }
            }
        });
    }

    private void initView() {
        rootView = findViewById(R.id.root);
        mTime = findViewById(R.id.time);
        mClose = findViewById(R.id.close);
        reIdentification = findViewById(R.id.re_identification);
        createGoods = findViewById(R.id.create_goods);

        recyclerView = findViewById(R.id.recyclerView);
        // Starts with null data; rows appear only once setData passes the list in.
        adapter = new IdentificationSuccessAdapter(mContext,null);
        recyclerView.setAdapter(adapter);

    }

    private void reCatching() {
        if(listener!=null){
            listener.reCatching();
        }
        dismiss();
    }

    public void setData(String dateStr, IdentificationResponse.AliAttribute data) {
        mTime.setText(dateStr);
        list.clear();
        if(data!=null){
            // The first row pairs the category label with the result's full name, so a result with
            // three attributes gives four rows.
            list.add(new EyeAttribute(ConstantKeyManager.INSTANCE.getKeyText(R.string.Category_1688Cat),data.getFullName()));
            List<EyeAttribute> attributeList = data.getAttributes();
            if(attributeList!=null && attributeList.size()>0){
                list.addAll(attributeList);
            }
        }
        // Skipped for an empty list, for example when data is null. Otherwise a list scrolled
        // during an earlier showing starts again at the first row.
        if(list.size()>0){
            recyclerView.smoothScrollToPosition(0);
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        show();
    }

    private onSuccessDialogListener listener;
    public void setListener(onSuccessDialogListener listener){
        this.listener = listener;
    }

    public interface onSuccessDialogListener{
        void reCatching();
        void createGood();
    }

}
