/*
 * Shows the shown plugins from DataManager in one ListView, split into an enabled section and a
 * disabled section, and lets the user switch a plugin on or off through the presenter. Both
 * sections are two lists owned by the activity and shared by reference with the adapter, so they
 * are changed in place and then notifyDataSetChanged is called. The row button asks to enable, and
 * a long press on a toggleable enabled plugin offers a stop action that asks to disable. The
 * presenter reports back through pluginSetSuccess, which moves the plugin between lists, or
 * pluginSyncPluginsResult, which rebuilds both lists from DataManager.
 */
package net.zennelia.admin.module.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.gmbase.bean.Plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.setting.presenter.PluginsManagePresenter;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AlertDialogHelper;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.PluginResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's view, as the SwipeRefreshLayout listener and as the long-press target
 * that the adapter looks up by casting its context.
 */
public class PluginsManageActivity extends MvpBaseActivity<PluginsManagePresenter> implements SwipeRefreshLayout.OnRefreshListener, PluginsManagePresenter.PluginsManageView, IOnItemLongClickListener<Plugin> {

    @BindView(R.id.lv_plugins)
    public ListView lvPlugins;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;
    /**
     * The same list object is handed to the adapter, so it must never be replaced, only cleared
     * and refilled.
     */
    private List<Plugin> enablePlugins;
    private List<Plugin> disablePlugins;
    private PluginsListAdapter adapter;
    /**
     * The row button only ever asks to enable, so it always passes true.
     */
    private OnEnableClickListener enableClickListener = new OnEnableClickListener() {
        @Override
        public void onEnableClick(Plugin plugin) {
            operation(plugin,true);
        }
    };


    /**
     * Rebuilt before each long-press dialog so it holds exactly one entry.
     */
    public ArrayList<LongClickData> longClickData = new ArrayList<>();
    private LongClickDialog longClickDialog;
    /**
     * List position of the plugin last long-pressed into the stop dialog.
     */
    private int position;
    @Override
    public int getLayoutId() {
        return R.layout.activity_plugins_manage;
    }

