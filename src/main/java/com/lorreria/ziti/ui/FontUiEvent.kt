/*
 * One-shot UI signals: permission request, applied percent, or toast text.
 */
package com.lorreria.ziti.ui

sealed interface FontUiEvent {
    data object RequestWriteSettings : FontUiEvent
    data class AppliedSuccess(val percent: Int) : FontUiEvent
    data class Toast(val message: String) : FontUiEvent
}
