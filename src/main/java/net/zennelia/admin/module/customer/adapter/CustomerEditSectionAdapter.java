/*
 * Backs a RecyclerView form that edits one CustomerInfoBean, where each row is a section id from
 * CustomerEditSection and that id is also the row's view type. onCreateViewHolder inflates a
 * layout per id. onBindViewHolder binds the VIP radio row itself and passes every other non-spacer
 * row to onCreateView, which labels the row, copies in the bean's value and attaches listeners
 * that write edits straight back into the same bean. Picker rows forward their clicks to the
 * fragment, tagged with the section id, while the country, area-code and VAT controls start
 * CountrySelectActivity or a company-info request. setCountry, setAreaCode and setInfo change the
 * shared bean or section list from outside; the first two then rebind every row.
 */
package net.zennelia.admin.module.customer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.common.gmbase.bean.CountryAreaBean;
import com.solriro.common.gmbase.bean.Plugin;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.pellavo.lib.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.account.CountrySelectActivity;
import net.zennelia.admin.module.customer.CusEditBaseInfoFragment;
import net.zennelia.admin.module.customer.CustomerEditActivity;
import net.zennelia.admin.module.customer.CustomerEditSection;
import net.zennelia.admin.module.customer.CustomerImportActivity;
import net.zennelia.admin.module.customer.MoneyValueFilter;
import net.zennelia.admin.module.customer.listener.CustomerEditSectionAdapterListener;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.lib.core.bean.CurrencyBean;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.MicroCompany;
import net.zennelia.lib.core.bean.MicroCompanyResponse;
import net.zennelia.lib.core.bean.StaffInfo;

/**
 * The section list is the whole row model: position i shows sections.get(i), and getItemViewType
 * returns that same id. As a result, a holder is only ever rebound to rows with the id it was
 * created for, and the casts in onCreateView depend on that.
 */
public class CustomerEditSectionAdapter extends RecyclerView.Adapter<CustomerEditSectionAdapter.SectionHolder> {
    /**
     * Used to inflate layouts, read resources and start activities; the constructor also checks
     * its concrete type to fill one of the activity fields below.
     */
    public Context mContext;
    /**
     * Non-null only when mContext is a CustomerEditActivity; the TYPE row uses it to tell create
     * mode from edit mode.
     */
    public CustomerEditActivity customerEditActivity;
    /**
     * Non-null only when mContext is a CustomerImportActivity; at most one of this and
     * customerEditActivity is set.
     */
    public CustomerImportActivity customerImportActivity;
    /**
     * Passed as the click listener of every picker row; the tapped row's tag holds its section id
     * so the fragment can tell which row was chosen.
     */
    public CusEditBaseInfoFragment frag;
    /**
     * Ordered section ids, one per row. setCountry adds or removes SURTAX in this same list
     * object, so the list the caller passed in changes as well.
     */
    public List<Integer> sections;
    /**
     * Bean edited in place: text watchers, the surtax switch and the VIP radio group write each
     * change here as it happens, so whoever holds the bean sees the edits without a separate save
     * step.
     */
    private CustomerInfoBean info;
    /**
     * Read once from the environment at construction; getCurrencyName searches it to turn a stored
     * currency code into a display name.
     */
    private ArrayList<CurrencyBean> currencyList;


    /**
     * Receives the query-company button click with the invoice country and a search code; while it
     * is null, that button does nothing.
     */
    private CustomerEditSectionAdapterListener listener;

