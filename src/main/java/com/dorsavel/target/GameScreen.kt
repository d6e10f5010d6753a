/*
 * Runs one timed round of a libGDX Box2D shooting game. The constructor builds two cameras, a
 * gravity world, the hero, four targets, walls and touch input, and render then drives every
 * frame. Each frame steps physics, reads touch and the countdown, updates the hero, targets and
 * walls, and removes finished targets with their bodies. It then draws the background, HUD
 * numbers, a bow string and the sprites. When the 30-second timer runs out, gameOver stores the
 * score, swaps in a fresh GameScreen and disposes this one on a later frame.
 */
package com.dorsavel.target

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.ScalingViewport
import com.dorsavel.target.classes.FloorClass
import com.dorsavel.target.classes.HeroClass
import com.dorsavel.target.classes.TargetClass
import com.dorsavel.target.classes.TouchGestureDetection
import com.dorsavel.target.classes.WallClass
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.Manifold

/**
 * World units: the game camera and stage span 8 by 4, a 2:1 view.
 */
const val VIEWPORT_WIDTH = 8f
const val VIEWPORT_HEIGHT = 4f
const val USER_DATA_FLOOR = "floor"
const val USER_DATA_WALL = "mummy"
const val USER_DATA_SHOOT = "shoot"
const val USER_DATA_HERO = "hero"
const val USER_DATA_PLATFORM = "platfom"
const val USER_DATA_MUMMY = "mummy"
const val USER_DATA_EMPTY = "empty"

/**
 * Category bits say what a fixture is. Box2D lets two fixtures collide only if each one's category
 * shares a bit with the other's mask. Here FLOOR is bit 0 (1), SHOOT bit 1 (2), HERO bit 2 (4) and
 * PLATFORM bit 3 (8).
 */
const val CATEGORY_SHOOT:Short = 2 // 0000010
const val CATEGORY_FLOOR:Short = 1 // 0000001
const val CATEGORY_HERO:Short = (0x01 shl 2).toShort() // 0000 100
const val CATEGORY_PLATFORM:Short = (0x01 shl 3).toShort() // 000 1000
/**
 * These three set several bits at once: 22 is bits 1, 2 and 4, 153 is bits 0, 3, 4 and 7, and 50
 * is bits 1, 4 and 5. So each matches any mask holding any one of those bits.
 */
const val CATEGORY_MUMMY:Short = 22 // 001 0110
const val CATEGORY_EMPTY:Short = 153 // 1001 1001
const val CATEGORY_WALL:Short = 50 // 11 0010

/**
 * Mask bits list the categories a fixture accepts. They are plain vals computed at startup, not
 * const.
 */
val MASK_BITS_SHOOT: Short = 0x01 // 0000001
val MASK_BITS_FLOOR: Short = ((0x01 shl 1) or (0x01 shl 2)).toShort() // 0000110
/**
 * 23 or 50 gives 55, which is bits 0, 1, 2, 4 and 5. For example, hero against floor: floor
 * category 1 AND 55 is 1, and hero category 4 AND floor mask 6 is 4. Both are non-zero, so they
 * collide.
 */
val MASK_BITS_HERO: Short = (23 or 0x32).toShort() // 0011 0111
val MASK_BITS_PLATFORM: Short = (1 shl 1 or (1 shl 2) or (1 shl 3) or (1 shl 4)).toShort() // 0001 1110
val MASK_BITS_MUMMY: Short = (0x01 shl 3).toShort() // 0 0010 00
val MASK_BITS_EMPTY: Short = ((0x01 shl 7) or (0x01 shl 4) or (0x01 shl 3) or 0x01).toShort() // 1001 1001
/**
 * Infix shl and or have equal precedence and group left to right, so this is (4) or 8 = 12.
 * Likewise the platform mask above is 2 or 4 or 8 or 16 = 30.
 */
val MASK_BITS_WALL: Short = (1 shl 2 or (1 shl 3)).toShort() // 0000 1100

const val debug = false

/**
 * Owns this round's physics world, cameras and renderers. gameClass supplies the shared
 * SpriteBatch, the asset manager, number drawing and the saved scores.
 */
class GameScreen(val gameClass : MainGameClass) : Screen {

