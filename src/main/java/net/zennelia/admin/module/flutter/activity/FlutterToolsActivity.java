/*
 * Developer tools screen that lists six actions in a RecyclerView. Tapping a row passes its
 * position to the click callback set in onCreate, which switches on that index. The indices map
 * one-to-one onto developStrs, so reordering that array changes which action each row runs. The
 * actions switch the server, show build info in a dialog, start the H5 update service, open
 * Flutter debugger and browser pages, and toggle the crash-report development-device flag kept by
 * DataManager.
 */
package net.zennelia.admin.module.flutter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.h5update.UpdateService;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ToastUtils;

public class FlutterToolsActivity extends BaseActivity{

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    public FlutterToolsAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is an inner class, so its labels are read through this activity's resources.
        adapter = new FlutterToolsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Taps made before this callback is set do nothing, because the adapter checks for null.
        adapter.flutterToolsClick(new FlutterToolsClick() {
            @Override
            public void toolsClick(int position) {
                // Positions match developStrs: 0 server switch, 1 version info, 2 H5 update, 3
                // Flutter debugger, 4 share test page, 5 development-device flag.
                switch (position) {
                    case 0:
                        FlutterJumpHelper.jumpChangeServer(mContext);
                        break;
                    case 1:
                        showPatchInfo();
                        break;
                    case 2:
                        h5ForceUpdate();
                        break;
                    case 3:
                        FlutterJumpHelper.jumpFlutterDebugger(mContext);
                        break;
                    case 4:
                        FlutterJumpHelper.jumpFlutterBrowser(mContext,"https://pages.example/test/share.html");
                        break;
                    case 5:
                        // Flips the stored flag, and the toast reports the result. A flag that was
                        // true becomes false and shows the turned-off message, while false becomes
                        // true and shows the turned-on message.
                        boolean buglyDevelopment = DataManager.getInstance().getBuglyDevelopment();
                        DataManager.getInstance().setBuglyDevelopment(!buglyDevelopment);
                        ToastUtils.showShort(buglyDevelopment ? "关闭bugly开发设备了" : "你已经是bugly开发设备了");
                    default:

                }
            }
        });
    }

    /**
     * 显示渠道、构建时间与版本信息
     */
    private void showPatchInfo() {
        // The lines are joined with trailing newlines. The channel comes from CrashReportUtil, and
        // the build time and version parts are fixed literals.
        String patchInfo = String.format("channel %s\n", CrashReportUtil.getChannelName(this));
        patchInfo += String.format("ctime: %s\n", "2025年4月22日 上午10:29:25");
        patchInfo += String.format("version: %s:%s:%d\n", "2.65.8", 1118, 1);
        // Monospace 10dp text sits in a ScrollView so longer output scrolls inside the dialog. The
        // padding of 16 is in raw pixels, not dp.
        TextView textView = new TextView(FlutterToolsActivity.this);
        textView.setText(patchInfo);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.MONOSPACE);
        textView.setPadding(16, 16, 16, 16);
        ScrollView scroller = new ScrollView(FlutterToolsActivity.this);
        scroller.addView(textView);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FlutterToolsActivity.this);
        // The dialog has no buttons and is dismissed by back or an outside tap.
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(scroller);
        alertDialogBuilder.create().show();
    }

    private void h5ForceUpdate() {
        // Starts UpdateService with no extras, so the service alone decides what it updates.
        mContext.startService(new Intent(mContext, UpdateService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flutter_tools;
    }


    public interface FlutterToolsClick {
        void toolsClick(int position);
    }

    public class FlutterToolsAdapter extends RecyclerView.Adapter<FlutterToolsHolder> {

        /**
         * Evaluated when the adapter is constructed. The order must match the switch cases in
         * onCreate, and the length sets getItemCount.
         */
        private String[] developStrs = new String[]{getString(R.string.service_switch), getString(R.string.version_info), getString(R.string.h5_update),
                "Flutter调试", "测试flutter分享", "bugly开发设备"
        };

        public FlutterToolsClick flutterToolsClick;

        public void flutterToolsClick(FlutterToolsClick flutterToolsClick) {
            this.flutterToolsClick = flutterToolsClick;
        }


        public Context context;

        public FlutterToolsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return developStrs.length;
        }

        @Override
        public void onBindViewHolder(@NonNull FlutterToolsHolder holder, int position) {
            holder.title.setText(developStrs[position]);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check lets rows be bound and tapped before a callback is set.
                    if (flutterToolsClick != null) {
                        flutterToolsClick.toolsClick(position);
                    }
                }
            });

        }

        @NonNull
        @Override
        public FlutterToolsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_flutter_tools, null);
            return new FlutterToolsHolder(view);
        }
    }


    /**
     * Holds the title text and the clickable row layout, both looked up by id in the item view.
     */
    public class FlutterToolsHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public LinearLayout layout;

        public FlutterToolsHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            layout = itemView.findViewById(R.id.linearlayout);
        }
    }

}
