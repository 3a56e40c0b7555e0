package com.jalderia;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Bus;

/**
 * The launcher and welcome screen. It owns the bus that carries the app's events.
 */
public class JaldeRiaActivity extends AppCompatActivity {

    private static final Bus s_bus = new Bus();

    public static Bus getBus() {
        return s_bus;
    }
}
