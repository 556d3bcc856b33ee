/*
 * Robolectric tests of the launcher: a small HTTP server runs as a child process from
 * stubs/LinkServer.java, SplashActivity is started through AppStart.startSplash, and the intent it
 * started is checked against the server's answer or its absence. The server prints each request
 * line, which the tests read to see what the app sent.
 */
package com.cylalin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
    private Process server;
    private BufferedReader serverOut;

    /** Starts the link server stand-in from stubs/, as README does, and waits until it listens. */
    private void startServer(String... url) throws Exception
    {
        // Runs stubs/LinkServer.java in single-file source mode with the test JVM's own java
        // binary; a given url becomes its argument.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java, "stubs/LinkServer.java");
        builder.command().addAll(Arrays.asList(url));
        // Errors are merged into stdout so a failed start shows up as the first line read.
        server = builder.redirectErrorStream(true).start();
        serverOut = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server prints its start line, so the splash never asks before the
        // socket is open.
        assertTrue(serverOut.readLine().startsWith("link server on"));
    }

    @After
    public void stopServer() throws InterruptedException
    {
        if (server != null)
        {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void anAnswerWithALinkOpensItWithTheSameUserOnEveryStart() throws Exception
    {
        startServer("https://example.org/offer");
        Intent next = AppStart.startSplash();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://example.org/offer"), next.getData());

        String user = RuntimeEnvironment.getApplication()
                .getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("just", null);
        // The id the app keeps in its preferences goes in the query; the second start must send
        // the same one, so it persists between starts.
        assertEquals("GET /link?user=" + user, serverOut.readLine());
        AppStart.startSplash();
        assertEquals("GET /link?user=" + user, serverOut.readLine());
    }

    @Test
    public void anAnswerHoldingS2OpensTheHomeScreen() throws Exception
    {
        startServer();
        Intent next = AppStart.startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noServerOpensTheHomeScreen() throws Exception
    {
        // With nothing listening the request fails, and the splash still opens the home screen.
        Intent next = AppStart.startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomeControlStartsTheGame()
    {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(com.cylalin.R.id.btn_play).performClick();
        assertEquals(GamingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
