/*
 * Forwards this image view's own animation start and end callbacks to an optional listener, so the
 * code that starts an animation on it learns when the animation begins and finishes. The listener
 * receives whatever animation the view currently holds.
 */
package com.lorreria.weather.feature.support.lib.view.swiperefresh

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation

import androidx.appcompat.widget.AppCompatImageView

class MyCircleImageView : AppCompatImageView{

    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {}
    /**
     * Null until setAnimationListener is called; passing null later stops the forwarding.
     */
    private var mListener: Animation.AnimationListener? = null

    fun setAnimationListener(listener: Animation.AnimationListener?) {
        mListener = listener
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        // Runs after the superclass handling and does nothing when no listener is set.
        mListener?.onAnimationStart(animation)
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        mListener?.onAnimationEnd(animation)
    }
}
