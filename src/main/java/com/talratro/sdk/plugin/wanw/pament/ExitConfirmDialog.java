/*
 * Confirmation alert for leaving a PaymentDialog. Its text and both button labels come from the
 * ResourceLoader, and this dialog is the one listener for both buttons.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hlib.sdk.lib.internal.ResourceLoader;

/**
 * Asks whether to leave payment; yes closes the payment dialog.
 */
final class ExitConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {

	final PaymentDialog owner;

	ExitConfirmDialog(PaymentDialog owner, Context context, ResourceLoader resources) {
		super(context);
		this.owner = owner;
		setMessage(resources.getString("payment_exit_confirm"));
		setButton(BUTTON_POSITIVE, resources.getString("payment_exit_yes"), this);
		setButton(BUTTON_NEGATIVE, resources.getString("payment_exit_no"), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts. The negative one just lets the alert close, leaving the
		// payment dialog open.
		if (which == BUTTON_POSITIVE) {
			owner.dismiss();
		}
	}
}
