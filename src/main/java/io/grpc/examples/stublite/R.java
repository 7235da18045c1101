package io.grpc.examples.stublite;

public final class R {
  private R() {
  }
}
