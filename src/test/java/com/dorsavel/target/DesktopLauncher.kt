package com.dorsavel.target

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

/**
 * Starts the game on libGDX's desktop backend, doing here what GameActivity does on Android.
 */
object DesktopLauncher {
    fun config() = Lwjgl3ApplicationConfiguration().apply {
        setTitle("Target")
        setWindowedMode(800, 400)
        setForegroundFPS(60)
    }

    @JvmStatic
    fun main(args: Array<String>) {
        Lwjgl3Application(MainGameClass(), config())
    }
}
