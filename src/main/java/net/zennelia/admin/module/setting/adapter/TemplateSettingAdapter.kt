/*
 * Shows one row per shop, each a vertical LinearLayout that starts with the shop name. Below the
 * name come that shop's templates, taken from a JsonObject keyed by shop id, or a single "no bound
 * printer" line. Tapping a template opens TemplateDetailActivity for that shop and template.
 */
package net.zennelia.admin.module.setting.adapter

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import net.zennelia.admin.R
import net.zennelia.admin.module.setting.TemplateDetailActivity
import net.zennelia.lib.core.bean.Shop

class TemplateSettingAdapter(val shops: List<Shop>, val data: JsonObject) : RecyclerView.Adapter<TemplateSettingAdapter.Holder>() {

    /**
     * Each position gets its own view type, so a holder is only reused for the same position;
     * onCreateViewHolder ignores the value.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return shops.size;
    }

    fun onItemClick(holder: Holder, shop: Shop, json: JsonObject) {
        var printerType = json["printer_type"].asInt
        // Sends the template name as title, the shop id and the template's printer_type as extras.
        val intent = Intent(holder.itemView.context, TemplateDetailActivity::class.java)
        intent.putExtra("title", json["name"].asString)
        intent.putExtra("shop_id", shop.id)
        intent.putExtra("printer.type", printerType)
        holder.itemView.context.startActivity(intent)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val shop = shops[position];
        // Looks up the shop by its id as a string, so id 12 reads key "12". The value is a JSON
        // array of template objects, or null when the shop has no entry.
        val json = data[shop.id.toString()]

        var textView = TextView(holder.itemView.context)
        textView.setTextColor(Color.rgb(155, 155, 155))
        textView.text = shop.name;
        var px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            holder.itemView.resources.displayMetrics
        ).toInt()
        textView.setPadding(px, px, px, px)
        // A reused holder still holds the views from its last bind, so they are cleared before the
        // rows are added again.
        holder.layout.removeAllViews()
        holder.layout.addView(textView)
        // A missing key or an empty array both show the single placeholder line instead of
        // template rows.
        if (json == null || json.asJsonArray.size() == 0) {
            var noPrinterView = TextView(holder.itemView.context)
            noPrinterView.setTextColor(Color.rgb(155, 155, 155))
            noPrinterView.text = shop.name;
            noPrinterView.setPadding(px, px, px, px)
            noPrinterView.setBackgroundColor(Color.WHITE)
            noPrinterView.text = holder.itemView.context.getString(R.string.Option_noBindPrinter)
            holder.layout.addView(noPrinterView)
        } else {
            for (j in json.asJsonArray) {
                var itemView =
                    LayoutInflater.from(holder.itemView.context)
                        .inflate(R.layout.item_simple_list_3, holder.layout, false)
                itemView.setBackgroundResource(R.drawable.selectable_item_background)
                itemView.findViewById<TextView>(R.id.text).text = j.asJsonObject["name"].asString
                // The listener captures this element's object, so each row opens its own template.
                itemView.setOnClickListener {
                    onItemClick(holder, shop, j.asJsonObject)
                }
                holder.layout.addView(itemView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        var itemView = LinearLayout(parent.context)
        itemView.orientation = LinearLayout.VERTICAL
        itemView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return Holder(itemView)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder only ever creates a LinearLayout.
         */
        var layout: LinearLayout = itemView as LinearLayout
    }


}
