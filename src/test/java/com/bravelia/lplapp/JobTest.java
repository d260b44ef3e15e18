package com.bravelia.lplapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import server.LeagueServer;

/**
 * Runs the app's jobs against the server replacement in stubs/, started once per JVM on the port
 * of the "server.url" setting, as a new device (its own ANDROID_ID) each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    // Kept in the system properties: each Robolectric sandbox loads its own copy of this class.
    private static final String SERVER = "league.server";
    protected String deviceid;

    @Before
    public void startServerAndDevice() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(SERVER) == null) {
                startServer();
            }
        }
        deviceid = "device-" + UUID.randomUUID();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceid);
    }

    /** Waits for the loads still showing their progress dialog, so that no reply lands in the next test. */
    @After
    public void loaded() throws InterruptedException {
        until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    protected static void startServer() throws Exception {
        int port = URI.create(System.getProperty("server.url")).getPort();
        System.getProperties().put(SERVER, LeagueServer.start(port));
    }

    protected static void stopServer() {
        ((HttpServer) System.getProperties().remove(SERVER)).stop(0);
    }

    /**
     * In the server's place until stopped, one that answers every request with HTTP status 500 after
     * half a second, so that a screen can go before its reply comes.
     */
    protected static HttpServer serveErrors() throws IOException {
        stopServer();
        HttpServer errors = HttpServer.create(new InetSocketAddress(URI.create(System.getProperty("server.url")).getPort()), 0);
        errors.setExecutor(Executors.newCachedThreadPool());
        errors.createContext("/", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        errors.start();
        return errors;
    }

    /** A form POST of name, value pairs to a path of the server, as the app sends; its reply. */
    protected static String post(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        URL url = new URL(System.getProperty("server.url") + "/" + path);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Idles the main looper, where Retrofit and Volley deliver, until done, for at most 10 s. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in 10 s", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Every text shown under root, one per line. */
    protected static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The showing dialog that holds the view with this id. */
    protected static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }
}
