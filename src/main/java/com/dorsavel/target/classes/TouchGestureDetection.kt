package com.dorsavel.target.classes

import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import com.dorsavel.target.GameScreen

/**
 * The game screen's input: touching and dragging aims the hero, lifting the finger shoots it.
 */
class TouchGestureDetection(val gameScreen: GameScreen) : InputAdapter() {
   // Set once this screen has aimed, so lifting the finger that only tapped the menu does not shoot.
   private var aimed = false

   override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
      aim(screenX, screenY)
      return true
   }

   override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
      aim(screenX, screenY)
      return true
   }

   override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
      val heroClass = gameScreen.heroClass
      if (aimed && heroClass.readyToShoot) {
         heroClass.shoot()
         heroClass.readyToShoot = false
      }
      return true
   }

   /**
    * Screen pixels to world units, as GameScreen makes pressedLocation.
    */
   private fun aim(screenX: Int, screenY: Int) {
      aimed = true
      val worldPoint = gameScreen.camera.unproject(Vector3(screenX.toFloat(), screenY.toFloat(), 0f))
      gameScreen.heroClass.update(Vector2(worldPoint.x, worldPoint.y))
   }
}
