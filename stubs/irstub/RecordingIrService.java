// Stand-in for the phone's IR emitter, a device that a Robolectric host does not have: the
// consumer_ir system service behind ConsumerIrManager. It reports an emitter and sends nothing; it
// keeps the last carrier frequency and pattern it was handed, for the start and the tests to read.
// Publish it before an activity is created:
//   ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, it)
package irstub;

import android.hardware.IConsumerIrService;

/**
 * getCarrierFrequencies is left to Default, which returns null, where a real service lists its
 * ranges.
 */
public class RecordingIrService extends IConsumerIrService.Default {

    /** Zero and null until the first transmit. */
    public int carrierFrequency;
    public int[] pattern;

    /** It stands for a phone that has an emitter. */
    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        this.carrierFrequency = carrierFrequency;
        this.pattern = pattern;
    }
}
