// Replacement of Firebase (not served by the registry): the entry object the app reaches Remote
// Config through (`Firebase.remoteConfig`, com.google.firebase.remoteconfig).
package com.google.firebase

object Firebase
