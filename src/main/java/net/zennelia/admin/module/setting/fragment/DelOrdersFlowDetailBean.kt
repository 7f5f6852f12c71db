package net.zennelia.admin.module.setting.fragment

/**
 * 删除订单流程详情
 */
data class DelOrdersFlowDetailBean(
/*商品信息并保留*/var goodsInfoChecked: Boolean = true,
/*库存数量清零*/var stockNumZeroChecked: Boolean = false,
/*商品初始库存数量重置为 0*/var initialStockNumChecked: Boolean = true,
/*客户信息并保留*/var customerInfoChecked: Boolean = true,
/*欠款清零，积分清零*/var debtZeroChecked: Boolean = false,
/*欠款归属重置为 0*/var initialDebtChecked: Boolean = true,
/*积分归属重置为 0*/var initialpointChecked: Boolean = true,

/*确认按钮*/var confirmBtnChecked: Boolean = false
)
