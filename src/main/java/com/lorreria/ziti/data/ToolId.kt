/*
 * Selectable tools, each with a title and subtitle; values() returns them in declaration order.
 */
package com.lorreria.ziti.data

enum class ToolId(val title: String, val subtitle: String) {
    Countdown("倒数日", "重要日子还剩几天"),
    Checklist("物品清单", "先建事项再记物品"),
    Health("每日记录", "血压 / 血糖一键记"),
    Trend("数值趋势", "最近变化一眼看清"),
    Ledger("账本", "收入支出随手记"),
    Water("喝水记录", "按时间记下喝水量"),
    Diary("日记本", "文字和照片一起记"),
    Sleep("睡眠时长", "选入睡与起床时间")
}
