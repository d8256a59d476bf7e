/*
 * Drives MainActivity under Robolectric with a fresh RecordingIrService published before every
 * test. It checks the screen, the codes the buttons send, the navigation drawer and the pages that
 * the drawer opens. publishIrEmitter and assertEachSendsItsOwnCode are static so that DigitPadTest
 * and RemoteLauncher can share them. The host draws no frames and runs posted work only when told,
 * so every step that posts work is followed by idling the main looper before its result is read.
 * Every step that slides the drawer is followed by settleDrawer instead.
 */
package in.selvezo.www.independenttv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import irstub.RecordingIrService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the remote does, run through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

    /** The 27 command buttons; each must send a code of its own. */
    static final int[] COMMAND_BUTTONS = {
            R.id.stb_power, R.id.stb_mute, R.id.stb_rec, R.id.stb_rew, R.id.stb_fwd, R.id.stb_goto,
            R.id.stb_vod, R.id.stb_play, R.id.stb_stop, R.id.stb_lang, R.id.stb_red, R.id.stb_green,
            R.id.stb_yellow, R.id.stb_blue, R.id.stb_menu, R.id.stb_list, R.id.stb_fav, R.id.stb_exit,
            R.id.stb_voldown, R.id.stb_volup, R.id.stb_chdown, R.id.stb_chup, R.id.stb_up,
            R.id.stb_left, R.id.stb_ok, R.id.stb_right, R.id.stb_down};

    /**
     * The recorder this test's activity sends to; tests read its last carrier and pattern. All
     * three fields are set again in startRemote for every test.
     */
    private RecordingIrService ir;
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void startRemote() {
        ir = publishIrEmitter();
        // setup runs the activity through create, start and resume and makes it visible, so its
        // views exist and are attached before a test touches them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /** The host has no IR emitter: the stand-in must be there before an activity looks it up. */
    static RecordingIrService publishIrEmitter() {
        RecordingIrService ir = new RecordingIrService();
        // Registered under consumer_ir, the name that getSystemService looks up for the
        // ConsumerIrManager.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, ir);
        return ir;
    }

    /**
     * Clicks each button and checks what a press does: a 150 ms vibration, the carrier and pattern
     * logged under "Remote", the same reaching the emitter, and a pattern of its own for every
     * button.
     */
    static void assertEachSendsItsOwnCode(Activity activity, RecordingIrService ir, int[] buttons, int frequency) {
        // Patterns seen so far, kept as strings; add returns false on a repeat, which fails the
        // assertion named after the button.
        Set<String> patterns = new HashSet<>();
        for (int id : buttons) {
            ShadowLog.clear();
            // Cleared before each press so that the log lines and the pattern read afterwards come
            // from this button alone; a button that sends nothing then throws on the null pattern
            // instead of passing with the last button's pattern.
            ir.pattern = null;
            activity.findViewById(id).performClick();
            // The resource name, such as stb_power, labels each failing assertion.
            String name = activity.getResources().getResourceEntryName(id);
            assertEquals(name, frequency, ir.carrierFrequency);
            // Every button on both screens must send exactly 72 entries.
            assertEquals(name, 72, ir.pattern.length);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Remote");
            assertEquals("frequency: " + frequency, logs.get(0).msg);
            // The first two Remote log lines must be the carrier and then the pattern, in that
            // order, and both must match what reached the emitter.
            assertEquals("pattern: " + Arrays.toString(ir.pattern), logs.get(1).msg);
            assertTrue(name, patterns.add(Arrays.toString(ir.pattern)));
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Read only once, after all the presses, so this checks the duration of the last
        // vibration.
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
    }

    private void selectDrawerItem(int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the item's action through the navigation listener, as a tap on the menu would,
        // without the drawer having to be open.
        nav.getMenu().performIdentifierAction(itemId, 0);
        // Drains the work that the selection posted, such as fragment transactions, before the
        // caller reads any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's drawer icon, the button that its open description names. */
    private void openDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> icon = new ArrayList<>();
        toolbar.findViewsWithText(icon, activity.getString(R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first match; if nothing carried that description, get(0) throws and the test
        // fails.
        icon.get(0).performClick();
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * The drawer slides in as it is drawn, and the host draws no frames: step its slide as drawing
     * would, until it comes to rest.
     */
    private void settleDrawer() {
        // 20 steps of 50 ms make one simulated second; each computeScroll moves the drawer as one
        // drawn frame would.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        // Then runs any work that the finished slide posted, such as the drawer's open or close
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheRemote() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        // Shows that the toolbar took the app title and a navigation icon for opening the drawer.
        assertNotNull(toolbar.getNavigationIcon());
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        // The first child of banner_container must be the AdView banner that the activity added.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        for (int id : COMMAND_BUTTONS) {
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
        // The pad button is checked on its own: it opens the pad and is not among COMMAND_BUTTONS.
        assertFalse(((Button) activity.findViewById(R.id.stb_number_buttons)).getText().toString().isEmpty());
    }

    @Test
    public void eachBoxButtonSendsItsOwnCode() {
        activity.findViewById(R.id.stb_power).performClick();
        // 0x006E gives 37683 Hz and a 26 µs time base: 0x0156, 0x00AB, 0x0015, 0x0040 cycles.
        assertArrayEquals(new int[]{8892, 4446, 546, 1664}, Arrays.copyOf(ir.pattern, 4));
        // 37683 is the remote's carrier; the pad sends 38380.
        assertEachSendsItsOwnCode(activity, ir, COMMAND_BUTTONS, 37683);
    }

    @Test
    public void drawerIconOpensTheDrawerAndBackClosesItFirst() {
        openDrawer();
        // With the drawer open, Back must close the drawer rather than leave the remote, so
        // isFinishing stays false.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mainMenuStartsANewRemoteAndClosesTheDrawer() {
        openDrawer();
        // Selected with the drawer open, so the drawer's closing is checked as part of what the
        // item does.
        selectDrawerItem(R.id.nav_mainmenu);
        settleDrawer();
        // The item starts MainActivity again instead of changing the current screen in place.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Selects the item and expects the given fragment class in fragment_container, shown, with the
     * text resource as its whole view; then Back must remove the page and leave the activity
     * running.
     */
    private void assertPageShowsAndBackRemovesIt(int itemId, Class<? extends Fragment> page, int text) {
        selectDrawerItem(itemId);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page.isInstance(shown));
        assertTrue(shown.getView().isShown());
        // The cast needs each page's root view to be a TextView.
        assertEquals(activity.getString(text), ((TextView) shown.getView()).getText().toString());
        activity.onBackPressed();
        // Popping the page is posted, so the looper is drained before fragment_container is
        // checked empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutPage() {
        assertPageShowsAndBackRemovesIt(R.id.nav_about, AboutFragment.class, R.string.page_about);
    }

    @Test
    public void buyRemotePage() {
        assertPageShowsAndBackRemovesIt(R.id.nav_buyremote, BuyremoteFragment.class, R.string.page_buy_remote);
    }

    @Test
    public void remoteNotWorkingPage() {
        assertPageShowsAndBackRemovesIt(R.id.nav_remotenotworking, NotWorking.class, R.string.page_not_working);
    }

    @Test
    public void exitFinishesTheRemote() {
        selectDrawerItem(R.id.nav_exit);
        // Only the finish request is checked here, not that the activity was destroyed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTheDownloadLine() {
        selectDrawerItem(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String line = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the start of the line is fixed; the rest of the line is not checked.
        assertTrue(line.startsWith("Download Independent TV Remote App "));
        // The subject and the text carry the same line.
        assertEquals(line, send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
