/*
 * Exposes the checklist encoder again under the matter name as a function.
 */
package com.lorreria.ziti.data

internal val encodeMatters: (List<ChecklistMatter>) -> String = ToolsRepository.Companion::encodeChecklist