    public void setListener(CustomerEditSectionAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The VIP row is bound here rather than in onCreateView. A stored level of 1 to 4 checks
     * level_a to level_d. A null level or any other value makes no check call, so the group keeps
     * its current state. The check happens before the new listener is set, so that listener is not
     * called for the initial value. Spacer rows (NONE) have no views to bind and fall through both
     * branches.
     */
    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == CustomerEditSection.VIP) {
            Integer vip = info.getVip();
            if (vip != null) {
                switch (vip) {
                    case 1:
                        holder.groupABCD.check(R.id.level_a);
                        break;
                    case 2:
                        holder.groupABCD.check(R.id.level_b);
                        break;
                    case 3:
                        holder.groupABCD.check(R.id.level_c);
                        break;
                    case 4:
                        holder.groupABCD.check(R.id.level_d);
                        break;
                }
            }
            // Maps the checked button back to levels 1 to 4; an id outside the four buttons leaves
            // the stored level unchanged.
            holder.groupABCD.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.level_a:
                            info.setVip(1);
                            break;
                        case R.id.level_b:
                            info.setVip(2);
                            break;
                        case R.id.level_c:
                            info.setVip(3);
                            break;
                        case R.id.level_d:
                            info.setVip(4);
                            break;
                    }
                }
            });
        } else if (viewType != CustomerEditSection.NONE) {
            onCreateView(holder);
        }
    }

    /**
     * Keeps the given list and bean by reference rather than copying them. The concrete type of
     * the context decides which activity field is set; a context of neither type leaves both null,
     * and the TYPE row then sets no click handling or arrow state at all.
     */
    public CustomerEditSectionAdapter(List<Integer> sections, Context context, CustomerInfoBean info, CusEditBaseInfoFragment fragment) {
        this.sections = sections;
        this.mContext = context;
        this.info = info;
        if (mContext instanceof CustomerEditActivity) {
            customerEditActivity = (CustomerEditActivity) mContext;
        } else if (mContext instanceof CustomerImportActivity) {
            customerImportActivity = (CustomerImportActivity) mContext;
        }
        currencyList = DataManager.getInstance().getEnvironment().getCurrencyList();
        this.frag = fragment;

    }

    /**
     * Each section id picks a layout. NONE becomes a plain grey spacer 44dp high, VIP the ABCD
     * radio layout, and picker rows item_simple_list_8 with a content text and an arrow. PHONE,
     * SURTAX and QUERY_COMPANY_INFO get holder subclasses whose extra views onCreateView reads
     * after casting. Every id not listed falls to item_simple_list_1, the text-entry layout used
     * by the free-text rows.
     */
    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case CustomerEditSection.NONE: {
                // A bare View has no children and no id, so every SectionHolder field is null for
                // this holder; onBindViewHolder never binds NONE, so nothing reads those fields.
                View spacer = new View(mContext);
                spacer.setBackgroundResource(R.color.gray_ee);
                spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 44)));
                return new SectionHolder(spacer);
            }
            case CustomerEditSection.VIP: {
                return new SectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_abcd, parent, false));
            }
            case CustomerEditSection.BIND_STAFF:
            case CustomerEditSection.TYPE:
            case CustomerEditSection.CAT1:
            case CustomerEditSection.CAT2:
            case CustomerEditSection.CAT3:
            case CustomerEditSection.CAT4:
            case CustomerEditSection.GENDER:
            case CustomerEditSection.BIRTH:
            case CustomerEditSection.CARD_EXPIRE:
            case CustomerEditSection.CAT5:
            case CustomerEditSection.CURRENCY:
            case CustomerEditSection.SUPPLIER_CAT1:
            case CustomerEditSection.SUPPLIER_CAT2:
            case CustomerEditSection.SUPPLIER_CAT3:
            case CustomerEditSection.SUPPLIER_CAT4:
                return new SectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_8, parent, false));
            // The casts in onCreateView for PHONE, SURTAX and QUERY_COMPANY_INFO rely on these
            // three ids always creating their subclasses here, since the id is also the view type.
            case CustomerEditSection.PHONE:
                return new PhoneSectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_phone, parent, false));
            case CustomerEditSection.SURTAX:
                return new SurtaxSectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_9, parent, false));
            case CustomerEditSection.QUERY_COMPANY_INFO:
                return new QueryCompanyInfoSectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_query_company_info, parent, false));
            default:
                return new SectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_1, parent, false));
        }

    }


    /**
     * Keeps only the characters 0 to 9 from each inserted piece of text and returns them as the
     * replacement. Typing or pasting "12-34 5" therefore inserts "12345", and text with no digits
     * inserts nothing. A pattern is compiled once per character checked.
     */
    private InputFilter phoneFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.toString();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i != text.length(); i++) {
                char c = text.charAt(i);
                String insert = "[0-9]";
                Matcher m = Pattern.compile(insert).matcher(c + "");
                if (m.matches()) {
                    sb.append(c);
                }
            }
            return sb;
        }
    };
    /**
     * The digit filter runs first and the 11-character cap second. Android chains filters in array
     * order, so the length check sees the text already reduced to digits.
     */
    private InputFilter[] filters = new InputFilter[]{phoneFilter, new InputFilter.LengthFilter(11)};

    /**
     * Binds every row type except NONE and VIP. The section is read from sections at the holder's
     * layout position, which matches the view type the holder was created with. Each case sets the
     * label, copies the current bean value into the row and then attaches listeners. Picker rows
     * only display the value and forward taps to frag, while text rows write every edit back into
     * info.
     */
    private void onCreateView(SectionHolder holder) {

        int section = sections.get(holder.getLayoutPosition());
        switch (section) {
            // Shows the assigned staff name, or the unassigned text when the bean has no staff.
            // The content is cleared first, so a reused row shows nothing rather than an old name
            // when info itself is null.
            case CustomerEditSection.BIND_STAFF:
                holder.text1.setText(R.string.Client_saleer);
                holder.contentTextView.setText("");
                if (info != null) {
                    StaffInfo staffInfo = info.getStaffInfo();
                    if (staffInfo != null) {
                        holder.contentTextView.setText(staffInfo.getName());
                    } else {
                        holder.contentTextView.setText(R.string.Client_Unassigned);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);

                // The tag carries the section id so the shared click handler in frag can tell
                // which picker row was tapped; the other picker cases below use the same pattern.
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                break;
            case CustomerEditSection.TYPE:
                holder.text1.setText(R.string.Login_Apply_type);
                Integer integer = info.getType();

                if (integer != null) {
                    // Type 1 with extend_type 1 shows the internal-client label, type 1 otherwise
                    // shows the customer label, and any other type shows the supplier label; a
                    // null type leaves the text as it was.
                    holder.contentTextView.setText(integer == 1 ? (info.getExtend_type() == 1 ? R.string.public_internal_client : R.string.Client_customer) : R.string.Client_supplierClient);
                }

                // Decides whether the type can still be changed. When creating, it follows whether
                // plugin 134 is enabled; when editing, it is allowed unless the stored type is 2.
                // For example, editing a bean with type 2 gives enabled false, so the row stops
                // being clickable and hides its arrow.
                boolean enabled;
                if (customerEditActivity != null) {
                    if (customerEditActivity.getActionCreate()) {
                        boolean isPluginEnable = DataManager.getInstance().isPluginEnable(134);
                        enabled = isPluginEnable;
                    } else {
                        enabled = integer == null || integer != 2;
                    }

                    if (enabled) {
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.itemView.setTag(section);
                        holder.itemView.setOnClickListener(frag);
                    } else {
                        holder.itemView.setClickable(false);
                        holder.arrow.setVisibility(View.GONE);
                    }
                } else if (customerImportActivity != null) {
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.itemView.setTag(section);
                    holder.itemView.setOnClickListener(frag);
                }
                break;
            case CustomerEditSection.SUPPLIER_CAT1:
            // Client and supplier variants share one row: the alias key is chosen by the section
            // id, but the value always comes from cat1_name in the bean. The CAT2 to CAT4 cases
            // below follow the same pattern with their own name fields.
            case CustomerEditSection.CAT1:
                holder.text1.setText(DataManager.getInstance().getAlias(section == CustomerEditSection.CAT1 ? "client_cat1" : "supplier_cat1"));
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                holder.contentTextView.setText("");
                if (info != null) {
                    String cat1Name = info.getCat1_name();
                    if (cat1Name != null) {
                        holder.contentTextView.setText(cat1Name);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            case CustomerEditSection.CAT2:
            case CustomerEditSection.SUPPLIER_CAT2:
                holder.text1.setText(DataManager.getInstance().getAlias(section == CustomerEditSection.CAT2 ? "client_cat2" : "supplier_cat2"));
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                holder.contentTextView.setText("");
                if (info != null) {
                    String cat2Name = info.getCat2_name();
                    if (cat2Name != null) {
                        holder.contentTextView.setText(cat2Name);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            case CustomerEditSection.CAT3:
            case CustomerEditSection.SUPPLIER_CAT3:
                holder.text1.setText(DataManager.getInstance().getAlias(section == CustomerEditSection.CAT3 ? "client_cat3" : "supplier_cat3"));
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                if (info != null) {
                    String cat3Name = info.getCat3_name();
                    if (cat3Name != null) {
                        holder.contentTextView.setText(cat3Name);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            case CustomerEditSection.CAT4:
            case CustomerEditSection.SUPPLIER_CAT4:
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                holder.text1.setText(DataManager.getInstance().getAlias(section == CustomerEditSection.CAT4 ? "client_cat4" : "supplier_cat4"));
                holder.contentTextView.setText("");
                if (info != null) {
                    String cat4Name = info.getCat4_name();
                    if (cat4Name != null) {
                        holder.contentTextView.setText(cat4Name);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            // The name is stored trimmed, so typing "  abc " saves "abc" while the field still
            // shows the spaces. The cursor is put at the end of any existing name.
            case CustomerEditSection.NAME:
                holder.itemView.setClickable(false);
                holder.text1.setText(R.string.Name);
                holder.text2.setEnabled(true);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String name = info.getName();
                    if (name != null) {
                        holder.text2.setText(name);
                        holder.text2.setSelection(name.length());
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                // The watcher is attached after the initial setText, so filling the field from the
                // bean does not write the value back through this listener.
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setName(s.toString().trim());
                    }
                });
                break;
            case CustomerEditSection.PHONE:
                // The cast is valid because PHONE rows are always created as PhoneSectionHolder.
                PhoneSectionHolder phoneSectionHolder = (PhoneSectionHolder) holder;
                phoneSectionHolder.itemView.setClickable(false);
                phoneSectionHolder.text2.setEnabled(true);
                phoneSectionHolder.text1.setText(R.string.Client_info_phone);

                // In foreign mode the area code comes from the bean, with a leading plus added for
                // display by checkPhoneCode, or a placeholder when it is empty; tapping it opens
                // the country picker with TYPE 0. Otherwise the code is fixed at +86 and written
                // into the bean on every bind, whatever was stored before.
                if (AppTypeUtils.isForeign()) {
                    // 本地化区号
                    if (TextUtils.isEmpty(info.getPhone_code())) {
                        phoneSectionHolder.tvArea.setText(mContext.getString(R.string.Client_countryCode));
                    } else {
                        phoneSectionHolder.tvArea.setText(checkPhoneCode(info.getPhone_code()));// 有＋号
                    }
                    phoneSectionHolder.tvArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CountrySelectActivity.class);
                            intent.putExtra("TYPE", 0);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is
                            // not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    phoneSectionHolder.tvArea.setText("+86");
                    info.setPhone_code("+86");
                }
                phoneSectionHolder.text2.setInputType(InputType.TYPE_CLASS_PHONE);
                if (info != null) {
                    String phone = info.getPhone();
                    if (phone != null) {
                        phoneSectionHolder.text2.setText(phone);
                    }
                }
                phoneSectionHolder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The phone number is stored trimmed, while most other contact fields
                        // below store the raw text, spaces included.
                        info.setPhone(s.toString().trim());
                    }
                });
                break;
            // Fixed-line number: uses the phone keyboard and stores the untrimmed text on every
            // edit.
            case CustomerEditSection.TEL:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_info_gudingPhone);
                holder.text2.setInputType(InputType.TYPE_CLASS_PHONE);
                if (info != null) {
                    String tel = info.getTel();
                    if (tel != null) {
                        holder.text2.setText(tel);
                    }
                }

                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setTel(s.toString());
                    }
                });
                break;
            case CustomerEditSection.FAX:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_info_fax);
                holder.text2.setInputType(InputType.TYPE_CLASS_PHONE);
                if (info != null) {
                    String fax = info.getFax();
                    if (fax != null) {
                        holder.text2.setText(fax);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setFax(s.toString());
                    }
                });
                break;
            case CustomerEditSection.EMAIL:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Email);
                // Combining the text class with the email variation gives a keyboard suited to
                // addresses; the value is still stored exactly as typed.
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                if (info != null) {
                    String email = info.getEmail();
                    if (email != null) {
                        holder.text2.setText(email);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setEmail(s.toString());
                    }
                });
                break;
            case CustomerEditSection.ADDRESS:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Login_Apply_address);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String address = info.getAddress();
                    // Unlike most rows, both a null and an empty address leave the field
                    // untouched.
                    if (!TextUtils.isEmpty(address)) {
                        holder.text2.setText(address);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setAddress(s.toString());
                    }
                });
                break;
            // The number keyboard is only a keyboard hint; the value is stored as a string,
            // leading zeros included.
            case CustomerEditSection.ZIP:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Zip);
                holder.text2.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (info != null) {
                    String zip = info.getZip();
                    if (zip != null) {
                        holder.text2.setText(zip);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setZip(s.toString());
                    }
                });
                break;
            case CustomerEditSection.CITY:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Login_Apply_city);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String city = info.getCity();
                    if (city != null) {
                        holder.text2.setText(city);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setCity(s.toString());
                    }
                });
                break;
            case CustomerEditSection.REMARK:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Order_remarked);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String remark = info.getRemark();
                    if (remark != null) {
                        holder.text2.setText(remark);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setRemark(s.toString());
                    }
                });
                break;
            // MEMBER_NUM and VIP_CARD share the same label but write to different bean fields, and
            // only VIP_CARD uses the number keyboard.
            case CustomerEditSection.MEMBER_NUM:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_info_vipCardNumber);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String memberNum = info.getMemberNum();
                    if (memberNum != null) {
                        holder.text2.setText(memberNum);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setMemberNum(s.toString());
                    }
                });
                break;
            case CustomerEditSection.BANK_CARD1:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_info_bankCard1);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String bankCard1 = info.getBankCard1();
                    if (bankCard1 != null) {
                        holder.text2.setText(bankCard1);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setBankCard1(s.toString());
                    }
                });
                break;
            case CustomerEditSection.BANK_CARD2:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_info_bankCard2);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String bankCard2 = info.getBankCard2();
                    if (bankCard2 != null) {
                        holder.text2.setText(bankCard2);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setBankCard2(s.toString());
                    }
                });
                break;
            // Sex 1 shows the male label and any other non-null value the female label; a null sex
            // leaves the text unset.
            case CustomerEditSection.GENDER:
                holder.text1.setText(R.string.Login_Apply_sex);
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                if (info != null) {
                    Integer sex = info.getSex();
                    if (sex != null) {
                        holder.contentTextView.setText(sex == 1 ? R.string.Login_Apply_Man : R.string.Login_Apply_Woman);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            // Age is held as an Integer but edited as text and converted back in the watcher.
            case CustomerEditSection.AGE:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_info_age);
                holder.text2.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (info != null) {
                    Integer age = info.getAge();
                    if (age != null) {
                        holder.text2.setText(String.valueOf(age));
                    }
                }

                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String age = s.toString().trim();
                        // Only non-empty text is written, so clearing the field leaves the last
                        // age in the bean. For example, "30" is converted by
                        // NumberFormatUtils.strToInt into 30 before being stored.
                        if (!TextUtils.isEmpty(age)) {
                            int i = NumberFormatUtils.strToInt(age);
                            info.setAge(i);
                        }
                    }
                });
                break;
            // The birthday string is shown exactly as stored; choosing a new date is left to
            // frag's click handler through the row tag.
            case CustomerEditSection.BIRTH:
                holder.text1.setText(R.string.Client_info_bristory);
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                if (info != null) {
                    String birthday = info.getBirthday();
                    if (birthday != null) {
                        holder.contentTextView.setText(birthday);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            case CustomerEditSection.ID_CARD:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_info_IDCardNumber);
                holder.text2.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (info != null) {
                    String idNumber = info.getIdNumber();
                    if (idNumber != null) {
                        holder.text2.setText(idNumber);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setIdNumber(s.toString());
                    }
                });
                break;
            case CustomerEditSection.PROVINCE:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                // The label text comes from ConstantKeyManager rather than straight from the
                // string resource.
                holder.text1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_info_placeOfOrigin));
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String province = info.getProvince();
                    if (province != null) {
                        holder.text2.setText(province);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setProvince(s.toString());
                    }
                });
                break;
            case CustomerEditSection.VIP_CARD:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_info_vipCardNumber);
                holder.text2.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (info != null) {
                    String vipCardNo = info.getVipCardNo();
                    if (vipCardNo != null) {
                        holder.text2.setText(vipCardNo);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setVipCardNo(s.toString());
                    }
                });
                break;
            // The expiry is kept in seconds and formatted from milliseconds, so a stored 86400
            // becomes 86400000 before DateUtils.formatDate. A value of zero or below leaves the
            // text unset.
            case CustomerEditSection.CARD_EXPIRE:
                holder.text1.setText(R.string.Client_info_vipuseTime);
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                if (info != null) {
                    Long vipCardExpire = info.getVipCardExpire();
                    if (vipCardExpire != null) {
                        if (vipCardExpire > 0) {
                            holder.contentTextView.setText(DateUtils.formatDate(vipCardExpire * 1000, AppTypeUtils.isForeign()));
                        }
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            // The pre-debt amount accepts a signed decimal and is saved through an Rx after-text
            // stream instead of a TextWatcher.
            case CustomerEditSection.DEBT:
                holder.text1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_clietnPreDebt));
                holder.text2.setEnabled(true);
                if (info != null) {
                    String pre_debt = info.getPre_debt();
                    if (pre_debt != null) {
                        holder.text2.setText(pre_debt);
                        holder.text2.setSelection(pre_debt.length());
                    }
                }
                // The signed flag lets a minus sign be typed in addition to digits and a decimal
                // point.
                holder.text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // 不允许以小数点开头
                holder.text2.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The check builds the text as it would be after this edit. On an empty
                        // field "." is rejected, while on "5" it gives "5." and is accepted.
                        // setFilters replaces any filters the view had before.
                        if ((dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                                + dest.subSequence(dend, dest.length())).startsWith(".")) {
                            return "";
                        } else {
                            return source;
                        }
                    }
                }});
                holder.arrow.setVisibility(View.GONE);
                // The tag keyed by R.id.text2 marks that this EditText already has the
                // subscription. A later bind of the same view skips subscribing again, so one edit
                // writes pre_debt only once.
                if (holder.text2.getTag(R.id.text2) == null) {
                    holder.text2.setTag(R.id.text2, Boolean.TRUE);
                    RxViewUtils.textAfterChanged(holder.text2)
                            .subscribe(new RxConsumer<TextViewAfterTextChangeEvent>() {
                                @Override
                                public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                                    info.setPre_debt(textViewAfterTextChangeEvent.editable().toString());
                                }
                            });
                }
                frag.disableCopyAndPaste(holder.text2);
                break;
            // The string "-1.00" stands for no limit in both directions. It is shown as an empty
            // field with the NoSetting hint, and an empty or blank field is saved back as "-1.00".
            // Any other value, for example "500", is shown and saved unchanged apart from
            // trimming.
            case CustomerEditSection.DEBT_LIMIT:
                holder.itemView.setClickable(false);
                holder.text1.setText(R.string.Option_beyondArrearsShort);
                holder.text2.setEnabled(true);
                holder.text2.setHint(R.string.NoSetting);
                // This replaces the field's filters with a MoneyValueFilter set to 2 decimals.
                // Because it is set before setText, the initial value from the bean also passes
                // through it.
                holder.text2.setFilters(new InputFilter[]{new MoneyValueFilter().setDecimal(2)});
                holder.text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (info != null && info.getDebtLimit() != null) {
                    String debtLimit = info.getDebtLimit();
                    if (debtLimit != null && TextUtils.equals(debtLimit, "-1.00")) {
                        holder.text2.setText("");
                    } else {
                        // setText runs the input filter. If the shown text ends up shorter than
                        // debtLimit, setSelection with debtLimit.length() throws; the catch logs
                        // the value and reports the exception instead of failing the whole bind.
                        try {
                            holder.text2.setText(debtLimit);
                            Logger.e("debtLimit:" + debtLimit);
                            holder.text2.setSelection(debtLimit.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReportUtil.recErrorMsg(e);
                        }
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The text is trimmed first, so a field holding only spaces counts as
                        // empty and is saved as "-1.00".
                        String surplus = s.toString().trim();
                        if (TextUtils.isEmpty(surplus)) {
                            info.setDebtLimit("-1.00");
                        } else {
                            info.setDebtLimit(surplus);
                        }
                    }
                });
                break;
            // A stored discount equal to 0 or 1 counts as no discount and only shows the hint. Any
            // other value is read through getDiscountProxy for the current market, formatted for
            // display, and described in text3.
            case CustomerEditSection.DISCOUNT:
                holder.text1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_defaultSale));
                holder.text2.setEnabled(true);
                if (!TextUtils.isEmpty(info.getDiscount())) {
                    if (Double.parseDouble(info.getDiscount()) == 0 || Double.parseDouble(info.getDiscount()) == 1) {
                        holder.text2.setHint(mContext.getResources().getString(R.string.Product_noDiscount));
                    } else {
                        BigDecimal realDiscount = BigDecimalUtils.stringToBigdecimal(info.getDiscountProxy(AppTypeUtils.isForeign()));
                        String foreignDiscount = ZenneliaUtil.getFormatForeignDiscount(realDiscount);
                        holder.text2.setText(foreignDiscount);
                        try {
                            holder.text2.setSelection(foreignDiscount.length());
                        } catch (Exception e) {

                        }
                        holder.text3.setText(ZenneliaUtil.getDiscountDesc(realDiscount, holder.text2.getText().toString()));
                        holder.text2.setHint("");
                    }
                } else {
                    holder.text2.setHint(mContext.getResources().getString(R.string.Product_noDiscount));
                }
                // Selecting all on focus means the first keystroke replaces the whole discount
                // rather than appending to it.
                holder.text2.setSelectAllOnFocus(true);
                holder.text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.arrow.setVisibility(View.GONE);
                // The description in text3 is shown only while the field is not focused. It is
                // rebuilt from the bean's current discount and the typed text. While the field is
                // being edited, the description is hidden and the no-discount hint returns.
                holder.text2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            holder.text3.setVisibility(View.VISIBLE);
                            BigDecimal realDiscount = BigDecimalUtils.stringToBigdecimal(info.getDiscountProxy(AppTypeUtils.isForeign()));
                            holder.text3.setText(ZenneliaUtil.getDiscountDesc(realDiscount, holder.text2.getText().toString()));
                            holder.text2.setHint("");
                        } else {
                            holder.text3.setVisibility(View.INVISIBLE);
                            holder.text2.setHint(mContext.getResources().getString(R.string.Product_noDiscount));
                        }
                    }
                });
                EditControlHelper.discountEditTextFilter(holder.text2);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Writes on every change: empty text stores null, and anything else stores
                        // the parsed number as a Double string, so "8" is stored as "8.0" and
                        // "8.5" as "8.5". Text that does not parse, such as a lone ".", leaves the
                        // previous value in the bean.
                        if (TextUtils.isEmpty(s)) {
                            info.setDiscountProxy(null, AppTypeUtils.isForeign());
                        } else {
                            try {
                                info.setDiscountProxy(String.valueOf(Double.parseDouble(s.toString())), AppTypeUtils.isForeign());
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                frag.disableCopyAndPaste(holder.text2);
                break;
            // The PEC address is plain text, stored as typed on every edit.
            case CustomerEditSection.PEC:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_PEC);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String pec = info.getPEC();
                    if (pec != null) {
                        holder.text2.setText(pec);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setPEC(s.toString());
                    }
                });
                break;
            case CustomerEditSection.INVOICE_COUNTRY:
                holder.text1.setText(R.string.Client_country);
                // The field itself is display-only; the country can only be changed through the
                // picker started by the row click.
                holder.text2.setEnabled(false);
                if (info != null) {
                    // 只有国家代码时，按代码查出国家名称
                    if (info.getInvoice_country_show().isEmpty()) {
                        // The name looked up from the key is written back into the bean, so later
                        // binds reuse it instead of searching the country list again.
                        info.setInvoice_country_show(DataCenterManager.INSTANCE.getCountryArray().queryCountryNameByKey(info.getInvoice_country()));
                    }

                    String invoice_country = info.getInvoice_country_show();
                    if (invoice_country != null) {
                        holder.text2.setText(invoice_country);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                // Opens the country picker with TYPE 1 and COUNTRY_SPECIFIED set; setCountry is
                // the method that stores a chosen CountryAreaBean into the invoice key and display
                // name.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CountrySelectActivity.class);
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("COUNTRY_SPECIFIED", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case CustomerEditSection.TAX_NO:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.client_enterpriseVat);
                if (info != null) {
                    String tax_number = info.getTax_number();
                    if (tax_number != null) {
                        holder.text2.setText(tax_number);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                // Single-line mode keeps the tax number on one line; no input type is set for this
                // field.
                holder.text2.setSingleLine();
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setTax_number(s.toString());
                    }
                });
                break;
            case CustomerEditSection.VAT_NO:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Client_vatTitle);
                holder.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String vat_number = info.getVat_number();
                    if (vat_number != null) {
                        holder.text2.setText(vat_number);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit resets the icon to the alert image, discarding any earlier
                        // right or wrong result, and shows the icon only while text is present. A
                        // changed number must therefore be checked again by tapping the icon.
                        holder.imgAlertIcon.setImageResource(R.mipmap.alert_icon);
                        if (TextUtils.isEmpty(s.toString())) {
                            holder.imgAlertIcon.setVisibility(View.GONE);
                        } else {
                            holder.imgAlertIcon.setVisibility(View.VISIBLE);
                        }
                        info.setVat_number(s.toString());
                    }
                });

                // The editor action moves focus to the next view below. When focus moves, the
                // method returns false, leaving default handling in place; when nothing is below,
                // it returns true and consumes the action.
                holder.text2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        View editText = v.focusSearch(View.FOCUS_DOWN);
                        if (editText != null) {
                            editText.requestFocus(View.FOCUS_DOWN);
                            return false;
                        }
                        return true;
                    }
                });

                // Both the invoice country and the VAT number must be present before a check.
                // Country is tested first, and each missing value shows its own toast and stops.
                // Both values are read from the bean at click time.
                holder.imgAlertIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(info.getInvoice_country())) {
                            ToastUtils.showShort(mContext, R.string.please_input_country_info);
                            return;
                        }
                        if (TextUtils.isEmpty(info.getVat_number())) {
                            ToastUtils.showShort(mContext, R.string.please_input_vat_no);
                            return;
                        }
                        checkVat(mContext, info.getInvoice_country(), info.getVat_number(), holder.imgAlertIcon);
                    }
                });
                break;
            // This and the two invoice rows after it are plain text fields that write the title,
            // zip and address straight into the bean on every edit.
            case CustomerEditSection.INVOICE_TITLE:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Login_comPanyName);
                if (info != null) {
                    String invoice_title = info.getInvoice_title();
                    if (invoice_title != null) {
                        holder.text2.setText(invoice_title);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setInvoice_title(s.toString());
                    }
                });
                break;
            case CustomerEditSection.INVOICE_ZIP:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Zip);
                if (info != null) {
                    String invoice_zip = info.getInvoice_zip();
                    if (invoice_zip != null) {
                        holder.text2.setText(invoice_zip);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setInvoice_zip(s.toString());
                    }
                });
                break;
            case CustomerEditSection.INVOICE_ADDRESS:
                holder.itemView.setClickable(false);
                holder.text2.setEnabled(true);
                holder.text1.setText(R.string.Login_Apply_address);
                if (info != null) {
                    String invoice_address = info.getInvoice_address();
                    if (invoice_address != null) {
                        holder.text2.setText(invoice_address);
                    }
                }
                holder.arrow.setVisibility(View.GONE);
                holder.text2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setInvoice_address(s.toString());
                    }
                });
                break;
            case CustomerEditSection.SURTAX:
                SurtaxSectionHolder surtaxSectionHolder = (SurtaxSectionHolder) holder;
                surtaxSectionHolder.text1.setText(R.string.Client_surtax);

                // The switch is on only when use_surtax equals "1"; any other value, including
                // null, shows it off. The state is set before the listener is attached, so binding
                // does not write back.
                surtaxSectionHolder.switchSurtax.setChecked("1".equals(info.getUse_surtax()));
                surtaxSectionHolder.switchSurtax.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
