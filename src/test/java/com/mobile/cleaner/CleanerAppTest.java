package com.mobile.cleaner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanerAppTest {

    @Test
    public void theManifestsApplicationStartsAndHandsOutItsContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CleanerApp);
        assertSame(RuntimeEnvironment.getApplication(), CleanerApp.getContext());
    }
}
