package com.telvavio.admin.listeners;

import android.view.GestureDetector;

/**
 * Gesture callbacks for MainActivity's GestureDetector; every gesture keeps the default handling.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
}
