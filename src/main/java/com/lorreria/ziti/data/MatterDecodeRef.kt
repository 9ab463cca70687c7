/*
 * Exposes the checklist decoder again under the matter name as a function.
 */
package com.lorreria.ziti.data

internal val decodeMatters: (String) -> List<ChecklistMatter> = ToolsRepository.Companion::decodeChecklist
