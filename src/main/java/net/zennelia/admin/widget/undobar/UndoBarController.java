package net.zennelia.admin.widget.undobar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.zennelia.admin.R;

/**
 * 页面底部的撤销提示条：显示一条消息和“撤销”按钮，几秒后自动消失。
 */
public class UndoBarController {

    /**
     * 撤销、自动消失、被清除时的回调。这里不带撤销数据，parcelable 为 null、parcelables 为空数组。
     */
    public interface AdvancedUndoListener {
        void onUndo(@Nullable Parcelable parcelable);

        void onHide(@Nullable Parcelable parcelable);

        void onClear(@NonNull Parcelable[] parcelables);
    }

    public static class UndoBar {
        private static final long DURATION = 5000;

        private final Activity activity;
        private CharSequence message;
        private AdvancedUndoListener listener;
        private View barView;
        private AdvancedUndoListener shownListener;
        private final Runnable hideRunnable = () -> {
            AdvancedUndoListener hidden = shownListener;
            removeBar();
            if (hidden != null) hidden.onHide(null);
        };

        public UndoBar(Activity activity) {
            this.activity = activity;
        }

        public UndoBar message(CharSequence message) {
            this.message = message;
            return this;
        }

        public UndoBar listener(AdvancedUndoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 显示提示条，已有的提示条先被替换（不回调）
         */
        public void show() {
            removeBar();
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) return;
            barView = createBarView();
            shownListener = listener;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            content.addView(barView, params);
            barView.postDelayed(hideRunnable, DURATION);
        }

        /**
         * 立即移除提示条；有未结束的提示条时回调 onClear
         */
        public void clear() {
            AdvancedUndoListener cleared = shownListener;
            boolean showing = barView != null;
            removeBar();
            if (showing && cleared != null) cleared.onClear(new Parcelable[0]);
        }

        private void removeBar() {
            if (barView != null) {
                barView.removeCallbacks(hideRunnable);
                if (barView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) barView.getParent()).removeView(barView);
                }
                barView = null;
            }
            shownListener = null;
        }

        private View createBarView() {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            LinearLayout bar = new LinearLayout(activity);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(0xE6323232);
            bar.setPadding(padding, padding, padding, padding);
            // Swallows touches so the list below the bar does not get them
            bar.setClickable(true);

            TextView text = new TextView(activity);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            TextView undo = new TextView(activity);
            undo.setTextColor(0xFF64B5F6);
            undo.setText(R.string.undobar_undo);
            undo.setPadding(padding, 0, 0, 0);
            undo.setOnClickListener(v -> {
                AdvancedUndoListener undone = shownListener;
                removeBar();
                if (undone != null) undone.onUndo(null);
            });
            bar.addView(undo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return bar;
        }
    }
}
