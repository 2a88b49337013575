/*
 * Lets the user pick a scare image from a swipeable pager, a sound from a list, a time of day and
 * the music volume, then saves that choice and broadcasts it to GhostTrollReceiver. On creation
 * the screen restores the saved time and page from GhostTrollSharePrefs and falls back to the
 * current time and the first page. The pager index selects from resId, and rawSelected selects
 * from the parallel rawId and rawName lists. Sound previews are tracked in mediaPlayers so they
 * can be stopped before a new one starts and released when the fragment is destroyed. The fragment
 * also loads a banner ad and an interstitial that is shown as soon as it loads.
 */
package com.aldevik.ghosttroll.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.aldevik.ghosttroll.R;
import com.aldevik.ghosttroll.receivers.GhostTrollReceiver;
import com.aldevik.ghosttroll.sharePrefs.GhostTrollSharePrefs;

import dalrinex.libary.customize.ui.NTDPhotoView;
import dalrinex.libary.customize.ui.NTDViewPager;

import java.util.ArrayList;
import java.util.Calendar;

import net.simonvt.timepicker.TimePicker;
import net.simonvt.timepicker.TimePickerDialog;

public class GhostChooser_Fragment extends SherlockFragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, SeekBar.OnSeekBarChangeListener {

    private Button btnSetTime;
    private Button btnOK;
    private TextView tvTime;
    private NTDViewPager viewPager;
    private TabsAdapter tabAdapter;
    private Button btnDestroy;
    private int hour;
    private int minute;
    private Button btnTrySound;
    private Button btnSound;

    /**
     * Holds the preview players started by playSound. Each one leaves the list when it completes
     * or when stopSounds stops it.
     */
    private ArrayList<MediaPlayer> mediaPlayers = new ArrayList<MediaPlayer>();
    /**
     * Holds the drawable ids, one per pager page. The current page index picks the image id that
     * is saved on OK.
     */
    private ArrayList<Integer> resId = new ArrayList<Integer>();
    /**
     * rawId and rawName are parallel lists: index i in each refers to the same sound, and
     * rawSelected indexes both.
     */
    private ArrayList<Integer> rawId = new ArrayList<Integer>();
    private ArrayList<String> rawName = new ArrayList<String>();
    /**
     * Starts at the first sound and is changed only by the sound choice dialog.
     */
    private int rawSelected = 0;
    private SeekBar skBar;

    private InterstitialAd mInterstitialAd;

    private AdView mAdview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r = inflater.inflate(R.layout.fragment_ghost_chooser, null);
        btnSetTime = r.findViewById(R.id.btnSetTime);
        btnOK = r.findViewById(R.id.btnOK);
        tvTime = r.findViewById(R.id.tvTime);
        btnDestroy = r.findViewById(R.id.btnDestroy);
        btnTrySound = r.findViewById(R.id.btnTrySound);
        btnSound = r.findViewById(R.id.btnSound);
        skBar = r.findViewById(R.id.skBar);
        btnTrySound.setOnClickListener(this);
        btnSound.setOnClickListener(this);
        skBar.setOnSeekBarChangeListener(this);

        // init volume bar / set current volume
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The values are floats so the ratio is not cut to zero by integer division. For example,
        // volume 7 of a maximum of 15 gives 0.466, which becomes progress 46.
        float currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float per = currentVolume / maxVolume;
        skBar.setProgress((int) (per * 100));

        // Both lists must be filled here, before the adapter is built and before rawName is read
        // below.
        initImageResources();
        initRawResources();

