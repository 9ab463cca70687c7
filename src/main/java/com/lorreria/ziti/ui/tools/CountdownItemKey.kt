/*
 * Supplies a countdown item's id as its lazy list item key.
 */
package com.lorreria.ziti.ui.tools

import com.lorreria.ziti.data.CountdownItem

internal object CountdownItemKey : (CountdownItem) -> Any {
    override fun invoke(item: CountdownItem): Any = item.id
}
