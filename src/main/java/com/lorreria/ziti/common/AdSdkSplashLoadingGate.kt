/*
 * Holds the one controller currently on screen so that code outside the composable can complete
 * it.
 */
package com.lorreria.ziti.common

/** 记录当前挂载的开屏加载条 controller，供外部收尾到 100% */
object AdSdkSplashLoadingGate {

    private var controller: AdSdkSplashLoadingController? = null

    fun attach(controller: AdSdkSplashLoadingController) {
        this.controller = controller
    }

    fun detach(controller: AdSdkSplashLoadingController) {
        if (this.controller === controller) {
            this.controller = null
        }
    }

    /**
     * Creates and stores a controller when none is attached.
     */
    fun sharedController(): AdSdkSplashLoadingController =
        controller ?: AdSdkSplashLoadingController().also { this.controller = it }

    fun completeTo100() {
        // Does nothing when no controller is attached.
        controller?.completeTo100()
    }
}
