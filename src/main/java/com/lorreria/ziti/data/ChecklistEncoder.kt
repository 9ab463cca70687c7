/*
 * Wraps encodeChecklist from ToolsRepository.Companion as a function value that turns a checklist
 * list into text.
 */
package com.lorreria.ziti.data

private class ChecklistEncoder(private val receiver: ToolsRepository.Companion) : (List<ChecklistMatter>) -> String {
    override fun invoke(list: List<ChecklistMatter>): String = receiver.encodeChecklist(list)
}
