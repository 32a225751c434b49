/*
 * Defines a two-method contract for reacting to start and stop events.
 */
package app.lifecycle

/**
 * 生命周期监听
 */
interface LifecycleListener {

    fun onStart()



    fun onStop()
}
