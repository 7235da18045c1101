package com.arkivanov.decompose.extensions.compose.jetpack;

public final class R {
  private R() {
  }
}
