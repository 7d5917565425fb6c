/*
 * Exposes two async JavaScript functions that each decode an image from a URI, redraw it onto a
 * new ARGB bitmap of the same size, write the result into the app cache and return its file URI.
 * One fills a solid color behind the image and saves a PNG. The other draws white, shadowed text
 * in the top-left corner and saves a JPEG. Both throw if the React context is missing or the image
 * can't be decoded.
 */
package expo.modules.solidbackgroundcomposer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

class SolidBackgroundComposerModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("SolidBackgroundComposerModule")

    AsyncFunction("composeSolidBackground") { imageUri: String, colorHex: String ->
      composeSolidBackground(imageUri, colorHex)
    }

    AsyncFunction("composeAiLabel") { imageUri: String, label: String ->
      composeAiLabel(imageUri, label)
    }
  }

  private fun composeSolidBackground(foregroundUri: String, colorHex: String): String {
    val context = appContext.reactContext ?: throw IllegalStateException("React context unavailable")
    val source = loadBitmap(foregroundUri) ?: throw IllegalArgumentException("Unable to decode image")

    val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    // The color is painted before the source, so transparent source pixels show it. Reversing the
    // two draws would cover the image.
    canvas.drawColor(parseColor(colorHex))
    canvas.drawBitmap(source, 0f, 0f, null)

    val outputFile = File(context.cacheDir, "solid_background_${System.currentTimeMillis()}.png")
    FileOutputStream(outputFile).use { stream ->
      output.compress(Bitmap.CompressFormat.PNG, 100, stream)
    }

    source.recycle()
    output.recycle()

    return Uri.fromFile(outputFile).toString()
  }

  private fun composeAiLabel(imageUri: String, label: String): String {
    val context = appContext.reactContext ?: throw IllegalStateException("React context unavailable")
    val source = loadBitmap(imageUri) ?: throw IllegalArgumentException("Unable to decode image")

    val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    canvas.drawBitmap(source, 0f, 0f, null)

    // White label drawn in the top-left corner, sized relative to the shorter image side
    val minSide = min(source.width, source.height).toFloat()
    // For a 1000x800 image, minSide is 800 and textHeight is 40.
    val textHeight = minSide * AI_LABEL_TEXT_BOX_HEIGHT_RATIO

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = Color.WHITE
      textSize = textHeight
    }

    // Compute text size to approximately fill available height.
    val metrics = paint.fontMetrics
    val bodyHeight = -metrics.ascent + metrics.descent
    if (bodyHeight > 0f) {
      // Rescales so that ascent plus descent equals textHeight. If the body measures 46.5 at size
      // 40, the scale is about 0.86 and the size becomes about 34.4.
      val scale = textHeight / bodyHeight
      paint.textSize *= scale
    }

    // The left margin is 20% of textHeight but at least 1px, so 8px when textHeight is 40.
    val safeX = max(1f, textHeight * 0.2f)
    // This is read after rescaling, and a baseline at minus ascent puts the tops of the glyphs at
    // y=0.
    val baselineY = -paint.fontMetrics.ascent
    // Subtle deep shadow
    paint.setShadowLayer(
      max(1f, textHeight * 0.08f),
      0f,
      max(1f, textHeight * 0.04f),
      Color.argb(220, 0, 0, 0)
    )

    canvas.drawText(label, safeX, baselineY, paint)

    val outputFile = File(context.cacheDir, "ai_label_${System.currentTimeMillis()}.jpg")
    FileOutputStream(outputFile).use { stream ->
      output.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    }

    source.recycle()
    output.recycle()

    return Uri.fromFile(outputFile).toString()
  }

  private fun loadBitmap(uriString: String): Bitmap? {
    val context = appContext.reactContext ?: return null
    val uri = Uri.parse(uriString)

    // A URI without a scheme, such as a bare path, falls to else and decodes the raw string as a
    // file path.
    return when (uri.scheme) {
      "file" -> BitmapFactory.decodeFile(uri.path)
      "content" -> {
        val stream = context.contentResolver.openInputStream(uri) ?: return null
        stream.use { input -> BitmapFactory.decodeStream(input) }
      }
      else -> BitmapFactory.decodeFile(uriString)
    }
  }

  private fun parseColor(colorHex: String): Int {
    // Color.parseColor throws IllegalArgumentException for formats it doesn't recognise.
    val normalized = if (colorHex.startsWith("#")) colorHex else "#$colorHex"
    return Color.parseColor(normalized)
  }

  companion object {
    private const val AI_LABEL_TEXT_BOX_HEIGHT_RATIO = 0.05f
  }
}
