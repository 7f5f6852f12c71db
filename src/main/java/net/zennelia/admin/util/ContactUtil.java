package net.zennelia.admin.util;

import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zennelia.admin.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUtil {


    /**
     * Builds one JSON object per raw contact, ordered by the primary sort key. Each object always
     * has "iphone", "tagLabel" and "displayName" as strings. If the provider returns no cursor or
     * no rows, the array is empty.
     */
    public static JSONArray readContacts() {
        List<HashMap<String, String>> rawContacts = new ArrayList<HashMap<String, String>>();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        Cursor rawContactsCursor = App.getContext().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
            new String[] {ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.SORT_KEY_PRIMARY},
            null, null, ContactsContract.RawContacts.SORT_KEY_PRIMARY);

        if(rawContactsCursor != null) {
            while(rawContactsCursor.moveToNext()) {
                String contactId = rawContactsCursor.getString(0);
                // Raw contacts with no aggregate contact id are skipped.
                if(contactId == null)
                    continue;

                // Data rows are looked up by aggregate contact id, so raw contacts that share one
                // contact produce identical entries.
                Cursor dataCursor = App.getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[] {ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE}, ContactsContract.Data.CONTACT_ID + "=?",new String[] {contactId},null);
                if(dataCursor != null) {
                    HashMap<String, String> contact = new HashMap<String, String>();
                    while(dataCursor.moveToNext()) {
                        String data1 = dataCursor.getString(0);
                        String mimetype = dataCursor.getString(1);

                        if(data1 == null) {
                            data1 = "";
                        }

                        jsonObject = new JSONObject();

                        if(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {//phone
                            // A later row overwrites an earlier one, so only the contact's last
                            // phone number and last name are kept.
                            contact.put("iphone", data1);
                        } else if(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {//name
                            contact.put("displayName", data1);
                        }
                    }
                    try {
                        jsonObject.put("iphone", contact.get("iphone") == null ? "" : contact.get("iphone"));
                        // Nothing ever fills "tagLabel", so it is always "".
                        jsonObject.put("tagLabel", contact.get("tagLabel") == null ? "" : contact.get("tagLabel"));
                        jsonObject.put("displayName", contact.get("displayName") == null ? "" : contact.get("displayName"));

                        jsonArray.put(jsonObject);
                        rawContacts.add(contact);
                    } catch (JSONException e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                    dataCursor.close();
                }
            }
        }
        return jsonArray;
    }

}
