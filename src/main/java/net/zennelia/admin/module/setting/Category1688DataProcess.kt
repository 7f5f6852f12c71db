/*
 * Turns a flat list of category records into a TreeNode tree under the given root, linking parents
 * to children through childIds and remembering every leaf node. getShowLeafs then keeps only the
 * leaves whose categoryId is among the locally stored categories. It prunes the rest, together
 * with any ancestors left childless, and returns the leaf matching the first category passed in.
 * removeTreeNode prunes leaves by categoryId in the same way. The shown code only ever appends to
 * showLeafs and removeLeafs, so repeated calls reuse what earlier calls collected.
 */
package net.zennelia.admin.module.setting

import java.util.LinkedList

import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.treeview.TreeNode
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.Category1688V2Response

class Category1688DataProcess(dataArray: List<Category1688V2Response.Data>, root: TreeNode) {
    val root: TreeNode
    private var showLeafs :MutableList<TreeNode> = mutableListOf()
    private var removeLeafs :MutableList<TreeNode> = mutableListOf()
    private var leafs :MutableList<TreeNode> = mutableListOf()
    init {
        this.root = root
        // The caller's root is reused, so any children from an earlier build are cleared first.
        this.root.removeAllChild()
        val queue = LinkedList<Category1688V2Response.Data>()
        leafs = mutableListOf()
        dataArray.forEach {
            queue.offer(it) //入队列
        }

        // Only records whose categoryId equals "10166" hang directly under the root, at level 0.
        loopQueue(queue, "10166",this.root, 0)  //跟节点默认进入
    }

    /**
     * Polls at most the number of entries present on entry. A match becomes a child node, and a
     * non-match goes back to the tail. Recursive calls consume from the same queue. Example: with
     * A (id 10166, childIds [5]) and B (id 5, leaf), the outer call takes A, and the inner call
     * for "5" takes B at level 1. The outer loop then stops because the queue is empty.
     */
    private fun loopQueue(queue: LinkedList<Category1688V2Response.Data>, categoryId: String, root: TreeNode, level: Int){

        val tempSize = queue.size
        var count = 0
        while (( queue.peek() != null) && (count < tempSize)) {
            count++
            val temp = queue.poll()
            // childIds are compared as strings through toString.
            if (temp.categoryId == categoryId) {         //找到父节点

                val childTreeNode = TreeNode(temp)
                childTreeNode.level = level
                root.addChild(childTreeNode)
                if (temp.isLeaf.not()) {                //不是叶子节点
                    //拿到子节点Id
                    temp.childIds.forEach { id->
                        //进入递归操作条件找到子节点的孩子
                        loopQueue(queue,id.toString(),childTreeNode,level + 1)
                     }
                } else {
                    leafs.add(childTreeNode)
                }
            } else {
                queue.add(temp)
            }
        }
    }
    /**
     * 两种情况：
     * 1. 尝试删除的节点不在本地，用于关联后向上查找时改变原来的树形结构
     * 2. 尝试删除的节点在本地，用于删除操作，删除的是树形结构中的实例对象
     */

    private fun removeChildIfParentExist(childTreeNode: TreeNode?) {
        if (childTreeNode == null) {
            return
        }
        //取父节点，如果父节点不存在，return
        val parentTreeNode = childTreeNode.parent
        if (parentTreeNode==null) {
            return
        }

        //1、从parentTreeNode中删除传递进来的 childTreeNode
        parentTreeNode.removeChild(childTreeNode)

        //2、检查parentTreeNode是否空的，如是，则要从GrandParent中删除parentTreeNode
        if (parentTreeNode.children.size == 0) {
            //向上查询
            removeChildIfParentExist(parentTreeNode)
        }
    }

    fun getShowLeafs(list: List<Category>?) :TreeNode? {

        //1. 找到所有要显示的终极叶子节点
        val queue = LinkedList<TreeNode>()
        leafs.forEach {
            queue.offer(it)
        }
        var ret: TreeNode? = null
        //展示所有创建了 类目关联的 叶子节点
        val categoriesFromLocal = DataManager.getInstance().getCategories("m_category")

        while (queue.peek() != null){
            val temp = queue.poll()
            val data = temp.value as Category1688V2Response.Data
            var flag = false
            for (category in categoriesFromLocal) {
                // The match is by string equality. Leaves with no local match go into removeLeafs.
                if (category.getCategoryId().equals(data.categoryId)) {
                    flag = true;
                }
            }
            if (!flag) {
                removeLeafs.add(temp)
            } else {
                showLeafs.add(temp)
            }
        }
        //从树中删除未关联类目的叶子节点
        removeLeafs.forEach {
            removeChildIfParentExist(it)
        }
        //在showLeafs找到和新建类目有相同的categoryId 数据返回 并且修改状态
        showLeafs.forEach {
            val data = it.value as Category1688V2Response.Data
            // Only the first element of the list is used. If several shown leaves match, the last
            // one is returned with state 2.
            val categoryId = list?.get(0)?.categoryId
            if (categoryId == data.categoryId) {
                it.state = 2
                ret = it
            }
        }
       return  ret
    }

    fun removeTreeNode(list: List<Category>?) {
        // A null list removes nothing. Removed nodes stay in leafs, because only the tree is
        // pruned.
        list?.run {
           forEach { category ->
                leafs.forEach {
                    val data = it.value as Category1688V2Response.Data
                    if (data.categoryId.equals(category.categoryId)) {
                        removeChildIfParentExist(it)
                    }
                }
            }
        }
    }
}
