/* Stand-in for androidx.viewbinding (not served here): the one-method interface of generated bindings. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
