/*
 * Removes every health record whose id matches, changing the given list in place.
 */
package com.lorreria.ziti.data

internal data class RemoveHealthAction(val id: String) : (MutableList<HealthRecord>) -> Unit {
    override fun invoke(items: MutableList<HealthRecord>) {
        items.removeAll(RemoveHealthPredicate(id))
    }
}
