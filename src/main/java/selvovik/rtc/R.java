package selvovik.rtc;

public final class R {
  private R() {
  }
}
