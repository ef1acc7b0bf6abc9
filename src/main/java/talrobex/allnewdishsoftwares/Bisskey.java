/*
 * Shows one web page inside a WebView, with the address and heading taken from the starting
 * Intent's "LINK" and "TEXT" extras, plus a banner ad and an interstitial ad. onCreate wires
 * everything in order: it reads the extras, sets up both ads, warns when the device is offline,
 * loads the page, configures the WebView, sends file downloads to the system DownloadManager and
 * keeps link clicks inside the WebView. The back key and back button first step back through the
 * WebView's history. They leave the screen only when no history remains, showing the interstitial
 * first if one has loaded.
 */
package talrobex.allnewdishsoftwares;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Bisskey extends AppCompatActivity {
    WebView fullepweb;
    private ProgressBar linebar;
    private FrameLayout frameLayout;
    /**
     * Stays null until showprogressDialog creates it; showprogressDialog and hideprogressDialog
     * both use it.
     */
    private ProgressDialog progressDialog;
    /**
     * Read once in onCreate; either is null when the starting Intent lacks that extra.
     */
    private String link, status;
    private TextView txtupper;
    private InterstitialAd fulladd;
    ImageView bk;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bisskey);
        fullepweb = findViewById(R.id.bissweb);
        txtupper = findViewById(R.id.textupper);
        frameLayout = findViewById(R.id.fram);
        linebar = findViewById(R.id.progressbarline);
        // Matches the 0 to 100 range that WebChromeClient reports, so progress values can be
        // passed to the bar unchanged.
        linebar.setMax(100);
        status = getIntent().getStringExtra("TEXT");
        txtupper.setText(status);
        link = getIntent().getStringExtra("LINK");
        bk = findViewById(R.id.bk);
        MobileAds.initialize(this, getResources().getString(R.string.app_add_id));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        fulladd = new InterstitialAd(this);
        fulladd.setAdUnitId(getResources().getString(R.string.intertial_add));
        // An interstitial can be shown once per load, so each close requests the next ad and the
        // one after is ready for the next show.
        fulladd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs whether or not an ad was ready, so the screen always closes; the ad,
                // when loaded, appears over whatever comes next.
                if (fulladd.isLoaded()) {
                    fulladd.show();
                }
                finish();
            }
        });
        // The result is not checked, so the page load below starts even when offline and the
        // dialog simply sits over it.
        showinnternet();
        fullepweb.loadUrl(link);
        fullepweb.setInitialScale(1);
        WebSettings webset = fullepweb.getSettings();
        webset.setJavaScriptEnabled(true);
        webset.setPluginState(WebSettings.PluginState.ON);
        webset.setBuiltInZoomControls(true);
        webset.setUseWideViewPort(true);
        fullepweb.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // No destination is set on the request, so DownloadManager saves the file to its
                // default location.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                // The notification is shown during the download and kept after it finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                ((DownloadManager) Bisskey.this.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            }
        });
        fullepweb.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps every clicked link in this WebView
            // instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Bisskey.this.frameLayout.setVisibility(View.VISIBLE);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });
        fullepweb.setWebChromeClient(new WebChromeClient() {
            // Both checks can fire on one call. At 40 only the first runs: the frame shows, the
            // bar reads 40 and the title is "Loading...". At 100 both run: the bar is set to 100,
            // then the frame is hidden and the title becomes the page's own title.
            public void onProgressChanged(WebView view, int progress) {
                if (progress > 0) {
                    Bisskey.this.frameLayout.setVisibility(View.VISIBLE);
                    Bisskey.this.linebar.setProgress(progress);
                    Bisskey.this.setTitle("Loading...");
                }
                if (progress >= 100) {
                    Bisskey.this.frameLayout.setVisibility(View.GONE);
                    Bisskey.this.setTitle(view.getTitle());
                }
                super.onProgressChanged(view, progress);
            }
        });
        linebar.setProgress(0);
    }

    @Override
    public void onBackPressed() {
        // History is used first; the interstitial is offered only on the press that actually
        // leaves the screen.
        if (fullepweb.canGoBack()) {
            fullepweb.goBack();
        } else {
            if (fulladd.isLoaded()) {
                fulladd.show();
            }
            super.onBackPressed();
        }
    }

    /**
     * Counts as online only when an active network exists and is both connected and available;
     * either way a toast is shown, so each call shows one.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable()) {
            Toast.makeText(this, "Loading Please Wait...", Toast.LENGTH_LONG)
                    .show();
            return true;
        }
        Toast.makeText(this,
                "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; "Enable Internet" opens Wi-Fi
     * settings and "Cancel" only closes it.
     */
    public void showinnternet() {
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No internet connection on your device. Would you like to enable it?").setTitle("No Internet Connection").setCancelable(false).setPositiveButton(" Enable Internet ",

                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialoginterface, int i) {

                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    });
            builder.setNegativeButton(" Cancel ",

                    new DialogInterface.OnClickListener() {

                        public void onClick(
                                DialogInterface dialoginterface, int i) {
                            dialoginterface.cancel();
                        }
                    });
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
        }
    }

    /**
     * Because the key is consumed here whenever history exists, a back-key press reaches
     * onBackPressed, and its interstitial, only when the WebView has no history.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When history exists, the back key is consumed here. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && fullepweb.canGoBack()) {
            fullepweb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the WebView pauses and resumes together with the activity.
        fullepweb.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fullepweb.onResume();
    }

    public void hideprogressDialog() {
        // Posted to the UI thread so it can be called from any thread; any failure, such as
        // calling it before a dialog was ever shown, is caught and ignored.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (Bisskey.this.progressDialog.isShowing()) {
                        Bisskey.this.progressDialog.dismiss();
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    public void showprogressDialog(final String messge) {
        runOnUiThread(new Runnable() {
            public void run() {
                // A new dialog is created only when none exists or the last one is hidden. For
                // example, calling with "A" and then "B" while "A" is still showing leaves "A" on
                // screen.
                if (Bisskey.this.progressDialog == null || !Bisskey.this.progressDialog.isShowing()) {
                    Bisskey.this.progressDialog = ProgressDialog.show(Bisskey.this, "", messge);
                }
            }
        });
    }

    /**
     * Builds a fresh request on each call; it is called once at start and again after every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        fulladd.loadAd(adRequest);
    }
}
