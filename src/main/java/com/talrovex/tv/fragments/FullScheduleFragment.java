/*
 * Shows one catalog item's programme schedule for a chosen day in a vertical list and lets the
 * user set a reminder ten minutes before a programme starts. onViewCreated builds the adapter, the
 * API client and the shared calendar set to today, then loads today's schedule. The toolbar arrows
 * move that calendar by one day and the date picker sets it directly; each change reloads the
 * list. The last response is kept so that a reminder click can read the item at its position, copy
 * its details into fields, compute the delay and hand them to an alarm that broadcasts to
 * ReminderNotificationReceiver.
 */
package com.talrovex.tv.fragments;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.BroadcastReciver.ReminderNotificationReceiver;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.adapters.FullScheduleAdapter;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.model.Thumbnails;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.List;

import app.ui.ReceiverFragment;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

/**
 * A simple {@link Fragment} subclass.
 */
public class FullScheduleFragment extends ReceiverFragment {
    /**
     * These fields hold the details of the programme whose reminder was last clicked. The reminder
     * listener fills them in just before scheduleReminder reads them into the intent extras.
     */
    String title="";
    String startTime="";
    String theme="";
    String layoutScheme="";
    String layoutType="";
    String imageUrl="";
    String contentId="";
    String catalogId="";
    int pageIndex=0;
    @BindView(R.id.header)
    MyTextView header;

    @BindView(R.id.sub_header)
    MyTextView sub_header;

    @BindView(R.id.full_schedule_recyclerView)
    RecyclerView recyclerView;
    public static final String TAG = FullScheduleFragment.class.getSimpleName();
    /**
     * The day being shown. It is created in onViewCreated and moved by the menu arrows and the
     * date picker, so the headers and the queries stay in step.
     */
    private Calendar calendar;
    /**
     * These formatters use the default locale. queryDateFormat gives the eight-digit day that each
     * load key starts with.
     */
    private SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM,yyyy");
    private SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE");

    /**
     * Returns the current local time as twelve digits, from year to minute. Other days use the
     * same width, "yyyyMMdd" plus "0000", so the first load's key carries the current hour and
     * minute where those keys carry 0000.
     */
    public static String currentDateTimeKey() {
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
        return now.format(formatter);
    }
    private DatePickerDialog datePickerDialog;