    /**
     * Game logic
     */
    var beginPlay:Boolean = false
    /**
     * World-unit camera for the background, the sprites and the bow string; touch points are also
     * unprojected through it.
     */
    var camera: OrthographicCamera
    /**
     * HUD camera in an 800 by 400 space, so HUD draw positions such as (110, 370) are in those
     * units.
     */
    var uiCamera: OrthographicCamera
    var uiViewport: FitViewport
    var world: World
    var debugRenderer: Box2DDebugRenderer
    var gameStage:Stage
    var shapeRenderer: ShapeRenderer
    var canPlay:Boolean = false
    var floorClass: FloorClass
    /**
     * Seconds left in the round. It is set to 30 in init, lowered by frame time in render and
     * clamped at zero.
     */
    var gameTimer: Float = 0f
    var heroClass: HeroClass
    /**
     * Assigned in init before any frame runs, which is why the !! accesses below do not throw.
     */
    var targetArray: Array<TargetClass>? = null
    /**
     * X position used by makeNewTarget; init leaves it at 0.
     */
    var lastX:Float =0f
    /**
     * gameOver copies it to gameClass.lastScore and compares it with the high score.
     */
    var score:Int = 0
    var walls: WallClass

    /**
     * Last touch point in world units. A new Vector3 replaces it on every frame the screen is
     * touched.
     */
    var pressedLocation: Vector3

    /**
     * Init
     */
    init {

        // Camera
        camera = OrthographicCamera()
        // y points up with the origin at bottom-left, covering 0..8 by 0..4.
        camera.setToOrtho(false, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)//4:2
        camera.update()

        // UI camera
        uiCamera = OrthographicCamera()
        uiCamera.setToOrtho(false, 800f, 400f)
        uiViewport = FitViewport(VIEWPORT_WIDTH, VIEWPORT_HEIGHT, uiCamera)
        uiCamera.update()

        // WORLD
        world = World(Vector2(0f,-9.8f), true)
         debugRenderer = Box2DDebugRenderer()

        // STAGE
        gameStage= Stage(ScalingViewport(Scaling.stretch, camera.viewportWidth,camera.viewportHeight, camera))

        // Renderer
        shapeRenderer = ShapeRenderer()

        // Variables
        canPlay = true
        // The helpers receive this screen while init is still running. They can only rely on
        // fields assigned above their own line, such as world, camera and gameStage.
        floorClass = FloorClass(this)
        // All four listener callbacks are empty, so contacts raise no game events here.
        makeContactListener()
        gameTimer = 30f

        // HERO CLASS
        heroClass = HeroClass(this)


        // Four starting targets at y = 2, spread from x = 3.9 to 7.3 across the right half of the
        // view.
        targetArray = Array<TargetClass>()
        targetArray!!.add(TargetClass(Vector2(3.9f,2f), this ))
        targetArray!!.add(TargetClass(Vector2(5f,2f), this ))
        targetArray!!.add(TargetClass(Vector2(6.1f,2f), this ))
        targetArray!!.add(TargetClass(Vector2(7.3f,2f), this ))
        lastX = 0f

        // Wall Class
        walls = WallClass(this)

        // Touch Screen Code
        Gdx.input.setInputProcessor(TouchGestureDetection(this))

        pressedLocation = Vector3()
    }

    override fun show() {

    }

