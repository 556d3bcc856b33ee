package com.cylalin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.cylalin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests text from the address in resource s1. A non-empty reply without the s2 text opens as a
 * link; any other reply or any failure opens MainActivity. The context must be a SplashActivity.
 */
class SplashAsync extends AsyncTask<Void, Void, String>
{
    private final String EXTRA = "?user=";

    private AtomicReference<Context> context = new AtomicReference<>();

    public SplashAsync(Context context)
    {
        this.context.set(context);
    }

    @Override
    protected String doInBackground(Void... params)
    {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        InputStreamReader inputStreamReader=null;
        try
        {
            // The per-install id is sent as the user query parameter.
            String stringUrl = context.get().getString(R.string.s1) + EXTRA + getInstallId(context.get());
            URL url = new URL(stringUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            StringBuilder buffer = new StringBuilder();
            inputStreamReader= new InputStreamReader(connection.getInputStream());
            reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString() ;
        } catch (Exception e)
        {
            // Any error, including a network failure, yields "", which leads to MainActivity.
            return "";
        } finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader !=null){
                try
                {
                    inputStreamReader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null && !result.equals("")&&!result.contains(context.get().getString(R.string.s2)))
        {
            // Drops the first 9 and last 2 characters of the reply. A reply shorter than 11
            // characters makes substring throw.
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.substring(9,result.length()-2)));
            startActivityWith(myIntent);
        }else{

            Intent myIntent = new Intent(context.get(), MainActivity.class);
            startActivityWith(myIntent);
        }
    }

    private void startActivityWith(Intent myIntent)
    {
        context.get().startActivity(myIntent);
        ((SplashActivity)(context.get())).finish();
    }


    /**
     * Returns a random UUID created on first use and kept under "just", so it stays the same
     * across launches.
     */
    private String getInstallId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("just")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("just", UUID.randomUUID().toString());
            // commit() stores the id before the contains check below reads it.
            editor.commit();
        }
        if (sharedPreferences.contains("just")) {
            return sharedPreferences.getString("just", null);
        } else {
            return null;
        }
    }
}
