package com.dorsavel.target.classes

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType
import com.dorsavel.target.CATEGORY_WALL
import com.dorsavel.target.GameScreen
import com.dorsavel.target.MASK_BITS_WALL
import com.dorsavel.target.USER_DATA_WALL
import com.dorsavel.target.VIEWPORT_HEIGHT
import com.dorsavel.target.VIEWPORT_WIDTH

/**
 * Static walls just outside the top and the left edge of the 8 x 4 field keep the shot hero in
 * play; the open right edge and the floor end a missed shot.
 */
class WallClass(val gameScreen: GameScreen) {
   var topWall: Body
   var leftWall: Body

   init {
      topWall = BodyBuilder.makeBody(Vector2(VIEWPORT_WIDTH * 0.5f, VIEWPORT_HEIGHT + WALL_HALF_THICKNESS), BodyType.StaticBody, gameScreen)
      BodyBuilder.makeRectangleFixture(topWall, VIEWPORT_WIDTH * 0.5f, WALL_HALF_THICKNESS, USER_DATA_WALL, CATEGORY_WALL, MASK_BITS_WALL, false)
      leftWall = BodyBuilder.makeBody(Vector2(-WALL_HALF_THICKNESS, VIEWPORT_HEIGHT * 0.5f), BodyType.StaticBody, gameScreen)
      BodyBuilder.makeRectangleFixture(leftWall, WALL_HALF_THICKNESS, VIEWPORT_HEIGHT * 0.5f, USER_DATA_WALL, CATEGORY_WALL, MASK_BITS_WALL, false)
   }

   /**
    * Puts a shot hero back once it has left the field past the right edge or below the floor, or
    * has come to rest (Box2D put it to sleep) without hitting a target.
    */
   fun update() {
      val heroClass = gameScreen.heroClass
      val position = heroClass.heroBody.position
      if (!heroClass.readyToShoot && (position.x > VIEWPORT_WIDTH || position.y < 0f || !heroClass.heroBody.isAwake)) {
         heroClass.restart()
      }
   }
}

private const val WALL_HALF_THICKNESS = 0.25f
