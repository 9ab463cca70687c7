/*
 * Exposes the companion's diary encoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val encodeDiary: (List<DiaryEntry>) -> String = ToolsRepository.Companion::encodeDiary
