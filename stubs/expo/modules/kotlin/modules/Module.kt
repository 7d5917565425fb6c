// Stand-in for the Expo host (expo-modules-core), which builds only with Gradle and React Native:
// just the members that this project calls.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinition
}
