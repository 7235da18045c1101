package com.selbetor;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131099681;

    public static int purple_200 = 2131100456;

    public static int purple_500 = 2131100457;

    public static int purple_700 = 2131100458;

    public static int teal_200 = 2131100471;

    public static int teal_700 = 2131100472;

    public static int white = 2131100477;

    private color() {
    }
  }

  public static final class drawable {
    public static int app_logo = 2131230843;

    public static int baseline_cameraswitch_24 = 2131230846;

    public static int ic_launcher_background = 2131230995;

    public static int ic_launcher_foreground = 2131230996;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_background = 2131689473;

    public static int ic_launcher_foreground = 2131689474;

    public static int ic_launcher_monochrome = 2131689475;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131886108;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886129;

    public static int default_web_client_id = 2131886174;

    public static int facebook_app_id = 2131886235;

    public static int facebook_client_token = 2131886236;

    public static int gcm_defaultSenderId = 2131886240;

    public static int google_api_key = 2131886241;

    public static int google_app_id = 2131886242;

    public static int google_crash_reporting_api_key = 2131886243;

    public static int google_storage_bucket = 2131886244;

    public static int project_id = 2131886429;

    public static int short_rules_text = 2131886444;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_Baat = 2131952215;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    private xml() {
    }
  }
}
