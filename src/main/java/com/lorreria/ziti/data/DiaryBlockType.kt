/*
 * Distinguishes the two kinds of diary block, written text and an image.
 */
package com.lorreria.ziti.data

enum class DiaryBlockType {
    Text,
    Image,
}
