package viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * MainActivity's view model; MainActivity calls nothing on it.
 */
public class AppViewModel extends ViewModel {
}
