/*
 * Handles the yes button of the launch dialog by opening the activity's current targetUri with an
 * ACTION_VIEW intent; which button was pressed is not checked.
 */
package jp.co.PrivaZa.android.app.quick;

import android.content.DialogInterface;
import android.content.Intent;

class GoAppDialogListener implements DialogInterface.OnClickListener {
	final ATop activity;
	GoAppDialogListener(ATop act){
		this.activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(
				Intent.ACTION_VIEW, activity.targetUri);
		activity.startActivity(intent);

	}
}
