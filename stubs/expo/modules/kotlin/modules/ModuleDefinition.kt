// Stand-in for the Expo host (expo-modules-core), which builds only with Gradle and React Native:
// just the members that this project calls. The host calls a function by its name; what it throws
// rejects the call.
package expo.modules.kotlin.modules

class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
  var name: String? = null
  val asyncFunctions = HashMap<String, (Any?, Any?) -> Any?>()

  init {
    block()
  }

  fun Name(name: String) {
    this.name = name
  }

  @Suppress("UNCHECKED_CAST")
  fun <A, B> AsyncFunction(name: String, body: (A, B) -> Any?) {
    // Calls body synchronously, arguments unconverted; Expo converts them and runs asynchronously.
    asyncFunctions[name] = { a, b -> body(a as A, b as B) }
  }
}
