/*
 * Removes, in place, every sleep record whose id matches, so duplicate ids all go.
 */
package com.lorreria.ziti.data

internal class RemoveSleepById(private val id: String) : Function1<MutableList<SleepRecord>, Unit> {
    override fun invoke(list: MutableList<SleepRecord>) {
        list.removeAll { r -> r.id == id }
    }
}
