package selvovik.rtc.media;

public final class R {
  private R() {
  }
}
