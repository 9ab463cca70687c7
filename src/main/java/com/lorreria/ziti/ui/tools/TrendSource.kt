/*
 * Fixed set of five value kinds, numbered zero to four in declaration order.
 */
package com.lorreria.ziti.ui.tools

internal enum class TrendSource { Systolic, Diastolic, Sugar, Water, SleepHours }
