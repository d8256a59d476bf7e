/*
 * Inflates fragment_buyremote as the fragment's whole view and hands it back unattached, for the
 * hosting activity to place in its container; RemoteTest reads that view as a single TextView
 * holding the page's text.
 */
package in.selvezo.www.independenttv;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the buy remote screen; it keeps no state of its own and only inflates its layout.
 */
public class BuyremoteFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_buyremote,container,false);
    }
}
