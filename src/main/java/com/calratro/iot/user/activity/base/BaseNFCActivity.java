/*
 * Base activity that routes NFC tag scans to subclasses through processIntent while it is in the
 * foreground. onCreate sets up the toolbar, the adapter, the PendingIntent, the intent filters and
 * the tech list; onResume enables foreground dispatch with them, onPause disables it, and each new
 * tag arrives through onNewIntent. The scanned card UID survives recreation through the saved
 * instance state, and helpers give a short vibration once the activity has resumed and an optional
 * beep.
 */
package com.calratro.iot.user.activity.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;

import java.io.IOException;

/**
 * NFC扫描
 *
 */
public abstract class BaseNFCActivity extends BaseCompatActivity {

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    /**
     * Static, so the filters and tech list are shared by all subclasses and rebuilt on each
     * initNfc; they stay unset when the device has no NFC adapter, and onResume then never uses
     * them.
     */
    private static IntentFilter[] nfcFilters;
    private static String[][] techLists;

    public IsoDep getIsoDep() {
        return isoDep;
    }

    public void setIsoDep(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    private IsoDep isoDep;// ISO-DEP

    public MifareClassic getMifareClassic() {
        return mifareClassic;
    }

    public void setMifareClassic(MifareClassic mifareClassic) {
        this.mifareClassic = mifareClassic;
    }

    private MifareClassic mifareClassic;// MIFARE CLASSIC

    public String getCardUid() {
        return cardUid;
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    private String cardUid;// 卡序号

    /**
     * Set on the first onResume and never cleared here. vibrateIfResumed vibrates only after it is
     * set.
     */
    private boolean hasResumed;// onResume标识，已打开

    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION_MS = 200L;
    private static Vibrator vibrator;

    private MediaPlayer mediaPlayer;
    private boolean beepEnabled;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key gives an empty string, which is what happens whenever the UID was blank at
        // save time, since onSaveInstanceState writes it only when non-blank.
        cardUid = savedInstanceState.containsKey("cardUid") ? savedInstanceState.getString("cardUid") : "";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(StringUtils.isNotBlank(cardUid)) {
            outState.putString("cardUid", cardUid);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar(true);

        initNfc();
    }

    /**
     * Returns early without a PendingIntent or filters when the device has no NFC adapter;
     * onResume and onPause then skip dispatch because nfcAdapter stays null.
     */
    private void initNfc() {
        Intent intent = getIntent();
        // 获取默认的NFC控制器
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        if (nfcAdapter == null) {
            return;
        }

        if (!nfcAdapter.isEnabled()) {
            // Only a stored value of 0 sends the user to settings and closes the screen; the
            // default of 2 and any other value let the activity continue with NFC switched off.
            int nfcEnabledChecked = getPrefs().getInt("nfc_checked", 2);
            if(nfcEnabledChecked == 0) {
                showToast(getString(R.string.toast_msg_nfc_unenable));
                openNfcSettings();
                finish();
                return;
            }
        }

        // 创建一个PendingIntent对象,这样Android系统就能在一个tag被检测到的时候将它包含在intent中
        Intent intent1 = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // On Android 12 and later the PendingIntent must be mutable so the system can add the tag
        // to it; FLAG_ACTIVITY_SINGLE_TOP makes a scan reach this instance through onNewIntent
        // instead of starting a new one.
        pendingIntent = PendingIntent.getActivity(this, 0, intent1,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        // 声明针对的intent
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter ndef_discovered = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            // The wildcard MIME type lets this filter match NDEF tags of any content type.
            ndef_discovered.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        //加一个意图过滤器NfcAdapter.ACTION_NDEF_DISCOVERED
        nfcFilters = new IntentFilter[] {ndef_discovered, ndef};

        // 设置TechList
        techLists = new String[][] {
                new String[] {IsoDep.class.getName()},
                new String[] {MifareClassic.class.getName()},
                new String[] {Ndef.class.getName()},
                new String[] {NfcA.class.getName()},
                new String[] {NfcB.class.getName()},
                new String[] {NfcF.class.getName()},
                new String[] {NfcV.class.getName()},
                new String[] {MifareUltralight.class.getName()},
        };

        // The launching intent is handled with self set to true; scans arriving later through
        // onNewIntent pass false, so subclasses can tell the two apart.
        processIntent(intent, true);
    }

    /**
     * Falls back to the general settings screen if the NFC settings screen cannot be started.
     */
    private void openNfcSettings() {
        try {
            startActivityForResult(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS), 0);
        } catch (Exception e) {
            startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // NFC标签被扫描时回调
        Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
        processIntent(intent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(nfcAdapter != null) {
            // 当Nfc标签扫描时，能够动态的设置是否所有Intent都交予给这个Activity处理还是交予其他强制指定
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, nfcFilters, techLists);
        }
        // Because processIntent first runs during onCreate, before this flag is set,
        // vibrateIfResumed stays silent for the launching intent.
        hasResumed = true;//已打开
    }

    @Override
    public void onPause() {
        super.onPause();
       if(nfcAdapter != null) {
           // 当activity返回或其他put在后台时，使foreground dispatch system失效
           nfcAdapter.disableForegroundDispatch(this);
       }
    }

    /**
     * 当NFC标签被扫描时调用
     * @param intent
     */
    protected abstract void processIntent(Intent intent, boolean self);

    private void playBeep() {
        // The player is created only once; if preparing the raw beep fails it is dropped, so a
        // later call tries again.
        if (beepEnabled && mediaPlayer == null) {
            // 在音乐流上播放提示音
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                mediaPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(this);

    protected void vibrateIfResumed() {
        if(hasResumed) {
            vibrate(VIBRATE_DURATION_MS);
        }
    }

    /**
     * The vibrator is fetched once and cached in a static field shared by every instance; any
     * failure here is only printed.
     */
    protected void vibrate(long milliseconds) {
        try{
            if (vibrator == null) {
                vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);;
            }
            vibrator.vibrate(milliseconds);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
