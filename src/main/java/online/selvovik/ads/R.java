package online.selvovik.ads;

public final class R {
  private R() {
  }

  public static final class id {
    public static int adView = 2131361860;

    private id() {
    }
  }

  public static final class layout {
    public static int medium_size_native_ad_view = 2131558485;

    public static int small_native_ad_view = 2131558543;

    private layout() {
    }
  }
}
