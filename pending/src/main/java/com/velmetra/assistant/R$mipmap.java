/*
 * Holds the int ids that Android resource calls use to load two mipmap images.
 */
package com.velmetra.assistant;

public final class R$mipmap {
      public static int ic_launcher = 2131361792;
      public static int ic_launcher_foreground = 2131361794;
}
