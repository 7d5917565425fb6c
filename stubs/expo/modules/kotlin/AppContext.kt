// Stand-in for the Expo host (expo-modules-core), which builds only with Gradle and React Native:
// just the members that this project calls.
package expo.modules.kotlin

import android.content.Context

class AppContext(val reactContext: Context?)
