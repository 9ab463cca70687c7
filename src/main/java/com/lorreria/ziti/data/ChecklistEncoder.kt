/*
 * Wraps encodeChecklist from ToolsRepository.Companion as a function value that turns a checklist
 * list into text.
 */
package com.lorreria.ziti.data

private class ChecklistEncoderImpl(private val receiver: ToolsRepository.Companion) : (List<ChecklistMatter>) -> String {
    override fun invoke(list: List<ChecklistMatter>): String = receiver.encodeChecklist(list)
}

/**
 * 待办清单序列化函数类型。
 * 细节：将事项列表编码为字符串，供仓库写入 DataStore。
 */
internal typealias ChecklistEncoder = (List<ChecklistMatter>) -> String

/** 切换事项完成状态时使用的编码器。 */
internal val checklistEncoder: ChecklistEncoder = ToolsRepository.Companion::encodeChecklist
