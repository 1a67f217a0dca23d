package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * UpdatePersonalFragment's view model; the fragment calls nothing on it.
 */
public class PersonalDetailsViewModel extends ViewModel {
}
