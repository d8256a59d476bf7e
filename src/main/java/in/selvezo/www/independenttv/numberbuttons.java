/*
 * Turns a screen of ten digit buttons into an infrared remote, with a banner ad alongside.
 * onCreate parses each stored Pronto hex code once through hex2ir into an IRCommand holding a
 * carrier frequency and microsecond durations, and hands it to a ClickListener bound to one
 * button. A press gives a short vibration, logs the command and sends it through the
 * ConsumerIrManager, or shows a toast when the phone has no emitter. The listeners read the
 * vibrator and IR manager fields that onCreate fills, and onDestroy releases the banner.
 */
package in.selvezo.www.independenttv;

import android.annotation.SuppressLint;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class numberbuttons extends AppCompatActivity {

    /**
     * Set in onCreate and shared by every ClickListener for press feedback.
     */
    Vibrator vibrator;

    /**
     * Fetched once in onCreate; it may be null, which onClick checks before sending.
     */
    private ConsumerIrManager irManager;

    /**
     * Pronto hex codes, one per digit, each parsed by hex2ir when the screen is built; words must
     * be separated by single spaces, because hex2ir splits on one space and an empty word would
     * fail to parse.
     */
    private static final String CMD_TV_ONE = "0000 006C 0022 0002 0156 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 05E0 0156 0055 0016 0E3B";

    private static final String CMD_TV_TWO = "0000 006C 0022 0002 0157 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 05E1 0157 0055 0016 0E3E";

    private static final String CMD_TV_THREE = "0000 006C 0022 0002 0156 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 05E0 0156 0055 0016 0E3C";

    private static final String CMD_TV_FOUR = "0000 006C 0022 0002 0156 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05E1 0157 0055 0016 0E3F";

    private static final String CMD_TV_FIVE = "0000 006C 0022 0002 0156 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05DF 0156 0055 0016 0E3B";

    private static final String CMD_TV_SIX = "0000 006C 0022 0002 0156 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 05E0 0156 0055 0016 0E3D";

    private static final String CMD_TV_SEVEN = "0000 006C 0022 0002 0157 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05E1 0157 0055 0016 0E3E";

    private static final String CMD_TV_EIGHT = "0000 006C 0022 0002 0156 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05E1 0157 0055 0016 0E3F";

    private static final String CMD_TV_NINE = "0000 006C 0022 0002 0156 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 05E1 0157 0055 0016 0E3E";

    private static final String CMD_TV_ZERO = "0000 006C 0022 0002 0156 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 05E0 0156 0055 0016 0E3D";

    /**
     * Kept in a field so onDestroy can release the same banner that onCreate loaded.
     */
    private AdView adview;
    /**
     * KitKat is the level that introduced ConsumerIrManager, the service this method fetches and
     * the listeners use.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numberbuttons);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Built with this activity as its context at the fixed 50-dp banner height, then placed in
        // the layout's container and loaded.
        adview = new AdView(this,"YOUR_PLACEMENT_ID" , AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container2);

        adContainer.addView(adview);

        adview.loadAd();

        // Both services are fetched before the listeners are attached, so the fields are set
        // before any press can reach a listener.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);

      // Each button gets its own listener holding a command parsed here, so a press does no string
      // work, and a malformed code throws during onCreate rather than on a press.
      findViewById(R.id.stb_one)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_ONE)));

      findViewById(R.id.stb_two)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_TWO)));

      findViewById(R.id.stb_three)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_THREE)));

      findViewById(R.id.stb_four)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_FOUR)));

      findViewById(R.id.stb_five)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_FIVE)));

      findViewById(R.id.stb_six)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_SIX)));

      findViewById(R.id.stb_seven)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_SEVEN)));
      findViewById(R.id.stb_eight)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_EIGHT)));
      findViewById(R.id.stb_nine)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_NINE)));
      findViewById(R.id.stb_zero)
                .setOnClickListener(new ClickListener(
                        hex2ir(CMD_TV_ZERO)));

    }

    // The banner holds this activity; releasing it here lets a closed or recreated pad go.
    @Override
    protected void onDestroy() {
        adview.destroy();
        super.onDestroy();
    }

    /**
     * Immutable pair of carrier frequency in hertz and alternating on/off durations in
     * microseconds, the two arguments transmit takes; the array is stored as given.
     */
    private class IRCommand {

        private final int freq;
        private final int[] pattern;

        private IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    /**
     * Binds one precomputed command to a button and reads the activity's vibrator and IR manager
     * at press time.
     */
    private class ClickListener implements View.OnClickListener {
        private final IRCommand cmd;

        ClickListener(IRCommand cmd) {
            this.cmd = cmd;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            // VibrationEffect exists only from Android O; older versions take the plain
            // millisecond form, so both paths buzz for 150 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(150);
            }

            // Prints exactly what would be transmitted, even when no emitter turns out to be
            // present.
            Log.d("Remote", "frequency: " + cmd.freq);
            Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));
            // A phone without an IR emitter has no manager, or one with nothing to send through.
            if (irManager == null || !irManager.hasIrEmitter()) {
                Toast.makeText(numberbuttons.this, R.string.no_ir_emitter, Toast.LENGTH_SHORT).show();
                return;
            }
            // Sends the whole pattern once at the parsed carrier, starting with an on period.
            irManager.transmit(cmd.freq, cmd.pattern);
        }
    }

    // Converts a Pronto hex code into a carrier frequency and a pattern of durations
    private IRCommand hex2ir(String irData) {

        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
        // remove calls below would throw on it.
        List<String> list = new ArrayList<>(Arrays.asList(irData.split(" ")));
        // Drops the leading word, so the next remove returns the frequency word.
        list.remove(0);

        int frequency = Integer.parseInt(list.remove(0), 16);

        // Drops the two count words, so every remaining word, from the one-time and repeat
        // sections alike, lands in the pattern in order.
        list.remove(0);
        list.remove(0);

        // Pronto carrier formula: a frequency word of 100 gives 1000000 / 24.1246 = 41451 Hz once
        // the cast truncates.
        frequency = (int) (1000000 / (frequency * 0.241246));

        // Carrier period in whole microseconds, truncated by integer division: 1000000 / 41451 =
        // 24.
        int timeBase = 1000000 / frequency;

        int pattern[] = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Each word counts carrier periods, so a word of 0x10 at that rate becomes 16 * 24 =
            // 384 microseconds; even indexes are on times and odd ones off times, as transmit
            // expects.
            pattern[i] = Integer.parseInt(list.get(i), 16) * timeBase;
        }

        // Frequency and durations come from the same truncated carrier, so every duration is a
        // whole multiple of its period.
        return new IRCommand(frequency, pattern);
    }
}
