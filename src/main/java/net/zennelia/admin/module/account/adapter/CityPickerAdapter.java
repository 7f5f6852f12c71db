/*
 * Lists cities from the bundled city.json asset in a RecyclerView and lets the user narrow them by
 * text. The constructor parses the asset once into data and copies its elements into source.
 * filter rebuilds data from source and refreshes the list, and a click on a row builds a
 * province-and-city string for the listener. getSectionTitle supplies the letter shown by a
 * fast-scroll bar.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;

import net.zennelia.admin.R;
import net.zennelia.admin.module.account.CityPickerActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.fastscroll.SectionTitleProvider;

public class CityPickerAdapter extends RecyclerView.Adapter<CityPickerAdapter.CityPickerHolder> implements SectionTitleProvider {

    /**
     * Full city list; this class does not change it after construction, and filter reads from it.
     */
    public JsonArray source;

    public Context context;

    /**
     * Rows currently shown: a subset of source, in the same order.
     */
    public JsonArray data;
    public LayoutInflater inflater;
    public CityPickerActivity.OnCityClickListener listener;

    public CityPickerAdapter(Context context, CityPickerActivity.OnCityClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        source = new JsonArray();
        try (JsonReader jsonReader = new JsonReader(new InputStreamReader(context.getResources().getAssets().open("city.json")))) {
            data = SimpleGson.getInstance().fromJson(jsonReader, JsonArray.class);
        } catch (IOException e) {
            // A missing or unreadable asset leaves an empty list rather than failing construction.
            data = new JsonArray();
            e.printStackTrace();
        }
        source.addAll(data);
    }

    public void filter(String key) {
        // data is emptied in place, so it stays the same JsonArray object.
        while (data.size() > 0) {
            data.remove(0);
        }

        if (TextUtils.isEmpty(key)) {
            data.addAll(source);
        } else {
            for (JsonElement e : source) {
                JsonObject obj = e.getAsJsonObject();
                // This is a case-sensitive substring match on either field. For example, the key
                // "bei" keeps an entry whose pinyin is "beijing" but not one whose pinyin is
                // "Beijing". Each entry needs string name and pinyin members.
                if (obj.get("name").getAsString().contains(key) || obj.get("pinyin").getAsString().contains(key)) {
                    data.add(e);
                }
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public String getSectionTitle(int position) {
        // Returns the first letter of the pinyin in upper case, e.g. "hangzhou" gives "H"; an
        // empty pinyin makes substring throw.
        return data.get(position).getAsJsonObject().get("pinyin").getAsString().toUpperCase().substring(0, 1);
    }

    @Override
    public void onBindViewHolder(CityPickerHolder holder, int position) {
        final JsonObject object = data.get(position).getAsJsonObject();
        holder.textView.setText(object.get("name").getAsString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String province = object.get("province").getAsString();
                String city = object.get("name").getAsString();
                // When province and name differ, the listener gets both joined by a space, e.g.
                // "Zhejiang Hangzhou". An entry whose province equals its name passes just the
                // name.
                if (!province.equals(city)) {
                    city = String.format("%s %s", province, city);
                }

                listener.onCityClick(city);
            }
        });
    }

    @Override
    public CityPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_city, parent, false);
        itemView.setBackgroundResource(R.drawable.selectable_item_background);
        return new CityPickerHolder(itemView);
    }

    public static class CityPickerHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public CityPickerHolder(View v) {
            super(v);
            // The row layout must contain a view with the ID android.R.id.text1.
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
