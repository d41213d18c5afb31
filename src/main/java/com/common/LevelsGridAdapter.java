/*
 * Builds the cells of a levels grid from one theme's rows, read once at construction from
 * tbl_themes_level in level order. Each cell is a new TextView whose background shows locked or
 * unlocked, and whose text is the level number with one star character per earned star on a second
 * line.
 */
package com.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.garnoria.sharkattacks.test.R;

import java.util.ArrayList;

/**
 * The levels of one theme from tbl_themes_level, in level order: each cell shows the number, its
 * stars (if any) and the lock look.
 */
public class LevelsGridAdapter extends BaseAdapter {

	private Context context;
	// Each entry: level, isLock, stars.
	private ArrayList<ArrayList<Object>> levels;

	public LevelsGridAdapter(Context context, int themeNumber) {
		this.context = context;
		levels = CommonTools.dbObj.selectData(
				"SELECT level, isLock, stars FROM tbl_themes_level WHERE theme=? ORDER BY level",
				new String[] { "integer", "integer", "integer" }, String.valueOf(themeNumber));
	}

	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArrayList<Object> level = levels.get(position);
		// isLock is stored as an integer; any non-zero value counts as locked.
		boolean locked = (Integer) level.get(1) != 0;
		TextView cell = new TextView(context);
		// Cells are 12% of the screen height, e.g. 120 px on a 1000 px screen.
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				CommonTools.SCREEN_HEIGHT * 12 / 100));
		cell.setGravity(Gravity.CENTER);
		cell.setTextSize(CommonTools.TEXT_SIZE);
		cell.setTextColor(Color.WHITE);
		cell.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(cell);
		cell.setBackgroundResource(locked ? R.drawable.level_locked : R.drawable.level_unlocked);
		// Level 5 with 2 stars shows "5", a line break and two stars; with 0 stars it shows just
		// "5".
		String stars = "";
		for (int i = 0; i < (Integer) level.get(2); i++)
			stars += "\u2605";
		cell.setText(stars.length() == 0 ? "" + level.get(0) : level.get(0) + "\n" + stars);
		return cell;
	}
}
