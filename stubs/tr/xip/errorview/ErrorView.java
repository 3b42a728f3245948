/*
 * Stand-in for the ErrorView library, which no registry here serves: a text view for the
 * subtitle, with the one member the app calls.
 */
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ErrorView extends TextView {

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitleColor(int color) {
        setTextColor(color);
    }
}
