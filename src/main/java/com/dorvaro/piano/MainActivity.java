/*
 * Turns a full-screen layout into a tappable keyboard, with eleven TextViews in one row and seven
 * in another, and shows banner and interstitial ads. In onCreate every key gets a click listener
 * that starts a move animation on one of eleven hidden images, plays a raw sound resource through
 * playNote, and briefly recolours the tapped key. All listeners share the ses field, one
 * main-thread Handler that restores colours 100 ms later, and the eleven Animation instances.
 * playNote starts the player currently held in ses and releases it when it completes. The
 * interstitial is loaded once in onCreate and can only be shown from the eleventh key.
 */
package com.dorvaro.piano;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity implements
		Animation.AnimationListener {
	MediaPlayer mPlayer;
	/**
	 * Holds the player created by the most recent tap and is replaced on every tap; players from
	 * earlier taps stay referenced only by their own completion listeners.
	 */
	MediaPlayer ses;

	private InterstitialAd mInterstitialAd;

	/**
	 * The image fields pair with btnStart and animMove by their number, so imgLogo5 is moved by
	 * animMove5 when btnStart5 is tapped.
	 */
	ImageView imgLogo, imgLogo2, imgLogo3, imgLogo4, imgLogo5, imgLogo6,
			imgLogo7, imgLogo8, imgLogo9, imgLogo10, imgLogo11;

	/**
	 * The keys are TextViews with click listeners, not Buttons.
	 */
	TextView btnStart, btnStart2, btnStart3, btnStart4, btnStart5, btnStart6,
			btnStart7, btnStart8, btnStart9, btnStart10, btnStart11;
	/**
	 * One Animation per image: an Animation object keeps its own timing state, so separate
	 * instances let several images move at once without sharing that state.
	 */
	Animation animMove, animMove2, animMove3, animMove4, animMove5, animMove6,
			animMove7, animMove8, animMove9, animMove10, animMove11;

	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; the framework throws if it is
		// called after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_FULLSCREEN hides the status bar for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// With a theme that has no action bar, getSupportActionBar returns null; the resulting
		// NullPointerException is caught and ignored, leaving nothing to hide.
		try {
			getSupportActionBar().hide();
		} catch (NullPointerException e) {
		}

		// The completion listener ignores the status, and the ad loads below are requested right
		// away rather than after initialization finishes.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// The banner view comes from the layout, so R.id.adView must exist in activity_main or
		// loadAd throws a NullPointerException.
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Loaded once here; the only place that shows it is the eleventh key's listener.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());



		// Every image is hidden at start. A view with a running animation is still drawn, so an
		// image only appears while the animation started by a tap is playing on it.
		imgLogo = findViewById(R.id.imgLogo);
		imgLogo.setVisibility(View.INVISIBLE);
		btnStart = findViewById(R.id.TextView01);
		imgLogo2 = findViewById(R.id.imgLogo2);
		imgLogo2.setVisibility(View.INVISIBLE);
		btnStart2 = findViewById(R.id.TextView02);
		imgLogo3 = findViewById(R.id.imgLogo3);
		imgLogo3.setVisibility(View.INVISIBLE);
		btnStart3 = findViewById(R.id.TextView03);
		imgLogo4 = findViewById(R.id.imgLogo4);
		imgLogo4.setVisibility(View.INVISIBLE);
		btnStart4 = findViewById(R.id.TextView04);
		imgLogo5 = findViewById(R.id.imgLogo5);
		imgLogo5.setVisibility(View.INVISIBLE);
		btnStart5 = findViewById(R.id.TextView05);
		imgLogo6 = findViewById(R.id.imgLogo6);
		imgLogo6.setVisibility(View.INVISIBLE);
		btnStart6 = findViewById(R.id.TextView06);
		imgLogo7 = findViewById(R.id.imgLogo7);
		imgLogo7.setVisibility(View.INVISIBLE);
		btnStart7 = findViewById(R.id.TextView07);
		imgLogo8 = findViewById(R.id.imgLogo8);
		imgLogo8.setVisibility(View.INVISIBLE);
		btnStart8 = findViewById(R.id.TextView08);
		imgLogo9 = findViewById(R.id.imgLogo9);
		imgLogo9.setVisibility(View.INVISIBLE);
		btnStart9 = findViewById(R.id.TextView09);
		imgLogo10 = findViewById(R.id.imgLogo10);
		imgLogo10.setVisibility(View.INVISIBLE);
		btnStart10 = findViewById(R.id.TextView10);
		imgLogo11 = findViewById(R.id.imgLogo11);
		imgLogo11.setVisibility(View.INVISIBLE);
		btnStart11 = findViewById(R.id.TextView11);



		// All eleven instances come from the same R.anim.move resource, so every image moves the
		// same way; setAnimationListener routes their events to the empty callbacks at the end of
		// this class.
		animMove = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove.setAnimationListener(this);
		animMove2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove2.setAnimationListener(this);
		animMove3 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove3.setAnimationListener(this);
		animMove4 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove4.setAnimationListener(this);
		animMove5 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove5.setAnimationListener(this);
		animMove6 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove6.setAnimationListener(this);
		animMove7 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove7.setAnimationListener(this);
		animMove8 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove8.setAnimationListener(this);
		animMove9 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove9.setAnimationListener(this);
		animMove10 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove10.setAnimationListener(this);
		animMove11 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animMove11.setAnimationListener(this);

		// Created on the UI thread in onCreate, so it is bound to the main looper and every
		// delayed colour reset runs on the UI thread alongside the click listeners.
		final Handler handler = new Handler();
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo.startAnimation(animMove);

				// ses is overwritten on every tap and playNote() reads the field, so the two
				// calls must stay adjacent on the UI thread. MediaPlayer.create returns null when
				// the resource cannot be prepared; playNote() then plays nothing.
				ses = MediaPlayer.create(MainActivity.this, R.raw.c);
				playNote();
				btnStart.setTextColor(Color.DKGRAY);

				// Worked example: a tap at 0 ms sets DKGRAY, and this runnable sets GRAY at about
				// 100 ms. Two taps 50 ms apart post two resets, at about 100 ms and 150 ms, and
				// the text stays DKGRAY until the first one runs.
				handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										btnStart.setTextColor(Color.GRAY);
							}
						}, 100

				);

			}

		});

		// The remaining ten keys repeat the first key's steps, each with its own image, animation
		// and raw resource (d, e, f, g, a, b, c1, d1, e1, f1 in order).
		btnStart2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo2.startAnimation(animMove2);

				ses = MediaPlayer.create(MainActivity.this, R.raw.d);
				playNote();
				btnStart2.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart2.setTextColor(Color.GRAY);
								}
							}, 100

			);
			}

		});

		btnStart3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo3.startAnimation(animMove3);

				ses = MediaPlayer.create(MainActivity.this, R.raw.e);
				playNote();
				btnStart3.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart3.setTextColor(Color.GRAY);
								}
							}, 100

				);
			}

		});

		btnStart4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo4.startAnimation(animMove4);
				ses = MediaPlayer.create(MainActivity.this, R.raw.f);

				playNote();
				btnStart4.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart4.setTextColor(Color.GRAY);
								}
							}, 100

				);
			}
		});

		btnStart5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo5.startAnimation(animMove5);
				ses = MediaPlayer.create(MainActivity.this, R.raw.g);

				playNote();
				btnStart5.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										btnStart5.setTextColor(Color.GRAY);
							}
						}, 100

				);
			}

		});

		btnStart6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo6.startAnimation(animMove6);
				ses = MediaPlayer.create(MainActivity.this, R.raw.a);

				playNote();
				btnStart6.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart6.setTextColor(Color.GRAY);
								}
							}, 100

				);
			}

		});

		btnStart7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo7.startAnimation(animMove7);
				ses = MediaPlayer.create(MainActivity.this, R.raw.b);

				playNote();
				btnStart7.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart7.setTextColor(Color.GRAY);
								}
							}, 100

				);
			}

		});

		btnStart8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo8.startAnimation(animMove8);
				ses = MediaPlayer.create(MainActivity.this, R.raw.c1);

				playNote();
				btnStart8.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart8.setTextColor(Color.GRAY);
								}
							}, 100

				);
			}

		});

		btnStart9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo9.startAnimation(animMove9);
				ses = MediaPlayer.create(MainActivity.this, R.raw.d1);

				playNote();
				btnStart9.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart9.setTextColor(Color.GRAY);
								}
							}, 100

				);
			}

		});

		btnStart10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo10.startAnimation(animMove10);
				ses = MediaPlayer.create(MainActivity.this, R.raw.e1);

				playNote();
				btnStart10.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart10.setTextColor(Color.GRAY);
								}
							}, 100

				);
			}

		});

		btnStart11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				imgLogo11.startAnimation(animMove11);
				ses = MediaPlayer.create(MainActivity.this, R.raw.f1);

				playNote();
				btnStart11.setTextColor(Color.DKGRAY);

				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnStart11.setTextColor(Color.GRAY);
								}
							}, 100

				);

				// show() runs only once loading has finished; a tap before that just plays the
				// sound, and this key behaves like the others.
				if(mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}

		});



		// The seven keys in the second row are found in reverse id order (TextView20 down to
		// TextView14). Each flashes RED, returns to WHITE after 100 ms, and reuses an image and
		// animation already owned by a first-row key.
		final TextView la12 = findViewById(R.id.TextView20);
		la12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				la12.setTextColor(Color.RED);


				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											la12.setTextColor(Color.WHITE);
								}
							}, 100

				);

				// Sharing animMove with the first key means tapping this key while imgLogo is
				// moving restarts that same animation instead of running a second one.
				imgLogo.startAnimation(animMove);
				ses = MediaPlayer.create(MainActivity.this, R.raw.k1);
				playNote();
			}
		});

		final TextView la13 = findViewById(R.id.TextView19);
		la13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				la13.setTextColor(Color.RED);
				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											la13.setTextColor(Color.WHITE);
								}
							}, 100

				);
				imgLogo2.startAnimation(animMove2);
				ses = MediaPlayer.create(MainActivity.this, R.raw.k2);
				playNote();
			}
		});

		final TextView la14 = findViewById(R.id.TextView18);
		la14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				la14.setTextColor(Color.RED);
				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											la14.setTextColor(Color.WHITE);
								}
							}, 100

				);
				// Mapping of the second row to images: la12→1, la13→2, la14→4, la15→5, la16→6,
				// la17→8, la18→9; images 3, 7, 10 and 11 are moved only by first-row keys.
				imgLogo4.startAnimation(animMove4);
				ses = MediaPlayer.create(MainActivity.this, R.raw.k3);
				playNote();
			}
		});

		final TextView la15 = findViewById(R.id.TextView17);
		la15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				la15.setTextColor(Color.RED);
				handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											la15.setTextColor(Color.WHITE);
								}
							}, 100

				);
				imgLogo5.startAnimation(animMove5);
				ses = MediaPlayer.create(MainActivity.this, R.raw.k4);
				playNote();
			}
		});

		final TextView la16 = findViewById(R.id.TextView16);
		la16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				la16.setTextColor(Color.RED);
				handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										la16.setTextColor(Color.WHITE);
							}
						}, 100

				);
				imgLogo6.startAnimation(animMove6);
				ses = MediaPlayer.create(MainActivity.this, R.raw.k5);
				playNote();
			}
		});

		final TextView la17 = findViewById(R.id.TextView15);
		la17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				la17.setTextColor(Color.RED);
				handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										la17.setTextColor(Color.WHITE);
							}
						}, 100

				);
				// la17 moves imgLogo8, so it shares animMove8 with btnStart8, the key that plays
				// c1.
				imgLogo8.startAnimation(animMove8);
				ses = MediaPlayer.create(MainActivity.this, R.raw.k6);
				playNote();
			}
		});

		final TextView la18 = findViewById(R.id.TextView14);
		la18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				la18.setTextColor(Color.RED);
				handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										la18.setTextColor(Color.WHITE);
							}
						}, 100

				);
				imgLogo9.startAnimation(animMove9);
				ses = MediaPlayer.create(MainActivity.this, R.raw.k7);
				playNote();
			}
		});

	}

	// Plays the current note and frees the player once it has finished. No note plays when
	// MediaPlayer.create returned null.
	protected void playNote() {
		if (ses == null) {
			return;
		}
		ses.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer finishedPlayer) {
				finishedPlayer.release();
			}

		});
		// The completion listener is attached before start() so a short clip cannot finish
		// unobserved. It releases the player that finished, not whatever ses points to by then.
		ses.start();

	}

	private void enableButton(int id, boolean isEnable) {
		Button button = findViewById(id);
		button.setEnabled(isEnable);
	}

	/**
	 * All three callbacks are empty, so the registrations in onCreate add no behaviour. They
	 * receive the Animation instance, and because second-row keys reuse first-row instances, that
	 * instance alone cannot tell which key was tapped.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
