/*
 * Turns one player's scoreboard numbers into display strings once, at construction, so the row
 * binder only reads final fields.
 */
package es.renredor.gui.adapter;

import es.renredor.R;
import es.renredor.RenredorApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ScoreInfo {
	
	// Formateador para mostrar valores numericos
	public static final DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
	
	public final String countText, tierText, slotText, bonusText, extraText, rankText,
		name, maxXpText, xpText, levelLabel, nextXpText, pointsText;
	
	public ScoreInfo(String name, int level, int rank, int experience, int experienceToNextLevel,
			int maxExperience, int points, int count, int slot, int tier, int bonus, int extra){
		this.name = name;
		// Level, the experience values and points go through the shared locale formatter, so in a
		// locale with comma grouping an experience of 12345 becomes "12,345 XP". Rank, tier,
		// count, bonus, extra and slot are appended plain, so 12345 stays "12345".
		levelLabel = formatter.format(level);
		rankText = new StringBuilder().append(rank).toString();
		xpText = new StringBuilder().append(formatter.format(experience)).append(" XP").toString();
		nextXpText = new StringBuilder().append(formatter.format(experienceToNextLevel)).append(" XP").toString();
		maxXpText = new StringBuilder().append(formatter.format(maxExperience)).append(" XP").toString();
		// Points get a space and then the localized points label from resources.
		pointsText = new StringBuilder().append(formatter.format(points))
				.append(" ").append(RenredorApplication.getContext().getString(R.string.points)).toString();
		tierText = new StringBuilder().append(tier).toString();
		countText = new StringBuilder().append(count).toString();
		bonusText = new StringBuilder().append(bonus).toString();
		extraText = new StringBuilder().append(extra).toString();
		slotText = new StringBuilder().append(slot).toString();
	}

}
