/*
 * Creates Box2D bodies in the screen's world and attaches circle or box fixtures to them. A caller
 * first gets a body from makeBody and then passes it to one of the fixture makers. Each fixture
 * maker builds a throwaway definition and shape, and sets the collision filter bits, the sensor
 * flag and a string tag as user data.
 */
package com.dorsavel.target.classes

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType
import com.badlogic.gdx.physics.box2d.CircleShape
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.dorsavel.target.GameScreen

class BodyBuilder {
   companion object {
      fun makeBody (position: Vector2, bodyType: BodyType, gameScreen: GameScreen) : Body {
         val bodyDef = BodyDef ()
         bodyDef.type = bodyType
         bodyDef.position.set(position.x, position.y)
         return gameScreen.world.createBody(bodyDef)
      }

      fun makeCircleFixture (body: Body, radius: Float, userData: String, category: Short, maskbits: Short, isSensor: Boolean) : Fixture {
         val fixtureDef = FixtureDef ()
         val shape = CircleShape ()
         shape.radius = radius
         fixtureDef.shape = shape
         fixtureDef.isSensor = isSensor
         fixtureDef.density = 5f
         fixtureDef.filter.categoryBits = category
         fixtureDef.filter.maskBits  = maskbits
         val fixture = body.createFixture(fixtureDef)
         // Box2D copies the shape into the fixture when it is created, so the native shape can be
         // freed here without affecting the fixture.
         shape.dispose()
         fixture.userData = userData
         return fixture
      }

      fun makeRectangleFixture(body: Body, hx: Float, hy: Float, userData: String, category: Short, maskbits: Short, isSensor: Boolean) : Fixture {
         val fixtureDef = FixtureDef ()
         val shape = PolygonShape ()
         // setAsBox takes half extents, so hx = 0.5 gives a box 1 unit wide.
         shape.setAsBox(hx, hy)
         fixtureDef.shape = shape
         fixtureDef.isSensor = isSensor
         // No density is set here, so box fixtures keep the FixtureDef default; TargetClass raises
         // the mummy's density afterwards.
         fixtureDef.filter.categoryBits = category
         fixtureDef.filter.maskBits  = maskbits
         val fixture = body.createFixture(fixtureDef)
         shape.dispose()
         fixture.userData = userData
         return fixture
      }
   }
}
