/*
 * Android entry point for the game: on creation it hands a new MainGameClass to libGDX's Android
 * backend with default configuration.
 */
package com.dorsavel.target

import android.os.Bundle

import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

class GameActivity : AndroidApplication() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(MainGameClass(), AndroidApplicationConfiguration())
    }
}
