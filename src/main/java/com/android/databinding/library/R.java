package com.android.databinding.library;

public final class R {
  private R() {}

  public static final class attr {
    public static final int fontProviderAuthority = 0x7f0400db;

    public static final int fontProviderCerts = 0x7f0400dc;

    public static final int fontProviderFetchStrategy = 0x7f0400dd;

    public static final int fontProviderFetchTimeout = 0x7f0400de;

    public static final int fontProviderPackage = 0x7f0400df;

    public static final int fontProviderQuery = 0x7f0400e0;

    public static final int fontStyle = 0x7f0400e1;

    public static final int fontWeight = 0x7f0400e3;

    public static final int font = 0x7f0400d9;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f06009b;

    public static final int notification_icon_bg_color = 0x7f06009c;

    public static final int ripple_material_light = 0x7f0600b8;

    public static final int secondary_text_default_material_light = 0x7f0600c0;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f07004f;

    public static final int compat_button_inset_vertical_material = 0x7f070050;

    public static final int compat_button_padding_horizontal_material = 0x7f070051;

    public static final int compat_button_padding_vertical_material = 0x7f070052;

    public static final int compat_control_corner_material = 0x7f070053;

    public static final int notification_action_icon_size = 0x7f070249;

    public static final int notification_action_text_size = 0x7f07024a;

    public static final int notification_big_circle_margin = 0x7f07024b;

    public static final int notification_content_margin_start = 0x7f07024c;

    public static final int notification_large_icon_height = 0x7f07024d;

    public static final int notification_large_icon_width = 0x7f07024e;

    public static final int notification_main_column_padding_top = 0x7f07024f;

    public static final int notification_media_narrow_margin = 0x7f070250;

    public static final int notification_right_icon_size = 0x7f070251;

    public static final int notification_right_side_padding_top = 0x7f070252;

    public static final int notification_small_icon_background_padding = 0x7f070253;

    public static final int notification_small_icon_size_as_large = 0x7f070254;

    public static final int notification_subtext_size = 0x7f070255;

    public static final int notification_top_pad = 0x7f070256;

    public static final int notification_top_pad_large_text = 0x7f070257;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f0800c4;

    public static final int notification_bg = 0x7f0800c5;

    public static final int notification_bg_low = 0x7f0800c6;

    public static final int notification_bg_low_normal = 0x7f0800c7;

    public static final int notification_bg_low_pressed = 0x7f0800c8;

    public static final int notification_bg_normal = 0x7f0800c9;

    public static final int notification_bg_normal_pressed = 0x7f0800ca;

    public static final int notification_icon_background = 0x7f0800cb;

    public static final int notification_template_icon_bg = 0x7f0800cc;

    public static final int notification_template_icon_low_bg = 0x7f0800cd;

    public static final int notification_tile_bg = 0x7f0800ce;

    public static final int notify_panel_notification_icon_bg = 0x7f0800cf;

    private drawable() {}
  }

  public static final class id {
    public static final int dataBinding = 0x7f090058;

    public static final int action_container = 0x7f090016;

    public static final int action_divider = 0x7f090018;

    public static final int action_image = 0x7f090019;

    public static final int action_text = 0x7f09001f;

    public static final int actions = 0x7f090020;

    public static final int async = 0x7f09002b;

    public static final int blocking = 0x7f090031;

    public static final int chronometer = 0x7f090044;

    public static final int forever = 0x7f0900b1;

    public static final int icon = 0x7f0900bd;

    public static final int icon_group = 0x7f0900be;

    public static final int info = 0x7f0900c6;

    public static final int italic = 0x7f0900cb;

    public static final int line1 = 0x7f090127;

    public static final int line3 = 0x7f090128;

    public static final int normal = 0x7f090178;

    public static final int notification_background = 0x7f090179;

    public static final int notification_main_column = 0x7f09017d;

    public static final int notification_main_column_container = 0x7f09017e;

    public static final int right_icon = 0x7f0901a8;

    public static final int right_side = 0x7f0901a9;

    public static final int text = 0x7f090209;

    public static final int text2 = 0x7f09020a;

    public static final int time = 0x7f090214;

    public static final int title = 0x7f090216;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f0a000f;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f0c00aa;

    public static final int notification_action_tombstone = 0x7f0c00ab;

    public static final int notification_template_custom_big = 0x7f0c00b2;

    public static final int notification_template_icon_group = 0x7f0c00b3;

    public static final int notification_template_part_chronometer = 0x7f0c00b7;

    public static final int notification_template_part_time = 0x7f0c00b8;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f11016a;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f12011a;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f12011b;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f12011d;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f120120;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f120122;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f1201d9;

    public static final int Widget_Compat_NotificationActionText = 0x7f1201da;

    private style() {}
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f0400de,
      0x7f0400df, 0x7f0400e0
    };

    /**
     * The index of all the resource identifiers keyed by their symbolic name from {@link
     * #FontFamily}.
     */
    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
      0x1010532, 0x1010533, 0x101053f, 0x101056f,
      0x1010570, 0x7f0400d9, 0x7f0400e1, 0x7f0400e2,
      0x7f0400e3, 0x7f04022f
    };

    /**
     * The index of all the resource identifiers keyed by their symbolic name from {@link
     * #FontFamilyFont}.
     */
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    private styleable() {}
  }
}