    /**
     * The dialog opens at today's date, not at the day being shown. The picked date is written
     * into the shared calendar field, so later arrow presses step from it.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showDatePicker() {
        // Get the current date
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Create a new instance of DatePickerDialog and show it
        datePickerDialog = new DatePickerDialog(getContext(),
                R.style.MyDatePickerStyle,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The local calendar above only seeds the dialog; this one is the field,
                        // so the chosen date persists after the dialog closes.
                        Calendar calendar = FullScheduleFragment.this.calendar;
                        calendar.set(year, month, dayOfMonth); // Set the selected date

                        // A picked day always queries from 0000, the start of that day.
                        String formattedDateQuery = queryDateFormat.format(calendar.getTime())+"0000";
                        String formattedHeaderDate = headerDateFormat.format(calendar.getTime());
                        String dayName = dayNameFormat.format(calendar.getTime());

                        sub_header.setText(formattedHeaderDate);
                        header.setText(dayName);

                        // Load the schedule with the updated date
                        loadSchedule(formattedDateQuery);
                    }
                }, year, month, day);

        datePickerDialog.show();
    }



    public FullScheduleFragment() {
        // Required empty public constructor

    }

    private FullScheduleAdapter adapter;
    private ListResonse response;
    private ApiService apiService;
    private List<Item> items;
    public boolean autoRefresh = false;
/**
 * Returns the milliseconds from now until ten minutes before timestamp, ignoring the current
 * second. timestamp must have milliseconds and an offset such as +05:30; the offset is parsed but
 * dropped, so the clock time is read as local. Example: at 14:30, a 15:00 start today gives 900
 * minutes since midnight, then (900 - 10) - 870 = 20 minutes, returned as 1,200,000. A start at
 * 01:00 tomorrow gives 1500 minutes, so days ahead are counted.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
    public static long computeReminderDelay(String timestamp) {
       long totalMinutes=0;
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

        try {
            // Parse the timestamp
            LocalDateTime targetTime = LocalDateTime.parse(timestamp, formatter);

            // From today's midnight, so a programme on a later day counts its whole days.
            LocalDateTime startOfToday = LocalDate.now().atStartOfDay();

            totalMinutes = startOfToday.until(targetTime, ChronoUnit.MINUTES);



            // Print the result
            System.out.println("Total minutes: " + totalMinutes);
        } catch (DateTimeParseException e) {
            // If parsing fails, totalMinutes stays 0 and the result is -(10 + minutes since
            // midnight) in milliseconds. The caller's newDelay is then at most zero, so no alarm
            // is set.
            System.out.println("Error parsing the timestamp: " + e.getMessage());
        }


        // Get current time in minutes since midnight
        LocalTime currentTime = LocalTime.now();
        long currentHours = currentTime.getHour();
        long currentMinutes = currentTime.getMinute();
        long currentTimeMinutes = currentHours * 60 + currentMinutes;

        // Calculate delay in minutes, ten minutes ahead of the start

        long delayMinutes = (totalMinutes - 10) - currentTimeMinutes;

        // Convert delay to milliseconds
        long delayMilliseconds = delayMinutes * 60 * 1000;

        return delayMilliseconds;

    }

    /**
     * Fetches the schedule for the fragment's item_id and catalog_id arguments and the given date
     * key. The request runs on a new thread and the result arrives on the main thread. If there
     * are no arguments, nothing is requested and no progress dialog appears. apiService and
     * adapter must already exist; onViewCreated creates both before the first call.
     */
    public void loadSchedule(String dateQuery) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String item_id = bundle.getString("item_id");
            String catalog_id = bundle.getString("catalog_id");
            Helper.showProgressDialog(getActivity());
            apiService.getFullSchedule(catalog_id,item_id,"any",dateQuery)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ListResonse>() {
                @Override
                public void call(ListResonse s) {
                    Helper.dismissProgressDialog();
                    // Stored so that the reminder listener can read items by adapter position. The
                    // positions match because the adapter's list is replaced from this same
                    // response.
                    response=s;
                    if (s != null) {
                        List<Item> items = s.getData().getItems();
                        adapter.replaceItems(items);
                        adapter.notifyDataSetChanged();
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On failure only the progress dialog is closed, and the list keeps whatever
                    // it showed before.
                    Helper.dismissProgressDialog();
                    throwable.printStackTrace();
                }
            });
        }
    }
