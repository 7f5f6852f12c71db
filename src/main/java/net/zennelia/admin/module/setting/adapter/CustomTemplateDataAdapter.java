/*
 * List adapter for template rows, where each row is either a header text or an editable line with
 * name, original name and size. Tapping the name opens a rename dialog. Tapping the size opens a
 * numeric dialog that checks the value against 40 and against the activity's checkSize. Each
 * dialog writes into the row, calls notifyDataSetChanged and then refreshFreeSpace on
 * CustomTemplateActivity, so the context passed in must be that activity. dividePosition, set from
 * outside, decides which rows get an enabled size field.
 */
package net.zennelia.admin.module.setting.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.setting.CustomTemplateActivity;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.lib.core.bean.ProductsRow;

public class CustomTemplateDataAdapter extends MBaseAdapter<ProductsRow, CustomTemplateDataAdapter.ViewHolder> {


    private InputMethodManager imm;

    /**
     * Padding for the size field and for the dialogs' edit boxes, read once when the adapter is
     * built.
     */
    private final int dp16 = (int) ResourceUtil.getDimen(R.dimen.dp16);

    /**
     * Rows whose holder position is below this get an enabled size field; it starts at 0, so until
     * it is set no size field is enabled.
     */
    private int dividePosition;

    public int getDividePosition() {
        return dividePosition;
    }

    public void setDividePosition(int dividePosition) {
        this.dividePosition = dividePosition;
    }


    public CustomTemplateDataAdapter(Context context, List<ProductsRow> list) {
        super(list, context, R.layout.item_simple_list_7);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public ViewHolder getHolder(View v, int position) {

        return new ViewHolder(v);
    }

    @Override
    public void getItemView(final ViewHolder holder, final ProductsRow productsRow) {


        // A non-null sub-title marks a header row: only the header text is shown and the rest of
        // the binding is skipped.
        boolean titleIsVisiable = productsRow.getSubTitleText() != null;


        holder.rootLayout.setVisibility(titleIsVisiable ? View.GONE : View.VISIBLE);

        holder.subTitleTextView.setVisibility(titleIsVisiable ? View.VISIBLE : View.GONE);

        if (titleIsVisiable) {
            holder.subTitleTextView.setText(productsRow.getSubTitleText());
            return;
        }

        // With dividePosition 3, rows at positions 0 to 2 get an enabled size field and later rows
        // a disabled one, which takes no taps.
        boolean enable = holder.position < dividePosition;

        holder.etName.setEnabled(enable);

        holder.etName.setPadding(0, dp16, dp16, dp16);


        holder.etTitle.setVisibility(View.VISIBLE);

        final int size = productsRow.getSize();

        final String name = productsRow.getName();


        holder.etTitle.setText(name);

        // The size gets a leading colon, so size 12 shows as ": 12".
        holder.etName.setText(String.format(": %s", size));

        holder.etSubTitle.setText(productsRow.getOriginalName());

        RxViewUtils.clicks(holder.etTitle).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object response) {

                // Rows with editable 0 ignore taps on the name.
                if (productsRow.getEditable() == 0) {

                    return;
                }

                final EditText editText = new EditText(mContext);

                editText.setText(name);

                new AlertDialog.Builder(mContext)

                        .setView(editText, dp16, dp16, dp16, dp16)

                        .setTitle(name)

                        .setPositiveButton(R.string.Option_QR_sure, (dialogInterface, i) -> {

                            try {

                                String text = editText.getText().toString();

                                // Only names of 1 to 3 characters are stored; "ABCD" shows a tip
                                // toast and leaves the row as it was.
                                if (text.length() > 3 || text.length() < 1) {

                                    Toast.makeText(mContext, R.string.template_name_tip, Toast.LENGTH_SHORT)
                                            .show();

                                    return;
                                }

                                productsRow.setName(text);

                                // The list is redrawn first, then the activity refreshes its
                                // free-space figure.
                                notifyDataSetChanged();

                                ((CustomTemplateActivity) mContext).refreshFreeSpace();

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        })

                        .setNegativeButton(R.string.Cancel, null)

                        .show();

                // The 100 ms delay lets the dialog reach the screen before the keyboard is
                // requested and the old name is selected for overwriting.
                editText.postDelayed(() ->
                {
                    imm.showSoftInput(editText, 0);

                    editText.selectAll();
                }, 100);
            }
        });
        RxViewUtils.clicks(holder.etName).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object response) {

                final EditText editText = new EditText(mContext);

                // Input is numeric only, but an empty box still makes parseInt throw; that is
                // caught below and nothing changes.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // The title fills format_free_space with the row's size plus the activity's
                // getNumber(); size 10 and getNumber 5 give 15.
                new AlertDialog.Builder(mContext)

                        .setView(editText, dp16, dp16, dp16, dp16)

                        .setTitle(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.format_free_space), String.valueOf(productsRow.getSize() + ((CustomTemplateActivity) mContext).getNumber())))

                        .setPositiveButton(R.string.Option_QR_sure, (dialogInterface, i) -> {

                            try {

                                int number = Integer.parseInt(editText.getText().toString());

                                // Values above 40 are refused with a toast; 40 itself passes.
                                if (number > 40) {

                                    ToastUtils.showShort(mContext, R.string.Option_aloneHangNO40);

                                    return;
                                }

                                // The activity is given the old and the new size and decides
                                // whether the change fits; a false result keeps the old size.
                                if (!((CustomTemplateActivity) mContext).checkSize(productsRow.getSize(), number)) {

                                    ToastUtils.showShort(mContext, R.string.Option_openBoardSize);

                                    return;
                                }

                                productsRow.setSize(number);

                                notifyDataSetChanged();

                                ((CustomTemplateActivity) mContext).refreshFreeSpace();

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        })

                        .setNegativeButton(R.string.Cancel, null)

                        .show();

                // Same delay before the keyboard opens; there is no selection because the box
                // starts empty.
                editText.postDelayed(() -> imm.showSoftInput(editText, 0), 100);
            }
        });

    }

    /**
     * etTitle shows the name, etSubTitle the original name and etName the size; rootLayout and
     * subTitleTextView swap visibility for header rows.
     */
    public static class ViewHolder extends BaseViewHolder {


        @BindView(R.id.et_title)
        public TextView etTitle;
        @BindView(R.id.et_subtitle)
        public TextView etSubTitle;
        @BindView(R.id.et_name)
        public TextView etName;
        @BindView(R.id.tv_sub_title)
        public TextView subTitleTextView;
        @BindView(R.id.root_layout)
        public LinearLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
