/*
 * A preset size card; FontScaleSpec.SIZE_CARDS lists the six instances.
 */
package com.lorreria.ziti.data

data class SizeCard(
    val name: String,
    val percent: Int,
    val multiple: String
)
