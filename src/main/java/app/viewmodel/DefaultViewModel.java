/*
 * Concrete EventViewModel that adds nothing and only forwards the Application.
 */
package app.viewmodel;

import android.app.Application;

/**
 * 默认的viewModel
 */

public class DefaultViewModel extends EventViewModel {
    public DefaultViewModel(Application application) {
        super(application);
    }
}
