/*
 * Matches health records by id; removeHealth wraps it in an action that removes all matches.
 */
package com.lorreria.ziti.data

internal data class RemoveHealthPredicate(val id: String) : (HealthRecord) -> Boolean {
    override fun invoke(record: HealthRecord) = record.id == id
}

/** 按 id 删除健康记录。 */
internal fun removeHealth(id: String): (MutableList<HealthRecord>) -> Unit = RemoveHealthAction(id)
