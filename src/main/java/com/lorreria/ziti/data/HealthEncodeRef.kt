/*
 * Exposes the companion's health encoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val encodeHealth: (List<HealthRecord>) -> String = ToolsRepository.Companion::encodeHealth
