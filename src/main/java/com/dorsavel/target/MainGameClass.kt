package com.dorsavel.target

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator

const val BG_TEXTURE = "bg.jpg"
const val HERO = "hero.png"
const val MUMMY = "mummy.png"
const val MEDAL = "medal.png"
const val PLATFORM = "platform.png"
const val ROCK = "rock.png"
const val SHOOTER = "shooter.png"
const val PREFERENCES = "GamePrefs"
const val HIGH_SCORE_PREF_STRING = "HighScore"
const val LAST_SCORE_PREF = "LastScore"

class MainGameClass : Game() {
    lateinit var batch: SpriteBatch
    lateinit var menuFont: BitmapFont
    lateinit var font: BitmapFont
    lateinit var glyphLayout: GlyphLayout
    lateinit var assetManager: AssetManager
    lateinit var prefs: Preferences
    var highScore = 0
    var lastScore = 0

    override fun create() {

        // The batch is shared by every screen through gameClass.
        batch = SpriteBatch()

        val generator = FreeTypeFontGenerator(Gdx.files.internal("impact.TTF"))
        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter()
        parameter.size = 24
        // Two separate fonts from one parameter, so changing menuFont's scale or color leaves font
        // untouched.
        menuFont = generator.generateFont(parameter)
        font = generator.generateFont(parameter)
        glyphLayout = GlyphLayout()
        // The generated fonts stay usable once the generator is disposed.
        generator.dispose()
        assetManager = AssetManager()

        assetManager.load(BG_TEXTURE, Texture::class.java)
        assetManager.load(HERO, Texture::class.java)
        assetManager.load(MUMMY, Texture::class.java)
        assetManager.load(PLATFORM, Texture::class.java)
        assetManager.load(SHOOTER, Texture::class.java)
        assetManager.load(ROCK, Texture::class.java)
        assetManager.load(MEDAL, Texture::class.java)
        // Blocks until every queued texture is loaded, so MenuScreen's assetManager.get calls
        // succeed; must run before setScreen.
        assetManager.finishLoading()

        prefs = Gdx.app.getPreferences(PREFERENCES)
        // Scores must be read before MenuScreen is built, since the menu shows them.
        loadPrefs()
        setScreen(MenuScreen(this))
    }

    override fun render() {
        super.render()
    }

    override fun dispose() {
        batch.dispose()
        font.dispose()
        menuFont.dispose()
        assetManager.dispose()
        // Only the current screen is disposed here; each screen that was switched out disposed
        // itself then, since Game.setScreen only hides it.
        screen.dispose()
    }

    fun loadPrefs() {
        highScore = prefs.getInteger(HIGH_SCORE_PREF_STRING, 0)
        lastScore = prefs.getInteger(LAST_SCORE_PREF, 0)
    }

    fun savePrefs() {
        // flush writes the value to storage; without it a put may be lost when the app exits.
        prefs.putInteger(HIGH_SCORE_PREF_STRING, highScore).flush()
        prefs.putInteger(LAST_SCORE_PREF, lastScore).flush()
    }

    fun makeColor(r: Float, g: Float, b: Float): Color {
        // Takes 0–255 channels and always returns an opaque color, e.g. (255, 128, 0) gives (1,
        // ~0.502, 0, 1).
        return Color(r / 255f, g / 255f, b / 255f, 1f)
    }

    fun formatTimer(timerF: Float): String {
        // Keeps only seconds within the current minute, e.g. 75.9 gives "15"; minutes are dropped.
        val secs = (timerF % 60f).toInt()
        return String.format("%02d", secs)
    }

    fun drawNumber(x: Float, y: Float, color: Color, number: String) {
        font.color = color

        glyphLayout.setText(font, number)
        font.draw(
            batch,
            glyphLayout,
            x - glyphLayout.width * 0.5f,
            y - glyphLayout.height * 0.5f
        )
    }
}
