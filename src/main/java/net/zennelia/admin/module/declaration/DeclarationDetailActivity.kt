/*
 * Shows one declaration, identified by the "DOC_ID" intent extra, as three swipeable pages driven
 * by a three-button segmented control. onCreate reads the id and builds the toolbar, the segment
 * listener and a pager adapter over an initially empty fragment list. It then asks
 * DeclarationDetailPresenter for the detail. When the presenter calls back, three fragments are
 * appended to that shared list and the adapter is refreshed. A delete confirmed in the dialog
 * closes the screen once the presenter reports success.
 */
package net.zennelia.admin.module.declaration

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import info.hoang8f.android.segmented.SegmentedGroup
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.base.pagerAdapter.BaseFragmentPagerAdapter
import net.zennelia.admin.module.catchingeye.DeclarationPagerListener
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.DeclarationDetail

class DeclarationDetailActivity : MvpBaseActivity<DeclarationDetailPresenter>(), DeclarationDetailView {

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(R.id.seg_group)
    lateinit var segGroup: SegmentedGroup

    @BindView(R.id.viewpager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.rb_left)
    lateinit var rbLeft: RadioButton

    @BindView(R.id.rb_center)
    lateinit var rbCenter: RadioButton

    @BindView(R.id.rb_right)
    lateinit var rbRight: RadioButton

    var adapter: BaseFragmentPagerAdapter? = null

    var orderId: String = ""
    /**
     * The pager adapter holds this same list, so pages appear only after declarationDetail appends
     * to it and calls notifyDataSetChanged.
     */
    val fragments: ArrayList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_declaration_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes the text "null", because toString is called on a nullable value.
        orderId = intent.getStringExtra("DOC_ID").toString()
        initView()
        // This runs after initView, so the adapter already exists when the result arrives.
        mPresenter.getDetail(orderId)
    }

    private fun initView() {
        toolbar.setTitle("#$orderId")
        // The delete request is sent only after the user confirms in the dialog, and its result
        // comes back through onDelSuccess.
        toolbar.setRightTextListener(View.OnClickListener {
            AlertDialog.Builder(mContext)
                    .setTitle(R.string.Client_clientAleart)
                    .setMessage(R.string.order_deleteDeclarationTip)
                    .setPositiveButton(R.string.Login_Admin_delete, { dialog, which ->
                        mPresenter.delete(orderId)
                    })
                    .setNegativeButton(R.string.Option_pay_cancel, null)
                    .show()
        })
        initSegment()
        initAdapter()
    }

    private fun initAdapter() {
        adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, null)
        viewPager.adapter = adapter
    }

    private fun initSegment() {
        val listener = DeclarationPagerListener(segGroup, viewPager)
        segGroup.setOnCheckedChangeListener(listener)
        // One listener object receives both the segment check changes and the page changes.
        viewPager.addOnPageChangeListener(listener)
        // With three pages, a limit of 2 keeps every page alive from any position; for example,
        // page 0 keeps pages 1 and 2.
        viewPager.offscreenPageLimit = 2
    }

    override fun declarationDetail(detail: DeclarationDetail) {
        // The order of the appends fixes the page order: goods at index 0, created reserve docs at
        // 1 and resource docs at 2.
        fragments.add(DeclarationGoodFragment.newInstance(detail.unowned_goods))
        fragments.add(DeclarationDetailFragment.newInstance(DeclarationDetailFragment.CENTER, detail.created_reserve_doc))
        fragments.add(DeclarationDetailFragment.newInstance(DeclarationDetailFragment.RIGHT, detail.resource_doc))
        adapter?.notifyDataSetChanged()
        // Selects the center segment once the pages exist.
        segGroup.check(R.id.rb_center)
    }

    override fun onDelSuccess() {
        finish()
    }
}
