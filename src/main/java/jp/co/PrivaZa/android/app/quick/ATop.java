/*
 * Runs the top screen: it picks a background by hour of day, shows an AdMob banner, an animated
 * image that can be dragged and whose animation set is chosen by a radio group, a sound toggle
 * icon, and image links to other apps. Tapping an app image stores its URI in targetUri and opens
 * a yes/no dialog, and the yes handler reads that field to launch the link. The developer-page
 * image opens the store link directly, with no dialog. onPause and onResume rely on moveImg being
 * bound in onCreate. onDestroy detaches drawables and listeners from the whole view tree and
 * destroys the ad.
 */
package jp.co.PrivaZa.android.app.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class ATop extends Activity implements View.OnClickListener, View.OnTouchListener{

	//動くアニメーション画像
	MoveTouchImg moveImg;

	//音のON/OFFスイッチ
	private ImageView soundToggle;

	//開発者ページへのリンク
	private ImageView addButton;

	private ImageView gameImage,memoImage,widgetImage,taxImage,bmiImage,paintImage;

	//AdMobの設定
	private AdView adView;
	private final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	//スイッチ切り替え用ビットマップ
	private Bitmap soundOnBitmap,soundOffBitmap;
	/**
	 * Starts false and becomes true only in checkRingerMode when the ringer is in normal mode;
	 * after that only the toggle flips it.
	 */
	private boolean soundOn = false;// 通常モード(音あり)の時true

	//アプリマーケットのURIを設定
	private Uri storeUri = Uri.parse("https://play.google.com/store/apps/developer?id=example-developer");
	/**
	 * Shared with GoAppDialogListener, which reads it when the dialog's yes button is pressed, so
	 * it must be set before the dialog is shown.
	 */
	Uri targetUri = storeUri;

	//Viewのバインドを解除する関数
	public static final void cleanupView(View view) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView)view;
			imageView.setImageDrawable(null);
			imageView.setContentDescription(null);
		}
		view.setBackgroundDrawable(null);

		// Recurses depth-first, so every descendant also loses its drawables and its click,
		// long-click and key listeners.
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup)view;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				cleanupView(viewGroup.getChildAt(i));
			}
		}

		view.setOnClickListener(null);
		view.setOnLongClickListener(null);
		view.setOnKeyListener(null);
	}

	//時間で背景画像を切り替え
	void setTimeBackground(){
		Calendar c = Calendar.getInstance();
		int nowTime = c.get(Calendar.HOUR_OF_DAY);
		int bgImgNum;


		// Hours 11–16 pick index 1, 4–10 pick index 0, and 17–3 (wrapping past midnight) pick
		// index 2; e.g. at 9 o'clock the first check fails and the second holds, so bg_a is used.
		if(nowTime >= 11 && nowTime < 17){
			bgImgNum = 1;
		} else if(nowTime < 17 && nowTime >= 4){
			bgImgNum = 0;
		} else {
			bgImgNum = 2;
		}

		int[] bgList = { R.drawable.bg_a, R.drawable.bg_b, R.drawable.bg_c };
		FrameLayout fl = findViewById(R.id.top_fl);
		fl.setBackgroundResource(bgList[bgImgNum]);
	}

	//通常モードの時フラグをtrueに
	void checkRingerMode(){
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Vibrate, silent and any other mode leave soundOn untouched, so it keeps its false
			// start value.
			switch (audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_NORMAL:
				soundOn = true;
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
			case AudioManager.RINGER_MODE_SILENT:
			default:
				break;
			}
	}
