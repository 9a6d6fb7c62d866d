package com.telvavio.admin.activity;

import android.app.Activity;

/**
 * Only IntentHelper.gotoShinobiActivity names this screen, and nothing starts it.
 */
public class ShinobiActivity extends Activity {
}
