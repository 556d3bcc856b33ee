package com.cylalin.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: asks the link server where to go, then SplashAsync opens it and finishes this screen.
 */
public class SplashActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // No layout is set, so this screen stays blank until SplashAsync leaves it.
        new SplashAsync(this).execute();
    }
}
