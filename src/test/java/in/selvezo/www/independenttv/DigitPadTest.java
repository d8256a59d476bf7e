/*
 * Checks the numberbuttons digit pad under Robolectric, with a RecordingIrService published before
 * each activity is built. One test taps the remote's pad button twice to show that the
 * interstitial only delays the first opening. Another presses each digit and compares the pattern
 * and carrier that reached the emitter. A third withholds the IR service and expects a toast on
 * both screens. The last swaps in a shadow that records where Up leads. The only state shared
 * between tests is the static upTarget, which the Up test clears before use.
 */
package in.selvezo.www.independenttv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import irstub.RecordingIrService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the digit pad does: opening it from the remote, its digits and its Up arrow; and the keys
 * of both screens on a phone without an IR emitter.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitPadTest {

    /**
     * The ten digit keys in order 0 to 9; assertEachSendsItsOwnCode fails if any two of them yield
     * the same pattern.
     */
    private static final int[] DIGIT_BUTTONS = {
            R.id.stb_zero, R.id.stb_one, R.id.stb_two, R.id.stb_three, R.id.stb_four,
            R.id.stb_five, R.id.stb_six, R.id.stb_seven, R.id.stb_eight, R.id.stb_nine};

    @Test
    public void padButtonOpensThePadThroughTheAdThenDirectly() {
        RemoteTest.publishIrEmitter();
        MainActivity remote = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tap finds the interstitial loaded in onCreate and opens the pad once it is
        // dismissed; the ad is then spent, so the second tap opens the pad directly.
        for (int tap = 0; tap < 2; tap++) {
            remote.findViewById(R.id.stb_number_buttons).performClick();
            // Drains the work the click posted to the main looper, so the pad has been started
            // before the intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(remote).getNextStartedActivity();
            assertEquals(numberbuttons.class.getName(), started.getComponent().getClassName());
            // Exactly one start per tap: a second intent would mean that both the ad path and the
            // direct path opened the pad.
            assertNull(shadowOf(remote).getNextStartedActivity());
        }
    }

    @Test
    public void eachDigitSendsItsOwnCode() {
        RecordingIrService ir = RemoteTest.publishIrEmitter();
        numberbuttons pad = Robolectric.buildActivity(numberbuttons.class).setup().get();
        ViewGroup banner = pad.findViewById(R.id.banner_container2);
        // The pad holds a banner of its own in banner_container2, separate from the remote's
        // banner_container.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        for (int id : DIGIT_BUTTONS) {
            // Every digit key must carry a label, so a key left blank in the layout fails here.
            assertFalse(((Button) pad.findViewById(id)).getText().toString().isEmpty());
        }

        // Key one is checked by hand against its leading burst first, so a wrong time base shows
        // as a single clear mismatch before the loop runs.
        pad.findViewById(R.id.stb_one).performClick();
        // 0x006C gives 38380 Hz and a 26 µs time base: 0x0156 cycles make 8892 µs.
        assertArrayEquals(new int[]{8892, 4446, 572, 1664}, Arrays.copyOf(ir.pattern, 4));
        // 38380 is the pad's carrier, while the remote's buttons send 37683 in RemoteTest.
        RemoteTest.assertEachSendsItsOwnCode(pad, ir, DIGIT_BUTTONS, 38380);
    }

    /** Runs before any activity has fetched the IR manager, which is then kept for the app. */
    @Test
    public void keysOnAPhoneWithoutAnEmitterSaySoInsteadOfCrashing() {
        // Marks consumer_ir unavailable, and this test publishes no RecordingIrService, so neither
        // activity finds an emitter.
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, false);
        Activity remote = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity pad = Robolectric.buildActivity(numberbuttons.class).setup().get();
        for (Activity screen : new Activity[]{remote, pad}) {
            // Cleared so that the toast read below comes from this screen's press and not from the
            // one before.
            ShadowToast.reset();
            // The remote is pressed on power and the pad on one; each must toast no_ir_emitter
            // instead of throwing.
            screen.findViewById(screen == remote ? R.id.stb_power : R.id.stb_one).performClick();
            assertEquals(screen.getString(R.string.no_ir_emitter), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The host has no activity manager to carry Up out, so this keeps where the activity asked to
     * go up to.
     */
    @Implements(Activity.class)
    public static class ShadowUpNavigation extends ShadowActivity {
        /**
         * Static so the test can read it without reaching the shadow instance; it outlives a test,
         * so the test that reads it sets it to null first.
         */
        static Intent upTarget;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            upTarget = upIntent;
            // Reports Up as carried out, so the activity treats the navigation as done.
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowUpNavigation.class)
    public void upArrowReturnsToTheRemote() {
        RemoteTest.publishIrEmitter();
        numberbuttons pad = Robolectric.buildActivity(numberbuttons.class).setup().get();
        ShadowUpNavigation.upTarget = null;
        // android.R.id.home is the id of the action bar's Up arrow; true means the pad handled the
        // item.
        assertTrue(shadowOf(pad).clickMenuItem(android.R.id.home));
        // The pad must ask to go up to MainActivity, the remote's screen.
        assertEquals(MainActivity.class.getName(), ShadowUpNavigation.upTarget.getComponent().getClassName());
    }
}
