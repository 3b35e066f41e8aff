/*
 * Checks how BillingManager reports purchase state to a PurchaseCallback and how that state
 * reaches VipSwitch and VipManager. Purchases are fed straight into BillingManager's private
 * handlePurchasesUpdate by reflection. Each report is collected in two blocking queues, which
 * nextState reads while draining the main looper. @Before drains the looper once, and @After sets
 * VipSwitch back to unpaid so that static state does not leak into the next test.
 */
package com.mobile.cleaner.vip.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.mobile.cleaner.vip.billing.manager.BillingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Who is paid: nobody without a purchase; a purchase exists here only where this test feeds one in. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    /**
     * Filled by the callback: the reported states, and the thread each report arrived on, in
     * matching order.
     */
    private final BlockingQueue<Boolean> states = new LinkedBlockingQueue<>();
    private final BlockingQueue<Thread> threads = new LinkedBlockingQueue<>();

    /** Does on a reported purchase what the billing screen does. */
    private final BillingManager.PurchaseCallback screen = new BillingManager.PurchaseCallback() {
        @Override
        public void onPurchaseState(boolean isPurchased, boolean updateUi) {
            if (isPurchased) {
                // Only a paid report is applied to VipSwitch; an unpaid report leaves it as it
                // was.
                VipSwitch.applyState(true, true);
            }
            threads.add(Thread.currentThread());
            states.add(isPurchased);
        }
    };

    /** The app's own start-up purchase check reports first. */
    @Before
    public void startUpCheckDone() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpay() {
        VipSwitch.applyState(false, false);
    }

    /**
     * Runs up to 100 rounds of draining the main looper and then waiting 50 ms for a state, about
     * five seconds in all; the first state found is returned once its thread is checked, and if
     * none comes the test fails.
     */
    private Boolean nextState() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean s = states.poll(50, TimeUnit.MILLISECONDS);
            if (s != null) {
                // the screens' listeners touch views: the state comes on the main thread
                assertSame(Looper.getMainLooper().getThread(), threads.poll());
                return s;
            }
        }
        throw new AssertionError("no purchase state reported");
    }

    private static void feedPurchases(Purchase... purchases) throws Exception {
        // Looked up by name and parameter types, so renaming handlePurchasesUpdate or changing its
        // parameters breaks this at run time, not at compile time.
        Method m = BillingManager.class.getDeclaredMethod("handlePurchasesUpdate", BillingResult.class, List.class);
        m.setAccessible(true);
        // An OK response code, so the list is handled as a successful update.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        List<Purchase> list = new ArrayList<>();
        Collections.addAll(list, purchases);
        m.invoke(BillingManager.INSTANCE, ok, list);
    }

    /**
     * Builds a Purchase from JSON with fixed order, product and token ids; only the state number
     * and the acknowledged flag vary, and the signature is a fixed string.
     */
    private static Purchase purchase(int jsonState, boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"o1\",\"productId\":\"p1\",\"purchaseToken\":\"t1\",\"purchaseState\":"
                + jsonState + ",\"acknowledged\":" + acknowledged + "}", "sig");
    }

    @Test
    public void withoutAStoreTheUserStaysUnpaid() throws Exception {
        BillingManager.setListener(screen);
        // No Play store exists under Robolectric, so the client set up here is expected to report
        // unpaid.
        BillingManager.initBillingClient(RuntimeEnvironment.getApplication(), false);
        assertFalse(nextState());
        assertFalse(VipSwitch.isLocalOverride());
        assertFalse(VipManager.isVip());
        assertFalse(VipSwitch.isVipEnabled());
        assertFalse(VipManager.isFeatureEnabled("any"));
    }

    @Test
    public void aPendingPurchaseDoesNotPay() throws Exception {
        BillingManager.setListener(screen);
        // The test name calls state 4 without acknowledgement a pending purchase, and it must
        // report unpaid.
        feedPurchases(purchase(4, false));
        assertFalse(nextState());
        assertFalse(VipManager.isVip());
    }

    @Test
    public void anAcknowledgedPurchaseThatTheTestSetPays() throws Exception {
        BillingManager.setListener(screen);
        // State 0, acknowledged: reported as paid, which the callback applies to VipSwitch.
        feedPurchases(purchase(0, true));
        assertTrue(nextState());
        assertTrue(VipManager.isVip());
        assertTrue(VipSwitch.isVipEnabled());
        // the VIP promotion rows are for the unpaid only
        assertFalse(VipManager.isFeatureEnabled("any"));
        // No product details were loaded in this test, so the list is empty.
        assertEquals(0, BillingManager.getProductDetails().size());
    }
}
