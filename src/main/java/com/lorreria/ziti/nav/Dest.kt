/*
 * Holds navigation route patterns and builders that fill their placeholders; tool and toolList use
 * the enum name, and huangLi(1, 0, 5) yields huangli/1/0/5.
 */
package com.lorreria.ziti.nav

import com.lorreria.ziti.data.ToolId

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object Dest {
    const val Main = "main"
    const val Tool = "tool/{toolId}"
    const val ToolList = "tool/{toolId}/list"
    const val HuangLi = "huangli/{year}/{month0}/{day}"
    const val Web = "web/{encodedUrl}/{encodedTitle}"
    const val About = "about"
    const val Feedback = "feedback"

    fun tool(id: ToolId) = "tool/${id.name}"
    fun toolList(id: ToolId) = "tool/${id.name}/list"
    fun huangLi(year: Int, month0: Int, day: Int): String = "huangli/$year/$month0/$day"

    /**
     * Encodes url and title as UTF-8 so slashes stay inside one path segment; spaces become plus
     * signs.
     */
    fun web(url: String, title: String): String =
        "web/${URLEncoder.encode(url, StandardCharsets.UTF_8.name())}" +
            "/${URLEncoder.encode(title, StandardCharsets.UTF_8.name())}"
}
