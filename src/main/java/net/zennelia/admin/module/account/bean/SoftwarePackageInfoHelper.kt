/*
 * Turns the flat item list into display rows. Each group gets a LINE_TYPE header row, followed
 * either by its items or by a single HIDE_TYPE placeholder row. The two assemble methods differ in
 * group order and in which fold value puts items inline. updateInfo later swaps one group's
 * placeholder for that group's items, changing the assembled list in place. Placeholder rows are
 * filled with empty strings, BdColor(0, 0, 0) and a new JsonObject, so only type, groupId, group
 * and showMsg carry meaning.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.JsonObject
import java.util.LinkedList

/**
 * @description: 用于对SoftwarePackageInfo数据的辅助操作
 */
object SoftwarePackageInfoHelper {

    /**
     * Type tag of a group header row, whose showMsg is the group name.
     */
    const val LINE_TYPE = "LINE_TYPE"
    /**
     * Type tag of a collapsed-group placeholder row, which updateInfo later replaces with the
     * group's items.
     */
    const val HIDE_TYPE = "HIDE_TYPE"
    const val REMARK_TYPE = "REMARK_TYPE"

    /**
     * 按照数据列表的group顺序排序,并且插入每个规格对应分组名以及是否折叠
     */
    @JvmStatic
    fun assembleInfoByListSort(
        list: LinkedList<InfoItem>,
        groups: LinkedList<Group>,
        msg: String
    ): LinkedList<InfoItem> {
        val assembles = LinkedList<InfoItem>()

        //获取所有的groupId
        val groupIdSet = LinkedHashSet<String>()
        // LinkedHashSet keeps groupIds in order of first appearance and drops repeats, so items
        // with groupIds [B, A, B] give the group order B, A.
        for (infoItem in list) {
            groupIdSet.add(infoItem.groupId)
        }

        val groupSort = LinkedHashMap<String, Group>()
        // Each groupId is matched to its Group by a nested scan. Ids missing from groups are
        // skipped, so their items never reach the result. For a duplicate id, the last matching
        // Group wins.
        for (s in groupIdSet) {
            for (group in groups) {
                if (s == group.id) {
                    groupSort[s] = group
                }
            }
        }

        for (entry in groupSort) {
            assembles.add(
                InfoItem(
                    bdColor = BdColor(0, 0, 0),
                    contractType = "",
                    desc = "",
                    detail = "",
                    discount = "",
                    goodsId = "",
                    name = "",
                    price = "",
                    prePrice = "",
                    groupId = entry.value.id,
                    group = entry.value.name,
                    json = JsonObject(),
                    type = LINE_TYPE,
                    showMsg = entry.value.name
                )
            )
            // Here fold "0" puts the items inline after the header, and any other value adds one
            // HIDE_TYPE row whose showMsg is the caller's msg. With groups A fold "0" and B fold
            // "1" and the order B, A, the result is: B header, B placeholder, A header, then the A
            // items.
            if (entry.value.fold == "0") {
                // Items keep the relative order they have in list.
                for (item in list) {
                    if (item.groupId == entry.value.id) {
                        assembles.add(item)
                    }
                }
            } else {
                assembles.add(
                    InfoItem(
                        bdColor = BdColor(0, 0, 0),
                        contractType = "",
                        desc = "",
                        detail = "",
                        discount = "",
                        goodsId = "",
                        name = "",
                        price = "",
                        prePrice = "",
                        groupId = entry.value.id,
                        group = entry.value.name,
                        json = JsonObject(),
                        type = HIDE_TYPE,
                        showMsg = msg
                    )
                )
            }
        }
        return assembles
    }


    /**
     * Headers follow the order of groups, not of list, and every group gets a header even if no
     * item matches it; a repeated group repeats its rows. Here fold "1" puts items inline, and any
     * other value adds a HIDE_TYPE row whose showMsg is the group name, the reverse of the fold
     * rule in assembleInfoByListSort.
     */
    @JvmStatic
    fun assembleInfoByGroupSort(list: LinkedList<InfoItem>, groups: LinkedList<Group>) : LinkedList<InfoItem> {
        val assembles = LinkedList<InfoItem>()

        for (group in groups) {
            assembles.add(
                InfoItem(
                    bdColor = BdColor(0, 0, 0),
                    contractType = "",
                    desc = "",
                    detail = "",
                    discount = "",
                    goodsId = "",
                    name = "",
                    price = "",
                    prePrice = "",
                    groupId = group.id,
                    group = group.name,
                    json = JsonObject(),
                    type = LINE_TYPE,
                    showMsg = group.name
                )
            )
            if (group.fold == "1") {
                for (item in list) {
                    if (item.groupId == group.id) {
                        assembles.add(item)
                    }
                }
            } else {
                assembles.add(
                    InfoItem(
                        bdColor = BdColor(0, 0, 0),
                        contractType = "",
                        desc = "",
                        detail = "",
                        discount = "",
                        goodsId = "",
                        name = "",
                        price = "",
                        prePrice = "",
                        groupId = group.id,
                        group = group.name,
                        json = JsonObject(),
                        type = HIDE_TYPE,
                        showMsg = group.name
                    )
                )
            }
        }

        return assembles
    }

    /**
     * 更新已组装好的列表数据
     */
    @JvmStatic
    fun updateInfo(assembleList: LinkedList<InfoItem>, list: LinkedList<InfoItem>, groupId: String): LinkedList<InfoItem> {
        // A ListIterator allows removing and inserting while walking the list without a
        // ConcurrentModificationException.
        val iterator = assembleList.listIterator()

        while(iterator.hasNext()) {
            val item = iterator.next()
            // Only the given group's HIDE_TYPE row is replaced, and its header and other groups'
            // rows stay. If the group has no placeholder, the list comes back unchanged.
            if (item.groupId == groupId) {
                if (item.type == HIDE_TYPE) {
                    // Removing the placeholder leaves the cursor at its spot, so the add calls
                    // below insert the items there.
                    iterator.remove()

                    for (listItem in list) {
                        if (listItem.groupId == groupId) {
                            // ListIterator.add inserts before the cursor, so next() never returns
                            // the inserted items and the loop resumes with the row that followed
                            // the placeholder.
                            iterator.add(listItem)
                        }
                    }
                }
            }
        }

        // Returns the same list object it received, now modified.
        return assembleList
    }
}
