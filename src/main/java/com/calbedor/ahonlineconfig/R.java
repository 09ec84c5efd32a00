package com.calbedor.ahonlineconfig;

public final class R {
  public static final class id {
    public static final int hierarchy = 0x7f0e000d;
    public static final int isexpand = 0x7f0e0011;
  }
  public static final class drawable {
    public static final int fragmentation_help = 0x7f0200f8;
    public static final int fragmentation_ic_expandable = 0x7f0200f9;
    public static final int fragmentation_ic_right = 0x7f0200fa;
    public static final int fragmentation_ic_stack = 0x7f0200fb;
  }
  public static final class anim {
    public static final int h_fragment_enter = 0x7f05001c;
    public static final int h_fragment_exit = 0x7f05001d;
    public static final int h_fragment_pop_enter = 0x7f05001e;
    public static final int h_fragment_pop_exit = 0x7f05001f;
    public static final int no_anim = 0x7f050023;
    public static final int pop_exit_no_anim = 0x7f050024;
    public static final int v_fragment_enter = 0x7f050033;
    public static final int v_fragment_exit = 0x7f050034;
    public static final int v_fragment_pop_enter = 0x7f050035;
    public static final int v_fragment_pop_exit = 0x7f050036;
  }
}
