/*
 * Shows a confirmation dialog for one flow id that only its buttons can close, and reports the
 * positive button to a listener. newInstance stores the id in the arguments, and onCreateDialog
 * reads it back and passes it to confirm. confirm calls the listener without the id, and the
 * negative button only closes the dialog.
 */
package net.zennelia.admin.module.finance.flow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import net.zennelia.admin.R;

public class RefundFlowDialogFragment extends DialogFragment {

    /**
     * Kept only in a field, not in the arguments, so a recreated fragment has no listener until
     * setOnClickListener is called again.
     */
    private OnDialogClickListener onDialogClickListener;

    /**
     * flowId is not passed on. With no listener set, a click does nothing.
     */
    private void confirm(long flowId) {
        if (onDialogClickListener != null)
            onDialogClickListener.onConfrimClicked();
    }

    /**
     * The id is stored under "flowId" in the arguments, which Android keeps across fragment
     * recreation.
     */
    public static RefundFlowDialogFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("flowId", id);
        RefundFlowDialogFragment refundFlowDialogFragment = new RefundFlowDialogFragment();
        refundFlowDialogFragment.setArguments(bundle);
        return refundFlowDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was built through newInstance. A
        // fragment constructed directly fails here.
        final long flowId = getArguments().getLong("flowId");
        // Both the fragment and the dialog are made non-cancelable, so back presses and outside
        // taps do not close it and only a button does.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        getActivity().getLayoutInflater();
        builder.setTitle(R.string.Product_hotAleart)
                .setMessage(R.string.Client_refudCashier_des)
                .setCancelable(false)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm(flowId);
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Called on the positive button, with no arguments.
     */
    public interface OnDialogClickListener {
        void onConfrimClicked();
    }

    public void setOnClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
