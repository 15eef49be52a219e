/*
 * Wraps an inflated menu view holding five buttons: the constructor finds them by id, makes itself
 * their click listener and starts the menu hidden. Clicks are passed on, by button identity, to
 * the one registered OndropDownButtonListener, and showHideMenu toggles visibility with a vertical
 * scale animation.
 */
package com.brarotia.objects;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.brarotia.AbuDawood_arb_free.R;

public class DropDown implements View.OnClickListener {

	private View myViewContain;
	private View rateus;
	private View facebooklike;
	private View moreapp;
	private View invitefriends;
	private View settings;
	private OndropDownButtonListener buttonlistener;

	public DropDown(final Context mContext, View view) {

		this.myViewContain = view;
		setbuttons();
		hideMenu();
	}

	/**
	 * A missing id makes findViewById return null and the following setOnClickListener throws, so
	 * the layout must define all five.
	 */
	private void setbuttons() {
		rateus = myViewContain.findViewById(R.id.rateus);
		moreapp = myViewContain.findViewById(R.id.moreapp);
		facebooklike = myViewContain.findViewById(R.id.facebooklike);
		invitefriends = myViewContain.findViewById(R.id.invitefriends);
		settings = myViewContain.findViewById(R.id.setting);
		rateus.setOnClickListener(this);
		facebooklike.setOnClickListener(this);
		moreapp.setOnClickListener(this);
		invitefriends.setOnClickListener(this);
		settings.setOnClickListener(this);
	}

	public ScaleAnimation MenuDownAnim() {

		// Width stays at full scale while height grows from 0 to 1 over 500 ms; with the default
		// pivot at the top-left corner, the menu unrolls downward.
		ScaleAnimation s = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		s.setDuration(500);
		return s;
	}

	public ScaleAnimation MenuUpAnim() {

		ScaleAnimation s = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
		s.setDuration(500);
		return s;
	}

	public void hideMenu() {

		if (myViewContain.getVisibility() == View.VISIBLE) {
			myViewContain.setVisibility(View.GONE);
			myViewContain.setAnimation(MenuUpAnim());
		}
	}

	public void onClick(View v) {

		// With no listener set, clicks are ignored; views other than the five buttons, compared by
		// reference, match no branch.
		if (buttonlistener != null) {
			if (v == rateus) {
				buttonlistener.onRatusClick();
			} else if (v == facebooklike) {
				buttonlistener.onFblikeClick();
			} else if (v == moreapp) {
				buttonlistener.onMoreAppClick();
			} else if (v == invitefriends) {
				buttonlistener.onInviteFriendsClick();
			} else if (v == settings) {
				buttonlistener.onSettingsClick();
			}
		}

	}

	public void setOnbuttonListener(OndropDownButtonListener buttonlistener) {
		this.buttonlistener = buttonlistener;
	}

	public void showHideMenu() {

		// A VISIBLE menu becomes GONE with the up animation; any other state, INVISIBLE or GONE,
		// becomes VISIBLE with the down animation.
		if (myViewContain.getVisibility() == View.VISIBLE) {
			myViewContain.setVisibility(View.GONE);
			myViewContain.setAnimation(MenuUpAnim());
		} else {
			myViewContain.setVisibility(View.VISIBLE);
			myViewContain.setAnimation(MenuDownAnim());
		}

	}

	public interface OndropDownButtonListener {

		public void onFblikeClick();

		public void onRatusClick();

		public void onInviteFriendsClick();

		public void onMoreAppClick();

		public void onSettingsClick();
	}

}
