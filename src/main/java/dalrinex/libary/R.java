package dalrinex.libary;

public final class R {
  public static final class attr {
    public static final int barColor=0x7f01000f;
    public static final int barLength=0x7f010017;
    public static final int barWidth=0x7f010016;
    public static final int border_color=0x7f010019;
    public static final int border_width=0x7f010018;
    public static final int circleColor=0x7f010014;
    public static final int delayMillis=0x7f010013;
    public static final int radius=0x7f010015;
    public static final int rimColor=0x7f010010;
    public static final int rimWidth=0x7f010011;
    public static final int spinSpeed=0x7f010012;
    public static final int text=0x7f01000c;
    public static final int textColor=0x7f01000d;
    public static final int textSize=0x7f01000e;
  }
  public static final class id {
    public static final int selected_view=0x7f070002;
    public static final int slidingmenumain=0x7f07004e;
  }
  public static final class layout {
    public static final int slidingmenumain=0x7f03001c;
  }
  public static final class styleable {
    /** Attributes that can be used with a CircleImageView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #CircleImageView_border_color dalrinex.libary:border_color}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleImageView_border_width dalrinex.libary:border_width}</code></td><td></td></tr>
       </table>
       @see #CircleImageView_border_color
       @see #CircleImageView_border_width
     */
    public static final int[] CircleImageView = {
      0x7f010018, 0x7f010019
    };
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /** Attributes that can be used with a ProgressWheel.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #ProgressWheel_barColor dalrinex.libary:barColor}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_barLength dalrinex.libary:barLength}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_barWidth dalrinex.libary:barWidth}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_circleColor dalrinex.libary:circleColor}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_delayMillis dalrinex.libary:delayMillis}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_radius dalrinex.libary:radius}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_rimColor dalrinex.libary:rimColor}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_rimWidth dalrinex.libary:rimWidth}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_spinSpeed dalrinex.libary:spinSpeed}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_text dalrinex.libary:text}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_textColor dalrinex.libary:textColor}</code></td><td></td></tr>
       <tr><td><code>{@link #ProgressWheel_textSize dalrinex.libary:textSize}</code></td><td></td></tr>
       </table>
       @see #ProgressWheel_barColor
       @see #ProgressWheel_barLength
       @see #ProgressWheel_barWidth
       @see #ProgressWheel_circleColor
       @see #ProgressWheel_delayMillis
       @see #ProgressWheel_radius
       @see #ProgressWheel_rimColor
       @see #ProgressWheel_rimWidth
       @see #ProgressWheel_spinSpeed
       @see #ProgressWheel_text
       @see #ProgressWheel_textColor
       @see #ProgressWheel_textSize
     */
    public static final int[] ProgressWheel = {
      0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
      0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
      0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
    };
    public static final int ProgressWheel_barColor = 3;
    public static final int ProgressWheel_barLength = 11;
    public static final int ProgressWheel_barWidth = 10;
    public static final int ProgressWheel_circleColor = 8;
    public static final int ProgressWheel_delayMillis = 7;
    public static final int ProgressWheel_radius = 9;
    public static final int ProgressWheel_rimColor = 4;
    public static final int ProgressWheel_rimWidth = 5;
    public static final int ProgressWheel_spinSpeed = 6;
    public static final int ProgressWheel_text = 0;
    public static final int ProgressWheel_textColor = 1;
    public static final int ProgressWheel_textSize = 2;
  };
}
