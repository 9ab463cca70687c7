/*
 * One piece of diary content tagged by type; text and imagePath both default to empty strings.
 */
package com.lorreria.ziti.data

data class DiaryBlock(
    val type: DiaryBlockType,
    val text: String = "",
    val imagePath: String = "",
)
