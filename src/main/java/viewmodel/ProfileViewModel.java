package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * AccountDetailsFragment's profile view model; the fragment calls nothing on it.
 */
public class ProfileViewModel extends ViewModel {
}
