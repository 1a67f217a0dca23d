package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * ForgotPasswordLoginFragment's view model; the fragment calls nothing on it.
 */
public class LoginViewModel extends ViewModel {
}
