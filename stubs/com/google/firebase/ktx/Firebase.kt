// Replacement of Firebase (not served by the registry): the entry object of the older ktx imports
// (`Firebase.remoteConfig`, com.google.firebase.remoteconfig.ktx).
package com.google.firebase.ktx

object Firebase
