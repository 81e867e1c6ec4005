package com.selvevia.android.callmed.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.selvevia.android.callmed.AppHarness;

import org.junit.Test;

public class SplashActivityTest extends AppHarness {

    @Test
    public void autoLoginReachesMainScreen() {
        agreeStatement();
        rememberAccount();
        Intent next = launch();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
