/*
 * Contact-search screen built on the letter-search SearchActivity, using the shared
 * SearchDataManager config. When an EVENT_CONFIRM_ADDRESS_BOOK event arrives, it opens the import
 * screen with the config's initial list and the caller's group, shop name and customer flag. When
 * that import returns RESULT_OK, it passes the result up and closes.
 */
package net.zennelia.admin.module.customer;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solriro.common.letterSearch.SearchActivity;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.zennelia.admin.constant.Request;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AddressBookBean;

public class CustomerImportAddressBookActivity extends SearchActivity<AddressBookBean> {

    @Override
    public SearchConfig getConfig() {
        return SearchDataManager.getInstance().getConfig();
    }

    @Override
    public void rightTitleClick() {

    }

    @Override
    public void getData(int index) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful import (request ADDRESS_BOOK_IMPORT) closes this screen too and passes
        // RESULT_OK on to its own caller.
        if (requestCode == Request.ADDRESS_BOOK_IMPORT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // open the import screen with the selected contacts
        Disposable addressViewEvent = RxUtils.receiverEvent(new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent event) {
                if (event.getEventCode() == Event.EVENT_CONFIRM_ADDRESS_BOOK) {
                    Intent intent = new Intent(mContext, CustomerImportActivity.class);
                    // This defaults to 0 when the extra is absent, whereas the import screen
                    // itself would default to -1.
                    intent.putExtra("customer.shop.id", getIntent().getLongExtra("customer.shop.id", 0));
                    intent.putExtra("shop_name", getIntent().getStringExtra("shop_name"));
                    intent.putExtra("is_create_customer", getIntent().getBooleanExtra("is_create_customer", true));
                    // The contacts go under "list", which CustomerImportActivity reads as its
                    // batch.
                    intent.putParcelableArrayListExtra("list", (ArrayList) getConfig().getInitList());
                    // The request code lets onActivityResult recognise the import's result.
                    startActivityForResult(intent, Request.ADDRESS_BOOK_IMPORT);
                }
            }
        });
        // The subscription is added to the activity's disposables alongside its other
        // subscriptions.
        getDisposables().add(addressViewEvent);
    }

}