        viewPager = r.findViewById(R.id.pager);
        tabAdapter = new TabsAdapter(getActivity(), resId);
        viewPager.setAdapter(tabAdapter);
        GhostTrollSharePrefs.GhostTrollObject ghostTrollObject = GhostTrollSharePrefs.getGhostTrollObject(getActivity());
        Calendar c = Calendar.getInstance();
        // The saved time is used only when an object exists and its millis are positive. Only its
        // hour and minute are kept, because OK rebuilds the date from today.
        if (ghostTrollObject != null && ghostTrollObject.getMills() > 0) {
            c.setTimeInMillis(ghostTrollObject.getMills());
        }
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        updateDisplay();
        btnDestroy.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        btnSetTime.setOnClickListener(this);
        // Page 0 is already the pager's default, so the pager is moved only when a later page was
        // saved.
        if (ghostTrollObject != null && ghostTrollObject.getPos() > 0) {
            viewPager.setCurrentItem(ghostTrollObject.getPos());
        }
        btnSound.setText(rawName.get(rawSelected));

		/* Ads */
        mAdview = r.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.adID));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // The interstitial is shown as soon as it has loaded, not kept for later.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(adRequestBuilder.build());

        return r;
    }

    /**
     * Each page gets a new photo view that shows the drawable at that position. The view itself is
     * the page key, so isViewFromObject compares them by identity and destroyItem removes the
     * view.
     */
    public static class TabsAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<Integer> resId;

        public TabsAdapter(Context context, ArrayList<Integer> resId) {
            this.context = context;
            this.resId = resId;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NTDPhotoView photoView = new NTDPhotoView(context);
            photoView.setImageDrawable(context.getResources().getDrawable(resId.get(position)));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return "";
        }

        @Override
        public int getCount() {
            return resId.size();
        }
    }

    private void updateDisplay() {
        // For example, hour 7 and minute 5 display as "07:05".
        tvTime.setText(new StringBuilder().append(pad(hour)).append(":").append(pad(minute)));
    }

    private static String pad(int c) {
        // Only values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
        return c >= 10 ? String.valueOf(c) : "0" + c;
    }

    private void initRawResources() {
        rawId.add(R.raw.man_howling);
        rawName.add("Man howling");
        rawId.add(R.raw.man_laugh_1);
        rawName.add("Man laugh1");
        rawId.add(R.raw.man_laugh_2);
        rawName.add("Man laugh2");
        rawId.add(R.raw.man_laugh_3);
        rawName.add("Man laugh3");
        rawId.add(R.raw.man_scream_1);
        rawName.add("Man scream1");
        rawId.add(R.raw.man_scream_2);
        rawName.add("Man scream2");
        rawId.add(R.raw.monster_howl);
        rawName.add("Monster howl");
        rawId.add(R.raw.scary_scream);
        rawName.add("Scart scream");
        rawId.add(R.raw.vampire_howl);
        rawName.add("Vampire howl");
    }

    private void initImageResources() {
        resId.add(R.drawable.clown1_full);
        resId.add(R.drawable.image01);
        resId.add(R.drawable.image02);
        resId.add(R.drawable.image03);
        resId.add(R.drawable.image04);
        resId.add(R.drawable.image05);
        resId.add(R.drawable.image06);
        resId.add(R.drawable.image07);
        resId.add(R.drawable.image08);
        resId.add(R.drawable.image09);
        resId.add(R.drawable.image10);
        resId.add(R.drawable.image11);
        resId.add(R.drawable.image12);
        resId.add(R.drawable.image13);
        resId.add(R.drawable.image14);
        resId.add(R.drawable.image15);
        resId.add(R.drawable.image16);
        resId.add(R.drawable.image17);
        resId.add(R.drawable.image18);
        resId.add(R.drawable.scary2_full);
        resId.add(R.drawable.scary2_full);
    }

    @Override
    public void onClick(View v) {
        if (v == btnOK) {
            Calendar c = Calendar.getInstance();
            // Takes today's date with the chosen hour and minute and sets the seconds to zero. It
            // always uses today, even if that time has already passed.
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
            GhostTrollSharePrefs.GhostTrollObject g = new GhostTrollSharePrefs.GhostTrollObject();
            g.setMills(c.getTimeInMillis());
            g.setPos(viewPager.getCurrentItem());
            g.setResId(resId.get(viewPager.getCurrentItem()));
            // If the index is negative, the first sound is stored instead.
            if (rawSelected >= 0) {
                g.setRawId(rawId.get(rawSelected));
            } else
                g.setRawId(rawId.get(0));
            // The new choice is saved before the SEND_SETTIME broadcast is sent, and then the
            // hosting activity is closed.
            GhostTrollSharePrefs.setGhostTrollObject(getActivity(), g);
            Intent i = new Intent(getActivity(), GhostTrollReceiver.class);
            i.setAction(GhostTrollReceiver.SEND_SETTIME);
            getActivity().sendBroadcast(i);
            getActivity().finish();
        } else if (v == btnSetTime) {
            TimePickerDialog dialog = new TimePickerDialog(getActivity(), this, hour, minute, true);
            // Dialogs are shown only while the activity is not finishing, because showing one on a
            // closing window throws.
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        } else if (v == btnDestroy) {
            // Sends STOP and clears the saved object, so the next time this screen opens it starts
            // from the current time and the first page.
            Intent i = new Intent(getActivity(), GhostTrollReceiver.class);
            i.setAction(GhostTrollReceiver.STOP);
            getActivity().sendBroadcast(i);
            GhostTrollSharePrefs.setGhostTrollObject(getActivity(), null);
            Toast.makeText(getActivity(), getString(R.string.DestroyAlarm), Toast.LENGTH_LONG).show();
        } else if (v == btnSound) {
            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            b.setTitle(getString(R.string.Choose));
            // The current sound is preselected. Tapping an entry stores its index, closes the
            // dialog and updates the button label. The only button is labelled Cancel and just
            // closes the dialog.
            b.setSingleChoiceItems(rawName.toArray(new String[rawName.size()]), rawSelected, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rawSelected = which;
                    dialog.dismiss();
                    btnSound.setText(rawName.get(rawSelected));
                }
            });
            b.setPositiveButton(getString(R.string.Cancel), null);
            if (!getActivity().isFinishing()) {
                b.show();
            }
        } else if (v == btnTrySound) {
            if (rawSelected >= 0) {
                playSound(rawId.get(rawSelected));
            }
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minuteP) {
        hour = hourOfDay;
        minute = minuteP;
        updateDisplay();
    }

    /**
     * Does nothing when the fragment is detached, because getResources needs the host activity.
     */
    private void playSound(int res) {
        if (isAdded()) {
            // Stops any running previews first, so only one sound plays at a time.
            stopSounds();
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The raw resource is opened as a descriptor with an offset and a length because it
            // sits inside the package file. The descriptor is closed once the data source is set.
            AssetFileDescriptor as = getResources().openRawResourceFd(res);
            try {
                mediaPlayer.setDataSource(as.getFileDescriptor(), as.getStartOffset(), as.getDeclaredLength());
                as.close();
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
            // When playback ends, the player removes itself from the list and is released.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayers.remove(mediaPlayer);
                    mediaPlayer.release();
                }
            });
            mediaPlayers.add(mediaPlayer);
        }
    }

    private void stopSounds() {
        // Each non-null player is stopped and released. Each call has its own try, so a failing
        // stop still lets release run.
        for (int i = 0; i < mediaPlayers.size(); i++) {
            final MediaPlayer m = mediaPlayers.get(i);
            if (m != null) {
                try {
                    m.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    m.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayers.remove(m);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves are written back; setProgress in onCreateView leaves the volume.
        if (!fromUser) {
            return;
        }
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Maps progress 0..100 onto the stream's range. For example, progress 50 with a maximum of
        // 15 gives 7.5, which is truncated to volume 7. The flag 0 means no system UI is shown.
        float p = progress / 100f;
        int volume = (int) (maxVolume * p);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroy() {

        // The banner and any running previews are torn down together with the fragment.
        mAdview.destroy();
        stopSounds();

        super.onDestroy();
    }

    @Override
    public void onPause() {

        // The banner is paused and resumed in step with the fragment.
        mAdview.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mAdview.resume();
    }
}
