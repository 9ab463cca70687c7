/*
 * Predicate matching countdown items by id, used by removeCountdown to delete them.
 */
package com.lorreria.ziti.data

internal data class RemoveCountdownPredicate(val id: String) : (CountdownItem) -> Boolean {
    override fun invoke(item: CountdownItem) = item.id == id
}
