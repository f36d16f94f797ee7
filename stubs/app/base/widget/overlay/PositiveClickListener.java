/* Stand-in for the maker's shared library (app.base, not served): closes the overlay. */
package app.base.widget.overlay;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    private final LoadingTipsView tips;

    public PositiveClickListener(LoadingTipsView tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        tips.dismiss();
    }
}
