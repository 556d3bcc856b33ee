package com.cylalin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalin.R;
import com.cylalin.SharedPrefs;
import com.cylalin.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The correct number starts at 8 and rises by 8 with each right pick. The grid always offers 16
 * consecutive numbers in shuffled order.
 */
public class GamingActivity extends AppCompatActivity implements OptionAdapter.getposition
{
    private OptionAdapter optionAdapter;
    private TextView tvFirstNum,tvSecondNum,tvBestpos;
    private TextView tvTimer,tvBesttime;
    private RecyclerView rvOption;
    private ArrayList<String> optionNumlist;
    private Handler handler;
    private long startTime = 0L, timeBuff, updateTime = 0L, milliSecondtime;
    private int seconds, minutes, milliSeconds;

    private int firstOption = 1;
    private int lastOption = 16;
    private int defaultNumber = 8;
    private int queFirstnum = 0, queSecondnum = 0;
    private int firstStep = 0, secondStep = 0;
    private boolean firstStepsNext = true, secondStepsNext = true;
    private String bestTime;
    private int bestPosition;
    private Context mContext;
    private Activity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);
        // Registers this activity as the static receiver of taps from OptionAdapter. onDestroy
        // clears it only if it still points here.
        OptionAdapter.getposition = this;
        mContext =this;
        mActivity = this;
        initView();
        initAction();
    }

    private void initView()
    {
        optionNumlist = new ArrayList<>();
        tvFirstNum = findViewById(R.id.tv_first_num);
        tvSecondNum = findViewById(R.id.tv_second_num);
        tvTimer = findViewById(R.id.tv_timer);
        rvOption = findViewById(R.id.rv_show_option);
        tvBestpos = findViewById(R.id.tv_best_position);
        tvBesttime = findViewById(R.id.tv_best_time);

        // The first window, 1..16, contains the first answer, 8.
        for (int num = firstOption; num <= lastOption; num++)
        {
            optionNumlist.add(String.valueOf(num));
        }
        Collections.shuffle(optionNumlist);
        Collections.shuffle(optionNumlist);

    }

    private void initAction()
    {
        bestPosition = SharedPrefs.getInt(mContext, SharedPrefs.POSITION);
        bestTime = SharedPrefs.getString(mContext, SharedPrefs.RECORDTIME);
        if (bestTime.isEmpty()){
            tvBesttime.setText(R.string.time);
        }else {
            tvBesttime.setText(bestTime);
        }
        tvBestpos.setText(String.valueOf(bestPosition));

        tvFirstNum.setText(String.valueOf(queFirstnum));
        tvSecondNum.setText(String.valueOf(queSecondnum));

        //rv setup
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        rvOption.setLayoutManager(gridLayoutManager);
        optionAdapter = new OptionAdapter(mActivity, optionNumlist);
        rvOption.setAdapter(optionAdapter);
    }


    @Override
    public int GetAdapterPos(int position)
    {
        int selectedNum = Integer.parseInt(optionNumlist.get(position));
        // firstStep and secondStep take turns adding 8, so after k right picks the answer is
        // 8*(k+1): 8, 16, 24... The window moves by 8 each time too, so the answer always lies
        // inside it, e.g. 24 in 17..32.
        int rightAnswer = defaultNumber + firstStep + secondStep;


        if (rightAnswer == selectedNum)
        {
            // 888 = 8*111, reached after 110 right picks; this ends the game as a win.
            if (rightAnswer == 888)
            {
                // The stored best is replaced only by a higher result; a fresh install reads 0.
                if (SharedPrefs.getInt(mContext, SharedPrefs.POSITION)<rightAnswer){
                    SharedPrefs.save(mContext, SharedPrefs.RECORDTIME,tvTimer.getText().toString());
                    SharedPrefs.save(mContext, SharedPrefs.POSITION, rightAnswer);
                }
                if (handler != null)
                {
                    handler.removeCallbacks(runnable);
                }
                startActivity(new Intent(mContext, ResultActivity.class)
                        .putExtra(SharedPrefs.POSITION, rightAnswer).putExtra(SharedPrefs.RECORDTIME, tvTimer.getText().toString()));
                finish();

            } else
            {
                // the timer starts with the first correct answer
                if (handler == null)
                {
                    handler = new Handler();
                    startTime = SystemClock.uptimeMillis();
                    handler.postDelayed(runnable, 0);
                }
                // The window moves in step with the answer so the answer stays among the 16
                // options.
                firstOption = firstOption + defaultNumber;
                lastOption = lastOption + defaultNumber;
                // The two flags are always opposite, so exactly one branch runs and the steps
                // alternate.
                if (firstStepsNext)
                {
                    firstStep += defaultNumber;
                    tvFirstNum.setText(String.valueOf(firstStep));
                    tvSecondNum.setText(String.valueOf(secondStep));
                    firstStepsNext = false;
                    secondStepsNext = true;
                } else if (secondStepsNext)
                {
                    secondStep = secondStep + defaultNumber;
                    tvFirstNum.setText(String.valueOf(firstStep));
                    tvSecondNum.setText(String.valueOf(secondStep));
                    secondStepsNext = false;
                    firstStepsNext = true;
                }
                optionNumlist.clear();
                for (int num = firstOption; num <= lastOption; num++)
                {
                    optionNumlist.add(String.valueOf(num));
                }
                Collections.shuffle(optionNumlist);
                Collections.shuffle(optionNumlist);
                queFirstnum = selectedNum;

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
                rvOption.setLayoutManager(gridLayoutManager);
                // A new adapter is built over the refilled list and replaces the previous one.
                optionAdapter = new OptionAdapter(mActivity, optionNumlist);
                rvOption.setAdapter(optionAdapter);
            }

        } else
        {
            // A wrong pick saves the missed answer as the position reached, e.g. missing 24 stores
            // 24.
            if (SharedPrefs.getInt(mContext, SharedPrefs.POSITION)<rightAnswer){
                SharedPrefs.save(mContext, SharedPrefs.RECORDTIME,tvTimer.getText().toString());
                SharedPrefs.save(mContext, SharedPrefs.POSITION, rightAnswer);
            }
            // handler is still null when the very first pick is wrong, because the timer starts
            // only on a right pick.
            if (handler != null)
            {
                handler.removeCallbacks(runnable);
            }
            startActivity(new Intent(mContext, ResultActivity.class)
                    .putExtra(SharedPrefs.POSITION, rightAnswer).putExtra(SharedPrefs.RECORDTIME, tvTimer.getText().toString()));
            finish();
        }

        return 0;
    }

    public Runnable runnable = new Runnable()
    {

        public void run()
        {
            milliSecondtime = SystemClock.uptimeMillis() - startTime;

            // timeBuff is never assigned, so it stays 0 and only the time since startTime counts.
            updateTime = timeBuff + milliSecondtime;

            // Example: 75,432 ms gives 1 minute, 15 seconds, 432 ms, shown as 1:15:432.
            seconds = (int) (updateTime / 1000);

            minutes = seconds / 60;

            seconds = seconds % 60;

            milliSeconds = (int) (updateTime % 1000);

            tvTimer.setText(minutes + ":"
                    + String.format("%02d", seconds) + ":"
                    + String.format("%03d", milliSeconds));

            // Reposting with no delay refreshes the display on every pass of the main loop until
            // removeCallbacks runs.
            handler.postDelayed(this, 0);
        }

    };

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Stops the timer so it no longer writes to this closing activity's views.
        if (handler != null)
        {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (OptionAdapter.getposition == this)
        {
            OptionAdapter.getposition = null;
        }
    }
}
