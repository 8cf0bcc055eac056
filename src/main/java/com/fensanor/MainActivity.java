/*
 * Main screen of a sound player: it loads a banner and an interstitial ad, lets the user pick one
 * of six clips from a dialog, and toggles playback of the chosen clip with one button. The
 * selection is held in a static number that the play branch maps to a raw resource when building a
 * new player. Playback completion and the stop branch both reset the button to its idle look.
 * Other taps open a share sheet or social pages.
 */
package com.fensanor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Variable for the banner ad
	 */
	private AdView mAdView;
	
	/**
	 * Variables for display the text
	 */
	TextView chooseSound;
	RelativeLayout relChoose;
	
	/**
	 * Variables interstitial ad
	 */
	InterstitialAd mInterstitialAd;
	AdRequest adRequest;
	/**
	 * Counts plays that find the interstitial loaded. Starting at 2 means the first such play
	 * shows the ad and resets it to 1, the next only raises it to 2, the third shows again, and so
	 * on.
	 */
	int counter = 2;
	
	/**
	 * Variables to know which audio was selected 
	 */
	private static int selectedSound = 3;
	
	/**
	 * The single player in use. It starts on the same clip that selection 3 maps to, matching the
	 * default selection, and each play press builds a new one.
	 */
	MediaPlayer mp;
	Button playSound;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Sample AdMob app ID: ca-app-pub-3940256099942544~3347511713
		MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713");
		
		// Banner ad
		mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .build();
		mAdView.loadAd(adRequest);
		
		// Interstitial ad
		this.mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		loadAd();
		// Requesting again on close keeps an ad ready for a later play, because a shown
		// interstitial is not shown a second time.
		this.mInterstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed(){
				loadAd();
			}
		});
		
		mp = MediaPlayer.create(this, R.raw.jc_n_lt);
		
		this.playSound = findViewById(R.id.playSound);
		this.playSound.setOnClickListener(this);
		
		this.chooseSound = findViewById(R.id.chooseSound);
		this.relChoose = findViewById(R.id.relChoose);
		
		// for the social buttons
		findViewById(R.id.ivShare).setOnClickListener(this);
		findViewById(R.id.ivFacebook).setOnClickListener(this);
		findViewById(R.id.ivInstagram).setOnClickListener(this);
		findViewById(R.id.ivTwitter).setOnClickListener(this);
		findViewById(R.id.relChoose).setOnClickListener(this);
	}
	
	/**
	 * method for interstitial ad
	 */
	private void loadAd(){
		// Skips the request while one is in flight or an ad is already waiting, so repeated calls
		// never stack requests.
		if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()){
			AdRequest adRequest = new AdRequest.Builder()
									.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
									.build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// A fresh dialog is built on every tap. Its handlers only record the choice and label
			// it, and the player itself changes on the next play.
			case (R.id.relChoose):
				// custom dialog
				final Dialog dialog = new Dialog(MainActivity.this);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setTitle(R.string.select_audio);
				
				final TextView soundOne = dialog.findViewById(R.id.soundOne);
				final TextView soundTwo = dialog.findViewById(R.id.soundTwo);
				final TextView soundThree = dialog.findViewById(R.id.soundThree);
				final TextView soundFour = dialog.findViewById(R.id.soundFour);
				final TextView soundFive = dialog.findViewById(R.id.soundFive);
				final TextView soundSix = dialog.findViewById(R.id.soundSix);
				
				soundOne.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						selectedSound = 1;
						
						chooseSound.setText(soundOne.getText());
						dialog.dismiss();
					}
				});
				
				soundTwo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						selectedSound = 2;
						
						chooseSound.setText(soundTwo.getText());
						dialog.dismiss();
					}
				});
				
				soundThree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						selectedSound = 3;
						
						chooseSound.setText(soundThree.getText());
						dialog.dismiss();
					}
				});
				
				soundFour.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						selectedSound = 4;
						
						chooseSound.setText(soundFour.getText());
						dialog.dismiss();
					}
				});
				
				soundFive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						selectedSound = 5;
						
						chooseSound.setText(soundFive.getText());
						dialog.dismiss();
					}
				});
				
				soundSix.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						selectedSound = 6;
						
						chooseSound.setText(soundSix.getText());
						dialog.dismiss();
					}
				});
				
				dialog.show();
				break;
				
			case (R.id.playSound):
				// Stopping keeps the stopped player in mp. The next press replaces it with one
				// built from the current selection.
				if(mp.isPlaying()){
					// Stop playing
					mp.stop();
					
					// Change the button color/text
					playSound.setBackgroundResource(R.drawable.unpressed);
					playSound.setText(R.string.start);
					playSound.setPadding(0, 0, 0, 110);
				}
				else{
					// Holds the old player so it can be released after a new one is built. If no
					// case matches, mp is unchanged and the check below skips the release.
					MediaPlayer previous = mp;
					// Which sound was selected
					switch(selectedSound){
						case 1:
							mp = MediaPlayer.create(this, R.raw.jc_full);
							break;
						case 2:
							mp = MediaPlayer.create(this, R.raw.jc_i_n_st);
							break;
						case 3:
							mp = MediaPlayer.create(this, R.raw.jc_n_lt);
							break;
						case 4:
							mp = MediaPlayer.create(this, R.raw.jc_n_st);
							break;
						case 5:
							mp = MediaPlayer.create(this, R.raw.jc_lt);
							break;
						case 6:
							mp = MediaPlayer.create(this, R.raw.jc_st);
							break;
						default:
							break;
					}
					if(mp != previous){
						previous.release();
					}
					
					// When audio stops playing, change button back
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							// Change the button color/text
							playSound.setBackgroundResource(R.drawable.unpressed);
							playSound.setText(R.string.start);
							playSound.setPadding(0, 0, 0, 110);
						}
					});
					
					// Play audio
					mp.start();
							
					// Change the button color/text
					playSound.setText(R.string.stop);
					// The bottom padding switches to 20 with the pressed drawable, against 110 in
					// the idle state set on stop and completion.
					playSound.setPadding(0, 0, 0, 20);
					playSound.setBackgroundResource(R.drawable.pressed);
							
					// Show the interstitial on every second play
					if(this.mInterstitialAd != null){
						if(this.mInterstitialAd.isLoaded()){
							if(counter == 2){
								this.mInterstitialAd.show();
								counter = 1;
							}else{
								counter++;
							}
						}
					}
				}				
				break;
			
			case (R.id.ivShare):	
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The shared text ends with a store address built from this app's package name.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
				break;
				
			case(R.id.ivFacebook):
				// Each social button opens a URI from string resources with a view intent, leaving
				// the choice of app to the system.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_uri))));
				break;
			
			case(R.id.ivInstagram):
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_uri))));
				break;
				
			case(R.id.ivTwitter):
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_uri))));
				break;
					
			default:
				break;
		}
	}
	
	/**
	 * Adds nothing to the base pause handling, so the player's state is untouched when the
	 * activity pauses.
	 */
	@Override
	protected void onPause(){
		super.onPause();
	}
	
}
