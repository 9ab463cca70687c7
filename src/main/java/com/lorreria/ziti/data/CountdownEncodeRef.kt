/*
 * Exposes the companion's countdown encoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val encodeCountdowns: (List<CountdownItem>) -> String = ToolsRepository.Companion::encodeCountdowns
