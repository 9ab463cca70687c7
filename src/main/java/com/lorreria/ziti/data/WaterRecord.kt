package com.lorreria.ziti.data

/**
 * 饮水记录模型。
 * 细节：保存饮水毫升和饮水时间。
 * 示例：WaterRecord(id="w1", ml=250, recordedAt="11:40")，createdAt 默认为当前时间。
 */
data class WaterRecord(
    val id: String,
    val ml: Int,
    val recordedAt: String,
    val createdAt: Long = System.currentTimeMillis(),
) {
    companion object
}
