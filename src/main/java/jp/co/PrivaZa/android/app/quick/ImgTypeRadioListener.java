/*
 * Turns the checked radio button into an index from 0 to 3 and passes it to the activity's
 * animated image, which reloads that animation.
 */
package jp.co.PrivaZa.android.app.quick;

import android.widget.RadioGroup;

class ImgTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ATop activity ;
	ImgTypeRadioListener(ATop act){
		this.activity = act;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//ラジオボタンのid配列
		int[] rbtnIds = { R.id.rB_img_a, R.id.rB_img_b,R.id.rB_img_c,R.id.rB_img_d};
		// An id not in the list leaves type at 0.
		int type = 0;
		for(int i=0;i < rbtnIds.length; i++){
			if(checkedId == rbtnIds[i]){
				type = i;
			}
		}

	activity.moveImg.setImgType(type);
	}

}
