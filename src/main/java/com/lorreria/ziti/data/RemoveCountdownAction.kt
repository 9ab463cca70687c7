package com.lorreria.ziti.data

/** 按 id 删除重要日子。 */
internal fun removeCountdown(id: String): (MutableList<CountdownItem>) -> Unit =
    { it.removeAll(RemoveCountdownPredicate(id)) }
