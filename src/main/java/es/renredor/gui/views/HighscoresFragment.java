/*
 * Highscores screen with a ranking list, a period spinner, a page spinner and a challenge
 * countdown. Picking a period or a page sends a highscore request and disables both spinners. The
 * shared highscores adapter in guiHolder then notifies HighscoresObserver, which re-enables the
 * spinners, sets the page count and selection, and starts the countdown. The observer is created
 * in onStart, registered in onResume and unregistered in onPause, so it reacts only while the
 * screen is in front.
 */
package es.renredor.gui.views;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants;
import es.renredor.util.ViewUtils;

public class HighscoresFragment extends BaseFragment implements
        AdapterView.OnItemSelectedListener {
    /**
     * Period code sent with every request; it starts as 1, the same code the first period option
     * maps to.
     */
    private byte timeframe = (byte) 1;

    ListView highscoresList;
    Spinner pageSpinner;
    Spinner periodSpinner;

    PageAdapter pageAdapter;
    /**
     * Created and replaced by HighscoresObserver, and cancelled here on pause so it stops writing
     * to countdownView.
     */
    CountDownTimer countdownTimer;

    TextView countdownView;

    private DataSetObserver observer;

    @Override
    public String getName() {
        return "highscores";
    }

    @Override
    public Constants.VIEW_ID getViewId() {
        return Constants.VIEW_ID.HIGHSCORES;
    }

    @Override
    public int getTitleRes() {
        return R.string.highscores;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(),
                R.layout.activity_highscores, null);

        highscoresList = (ListView) contentView
                .findViewById(R.id.listViewHighscores);
        highscoresList.setPadding(0, 0, 0, (int) getResources().getDimension(
                R.dimen.bottom_menu_padding));
        // The list shows the application-wide highscores adapter, so its rows live beyond this
        // fragment.
        highscoresList.setAdapter(RenredorApplication.guiHolder.highscores);
        highscoresList.setDivider(null);

        countdownView = (TextView) contentView
                .findViewById(R.id.textViewCountdown);
        ViewUtils.applyStyle(countdownView);

        pageSpinner = (Spinner) contentView
                .findViewById(R.id.spinnerHighscorePage);
        pageAdapter = new PageAdapter(this);
        pageSpinner.setAdapter(pageAdapter);
        pageSpinner.setOnItemSelectedListener(this);

        String[] options = getResources().getStringArray(
                R.array.menu_highscore_options);

        periodSpinner = (Spinner) contentView
                .findViewById(R.id.spinnerHighscores);
        periodSpinner.setAdapter(new HighscoreOptionAdapter(this, getActivity(),
                android.R.layout.simple_spinner_item, android.R.id.text1,
                options));
        periodSpinner.setOnItemSelectedListener(this);

        return contentView;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position,
            long id) {
        if (RenredorApplication.DEBUG) {
            Log.v("ActivityStack", getClass().getSimpleName()
                    + ".onItemSelected()");
        }

        // Both spinners share this listener and are told apart by their view id.
        switch (parent.getId()) {
        case R.id.spinnerHighscores:
            // Maps spinner positions to period codes as 0→1, 1→4, 2→3 and 3→2; any other position
            // keeps the last code.
            switch (position) {
            case 0:
                timeframe = (byte) 1;
                break;
            case 1:
                timeframe = (byte) 4;
                break;
            case 2:
                timeframe = (byte) 3;
                break;
            case 3:
                timeframe = (byte) 2;
                break;
            default:
                break;
            }

            // A period change always requests page -1 rather than a chosen page.
            ClientMessages.requestHighscores(-1, timeframe);
            // Both spinners stay disabled until HighscoresObserver.onChanged re-enables them, so
            // no second request is sent while one is pending.
            periodSpinner.setEnabled(false);
            pageSpinner.setEnabled(false);
            break;
        case R.id.spinnerHighscorePage:
            // Page selections that arrive while the spinner is disabled, during a pending request,
            // are not sent.
            if (pageSpinner.isEnabled()) {
                ClientMessages.requestHighscores(position, timeframe);
                periodSpinner.setEnabled(false);
                pageSpinner.setEnabled(false);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Does nothing.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public void onPause() {
        super.onPause();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Pairs with the registration in onResume, so adapter updates that arrive while the screen
        // is paused do not touch this fragment's views.
        RenredorApplication.guiHolder.highscores.unregisterDataSetObserver(observer);
    }

    @Override
    public void onResume() {
        super.onResume();

        RenredorApplication.guiHolder.highscores.registerDataSetObserver(observer);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs before onResume, so the observer exists by the time onResume registers it.
        observer = new HighscoresObserver(this);
    }
}
