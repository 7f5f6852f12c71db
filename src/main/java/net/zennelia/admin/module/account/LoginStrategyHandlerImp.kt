package net.zennelia.admin.module.account

import com.solriro.common.gmbase.bean.CountryAreaBean

/**
 * <p> 更改登录方式策略处理接口:
 * 如：验证码登录，验证码注册，密码登录，阿里一键登录
 *
 */
interface LoginStrategyHandlerImp {
    /**
     * 返回该登录方式下的视图定制
     */
    fun setViewOperation()

    /**
     * 如果有国际区域的，需要在这设置，没有可以不用设置
     * @param countryAreaBean
     */
    fun setCountryAreaCode(countryAreaBean: CountryAreaBean) {}

    /**
     * 处理某个Activity的销毁和生命周期
     */
    fun activityDestroy() {}
}
