package net.zennelia.admin.base;

/**
 * model层的统一接口
 */
public interface IModel {

}
