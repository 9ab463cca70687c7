/*
 * Exposes the companion's sleep decoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val decodeSleep: (String) -> List<SleepRecord> = ToolsRepository.Companion::decodeSleep
