/*
 * Base for the date-schedule screens: it holds the chosen date, fetches the live-channel list and
 * hands it to subclasses through setLiveItems. Its calendar button opens a date picker; picking a
 * day stores it in currentDate, updates the button text and calls onDateChanged so the subclass
 * reloads. The loader is built in onActivityCreated and used from onResume and handleMessage, so
 * it depends on that lifecycle order.
 */
package cz.alvivel.ivysilani.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class DateProgramsFragment  extends BaseFragment implements IMainActivityFragment, TabItemFragment {

    /**
     * Static, so every instance of both subclasses shares one chosen date and it outlives any
     * single fragment; it starts at the moment the class is loaded.
     */
    protected static Date currentDate = new Date();
    protected AppCompatButton calButton;

    private DataLoader dataLoader;
    protected ArrayList<LiveChannel> liveitems = new ArrayList<LiveChannel>();

    public DateProgramsFragment()
    {
        // SCREEN_NAME is the field that the subclasses' getScreenName returns.
        SCREEN_NAME = R.string.GA_screen_date;
    }

    protected abstract void setLiveItems(ArrayList<LiveChannel> liveitems);

    private void showProgramList(byte[] data) {
        try {
            // A parse failure leaves the previous list in place and subclasses are not told.
            this.liveitems = DataParser.getLiveBasicPrograms(data);
            setLiveItems(liveitems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // dataLoader is set in onActivityCreated, which the fragment lifecycle runs before
        // onResume.
        dataLoader.downloadLivePrograms();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        dataLoader = new DataLoader(new Cache(getContext()), handler, getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), getContext(), false);
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Every exception is caught and only logged, including a ClassCastException when msg.obj
        // is not a Resource; failed statuses are ignored here.
        try {
            Resource downloadedDataContainer = (Resource) msg.obj;
            if (msg.arg1 == DataLoader.STATUS_OK) {
                if (downloadedDataContainer.getType() == Resource.TYPE_JSON) {
                    byte[] data = (byte[]) downloadedDataContainer.getData();
                    showProgramList(data);
                } else if (downloadedDataContainer.getType() == Resource.TYPE_TOKEN_JSON) {
                    // A token reply leads to a fresh live-program request.
                    dataLoader.downloadLivePrograms();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void configureCalendarButton(Context context, AppCompatButton calButton )
    {
        // Kept in a field because the click handler reads the button from it when it fires.
        this.calButton = calButton;

        calButton.setText(TimeUtils.toHumanString(currentDate, TimeUtils.DATE_FORMAT));
        calButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        calButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        calButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker opens on the stored date; Calendar months are zero-based, the same as
                // DatePickerDialog's, so they pass through unchanged.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                Context context = DateProgramsFragment.this.calButton.getContext();
                // On matching devices the dialog is built with a Holo light dialog theme instead
                // of the button's own context.
                if (isBrokenSamsungDevice())
                {
                    context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                    {
                        Calendar c = Calendar.getInstance();
                        // The picked day is stored at 00:00:00 local time.
                        c.set(year, month, dayOfMonth, 0, 0, 0);

                        currentDate = c.getTime();
                        DateProgramsFragment.this.calButton.setText(TimeUtils.toHumanString(currentDate, TimeUtils.DATE_FORMAT));
                        onDateChanged();
                    }
                }, year, month, dayOfMonth);

                // 1209600000 ms is 14 × 24 × 3600 × 1000, so days later than two weeks from now
                // cannot be picked; no earliest date is set.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 1209600000);//max 14 days in the future
                datePickerDialog.show();
            }
        });
    }

    protected abstract void onDateChanged();

    private static boolean isBrokenSamsungDevice()
    {
        // True when the manufacturer string matches case-insensitively and the API level is 21 or
        // 22.
        return  (Build.MANUFACTURER.equalsIgnoreCase("samsung") && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        // Both bounds are inclusive.
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }
}
