/*
 * Runs one function of the module under Robolectric from system properties. It also defines
 * startModule, which the module test shares, so both build the module the same way.
 */
package expo.modules.solidbackgroundcomposer

import android.content.Context
import android.content.ContextWrapper
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Does the Expo host's part and no more: creates the module named in expo-module.config.json, as
 * autolinking does, and calls -Dcall with the comma-separated -Dargs by name, as JavaScript does.
 */
@RunWith(RobolectricTestRunner::class)
class ComposerExample {
  @Test
  fun run() {
    val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
      // Points the cache folder at target/example-cache under the working directory and creates
      // it, so output files stay on disk after the run.
      override fun getCacheDir() = File("target/example-cache").absoluteFile.apply { mkdirs() }
    }
    // A limit of 2 passes everything after the first comma as the second argument, as in
    // args=in.png,#FF0000.
    val args = System.getProperty("args").split(",", limit = 2)
    val function = startModule(context).definition().asyncFunctions.getValue(System.getProperty("call"))
    println(function(args[0], args[1]))
  }
}

internal fun startModule(context: Context?): Module {
  val modules = JSONObject(File("expo-module.config.json").readText())
    .getJSONObject("android").getJSONArray("modules")
  // Only the first class listed under android.modules is created, and it needs a no-argument
  // constructor; the config file is read relative to the working directory.
  val module = Class.forName(modules.getString(0)).getDeclaredConstructor().newInstance() as Module
  // The context may be null; the module test passes null to check that such a call is rejected.
  module.appContext = AppContext(context)
  return module
}
