/*
 * Shows a list of Color items received in the "colors" extra in a drag-sortable list. It hands the
 * same `list` back as the result when the toolbar's left icon is tapped. Each drop moves one entry
 * through the adapter's remove and insert calls, so the returned list carries whatever order the
 * adapter leaves in it.
 */
package net.zennelia.admin.module.goods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.module.goods.adapter.ColorMoveSortManagementAdapter
import com.mobeta.android.dslv.DragSortListView
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Color

class ColorMoveSortManagementActivity : BaseActivity() {
    lateinit var list: ArrayList<Color>
    var adapter: ColorMoveSortManagementAdapter? = null

    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.lv_drag)
    lateinit var lvDrag: DragSortListView

    override fun afterOnCreate(bundle: Bundle?) {
        val intent: Intent = intent
        // The `!!` makes the activity throw at start-up if the caller did not supply the "colors"
        // extra.
        list = intent.getParcelableArrayListExtra<Color>("colors")!!

        mDKToolbar.setLeftIconListener {
            val i = Intent()
            // The result reuses the "colors" key, so the caller reads the reordered list back
            // under the same key it sent.
            i.putParcelableArrayListExtra("colors", list)
            setResult(Activity.RESULT_OK, i)
            finish()
        }

        adapter = ColorMoveSortManagementAdapter(this, list)

        lvDrag.setDropListener(onDrop)

        lvDrag.setAdapter(adapter)
    }

    //drop listener
    private val onDrop = DragSortListView.DropListener { from: Int, to: Int ->
        if (from != to) {
            // The item is read before removal, because after `remove(from)` that position holds
            // the next entry; for example, with from=0 and to=2, the first entry is taken out and
            // then inserted at index 2 of the shortened list.
            val item: Color? = adapter?.getItem(from)
            adapter?.remove(from)
            if (item != null) {
                adapter?.insert(item, to)
            }
        }

    }

    override fun getLayoutId(): Int =
        R.layout.activity_color_move_sort

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }
}
