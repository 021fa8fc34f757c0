/*
 * Lists the player's skills by tier and lets the player assign an active skill to a quick slot.
 * Each of five tab texts maps to a tier byte; filterSkills refills the shared ElementAdapter with
 * that tier's skills from the player's effects and highlights the tab. A tapped skill leads to a
 * hint dialog that can open the store if it is locked, an explanation if it is passive, or slot
 * assignment if it is active. Assignment uses a slot index from the fragment arguments when one is
 * given, otherwise a dialog whose choice SkillSlotListener sends.
 */
package es.renredor.gui.views;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.skill.Skill;
import es.renredor.gui.RenredorViewFactory;
import es.renredor.gui.adapter.ElementAdapter;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants;
import es.renredor.util.ResourceMapper;

import java.util.Vector;

public class SkillsFragment extends BaseFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener {
  private ElementAdapter skillAdapter;

  private TextView airTab, fireTab, waterTab, poisonTab, weaponsTab;

  @Override
  public String getName() {
    return "skills";
  }

  @Override
  public Constants.VIEW_ID getViewId() {
    return Constants.VIEW_ID.SKILLS;
  }

  @Override
  public int getTitleRes() {
    return R.string.skills;
  }

  @Override
  public void onClick(final View v) {
    // Tab-to-tier mapping: air 1, water 2, fire 3, poison 4, weapons 0. Ids not listed do nothing.
    switch (v.getId()) {
    case R.id.textViewAir:
      filterSkills((byte) 1, (TextView) v);
      break;
    case R.id.textViewFire:
      filterSkills((byte) 3, (TextView) v);
      break;
    case R.id.textViewWater:
      filterSkills((byte) 2, (TextView) v);
      break;
    case R.id.textViewPoison:
      filterSkills((byte) 4, (TextView) v);
      break;
    case R.id.textViewWeapons:
      filterSkills((byte) 0, (TextView) v);
      break;
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, Bundle savedInstanceState) {
    // Fill-in the screen

    View view = View.inflate(getActivity(), R.layout.activity_skills, null);

    ListView listView = (ListView) view.findViewById(R.id.listViewSkills);
    // Created before the tabs are wired because the onClick(airTab) call below fills it.
    skillAdapter = new ElementAdapter(false);
    listView.setOnItemClickListener(this);
    listView.setAdapter(skillAdapter);

    airTab = (TextView) view.findViewById(R.id.textViewAir);
    airTab.setOnClickListener(this);

    fireTab = (TextView) view.findViewById(R.id.textViewFire);
    fireTab.setOnClickListener(this);

    waterTab = (TextView) view.findViewById(R.id.textViewWater);
    waterTab.setOnClickListener(this);

    poisonTab = (TextView) view.findViewById(R.id.textViewPoison);
    poisonTab.setOnClickListener(this);

    weaponsTab = (TextView) view.findViewById(R.id.textViewWeapons);
    weaponsTab.setOnClickListener(this);

    // Runs only after all five tab fields are set, since filterSkills recolours every tab; the
    // screen therefore opens on tier 1.
    onClick(airTab);
    return view;
  }

  private final void filterSkills(byte tier, final TextView textViewForTier) {
    // Select the tab corresponding to the given tier
    airTab.setTextColor(Color.GRAY);
    fireTab.setTextColor(Color.GRAY);
    waterTab.setTextColor(Color.GRAY);
    poisonTab.setTextColor(Color.GRAY);
    weaponsTab.setTextColor(Color.GRAY);

    // The list is cleared first, so without a game it stays empty while the tab is still
    // highlighted.
    skillAdapter.clear();

    final BaseGame game = RenredorApplication.getGame();
    if (game != null) {
      final PlayerCharacter player = game.getPlayer();
      // Every effect with an equal tier is added, in the effects' order.
      for (Skill skill : (Vector<Skill>) player.getEffects()) {
        if (skill.tier == tier) {
          skillAdapter.add(skill);
        }
      }
    }

    textViewForTier.setTextColor(Color.WHITE);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    final Skill clickedSkill = (Skill) parent.getItemAtPosition(position);
    // A locked skill opens SkillHintDialog, whose confirm action opens the store.
    if (!clickedSkill.isUnlocked()) {
      final Bitmap skillImg = ResourceMapper.getTileBitmap(clickedSkill.iconTileId);
      final String message =
          getActivity().getString(R.string.skill_x_not_yet_available,
              clickedSkill.getName());

      if (clickedSkill != null && !clickedSkill.isUnlocked()) {
        new SkillHintDialog(this, getActivity(), R.string.hint,
            skillImg, message).show();
      }
    } else {
      if (clickedSkill.isPassive()) {
        final Bitmap skillImg = ResourceMapper.getTileBitmap(clickedSkill.iconTileId);
        final String message =
            getActivity().getString(R.string.passive_skills_explanation);

        new FrameDialog(getActivity(), R.string.hint,
            skillImg, message).show();
      } else {
        // The -1 default means a missing key counts as no slot, just as a negative stored value
        // does.
        final Bundle args = getArguments();

        // Check arguments to determine if slot index was defined
        if (args != null
            && args.getInt("ARGUMENT_SKILL_SLOT_INDEX", -1) >= 0) {
          // Slot index given in the arguments, assign
          // the skill to the quick slot
          ClientMessages.sendAssignSkillSlot(clickedSkill.type,
              getArguments().getInt("ARGUMENT_SKILL_SLOT_INDEX"));

          // Return to the game screen
          RenredorApplication.showView(Constants.VIEW_ID.GAME, null);
        } else {
          // Open a dialog where the user can select a quick slot
          final BaseGame game = RenredorApplication.getGame();
          if (game != null) {
            final PlayerCharacter player = game.getPlayer();
            if (player != null) {
              // Create a dialog with the available quick slot options
              final String[] items = new String[] {"(1) ",
                  "(2) ", "(3) ", "(4) "};
              for (int i = 0; i < player.quickSlots.length; i++) {
                if (player.quickSlots[i] == null) {
                  continue;
                }
                items[i] += player.quickSlots[i].getName();
              }

              final AlertDialog dialog =
                  new AlertDialog.Builder(getActivity())
                      .setTitle(R.string.choose_slot)
                      .setItems(items,
                          new SkillSlotListener(this, clickedSkill)).create();
              // The dialog's custom title is the skill's own row view, built against the dialog's
              // list view.
              dialog.setCustomTitle(
                  RenredorViewFactory.bindSkillView(clickedSkill, null,
                      dialog.getListView(), false));
              // Tapping outside cancels without sending anything.
              dialog.setCanceledOnTouchOutside(true);
              dialog.show();
            }
          }
        }
      }
    }
  }
}
