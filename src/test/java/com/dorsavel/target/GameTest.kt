/*
 * Runs the real game on libGDX's desktop backend and checks start-up, aiming and shooting, scoring
 * on a hit, the reset after a miss and the end of a round. launch() seeds scores into a
 * preferences file in a fresh temporary folder, starts the application on its own daemon thread
 * and waits for MenuScreen; play() then makes the menu see a touch until GameScreen shows. Game
 * state is read and changed only inside onGl, which runs the block on the GL thread between
 * frames, and exit() stops the application after each test.
 */
package com.dorsavel.target

import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20
import com.badlogic.gdx.math.Vector2
import com.dorsavel.target.classes.TargetClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.Properties
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The game's jobs: MainGameClass on the desktop backend, started as DesktopLauncher starts it, in a
 * real window with real GL; input goes through the input processor that GameScreen installs.
 */
class GameTest {
    /**
     * A new folder for each test holds the preferences file, so scores saved in one test never
     * reach another.
     */
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * JUnit makes a new test object per test, so each test gets a fresh game.
     */
    private val game = MainGameClass()
    private lateinit var thread: Thread
    /**
     * The cast throws while the menu is showing, so screen and hero are only used after play().
     */
    private val screen get() = game.screen as GameScreen
    private val hero get() = screen.heroClass

    private fun launch(scores: Map<String, Int> = emptyMap(), play: Boolean = true) {
        // Scores are written as string properties in XML, the format libGDX's desktop preferences
        // read; for example 7 is stored as "7".
        Properties().apply { scores.forEach { (key, value) -> setProperty(key, "$value") } }
            .storeToXML(File(folder.root, PREFERENCES).outputStream(), null)
        val config = DesktopLauncher.config().apply {
            // Audio is off, so no sound device is needed, and preferences are read from and
            // written to the temporary folder by absolute path.
            disableAudio(true)
            setPreferencesConfig(folder.root.absolutePath, Files.FileType.Absolute)
        }
        // The Lwjgl3Application constructor runs the frame loop and returns only when the
        // application exits, so it needs its own thread; as a daemon, that thread does not keep
        // the JVM alive.
        thread = Thread { Lwjgl3Application(game, config) }.apply { isDaemon = true; start() }
        awaitScreen<MenuScreen>()
        if (play) play()
    }

