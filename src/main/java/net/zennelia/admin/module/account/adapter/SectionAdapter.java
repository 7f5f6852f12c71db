/*
 * Drives a RecyclerView form in which each entry of the sections array is the view type of one
 * row: 0 a spacer, 13 a tips banner, 2 a gender choice, 10 and 14 button rows, and the other
 * listed types labelled text rows. The constructor picks the row list and read-only mode from
 * whether info is empty and from AppTypeUtils.isForeign(); setInViewMode later swaps both and
 * redraws. onCreateViewHolder builds a holder per type, and onBindViewHolder fills it from the
 * shared info JsonObject, whose keys the row watchers and the gender group overwrite in place as
 * the user edits. Picker rows and buttons hand taps to SectionItemListenerImp and
 * OnRequestListener instead of writing info themselves.
 */
package net.zennelia.admin.module.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.OnRequestListener;
import net.zennelia.lib.core.bean.ZenneliaAccount;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Pixel size of R.dimen.dp16, truncated to int; used as the spacer height and the banner
     * padding.
     */
    private int dp16;
    private Context context;
    /**
     * Form data read by every bind and written by the text watchers and the gender group; it is
     * the caller's object changed in place, so whoever holds it sees edits without a copy back.
     */
    private JsonObject info;
    /**
     * Row list where sections[i] is the view type at position i, so item count and view types come
     * straight from it; it is only ever replaced as a whole, when the mode is set.
     */
    private int[] sections;
    /**
     * Receives taps on picker rows; may be null, in which case those taps are ignored.
     */
    private SectionItemListenerImp listener;
    /**
     * True while the form is read-only; text rows check it on every bind to hide arrows and
     * disable input.
     */
    private boolean inViewMode;
    /**
     * Receives pay, try and cancel taps; it is called without a null check, so it must be non-null
     * whenever a button row can be tapped.
     */
    private OnRequestListener onRequestListener;


    public SectionAdapter(Context context, JsonObject info, SectionItemListenerImp listener, OnRequestListener onRequestListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // getDimension returns pixels as a float; the cast drops the fraction, e.g. 42.5 becomes
        // 42.
        this.dp16 = (int) context.getResources().getDimension(R.dimen.dp16);
        this.listener = listener;
        this.onRequestListener = onRequestListener;

        this.info = info;
        // A non-empty info means an existing application is shown read-only
        if (info.size() > 0) {
            // Foreign lists add the zip (15), country (17) and email (16) rows and leave out the
            // inviter row (9); view-mode lists start with the banner (13) and end with remark (12)
            // and the type-14 button row.
            if (AppTypeUtils.isForeign()) {
                sections = new int[]{13, 3, 4, 5, 8, 15, 6, 17, 16,0, 12, 14};
            }else {
                sections = new int[]{13, 3, 4, 5, 6, 8, 9, 0, 12, 14};
            }
            inViewMode = true;
        } else {
            // Edit-mode lists end with remark (12) and the type-10 button row and add the name row
            // (1) between spacers; only the non-foreign one includes the gender row (2), and it
            // has no banner.
            if (AppTypeUtils.isForeign()) {
                sections = new int[]{13, 0, 1, 0, 3, 4, 5, 8, 15, 6, 17, 16,0, 12, 10};
            }else {
                sections = new int[]{0, 1, 2, 0, 3, 4, 5, 6,  8, 9,0, 12, 10};
            }
            inViewMode = false;
        }

        // "industry" may arrive as a '#'-separated string; convert it to an array
        JsonElement industry = info.get("industry");
        if (industry != null && industry.isJsonPrimitive()) {
            String industryVal = industry.getAsString();
            // Example: "a#b##c#" splits to a, b, "", c (Java drops the trailing empty piece), and
            // the empty piece is skipped below, giving ["a","b","c"].
            String[] inds = industryVal.split("#");
            JsonArray jsonArray = new JsonArray();
            for (String in : inds) {
                if (!TextUtils.isEmpty(in)) {
                    jsonArray.add(in);
                }
            }
            // Replacing the key here lets every later bind of the business row (5) read industry
            // as an array; an industry that is already an array, or absent, is left as it is.
            info.add("industry", jsonArray);
        }
    }

    @Override
    public int getItemCount() {
        return sections.length;
    }

    @Override
    public int getItemViewType(int position) {
        return sections[position];
    }

    /**
     * Linear scan returning the first position that shows the given type, or -1 if the current
     * list lacks it; for type 0, which appears several times, only the first spacer is found.
     * Example: with the non-foreign view list {13,3,4,5,6,8,9,0,12,14}, type 12 gives 8 and type 2
     * gives -1.
     */
    public int getPositionByType(int type) {
        for (int i = 0; i < sections.length; i++) {
            if (sections[i] == type)
                return i;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // The grouping matches onCreateViewHolder, so the cast to TextHolder holds for every type
        // routed to onTextHolderBind; spacers (type 0) and unlisted types match no case and bind
        // nothing.
        switch (itemViewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 15:
            case 16:
            case 17:
                onTextHolderBind((TextHolder) holder, itemViewType, position);
                break;
            case 13:
                // Outside foreign builds nothing is rebound, because the text set at creation does
                // not depend on the mode.
                if (AppTypeUtils.isForeign()) {
                    ((TextView) holder.itemView).setText(inViewMode ? R.string.MC_Login_apply_record_tips : R.string.MC_Login_apply_create_tips);
                }
                break;
            case 2:
                onGenderHolderBind(holder, position);
                break;
            case 10:
            case 14:
                onButtonHolderBind(holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 15:
            case 16:
            case 17:
                // Every text-row type shares item_simple_list_1 and TextHolder; a row's label,
                // hint and behaviour come only from onTextHolderBind.
                View itemView = inflater.inflate(R.layout.item_simple_list_1, parent, false);
                return new TextHolder(itemView);
            case 2:
                View layout_gender_choose = inflater.inflate(R.layout.layout_gender_choose, parent, false);
                // The gender row, both button rows and the banner use SpaceHolder, which keeps no
                // view fields, so their binders find views by id on each bind.
                return new SpaceHolder(layout_gender_choose);
            // The tips banner is built in code. Abroad its text depends on inViewMode, and it is
            // set again on every bind, so flipping the mode also updates a reused row.
            case 13:
                TextView tips = new TextView(context);
                if(AppTypeUtils.isForeign()){
                    tips.setText(inViewMode ? R.string.MC_Login_apply_record_tips : R.string.MC_Login_apply_create_tips);
                }else{
                    tips.setText(R.string.Login_apply_tips);
                }
                tips.setTextSize(16);
                tips.setTextColor(Color.WHITE);
                tips.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tips.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // Padding is dp16 left and right and half of it top and bottom by integer
                // division; with dp16 at 48 px that is 48 and 24 px, at 45 px it is 45 and 22.
                tips.setPadding(dp16, dp16 / 2, dp16, dp16 / 2);
                tips.setBackgroundResource(R.color.blue_normal);
                return new SpaceHolder(tips);
            case 10:
                View layout_pay_and_try = inflater.inflate(R.layout.layout_pay_and_try, parent, false);
                return new SpaceHolder(layout_pay_and_try);
            case 14:
                View v = inflater.inflate(R.layout.layout_cancel_apply, parent, false);
                return new SpaceHolder(v);

            // Type 0, and any type not listed above, becomes an empty Space one dp16 tall, which
            // is what separates groups of rows.
            default:
                Space space = new Space(context);
                space.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp16));
                return new SpaceHolder(space);
        }
    }

    /**
     * Serves both button layouts (types 10 and 14); each view is looked up by id and null-checked,
     * so a button absent from the inflated layout is skipped. Each tap goes to onRequestListener,
     * and new click listeners replace those of a previous bind on a reused row.
     */
    private void onButtonHolderBind(RecyclerView.ViewHolder holder, int position) {
        Button pay = holder.itemView.findViewById(R.id.btn_pay);
        Button cancel = holder.itemView.findViewById(R.id.btn_cancel);
        Button tryButton = holder.itemView.findViewById(R.id.btn_try);
        TextView hotPhone = holder.itemView.findViewById(R.id.tv_hotPhone);
        if(pay != null){
            // Set in both branches on every bind, so a reused row always gets the state for the
            // current build: hidden abroad, visible otherwise.
            pay.setVisibility(AppTypeUtils.isForeign()?View.GONE:View.VISIBLE);
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRequestListener.onPayClick();
                }
            });
        }
        if(tryButton != null){
            tryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRequestListener.onTryClick();
                }
            });
            if(AppTypeUtils.isForeign()){
                // Abroad the try button takes the Login_create_new_company text and the
                // selector_pay background.
                tryButton.setText(R.string.Login_create_new_company);
                tryButton.setBackground(ContextCompat.getDrawable(context,R.drawable.selector_pay));
            }
        }

        if(cancel != null){
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRequestListener.onCancelClick();
                }
            });
            if(AppTypeUtils.isForeign()){
                cancel.setText(R.string.Login_Apply_cancelCreate);
            }
        }

        if(hotPhone != null){
            hotPhone.setText(R.string.hot_line);
            if(AppTypeUtils.isForeign()){
                hotPhone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces sections for the given mode and AppTypeUtils.isForeign(), then redraws; the flag is
     * stored first so rows rebound by the refresh read the new mode.
     */
    public void setInViewMode(boolean viewMode) {
        inViewMode = viewMode;
        if (viewMode) {
            if (AppTypeUtils.isForeign()) {
                sections = new int[]{13, 3, 4, 5, 6,17, 8, 15, 16,0, 12, 14};
            } else {
                sections = new int[]{13, 3, 4, 5, 6, 8, 9, 0, 12, 14};
            }
        } else {
            if (AppTypeUtils.isForeign()) {
                sections = new int[]{13, 0, 1, 0, 3, 4, 5, 6, 17,8, 15, 16,0, 12, 10};
            } else {
                // Non-foreign editing set here shows the company fields between spacers and ends
                // at the remark row (12), with no button row.
                sections = new int[]{0, 3, 4, 5, 6, 8, 0, 12};
            }
        }
        // A full refresh is needed because the row count and the type at each position may both
        // change.
        notifyDataSetChanged();
    }


    private void onGenderHolderBind(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Needs the row to contain R.id.genders; otherwise genders is null and the next line
        // throws.
        RadioGroup genders = holder.itemView.findViewById(R.id.genders);
        // The default is checked only while nothing is checked, and before this bind's listener is
        // attached, so neither it nor a rebind writes "sex" or undoes the user's choice. Only a
        // change by the user does.
        if (genders.getCheckedRadioButtonId() == View.NO_ID) genders.check(R.id.man);
        // sex is 1 when man is checked and 2 for any other checked id; a new listener replaces the
        // one from a previous bind of the same row.
        genders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //1是男，2女
                info.addProperty("sex", checkedId == R.id.man ? 1 : 2);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onTextHolderBind(@NonNull TextHolder holder, int itemViewType, int position) {
        switch (itemViewType) {
            case 1: {
                holder.text1.setText(R.string.Login_Apply_callName);
                holder.text2.setEnabled(true);
                holder.text2.setHint(R.string.Login_Apply_required);
                holder.arrow.setVisibility(View.GONE);
                // Here the watcher is attached before the saved value is filled in, so the setText
                // below fires it and writes the same username back into info.
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.addProperty("username", s.toString());
                    }
                });
                JsonElement user = info.get("username");
                if (user != null) {
                    holder.text2.setText(user.getAsString());
                }
                break;
            }
            case 3: {
                holder.text1.setText(R.string.Login_comPanyName);

                holder.text2.setEnabled(true);
                holder.text2.setHint(R.string.Login_Apply_required);

                holder.arrow.setVisibility(View.GONE);
                // The saved value is set before this bind's watcher is attached, so this watcher
                // does not fire for it.
                JsonElement name = info.get("name");
                if (name != null) {
                    holder.text2.setText(name.getAsString());
                }
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.addProperty("name", s.toString());
                    }
                });
                break;
            }
            case 7: {
                holder.text1.setText(R.string.Option_pay_phone);

                holder.text2.setEnabled(true);
                holder.text2.setHint(R.string.Login_Apply_required);
                // Brings up a phone-number keyboard for this row.
                holder.text2.setInputType(InputType.TYPE_CLASS_PHONE);
                holder.arrow.setVisibility(View.GONE);
                // With no phone in info, the phone of DataManager's ZenneliaAccount is shown and
                // also stored in info, so a prefilled number counts as entered even if never
                // edited; with no account the field stays empty.
                JsonElement phone = info.get("phone");
                if (phone != null) {
                    holder.text2.setText(phone.getAsString());
                } else {
                    DataManager dataManager = DataManager.getInstance();
                    ZenneliaAccount account = dataManager.getZenneliaAccount();
                    if (account != null) {
                        String account1 = account.getPhone();
                        info.addProperty("phone", account1);
                        holder.text2.setText(account1);
                    }
                }


                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.addProperty("phone", s.toString());
                    }
                });
                break;
            }
            case 8: {
                holder.text1.setText(R.string.Login_Apply_address);

                holder.text2.setEnabled(true);
                holder.text2.setHint(R.string.Login_Apply_required);
                holder.arrow.setVisibility(View.GONE);
                JsonElement address = info.get("address");
                if (address != null) {
                    holder.text2.setText(address.getAsString());
                }
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.addProperty("address", s.toString());
                    }
                });
                break;
            }
            case 4: {
                holder.text1.setText(R.string.Login_Apply_type);
                holder.text2.setHint(R.string.Login_Apply_required);

                // The arrow marks the row as a picker and shows only while editable.
                holder.arrow.setVisibility(inViewMode ? View.GONE : View.VISIBLE);
                if (!inViewMode) {
                    holder.text2.setEnabled(true);
                    // Consuming every touch on text2 keeps it from taking focus or the keyboard;
                    // the finger lift is forwarded as a click on the whole row, so tapping the
                    // field or the row behaves the same.
                    holder.text2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                holder.itemView.performClick();
                            }
                            return true;
                        }
                    });
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Reports the position captured at this bind together with the row
                                // type, so the receiver can tell the pickers apart.
                                listener.onItemClickListener(position, 4);
                            }
                        }
                    });
                } else {
                    holder.text2.setEnabled(false);
                }
                // saletype is shown as stored, with no lookup into display names.
                JsonElement saleType = info.get("saletype");
                if (saleType != null) {
                    holder.text2.setText(saleType.getAsString());
                }
                break;
            }
            case 5: {
                holder.text1.setText(R.string.Login_Apply_business);
                holder.text2.setHint(R.string.Login_Apply_required);

                holder.arrow.setVisibility(inViewMode ? View.GONE : View.VISIBLE);
                if (!inViewMode) {
                    holder.text2.setEnabled(true);
                    holder.text2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                holder.itemView.performClick();
                            }
                            return true;
                        }
                    });
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClickListener(position, 5);
                            }
                        }
                    });
                } else {
                    holder.text2.setEnabled(false);
                }
                JsonElement industry = info.get("industry");

                if (industry != null) {
                    // Map industry keys to display names and join them
                    JsonArray industryArray = industry.getAsJsonArray();
                    JsonObject industries= DataManager.getInstance().getIndustries();
                    StringBuilder nameBuilder=new StringBuilder();
                    // Empty keys and keys missing from getIndustries() are dropped, and names are
                    // joined with '、'. Example: keys [a, x, c] with only a and c known, named A
                    // and C, give "A、C"; if none match, text2 is set to an empty string.
                    for (JsonElement jsonElement : industryArray){
                        String key=jsonElement.getAsString();
                        if(!TextUtils.isEmpty(key)){
                            JsonElement name=industries.get(key);
                            if(name !=null){
                                if(nameBuilder.length() !=0){
                                    nameBuilder.append("、");
                                }
                                nameBuilder.append(name.getAsString());
                            }
                        }
                    }

                    holder.text2.setText(nameBuilder);
                }
                break;
            }
            case 17: {
                holder.text1.setText(R.string.Client_country);
                holder.text2.setHint(R.string.Login_Apply_required);

                holder.arrow.setVisibility(inViewMode ? View.GONE : View.VISIBLE);
                if (!inViewMode) {
                    holder.text2.setEnabled(true);
                    holder.text2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                holder.itemView.performClick();
                            }
                            return true;
                        }
                    });
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClickListener(position, 17);
                            }
                        }
                    });
                } else {
                    holder.text2.setEnabled(false);
                }
                JsonElement countryCode = info.get("country_code");

                if (countryCode != null) {
                    String key=countryCode.getAsString();
                    // country_code is turned into a display name through DataCenterManager's
                    // country list, and that name is shown as returned.
                    String countryName= DataCenterManager.INSTANCE.getCountryArray().queryCountryNameByKey(key);
                    holder.text2.setText(countryName);
                }
                break;
            }
            case 9: {
                holder.text1.setText(R.string.Login_Apply_inviter);

                holder.text2.setEnabled(true);
                // Uses the Login_Apply_chose hint, as the remark row does, instead of the required
                // hint.
                holder.text2.setHint(R.string.Login_Apply_chose);
                holder.arrow.setVisibility(View.GONE);
                JsonElement inviter = info.get("inviter");
                if (inviter != null) {
                    holder.text2.setText(inviter.getAsString());
                }
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.addProperty("inviter", s.toString());
                    }
                });
                break;
            }
            case 12: {
                holder.text1.setText(R.string.Order_remarked);

                holder.text2.setEnabled(true);
                holder.text2.setHint(R.string.Login_Apply_chose);
                holder.arrow.setVisibility(View.GONE);
                JsonElement remark = info.get("remark");
                if (remark != null) {
                    holder.text2.setText(remark.getAsString());
                }
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.addProperty("remark", s.toString());
                    }
                });
                break;
            }
            case 16: {
                holder.text1.setText(R.string.Login_Apply_company_email);

                holder.text2.setEnabled(true);
                holder.text2.setHint(R.string.Login_Apply_required);
                holder.arrow.setVisibility(View.GONE);
                JsonElement email = info.get("email");
                if (email != null) {
                    holder.text2.setText(email.getAsString());
                }
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.addProperty("email", s.toString());
                    }
                });
                break;
            }
            case 6: {
                holder.text1.setText(R.string.Login_Apply_city);
                // Abroad the city is typed freely and saved by a watcher; elsewhere the row acts
                // as a picker that reports (position, 6).
                holder .text2.setEnabled(AppTypeUtils.isForeign());
                holder.text2.setHint(R.string.Login_Apply_required);
                if (AppTypeUtils.isForeign()) {
                    holder.text2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            info.addProperty("city", s.toString());
                        }
                    });
                    holder.arrow.setVisibility(View.GONE);
                }else {
                    holder.text2.setEnabled(true);
                    // Unlike rows 4, 5 and 17, the touch forwarding is attached whether or not the
                    // form is read-only; the row click it reaches is set only while editable and
                    // cleared by the closing inViewMode check.
                    holder.text2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                holder.itemView.performClick();
                            }
                            return true;
                        }
                    });
                    holder.arrow.setVisibility(inViewMode ? View.GONE : View.VISIBLE);
                    if (!inViewMode) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemClickListener(position, 6);
                                }
                            }
                        });
                    }
                }
                // Abroad the watcher is already attached here, so filling in the saved city writes
                // the same value back into info.
                JsonElement city = info.get("city");
                if (city != null) {
                    holder.text2.setText(city.getAsString());
                }
                break;
            }
            case 15: {
                holder.text1.setText(R.string.Zip);

                holder.text2.setEnabled(true);
                holder.text2.setHint(R.string.Login_Apply_required);

                holder.arrow.setVisibility(View.GONE);
                JsonElement zip = info.get("zip");
                if (zip != null) {
                    holder.text2.setText(zip.getAsString());
                }
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.addProperty("zip", s.toString());
                    }
                });
                break;
            }
        }

        // Runs after the switch so read-only mode overrides whatever enabled state and row click
        // listener the case set.
        if (inViewMode) {
            holder.text2.setEnabled(false);
            holder.itemView.setOnClickListener(null);
        }
    }


    /**
     * Holds the label (text1), the value field (text2) and the picker arrow of item_simple_list_1;
     * ButterKnife.bind fills the three fields through SectionAdapter$TextHolder_ViewBinding, which
     * throws if any id is missing from the layout.
     */
    static public class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text1)
        public TextView text1;
        @BindView(R.id.text2)
        public TextView text2;
        @BindView(R.id.arrow)
        public View arrow;

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Plain holder for rows whose views are found by id at bind time or need no binding at all; it
     * declares no bound fields.
     */
    static public class SpaceHolder extends RecyclerView.ViewHolder {

        public SpaceHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
