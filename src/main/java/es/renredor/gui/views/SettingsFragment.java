/*
 * Shows and edits the persisted Settings singleton. onCreateView inflates the layout, tags the
 * three seek bars 0, 1 and 2 so one listener can tell them apart, and fills checkboxes and bars
 * from Settings. Any checkbox click stores every checkbox state through saveSettings, while each
 * seek-bar change writes its one value and saves straight away. Going back is allowed only while
 * the connection reports connected.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.gui.render.GameView;
import es.renredor.util.Constants;
import es.renredor.util.SoundManager;

public class SettingsFragment extends BaseFragment implements
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {
  private CheckBox soundBox, musicBox, fullscreenBox, vibrateBox;
  private SeekBar soundSeek, musicSeek, hudSeek;

  @Override
  public boolean canGoBack() {
    return RenredorApplication.getConnection().isConnected();
  }

  @Override
  public Constants.VIEW_ID getViewId() {
    return Constants.VIEW_ID.SETTINGS;
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public int getTitleRes() {
    return R.string.settings;
  }

  @Override
  public void onClick(final View buttonPressed) {
    saveSettings();
  }

  @Override
  public void onProgressChanged(final SeekBar seekBar, final int progress,
      final boolean fromUser) {
    final Settings settings = Settings.getInstance();
    // Tags are boxed bytes, so they are compared with equals against a byte; tag 1, the music bar,
    // falls to the last branch. Progress 0–100 becomes 0.0–1.0, e.g. 75 gives 0.75. fromUser is
    // not checked, so changes made by setProgress in onCreateView are saved too.
    if (seekBar.getTag().equals((byte) 0)) {
      settings.setSfxVolume(progress / 100f);
    } else if (seekBar.getTag().equals((byte) 2)) {
      settings.setHudSize(progress / 100f);
      GameView.viewportDirty = true;
    } else {
      settings.setMusicVolume(progress / 100f);
      // Music volume is pushed to SoundManager at once; sound-effect volume is only stored.
      SoundManager.getInstance().updateVolume();
    }
    settings.save();
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, Bundle savedInstanceState) {

    View view = View.inflate(getActivity(), R.layout.activity_settings, null);

    soundBox = (CheckBox) view.findViewById(R.id.CheckBoxSound);
    soundBox.setOnClickListener(this);
    musicBox = (CheckBox) view.findViewById(R.id.CheckBoxMusic);
    musicBox.setOnClickListener(this);
    vibrateBox = (CheckBox) view.findViewById(R.id.checkBoxVibrate);
    vibrateBox.setOnClickListener(this);
    fullscreenBox = (CheckBox) view.findViewById(R.id.checkBoxFullscreen);
    fullscreenBox.setOnClickListener(this);

    soundSeek = (SeekBar) view.findViewById(R.id.SeekBarSound);
    soundSeek.setTag((byte) 0);
    soundSeek.setOnSeekBarChangeListener(this);

    musicSeek = (SeekBar) view.findViewById(R.id.SeekBarMusic);
    musicSeek.setTag((byte) 1);
    musicSeek.setOnSeekBarChangeListener(this);

    hudSeek = (SeekBar) view.findViewById(R.id.seekBarHudSize);
    hudSeek.setTag((byte) 2);
    hudSeek.setOnSeekBarChangeListener(this);
    // A stored HUD size of 0.8 sets progress 80; the cast truncates any fraction.
    hudSeek.setProgress((int) (100 * Settings.getInstance().getHudSize()));

    // Read settings
    final Settings settings = Settings.getInstance();

    soundBox.setChecked(settings.isPlaySounds());
    vibrateBox.setChecked(settings.isVibrate());
    musicBox.setChecked(settings.isPlayMusic());
    fullscreenBox.setChecked(settings.isFullscreen());
    // Each volume bar is disabled while its sound or music option is off.
    soundSeek.setEnabled(settings.isPlaySounds());
    soundSeek.setProgress((int) (settings.getSfxVolume() * 100));
    musicSeek.setEnabled(settings.isPlayMusic());
    musicSeek.setProgress((int) (settings.getMusicVolume() * 100));

    return view;
  }

  private void saveSettings() {
    final Settings settings = Settings.getInstance();

    settings.setPlaySounds(soundBox.isChecked());
    settings.setVibrate(vibrateBox.isChecked());
    settings.setFullscreen(fullscreenBox.isChecked());
    // Music is started or stopped only when the checkbox differs from the stored value, so
    // clicking another checkbox does not restart playing music.
    if (settings.isPlayMusic() != musicBox.isChecked()) {
      settings.setPlayMusic(musicBox.isChecked());
      if (settings.isPlayMusic()) {
        SoundManager.getInstance().playMusic(SoundManager.getInstance().backgroundMusic);
      } else {
        SoundManager.getInstance().stopMusic();
      }
    } else {
      settings.setPlayMusic(musicBox.isChecked());
    }

    // Re-syncs the bars' enabled state with the just-stored options.
    soundSeek.setEnabled(settings.isPlaySounds());
    musicSeek.setEnabled(settings.isPlayMusic());

    // applySettings runs only after every value is set, and before save.
    RenredorApplication.applySettings();

    settings.save();
  }
}
