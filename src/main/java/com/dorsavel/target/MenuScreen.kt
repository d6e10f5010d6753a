package com.dorsavel.target

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport

class MenuScreen(val gameClass: MainGameClass): Screen {
    var camera: OrthographicCamera = OrthographicCamera()
    var menuBG: Texture
    var menuStage: Stage
    var drawLoad = false

    init
    {
        // Portrait 480 x 800 with y pointing up; the stage and the background share these units.
        camera.setToOrtho(false, 480f, 800f)
        menuBG = gameClass.assetManager.get(BG_TEXTURE) as Texture
        // Stretch scaling fills the screen in both axes, distorting the image when the aspect
        // ratio differs from 480:800.
        menuStage = Stage(ScalingViewport(Scaling.stretch, camera.viewportWidth, camera.viewportHeight, camera))

        drawLoad = false
        Gdx.input.inputProcessor = menuStage
    }

    override fun show() {
    }

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        menuStage.act()
        camera.update()
        gameClass.batch.projectionMatrix = camera.combined

        if (Gdx.input.isTouched) {
            // A touch starts the game; the rest of this render call still draws the menu with the
            // batch, so only the stage may be freed here.
            gameClass.setScreen(GameScreen(gameClass))
            dispose()
        }


        gameClass.batch.begin()

        gameClass.batch.draw(menuBG, 0f, 0f, 480f, 800f)

        // menuFont is shared, so its scale is reset to 1 each frame.
        gameClass.menuFont.data.setScale(1f, 1f)

        gameClass.glyphLayout.setText(gameClass.menuFont, "Best Score: "+gameClass.highScore)
        gameClass.menuFont.color = Color.BLACK
        gameClass.menuFont.draw(gameClass.batch, gameClass.glyphLayout, 240f - gameClass.glyphLayout.width * 0.5f, 162f)

        gameClass.glyphLayout.setText(gameClass.menuFont, "Last Score: "+gameClass.lastScore)
        gameClass.menuFont.color = Color.BLACK
        gameClass.menuFont.draw(gameClass.batch, gameClass.glyphLayout, 240f - gameClass.glyphLayout.width * 0.5f, 132f)
        gameClass.batch.end()



    }

    override fun resize(width: Int, height: Int) {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun hide() {
    }

    override fun dispose()
    {
        // Runs only when dispose is called explicitly; a screen switch alone does not free the
        // stage.
        menuStage.dispose()
    }
}
