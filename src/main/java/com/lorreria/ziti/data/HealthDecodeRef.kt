/*
 * Exposes the companion's health decoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val decodeHealth: (String) -> List<HealthRecord> = ToolsRepository.Companion::decodeHealth
