/*
 * Holds numeric limits shared by the tools, currently one constant.
 */
package com.lorreria.ziti.data

object ToolsLimits {
    /** 列表条数上限 */
    const val LIST_MAX = 200
}
