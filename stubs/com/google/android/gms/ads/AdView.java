package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network SDK's banner view (the ad service is not rebuilt): a plain banner
 * that shows the text it is given. A load succeeds when the device is online and fails with
 * ERROR_CODE_NETWORK_ERROR otherwise; a tap opens and closes the (absent) landing page.
 */
public class AdView extends TextView {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        ConnectivityManager connectivity =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connectivity.getActiveNetworkInfo();
        post(new Runnable() {
            @Override
            public void run() {
                if (network != null && network.isConnected()) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
