/*
 * A dialog that counts down a number of seconds and then hands its stored `next` value to the
 * listener, unless the user closes it first. `show()` starts a CountDownTimer, and each tick
 * updates the seconds label and the FabButton progress and saves the remaining milliseconds in
 * `current`. Tapping the countdown label pauses the timer and shows the print image. Tapping that
 * image resumes from `current` through `keepPrint()`. The print-now button and the timer's finish
 * both dismiss the dialog and then call `onNext(next)`, while the close button only dismisses.
 */
package net.zennelia.admin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fabbutton.FabButton;

public class PrintDialog extends Dialog {
    @BindView(R.id.determinate)
    public FabButton progress;
    @BindView(R.id.btn_print_now)
    public TextView btnPrintNow;
    @BindView(R.id.tv_countdown)
    public TextView tvCountdown;
    @BindView(R.id.btn_close)
    public ImageButton btnClose;
    @BindView(R.id.tv_tips)
    public TextView tipsTextView;
    @BindView(R.id.tv_second)
    public TextView secondTextView;
    @BindView(R.id.img_print)
    public ImageView printImageView;
    /**
     * The running timer, replaced by `show()` and `keepPrint()` and cancelled by `pause()` and
     * `dismiss()`.
     */
    private CountDownTimer timer;
    public OnPrintNextListener listener;
    /**
     * Milliseconds left at the last tick, used by `keepPrint()` to resume where the pause stopped.
     */
    private long current;
    /**
     * Total seconds of the countdown; `time * 10` ms as the tick interval gives about 100 ticks
     * over a full run, so 5 seconds means a tick every 50 ms.
     */
    private int time;
    /**
     * Passed unchanged to `onNext` when the countdown ends or print-now is tapped.
     */
    private int next;

    public PrintDialog(Context context, int next, int second, OnPrintNextListener listener) {
        super(context);
        this.listener = listener;
        this.time = second;
        this.next = next;
    }

    private void keepPrint() {
        tipsTextView.setText(getContext().getString(R.string.Option_nextPage));
        printImageView.setVisibility(View.GONE);
        tvCountdown.setVisibility(View.VISIBLE);
        secondTextView.setVisibility(View.VISIBLE);

        // Resumes with only the remaining milliseconds but the same tick interval, so the progress
        // keeps its scale.
        timer = new CountDownTimer(current, time * 10) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left shows "4".
                tvCountdown.setText(String.valueOf((millisUntilFinished / 1000)));

                // Progress is measured against the full `time`, not the resumed span: with time 5
                // and 2500 ms left, 100 - 2.5 / 5 * 100 = 50.
                progress.setProgress((float) (100 - ((millisUntilFinished / 1000d) / time * 100)));

                current = millisUntilFinished;
            }

            public void onFinish() {
                // `dismiss()` runs before the callback so the dialog is gone when the listener
                // acts.
                dismiss();
                listener.onNext(next);
            }
        }.start();
    }

    private void pause() {
        tipsTextView.setText(getContext().getString(R.string.Option_stopPrint));
        printImageView.setVisibility(View.VISIBLE);
        tvCountdown.setVisibility(View.GONE);
        secondTextView.setVisibility(View.GONE);
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here keeps a pending tick or `onFinish` from running after a manual close, so
        // the listener is not called then.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before `setContentView`, since window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_print_alert);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a transparent window background and wrap-content size, only the layout's own
            // drawing shows.
            getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and needs the content view set above.
        ButterKnife.bind(this);
        // Outside taps no longer close it, but cancelling through the back key still goes through
        // `dismiss()` and stops the timer.
        setCanceledOnTouchOutside(false);
        btnPrintNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onNext(next);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
        printImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepPrint();
            }
        });
    }

    @Override
    public void show() {
        // `super.show()` runs `onCreate` on first show, so the views are bound before the timer's
        // first tick touches them.
        super.show();
        // Each show starts a fresh countdown from the full `time` seconds.
        timer = new CountDownTimer(time * 1000, time * 10) {
            public void onTick(long millisUntilFinished) {
                tvCountdown.setText(String.valueOf((millisUntilFinished / 1000)));
                progress.setProgress((float) (100 - ((millisUntilFinished / 1000d) / time * 100)));
                current = millisUntilFinished;
            }

            public void onFinish() {
                dismiss();
                listener.onNext(next);
            }
        }.start();
    }

    /**
     * Receives the `next` value given to the dialog's constructor.
     */
    public interface OnPrintNextListener {
        void onNext(int currentSort);
    }
}