/**
 * Sets a one-shot RTC_WAKEUP alarm reminderMilliseconds from now that broadcasts the clicked
 * programme's fields to ReminderNotificationReceiver. Those fields must be set first, as the
 * reminder listener does.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public void scheduleReminder(long reminderMilliseconds){
    Intent intent = new Intent(getContext(), ReminderNotificationReceiver.class);

    // Add any extra data you need to pass to the broadcast receiver
    intent.putExtra("title", title);
    intent.putExtra("startTime", startTime);
    intent.putExtra("catalog_id",catalogId);
    intent.putExtra("item_id",contentId);
    intent.putExtra("theme",theme);
    intent.putExtra("layout_scheme",layoutScheme);
    intent.putExtra("layoutTypeSelected",layoutType);
    intent.putExtra("image_url",imageUrl);
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The request code hashes contentId plus startTime, so setting a reminder for the same
        // programme again reuses the same PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras,
        // and AlarmManager.set replaces the earlier alarm rather than adding a second one. Android
        // 12 and later require a mutability flag, which is why that branch adds FLAG_IMMUTABLE.
        pendingIntent = PendingIntent.getBroadcast(getContext(), (contentId + startTime).hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
        pendingIntent = PendingIntent.getBroadcast(getContext(), (contentId + startTime).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Schedule the alarm
    long triggerAtMillis = System.currentTimeMillis() + reminderMilliseconds;
    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);

    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    Log.d(TAG, "setNotification: " +triggerAtMillis);

}

    /**
     * Must run after the views are bound and before loadSchedule, because the load callback uses
     * adapter.
     */
    public void setupRecyclerView() {
        adapter = new FullScheduleAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        adapter.setReminderListener(new FullScheduleAdapter.ReminderClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onReminderClick(Item item, int position) {

               // The item is read from the stored response, not from the adapter, using the
               // clicked position.
               items  = response.getData().getItems();
               Item it = items.get(position);
               // This local startTime is the raw value passed to computeReminderDelay. The field
               // of the same name is converted by Constants.convertStartTime below and goes only
               // into the intent extras.
               String startTime = it.getStartTime();
               Log.d(TAG, "startTime: " + startTime);
               title= it.getTitle();
               FullScheduleFragment.this.startTime = it.getStartTime();
               contentId = response.getData().getContentId();
               catalogId = response.getData().getCatalogId();
               theme = it.getTheme();
               layoutScheme = it.getLayoutScheme();
               layoutType = it.getCatalogObject().getLayoutType();
               Thumbnails thumbnailsBag  = it.getThumbnails();
               String tScheme = "t_1_1_plain";
               // The "t_1_1_plain" scheme chooses which thumbnail URL is sent along for the
               // notification.
               imageUrl=ThumnailFetcher.fetchAppropriateThumbnail(thumbnailsBag,tScheme);
               FullScheduleFragment.this.startTime = Constants.convertStartTime(FullScheduleFragment.this.startTime);
               long milliseconds = computeReminderDelay(startTime);
                Log.d(TAG, "notification: " +milliseconds);
                // Adding the ten minutes back gives the time until the start itself. Example: a
                // start 20 minutes away gives 600,000 + 600,000 = 1,200,000, which passes both
                // checks and sets the alarm 600,000 ms from now. A start 8 minutes away gives
                // 480,000 and is refused, as is exactly 10 minutes. A programme that has already
                // begun gives a negative value.
                long  newDelay =  milliseconds + 10*60*1000;
                if(newDelay < 0){
                    Toast.makeText(getContext(),"Can't set Reminder's for running program ",Toast.LENGTH_SHORT).show();
                }else{
                    if(newDelay <= 10*60*1000)
                    {
                        Toast.makeText(getContext(),"Reminder's can't be set because the program is about to start in < 10 minutes",Toast.LENGTH_SHORT).show();
                    }else{
                        // The alarm uses the delay to ten minutes before the start, not newDelay.
                        scheduleReminder(milliseconds);
                        Toast.makeText(getContext(),"Reminder set!",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_schedule, container, false);
        // Binding fills the @BindView fields, which setupRecyclerView and the header updates in
        // onViewCreated depend on.
        ButterKnife.bind(this,view);
        // Without this call, onCreateOptionsMenu is never invoked and the schedule menu does not
        // appear.
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        return view;
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String formattedDate ;
        // Each arrow item shifts the calendar by one day with Calendar.add, which rolls over month
        // and year ends. It then rebuilds both headers and reloads from 0000 of the new day. Every
        // branch still calls super, and its result is returned.
        switch(item.getItemId()) {
            case R.id.right:
                // Handle 'Right' option click
                calendar.add(Calendar.DAY_OF_YEAR, 1); // Move one day forward
                formattedDate = queryDateFormat.format(calendar.getTime())+"0000";
                sub_header.setText(headerDateFormat.format(calendar.getTime())); // Update header with new date
                header.setText(dayNameFormat.format(calendar.getTime())); // Update day name in the header
                loadSchedule(formattedDate); // Load the schedule for the new date
                break;
            case R.id.left:
                // Handle 'Left' option click
                calendar.add(Calendar.DAY_OF_YEAR, -1); // Move one day back
                 formattedDate = queryDateFormat.format(calendar.getTime())+"0000";
                sub_header.setText(headerDateFormat.format(calendar.getTime())); // Update header with new date
                header.setText(dayNameFormat.format(calendar.getTime())); // Update day name in the header
                loadSchedule(formattedDate); // Load the schedule for the new date
                break;
            case R.id.calendar:
                // Handle 'Calendar' option click
                showDatePicker();
                break;
            case R.id.exit:
                // Handle 'Exit' option click
                getActivity().onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the adapter and apiService exist before loadSchedule runs, and
        // calendar is set before any menu action can move it.
        setupRecyclerView();
        apiService = new RestClient(getActivity()).getApiService();
        ((MainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        // Initialize calendar to today's date
        calendar = Calendar.getInstance();
        sub_header.setText(headerDateFormat.format(calendar.getTime()));
        header.setText(dayNameFormat.format(calendar.getTime())); // Set day name in the header
        String todayDate = currentDateTimeKey();
        loadSchedule(todayDate);
    }
}
