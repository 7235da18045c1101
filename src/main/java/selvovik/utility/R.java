package selvovik.utility;

public final class R {
  private R() {
  }
}
