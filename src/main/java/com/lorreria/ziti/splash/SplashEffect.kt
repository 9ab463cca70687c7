/*
 * Single splash event type; NavigateHome is its only case.
 */
package com.lorreria.ziti.splash

/** 开屏单次事件：**跳转首页**。 */
sealed interface SplashEffect {
    data object NavigateHome : SplashEffect
}
