/*
 * Wraps decodeChecklist from ToolsRepository.Companion as a function value and passes the text on
 * unchanged.
 */
package com.lorreria.ziti.data

private class ChecklistDecoder(private val receiver: ToolsRepository.Companion) : (String) -> List<ChecklistMatter> {
    override fun invoke(text: String): List<ChecklistMatter> = receiver.decodeChecklist(text)
}