//	フラグからスイッチの画像変更
	void updateSoundIcon(){
		if (soundOn){
			soundToggle.setImageBitmap(soundOnBitmap);
		} else {
			soundToggle.setImageBitmap(soundOffBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the six app-link images leave this true; the store link, the sound toggle and any
		// other view clear it, so no dialog is shown for them.
		boolean isGoDialog = true;

		if(v == addButton){
			Intent intent = new Intent(
					Intent.ACTION_VIEW, storeUri);
			startActivity(intent);
			isGoDialog = false;
		} else if (v == soundToggle){
			//音のON/OFF切り替え
			soundOn = !soundOn;

			// Redraws the icon so it matches the flipped flag.
			updateSoundIcon();
			isGoDialog = false;
		} else if(v==gameImage){
			targetUri = Uri.parse(getString(R.string.pa_h_gamec));
		}
		else if(v==memoImage){
			targetUri = Uri.parse(getString(R.string.pa_h_memo));
		}
		else if(v==widgetImage){
			targetUri = Uri.parse(getString(R.string.pa_h_widget));
		}
		else if(v==taxImage){
			targetUri = Uri.parse(getString(R.string.pa_h_tax));
		}
		else if(v==bmiImage){
			targetUri = Uri.parse(getString(R.string.pa_h_bmi));
		}
		else if(v==paintImage){
			targetUri = Uri.parse(getString(R.string.pa_h_paint));
		}
		else {
			isGoDialog = false;
		}
		if(isGoDialog){
				AlertDialog.Builder dialog = new  AlertDialog.Builder(this);
				dialog.setMessage(getString(R.string.goapp));
				// The yes handler reads targetUri when tapped, so the value set above is the link
				// that opens; the no button only dismisses.
				dialog.setPositiveButton(getString(R.string.yes),new GoAppDialogListener(this));
				dialog.setNegativeButton(getString(R.string.no), null);
				dialog.create();
				dialog.show();
		}
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top);

		moveImg = findViewById(R.id.top_moveImg);

		// Must run before updateSoundIcon below so the first icon shown reflects the device's
		// ringer mode.
		checkRingerMode();
		setTimeBackground();

		//ボタンを保持
		//ボタンにリスナを装着
		addButton = findViewById(R.id.top_img_toadd);
		addButton.setOnClickListener(this);

		soundToggle = findViewById(R.id.top_img_sound);
		soundToggle.setOnClickListener(this);

		//AdMobの設定
		FrameLayout layout = findViewById(R.id.top_affili_layout);
		// The banner is built in code and added to the placeholder frame, then a default request
		// starts loading it.
		adView = new AdView(this);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.BANNER);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		//他のアプリのリンク
		gameImage= findViewById(R.id.img_hgame);
		memoImage = findViewById(R.id.img_hmemo);
		widgetImage = findViewById(R.id.img_hwid);
		taxImage = findViewById(R.id.img_htax);
		bmiImage = findViewById(R.id.img_hbmi);
		paintImage = findViewById(R.id.img_hpaint);

		gameImage.setOnClickListener(this);
		memoImage.setOnClickListener(this);
		widgetImage.setOnClickListener(this);
		taxImage.setOnClickListener(this);
		bmiImage.setOnClickListener(this);
		paintImage.setOnClickListener(this);

		//音のスイッチ画像を設定
		soundOnBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.on1);
		soundOffBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.of1);
		// Both bitmaps must be decoded before this call, since updateSoundIcon sets one of them on
		// the toggle.
		updateSoundIcon();

		//radioボタン設定
		RadioGroup rG = findViewById(R.id.top_rG);
		// The listener reaches moveImg through this activity to swap the animation when another
		// radio button is checked.
		rG.setOnCheckedChangeListener(new ImgTypeRadioListener(this));

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	@Override
	protected void onDestroy() {
		// Views are cleared first, then the ad is destroyed and its field nulled; super.onDestroy
		// comes last.
		View rootView = findViewById(R.id.top_root);
		cleanupView(rootView);
		adView.destroy();
		adView = null;
		super.onDestroy();
	}
	@Override
	protected void onPause(){
		super.onPause();
		// Stops the frame animation while the screen is hidden; onResume only returns it to its
		// first frame, and it plays again on the next touch of the image.
		moveImg.pauseAnimation();
	}
	@Override
	protected void onResume(){
		 super.onResume();
		moveImg.resumeAnimation();
	}
	// リスナー
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returns false, so any touch delivered here is left for other handling.
		return false;
	}
}
