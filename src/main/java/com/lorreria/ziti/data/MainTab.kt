/*
 * Main tabs in declaration order, each carrying its display title.
 */
package com.lorreria.ziti.data

enum class MainTab(val title: String) {
    Discover("首页"),
    Calendar("日历"),
    Weather("天气"),
    Tools("工具"),
    Mine("我的")
}
