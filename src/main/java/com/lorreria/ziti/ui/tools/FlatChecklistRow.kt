/*
 * Holds one checklist item flattened together with its parent matter's identity and title.
 */
package com.lorreria.ziti.ui.tools

data class FlatChecklistRow(
    val matterId: String,
    val matterTitle: String,
    val itemId: String,
    val itemTitle: String,
    val done: Boolean,
    val recordedAt: String
)
