/*
 * A delete callback bound to one countdown item that removes it by id through ToolsViewModel.
 */
package com.lorreria.ziti.ui.tools

import com.lorreria.ziti.data.CountdownItem

internal class CountdownDeleteAction(private val viewModel: ToolsViewModel, private val item: CountdownItem) : () -> Unit {
    override fun invoke() {
        viewModel.removeCountdown(item.id)
    }
}
