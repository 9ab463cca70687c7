package com.lorreria.ziti.data

/** 睡眠时长记录（入睡/起床时间 + 总分钟 + 记录日期，备注默认为空）。 */
data class SleepRecord(
    val id: String,
    val startAt: String,
    val endAt: String,
    val minutes: Int,
    val note: String = "",
    val recordedAt: String,
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object
}
