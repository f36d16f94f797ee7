/* Stand-in for the maker's shared library (app.base, not served): the photos saved in the save location. */
package app.base.view.dialog;

import java.io.File;

import app.common.util.AppUtils;

public class ResultDialog extends PhotoListDialog {

    @Override
    protected File[] folders() {
        return new File[] {new File(AppUtils.getSaveDirectory(requireActivity()))};
    }

    @Override
    protected void onPhotoChosen(File photo) {
        new SavedFileDialog(photo).show(getParentFragmentManager(), SavedFileDialog.class.getSimpleName());
    }
}
