/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.lorreria.ziti.ui.tools

private object DiaryNullContentType : (Any?) -> Nothing? {
    override fun invoke(ignored: Any?): Nothing? = null
}
