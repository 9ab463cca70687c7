package com.lorreria.ziti.calendar

/** 单日黄历展示字段 */
data class HuangLiDetailUiState(
    val loading: Boolean = true,
    val solarLine: String = "",
    val lunarLine: String = "",
    val ganZhiLine: String = "",
    val yi: String = "",
    val ji: String = "",
    val chong: String = "",
    val taishen: String = "",
    val jianShen: String = "",
    val wuxing: String = "",
    val xingxiu: String = "",
    val pengZu: String = "",
    val solarTerm: String = "",
)