//                        0 不启用，1 启用
                        info.setUse_surtax(isChecked ? "1" : "0");
                    }
                });
                break;
            case CustomerEditSection.CAT5:
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                holder.text1.setText(DataManager.getInstance().getAlias("client_cat5"));
                holder.contentTextView.setText("");
                if (info != null) {
                    String cat5Name = info.getCat5_name();
                    if (cat5Name != null) {
                        holder.contentTextView.setText(cat5Name);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            case CustomerEditSection.QUERY_COMPANY_INFO:
                // The cast is valid because QUERY_COMPANY_INFO rows are always created as
                // QueryCompanyInfoSectionHolder.
                QueryCompanyInfoSectionHolder qHolder = (QueryCompanyInfoSectionHolder) holder;
                qHolder.queryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The search code prefers the VAT number and falls back to the tax
                            // number when the VAT number is empty. Both are read at click time, so
                            // the latest edits are used.
                            String searchCode = TextUtils.isEmpty(info.getVat_number()) ? info.getTax_number() : info.getVat_number();
                            listener.OnQueryCompanyInfoClick(info.getInvoice_country(), searchCode);
                        }
                    }
                });
                break;
            case CustomerEditSection.CURRENCY:
                holder.text1.setText(R.string.quote_currency);
                String currencyId = info.getCurrency();
                // A null id leaves the text untouched. An id not found in currencyList yields an
                // empty name, so the unselected hint set below stays visible.
                if (currencyId != null) {
                    holder.contentTextView.setText(getCurrencyName(currencyId));
                }
                holder.contentTextView.setHint(R.string.unselected);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setTag(section);
                holder.itemView.setOnClickListener(frag);
                break;
        }


    }

    /**
     * Sends the country and search_code to the company-info request and shows the outcome in a
     * dialog on the given context. The icon changes to the right image only when the response
     * succeeds, has a result, and that result reports a true tax number status; any other response
     * sets the wrong image and shows the server message. A request failure shows a dialog but
     * leaves the icon unchanged.
     */
    public void checkVat(Context context, String country, String search_code, ImageView imgAlertIcon) {

        ParamsBuilder builder = new ParamsBuilder();
        builder.put("country", country);
        builder.put("search_code", search_code);
        Zennelia
                .getInstance()
                .user()
                .getCompanyInfo(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseRequestCallback<MicroCompanyResponse>() {
                    @Override
                    public void onResponse(final MicroCompanyResponse response) {
                        if (response.isSuccess() && response.getResult() != null
                                && response.getResult().getTax_number_status()) {
                            imgAlertIcon.setImageResource(R.mipmap.all_right);
                            MicroCompany companyInfo = response.getResult();
                            // The dialog body is the company name and the simple value of its
                            // address, on two lines.
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.Client_vatLegal)
                                    .setMessage(companyInfo.getName() + "\n" + companyInfo.getAddress().getSimpleValue())
                                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        } else {
                            imgAlertIcon.setImageResource(R.mipmap.all_wrong);
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.err_1003)
                                    .setMessage(response.getMessage())
                                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        }
                    }

                    @Override
                    public void onFailed(int error, final String message) {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.Client_checkFailed)
                                .setMessage(message)
                                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }
                });
    }


    /**
     * One row per section id, spacer rows included.
     */
    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Returns the section id itself as the view type, which is what lets onCreateViewHolder and
     * onCreateView switch on the same constants.
     */
    @Override
    public int getItemViewType(int position) {
        return sections.get(position);
    }


    /**
     * Adds a plus only when none appears anywhere in the code: "34" gives "+34", and "+34" comes
     * back unchanged. The caller passes only a non-empty code.
     */
    private String checkPhoneCode(String phone) {
        if (phone.contains("+")) {
            return phone;
        } else {
            return "+" + phone;
        }
    }

    /**
     * Holder for the SURTAX row; adds the switch that mirrors use_surtax.
     */
    public static class SurtaxSectionHolder extends SectionHolder {
        public Switch switchSurtax;

        public SurtaxSectionHolder(View view) {
            super(view);
            switchSurtax = view.findViewById(R.id.switchSurtax);
        }

    }

    /**
     * Stores the chosen area code in the bean as given, then rebinds every row so the phone row
     * shows it; the plus is added only for display.
     */
    public void setAreaCode(CountryAreaBean countryAreaBean) {
        info.setPhone_code(countryAreaBean.getArea_code());
        notifyDataSetChanged();

    }

    /**
     * Stores both the country key and its display name, then keeps the SURTAX row in step. For key
     * "ES" with plugin 206 enabled, SURTAX is added at the end if missing; otherwise it is removed
     * if present. The boxed Integer matters because List.remove(int) would remove by position
     * instead of by value. The full rebind then shows the new country and the new set of rows.
     */
    public void setCountry(CountryAreaBean countryAreaBean) {
        info.setInvoice_country(countryAreaBean.getKey());
        info.setInvoice_country_show(countryAreaBean.getName());

        Plugin plugin = DataManager.getInstance().getPlugin(206);
        if ("ES".equals(countryAreaBean.getKey()) && plugin != null && plugin.isEnable()) {
            if (!sections.contains(Integer.valueOf(CustomerEditSection.SURTAX))) {
                sections.add(Integer.valueOf(CustomerEditSection.SURTAX));
            }
        } else {
            if (sections.contains(Integer.valueOf(CustomerEditSection.SURTAX))) {
                sections.remove(Integer.valueOf(CustomerEditSection.SURTAX));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for the QUERY_COMPANY_INFO row; adds the button whose click goes to the listener.
     */
    public static class QueryCompanyInfoSectionHolder extends SectionHolder {
        public Button queryButton;

        public QueryCompanyInfoSectionHolder(View view) {
            super(view);
            queryButton = view.findViewById(R.id.btn_query);
        }

    }

    /**
     * Holder for the PHONE row; adds the area-code text, which also opens the country picker in
     * foreign mode.
     */
    public static class PhoneSectionHolder extends SectionHolder {

        public TextView tvArea;

        public PhoneSectionHolder(View view) {
            super(view);
            tvArea = view.findViewById(R.id.tv_area);
        }
    }

    /**
     * Base holder shared by every layout. Each field is looked up by id and stays null when the
     * inflated layout lacks that view, so each row case reads only the views its own layout has.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder {
        public TextView text1;
        public EditText text2;
        public TextView text3;
        public View arrow;
        public TextView contentTextView;
        public ImageView imgAlertIcon;
        public RadioGroup groupABCD;

        public SectionHolder(View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            arrow = itemView.findViewById(R.id.arrow);
            imgAlertIcon = itemView.findViewById(R.id.imgAlertIcon);
            groupABCD = itemView.findViewById(R.id.group_abcd);
            contentTextView = itemView.findViewById(R.id.tv_content);
        }

    }

    /**
     * Replaces the bean without notifying. Listeners already attached read this field when they
     * fire, so they write to the new bean at once, but shown values change only on the next bind.
     */
    public void setInfo(CustomerInfoBean info) {
        this.info = info;
    }

    /**
     * Linear search by currency code; returns the name of the first match, or an empty string when
     * nothing matches.
     */
    private String getCurrencyName(String id) {
        for (CurrencyBean currencyBean : currencyList) {
            if (currencyBean.getCode().equals(id)) {
                return currencyBean.getName();
            }
        }
        return "";

    }
}
