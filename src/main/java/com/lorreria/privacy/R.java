package com.lorreria.privacy;

/**
 * 模块内资源。
 */
public final class R {

  private R() {
  }

  public static final class dimen {
    public static int pa_body_max_height = 0x7f070417;
    public static int pa_body_text_size = 0x7f070418;
    public static int pa_button_corner_radius = 0x7f070419;
    public static int pa_button_height = 0x7f07041a;
    public static int pa_button_text_size = 0x7f07041b;
    public static int pa_dialog_corner_radius = 0x7f07041c;
    public static int pa_dialog_padding = 0x7f07041d;
    public static int pa_dialog_width = 0x7f07041e;
    public static int pa_subtitle_text_size = 0x7f07041f;
    public static int pa_title_text_size = 0x7f070420;

    private dimen() {
    }
  }

  public static final class color {
    public static int pa_black = 0x7f060322;
    public static int pa_btn_decline_bg = 0x7f060323;
    public static int pa_dialog_gradient_end = 0x7f060324;
    public static int pa_dialog_gradient_start = 0x7f060325;
    public static int pa_link = 0x7f060326;
    public static int pa_lock_bg = 0x7f060327;
    public static int pa_primary = 0x7f060328;
    public static int pa_text_body = 0x7f060329;
    public static int pa_text_secondary = 0x7f06032a;
    public static int pa_text_subtitle = 0x7f06032b;
    public static int pa_white = 0x7f06032c;

    private color() {
    }
  }

  public static final class drawable {
    public static int pa_ic_back = 0x7f080265;
    public static int pa_ic_lock = 0x7f080266;
    public static int pa_shape_btn_decline = 0x7f080267;
    public static int pa_shape_dialog_bg = 0x7f080268;
    public static int pa_shape_lock_circle = 0x7f080269;

    private drawable() {
    }
  }

  public static final class id {
    public static int pa_body = 0x7f0904ee;
    public static int pa_btn_agree = 0x7f0904ef;
    public static int pa_btn_back = 0x7f0904f0;
    public static int pa_btn_decline = 0x7f0904f1;
    public static int pa_title = 0x7f0904f2;
    public static int pa_tv_title = 0x7f0904f3;
    public static int pa_web_view = 0x7f0904f4;

    private id() {
    }
  }

  public static final class layout {
    public static int pa_activity_web_doc = 0x7f0c014e;
    public static int pa_dialog_agreement = 0x7f0c014f;

    private layout() {
    }
  }

  public static final class string {
    public static int pa_agreement_accept_legacy = 0x7f120102;
    public static int pa_agreement_accept_modern = 0x7f120103;
    public static int pa_agreement_body = 0x7f120104;
    public static int pa_agreement_decline_legacy = 0x7f120105;
    public static int pa_agreement_decline_modern = 0x7f120106;
    public static int pa_agreement_privacy_label = 0x7f120107;
    public static int pa_agreement_subtitle_modern = 0x7f120108;
    public static int pa_agreement_title_legacy = 0x7f120109;
    public static int pa_agreement_title_modern = 0x7f12010a;
    public static int pa_agreement_user_label = 0x7f12010b;
    public static int pa_cd_back = 0x7f12010c;
    public static int pa_privacy_policy = 0x7f12010d;
    public static int pa_user_agreement = 0x7f12010e;

    private string() {
    }
  }

  public static final class style {
    public static int PaDialogTheme = 0x7f13014d;
    public static int PaWebActivityTheme = 0x7f13014e;

    private style() {
    }
  }
}
