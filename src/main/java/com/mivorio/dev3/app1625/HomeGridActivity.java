/*
 * Builds the home screen as a grid of section titles read from resources, and a tap passes the
 * matching class name and title to ActivityLauncher. It also adds the common menu and calls
 * AnalyticsHelper at create, start and stop.
 */
package com.mivorio.dev3.app1625;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The launcher: a grid of the app's sections; a tap opens one by its class name.
 */
public class HomeGridActivity extends SherlockActivity implements AdapterView.OnItemClickListener {
	private String[] classNames;
	private String[] titles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_grid);
		AnalyticsHelper.init(this);
		// These are parallel arrays, and grid position n indexes both. The two resource arrays
		// need the same order, and classNames needs at least as many entries as titles.
		classNames = getResources().getStringArray(R.array.section_classes);
		titles = getResources().getStringArray(R.array.section_titles);
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.home_grid_item, titles));
		grid.setOnItemClickListener(this);
		SessionHelper.register(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position past the end of a shorter classNames array throws
		// ArrayIndexOutOfBoundsException here.
		ActivityLauncher.launchActivityByName(this, classNames[position], titles[position]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarHelper.inflateCommonMenu(getSupportMenuInflater(), menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ActionBarHelper consumes the home and Settings items, and every other item falls through
		// to the superclass.
		return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.trackScreen(this, "Home");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsHelper.endSession(this);
	}
}
