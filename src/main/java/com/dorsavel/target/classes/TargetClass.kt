/*
 * Runs one target: a box platform sliding up and down between Y_MIN and Y_MAX, with a heavy mummy
 * box kept on top of it. The constructor builds both bodies and picks a random vertical speed and
 * direction. Each update call steps the platform, reverses it at the limits, checks whether the
 * hero's circle touches the mummy, and then snaps the mummy and sprites to the platform. On a hit
 * it raises the score, resets the hero, sets delete and writes gameScreen.lastX.
 */
package com.dorsavel.target.classes

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Circle
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType
import com.badlogic.gdx.physics.box2d.Fixture
import com.dorsavel.target.CATEGORY_MUMMY
import com.dorsavel.target.CATEGORY_PLATFORM
import com.dorsavel.target.GameScreen
import com.dorsavel.target.MASK_BITS_MUMMY
import com.dorsavel.target.MASK_BITS_PLATFORM
import com.dorsavel.target.MUMMY
import com.dorsavel.target.PLATFORM
import com.dorsavel.target.USER_DATA_MUMMY
import com.dorsavel.target.USER_DATA_PLATFORM

const val PLATFORM_HALF_WIDTH = 0.5f

const val PLATFORM_HALF_HEIGHT = 0.5f

const val MUMMY_HALF_WIDTH = 0.35f

const val MUMMY_HALF_HEIGHT = 0.35f

const val MUMMY_OFFSET = 0.875f

const val Y_MIN = 0.6f

const val Y_MAX = 2.7f

const val MAX_SPEED = 0.07f

const val MIN_SPEED = 0.01f

class TargetClass(startPosition: Vector2, val gameScreen: GameScreen) {
   var platformSprite: Sprite
   var platformBody: Body
   var platformFixture: Fixture
   var mummySprite: Sprite
   var mummyBody: Body
   var mummyFixture: Fixture
   var mummyCircle: Circle
   var speed: Float
   /**
    * Set to true on a hit; nothing in this class sets it back to false.
    */
   var delete: Boolean

   init {
      val platformTexture = gameScreen.gameClass.assetManager.get(PLATFORM) as Texture
      platformSprite = Sprite(platformTexture)
      platformBody = BodyBuilder.makeBody(Vector2(startPosition.x, startPosition.y), BodyType.KinematicBody, gameScreen)
      platformFixture = BodyBuilder.makeRectangleFixture(platformBody, PLATFORM_HALF_WIDTH, PLATFORM_HALF_HEIGHT, USER_DATA_PLATFORM, CATEGORY_PLATFORM, MASK_BITS_PLATFORM, false)

      val mummyTexture = gameScreen.gameClass.assetManager.get(MUMMY) as Texture
      mummySprite = Sprite(mummyTexture)
      mummyBody = BodyBuilder.makeBody(Vector2(platformBody.position.x, platformBody.position.y + 0.35f), BodyType.DynamicBody, gameScreen)
      mummyFixture = BodyBuilder.makeRectangleFixture(mummyBody, MUMMY_HALF_WIDTH, MUMMY_HALF_HEIGHT, USER_DATA_MUMMY, CATEGORY_MUMMY, MASK_BITS_MUMMY, false)
      mummyFixture.density = 50f
      // Box2D does not recompute mass when a fixture's density changes, so resetMassData is needed
      // for the density of 50 to take effect.
      mummyBody.resetMassData()

      mummyCircle = Circle(mummyBody.position.x, mummyBody.position.y, 0.7f)
      // This call also replaces the 0.7 radius above with MUMMY_HALF_WIDTH before the first
      // overlap test.
      updateGraphics()
      speed = MathUtils.random(MIN_SPEED, MAX_SPEED)
      // random returns a positive value in [0.01, 0.07], so this step only picks the sign: 0.04
      // stays 0.04 or becomes −0.04.
      if (MathUtils.randomBoolean()) {
         speed = Math.abs(speed)
      } else {
         speed = -speed
      }
      delete = false
   }

   fun draw() {
      platformSprite.draw(gameScreen.gameClass.batch)
      mummySprite.draw(gameScreen.gameClass.batch)
   }

   fun update() {
      platformBody.setTransform(Vector2(platformBody.position.x, platformBody.position.y + speed), 0f)
      // The limits are checked after the move, so the platform can overshoot by up to one step: at
      // y 2.68 with speed 0.05 it reaches 2.73 and then turns back.
      if (platformBody.position.y >= Y_MAX) {
         speed = -speed
      }
      if (platformBody.position.y <= Y_MIN) {
         speed = Math.abs(speed)
      }
      if (mummyCircle.overlaps(gameScreen.heroClass.heroCircle)) {
         gameScreen.score++
         gameScreen.heroClass.restart()
         delete = true
         // A lastX of exactly 0 is handled apart from later hits: the first hit only records this
         // platform's x, while later hits call makeNewTarget before recording it.
         if (gameScreen.lastX == 0.0f) {
            gameScreen.lastX = platformBody.position.x
         } else {
            gameScreen.makeNewTarget()
            gameScreen.lastX = platformBody.position.x
         }
      }
      // Each step places the mummy 0.875 above the platform center, higher than the 0.35 used in
      // the constructor, and resets its rotation.
      mummyBody.setTransform(Vector2(platformBody.position.x, platformBody.position.y + MUMMY_OFFSET), 0f)
      updateGraphics()
   }

   fun updateGraphics() {
      platformSprite.setSize(2f * PLATFORM_HALF_WIDTH, 2f * PLATFORM_HALF_HEIGHT)
      platformSprite.setOrigin(0.5f, 0.5f)
      platformSprite.setPosition(platformBody.position.x - platformSprite.width * 0.5f, platformBody.position.y - platformSprite.height * 0.5f + 0.06f)
      mummySprite.setSize(2f * MUMMY_HALF_WIDTH, 2f * MUMMY_HALF_HEIGHT)
      mummySprite.setOrigin(0.5f, 0f)
      mummySprite.setPosition(mummyBody.position.x - mummySprite.width * 0.5f, mummyBody.position.y - mummySprite.height * 0.5f)
      // The overlap radius is the mummy's half-width.
      mummyCircle.set(mummyBody.position.x, mummyBody.position.y, MUMMY_HALF_WIDTH)
   }

}
