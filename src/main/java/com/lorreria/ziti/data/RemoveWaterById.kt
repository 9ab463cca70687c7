/*
 * Removes, in place, every water record whose id matches; an unknown id changes nothing.
 */
package com.lorreria.ziti.data

internal class RemoveWaterById(private val id: String) : Function1<MutableList<WaterRecord>, Unit> {
    override fun invoke(list: MutableList<WaterRecord>) {
        list.removeAll { r -> r.id == id }
    }
}
