/*
 * Contract with one no-argument method, setViewOperation, returning nothing.
 */
package net.zennelia.admin.module.account;

public interface InputPwdViewStrategyImp {
    void setViewOperation();
}
