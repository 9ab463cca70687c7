package com.lorreria.ziti.data

/** 事项列表的解码函数引用。 */
internal val decodeChecklist: (String) -> List<ChecklistMatter> = ToolsRepository.Companion::decodeChecklist