    /**
     * Polls every 50 ms for up to 30 s and fails at once if the game thread has died; the type is
     * reified so the screen can be checked against it.
     */
    private inline fun <reified T> awaitScreen() {
        val deadline = System.currentTimeMillis() + 30_000
        while (game.screen !is T) {
            assertTrue("the game did not reach its ${T::class.simpleName}", thread.isAlive && System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    /** A tap on the menu: for the frames until the game screen shows, the mouse reads as pressed. */
    private fun play() {
        // The real Input is read and swapped on the GL thread; Kotlin's delegation forwards every
        // call to it except isTouched.
        val input = onGl { Gdx.input }
        onGl { Gdx.input = object : Input by input { override fun isTouched() = true } }
        awaitScreen<GameScreen>()
        // Restored once GameScreen shows, so the tests' own touches are not overridden.
        onGl { Gdx.input = input }
    }

    @After
    fun exit() {
        // exit() asks the loop to stop; join waits up to 10 s for the thread to end.
        Gdx.app.exit()
        thread.join(10_000)
    }

    /** Runs on the GL thread before the next frame's render. */
    private fun <T> onGl(block: () -> T): T {
        // The future carries the block's result, or its exception such as a failed assertion, back
        // to the test thread; get gives up after 10 s.
        val result = CompletableFuture<T>()
        Gdx.app.postRunnable { runCatching(block).fold({ result.complete(it) }, { result.completeExceptionally(it) }) }
        return result.get(10, TimeUnit.SECONDS)
    }

    private fun waitFrames(seconds: Int, until: () -> Boolean): Boolean {
        // postRunnable blocks run once per frame, so each check waits about a frame; at 60 frames
        // per second the limit is roughly the given seconds, and waitFrames(5) makes up to 300
        // checks.
        repeat(seconds * 60) { if (onGl(until)) return true }
        return false
    }

    /**
     * Reads what the game saved to the preferences file.
     */
    private fun savedScores() = Properties().apply { File(folder.root, PREFERENCES).inputStream().use { loadFromXML(it) } }

    /** World units to the screen pixels a touch gives (the window is 800 x 400 for 8 x 4). */
    private fun px(worldX: Float) = (worldX * 100).toInt()
    /**
     * Screen y grows downward and world y upward: world y 1.5 becomes 400 - 150 = 250 pixels.
     */
    private fun py(worldY: Float) = (400 - worldY * 100).toInt()

    @Test
    fun startLoadsAssetsAndScoresAndOpensTheGameScreen() {
        launch(mapOf(HIGH_SCORE_PREF_STRING to 7, LAST_SCORE_PREF to 3), play = false)
        // Without a touch, the menu stays for at least a second's worth of frames.
        assertFalse(waitFrames(1) { game.screen !is MenuScreen })
        play()
        // Scores come from the seeded file, the listed textures are loaded and the font has a
        // glyph for '7'; the screen starts with four targets and its input processor installed.
        onGl {
            assertEquals(7, game.highScore)
            assertEquals(3, game.lastScore)
            for (name in listOf(BG_TEXTURE, HERO, MUMMY, MEDAL, PLATFORM, ROCK, SHOOTER)) {
                assertTrue(name, game.assetManager.isLoaded(name, Texture::class.java))
            }
            assertTrue(game.font.data.getGlyph('7') != null)
            assertEquals(4, screen.targetArray!!.size)
            assertTrue(Gdx.input.inputProcessor is com.dorsavel.target.classes.TouchGestureDetection)
        }
    }

    @Test
    fun dragAimsAndReleaseShootsTowardsTheShootingPoint() {
        launch()
        onGl {
            val input = Gdx.input.inputProcessor
            // Aiming at (3, 3.5) after pressing at (1, 1.5) leaves the hero at (1.5, 2.5), not at
            // the touch, while (0.5, 2) is reached.
            input.touchDown(px(1f), py(1.5f), 0, 0)
            input.touchDragged(px(3f), py(3.5f), 0)
            assertTrue(hero.heroBody.position.epsilonEquals(1.5f, 2.5f, 0.001f))
            input.touchDragged(px(0.5f), py(2f), 0)
            assertTrue(hero.heroBody.position.epsilonEquals(0.5f, 2f, 0.01f))
            // shootStrength equals the distance from the hero to the shooting point.
            val toShootingPoint = Vector2(hero.shootingPointBody.position).sub(hero.heroBody.position)
            assertEquals(toShootingPoint.len(), hero.shootStrength, 0.01f)

            // Release shoots: the hero is no longer ready, and its speed is eight times
            // shootStrength, pointed at the shooting point.
            input.touchUp(px(0.5f), py(2f), 0, 0)
            assertFalse(hero.readyToShoot)
            val velocity = Vector2(hero.heroBody.linearVelocity)
            assertEquals(hero.shootStrength * 8f, velocity.len(), 0.01f)
            assertEquals(toShootingPoint.angleDeg(), velocity.angleDeg(), 0.5f)

            // After the shot, dragging no longer moves the hero.
            input.touchDragged(px(1f), py(1f), 0)
            assertTrue(hero.heroBody.position.epsilonEquals(0.5f, 2f, 0.01f))
        }
    }

    @Test
    fun hittingAMummyScoresAndTheSecondHitBringsANewTarget() {
        launch()
        // A hit is made by placing the hero on a mummy and stopping it; the contact is counted
        // within the next frames.
        fun hit(target: TargetClass) = onGl {
            hero.heroBody.setTransform(target.mummyBody.position, 0f)
            hero.heroBody.setLinearVelocity(0f, 0f)
        }
        // Both targets and their platform x are read before any hit, since hit targets leave
        // targetArray.
        val (first, second) = onGl { screen.targetArray!![0] to screen.targetArray!![1] }
        val (firstX, secondX) = onGl { first.platformBody.position.x to second.platformBody.position.x }
        hit(first)
        assertTrue(waitFrames(1) { screen.score == 1 })
        onGl {
            // After the first hit the target is gone, leaving 3 of 4; its platform x is kept in
            // lastX, and the hero is back at its start, ready to shoot.
            assertFalse(screen.targetArray!!.contains(first, true))
            assertEquals(3, screen.targetArray!!.size)
            assertEquals(firstX, screen.lastX, 0f)
            assertEquals(hero.heroStartPosition.x, hero.heroBody.position.x, 0.01f)
            assertTrue(hero.readyToShoot)
        }
        hit(second)
        assertTrue(waitFrames(1) { screen.score == 2 })
        onGl {
            // The second hit removes its target too, but the count stays 3: a new target is added
            // at the end, at the x that lastX held from the first hit, and lastX now holds the
            // second target's x.
            assertFalse(screen.targetArray!!.contains(second, true))
            assertEquals(3, screen.targetArray!!.size)
            assertEquals(firstX, screen.targetArray!!.last().platformBody.position.x, 0f)
            assertEquals(secondX, screen.lastX, 0f)
        }
    }

    @Test
    fun aMissedShotPutsTheHeroBackReadyToAim() {
        launch()
        onGl {
            // Flagging every target for deletion keeps the shot from scoring; a tap on the screen
            // then aims and shoots.
            for (target in screen.targetArray!!) target.delete = true
            Gdx.input.inputProcessor.touchDown(px(0.5f), py(1f), 0, 0)
            Gdx.input.inputProcessor.touchUp(px(0.5f), py(1f), 0, 0)
        }
        // The shot hero passes x = 2 within a second and is back at its start x, ready, within
        // five.
        assertTrue(waitFrames(1) { hero.heroBody.position.x > 2f })
        assertTrue(waitFrames(5) { hero.readyToShoot })
        onGl { assertEquals(hero.heroStartPosition.x, hero.heroBody.position.x, 0.01f) }

        // A hero marked as shot but left at rest inside the field, at (0.5, 0.9), is also put
        // back, and no score is counted.
        onGl {
            hero.readyToShoot = false
            hero.heroBody.setTransform(0.5f, 0.9f, 0f)
        }
        assertTrue(waitFrames(5) { hero.readyToShoot })
        assertEquals(0, onGl { screen.score })
    }

    @Test
    fun roundEndSavesScoresAndStartsANewRound() {
        launch(mapOf(HIGH_SCORE_PREF_STRING to 3))
        // A set score and a timer of 0.01 s end the round within the next frames, and a new
        // GameScreen object replaces the old one.
        fun endRound(score: Int): Pair<String, String> {
            val round = onGl { screen.also { it.score = score; it.gameTimer = 0.01f } }
            assertTrue(waitFrames(2) { game.screen !== round })
            // Waiting until the old screen's shape renderer shader is no longer a GL program shows
            // that the old screen was disposed; only then is the saved file read.
            val shader = (round.shapeRenderer.renderer as ImmediateModeRenderer20).shader.handle
            assertTrue(waitFrames(1) { !Gdx.gl.glIsProgram(shader) })
            return savedScores().let { it.getProperty(HIGH_SCORE_PREF_STRING) to it.getProperty(LAST_SCORE_PREF) }
        }
        // With a high score of 3, a round of 5 saves 5 as both scores; the new round starts at 0
        // with more than 29 s left.
        assertEquals("5" to "5", endRound(5))
        onGl {
            assertEquals(0, screen.score)
            assertTrue(screen.gameTimer > 29f)
        }
        // A round of 2 keeps the high score at 5 and saves 2 as the last score.
        assertEquals("5" to "2", endRound(2))
        // formatTimer shows the whole seconds within the minute as two digits: 75.9 gives 15, 9.5
        // gives 09 and 30 gives 30.
        assertEquals(listOf("15", "09", "30"), listOf(75.9f, 9.5f, 30f).map { game.formatTimer(it) })
    }
}
