/*
 * Declares an empty Activity subclass that adds no behaviour of its own.
 */
package com.zalvaria.cc.activity;

import android.app.Activity;

public class Main extends Activity {
}
