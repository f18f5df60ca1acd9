/*
 * Robolectric tests that drive MainActivity by clicking its key views, then check the player in
 * activity.ses, the key's text color, which picture carries an animation, and any dialog shown.
 * setUp gives every sound a fixed length, so advancing the main looper's clock decides when
 * playback ends and when delayed color resets run. Every test goes through tap(), which clears all
 * picture animations before clicking, so assertOnlyAnimated sees only the animation that click
 * started.
 */
package com.dorvaro.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * WHITE_KEYS, WHITE_NOTES and PICTURES are parallel arrays of 11 entries each: index i names a
	 * key, its sound and its picture.
	 */
	private static final int[] WHITE_KEYS = {R.id.TextView01, R.id.TextView02, R.id.TextView03,
			R.id.TextView04, R.id.TextView05, R.id.TextView06, R.id.TextView07, R.id.TextView08,
			R.id.TextView09, R.id.TextView10, R.id.TextView11};
	private static final int[] WHITE_NOTES = {R.raw.c, R.raw.d, R.raw.e, R.raw.f, R.raw.g, R.raw.a,
			R.raw.b, R.raw.c1, R.raw.d1, R.raw.e1, R.raw.f1};
	private static final int[] PICTURES = {R.id.imgLogo, R.id.imgLogo2, R.id.imgLogo3, R.id.imgLogo4,
			R.id.imgLogo5, R.id.imgLogo6, R.id.imgLogo7, R.id.imgLogo8, R.id.imgLogo9, R.id.imgLogo10,
			R.id.imgLogo11};
	/**
	 * Black keys run from TextView20 down to TextView14, so BLACK_KEYS[0] pairs with k1 and with
	 * WHITE_BEFORE_BLACK[0].
	 */
	private static final int[] BLACK_KEYS = {R.id.TextView20, R.id.TextView19, R.id.TextView18,
			R.id.TextView17, R.id.TextView16, R.id.TextView15, R.id.TextView14};
	private static final int[] BLACK_NOTES = {R.raw.k1, R.raw.k2, R.raw.k3, R.raw.k4, R.raw.k5,
			R.raw.k6, R.raw.k7};
	// The white key (index into WHITE_KEYS and PICTURES) that each black key follows.
	private static final int[] WHITE_BEFORE_BLACK = {0, 1, 3, 4, 5, 7, 8};

	private MainActivity activity;

	@Before
	public void setUp() {
		// The host's part: Robolectric's MediaPlayer decodes nothing, so each sound is given 400 ms.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startsFullScreenWithPicturesHiddenAndKeysInPlace() {
		// The window flags form a bit mask, so only the FLAG_FULLSCREEN bit is tested.
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertFalse(activity.getSupportActionBar().isShowing());
		for (int i = 0; i < WHITE_KEYS.length; i++) {
			assertEquals(View.INVISIBLE, activity.findViewById(PICTURES[i]).getVisibility());
			assertEquals(Color.GRAY, key(WHITE_KEYS[i]).getCurrentTextColor());
		}
		for (int i = 0; i < BLACK_KEYS.length; i++) {
			TextView black = key(BLACK_KEYS[i]);
			assertEquals(Color.WHITE, black.getCurrentTextColor());
			// The black key lies across the right edge of the white key it follows.
			View white = key(WHITE_KEYS[WHITE_BEFORE_BLACK[i]]);
			// For example, a white key at x 0 with width 100 gives an edge of 100, so the black
			// key must start left of 100 and end right of it.
			int edge = left(white) + white.getWidth();
			assertTrue(left(black) < edge && edge < left(black) + black.getWidth());
		}
	}

	@Test
	public void whiteKeyPlaysItsNoteAnimatesItsPictureAndFlashesDarkGray() {
		for (int i = 0; i < WHITE_KEYS.length; i++) {
			TextView key = tap(WHITE_KEYS[i]);
			assertPlaying(WHITE_NOTES[i]);
			assertOnlyAnimated(PICTURES[i]);
			assertEquals(Color.DKGRAY, key.getCurrentTextColor());
			// After 100 ms the delayed reset has run and the key is back to its resting color,
			// ready for the next iteration.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			assertEquals(Color.GRAY, key.getCurrentTextColor());
		}
	}

	@Test
	public void blackKeyPlaysItsNoteAnimatesThePictureOfItsWhiteKeyAndFlashesRed() {
		for (int i = 0; i < BLACK_KEYS.length; i++) {
			TextView key = tap(BLACK_KEYS[i]);
			assertPlaying(BLACK_NOTES[i]);
			assertOnlyAnimated(PICTURES[WHITE_BEFORE_BLACK[i]]);
			assertEquals(Color.RED, key.getCurrentTextColor());
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			assertEquals(Color.WHITE, key.getCurrentTextColor());
		}
	}

	@Test
	public void noteThatPlayedToItsEndIsReleasedWhileALaterOneGoesOn() {
		tap(R.id.TextView01);
		// Each tap replaces activity.ses, so the first player must be kept before the second tap.
		MediaPlayer first = activity.ses;
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		tap(R.id.TextView03);
		MediaPlayer second = activity.ses;
		// At 400 ms the first sound (started at 0) has reached its end and been released, while
		// the second (started at 200) is halfway through; at 600 ms the second ends too.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(State.STARTED, shadowOf(second).getState());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(State.END, shadowOf(second).getState());
	}

	@Test
	public void lastWhiteKeyShowsTheInterstitialOnceThenOnlyPlays() {
		tap(R.id.TextView11);
		assertPlaying(R.raw.f1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// After dismissal the second tap must still play, and the shown-dialog count staying at 1
		// proves no second interstitial appeared.
		ShadowDialog.getLatestDialog().dismiss();
		tap(R.id.TextView11);
		assertPlaying(R.raw.f1);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void keyStillFlashesAnimatesAndShowsTheAdWhenNoPlayerCanBeCreated() {
		// MediaPlayer.create returns null, as it does once audio resources run out.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
		TextView key = tap(R.id.TextView11);
		// Even with no player, the rest of the click must still run, as the checks below show.
		assertNull(activity.ses);
		assertOnlyAnimated(R.id.imgLogo11);
		assertEquals(Color.DKGRAY, key.getCurrentTextColor());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void quickSecondTapIsResetByTheFirstTapsReset() {
		TextView key = tap(R.id.TextView05);
		// The first tap's reset is due at 100 ms and the second tap's at 160 ms; at 60 + 40 = 100
		// ms the first reset already restores gray.
		ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
		tap(R.id.TextView05);
		assertEquals(Color.DKGRAY, key.getCurrentTextColor());
		ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
		assertEquals(Color.GRAY, key.getCurrentTextColor());
	}

	private TextView key(int id) {
		return activity.findViewById(id);
	}

	/**
	 * getLocationInWindow fills x then y in window coordinates; only x is needed here.
	 */
	private int left(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return location[0];
	}

	private TextView tap(int id) {
		for (int picture : PICTURES) {
			activity.findViewById(picture).clearAnimation();
		}
		TextView key = key(id);
		key.performClick();
		return key;
	}

	/**
	 * Checks the most recently created player: the right raw resource, and that it has been
	 * started.
	 */
	private void assertPlaying(int note) {
		assertEquals(note, shadowOf(activity.ses).getSourceResId());
		assertEquals(State.STARTED, shadowOf(activity.ses).getState());
	}

	/**
	 * Exactly one picture may hold an animation, because tap() cleared all of them before the
	 * click.
	 */
	private void assertOnlyAnimated(int picture) {
		for (int other : PICTURES) {
			if (other == picture) {
				assertNotNull(activity.findViewById(other).getAnimation());
			} else {
				assertNull(activity.findViewById(other).getAnimation());
			}
		}
	}
}
