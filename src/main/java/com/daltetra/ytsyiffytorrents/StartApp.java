/*
 * Launch screen that loads a Google interstitial and a Facebook native ad when created, then
 * routes the user onward. The start button shows the interstitial if it is ready and otherwise
 * opens Main_Menu directly; with an ad, Main_Menu opens from the ad's close callback instead. Back
 * press shows the interstitial when ready and then a non-cancelable exit dialog with its own
 * native ad, whose Yes finishes the activity and whose No closes the dialog. Both native ad
 * methods write the same nativeAd, nativeAdContainer and adView fields, and each load callback
 * reads nativeAd from the field, so the most recent call owns them.
 */
package com.daltetra.ytsyiffytorrents;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class StartApp extends AppCompatActivity {

    Button button;
    private static final String TAG = "StartApp";
    /**
     * One Google interstitial reused for the whole activity; each start click replaces its
     * listener, and so does each back press that finds it loaded.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_app);

        // Loaded at creation so an ad may be ready by the first click or back press.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ADinterstitialgo));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Runs after setContentView because the load callback looks up the ad container in this
        // activity's layout.
        showNativeAd();



        button = findViewById(R.id.startBtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded ad is shown and Main_Menu then opens from onAdClosed; without one,
                // Main_Menu opens at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    Intent MainIntent = new Intent(StartApp.this, Main_Menu.class);
                    startActivity(MainIntent);
                }
                // The next ad is requested only after the check, so a loaded one is shown first.
                requestNewInterstitial();
                // Set on each click after show, replacing any earlier listener, including one set
                // by onBackPressed.
                mInterstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed() {
                        super.onAdClosed();

                        Intent MainIntent = new Intent(StartApp.this, Main_Menu.class);
                        startActivity(MainIntent);

                    }

                });
            }
        });


    }

    /**
     * super.onBackPressed is never called, so back alone does not close this screen; only the
     * dialog's Yes button finishes it.
     */
    @Override
    public void onBackPressed() {
        // Indeterminate progress dialog, which both branches dismiss right away.
        final ProgressDialog loading = ProgressDialog.show(this, "Loading", "Please wait...", true);

        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            loading.dismiss();
            // The exit dialog is built only once the ad closes; this listener replaces the start
            // button's, so closing this ad does not open Main_Menu.
            mInterstitialAd.setAdListener(new AdListener(){
                public void onAdClosed() {
                    loading.dismiss();
                    final Dialog dialog = new Dialog(StartApp.this);
                    // Must come before setContentView, because Android rejects window features
                    // requested after content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so back and outside touches leave it open; only Yes or No
                    // close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);
                    showNativeAdInDialog(dialog);
                    Button Yes = dialog.findViewById(R.id.btn_yes);
                    Yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Closes this activity after the dialog is gone.
                            finish();
                        }
                    });
                    Button No = dialog.findViewById(R.id.btn_no);
                    No.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }
            });
        }else {
            // No ad ready: the same exit dialog is built and shown at once.
            loading.dismiss();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog);
            showNativeAdInDialog(dialog);
            Button Yes = dialog.findViewById(R.id.btn_yes);
            Yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            Button No = dialog.findViewById(R.id.btn_no);
            No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.show();
        }

    }

    /**
     * Reloads the same interstitial instance instead of creating a new one, so the listener set on
     * it stays attached.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Same rendering as showNativeAd, but the ad goes into the container inside the given dialog.
     * Call this after dialog.setContentView so that container exists.
     */
    private void showNativeAdInDialog(final Dialog dialog) {
        // A new NativeAd replaces the field on every call, including one that showNativeAd
        // created.
        nativeAd = new NativeAd(StartApp.this, StartApp.this.getString(R.string.FBNAtive));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clears any earlier view registration on the field's ad before the container is
                // registered below.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                nativeAdContainer = dialog.findViewById(R.id.native_ad_container1);

                LayoutInflater inflater = LayoutInflater.from(StartApp.this);
                // Inflated without attaching and then added explicitly, so each successful load
                // appends another ad view to the container.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                // This lookup goes through the dialog, whose ad view was just added.
                LinearLayout adChoicesContainer = dialog.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(StartApp.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Within the registered container, only the title and the call-to-action button
                // are clickable for the ad.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous; all rendering happens in onAdLoaded, possibly after the dialog
        // is already showing.
        nativeAd.loadAd();


    }

    /**
     * Renders a native ad into the activity's own layout, with the same steps as
     * showNativeAdInDialog.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(StartApp.this, StartApp.this.getString(R.string.FBNAtive));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                // Looked up in the activity layout, so setContentView must have run first.
                nativeAdContainer = StartApp.this.findViewById(R.id.native_ad_container1);

                LayoutInflater inflater = LayoutInflater.from(StartApp.this);
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                // This lookup goes through the activity rather than the inflated adView.
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(StartApp.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