    override fun render(delta: Float) {
        // Only the color buffer is cleared.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)//clean screen
        // A fixed 1/60 s step with 6 velocity and 2 position iterations, whatever delta is.
        // Physics speed therefore follows the frame rate; at 30 fps it runs at half speed.
        world.step(1 / 60f, 6, 2)//go to another frame

        camera.update()
        uiCamera.update()
        gameStage.act()

        //Tap to play
        if(Gdx.input.justTouched()) {
            // Only ever flips from false to true. A new round gets a new GameScreen, which starts
            // false again.
            if(!beginPlay) {
                beginPlay = true
            }
        }

        //Touch Screen
        if(Gdx.input.isTouched){
                // Gdx.input reports pixels with y pointing down. unproject turns them into world
                // units with y up, so a touch at the screen centre becomes (4, 2).
                pressedLocation= Vector3(Gdx.input.x.toFloat(),Gdx.input.y.toFloat(),0f)
                camera.unproject(pressedLocation)
        }


        // Timer
        gameTimer -= Gdx.graphics.deltaTime
        // Clamping keeps the HUD from showing negative time. gameOver runs here, yet the rest of
        // render still finishes on this screen.
        if(gameTimer <= 0f) {
            gameTimer = 0f
            gameOver()
        }

        //GameLogic
        heroClass.updateGraphics()
         // An explicit iterator lets finished targets be removed while the loop walks the array.
         val  it: MutableIterator<TargetClass> = targetArray!!.iterator()
        while (it.hasNext()){
            val tc: TargetClass = it.next()
            tc.update()
            if (tc.delete) {
                // Both bodies are destroyed here, after world.step has returned. Box2D forbids
                // destroying bodies while the world is locked inside a step.
                world.destroyBody(tc.platformBody)
                world.destroyBody(tc.mummyBody)
                it.remove()
            }
        }

        walls.update()
        //end GameLogic

        gameClass.batch.begin()
        gameClass.batch.projectionMatrix = camera.combined
        // The background texture is stretched over the whole 8 by 4 world area.
        gameClass.batch.draw(gameClass.assetManager.get(BG_TEXTURE) as Texture, 0f, 0f, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)//whole screen
        gameClass.batch.end()


        gameClass.batch.begin()
        // HUD pass: every position and size here is in uiCamera's 800 by 400 units.
        gameClass.batch.projectionMatrix = uiCamera.combined
        gameClass.batch.draw(gameClass.assetManager.get(MUMMY) as Texture, 20f, 330f,50f,50f)
        gameClass.batch.draw(gameClass.assetManager.get(MEDAL) as Texture, 42f, 330f,25f,25f)

        gameClass.drawNumber(110f, 370f, Color.BLACK, gameClass.highScore.toString())//high score
        gameClass.drawNumber(370f, 388f, Color.BLACK, gameClass.formatTimer(gameTimer))//timer
        gameClass.drawNumber(510f, 388f, Color.BLACK, score.toString())//score
        gameClass.batch.end()

        ////bow rendering
        gameClass.batch.projectionMatrix = camera.combined
        // One string segment is drawn before the sprites so they cover it, and one after so it
        // covers them.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
        // Takes the batch projection, just set to camera.combined, so the line is drawn in world
        // units.
        shapeRenderer.projectionMatrix = gameClass.batch.projectionMatrix
        // The string appears only while the hero body is at or left of the shooting point.
        if(heroClass.heroBody.position.x <=heroClass.shootingPointBody.position.x) {
            // A 0.05-unit-thick band between points offset slightly from the two bodies'
            // positions.
            shapeRenderer.rectLine(
                heroClass.shootingPointBody.position.x + 0.1f,
                heroClass.shootingPointBody.position.y - 0.05f,
                heroClass.heroBody.position.x - 0.1f,
                heroClass.heroBody.position.y - 0.1f,
                0.05f,
                Color.BLACK, Color.BLACK
            )
        }
        shapeRenderer.end()

        gameClass.batch.begin()
        gameClass.batch.projectionMatrix = camera.combined
        for (tc in targetArray!!) {
            tc.draw()
        }
        heroClass.draw()
        gameClass.batch.end()

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
        shapeRenderer.projectionMatrix = gameClass.batch.projectionMatrix
        if(heroClass.heroBody.position.x <=heroClass.shootingPointBody.position.x) {
            // Same band as the first, but it starts 0.2 units further left and 0.03 higher at the
            // shooting point.
            shapeRenderer.rectLine(
                heroClass.shootingPointBody.position.x - 0.1f,
                heroClass.shootingPointBody.position.y - 0.02f,
                heroClass.heroBody.position.x - 0.1f,
                heroClass.heroBody.position.y - 0.1f,
                0.05f, Color.BLACK, Color.BLACK
            )
        }
        shapeRenderer.end()
    }

    fun makeNewTarget() {
    // Places the target at (lastX, 2). With lastX still 0 from init, it lands at the left edge.
    targetArray!!.add(TargetClass(Vector2(lastX,2f), this ))
    }

    fun gameOver(){
        //when the game is over save the results and restart the scene
        gameClass.lastScore = score
        // Because of >=, a tie also writes the high score, which leaves it unchanged.
        if(score>=gameClass.highScore) {
            gameClass.highScore = score
        }
        // Saved after both score fields are updated, so the stored values include this round.
        gameClass.savePrefs()
        // The fresh GameScreen builds a new world and starts with a full 30-second timer.
        gameClass.screen = GameScreen(gameClass)
        // The rest of this frame still runs on this screen, so it is freed before the next one.
        Gdx.app.postRunnable { dispose() }
        }

    override fun resize(width: Int, height: Int) {
    }

    override fun pause() {
    }

    override fun resume() {
        }

    override fun hide() {
    }

    /**
     * Frees only what this screen created; the batch and assets stay with gameClass.
     */
    override fun dispose() {
        gameStage.dispose()
        world.dispose()
        debugRenderer.dispose()
        shapeRenderer.dispose()
    }

    /**
     * Called from init after world exists; each callback is a no-op.
     */
    fun makeContactListener(){
        world.setContactListener(object : ContactListener {
            override fun beginContact(contact: Contact?) {
            }

            override fun endContact(contact: Contact?) {
            }
            override fun preSolve(contact: Contact?, oldManifold: Manifold?) {
            }

            override fun postSolve(contact: Contact?, impulse: ContactImpulse?) {
            }
        })
    }
}
