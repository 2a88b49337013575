/*
 * Subclasses PhotoView without adding any behaviour; each of its three constructors passes its
 * arguments unchanged to the matching PhotoView constructor.
 */
package dalrinex.libary.customize.ui;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class NTDPhotoView extends PhotoView {
    public NTDPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public NTDPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public NTDPhotoView(Context context) {
        super(context);
    }
}
