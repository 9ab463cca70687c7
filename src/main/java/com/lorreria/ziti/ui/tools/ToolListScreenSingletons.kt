/*
 * Holds three composable lambdas as fields of one object, so each is built once, when the object
 * is first used, and then shared. Each field forwards the scope, composer and changed flags
 * unchanged to a matching top-level function, and is cast to a Function3 for callers.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holder for the static composable lambdas of the tool list screen, each registered under a fixed group key.
// Named apart from ComposableSingletons$ToolListScreenKt, the class the Compose compiler itself makes.
@Suppress("UNCHECKED_CAST")
internal object ToolListScreenSingletons {
    /**
     * Takes a ColumnScope receiver, so it fits column-style content slots.
     */
    internal val trendListBody: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-348079870, false) { scope: ColumnScope, composer: Composer, changed: Int ->
            trendListBodyContent(scope, composer, changed)
        } as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * Takes a LazyItemScope, for use as lazy list item content.
     */
    internal val listFeedItemWhenEmpty: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-2002645254, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
            listFeedItemWhenEmptyContent(scope, composer, changed)
        } as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Same shape as the field above, but with its own key and target function.
     */
    internal val listFeedItemWhenFilled: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1774560408, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
            listFeedItemWhenFilledContent(scope, composer, changed)
        } as Function3<LazyItemScope, Composer, Int, Unit>
}

/*
 * The three lambdas of ToolListScreen.kt are empty: Trend's scaffold body and the two list_feed
 * items, so their bodies emit nothing.
 */
internal fun trendListBodyContent(scope: ColumnScope, composer: Composer, changed: Int) = Unit

internal fun listFeedItemWhenEmptyContent(scope: LazyItemScope, composer: Composer, changed: Int) = Unit

internal fun listFeedItemWhenFilledContent(scope: LazyItemScope, composer: Composer, changed: Int) = Unit
