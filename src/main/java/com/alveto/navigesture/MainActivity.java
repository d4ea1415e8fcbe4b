package com.alveto.navigesture;

import unnamed.MainActivity2;

/**
 * The launcher activity; the screens run in MainActivity2.
 */
public class MainActivity extends MainActivity2 {
}
