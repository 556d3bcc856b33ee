package com.cylalin.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalin.R;

/**
 * The home screen that SplashAsync opens: its one control starts the game.
 */
public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each tap starts a new GamingActivity; this screen is not finished, so back returns here.
        findViewById(R.id.btn_play).setOnClickListener(view -> startActivity(new Intent(this, GamingActivity.class)));
    }
}
