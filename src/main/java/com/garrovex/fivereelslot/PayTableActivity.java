package com.garrovex.fivereelslot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovex.slot.Game;
import com.garrovex.slot.PayTable;

/**
 * Shows each reel symbol with what the bonus slot pays for 3, 4 and 5 of it in a row. Back closes
 * it.
 */
public class PayTableActivity extends Activity {
	// reel symbols in the order MainView adds them, so index = symbol number
	private static final int[] SYMBOL_IMAGES = { R.drawable.balloon, R.drawable.rocket,
			R.drawable.rose, R.drawable.cherry, R.drawable.banana, R.drawable.bar1,
			R.drawable.coin2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paytable);
		setTitle(R.string.paytable);

		LinearLayout rows = (LinearLayout) findViewById(R.id.paytableRows);
		BonusSlotPayTableEntry entry = new BonusSlotPayTableEntry(new Game(), 0);
		for (int sym = 0; sym < SYMBOL_IMAGES.length; sym++) {
			LinearLayout row = new LinearLayout(this);
			ImageView img = new ImageView(this);
			img.setImageResource(SYMBOL_IMAGES[sym]);
			row.addView(img, new LinearLayout.LayoutParams(96, 96));
			TextView text = new TextView(this);
			text.setText(getPaysText(entry, sym));
			row.addView(text);
			rows.addView(row);
		}
	}

	// what a run of 3, 4 and 5 of the symbol pays; a lone symbol that starts the bonus says so
	private String getPaysText(BonusSlotPayTableEntry entry, int sym) {
		int other = sym % (SYMBOL_IMAGES.length - 1) + 1; // another symbol, never the balloon
		if (entry.getWinAmount(new int[] { sym, other, sym, other, sym }, Game.NUM_REELS)
				== PayTable.BONUS_GAME1) {
			return "Bonus game";
		}
		StringBuilder text = new StringBuilder();
		for (int run = 3; run <= 5; run++) {
			int[] line = new int[Game.NUM_REELS];
			for (int i = 0; i < line.length; i++) {
				line[i] = (i < run) ? sym : other;
			}
			int pays = entry.getWinAmount(line, Game.NUM_REELS);
			text.append(run).append(": ").append(pays > 0 ? String.valueOf(pays) : "-").append("   ");
		}
		return text.toString().trim();
	}
}
