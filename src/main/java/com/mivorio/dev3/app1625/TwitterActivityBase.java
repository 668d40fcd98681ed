package com.mivorio.dev3.app1625;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import twitterservice.TwitterService;

/**
 * The Twitter screens: a field for a tweet and a Tweet button that runs the screen's trigger, which
 * posts when signed in and signs in otherwise. The screens differ only in their trigger.
 */
abstract class TwitterActivityBase extends SherlockActivity implements View.OnClickListener {
	/**
	 * Shared by every Twitter screen and made once per process.
	 */
	private static IconFactory iconFactory = new IconFactory();

	TwitterSession session;
	private EditText tweetText;

	/** Makes the screen's TwitterTrigger. */
	abstract ActionCallback createTrigger();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);
		AnalyticsHelper.init(this);

		ActionBar bar = getSupportActionBar();
		if (bar != null)
			ActionBarHelper.setHomeButton(bar, false, iconFactory.getIcon(this, "button_grid"));

		// Made before the button gets its listener, as tweet and authorize both use it.
		session = new TwitterSession(this);
		tweetText = (EditText) findViewById(R.id.tweetText);
		findViewById(R.id.tweetButton).setOnClickListener(this);

		SessionHelper.register(this);
	}

	@Override
	public void onClick(View v) {
		// A new trigger on each tap, so it sees the session as it stands at that moment.
		createTrigger().execute();
	}

	/** Posts the typed text; a refused token is dropped, so the next Tweet signs in again. */
	void tweet() {
		try {
			// The field is cleared only after a post succeeds; when it fails, the typed text stays
			// for another try.
			String status = TwitterService.updateStatus(session.getToken(), tweetText.getText().toString());
			tweetText.setText("");
			Toast.makeText(this, getString(R.string.twitter_posted, status), Toast.LENGTH_SHORT).show();
		} catch (IllegalStateException e) {
			session.setToken(null);
			Toast.makeText(this, R.string.twitter_not_posted, Toast.LENGTH_SHORT).show();
		}
	}

	/** Signs in; the session keeps the token. */
	void authorize() {
		session.setToken(TwitterService.signIn());
		Toast.makeText(this, R.string.twitter_signed_in, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarHelper.inflateCommonMenu(getSupportMenuInflater(), menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tracked after super.onStart; onStop likewise ends the analytics session only after
		// super.onStop.
		AnalyticsHelper.trackScreen(this, "Twitter");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsHelper.endSession(this);
	}
}
