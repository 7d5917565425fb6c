/*
 * Calls the module's two functions end to end, each through a fresh module from startModule. It
 * then decodes the returned URI to check the folder, the image type and the pixels, and covers the
 * source kinds, colour formats and rejected inputs.
 */
package expo.modules.solidbackgroundcomposer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SolidBackgroundComposerModuleTest {
  private val context = RuntimeEnvironment.getApplication()

  /**
   * When withContext is false, AppContext gets a null context.
   */
  private fun call(name: String, uri: String, text: String, withContext: Boolean = true) =
    startModule(if (withContext) context else null).definition().asyncFunctions.getValue(name)(uri, text) as String

  /** Left half transparent, right half opaque blue. */
  private fun image(): File {
    val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
    // Columns 2 and 3 become opaque blue, and columns 0 and 1 keep the transparent zero that
    // createBitmap starts with.
    for (x in 2 until 4) for (y in 0 until 2) bitmap.setPixel(x, y, Color.BLUE)
    val file = File(context.cacheDir, "in.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
  }

  private fun decode(uri: String, mimeType: String): Bitmap {
    // The returned string must be a URI whose path lies directly in the cache folder; outMimeType
    // reports the format the file was encoded in.
    val path = Uri.parse(uri).path!!
    assertEquals(context.cacheDir, File(path).parentFile)
    val options = BitmapFactory.Options()
    val bitmap = BitmapFactory.decodeFile(path, options)
    assertEquals(mimeType, options.outMimeType)
    return bitmap
  }

  @Test
  fun composeSolidBackgroundShowsColourWhereTransparent() {
    val out = decode(call("composeSolidBackground", Uri.fromFile(image()).toString(), "#FF0000"), "image/png")
    assertEquals(4, out.width)
    assertEquals(2, out.height)
    // Pixel (0,1) was transparent, so it shows the red background; pixel (3,1) keeps its opaque
    // blue.
    assertEquals(Color.RED, out.getPixel(0, 1))
    assertEquals(Color.BLUE, out.getPixel(3, 1))
  }

  @Test
  fun composeAiLabelWritesWhiteLabelTopLeft() {
    val source = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
    source.eraseColor(Color.BLACK)
    val file = File(context.cacheDir, "black.png")
    file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // A plain path is accepted, and the labelled result comes back as JPEG, not PNG.
    val out = decode(call("composeAiLabel", file.path, "AI"), "image/jpeg")
    // A row counts as white when any pixel's red channel exceeds 200, which the black source never
    // has.
    fun whiteIn(ys: IntRange) = ys.any { y -> (0 until 400).any { x -> Color.red(out.getPixel(x, y)) > 200 } }
    assertTrue(whiteIn(0 until 20))
    // The label must reach into rows 0 to 19 and stay above row 60.
    assertTrue(!whiteIn(60 until 400))
  }

  @Test
  fun readsFileContentAndPlainPathSources() {
    val file = image()
    val content = Uri.parse("content://images/in.png")
    // Robolectric serves this stream for the content URI, so this case passes only if the module
    // reads the source through the content resolver.
    shadowOf(context.contentResolver).registerInputStream(content, FileInputStream(file))
    for (source in listOf(Uri.fromFile(file).toString(), content.toString(), file.path)) {
      // A colour written without # must still parse, here as green.
      val out = decode(call("composeSolidBackground", source, "00FF00"), "image/png")
      assertEquals(Color.GREEN, out.getPixel(0, 0))
      assertEquals(Color.BLUE, out.getPixel(3, 0))
    }
  }

  @Test
  fun errorsRejectTheCall() {
    val notImage = File(context.cacheDir, "not.png").apply { writeText("not an image") }
    val image = image().path
    // Undecodable image data and unparsable colours must fail with IllegalArgumentException, and a
    // missing context with IllegalStateException.
    assertThrows(IllegalArgumentException::class.java) { call("composeSolidBackground", notImage.path, "#FF0000") }
    assertThrows(IllegalArgumentException::class.java) { call("composeAiLabel", notImage.path, "AI") }
    assertThrows(IllegalArgumentException::class.java) { call("composeSolidBackground", image, "#nocolour") }
    assertThrows(IllegalStateException::class.java) { call("composeSolidBackground", image, "#FF0000", false) }
  }
}
