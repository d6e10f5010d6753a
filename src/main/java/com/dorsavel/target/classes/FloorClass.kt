/*
 * Builds the ground in the constructor: a kinematic Box2D body with one solid box fixture tagged
 * as floor, plus a Rectangle centered on the same point. Nothing in this class moves it later.
 */
package com.dorsavel.target.classes

import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.dorsavel.target.CATEGORY_FLOOR
import com.dorsavel.target.GameScreen
import com.dorsavel.target.MASK_BITS_FLOOR
import com.dorsavel.target.USER_DATA_FLOOR

class FloorClass(val gameScreen: GameScreen) {
   var body: Body

   var fixture: Fixture

   var rectangle: Rectangle

   init {
      val bodyDef = BodyDef ()
      // A kinematic body is not moved by collision forces, so objects landing on it cannot push
      // it.
      bodyDef.type = BodyType.KinematicBody
      bodyDef.position.set(4f, 0.5f)
      body = gameScreen.world.createBody(bodyDef)
      val shape = PolygonShape ()
      // Half extents of 50 by 0.1 give a box 100 wide and 0.2 tall, centered at (4, 0.5).
      shape.setAsBox(50f, 0.1f)
      val fixtureDef = FixtureDef ()
      fixtureDef.shape = shape
      fixtureDef.isSensor = false
      fixtureDef.filter.categoryBits = CATEGORY_FLOOR
      fixtureDef.filter.maskBits = MASK_BITS_FLOOR
      fixture = body.createFixture(fixtureDef)
      shape.dispose()
      fixture.userData = USER_DATA_FLOOR

      rectangle = Rectangle()
      rectangle.width = 1000f
      rectangle.height = 0.2f
      // The rectangle is centered on the body: x = 4 − 500 = −496 and y = 0.5 − 0.1 = 0.4.
      rectangle.x = body.position.x - rectangle.width * 0.5f
      rectangle.y = body.position.y - rectangle.height * 0.5f
   }

}
