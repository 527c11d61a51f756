package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A date picker page with a day grid and a year list; dayView is the day grid, visible while days
 * are picked and hidden while the year list shows.
 */
public class DatePickerFragment extends Fragment {
    public View dayView;
}