    /**
     * Adds a footer with an image upload entry and, for the main account only, an advanced
     * settings entry behind a confirmation alert.
     */
    private void initFootView(ListView lvPlugins) {
        View footView = View.inflate(this, R.layout.footer_plugin_manager, null);
        // The footer is added before setupPluginsList calls setAdapter, the order that older
        // ListView versions require for footers.
        lvPlugins.addFooterView(footView);
        LinearLayout advancedSettingContainer = footView.findViewById(R.id.advanced_setting_container);
        LinearLayout layoutUploadImg = footView.findViewById(R.id.layout_upload_image);
        layoutUploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlutterJumpHelper.jumpImageUpload(mContext);
            }
        });
        // For other accounts the container keeps its layout visibility and the footer gets no
        // click listener, so only the upload entry reacts.
        if (DataManager.getInstance().getEnvironment().isMainAccount()) {
            advancedSettingContainer.setVisibility(View.VISIBLE);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first dialog listener does nothing; only the second one opens the
                    // advanced settings page.
                    AlertDialogHelper.showAlertDialog(PluginsManageActivity.this, "", getString(R.string.Plugin_highSetting_alert), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The URL is read when the button is pressed, not when the footer is
                            // built, so it follows the current environment.
                            String url = DataManager.getInstance().getEnvironment().getWebUrl().getAdvancedSetting().getUrl();
                            // An empty or null URL shows a toast instead of starting the web page.
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = NWebActivity.viewUrl(PluginsManageActivity.this, "", url, "2");
                                startActivity(intent);
                            } else {
                                toast("Advance setting url error");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * setupPluginsList must run before refreshList, since refreshList clears lists and notifies
     * the adapter that it creates.
     */
    private void initView() {
        setupToolBar();
        setupPluginsList();
        refreshList();
    }
    /**
     * The presenter receives the plugin and the wanted state; the list changes only later, in
     * pluginSetSuccess.
     */
    private void operation(Plugin plugin,boolean isEnableClick){
        mPresenter.pluginApplyPluginSetting(plugin, isEnableClick);
    }

    private void refreshList() {
        // Clearing instead of creating new lists keeps the adapter pointing at the same objects.
        enablePlugins.clear();
        disablePlugins.clear();
        for (Plugin plugin : DataManager.getInstance().getPlugins()) {
            // Plugins whose show() is false are left out of both sections.
            if (plugin.show()) {  //只过滤掉show字段为false的插件
                if (plugin.isEnable()) {
                    enablePlugins.add(plugin);
                } else {
                    disablePlugins.add(plugin);
                }
            }
        }

        // Collections.sort uses Plugin's natural order, so both sections appear sorted the same
        // way after every rebuild.
        Collections.sort(enablePlugins);
        Collections.sort(disablePlugins);
        // One notify covers both sections, because the adapter reads both lists to work out every
        // position.
        adapter.notifyDataSetChanged();

    }

    private void setupToolBar() {

    }


    private void setupPluginsList() {
        enablePlugins = new ArrayList<>();
        disablePlugins = new ArrayList<>();
        // The adapter keeps these list references and the click listener; the activity's later
        // changes to the lists are what the adapter shows.
        adapter = new PluginsListAdapter(this, enablePlugins, disablePlugins, enableClickListener);
        initFootView(lvPlugins);
        lvPlugins.setAdapter(adapter);
        // The listener is set, but onCreate disables the layout, so the user cannot pull to
        // refresh.
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * endPullToRefresh and pullToRefresh only drive the spinner from code, which still works while
     * the gesture is disabled.
     */
    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    /**
     * initView uses lvPlugins and swipeLayout, so they must already be set when super.onCreate
     * returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        longClickDialog = new LongClickDialog(mContext);
        // Disabling the layout turns off the pull gesture but not setRefreshing.
        swipeLayout.setEnabled(false);
    }

    @Override
    public void onILongClick(final View view, final Plugin plugin, int position) {
        // Header rows give a null plugin, so long-pressing a header does nothing.
        if (plugin == null) return;
        // A long press acts only on a plugin that allows toggling and is enabled now; disabled
        // plugins use the row button instead.
        if (plugin.toggleEnable()) {
            if (plugin.isEnable()) {//启用状态长按，出现禁用dialog
                this.position = position;
                // The single entry is created again on each press, so the dialog never shows stale
                // or repeated entries.
                longClickData.clear();
                LongClickData data = new LongClickData("stop_use", getString(R.string.Product_stopUse));
                longClickData.add(data);
                // The dialog listener ignores the tag and always asks to disable the plugin
                // captured from this press.
                longClickDialog.showDialog(view, longClickData,new OnLongClickDialogListener() {
                    @Override
                    public void onClick(@NotNull String tag) {
                        operation(plugin, false);
                    }
                });
            }
        }
    }

    @Override
    public void pluginSyncPluginsResult(PluginResponse response) {
        //更新本地数据
        DataManager.getInstance().onPluginSync();
        // refreshList reads DataManager again, so the rebuilt sections follow the synced data.
        refreshList();
    }

    @Override
    public void pluginSetSuccess(Plugin currPlugin, boolean isOpenTrue) {
        //更改列表状态，刷新ui列表
        currPlugin.setEnable(isOpenTrue);
        // The new state is saved to DataManager before the lists move, so a later refreshList puts
        // the plugin in the same section.
        DataManager.getInstance().savePluginChange(currPlugin);
        // Example: enabling plugin P removes it from the disabled list and appends it to the
        // enabled list; the sort below then puts it in order.
        if (isOpenTrue) {  //打开状态，已关闭显示到开启列表
            disablePlugins.remove(currPlugin);
            enablePlugins.add(currPlugin);
        } else {
            enablePlugins.remove(currPlugin);
            disablePlugins.add(currPlugin);
        }

        // Sorting again is needed because add appends at the end of the list.
        Collections.sort(enablePlugins);
        Collections.sort(disablePlugins);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The startup event is posted before super.onDestroy, while the activity is still being
        // torn down.
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_STARTUP));
        super.onDestroy();
    }

    /**
     * Flattens the two lists into one position range: a header at 0, enabled plugins at 1 to E, a
     * header at E+1, then disabled plugins, where E is the enabled count.
     */
    public static class PluginsListAdapter extends BaseAdapter {
        /**
         * View type values 0, 1 and 2 stay below getViewTypeCount, as ListView requires for
         * recycling.
         */
        private static final int SECTION_ENABLE = 1;
        private static final int SECTION_DISABLE = 2;
        private static final int CONTENT = 0;
        private List<Plugin> enablePlugins;
        private List<Plugin> disablePlugins;
        private LayoutInflater inflater;
        private OnEnableClickListener listener;
        private Context context;
        private IOnItemLongClickListener longClickListener;

        public PluginsListAdapter(Context context, List<Plugin> enablePlugins, List<Plugin> disablePlugins, OnEnableClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.enablePlugins = enablePlugins;
            this.disablePlugins = disablePlugins;
            this.listener = listener;
            this.context = context;
            // A context that does not implement IOnItemLongClickListener makes this cast throw;
            // the activity passes itself.
            longClickListener = (IOnItemLongClickListener) context;
        }

        @Override
        public int getCount() {
            // The two section headers add 2 rows. Example: 2 enabled and 3 disabled plugins give 7
            // rows.
            return enablePlugins.size() + disablePlugins.size() + 2;
        }

        @Override
        public Plugin getItem(int position) {

            // With 2 enabled plugins the headers sit at 0 and 3; 1 and 2 map to enabled indexes 0
            // and 1, and 4 to 6 map to disabled indexes 0 to 2 through position minus E minus 2.
            if (position == 0 || position == enablePlugins.size() + 1) {
                return null;
            } else if (position < enablePlugins.size() + 1) {  //enable plugins
                return enablePlugins.get(position - 1);
            } else {
                return disablePlugins.get(position - enablePlugins.size() - 2);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The disabled header's position moves with the enabled count, so types must be worked
            // out on each call.
            if (position == 0) {
                return SECTION_ENABLE;
            } else if (position == enablePlugins.size() + 1) {
                return SECTION_DISABLE;
            } else {
                return CONTENT;
            }

        }

        @Override
        public int getViewTypeCount() {
            // Must match the three type values so ListView keeps a separate pool of recycled views
            // for each.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder;

            if (type == SECTION_ENABLE) {

                // A recycled convertView here is always one of these TextViews, because ListView
                // only passes back views of the same type.
                if (convertView == null) {
                    convertView = new TextView(context);
                    // Horizontal padding is dp16 and vertical padding is half of it on each side.
                    int sec_padding = (int) context.getResources().getDimension(R.dimen.dp16);
                    convertView.setPadding(sec_padding, sec_padding / 2, sec_padding, sec_padding / 2);
                    ((TextView) convertView).setBackgroundColor(context.getResources().getColor(R.color.gray_ee));
                    ((TextView) convertView).setTextColor(context.getResources().getColor(R.color.gray_9b));
                    ((TextView) convertView).setTextSize(16);
                }
                ((TextView) convertView).setText(R.string.Enable);

            } else if (type == SECTION_DISABLE) {
                if (convertView == null) {
                    convertView = new TextView(context);
                    int sec_padding = (int) context.getResources().getDimension(R.dimen.dp16);
                    convertView.setPadding(sec_padding, sec_padding / 2, sec_padding, sec_padding / 2);
                    ((TextView) convertView).setBackgroundColor(context.getResources().getColor(R.color.gray_ee));
                    ((TextView) convertView).setTextColor(context.getResources().getColor(R.color.gray_9b));
                    ((TextView) convertView).setTextSize(16);
                }
                ((TextView) convertView).setText(R.string.Disable);
            } else {
                if (convertView == null) {
                    // Content rows keep their ViewHolder in the view tag, so recycled rows skip
                    // the view lookups.
                    convertView = inflater.inflate(R.layout.item_plugin_2, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Content positions always map to a plugin, so plugin is not null here.
                final Plugin plugin = getItem(position);
                holder.tvSimple.setText(plugin.getName());
                holder.pluginLogo.loadView(Uri.parse(plugin.getLogo()));
                holder.btnEnabled.setVisibility(plugin.toggleEnable() ? View.VISIBLE : View.GONE);
                // The listener is set again on each bind so a recycled row acts on the plugin now
                // shown, not the one it showed before.
                holder.btnEnabled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEnableClick(plugin);
                        }
                    }
                });
                // This final call decides visibility: the button shows only for disabled plugins
                // that allow toggling and hides otherwise.
                holder.btnEnabled.setVisibility(plugin.toggleEnable() && !plugin.isEnable() ? View.VISIBLE : View.GONE);
                // The long-press listener also captures this bind's plugin and position, so it is
                // replaced on each bind too.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            longClickListener.onILongClick(v, plugin, position);
                        }
                        // Returning true consumes the long press, so no normal click follows it.
                        return true;
                    }
                });
            }

            return convertView;

        }
    }

    /**
     * Called with the plugin of the row whose button was pressed.
     */
    public interface OnEnableClickListener {
        void onEnableClick(Plugin plugin);
    }

    /**
     * Holds a content row's logo, name and enable button, filled by ButterKnife.bind.
     */
    public static class ViewHolder {
        @BindView(R.id.plugin_logo)
        public FrescoImageView pluginLogo;
        @BindView(R.id.tv_simple)
        public TextView tvSimple;
        @BindView(R.id.btn_enabled)
        public TextView btnEnabled;

        public ViewHolder(View itemView) {
            // Binds the three annotated fields from itemView; a missing or mistyped view fails
            // here.
            ButterKnife.bind(this, itemView);
        }
    }
}
