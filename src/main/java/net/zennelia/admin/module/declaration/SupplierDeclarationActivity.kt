/*
 * Shows a paged, pull-to-refresh list of supplier declarations and turns user gestures into
 * presenter calls. The refresh container's pull and load-more callbacks ask the presenter for
 * data, and results come back through onDeclarationResult. That method rewrites `list`, the rows
 * handed to the adapter, and then notifies the adapter. Tapping a row opens the detail screen for
 * that item. Long-pressing offers a delete behind a confirmation, and onDelSuccess removes the row
 * once the presenter reports success. `isLast` is set from each result and stops further load-more
 * requests.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.lib.core.bean.Declaration

class SupplierDeclarationActivity : MvpBaseActivity<SupplierDeclarationPresenter>(), SupplierDeclarationView {

    /**
     * Rows handed to the adapter at construction; every change made here is followed by an adapter
     * notify call.
     */
    private val list = arrayListOf<Declaration>()
    private lateinit var declarationAdapter: SupplierDeclarationAdapter
    /**
     * True once the latest result reported no further pages; load-more then only stops the
     * indicators instead of requesting.
     */
    private var isLast = false

    @BindView(R.id.refresh_container)
    lateinit var mRefreshContainer: RefreshContainer
    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.activity_supplier_declaration
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mRefreshContainer.setRefreshStyle(100)
        mRefreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // At the last page no request is made, so endPullToRefresh is needed to stop the
                // load-more spinner.
                if (!isLast) {
                    mPresenter.more()
                } else {
                    endPullToRefresh()
                }
            }

        })
        // Kept as the Activity, because inside the `apply` block and the listener object below
        // `this` means the adapter or the listener.
        val context: Context = this
        declarationAdapter = SupplierDeclarationAdapter(context, list).apply {
            setListener(object : SupplierDeclarationAdapter.OnClickListener {
                override fun onItemClick(item: Declaration, position: Int) {
                    val intent = Intent(mContext, DeclarationDetailActivity::class.java)
                    // The id is sent as a string under "DOC_ID".
                    intent.putExtra("DOC_ID", item.id.toString())
                    startActivity(intent)
                }

                override fun onLongClick(item: Declaration, position: Int) {
                    // The action list has a single entry, the delete action.
                    val actionsStrings: Array<CharSequence> = arrayOf(context.getString(R.string.Login_Admin_delete))
                    // Action list first, then a confirmation dialog before deleting
                    AlertDialog.Builder(mContext)
                            .setItems(actionsStrings) { dialog, which ->
                                AlertDialog.Builder(mContext)
                                        .setTitle(R.string.Client_clientAleart)
                                        .setMessage(R.string.order_deleteDeclarationTip)
                                        .setPositiveButton(R.string.Login_Admin_delete) { d, w ->
                                            mPresenter.delete(item, position)
                                        }
                                        .setNegativeButton(R.string.Cancel, null)
                                        .show()
                                // Closes the action list once the confirmation is showing; the
                                // delete request is sent only from the confirmation's positive
                                // button.
                                dialog.dismiss()
                            }.show()
                }
            })
        }
        recyclerView.adapter = declarationAdapter
        recyclerView.addItemDecoration(LineDivider(this, 1))
    }

    /**
     * On refresh the list is replaced, and a null result leaves it empty. On load-more, each
     * incoming item either replaces an equal entry at the same index or is appended, using
     * Declaration's own equality. For example, [A, B] plus incoming [B', C], where B' equals B,
     * gives [A, B', C]. A null or empty load-more result leaves the list as it was, but the
     * adapter is still notified.
     */
    override fun onDeclarationResult(additionalIncomeObj: List<Declaration>?, refresh: Boolean, is_last: Boolean) {
        isLast = is_last
        if (refresh) {
            list.clear()
            if (additionalIncomeObj!=null){
                list.addAll(additionalIncomeObj)
            }
        } else {
            if (additionalIncomeObj!=null && additionalIncomeObj.isNotEmpty() ) {
                // Replace entries already present, append new ones
                for (declaration in additionalIncomeObj) {
                    if (!list.contains(declaration)) {
                        list.add(declaration!!)
                    } else {
                        val index = list.indexOf(declaration)
                        list.removeAt(index)
                        list.add(index, declaration!!)
                    }
                }
            }
        }
        // A full notify is used because either path may change any row.
        declarationAdapter.notifyDataSetChanged()
    }

    /**
     * Stops both the pull and the load-more indicators, whichever one is running.
     */
    override fun endPullToRefresh() {
        mRefreshContainer?.let {
            mRefreshContainer.finishRefreshing()
            mRefreshContainer.finishLoadMore()
        }
    }

    override fun pullToRefresh() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate and each return from the
        // detail screen.
        mRefreshContainer.startRefresh()
    }

    override fun onDelSuccess(item: Declaration, position: Int) {
        // The row is looked up again, since the list may have changed while the request ran.
        val index = list.indexOfFirst { it.id == item.id }
        // If the row is no longer there, for example after a refresh, nothing is removed.
        if (index < 0) return
        list.removeAt(index)
        // Notifies only the removed position, so the rows below shift without rebinding the whole
        // list.
        declarationAdapter.notifyItemRemoved(index)
    }
}
