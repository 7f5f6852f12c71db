/*
 * Shows plugins as tiles in a RecyclerView, each with an image, a title and optional text, badge
 * and icon. onBindViewHolder picks, per plugin id, what extra content a tile gets. One id may add
 * a mark view, and its reference is kept in the item view's tag so later binds can remove it. Taps
 * go to OnPluginClickListener after a fast-double-click check: on the click handle for enabled
 * plugins, and on the whole item otherwise.
 */
package net.zennelia.admin.module.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.gmbase.bean.Plugin;
import com.pellavo.lib.ui.widget.IconTextView;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class PluginAdapter extends RecyclerView.Adapter<PluginAdapter.Holder> {

    private List<Plugin> plugins;
    private LayoutInflater inflater;
    private OnPluginClickListener onPluginClickListener;
    private Context context;
    /**
     * Holds a quarter of the display width in pixels; onCreateViewHolder sizes the image from it.
     */
    private int screenWidth;

    public PluginAdapter(List<Plugin> plugins, Context context, OnPluginClickListener onPluginClickListener) {
        this.context = context;
        this.plugins = plugins;
        inflater = LayoutInflater.from(context);
        this.onPluginClickListener = onPluginClickListener;
        screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.25);
    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Plugin plugin = plugins.get(position);

        holder.image.loadView(Uri.parse(plugin.getImages()));
        // Title size and icon visibility are reset on every bind before the switch changes them,
        // so a rebound holder does not keep an earlier plugin's values.
        holder.title.setTextSize(14);
        holder.title.setText(plugin.getPositionName());
        holder.iconImage.setVisibility(View.INVISIBLE);

        switch (plugin.getPluginId()) {

            case 20009:
                holder.text.setVisibility(View.VISIBLE);

                // When AppTypeUtils.isForeign() is true, the title comes from the environment's
                // plugin type: 2, 3 and 4 map to their own labels and any other value to the lite
                // label. Otherwise the serial type picks Option_trialVersion for 1, show_version
                // for 0, and Option_ultimate for anything else.
                if (AppTypeUtils.isForeign()) {
                    int type = DataManager.getInstance().getEnvironment().getPlugin_type();
                    String info = null;
                    switch (type) {
                        case 2:
                            info = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_standardVersion);
                            break;
                        case 3:
                            info = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_professionalVersion);
                            break;
                        case 4:
                            info = ConstantKeyManager.INSTANCE.getKeyText(R.string.Financial_assistant);
                            break;
                        default:
                            info = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_liteVersion);
                            break;
                    }
                    holder.title.setText(info);
                } else {
                    int serialNumberType = DataManager.getInstance().getEnvironment().getType();
                    holder.title.setText(serialNumberType == 1 ?
                            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_trialVersion) : serialNumberType == 0 ?
                            ConstantKeyManager.INSTANCE.getKeyText(R.string.show_version) : ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_ultimate));
                }
                holder.text.setText("2.65.8");


                // The mark is added only when ZenneliaUtil.versionCompare returns a positive value
                // for the current version against the fixed string shown in text. Otherwise any
                // mark left by an earlier bind is removed.
                if (ZenneliaUtil.versionCompare(DataManager.getInstance().getVersion().getCurrent(), "2.65.8") > 0) {
                    //show new function icon
                    TextView newMark = new IconTextView(context);
                    newMark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    newMark.setText(R.string.ic_new);
                    newMark.setTextColor(Color.rgb(0, 230, 118));
                    FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Density is truncated to an int, so on a 2.75 density screen the left margin
                    // is 16 * 2 = 32 px rather than 44.
                    int density = (int) context.getResources().getDisplayMetrics().density;
                    newParams.setMargins(16 * density, 4 * density, 0, 0);
                    newMark.setBackgroundResource(R.drawable.bg_new_mark);
                    newParams.gravity = Gravity.CENTER;
                    newMark.setLayoutParams(newParams);

                    FrameLayout container = (FrameLayout) holder.itemView;
                    // The tag holds the mark from the last bind. Removing it before adding the new
                    // one keeps marks from piling up when the holder is bound again.
                    View oldMark = (View) holder.itemView.getTag();
                    if (null != oldMark)
                        container.removeView(oldMark);
                    newMark.setId(R.id.new_mark);
                    holder.itemView.setTag(newMark);
                    container.addView(newMark);

                } else {
                    View v = (View) holder.itemView.getTag();
                    if (null != v)
                        ((FrameLayout) holder.itemView).removeView(v);
                }

                break;

            case 202:
                View v = (View) holder.itemView.getTag();
                if (null != v)
                    ((FrameLayout) holder.itemView).removeView(v);
                holder.text.setVisibility(View.GONE);
                // Only this case sets the badge, so other tiles keep the layout's initial badge
                // visibility.
                holder.badge.setVisibility(plugin.isShowRedRound() ? View.VISIBLE : View.GONE);
                break;

            case 20002:
                // No break: after the icon is set from the app password state, control falls into
                // default to clear the mark and hide the text.
                holder.iconImage.setVisibility(DataManager.getInstance().isAppPasswordEmpty() ? View.INVISIBLE : View.VISIBLE);
            default:
                v = (View) holder.itemView.getTag();
                if (null != v)
                    ((FrameLayout) holder.itemView).removeView(v);
                holder.text.setVisibility(View.GONE);
                break;

            // This case is listed after default but is still matched by its own label, because
            // case order does not change which label a switch selects.
            case 20008:
                v = (View) holder.itemView.getTag();
                if (null != v)
                    ((FrameLayout) holder.itemView).removeView(v);
                holder.text.setVisibility(View.VISIBLE);
                // Shows getLastDays() from the environment as text.
                holder.text.setText(String.valueOf(DataManager.getInstance().getEnvironment().getLastDays()));
                break;
        }

        // For disabled plugins the handle is neither enabled nor clickable, and the listener goes
        // on the item view instead.
        holder.clickHandle.setEnabled(plugin.isEnable());
        holder.clickHandle.setClickable(plugin.isEnable());
        if (plugin.isEnable())
            holder.clickHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Returns early when AndroidUtil.isFastDoubleClick() reports true, so the
                    // listener is skipped for that tap.
                    if (AndroidUtil.isFastDoubleClick()) {
                        return;
                    }

                    onPluginClickListener.onPluginClick(plugin);
                }
            });
        else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AndroidUtil.isFastDoubleClick()) {
                        return;
                    }

                    onPluginClickListener.onPluginClick(plugin);
                }
            });
        }

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_plugin_1, parent, false);
        int width = screenWidth;
        // The image is a square 0.33 times the stored quarter width; on a 1080 px display that is
        // 270 * 0.33 = 89 px per side.
        view.findViewById(R.id.image).setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.33), (int) (width * 0.33)));
        return new Holder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses a holder only for an item of the same type, so returning the
        // position keeps holders from being shared across positions.
        return position;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public FrescoImageView image;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.text)
        public TextView text;
        @BindView(R.id.click_handle)
        public View clickHandle;
        @BindView(R.id.badge)
        public View badge;
        @BindView(R.id.icon_image)
        public ImageView iconImage;

        /**
         * ButterKnife.bind fills the annotated fields from view, so they are usable once the
         * constructor returns.
         */
        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface OnPluginClickListener {
        void onPluginClick(Plugin plugin);
    }
}
