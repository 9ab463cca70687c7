/*
 * Exposes the companion's diary decoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val decodeDiary: (String) -> List<DiaryEntry> = ToolsRepository.Companion::decodeDiary
