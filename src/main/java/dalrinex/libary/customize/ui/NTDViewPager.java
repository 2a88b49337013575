/*
 * A ViewPager subclass that adds nothing; both constructors pass straight through, and the
 * two-argument one is the one layout inflation calls.
 */
package dalrinex.libary.customize.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NTDViewPager extends ViewPager {
    public NTDViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public NTDViewPager(Context context) {
        super(context);
    }
}
