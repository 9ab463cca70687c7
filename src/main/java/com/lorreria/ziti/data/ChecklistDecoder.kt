/*
 * Wraps decodeChecklist from ToolsRepository.Companion as a function value and passes the text on
 * unchanged.
 */
package com.lorreria.ziti.data

private class ChecklistDecoderImpl(private val receiver: ToolsRepository.Companion) : (String) -> List<ChecklistMatter> {
    override fun invoke(text: String): List<ChecklistMatter> = receiver.decodeChecklist(text)
}

/**
 * 待办清单反序列化函数类型。
 * 细节：将存储的清单字符串解码为事项列表。
 */
internal typealias ChecklistDecoder = (String) -> List<ChecklistMatter>

/** 切换事项完成状态时使用的解码器。 */
internal val checklistDecoder: ChecklistDecoder = ToolsRepository.Companion::decodeChecklist
