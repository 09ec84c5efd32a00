package com.calbedor.usedcar;

import java.io.Serializable;

/**
 * 说明：标记需保留字段名的数据类（Gson 解析、Intent 传递）
 */
public interface IKeepBean extends Serializable {
}
