/*
 * Places the launcher and the projectile hero, then drags, aims and fires the hero. While
 * readyToShoot is true, update moves the hero to a clamped spot and findAngle turns it toward a
 * sensor body marking the firing point. update also stores the gap between the hero and that point
 * in shootStrength. shoot launches the hero along its angle at a speed proportional to that gap,
 * and restart returns it to its start spot. updateGraphics copies the body's position into the
 * sprite and into the circle that TargetClass tests for overlap.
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
import com.dorsavel.target.CATEGORY_EMPTY
import com.dorsavel.target.CATEGORY_HERO
import com.dorsavel.target.GameScreen
import com.dorsavel.target.HERO
import com.dorsavel.target.MASK_BITS_EMPTY
import com.dorsavel.target.MASK_BITS_HERO
import com.dorsavel.target.SHOOTER
import com.dorsavel.target.USER_DATA_EMPTY
import com.dorsavel.target.USER_DATA_HERO

/**
 * Multiplier from pull distance in world units to launch speed.
 */
const val SHOOT_SPEED = 8f

class HeroClass (val gameScreen: GameScreen) {
   var shooterSprite: Sprite
   var shootingPointBody: Body
   var shootingPointFixture: Fixture

   var heroBody: Body
   var heroStartPosition: Vector2
   var heroSprite: Sprite
   var heroCircle: Circle
   var heroFixture: Fixture
   var readyToShoot: Boolean
   /**
    * Ten times the distance the hero moved in the last update call.
    */
   var distance: Float = 0f
   var angle: Float = 0f
   /**
    * Straight-line distance from the hero to the firing point, set by update and read by shoot.
    */
   var shootStrength: Float = 0f

   init {
      // Стрелок
      val shooterTexture = gameScreen.gameClass.assetManager.get(SHOOTER) as Texture
      shooterSprite =Sprite(shooterTexture)
      shooterSprite.setSize(1.2f, 1.5f)
      shooterSprite.setPosition (1.5f, 0.57f)
      // Точка стрельбы
      shootingPointBody = BodyBuilder.makeBody(Vector2(shooterSprite.x + shooterSprite.width - 0.4f, shooterSprite.y + shooterSprite.width), BodyType.KinematicBody, gameScreen)
      // This is a sensor with the empty category and mask, so it marks a point without colliding.
      // With the shooter at (1.5, 0.57) and 1.2 wide, it sits at (2.3, 1.77).
      shootingPointFixture = BodyBuilder.makeCircleFixture(shootingPointBody, 0.1f, USER_DATA_EMPTY, CATEGORY_EMPTY, MASK_BITS_EMPTY, true)

      // Герой
      heroBody = BodyBuilder.makeBody(Vector2(shooterSprite.x - 0.01f, 0.67f), BodyType.DynamicBody, gameScreen)
      heroFixture = BodyBuilder.makeCircleFixture(heroBody, 0.25f, USER_DATA_HERO, CATEGORY_HERO, MASK_BITS_HERO, false)
      heroStartPosition = Vector2(heroBody.position.x, heroBody.position.y)
      val heroTexture = gameScreen.gameClass.assetManager.get(HERO) as Texture
      heroSprite =Sprite(heroTexture)
      heroSprite.setSize(0.35f, 0.5f)
      heroSprite.setOrigin(0.5f, 0.5f)
      heroSprite.setPosition (heroBody.position.x - heroSprite.width * 0.5f, heroBody.position.y - 0.06f)
      // Radius 0.25 matches the hero fixture, so overlap tests follow the physics shape.
      heroCircle = Circle(heroBody.position.x, heroBody.position.y, 0.25f)

      readyToShoot = true
   }

   fun restart() {
      readyToShoot = true
      heroBody.linearVelocity = Vector2(0f, 0f)
      heroBody.angularVelocity=0f
      // This is the same spot the constructor uses, (1.49, 0.67), with rotation cleared.
      heroBody.setTransform(Vector2(shooterSprite.x - 0.01f, 0.67f), 0f)
      updateGraphics()
   }

   fun draw() {
      heroSprite.draw(gameScreen.gameClass.batch)
      shooterSprite.draw(gameScreen.gameClass.batch)
   }

   fun update(newPosition: Vector2) {
      if (readyToShoot) {
         heroBody.setLinearVelocity(Vector2(0f, 0f))
         val position = Vector2(heroBody.position.x, heroBody.position.y)
         // Example: a newPosition of (3, 0.2) is clamped to (1.5, 0.7).
         position.x = MathUtils.clamp(newPosition.x, 0.1f, 1.5f)
         position.y = MathUtils.clamp(newPosition.y, 0.7f, 2.5f)
         distance = Vector2.dst(position.x, position.y, heroBody.position.x, heroBody.position.y) * 10f
         heroBody.setTransform(position, angle)
         // findAngle runs after the move, so the angle is taken from the new position.
         angle = findAngle()
         // Example: a hero at (1.5, 0.7) and a firing point at (2.3, 1.77) give about 1.34, which
         // shoot turns into about 10.7 units per second.
         shootStrength = Vector2.dst(shootingPointBody.position.x, shootingPointBody.position.y, heroBody.position.x, heroBody.position.y)
      }
   }

   fun updateGraphics() {
      heroSprite.setSize(0.35f, 0.5f)
      heroSprite.setOrigin(0.5f, 0.5f)
      heroSprite.setPosition (heroBody.position.x - heroSprite.width * 0.5f, heroBody.position.y - heroSprite.height * 0.5f)
      heroCircle.set(heroBody.position.x, heroBody.position.y, 0.25f)
   }

   fun shoot() {
      val angle = heroBody.angle
      // findAngle set the body angle, so this velocity points from the hero toward the firing
      // point.
      heroBody.setLinearVelocity(MathUtils.cos(angle) * shootStrength * SHOOT_SPEED,  MathUtils.sin(angle) * shootStrength * SHOOT_SPEED)
   }

   fun findAngle(): Float {
      val vector = shootingPointBody.position.sub (heroBody.position)
      // angleRad returns the direction of the hero-to-point vector in radians, counterclockwise
      // from the x axis, and the body is rotated to match it.
      val angle = vector.angleRad()
      heroBody.setTransform(heroBody.position, angle)
      return angle
   }

}
