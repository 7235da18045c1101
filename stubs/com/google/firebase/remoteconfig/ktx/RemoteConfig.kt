// Replacement of Firebase Remote Config (not served by the registry): the ktx form of
// `Firebase.remoteConfig`, the same instance as com.google.firebase.remoteconfig's.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance
