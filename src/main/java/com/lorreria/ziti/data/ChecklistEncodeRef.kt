/*
 * Exposes the companion's checklist encoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val encodeChecklist: (List<ChecklistMatter>) -> String = ToolsRepository.Companion::encodeChecklist
