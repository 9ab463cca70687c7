/*
 * Exposes the companion's countdown decoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val decodeCountdowns: (String) -> List<CountdownItem> = ToolsRepository.Companion::decodeCountdowns
