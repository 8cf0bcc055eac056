/*
 * Each test builds a fresh MainActivity in setUp, works its exposed fields and views directly, and
 * checks results through Robolectric shadows. Playback is faked so every sound is a 1000 ms clip,
 * which lets a test move the main looper past a clip's end. The ad classes come from the stub
 * package, so ad loads and closes happen at once within the calling thread.
 */
package com.fensanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private Button button;

	@Before
	public void setUp() {
		// Must come before the activity is built so any data source it sets has media info; 1000
		// is the clip length in milliseconds and 0 the preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		button = activity.playSound;
	}

	@Test
	public void startsStoppedOnTheThirdSound() {
		assertEquals("Start", button.getText().toString());
		assertEquals(R.drawable.unpressed, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals("JC n lt", activity.chooseSound.getText().toString());
	}

	@Test
	public void chosenSoundIsShownAndPlayed() {
		activity.relChoose.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.soundFive).performClick();
		assertEquals("JC lt", activity.chooseSound.getText().toString());
		assertFalse(dialog.isShowing());
		button.performClick();
		assertEquals(R.raw.jc_lt, shadowOf(activity.mp).getSourceResId());
	}

	@Test
	public void startStopsAndResetsWhenTheClipEnds() {
		// Starting releases the current player and puts a new one in mp, so the old reference is
		// kept to check that it reached END.
		MediaPlayer first = activity.mp;
		button.performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(activity.mp.isPlaying());
		assertEquals("Stop", button.getText().toString());
		assertEquals(R.drawable.pressed, shadowOf(button.getBackground()).getCreatedFromResId());
		// The pressed look lowers the bottom padding from 110 to 20, and stopping puts it back.
		assertEquals(20, button.getPaddingBottom());
		button.performClick();
		assertFalse(activity.mp.isPlaying());
		assertEquals("Start", button.getText().toString());
		assertEquals(R.drawable.unpressed, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(110, button.getPaddingBottom());
		button.performClick();
		// Two seconds is past the 1000 ms clip, so the clip's completion must leave the same
		// stopped state as a manual stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(activity.mp.isPlaying());
		assertEquals("Start", button.getText().toString());
		assertEquals(R.drawable.unpressed, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(110, button.getPaddingBottom());
	}

	@Test
	public void interstitialShowsOnEverySecondPlayWithAnAdLoaded() {
		button.performClick();
		button.performClick();
		assertTrue(activity.mInterstitialAd.isLoaded());
		// An array, because the anonymous listener can change the contents of what it captures but
		// cannot assign a local variable.
		int[] shown = {0};
		activity.mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				shown[0]++;
			}
		});
		button.performClick();
		button.performClick();
		assertEquals(0, shown[0]);
		button.performClick();
		button.performClick();
		assertEquals(1, shown[0]);
		button.performClick();
		button.performClick();
		// The stub ignores the request, so null is enough to make isLoaded true again.
		activity.mInterstitialAd.loadAd(null);
		button.performClick();
		button.performClick();
		// Still one close: the freshly loaded ad was not shown on these two clicks.
		assertEquals(1, shown[0]);
	}

	@Test
	public void shareSendsTheStoreLink() {
		activity.findViewById(R.id.ivShare).performClick();
		// Returns and removes the oldest started intent, or null if none was started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("=com.fensanor"));
	}

	@Test
	public void socialButtonsOpenTheirPages() {
		// Each pair holds an icon's view id and the string resource with the URI that icon must
		// open.
		int[][] pages = {{R.id.ivFacebook, R.string.facebook_uri}, {R.id.ivInstagram, R.string.instagram_uri},
				{R.id.ivTwitter, R.string.twitter_uri}};
		for (int[] page : pages) {
			activity.findViewById(page[0]).performClick();
			// Taking one intent per click ties each assertion to the icon just clicked.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(activity.getString(page[1]), intent.getDataString());
		}
	}
}
