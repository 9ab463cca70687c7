package com.lorreria.ziti.data

/**
 * 待办清单反序列化函数类型。
 * 细节：将存储的清单字符串解码为事项列表。
 */
internal typealias ChecklistDecoder = (String) -> List<ChecklistMatter>

/** 切换事项完成状态时使用的解码器。 */
internal val checklistDecoder: ChecklistDecoder = ToolsRepository.Companion::decodeChecklist
