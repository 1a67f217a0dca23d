package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The view model of HelpFragment and ChangePasswordFragment; neither calls anything on it.
 */
public class HelpViewModel extends ViewModel {
}
