/*
 * Runs a set-top box remote screen. In onCreate, each on-screen key gets a ClickListener that
 * holds an infrared command, built once by hex2ir from a Pronto hex string. A press vibrates, logs
 * the command and sends it through the ConsumerIrManager when the phone has an emitter. The
 * number-keys button opens the numberbuttons activity instead, showing an interstitial ad first
 * when one has finished loading, and a banner ad is placed in the layout. A navigation drawer
 * swaps informational fragments into a container, shares a download message, reopens this screen
 * or finishes it.
 */
package in.selvezo.www.independenttv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is also its own drawer item listener. The fields below are set in onCreate and read
 * later by listeners and lifecycle methods, so they are valid only after onCreate.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Read on every ClickListener press for its 150 ms buzz. It is package-private, unlike the
     * fields below.
     */
    Vibrator vibrator;

    /**
     * Closed after each drawer selection and checked by onBackPressed, so Back shuts an open
     * drawer before doing anything else.
     */
    private DrawerLayout drawer;
    private ConsumerIrManager irManager;

    /**
     * Loaded once in onCreate. Once the ad has been shown, its dismissal callback is what opens
     * the number keys.
     */
    private InterstitialAd interstitialAd;
    /**
     * Attached to banner_container in onCreate and released in onDestroy.
     */
    private AdView adview;

    /**
     * KITKAT is the floor because CONSUMER_IR_SERVICE and ConsumerIrManager arrived in API 19.
     */
    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null and
        // binding the listeners fails with a NullPointerException.
        setContentView(R.layout.activity_main);

                // FAN CODE FOR INTERSTITIAL AD

        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            // Nothing happens on display. Navigation waits for dismissal, so the user comes back
            // from the ad straight into the number keys.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // The number keys open here rather than in the click handler, so the ad stays on
                // screen until the user closes it.
                Intent intent = new Intent(MainActivity.this, numberbuttons.class);
                startActivity(intent);

                // Interstitial dismissed callback
            }

            // A failed load leaves isAdLoaded false, so the click handler falls back to opening
            // the number keys directly. No retry is made here.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            // No work is needed here because the click handler checks isAdLoaded itself rather
            // than reacting to this callback.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loading runs in the background. Until it completes, presses on the number-keys button
        // skip the ad.
        interstitialAd.loadAd();


        // BANNER FAN AD

        adview = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // banner_container must be a LinearLayout in activity_main, or this assignment throws
        // ClassCastException. The WrongViewCast suppression on onCreate covers it.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner gets a parent before loadAd, so the creative has somewhere to render when it
        // arrives.
        adContainer.addView(adview);
        adview.loadAd();

        // END FAN CODE

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The toolbar becomes the action bar so that the drawer toggle below can place its icon in
        // it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Item taps are delivered to onNavigationItemSelected on this activity.
        navigationView.setNavigationItemSelectedListener(this);

        // The toggle listens to the drawer to animate its icon. syncState then sets the icon to
        // match the drawer's current open or closed state at startup.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Kept for ClickListener, which transmits through it on every button press. On a phone
        // without an IR emitter it is null, and the press only tells the user so.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

        // Unlike the other keys, this one sends no IR code; it leads to the numberbuttons
        // activity.
        findViewById(R.id.stb_number_buttons).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {



                // FAN CODE FOR INTERSTITIAL AD

                if (interstitialAd.isAdLoaded()) {

                    // Showing the ad hands navigation to onInterstitialDismissed, so each press
                    // starts the activity through only one path.
                    interstitialAd.show();

                }
                else {

                    // This reaches the same destination as the dismissal callback and is taken
                    // when no ad has loaded yet or loading failed.
                    Intent intent = new Intent(MainActivity.this, numberbuttons.class);
                    startActivity(intent);

                }
            }



        });




        // Each code is parsed once here rather than on every press, so a malformed hex string
        // would throw during onCreate and the screen would not open. The keys below follow the
        // same pattern, each with its own code.
        findViewById(R.id.stb_power).setOnClickListener(new ClickListener(hex2ir(CMD_TV_POWER)));

        findViewById(R.id.stb_mute).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MUTE)));

        findViewById(R.id.stb_rec).setOnClickListener(new ClickListener(hex2ir(CMD_TV_REC)));

        findViewById(R.id.stb_rew).setOnClickListener(new ClickListener(hex2ir(CMD_TV_REW)));

        findViewById(R.id.stb_fwd).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FWD)));

        findViewById(R.id.stb_goto).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GOTO)));

        findViewById(R.id.stb_vod).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOD)));

        findViewById(R.id.stb_play).setOnClickListener(new ClickListener(hex2ir(CMD_TV_PLAY)));

        findViewById(R.id.stb_stop).setOnClickListener(new ClickListener(hex2ir(CMD_TV_STOP)));

        findViewById(R.id.stb_lang).setOnClickListener(new ClickListener(hex2ir(CMD_TV_LANG)));

        findViewById(R.id.stb_red).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RED)));

        findViewById(R.id.stb_green).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GREEN)));

        findViewById(R.id.stb_yellow).setOnClickListener(new ClickListener(hex2ir(CMD_TV_YELLOW)));

        findViewById(R.id.stb_blue).setOnClickListener(new ClickListener(hex2ir(CMD_TV_BLUE)));

        findViewById(R.id.stb_menu).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MENU)));

        findViewById(R.id.stb_list).setOnClickListener(new ClickListener(hex2ir(CMD_TV_LIST)));

        findViewById(R.id.stb_fav).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FAV)));

        findViewById(R.id.stb_exit).setOnClickListener(new ClickListener(hex2ir(CMD_TV_EXIT)));

        findViewById(R.id.stb_voldown).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLDOWN)));

        findViewById(R.id.stb_volup).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLUP)));

        findViewById(R.id.stb_chdown).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHDOWN)));

        findViewById(R.id.stb_chup).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHUP)));

        findViewById(R.id.stb_up).setOnClickListener(new ClickListener(hex2ir(CMD_TV_UP)));

        findViewById(R.id.stb_left).setOnClickListener(new ClickListener(hex2ir(CMD_TV_LEFT)));

        findViewById(R.id.stb_ok).setOnClickListener(new ClickListener(hex2ir(CMD_TV_OK)));

        findViewById(R.id.stb_right).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RIGHT)));

        findViewById(R.id.stb_down).setOnClickListener(new ClickListener(hex2ir(CMD_TV_DOWN)));

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Ids not listed here fall through to closing the drawer and are still reported as
        // handled.
        switch (item.getItemId()) {
            case R.id.nav_mainmenu:
                // Starts a fresh MainActivity on top of this one with no intent flags, so Back
                // returns to the earlier copy.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_about:
                // replace swaps out whatever sits in fragment_container, and addToBackStack(null)
                // lets Back undo the swap. The next two cases do the same with other fragments.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        new AboutFragment()).addToBackStack(null).commit();
                break;
            case R.id.nav_buyremote:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        new BuyremoteFragment()).addToBackStack(null).commit();
                break;
            case R.id.nav_remotenotworking:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        new NotWorking()).addToBackStack(null).commit();
                break;
            case R.id.nav_exit:
                // Ends only this activity; copies opened through the main-menu item stay on the
                // stack.
                finish();
                break;
            case R.id.nav_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Download Independent TV Remote App https://play.google.com/store/apps/details?id=" +
                        "com.example.independenttvremotecontrol";
                // The same text goes into both the subject and the body, so apps that read only
                // one of them still carry the whole message.
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // The chooser asks the user to pick a sharing app each time rather than using a
                // remembered default.
                startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                break;
        }
        // Runs for every id, including exit and share.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back shuts an open drawer first. Only when the drawer is closed does the default
        // handling pop a fragment added from the drawer or end the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // Both ads hold this activity; releasing them here lets a finished or recreated remote go.
    @Override
    protected void onDestroy() {
        // Both ads are non-null here because onCreate creates them before any other setup.
        adview.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    // Pronto hex codes for the set-top box buttons
    private static final String CMD_TV_POWER = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0016 0015 0601 0156 0055 0015 0E46";

    private static final String CMD_TV_MUTE = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_REC = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_REW = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E45";

    private static final String CMD_TV_FWD = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_GOTO = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E43";

    private static final String CMD_TV_VOD = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E45";

    private static final String CMD_TV_PLAY = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E45";

    private static final String CMD_TV_STOP = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E45";

    private static final String CMD_TV_LANG = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_RED = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E44";


    private static final String CMD_TV_GREEN = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E46";

    private static final String CMD_TV_YELLOW = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0016 0015 05FF 0156 0055 0015 0E45";

    private static final String CMD_TV_BLUE = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E46";

    private static final String CMD_TV_MENU = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_LIST = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 05FF 0156 0055 0015 0E43";

    private static final String CMD_TV_FAV = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_EXIT = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_VOLDOWN = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E43";

    private static final String CMD_TV_VOLUP = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E43";

    private static final String CMD_TV_CHDOWN = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_CHUP = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E43";

    private static final String CMD_TV_UP = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_LEFT = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_OK = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E45";

    private static final String CMD_TV_RIGHT = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E44";

    private static final String CMD_TV_DOWN = "0000 006E 0022 0002 0156 00AB 0015 0040 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0016 0015 0040 0015 0016 0015 0016 0015 0600 0156 0055 0015 0E45";

    /**
     * Holds a carrier frequency in hertz and alternating on and off durations in microseconds, the
     * form ConsumerIrManager.transmit takes. The array is stored as passed, not copied.
     */
    static class IRCommand {
        private final int freq;
        private final int[] pattern;

        IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    /**
     * An inner class, so it can reach vibrator and irManager on the enclosing activity. There is
     * one instance per key, each holding its own parsed command.
     */
    private class ClickListener implements View.OnClickListener {
        private final IRCommand cmd;

        ClickListener(IRCommand cmd) {
            this.cmd = cmd;
        }

        /**
         * The KITKAT requirement comes from the ConsumerIrManager calls below.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {

            // VibrationEffect exists only from API 26, so older devices use the deprecated
            // millisecond overload; both paths buzz for 150 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                vibrator.vibrate(VibrationEffect.createOneShot(150,VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else
            {
                //deprecated in API 26
                vibrator.vibrate(150);
            }

            // The parsed values are logged on every press, before the emitter check, so the
            // conversion shows in logcat even on a phone without an emitter.
            Log.d("Remote", "frequency: " + cmd.freq);
            Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));
            // Without an emitter there is no manager, or its transmit has nothing to send through:
            // the user is told instead.
            if (irManager == null || !irManager.hasIrEmitter()) {
                // Vibration and logging have already run, so a press still gives feedback before
                // this message appears.
                Toast.makeText(MainActivity.this, R.string.no_ir_emitter, Toast.LENGTH_SHORT).show();
                return;
            }
            // Each click makes one transmit call with the same frequency and pattern; holding the
            // key down sends nothing more.
            irManager.transmit(cmd.freq, cmd.pattern);
        }
    }

    // Converts a Pronto hex code into a carrier frequency and a pattern in microseconds
    private IRCommand hex2ir(String hex) {
        // Arrays.asList returns a fixed-size list whose remove throws, so it is copied into an
        // ArrayList to let the header words be dropped. Words must be separated by single spaces:
        // a double space produces an empty token and parseInt throws NumberFormatException.
        List<String> list = new ArrayList<>(Arrays.asList(hex.split(" ")));

        // The four removals need at least four words; a shorter string throws
        // IndexOutOfBoundsException.
        list.remove(0); //header p 0
        // Of the four header words, only this second one is used; it gives the carrier period in
        // Pronto units.
        int freqIndex = Integer.parseInt(list.remove(0), 16);
        // The two sequence counts are discarded, so every remaining word becomes part of the
        // pattern whatever those counts say.
        list.remove(0); //skip seq1
        list.remove(0); //skip seq2

        // A Pronto unit is 0.241246 µs, so freqIndex units make one carrier period, and its
        // inverse is the frequency, truncated to int. For example, freqIndex 100 gives 100 ×
        // 0.241246 = 24.1246 µs, and 1000000 / 24.1246 ≈ 41451.46 is stored as 41451 Hz.
        int freq = (int)(1000000/(freqIndex * .241246));
        // The carrier period in whole microseconds, truncated again. Continuing the example,
        // 1000000 / 41451 gives 24 rather than 24.12, so every pattern entry is scaled by the
        // rounded-down period.
        int timeBase = 1000000/freq;

        // The length is the word count left after the four header words, so the pattern has
        // exactly one entry per remaining word.
        int[] pattern = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Each word counts carrier cycles, and cycles times the period gives microseconds.
            // With the 24 µs period above, a word of hex 0010 (16 cycles) becomes 384.
            pattern[i] = (Integer.parseInt(list.get(i), 16))*timeBase;
        }

        // Built once per key in onCreate; the same object serves every press of that key.
        return new IRCommand(freq, pattern);
    }

}
