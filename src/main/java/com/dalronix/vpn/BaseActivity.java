package com.dalronix.vpn;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    // With no callback registered, the dispatcher falls back to the platform's Back: finish().
    public final OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();
}
